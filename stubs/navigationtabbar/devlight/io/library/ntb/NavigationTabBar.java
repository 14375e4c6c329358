// Stand-in for NavigationTabBar (devlight.io.library.ntb): a row of icon-and-title tabs that follows a ViewPager.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab per model, in equal widths. A tab shows its model's title under its icon, and the
 * selected icon while it is the current one. Tapping a tab, or setModelIndex, moves the ViewPager;
 * paging the ViewPager moves the selection.
 */
public class NavigationTabBar extends LinearLayout {

    private static final int TITLE_COLOR = Color.GRAY;
    private static final int SELECTED_TITLE_COLOR = Color.BLACK;

    private final List<Model> mModels = new ArrayList<Model>();
    private final List<TextView> mTabs = new ArrayList<TextView>();
    private ViewPager mViewPager;
    private int mModelIndex = -1;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> models) {
        mModels.clear();
        mModels.addAll(models);
        mTabs.clear();
        removeAllViews();
        for (int i = 0; i < mModels.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(mModels.get(i).mTitle);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setModelIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            mTabs.add(tab);
        }
        int selected = mModelIndex;
        mModelIndex = -1;
        select(selected < 0 || selected >= mModels.size() ? 0 : selected);
    }

    /** Follows this pager and shows the tab at index, moving the pager there too. */
    public void setViewPager(ViewPager viewPager, int index) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageListener);
        setModelIndex(index);
    }

    public void setModelIndex(int index) {
        select(index);
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * The selected tab's icon and title colour change at once here, with no motion; the library's
     * NavigationTabBar instead draws its tabs itself and animates its pointer and icons from the
     * old tab to the new one.
     */
    private void select(int index) {
        if (index < 0 || index >= mModels.size() || index == mModelIndex) {
            return;
        }
        mModelIndex = index;
        for (int i = 0; i < mTabs.size(); i++) {
            Model model = mModels.get(i);
            boolean selected = i == index;
            Drawable icon = selected && model.mSelectedIcon != null ? model.mSelectedIcon : model.mIcon;
            TextView tab = mTabs.get(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            tab.setTextColor(selected ? (model.mColor != 0 ? model.mColor : SELECTED_TITLE_COLOR) : TITLE_COLOR);
            tab.setSelected(selected);
        }
    }

    public static class Model {

        private final Drawable mIcon;
        private final int mColor;
        private final Drawable mSelectedIcon;
        private final String mTitle;

        Model(Builder builder) {
            mIcon = builder.mIcon;
            mColor = builder.mColor;
            mSelectedIcon = builder.mSelectedIcon;
            mTitle = builder.mTitle;
        }

        public static class Builder {

            private final Drawable mIcon;
            private final int mColor;
            private Drawable mSelectedIcon;
            private String mTitle = "";

            /** color tints the selected title; 0 keeps the default. */
            public Builder(Drawable icon, int color) {
                mIcon = icon;
                mColor = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                mSelectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                mTitle = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
