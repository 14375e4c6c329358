/*
 * Instruction payload mapped by Gson: a message number, a numeric action, a target module name,
 * and the JSON "param" object read as a string-to-string map.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class FloorPageInstruction implements Serializable {
    @SerializedName("msgNo")
    public String msgNo;
    @SerializedName("action")
    public int action;
    @SerializedName("targetModule")
    public String targetModule;
    @SerializedName("param")
    public HashMap<String, String> params;
}
