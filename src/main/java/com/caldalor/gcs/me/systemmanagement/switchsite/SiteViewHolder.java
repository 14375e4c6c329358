/*
 * Holds the three views of one site row: the name-and-address text, the elapsed-time text and the
 * selection mark, which ButterKnife looks up when the holder is built.
 */
package com.caldalor.gcs.me.systemmanagement.switchsite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldalor.gcs.R;

public class SiteViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.site_name_and_ip)
    TextView siteNameAndIp;

    @BindView(R.id.spent_time)
    TextView spentTime;

    @BindView(R.id.is_selected)
    ImageView isSelected;

    public SiteViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
