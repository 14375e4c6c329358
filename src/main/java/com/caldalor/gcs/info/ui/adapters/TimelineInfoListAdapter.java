/*
 * Builds the rows of a vertical news timeline: each row has a dot, a publish time and a summary
 * text beside a vertical line. The first row uses a light dot and the main text color, and later
 * rows use a dark dot and the secondary color. A null item shows skeletons in the time and content
 * views. After layout, each row's line is sized to the height of its time-and-content block
 * through a one-shot global layout listener.
 */
package com.caldalor.gcs.info.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsListViewAdapter;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.tools.InfoTools;
import com.caldalor.gcs.info.utils.InfoUtil;

public class TimelineInfoListAdapter extends AbsListViewAdapter<InfoListBean> {


    public TimelineInfoListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getView(int position,
                           @Nullable InfoListBean item,
                           @Nullable View convertView,
                           @Nullable ViewGroup parent) {
        // Final so the anonymous layout listener below can read it after getView returns.
        final ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_timeline_info,parent,false);
            holder = new ViewHolder();
            holder.dot = convertView.findViewById(R.id.tv_info_list_radio);
            holder.time = (SkeletonTextView) convertView.findViewById(R.id.tv_info_list_time);
            holder.content = (SkeletonTextView) convertView.findViewById(R.id.tv_info_list_content);
            holder.timeAndContentHolder = convertView.findViewById(R.id.ll_info_list_scroll_content);
            holder.timeline = convertView.findViewById(R.id.line_info_scroll);
            convertView.setTag(holder);
        }else {
            holder =(ViewHolder) convertView.getTag();
        }

        // Set UI theme for first item and other items.
        final int bkgDrawableRes;
        final int timeColorRes;
        // Both resources are chosen on every bind, because a recycled view may have been the first
        // row before.
        if (position == 0){
            bkgDrawableRes = R.drawable.info_scroll_radio_light;
            timeColorRes = R.color.app_main_text_color;
        }else {
            bkgDrawableRes = R.drawable.info_banner_radio_dark;
            timeColorRes = R.color.app_tv_text_color;
        }
        holder.dot.setBackgroundResource(bkgDrawableRes);
        // The color goes through the skeleton view's config builder and only takes effect on
        // notifyConfigChanged.
        holder.time.startConfig()
                .setTextColor(mContext.getResources().getColor(timeColorRes))
                .notifyConfigChanged();

        // A null item is a loading placeholder, and both text views switch to their skeleton
        // state.
        if (item == null){
            holder.time.showSkeleton();
            holder.content.showSkeleton();
        }else {
            holder.time.setText(InfoTools.formatTimelineInfoDate(item.getInfopubldate()));
            holder.content.setText(InfoUtil.replaceBlank(item.getSummary()));
        }

        // Set the timeline in itemView to same height as timeAndContentHolder's in itemView.
        holder.timeAndContentHolder.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The listener runs after the row is laid out, when the content block's real
                    // height is known.
                    @Override
                    public void onGlobalLayout() {
                        // This cast requires the line view's parent to be a FrameLayout.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.timeline.getLayoutParams();
                        params.height = holder.timeAndContentHolder.getHeight();
                        // Removing the listener makes it fire once per bind; otherwise it would
                        // rerun on every later layout pass.
                        holder.timeAndContentHolder.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });

        return convertView;
    }

    /**
     * Row views cached as the tag of each inflated row.
     */
    private class ViewHolder{
        private View dot;
        private SkeletonTextView time;
        private SkeletonTextView content;
        private View timeAndContentHolder;
        private View timeline;
    }
}
