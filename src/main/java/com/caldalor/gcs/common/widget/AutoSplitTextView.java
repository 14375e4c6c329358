/*
 * Wraps text at character boundaries instead of at word boundaries. The caller's text is kept in
 * mRawText, and splitText measures each character with the view's paint. It inserts a line break
 * before any character that would overflow the content width. A split runs on every setText and on
 * every width change. The mSplitting flag marks the view's own setText call, so the split result
 * neither replaces mRawText nor triggers another split.
 */
package com.caldalor.gcs.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按控件宽度逐字折行的 TextView：中文、数字、字母混排的地址等不再因为按单词折行而在行尾留下大块空白。
 */
public class AutoSplitTextView extends TextView {

    /**
     * The text as last given by a caller, without inserted breaks. Each split starts from it, so a
     * width change re-wraps the original text.
     */
    private CharSequence mRawText;
    private boolean mSplitting = false;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mSplitting) {
            mRawText = text;
        }
        super.setText(text, type);
        if (!mSplitting) {
            splitText();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // The split runs later from the message queue rather than inside this size callback.
            post(new Runnable() {
                @Override
                public void run() {
                    splitText();
                }
            });
        }
    }

    private void splitText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0, so setText only stores the text and the split
        // waits for onSizeChanged.
        if (width <= 0 || TextUtils.isEmpty(mRawText)) {
            return;
        }
        Paint paint = getPaint();
        // Carriage returns are dropped and existing line breaks are kept, so each raw line is
        // wrapped on its own.
        String[] rawLines = mRawText.toString().replaceAll("\r", "").split("\n");
        StringBuilder result = new StringBuilder();
        for (int l = 0; l < rawLines.length; l++) {
            String line = rawLines[l];
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                float charWidth = paint.measureText(String.valueOf(ch));
                // With a width of 100 and characters 40 px wide, two characters reach 80. The
                // third would make 120 > 100, so a break goes before it.
                if (lineWidth + charWidth > width) {
                    result.append('\n');
                    lineWidth = 0;
                }
                result.append(ch);
                lineWidth += charWidth;
            }
            if (l < rawLines.length - 1) {
                result.append('\n');
            }
        }
        // The flag makes this setText show the result without replacing mRawText or starting
        // another split.
        mSplitting = true;
        setText(result.toString());
        mSplitting = false;
    }
}
