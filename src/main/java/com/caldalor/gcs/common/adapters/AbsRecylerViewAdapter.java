/*
 * A base RecyclerView adapter that keeps its Context weakly and passes it to the subclass's create
 * and bind hooks. setItems stores the item list by reference, and getItemCount treats a null list
 * as empty.
 */
package com.caldalor.gcs.common.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class AbsRecylerViewAdapter <VH extends RecyclerView.ViewHolder, ITEM> extends RecyclerView.Adapter<VH> {
    private final WeakReference<Context> mContextWeakReference;
    protected List<ITEM> mItems;

    public AbsRecylerViewAdapter(@NonNull Context context) {
        mContextWeakReference = new WeakReference<>(context);
    }

    protected abstract VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType);

    @Nullable
    public List<ITEM> getItems() {
        return mItems;
    }

    /**
     * The caller's list is kept, not copied, so later changes to it reach the adapter, but the
     * view is refreshed only when notifyDataSetChanged is called.
     */
    public void setItems(@Nullable List<ITEM> items,boolean notifyDataSetChanged) {
        this.mItems = items;
        if(notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH result;
        // When the Context has been collected, no holder is created and null is returned.
        if(getContext() !=null) {
            result = onCreateViewHolder(getContext(),parent,viewType);
        }
        else {
            result = null;
        }
        return result;
    }


    @Nullable
    protected final Context getContext() {
        return mContextWeakReference.get();
    }

    protected abstract void onBindViewHolder(@NonNull Context context, @NonNull VH holder,@Nullable ITEM item);

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // Binding is skipped when the Context has been collected or there is no holder; position
        // indexes mItems directly, so it must be below getItemCount.
        if(getContext()!=null && holder!=null) {
            ITEM item = mItems.get(position);
            onBindViewHolder(getContext(),holder,item);
        }
    }

    @Override
    public final int getItemCount() {
        return mItems == null ? 0: mItems.size();
    }
}
