/*
 * startWithText splits the text into chunks sized to the view's inner width and replaces all child
 * views with one single-line TextView per chunk. It flips through them every 3000 ms only when
 * there are two or more.
 */
package com.jalvirex.fxc.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向轮播的提示文字：startWithText 把文字按控件宽度能放下的字数切成若干条，
 * 每条一个 TextView，由 ViewFlipper 依次切换（startFlipping / stopFlipping）。
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final float TEXT_SIZE_SP = 14f;

    private final List<String> mNotices = new ArrayList<>();

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /**
     * @return 当前轮播的各条文字（可修改，下一次 startWithText 时重新生成）
     */
    public List<String> getNotices() {
        return mNotices;
    }

    public void startWithText(String notice) {
        mNotices.clear();
        if (notice == null) {
            notice = "";
        }
        // The probe uses the same text size, so one wide character's measured width estimates how
        // many fit per line.
        TextView probe = createTextView("");
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float charWidth = probe.getPaint().measureText("一");
        // Example: an inner width of 300 px and a character width of 42 px give 7 per chunk, so a
        // 20-character notice becomes 7, 7 and 6 characters. Before layout the width is 0 and the
        // whole text is one chunk.
        int perLine = width > 0 && charWidth > 0 ? Math.max(1, (int) (width / charWidth)) : notice.length();
        // An empty notice gives perLine 0 or at least 1, and either way is kept as one empty item.
        if (perLine <= 0 || notice.length() <= perLine) {
            mNotices.add(notice);
        } else {
            for (int start = 0; start < notice.length(); start += perLine) {
                mNotices.add(notice.substring(start, Math.min(notice.length(), start + perLine)));
            }
        }
        // Flipping stops before the children are replaced, and restarts below only when there is
        // more than one chunk.
        stopFlipping();
        removeAllViews();
        for (String text : mNotices) {
            addView(createTextView(text));
        }
        if (mNotices.size() > 1) {
            startFlipping();
        }
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setTextSize(TEXT_SIZE_SP);
        textView.setSingleLine(true);
        textView.setText(text);
        return textView;
    }
}
