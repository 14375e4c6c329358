/*
 * Binds info list rows, including null placeholder rows, into views inflated from a layout chosen
 * by the subclass. getView reuses recycled rows through a ViewHolder kept in the view tag. It
 * shows skeleton text for a null item and fills title, summary, browse count, date and media for a
 * real one. Subclasses decide through isPlateInfo whether the plate label is also bound.
 */
package com.caldalor.gcs.info.ui.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.widgets.skeleton.SkeletonTextView;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.adapters.AbsListViewAdapter;
import com.caldalor.gcs.info.beans.InfoListBean;
import com.caldalor.gcs.info.tools.InfoTools;
import com.caldalor.gcs.info.utils.InfoUtil;

public abstract class AbsNormalInfoListAdapter extends AbsListViewAdapter<InfoListBean> {

    public AbsNormalInfoListAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View getView(int position, @Nullable InfoListBean item, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout params
            // while leaving attachment to the list.
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutRes(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = convertView.findViewById(R.id.info_list_item_title);
            viewHolder.outline = convertView.findViewById(R.id.info_list_item_outline);
            viewHolder.browseTimes = convertView.findViewById(R.id.info_list_item_browse_times);
            viewHolder.date = convertView.findViewById(R.id.info_list_item_date);
            viewHolder.media = convertView.findViewById(R.id.info_list_item_media);
            viewHolder.plate = convertView.findViewById(R.id.info_list_item_plate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These defaults apply to a null item. Writing null texts clears values left in a recycled
        // row.
        int timesVisibility = View.GONE;
        String times = null;
        String date = null;
        String media = null;
        if (item == null) {
            viewHolder.title.showSkeleton();
            viewHolder.outline.showSkeleton();
        } else {
            viewHolder.title.setText(item.getTitle());
            viewHolder.outline.setText(InfoUtil.replaceBlank(item.getSummary()));
            timesVisibility = View.VISIBLE;
            times = item.getBrowsenum();
            // The pattern string is passed to InfoTools together with the publish date.
            date = InfoTools.formatCommonInfoDate(item.getInfopubldate(), "yyyy-MM-dd HH:mm:ss");
            media = item.getMedia();
        }
        viewHolder.browseTimes.setVisibility(timesVisibility);
        viewHolder.browseTimes.setText(times);
        viewHolder.date.setText(date);
        viewHolder.media.setText(media);
        // When plate info is off, the plate view is never touched.
        if (isPlateInfo()) {
            int plateVisibility;
            String plate;
            if (item == null) {
                // INVISIBLE keeps the plate's space in the row while only placeholder text is set.
                plateVisibility = View.INVISIBLE;
                plate = mContext.getString(R.string.info_plate_placeholder);
            } else {
                plateVisibility = View.VISIBLE;
                plate = item.getBoard();
            }
            viewHolder.plate.setText(plate);
            viewHolder.plate.setVisibility(plateVisibility);
        }
        return convertView;
    }

    /**
     * Subclasses return true to bind and show the plate label.
     */
    protected abstract boolean isPlateInfo();

    /**
     * The layout must contain every view id that getView looks up.
     */
    @LayoutRes
    protected abstract int getItemLayoutRes();

    protected class ViewHolder {
        protected SkeletonTextView title;
        protected SkeletonTextView outline;
        protected TextView browseTimes;
        protected TextView date;
        protected TextView media;
        protected TextView plate;
    }
}
