/*
 * Grid layout manager built with auto-measure switched on and vertical scrolling refused.
 */
package com.jalvirex.android.quotation.adapters.recycleview.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 高度随内容的宫格布局：RecyclerView 按全部行的高度测量（在可滚动的父布局中使用），自身不再纵向滚动。
 */
public class WrapHeightGridLayoutManager extends GridLayoutManager {

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false leaves vertical drags to an enclosing scrolling parent.
        return false;
    }
}
