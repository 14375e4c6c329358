/*
 * Shows a horizontally scrolling row of FloorPage shortcut buttons, each a quarter of the screen
 * wide, with a small cursor bar that tracks the scroll. setShortcutButtons stores the list,
 * derives the total content width and the cursor width from it, shows the cursor and refreshes the
 * inner adapter. The adapter reads the shared mShortcutButtons list directly. A scroll listener
 * adds each horizontal delta to mCurX and moves the cursor by mCurX over the total width, scaled
 * to a 40dp track. A click on a non-null button sends a statistics event and runs the button's
 * instruction through FloorPageManager.
 */
package com.caldalor.gcs.homepage.views;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.jalvirex.framework.utils.GlideUtils;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.widgets.skeleton.SkeletonImageView;
import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.FloorPage;
import com.caldalor.gcs.common.managers.FloorPageManager;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 快捷按钮
 *
 */
public class ShortcutButtonsView extends LinearLayout {

    private List<FloorPage> mShortcutButtons;
    private RecyclerView mRecyclerView;
    private int mTotalButtonsWidth;// 所有按钮的宽度之和
    private View mCursor;      // 滑动条
    private int mCurX; // 记录当前位置
    /**
     * This size is cached from the first bound button with data and used for every later icon
     * load.
     */
    private Point mButtonIconSize;
    private RecyclerView.Adapter mAdapter;
    /**
     * Set once in init from the screen width, so four buttons span the screen.
     */
    private int mSingleButtonWidth;

    public ShortcutButtonsView(@NonNull final Context context) {
        this(context, null);
    }

