/*
 * Plain Gson-bound data holder with no logic; each public String field maps to the JSON key named
 * in its SerializedName annotation, which matches the field name.
 */
package com.caldalor.gcs.common.messagehandler.arguments;

import com.google.gson.annotations.SerializedName;

public class UploadFile2FilesCenterInput{

    @SerializedName("type")
    public String type;

    @SerializedName("localUrl")
    public String localUrl;

    @SerializedName("base64Image")
    public String base64Image;

    @SerializedName("fileId")
    public String fileId;
}
