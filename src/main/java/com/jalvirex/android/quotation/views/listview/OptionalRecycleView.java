/*
 * After each scroll, onScrolled checks whether the content can still move downward and calls one
 * of the listener's two methods. The listener is called on every scroll step, not only when the
 * state changes. With no listener, scrolls trigger nothing.
 */
package com.jalvirex.android.quotation.views.listview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 自选股列表：每次滚动后告诉 FooterListener 是否已经滚到底部。
 * 到底（不能再向下滚）时 showFooter，否则 closeFooter。
 */
public class OptionalRecycleView extends RecyclerView {

    /**
     * 列表尾部显示与否的回调
     */
    public interface FooterListener {
        void showFooter();

        void closeFooter();
    }

    /**
     * Null until setFooterListener is called.
     */
    private FooterListener mFooterListener;

    public OptionalRecycleView(Context context) {
        super(context);
    }

    public OptionalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFooterListener(FooterListener footerListener) {
        mFooterListener = footerListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mFooterListener == null) {
            return;
        }
        // A direction of 1 means downward. This returns false once the last content is fully
        // shown, which leads to showFooter.
        if (canScrollVertically(1)) {
            mFooterListener.closeFooter();
        } else {
            mFooterListener.showFooter();
        }
    }
}
