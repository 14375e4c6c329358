/*
 * Gson output with a mode code, a param string, a target and a url, serialized under those same
 * names.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class OpenImageOutput {
    @SerializedName("mode")
    public int mode;
    @SerializedName("param")
    public String param;
    @SerializedName("target")
    public String target;
    @SerializedName("url")
    public String url;
}
