package aqf.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of text tabs with the current one lit (light text colour and a bar of the light
 * background colour under it). With auto fix space the tabs share the width equally; otherwise
 * each is as wide as its text and the strip scrolls. A tap reports the tab to the click listener
 * and lights it; every change of the lit tab is reported to the light-change listener.
 */
public class NavigaterView extends HorizontalScrollView {

    /** A tab was tapped. */
    public interface OnTabClickListener {
        void onTabClick(int index, String code);
    }

    /** Another tab became the lit one. */
    public interface OnTabLightChangeListener {
        void onTabLightChange(int index, String code);
    }

    /** The lit tab changed: its index and title before and after. */
    public interface OnTabChangingListener {
        void onTabChanging(int posBefore, String tagBefore, int posAfter, String tagAfter);
    }

    private final LinearLayout mTabContainer;
    private final List<TextView> mTabs = new ArrayList<TextView>();
    private final Paint mIndicatorPaint = new Paint();
    private int mCurrentIndex = 0;
    private boolean mAutoFixSpace = false;
    private int mTabNormalTextColor = Color.DKGRAY;
    private int mTabLightTextColor = Color.RED;
    private int mTabLightBackGroundColor = Color.RED;
    private OnTabClickListener mOnTabClickListener;
    private OnTabLightChangeListener mOnTabLightChangeListener;
    private OnTabChangingListener mOnTabChangingListener;
    private ViewPager mViewPager;
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentIndex(position);
        }
    };

    public NavigaterView(Context context) {
        this(context, null);
    }

    public NavigaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(mTabLightBackGroundColor);
    }

    /** Appends a tab with the given title. */
    public void addTab(String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(12);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = mTabs.indexOf(v);
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(index, getTitle(index));
                } else if (mViewPager != null) {
                    // A tab without a page (such as a trailing spacer) does nothing.
                    if (mViewPager.getAdapter() == null || index >= mViewPager.getAdapter().getCount()) {
                        return;
                    }
                    mViewPager.setCurrentItem(index);
                }
                setCurrentIndex(index);
            }
        });
        mTabs.add(tab);
        mTabContainer.addView(tab, tabLayoutParams());
        refreshTabs();
    }

    /** Removes the first tab whose title is title. */
    public void removeTab(String title) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (getTitle(i).equals(title == null ? "" : title)) {
                mTabContainer.removeView(mTabs.remove(i));
                if (i < mCurrentIndex) {
                    mCurrentIndex--;
                }
                if (mCurrentIndex >= mTabs.size()) {
                    mCurrentIndex = Math.max(0, mTabs.size() - 1);
                }
                refreshTabs();
                return;
            }
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mAutoFixSpace
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private String getTitle(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index).getText().toString() : "";
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    /** Lights tab index and reports it; an index outside the tabs is ignored. */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        int before = mCurrentIndex;
        boolean changed = index != before;
        mCurrentIndex = index;
        refreshTabs();
        final TextView tab = mTabs.get(index);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
        if (changed && mOnTabLightChangeListener != null) {
            mOnTabLightChangeListener.onTabLightChange(index, getTitle(index));
        }
        if (changed && mOnTabChangingListener != null) {
            mOnTabChangingListener.onTabChanging(before, getTitle(before), index, getTitle(index));
        }
    }

    public void setAutoFixSpace(boolean autoFixSpace) {
        mAutoFixSpace = autoFixSpace;
        for (TextView tab : mTabs) {
            tab.setLayoutParams(tabLayoutParams());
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
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public void setOnTabLightChangeListener(OnTabLightChangeListener listener) {
        mOnTabLightChangeListener = listener;
    }

    public void setOnTabChangingListener(OnTabChangingListener listener) {
        mOnTabChangingListener = listener;
    }

    /**
     * Keeps the lit tab and the pager's page together: a page change lights its tab and, when no
     * click listener is set, a tap turns the pager.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        setCurrentIndex(viewPager.getCurrentItem());
    }

    private void refreshTabs() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setTextColor(i == mCurrentIndex ? mTabLightTextColor : mTabNormalTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentIndex < 0 || mCurrentIndex >= mTabs.size()) {
            return;
        }
        TextView tab = mTabs.get(mCurrentIndex);
        int height = getHeight();
        canvas.drawRect(tab.getLeft(), height - dp(2), tab.getRight(), height, mIndicatorPaint);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