    public ShortcutButtonsView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortcutButtonsView(@NonNull final Context context, @Nullable final AttributeSet attrs, @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_shortcut_buttons, this);
        configureRecyclerView();
        mCursor = findViewById(R.id.shortcut_buttons_cursor);
        // Example: a 1080px-wide screen gives 270px per button. Integer division drops any
        // remainder.
        mSingleButtonWidth = ScreenUtil.getScreenWidth(getContext()) / 4;
    }

    private void configureRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_shortcut_buttons);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ShortcutButtonAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is a delta, so the running sum gives the absolute scroll offset since the
                // listener was added.
                mCurX += dx;
                // Example: 8 buttons at 270px give 2160px. After scrolling 1080px, the ratio is
                // 0.5, and if 40dp is 120px the cursor shifts 60px.
                final float widthMoveCursor
                        = ((float) mCurX / mTotalButtonsWidth)
                        * ScreenUtil.dpToPx(ShortcutButtonsView.this.getContext(), 40.0F);
                mCursor.setTranslationX(widthMoveCursor);
            }
        });
    }

    public void setShortcutButtons(@Nullable final List<FloorPage> shortcutButtons) {
        mShortcutButtons = shortcutButtons;
        // getItemCount reads the list stored just above, so this must follow the assignment. A
        // null list gives 0.
        mTotalButtonsWidth = mSingleButtonWidth * mAdapter.getItemCount();
        adjustCursorWidth();
        // The cursor is shown on every call, including for an empty or null list, in which case
        // its width is 0.
        mCursor.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
    }

    private void adjustCursorWidth() {
        final ViewGroup.LayoutParams layoutParams = mCursor.getLayoutParams();
        layoutParams.width = calculateShortcutButtonsCursorWidth();
        mCursor.setLayoutParams(layoutParams);
    }

    /**
     * 计算快捷按钮滑动条的宽度
     */
    private int calculateShortcutButtonsCursorWidth() {
        final int cursorWidth;
        // A list with only null entries counts as empty here, so no cursor width is calculated for
        // it.
        if (getNonNullItemsCount() == 0) {
            cursorWidth = 0;
        } else {
            // The multiplication comes before the integer division to keep precision. Example: a
            // 120px track times 4, over 8 buttons, gives 60px. The divisor is the full size, nulls
            // included.
            cursorWidth = ScreenUtil.dpToPx(getContext(), 40.0F)
                    * 4 / mShortcutButtons.size();
        }
        return cursorWidth;
    }

    private int getNonNullItemsCount() {
        // This guard also shields the division in calculateShortcutButtonsCursorWidth from a zero
        // size.
        if (mShortcutButtons == null || mShortcutButtons.size() == 0) {
            return 0;
        }

        int nonNullItemCount = 0;
        for (final FloorPage shortcutButton : mShortcutButtons) {
            if (shortcutButton != null) {
                nonNullItemCount++;
            }
        }
        return nonNullItemCount;
    }

    private class ShortcutButtonAdapter extends RecyclerView.Adapter<ShortcutButtonAdapter.MyViewHolder> {
        private Context mContext;

        private ShortcutButtonAdapter(@NonNull final Context context) {
            mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shortcut_button, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
            // The list is non-null here, because getItemCount returns 0 for null and no positions
            // get bound. Entries may still be null.
            final FloorPage shortcutButton = mShortcutButtons.get(i);
            if (shortcutButton == null) {
                myViewHolder.llShortcutButtonHolder.setOnClickListener(null);
                // 显示占位图
                myViewHolder.ivShortcutButtonIcon.showSkeleton();
                myViewHolder.tvShortcutButtonText.showSkeleton();
            } else {
                myViewHolder.llShortcutButtonHolder.setOnClickListener(new OnNonFastDoubleClickListener() {
                    @Override
                    protected void onNonFastDoubleClick(@NonNull final View v) {
                        // The position is read from the clicked view at click time rather than
                        // from the bound index i.
                        sendShortcutButtonStatisticEvent(mRecyclerView.getChildLayoutPosition(v), shortcutButton);
                        FloorPageManager.getInstance().doAction(shortcutButton.instruction, "home");
                    }
                });

                // load icon
                if (mButtonIconSize == null) {
                    // The first bound button with data decides the icon size for all icon loads.
                    mButtonIconSize = CommonViewUtil.getViewSize(myViewHolder.ivShortcutButtonIcon);
                }
                GlideUtils.load(mContext, shortcutButton.url,
                        mButtonIconSize.x, mButtonIconSize.y,
                        R.drawable.icon_loading_image_narrow, myViewHolder.ivShortcutButtonIcon.showContentView(), true);

                // title
                myViewHolder.tvShortcutButtonText.setText(shortcutButton.title);
            }
            // Every holder, skeleton or not, is given the quarter-screen width by writing to its
            // existing layout params.
            final ViewGroup.LayoutParams layoutParams = myViewHolder.llShortcutButtonHolder.getLayoutParams();
            layoutParams.width = mSingleButtonWidth;
        }

        /**
         * 统计数据：快捷按钮点击事件
         *
         * @param index          在 RecyclerView 中的索引
         * @param shortCutButton 快捷按钮
         */
        private void sendShortcutButtonStatisticEvent(final int index, @NonNull final FloorPage shortCutButton) {
            final HashMap<String, String> map = new HashMap<>();
            // The index is zero-based, so the reported number starts at 1.
            map.put("i_number", String.valueOf(index + 1));
            map.put("i_name", FloorPageManager.getInstance().getTargetModuleName(shortCutButton));
            map.put("i_module", "\u5feb\u6377\u6309\u94ae");
            TkStatisticAgent.onEvent("100013", "2", "10000", map);
        }

        @Override
        public int getItemCount() {
            // Null is treated as an empty list.
            return mShortcutButtons == null ? 0 : mShortcutButtons.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llShortcutButtonHolder;
            SkeletonImageView ivShortcutButtonIcon;
            SkeletonTextView tvShortcutButtonText;

            MyViewHolder(View view) {
                super(view);
                llShortcutButtonHolder = (LinearLayout) view.findViewById(R.id.ll_shortcut_button_holder);
                ivShortcutButtonIcon = (SkeletonImageView) view.findViewById(R.id.iv_shortcut_button_icon);
                tvShortcutButtonText = (SkeletonTextView) view.findViewById(R.id.tv_shortcut_button_text);
            }
        }
    }
}
