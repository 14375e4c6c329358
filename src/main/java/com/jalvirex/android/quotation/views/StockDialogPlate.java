/*
 * A LinearLayout with no behavior of its own. Each of its three constructors forwards to the
 * matching LinearLayout constructor, and attrs is marked as allowed to be null.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StockDialogPlate extends LinearLayout {
    public StockDialogPlate(Context context) {
        super(context);
    }

    public StockDialogPlate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockDialogPlate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
