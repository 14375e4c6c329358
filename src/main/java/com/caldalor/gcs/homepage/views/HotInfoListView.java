/*
 * Shows at most six WindWalkerInfo entries as child rows of this LinearLayout. setHotInfo trims
 * the list, then rebinds existing rows or inflates new ones, then removes rows left over from a
 * longer earlier list. Each row shows a title, a date and an icon, plus a divider on every row
 * except the last; null entries show skeletons instead. A click on a row sends a statistics event
 * and then opens ResearchReportDetailActivity with the entry's fields as extras.
 */
package com.caldalor.gcs.homepage.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.CommonViewUtil;
import com.android.jalvirex.framework.utils.GlideUtils;
import com.android.thinkive.framework.widgets.skeleton.SkeletonImageView;
import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.WindWalkerInfo;
import com.caldalor.gcs.common.utils.NumberUtils;
import com.caldalor.gcs.info.tools.InfoTools;
import com.caldalor.gcs.info.ui.activities.ResearchReportDetailActivity;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 热点资讯列表
 *
 */
public class HotInfoListView extends LinearLayout {

    /**
     * Holds the list from the latest setHotInfo call, capped at six. configureDivider reads its
     * size, so it must be assigned before any row is configured.
     */
    private List<WindWalkerInfo> mInfoList;
    private LayoutInflater mLayoutInflater;
    /**
     * The icon size is measured once, from the first non-null row, and then reused for every later
     * image load.
     */
    private Point mItemIconSize;

    public HotInfoListView(final Context context) {
        this(context, null);
    }

