/*
 * RecyclerView adapter for the items of a pop-up menu at the top of a detail screen. Four parallel
 * lists hold each position's visibility flag, icon resource, label and click type; the item count
 * follows names, so the other lists need an entry for each name. Rows whose flag is false keep
 * their position but have their views set to GONE. A click on a row passes its position, the names
 * list and its click type to the registered MorePopClickInterface.
 */
package com.jalvirex.android.quotation.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情顶部弹出
 */

public class DetailMorePopRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values a caller can place in clickTypes; the adapter passes them back unchanged through
     * onClik and does not read them itself.
     */
    public static final int CLICK_SHARE = 0;
    public static final int CLICK_RONG = 1;
    public static final int CLICK_CHANGETHEME = 2;
    public static final int CLICK_NOTE = 3;
    public static final int CLICK_EARY = 4;
    public static final int CLICK_CONTRAST = 5;
    public static final int CLICK_DIAGNOSE = 6;

    private Context context;
    /**
     * Visibility flag per position, read in onBindViewHolder for every row.
     */
    private List<Boolean> showRuale = new ArrayList<>();
    private List<Integer> imgRes = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private List<Integer> clickTypes = new ArrayList<>();

    public DetailMorePopRecyAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_more_pop_recy_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Hidden rows still take a position; only their views are set to GONE, and their text and
        // icon are left as they were.
        if (!showRuale.get(position)) {
            ((MyViewHolder) holder).itemLL.setVisibility(View.GONE);
            ((MyViewHolder) holder).nameTv.setVisibility(View.GONE);
            ((MyViewHolder) holder).moreImg.setVisibility(View.GONE);
        } else {
            ((MyViewHolder) holder).itemLL.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).nameTv.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).moreImg.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).nameTv.setText(names.get(position));
            ((MyViewHolder) holder).moreImg.setImageResource(imgRes.get(position));
        }

        ((MyViewHolder) holder).itemLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no interface registered a click does nothing; position is the value
                // captured when this row was bound.
                if (null != clickInterface)
                    clickInterface.onClik(position, names, clickTypes.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from names alone.
        return names.size();
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        // The setters keep the caller's list object rather than a copy, so later changes to that
        // list appear once the adapter is notified.
        this.names = names;
    }

    public List<Integer> getImgRes() {
        return imgRes;
    }

    public void setImgRes(List<Integer> imgRes) {
        this.imgRes = imgRes;
    }

    public List<Boolean> getShowRuale() {
        return showRuale;
    }

    public void setShowRuale(List<Boolean> showRuale) {
        this.showRuale = showRuale;
    }

    public List<Integer> getClickTypes() {
        return clickTypes;
    }

    public void setClickTypes(List<Integer> clickTypes) {
        this.clickTypes = clickTypes;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public ImageView moreImg;
        public View itemLL;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.detail_more_pop_recy_item_tv);
            moreImg = (ImageView) itemView.findViewById(R.id.detail_more_pop_recy_item_img);
            itemLL = itemView.findViewById(R.id.detail_more_pop_recy_item_ll);
        }
    }


    /**
     * Receiver of row clicks; stays null until setClickInterface is called.
     */
    private MorePopClickInterface clickInterface;

    public void setClickInterface(MorePopClickInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    public interface MorePopClickInterface {

        /**
         * @param position 点击位置
         * @param names    名字列表
         * @param type     点击类型
         */
        void onClik(int position, List<String> names, int type);
    }
}
