/*
 * A radio button that adds no behavior to AppCompatRadioButton. Each of its three constructors
 * forwards its arguments to the matching superclass constructor.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class RoundadioButton extends AppCompatRadioButton{
    public RoundadioButton(Context context) {
        super(context);
    }

    public RoundadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
