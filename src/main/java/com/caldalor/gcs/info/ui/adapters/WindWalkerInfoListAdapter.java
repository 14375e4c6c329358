/*
 * Feeds a ListView with info items in two row layouts: a small-icon row with title and date, and a
 * big-icon row that also has a summary. The caller supplies data through setInfoList, which
 * replaces the list, or addInfoList, which appends to it. Each call can trigger a refresh.
 * getItemViewType sends null entries and items of type 1 to the small layout, and everything else
 * to the big one. getView inflates or reuses the matching holder and hands it to the
 * configViewHolder overload for that holder type. The divider is hidden on the last row only.
 */
package com.caldalor.gcs.info.ui.adapters;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.GlideUtils;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.widgets.skeleton.SkeletonImageView;
import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.WindWalkerInfo;
import com.caldalor.gcs.info.tools.InfoTools;

import java.util.ArrayList;
import java.util.List;

public class WindWalkerInfoListAdapter extends BaseAdapter {

    /**
     * View types must run from 0 to getViewTypeCount() - 1, which is why these are 0 and 1 with a
     * count of 2.
     */
    private static final int ITEM_VIEW_TYPE_SMALL_ICON = 0;
    private static final int ITEM_VIEW_TYPE_BIG_ICON = 1;

    private Context mContext;
    private Point mSmallIconSize;
    private Point mBigIconSize;
    /**
     * Null until data is set; getCount treats null as empty.
     */
    private List<WindWalkerInfo> mInfoList;

    public WindWalkerInfoListAdapter(@NonNull Context context) {
        mContext = context;

        // 大图的样式
        mBigIconSize = new Point();
        mBigIconSize.x = ScreenUtil.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.wind_walker_info_big_icon_margin_horizontal) * 2;
        mBigIconSize.y = mContext.getResources().getDimensionPixelSize(R.dimen.wind_walker_info_big_icon_height);

