package com.caldalor.gcs.info.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 资讯栏目标签栏：横向滚动的一排文字标签，与 ViewPager 联动。选中的标签用高亮文字色和下划线色显示，
 * 切换标签时通知 OnTabChangingListener（切换前后的位置和标签文字）。
 */
public class NavigaterView extends HorizontalScrollView {

    private static final int UNDERLINE_HEIGHT_DP = 2;

    private final LinearLayout mTabContainer;
    private ViewPager mViewPager;
    private OnTabChangingListener mOnTabChangingListener;
    private boolean mAutoFixSpace = true;
    private int mSelectedPosition = 0;
    private int mTabNormalTextColor = Color.GRAY;
    private int mTabLightTextColor = Color.BLACK;
    private int mTabLightBackGroundColor = Color.BLACK;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public NavigaterView(Context context) {
        this(context, null);
    }

    public NavigaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 标签是否平分宽度（true）或按文字宽度排列（false）
     */
    public void setAutoFixSpace(boolean autoFixSpace) {
        mAutoFixSpace = autoFixSpace;
        setFillViewport(autoFixSpace);
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            mTabContainer.getChildAt(i).setLayoutParams(createTabLayoutParams());
        }
    }

    public void setTabNormalTextColor(int color) {
        mTabNormalTextColor = color;
        refreshTabs();
    }

    public void setTabLightTextColor(int color) {
        mTabLightTextColor = color;
        refreshTabs();
    }

    public void setTabLightBackGroundColor(int color) {
        mTabLightBackGroundColor = color;
        refreshTabs();
    }

    public void setOnTabChangingListener(OnTabChangingListener listener) {
        mOnTabChangingListener = listener;
    }

    public void addTab(final String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTag(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp2px(12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setLayoutParams(createTabLayoutParams());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mTabContainer.indexOfChild(v);
                if (mViewPager == null) {
                    selectTab(position);
                } else if (mViewPager.getAdapter() != null && position < mViewPager.getAdapter().getCount()) {
                    // Tabs without a page (such as a trailing spacer) do nothing.
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        mTabContainer.addView(tab);
        refreshTabs();
    }

    /**
     * 移除第一个文字为 title 的标签
     */
    public void removeTab(String title) {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View tab = mTabContainer.getChildAt(i);
            if (title == null ? tab.getTag() == null : title.equals(tab.getTag())) {
                mTabContainer.removeViewAt(i);
                if (mSelectedPosition >= mTabContainer.getChildCount()) {
                    mSelectedPosition = Math.max(0, mTabContainer.getChildCount() - 1);
                }
                refreshTabs();
                return;
            }
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            mSelectedPosition = viewPager.getCurrentItem();
        }
        refreshTabs();
    }

    private void selectTab(int position) {
        if (position < 0 || position >= mTabContainer.getChildCount() || position == mSelectedPosition) {
            return;
        }
        int before = mSelectedPosition;
        mSelectedPosition = position;
        refreshTabs();
        View selected = mTabContainer.getChildAt(position);
        smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        if (mOnTabChangingListener != null) {
            mOnTabChangingListener.onTabChanging(before, getTabTitle(before), position, getTabTitle(position));
        }
    }

    @Nullable
    private String getTabTitle(int position) {
        if (position < 0 || position >= mTabContainer.getChildCount()) {
            return null;
        }
        return (String) mTabContainer.getChildAt(position).getTag();
    }

    private void refreshTabs() {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabContainer.getChildAt(i);
            boolean selected = i == mSelectedPosition;
            tab.setTextColor(selected ? mTabLightTextColor : mTabNormalTextColor);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelectedPosition < mTabContainer.getChildCount()) {
            View selected = mTabContainer.getChildAt(mSelectedPosition);
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setColor(mTabLightBackGroundColor);
            int height = getHeight();
            canvas.drawRect(selected.getLeft(), height - dp2px(UNDERLINE_HEIGHT_DP), selected.getRight(), height, paint);
        }
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        return mAutoFixSpace
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private int dp2px(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 标签切换监听
     */
    public interface OnTabChangingListener {
        void onTabChanging(int posBefore, @Nullable String tagBefore, int posAfter, @Nullable String tagAfter);
    }
}
