/*
 * Gson input with a type code, a target, a mode code and a param string, serialized under those
 * same names.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class OpenImageInput {
    @SerializedName("type")
    public int type;
    @SerializedName("target")
    public String target;
    @SerializedName("mode")
    public int mode;
    @SerializedName("param")
    public String param;
}
