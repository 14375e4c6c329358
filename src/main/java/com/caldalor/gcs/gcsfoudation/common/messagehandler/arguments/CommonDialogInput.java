/*
 * Gson-mapped dialog request: title, body, tip text, any number of action buttons and a separate
 * cancel button, each button carrying an id, label, target and params string.
 */
package com.caldalor.gcs.gcsfoudation.common.messagehandler.arguments;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonDialogInput {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    /**
     * Bound to the JSON key topcont, not tipContent.
     */
    @SerializedName("topcont")
    public String tipContent;

    @SerializedName("buttons")
    public List<Button> buttons;

    @SerializedName("cancelBtn")
    public Button cancelBtn;

    public static class Button {
        @SerializedName("id")
        public String id;
        @SerializedName("text")
        public String text;
        @SerializedName("target")
        public String target;
        @SerializedName("params")
        public String params;
    }
}
