/*
 * Plain Gson-bound data holder with no logic; each public String field maps to the JSON key of the
 * same name.
 */
package com.caldalor.gcs.common.messagehandler.arguments;

import com.google.gson.annotations.SerializedName;

public class UploadFile2FilesCenterOutput {

    @SerializedName("status")
    public String status;

    @SerializedName("url")
    public String url;

    @SerializedName("fileId")
    public String fileId;


}