        // 小图的样式
        mSmallIconSize = new Point();
        mSmallIconSize.x = mContext.getResources().getDimensionPixelSize(R.dimen.wind_walker_info_small_icon_width);
        mSmallIconSize.y = mContext.getResources().getDimensionPixelSize(R.dimen.wind_walker_info_small_icon_height);
    }

    /**
     * Replaces the held list reference without copying it. When forceToUpdateUi is false, the
     * caller must call notifyDataSetChanged itself before the ListView sees the change.
     */
    public void setInfoList(@Nullable List<WindWalkerInfo> newInfoList,
                            boolean forceToUpdateUi) {
        mInfoList = newInfoList;
        if (forceToUpdateUi) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends into the list currently held, creating an empty ArrayList first if none was set.
     * After setInfoList, that is the caller's own list object.
     */
    public void addInfoList(@NonNull List<WindWalkerInfo> addList,
                            boolean forceToUpdateUi) {
        if (mInfoList == null) {
            mInfoList = new ArrayList<>();
        }
        mInfoList.addAll(addList);
        if (forceToUpdateUi) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // The only method that tolerates a null list. The others below are reached only for
        // positions under this count, so they never see a null list.
        return mInfoList == null ? 0 : mInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // May be null for a placeholder; getItemViewType then sends it to the small branch, whose
        // configViewHolder accepts null.
        WindWalkerInfo windWalkerInfo = mInfoList.get(position);

        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_BIG_ICON:
                if (convertView == null) {
                    // inflate view by specified style
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_wind_walker_info_big_icon, parent, false);

                    ViewHolderForBigIcon viewHolder = createViewHolderForBigIcon(convertView);
                    convertView.setTag(viewHolder);
                }
                // The holder is read back from the tag for both new and recycled views, so both
                // take the same bind path.
                ViewHolderForBigIcon viewHolderForBigIcon = (ViewHolderForBigIcon) convertView.getTag();
                // The overload is chosen by the holder's static type, so this call binds the
                // big-icon layout.
                configViewHolder(viewHolderForBigIcon, windWalkerInfo, isLastItem(position));
                break;
            case ITEM_VIEW_TYPE_SMALL_ICON:
            default:
                if (convertView == null) {
                    // inflate view by specified style
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_wind_walker_info_small_icon, parent, false);

                    ViewHolderForSmallIcon viewHolder = createViewHolderForSmallIcon(convertView);
                    convertView.setTag(viewHolder);
                }
                ViewHolderForSmallIcon viewHolderForSmallIcon = (ViewHolderForSmallIcon) convertView.getTag();
                configViewHolder(viewHolderForSmallIcon, windWalkerInfo, isLastItem(position));
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item of type 1 or a null entry gives ITEM_VIEW_TYPE_SMALL_ICON, while an
        // item of type 2 gives ITEM_VIEW_TYPE_BIG_ICON.
        WindWalkerInfo info = mInfoList.get(position);

        // Reserve for info == null.
        return (info == null || 1 == info.type) ? ITEM_VIEW_TYPE_SMALL_ICON : ITEM_VIEW_TYPE_BIG_ICON;
    }

    @NonNull
    private ViewHolderForBigIcon createViewHolderForBigIcon(@NonNull View itemView) {
        ViewHolderForBigIcon viewHolder = new ViewHolderForBigIcon();
        viewHolder.icon = (ImageView) itemView.findViewById(R.id.list_item_wind_walker_icon);
        viewHolder.title = (TextView) itemView.findViewById(R.id.list_item_wind_walker_title);
        viewHolder.summary = (TextView) itemView.findViewById(R.id.list_item_wind_walker_summary);
        viewHolder.dateTime = (TextView) itemView.findViewById(R.id.list_item_wind_walker_datetime);
        viewHolder.divider = itemView.findViewById(R.id.list_item_wind_walker_divider);
        return viewHolder;
    }

    /**
     * Binds a big-icon row. It needs a non-null info, because nulls never reach the big layout.
     * The icon is loaded at the screen-derived width with the wide loading drawable.
     */
    private void configViewHolder(@NonNull ViewHolderForBigIcon viewHolder,
                                  @NonNull WindWalkerInfo info, boolean isLastItem) {
        GlideUtils.load(mContext, info.iconUrl, mBigIconSize.x, mBigIconSize.y, R.drawable.icon_loading_image_wide,
                viewHolder.icon, true);
        viewHolder.title.setText(info.title);
        viewHolder.summary.setText(info.summary);
        viewHolder.dateTime.setText(InfoTools.formatCommonInfoDate(mContext, info.auditDate, info.auditTime));

        // Visibility is set on both paths because the view may be recycled from a row at another
        // position.
        if (isLastItem) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With 5 items, only position 4 counts as last.
     */
    private boolean isLastItem(int position) {
        return position == getCount() - 1;
    }

    @NonNull
    private ViewHolderForSmallIcon createViewHolderForSmallIcon(@NonNull View itemView) {
        ViewHolderForSmallIcon viewHolder = new ViewHolderForSmallIcon();
        viewHolder.icon = (SkeletonImageView) itemView.findViewById(R.id.list_item_wind_walker_icon);
        viewHolder.title = (SkeletonTextView) itemView.findViewById(R.id.list_item_wind_walker_title);
        viewHolder.dateTime = (TextView) itemView.findViewById(R.id.list_item_wind_walker_datetime);
        viewHolder.divider = itemView.findViewById(R.id.list_item_wind_walker_divider);
        return viewHolder;
    }

    /**
     * Binds a small-icon row. A null info shows skeletons for the icon and title, and blanks the
     * plain date view.
     */
    private void configViewHolder(@NonNull ViewHolderForSmallIcon viewHolder,
                                  @Nullable WindWalkerInfo info, boolean isLastItem) {
        if (info == null) {
            viewHolder.icon.showSkeleton();
            viewHolder.title.showSkeleton();

            // 需要将日期设置为空来占位
            viewHolder.dateTime.setText("");
        } else {
            // Loads into the view returned by showContentView, which replaces any skeleton left
            // from a previous placeholder row.
            GlideUtils.load(mContext, info.iconUrl, mSmallIconSize.x,
                    mSmallIconSize.y, R.drawable.icon_loading_image_narrow,
                    viewHolder.icon.showContentView(), true);
            viewHolder.title.setText(info.title);
            viewHolder.dateTime.setText(InfoTools.formatCommonInfoDate(mContext, info.auditDate, info.auditTime));
        }

        if (isLastItem) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plain views for the big layout, which has no skeleton state.
     */
    private class ViewHolderForBigIcon {
        private ImageView icon;
        private TextView title;
        private TextView summary;
        private TextView dateTime;
        private View divider;
    }

    /**
     * The icon and title are skeleton views so that null placeholders can show loading shapes.
     */
    private class ViewHolderForSmallIcon {
        private SkeletonImageView icon;
        private SkeletonTextView title;
        private TextView dateTime;
        private View divider;
    }
}
