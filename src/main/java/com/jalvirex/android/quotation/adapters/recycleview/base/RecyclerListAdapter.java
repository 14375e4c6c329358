/*
 * RecyclerListAdapter passes every RecyclerView.Adapter callback to one RecyclerGeneralContainer,
 * which supplies holders, binding, item count, view type and click handling. The container can
 * also keep a two-level parent/child structure. allItems is the full flat list, visibleItems the
 * rows currently shown, indexList maps each visible row to its index in allItems, and expandMap
 * records which parents are open. setItems must run before isExpanded, expandAll or
 * toggleExpandedItems, because they read indexList. Expanding and collapsing edit these structures
 * in step and report the exact inserted or removed ranges to the adapter.
 */
package com.jalvirex.android.quotation.adapters.recycleview.base;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用RecyclerAdapter 进行了一次封装 易于使用
 */

public class RecyclerListAdapter<T extends RecyclerListAdapter.RecycleExpandable> extends RecyclerView.Adapter<RecyclerListAdapter.RecyclerGeneralHolder> {

    private RecyclerGeneralContainer container;

    public RecyclerListAdapter(RecyclerGeneralContainer container){
        this.container = container;
    }
    @Override
    public RecyclerGeneralHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return container==null?null:container.newHolder(parent,viewType);
    }

    /**
     * Used by methods that have no sensible default result, whereas getItemCount simply returns 0
     * when there is no container.
     */
    private void checkContainer(){
        if (container == null) {
            throw new NullPointerException(" RecyclerGeneralContainer 不能为空！ ");
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerGeneralHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(container!=null){
            container.bindView(holder, position);
            // A new listener replaces the one from the row's previous binding. A click reports the
            // holder's current adapter position.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION when the row is being removed or no
                    // layout has run since a data change. Such clicks are dropped so that a stale
                    // index is never reported.
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        container.onItemClickListener(holder.getView(),currentPosition);
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return container==null?0:container.getCount();
    }

    @Override
    public int getItemViewType(int position) {
        checkContainer();
        return container.getItemViewType(position);
    }

    public void setItems(List<T> items){
        checkContainer();
        // The adapter passes itself so the container can call notifyDataSetChanged once the lists
        // are rebuilt.
        container.setItems(this, items);
    }

    public void setData(List<T> beans){
        checkContainer();
        // The container's base setData is an empty deprecated method. Subclasses override it to
        // replace the list they read.
        container.setData(beans);
    }
     public RecyclerGeneralContainer getContainer(){
        return container;
     }
    /**
     * 实现该接口的类才能支持两级结构，进行分组
     */
    public interface RecycleExpandable{

        /**
         * @return  TYPE_PARENTS /TYPE_CHILD
         */
        int getItemType();

        /**
         * @param itemType TYPE_PARENTS /TYPE_CHILD
         */
        void setItemType(int itemType);
    }

    public  static abstract class RecyclerGeneralContainer<T extends RecycleExpandable> {
        /**
         * Flat list in which each TYPE_PARENTS item is followed by its TYPE_CHILD items, up to the
         * next parent.
         */
        private List<T> allItems = new ArrayList<>();
        /**
         * Rows currently shown. indexList is kept the same length, with entry i describing
         * visibleItems[i].
         */
        private List<T> visibleItems = new ArrayList<>();
        /** 将当前可见view position 对应真实 的集合里 position 映射*/
        private List<Integer> indexList = new ArrayList<>();
        /**
         * Keys are allItems indices of expanded parents. Only the presence of a key matters, since
         * the stored value is always 1.
         */
        private SparseIntArray expandMap = new SparseIntArray();

        /**
         * Type 用于区分是否为两级目录，默认 集合数据中仅 仅包含TYPE_PARENTS 父目录
         */
        public static final int TYPE_PARENTS =  1;

        @Deprecated
        public  void setData(List< T>beans){

        }
        /**
         * Type 用于区分是否为两级目录，默认 集合数据中仅 仅包含TYPE_CHILD 子目录
         */
        public static final int TYPE_CHILD =  2;
        /**
         * Duration in milliseconds, as passed to the view animator's setDuration.
         */
        private static final int ARROW_ROTATION_DURATION = 150;
        public static final int MODE_NORMAL = 0;
        /**
         * In this mode, toggleExpandedItems collapses every other open parent after opening one.
         */
        public static final int MODE_ACCORDION = 1;
        private int mode;

        public abstract RecyclerGeneralHolder newHolder(ViewGroup parent, int viewType);

        public abstract void bindView(RecyclerGeneralHolder holder, int position);

        public abstract void onItemClickListener(View clickItem, int position);

        public abstract int getCount();

        /**
         * Rebuilds the state with every parent visible and every parent collapsed. For types [P,
         * C, C, P, C], visibleItems holds items 0 and 3, indexList is [0, 3] and expandMap is
         * empty. allItems keeps the caller's list reference.
         */
        public void setItems(RecyclerView.Adapter adapter,List<T> allBean){
            allItems = allBean;
            List<T> visBean = new ArrayList<>();
            expandMap.clear();
            indexList.clear();
            for (int i = 0; i < allBean.size(); i++) {
                if (allBean.get(i).getItemType() == TYPE_PARENTS) {
                    indexList.add(i);
                    visBean.add(allBean.get(i));
                }
            }
            visibleItems = visBean;
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }

        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * 返回全部数据的数量
         */
        protected int getExpandContainerCount(){
           return   allItems==null||allItems.size()==0?0: allItems.size();
        }

        /**
         * 返回可见位置上的 TYPE_PARENTS /TYPE_CHILD
         */
        protected int getItemViewType(int position) {
            // An empty list or an out-of-range position counts as TYPE_CHILD, so callers that
            // compare against TYPE_PARENTS skip it.
            return  visibleItems==null||visibleItems.size()==0||position>=visibleItems.size()?
                    TYPE_CHILD: visibleItems.get(position).getItemType();
        }

        public  void expandAll(RecyclerView.Adapter adapter) {
            // Walking from the last row backwards means children inserted below a parent never
            // shift the rows still to be visited.
            for (int position = visibleItems.size() - 1; position >= 0; --position) {
                if (getItemViewType(position) == TYPE_PARENTS && !isExpanded(position)) {
                    expandItems(adapter,position, true);
                }
            }
        }

        public boolean isExpanded(int position) {
            // position must be a valid visible row, or the list lookup throws.
            int index = indexList.get(position);
            // -1 is the default for an absent key, so any stored key, whose value is 1, reads as
            // expanded.
            return expandMap.get(index, -1) >= 0;
        }

        /**
         * Inserts the parent's children directly below it, in their allItems order. With allItems
         * [P, C, C, P, C] and indexList [0, 3], expanding row 0 inserts items 1 and 2 at rows 1
         * and 2, leaves indexList as [0, 1, 2, 3] and sends notifyItemRangeInserted(1, 2). The
         * boolean only decides whether the parent row itself is also rebound.
         */
        private void expandItems(RecyclerView.Adapter adapter, int position, boolean isV23OrLater) {
            int remainingAlbumItems = 0;
            int actualIndex = indexList.get(position);
            int numInsert = position;
            // The scan stops at the next parent, or at the end of allItems for the last group.
            for (int index = actualIndex + 1, count = allItems.size(); index < count; ++index) {
                T item = allItems.get(index);
                if (item.getItemType() != TYPE_PARENTS) {
                    ++numInsert;

                    ++remainingAlbumItems;
                    visibleItems.add(numInsert, item);
                    indexList.add(numInsert, index);
                } else {
                    break;
                }
            }
            if(adapter!=null){
                adapter.notifyItemRangeInserted(position+1, remainingAlbumItems);
            }


            actualIndex = indexList.get(position);
            expandMap.put(actualIndex, 1);

            // Rebinding the parent row lets bindView update its look, for example through
            // openArrow.
            if (isV23OrLater && adapter!=null) {
                adapter.notifyItemChanged(position);
            }
        }

        /**
         * Returns the new state: true when the row is now expanded, false when it was collapsed.
         */
        public boolean toggleExpandedItems(RecyclerView.Adapter adapter,int position, boolean isV23OrLater) {
            if (isExpanded(position)) {
                collapseItems(adapter,position, isV23OrLater);
                return false;
            } else {
                expandItems(adapter,position, isV23OrLater);
                if (mode == MODE_ACCORDION) {
                    // Collapsing happens after the expansion, so the rows added for position are
                    // already in place. collapseAllExcept skips that one row.
                    collapseAllExcept(adapter,position);
                }
                return true;
            }
        }

        private void collapseAllExcept(RecyclerView.Adapter adapter,int position) {
            // Walking backwards means removing children below row i leaves rows above i, and the
            // expanded row when it lies above, at unchanged positions.
            for (int i = visibleItems.size() - 1; i >= 0; --i) {
                if (i != position && getItemViewType(i) == TYPE_PARENTS) {
                    if (isExpanded(i)) {
                        collapseItems(adapter,i, true);
                    }
                }
            }
        }

        /**
         * Rebuilds indexList, shifting every stored allItems index at or after actualIndex by
         * numIncrement. A positive count also inserts actualIndex at visible row position. With
         * [0, 3, 4], actualIndex 3, position 1 and +1, the result is [0, 3, 4, 5].
         */
        private void incrementIndexList(int actualIndex,int position,int numIncrement){
            List<Integer> indices = new ArrayList<>();
            for (int i = 0; i < indexList.size(); ++i) {
                if (i == position && numIncrement > 0) {
                    indices.add(actualIndex);
                }
                int index = indexList.get(i);
                if (index >= actualIndex) {
                    index = index + numIncrement;
                }
                indices.add(index);
            }
            indexList = indices;
        }


        /**
         * Shifts expanded-parent keys in the same way. With keys {0, 3}, actualIndex 3 and +1, the
         * keys become {0, 4}.
         */
        private void incrementExpandMapAfter(int actualIndex,int numIncrement){
            SparseIntArray arrayMap = new SparseIntArray();
            for (int i = 0; i < expandMap.size(); ++i) {
                int key = expandMap.keyAt(i);
                if (key >= actualIndex) {
                    key = key + numIncrement;
                }
                arrayMap.put(key, 1);
            }
            expandMap = arrayMap;
        }

        private void removeItemAt(RecyclerView.Adapter adapter,int position){
            final int actualIndex = indexList.get(position);
            allItems.remove(actualIndex);
            visibleItems.remove(position);
            incrementIndexList(actualIndex, position, -1);
            incrementExpandMapAfter(actualIndex, -1);
            adapter.notifyItemRemoved(position);
        }

        private void notifyItemInserted(RecyclerView.Adapter adapter,int actualIndex, int position){

            incrementIndexList(actualIndex, position, 1);
            incrementExpandMapAfter(actualIndex, 1);

            if (position >= 0 && adapter!=null) {
                adapter.notifyItemInserted(position);
            }
        }

        /**
         * Counts the parent's children in allItems and removes that many rows below it. This
         * assumes the parent is currently expanded, which both callers check first with
         * isExpanded.
         */
        private void collapseItems(RecyclerView.Adapter adapter,int position, boolean notifyItemChanged) {
            int remainingAlbumItems = 0;
            int actualIndex = indexList.get(position);

            for (int i = actualIndex + 1, count = allItems.size(); i < count; ++i) {
                T item = allItems.get(i);
                if (item.getItemType() != TYPE_PARENTS) {
                    ++remainingAlbumItems;
                    // Each removal shifts the next child up into position + 1, so the same index
                    // is removed every time.
                    visibleItems.remove(position + 1);
                    indexList.remove(position + 1);
                } else {
                    break;
                }
            }

            if(adapter!=null){
                adapter.notifyItemRangeRemoved(position + 1, remainingAlbumItems);
            }

            actualIndex = indexList.get(position);
            // Removing the key is what makes isExpanded report the row as collapsed.
            expandMap.delete(actualIndex);

            if (notifyItemChanged && adapter!=null) {
                adapter.notifyItemChanged(position);
            }
        }

        public T getItem(int position){
            // position here is an index into allItems, not a visible row. An empty list yields
            // null.
            return allItems==null||allItems.size()==0?null: allItems.get(position);
        }
        public static void openArrow(final View view) {
            // rotation sets an absolute angle, so repeated calls leave the view at 90 degrees and
            // closeArrow returns it to 0.
            view.animate().setDuration(ARROW_ROTATION_DURATION).rotation(90);
        }

        public static void closeArrow(final View view) {
            view.animate().setDuration(ARROW_ROTATION_DURATION).rotation(0);
        }

    }

    public static  class RecyclerGeneralHolder extends RecyclerView.ViewHolder{
        protected View view;
        public RecyclerGeneralHolder(View itemView) {
            super(itemView);
            // Kept so the adapter can attach the row's click listener through getView.
            view = itemView;
        }
        public View getView(){
            return view;
        }
    }


}
