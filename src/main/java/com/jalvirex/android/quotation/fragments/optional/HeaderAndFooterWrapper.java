/*
 * Adapter wrapper that lists every item of an OptionalAdapter and then its footer views. Positions
 * below the inner count, with their view types, holders, binding and recycling, go to the inner
 * adapter; later positions map to footers by index. The data setters pass through, with this
 * wrapper as an extra argument.
 */
package com.jalvirex.android.quotation.fragments.optional;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import aqf.bean.ListCacheBean;
import aqf.bean.OptionalBean;

import java.util.ArrayList;

/**
 * 自选列表适配器的装饰器：在内部适配器的条目之后加上尾部 View（如激活信息）。
 * 数据经由本装饰器交给内部适配器，由本装饰器刷新，位置才保持一致。
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 尾部 View 的类型从这里开始，避开内部适配器的类型
     */
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();

    private final OptionalAdapter mInnerAdapter;

    public HeaderAndFooterWrapper(OptionalAdapter adapter) {
        mInnerAdapter = adapter;
    }

    /**
     * 添加一个尾部 View，排在已有尾部之后
     */
    public void addFootView(View view) {
        // Keys grow from BASE_ITEM_TYPE_FOOTER in insertion order, so each key is both the
        // footer's view type and its order: the first footer is 200000, the second 200001.
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    /**
     * 设置自选股列表数据
     */
    public void setListData(ArrayList<OptionalBean> datas) {
        mInnerAdapter.setListData(datas, this);
    }

    /**
     * 设置头部（指数）数据
     */
    public void setHeadData(ArrayList<ListCacheBean> datas) {
        mInnerAdapter.setHeadData(datas, this);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterViewPos(position)) {
            // Example: with 10 inner items and one footer, getItemCount is 11 and position 10 gets
            // keyAt(0), the view type 200000.
            return mFootViews.keyAt(position - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only footer types are found in the map; any other type goes to the inner adapter. A
        // footer view is wrapped as is and gets full width and wrapped height if it has no layout
        // params yet.
        View footView = mFootViews.get(viewType);
        if (footView != null) {
            if (footView.getLayoutParams() == null) {
                footView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(footView) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers have nothing to bind; other holders go to the inner adapter through a raw
        // Adapter cast, since this wrapper only knows the general ViewHolder type.
        if (isFooterViewPos(position)) {
            return;
        }
        ((RecyclerView.Adapter) mInnerAdapter).onBindViewHolder(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Footer holders are never BaseHolder instances, so they are not passed to the inner
        // adapter.
        if (holder instanceof OptionalAdapter.BaseHolder) {
            ((RecyclerView.Adapter) mInnerAdapter).onViewRecycled(holder);
        }
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + getFootersCount();
    }
}
