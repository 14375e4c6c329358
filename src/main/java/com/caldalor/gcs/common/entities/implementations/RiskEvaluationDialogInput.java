/*
 * Gson-mapped data for a dialog: a title and content string plus lists of buttons and agreements,
 * each a nested class whose fields bind to the JSON keys named in their annotations.
 */
package com.caldalor.gcs.common.entities.implementations;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiskEvaluationDialogInput {

    @SerializedName("content")
    public String content;
    @SerializedName("title")
    public String title;
    @SerializedName("buttons")
    public List<Button> buttons;
    @SerializedName("agreements")
    public List<Agreement> agreements;

    /**
     * Button is reused by RiskEvaluationDialogOutput to report which one was clicked.
     */
    public static class Button {
        @SerializedName("id")
        public String id;
        @SerializedName("target")
        public String target;
        @SerializedName("text")
        public String text;
        @SerializedName("params")
        public String params;
    }

    public static class Agreement {
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public int type;
        @SerializedName("url")
        public String url;
        @SerializedName("back_text")
        public String backText;
    }

}
