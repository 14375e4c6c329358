/*
 * Gson-mapped dialog result: the module that raised it and the clicked button, reusing
 * CommonDialogInput.Button.
 */
package com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments;

import com.google.gson.annotations.SerializedName;

public class CommonDialogOutput {

    @SerializedName("sourceModule")
    public String sourceModule;

    @SerializedName("clickedButton")
    public CommonDialogInput.Button clickedButton;
}
