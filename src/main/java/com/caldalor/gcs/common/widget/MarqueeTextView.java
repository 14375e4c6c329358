/*
 * Keeps a single-line TextView either scrolling its overflowing text or cutting it with an end
 * ellipsis. One flag chooses the mode, and both the constructor and setCanMarquee apply it through
 * applyMarquee.
 */
package com.caldalor.gcs.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行文字过长时横向滚动显示（跑马灯）；setCanMarquee(false) 时改为末尾省略。
 */
public class MarqueeTextView extends TextView {

    private boolean mCanMarquee = true;

    public MarqueeTextView(Context context) {
        // Delegates so that the single-line and marquee setup in the two-argument constructor also
        // runs here.
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        applyMarquee();
    }

    public void setCanMarquee(boolean canMarquee) {
        mCanMarquee = canMarquee;
        applyMarquee();
    }

    private void applyMarquee() {
        setEllipsize(mCanMarquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // TextView also starts a marquee for a selected view, so the selected state follows the
        // flag.
        setSelected(mCanMarquee);
    }

    /**
     * The marquee only runs on a focused view, so it reports focus while marquee is on.
     */
    @Override
    public boolean isFocused() {
        return mCanMarquee || super.isFocused();
    }
}
