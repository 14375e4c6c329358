/*
 * Pairs a bottom button's label with its click listener; the builder checks the listener for null
 * before calling it.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.content.DialogInterface;

public class CommonDialogButton {
    public String mText;
    public DialogInterface.OnClickListener mClickListener;

    public CommonDialogButton(String text, DialogInterface.OnClickListener clickListener) {
        mText = text;
        mClickListener = clickListener;
    }
}
