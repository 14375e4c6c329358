/*
 * A RadioButton that draws a horizontal line along its bottom edge in one colour when checked and
 * another when unchecked. The line is as wide as the text, capped at the button's width, plus
 * overWidth on each side, and it is centred horizontally. Line thickness and both colours come
 * from XML attributes, and changeColor recolours the checked line and the text together.
 */
package com.jalvirex.android.quotation.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.jalvirex.android.quotation.R;

public class LineRadioButton extends RadioButton {
    private static final String TAG = "zk_IconRadioButton_";

    private Context mContext;

    private int mRbHeight;
    private int mRbWidth;

    private Paint mLinePaint;

    private float mOverWidth = 0;
    /**
     * Used only when there are no attributes; when attributes are present, a missing lineHeight
     * defaults to 2.
     */
    private float mLineHeight = 1;
    private int mLineCheckColor = 0xFFE5E5E5;
    /**
     * Zero is a fully transparent colour, so no line shows when unchecked unless a colour is set.
     */
    private int mLineunCheckColor = 0;

    private float mTextWidth;
    private float mLineWidth;

    public LineRadioButton(Context context) {
        super(context);
        init(context, null);
    }

    public LineRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mLinePaint = new Paint();
        if (null != attrs) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.LineRadioButton);
            mOverWidth = arr.getDimension(R.styleable.LineRadioButton_overWidth, 0);
            mLineHeight = arr.getDimension(R.styleable.LineRadioButton_lineHeight,2);
            mLineCheckColor = arr.getColor(R.styleable.LineRadioButton_checkLineColor, 0xFFE5E5E5);
            mLineunCheckColor = arr.getColor(R.styleable.LineRadioButton_unCheckLineColor, 0);
            arr.recycle();
        }
        // The stroke width sets the line's thickness and is centred on the line's y coordinate.
        mLinePaint.setStrokeWidth(mLineHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRbWidth = getMeasuredWidth();
        mTextWidth = getPaint().measureText(getText().toString());
        // With text 120 wide in a 100-wide button the line is 100; an overWidth of 10 makes it
        // 120, starting at (100 - 120) / 2 = -10.
        mLineWidth = mTextWidth > mRbWidth ? mRbWidth : mTextWidth;
        mLineWidth = mOverWidth > 0 ? (mLineWidth + mOverWidth*2) : mLineWidth;
        mRbHeight = getMeasuredHeight();
        float linestatrX = (mRbWidth - mLineWidth) / 2;
        float linestopX = linestatrX + mLineWidth;
        // For a height of 48 and a line of 2, y = 47, so the 2-pixel stroke covers 46 to 48 at the
        // bottom edge.
        float linestatrY = mRbHeight - mLineHeight+1;
        float linestopY = mRbHeight;

        if (null != mLinePaint) {
            if (isChecked()) {
                mLinePaint.setColor(mLineCheckColor);
                canvas.drawLine(linestatrX, linestatrY, linestopX, linestatrY, mLinePaint);
            } else {
                mLinePaint.setColor(mLineunCheckColor);
                canvas.drawLine(linestatrX, linestatrY, linestopX, linestatrY, mLinePaint);
            }
        }
        // The line is drawn before super.onDraw, so the text is painted over it.
        super.onDraw(canvas);
    }

    private int dp2Px(float dp) {
        return ScreenUtil.dpToPx(mContext, dp);
    }

    /**
     * Changes the checked line colour and the text colour; the unchecked line colour stays the
     * same.
     */
    public void changeColor(int color) {
        mLineCheckColor = color;
        super.setTextColor(color);
        invalidate();
    }
}