    public HotInfoListView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotInfoListView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_hot_info_list, this);
        mLayoutInflater = LayoutInflater.from(getContext());
    }

    public void setHotInfo(@Nullable final List<WindWalkerInfo> hotInfoList) {
        // A list of 9 becomes a subList of entries 0 to 5, which is backed by the caller's list.
        // Lists of six or fewer, and null, are kept as they are.
        if (hotInfoList != null && 6 < hotInfoList.size()) {
            mInfoList = hotInfoList.subList(0, 6);
        } else {
            mInfoList = hotInfoList;
        }
        // 添加 View
        addViews();
        // 删除多余的View，当数据量变少时使用
        removeIdleViews();
    }

    private void addViews() {
        if (mInfoList == null || mInfoList.size() == 0) {
            return;
        }
        for (int i = 0; i < mInfoList.size(); i++) {
            final WindWalkerInfo info = mInfoList.get(i);
            // 复用 view
            final View itemView = getOrCreateItemView(i);
            configureView(itemView, info, i);
        }
    }

    private void removeIdleViews() {
        if (mInfoList == null || mInfoList.size() == 0) {
            removeAllViews();
        } else {
            // 从后往前删除，避免删除后下标前移导致漏删
            for (int i = Math.min(6, getChildCount()) - 1; i >= mInfoList.size(); i--) {
                removeViewAt(i);
            }
        }
    }

    @NonNull
    private View getOrCreateItemView(final int index) {
        View itemView = getChildAt(index);
        if (itemView == null) {
            // The row is inflated without attaching it, then appended, so it lands at the end of
            // the children, which is index i while rows fill in order.
            itemView = mLayoutInflater.inflate(R.layout.item_hot_info, HotInfoListView.this, false);
            addView(itemView);
        }
        return itemView;
    }

    @NonNull
    private View configureView(@NonNull final View itemView, @Nullable final WindWalkerInfo info, final int index) {
        // Null entries have their click handler cleared. Their title and icon show skeletons and the date
        // text is cleared.
        if (info != null) {
            itemView.setOnClickListener(new OnNonFastDoubleClickListener() {
                @Override
                protected void onNonFastDoubleClick(@NonNull final View v) {
                    HotInfoListView.this.onClickHotInfoItem(info);
                }
            });
        } else {
            itemView.setOnClickListener(null);
        }

        configureTitle(info, itemView);
        configureDate(info, itemView);
        configureIcon(info, itemView);
        configureDivider(index, itemView);

        return itemView;
    }

    /**
     * The statistics event is sent before the detail screen starts. The publish time joins the
     * formatted auditDate and auditTime with a space.
     */
    private void onClickHotInfoItem(@NonNull final WindWalkerInfo hotInfo) {
        // 统计数据：热点资讯列表点击事件
        sendHotMsgStatisticEvent(String.valueOf(hotInfo.id), hotInfo.title, "\u98ce\u884c\u8d44\u8baf",
                String.format(Locale.CHINA, "%1$s %2$s",
                        NumberUtils.format(hotInfo.auditDate, 8),
                        NumberUtils.format(hotInfo.auditTime, 6)));
        startInfoDetailActivity(hotInfo);
    }

    private void configureTitle(@Nullable final WindWalkerInfo info, @NonNull final View hotInfoView) {
        final SkeletonTextView hotInfoTitle = (SkeletonTextView) hotInfoView.findViewById(R.id.tv_info_list_title);
        if (info == null) {
            hotInfoTitle.showSkeleton();
        } else {
            hotInfoTitle.setText(info.title);
        }
    }

    private void configureDate(@Nullable final WindWalkerInfo info, @NonNull final View hotInfoView) {
        final TextView hotInfoDate = (TextView) hotInfoView.findViewById(R.id.tv_info_list_time);
        // A null entry sets null text, which empties any date left from an earlier bind.
        final String displayDate = info == null ? null :
                InfoTools.formatCommonInfoDate(getContext(), info.auditDate, info.auditTime);
        hotInfoDate.setText(displayDate);
    }

    private void configureIcon(@Nullable final WindWalkerInfo info, @NonNull final View hotInfoView) {
        final SkeletonImageView icon = (SkeletonImageView) hotInfoView.findViewById(R.id.info_list_item_icon);
        if (info == null) {
            icon.showSkeleton();
        } else {
            // 设置热点资讯图片
            if (mItemIconSize == null) {
                mItemIconSize = CommonViewUtil.getViewSize(icon);
            }
            GlideUtils.load(getContext(), info.iconUrl, mItemIconSize.x, mItemIconSize.y, R.drawable.icon_loading_image_narrow, icon.showContentView(), true);
        }
    }

    private void configureDivider(final int index, @NonNull final View hotInfoView) {
        final View divider = hotInfoView.findViewById(R.id.hot_info_divider);
        // Example: with 4 entries, only the row at index 3 hides its divider. Reused rows get
        // their visibility set again on every bind.
        if (index == mInfoList.size() - 1) {
            divider.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
        }
    }

    /**
     * 统计数据:点击热点资讯
     *
     * @param infoId          资讯 id
     * @param infoTitle       资讯标题
     * @param infoAuthor      资讯作者
     * @param infoPubDateTime 资讯发布时间
     */
    private void sendHotMsgStatisticEvent(final String infoId, final String infoTitle, final String infoAuthor, final String infoPubDateTime) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("i_info_id", infoId);
        map.put("i_title", infoTitle);
        map.put("i_author", infoAuthor);
        map.put("infopubldate", infoPubDateTime);
        // The event codes are fixed strings, and the map carries the id, title, author label and
        // publish time under these keys.
        TkStatisticAgent.onEvent("100015", "2", "10001", map);
    }

    private void startInfoDetailActivity(@NonNull final WindWalkerInfo hotInfo) {
        final Intent intent = new Intent(getContext(), ResearchReportDetailActivity.class);
        intent.putExtra("web_url", hotInfo.materialUrl);
        intent.putExtra("title", hotInfo.title);
        intent.putExtra("image_url", hotInfo.iconUrl);
        intent.putExtra("summary", hotInfo.summary);
        // The extras carry the entry's url, title, icon, summary and the fixed type 2 to the
        // detail activity.
        intent.putExtra("type", 2);
        getContext().startActivity(intent);
    }
}
