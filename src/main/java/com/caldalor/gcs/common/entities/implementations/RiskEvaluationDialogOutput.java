/*
 * Gson-mapped dialog result that reuses RiskEvaluationDialogInput.Button for the clicked button;
 * agreeWithAgreement stays false when its key is missing.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

public class RiskEvaluationDialogOutput {

    @SerializedName("sourceModule")
    public String sourceModule;
    @SerializedName("clickedButton")
    public RiskEvaluationDialogInput.Button clickedButton;
    @SerializedName("agreeWithAgreement")
    public boolean agreeWithAgreement;

}
