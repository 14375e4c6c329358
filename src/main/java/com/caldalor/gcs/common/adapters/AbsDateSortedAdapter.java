/*
 * Turns a list of items into a ListView adapter that sorts them by a date string and puts a header
 * entry before each run of items that share a date. setItems wraps each item, sorts the wrapped
 * list with getDate and the secondarySort hook, then walks it and inserts date headers unless
 * needDateItem is false. Headers are drawn by getDateView. Items that pass isLegalItem go to
 * getItemView with flags for first in date, last in date and last overall, and the rest get a
 * hidden placeholder. getCount, getItem and getItemViewType all read the wrapped list that
 * setItems rebuilds.
 */
package com.caldalor.gcs.common.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 显示按照时间排序的数据，并在新日期出现时显示一个日期条目
 * <p>
 * Item≠itemView
 * <p>
 * Item为数据条目
 * <p>
 * 比如人
 * <p>
 * itemView为数据条目对应的显示控件的视图
 * <p>
 * 比如人的头像和人的名称两个控件
 *
 * @param <Item>
 */
public abstract class AbsDateSortedAdapter<Item> extends BaseAdapter {
    public static final int VIEW_TYPE_DATE = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_ILLEGAL_ITEM = 2;
    @NonNull
    private Context mContext;
    @NonNull
    private List<WrappedItem> mWrappedItems;
    /**
     * setItems reads this flag, and the constructor always sees true, so turning it off affects
     * only later setItems calls.
     */
    protected boolean needDateItem = true;//用于判断是否需要插入日期条目

    public AbsDateSortedAdapter(@NonNull Context context, @Nullable List<Item> items, boolean isAsc) {
        mContext = context;
        // Because setItems runs inside this constructor, the subclass overrides of getDate and
        // secondarySort are called before the subclass's own fields are assigned.
        setItems(items, isAsc, false);

    }

    public boolean isNeedDateItem() {
        return needDateItem;
    }

    public void setNeedDateItem(boolean needDateItem) {
        this.needDateItem = needDateItem;
    }

    @Nullable
    protected abstract String getDate(@NonNull Item item);

    /**
     * 获取context对象
     *
     * @return
     */
    @NonNull
    protected final Context getContext() {
        return mContext;
    }

    /**
     * A null or empty list gives an empty ArrayList; otherwise a LinkedList is built so headers
     * can be inserted in the middle. The list is replaced, not merged, and notifyDataSetChanged
     * runs only when asked, so a caller passing false must refresh the view itself.
     */
    public void setItems(@Nullable List<Item> items, boolean isAsc, boolean notifyDataSetChanged) {
        if (items == null || items.size() == 0) {
            mWrappedItems = new ArrayList<WrappedItem>();
        } else {
            mWrappedItems = new LinkedList<WrappedItem>();

            for (Item item : items) {
                mWrappedItems.add(toWrappedItem(item));
            }
            // Sorting must come before addDateItems, which only compares neighbours and relies on
            // equal dates being next to each other.
            sortByDate(isAsc);

            if (needDateItem) {
                addDateItems();
            }
        }
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param item 集合泛型
     * @return 将item转换为WrappedItem实体
     */
    @NonNull
    private WrappedItem toWrappedItem(@NonNull Item item) {
        WrappedItem result = new WrappedItem();
        result.isDate = false;
        result.item = item;
        return result;
    }

    @NonNull
    private WrappedItem toWrappedItem(@NonNull String date) {
        WrappedItem result = new WrappedItem();
        result.isDate = true;
        result.date = date;
        return result;
    }

    /**
     * @param isAsc 参照时间排序
     */
    private void sortByDate(final boolean isAsc) {
        // Only item wrappers exist at this point, so lhs.item is always set; Collections.sort is
        // stable, so items that tie on both keys keep their input order.
        Collections.sort(mWrappedItems, new Comparator<WrappedItem>() {
            @Override
            public int compare(WrappedItem lhs, WrappedItem rhs) {
                String lhsDate = getDate(lhs.item);
                String rhsDate = getDate(rhs.item);
                int result = StringUtils.compare(lhsDate, rhsDate, isAsc);
                if (result == 0) {
                    result = secondarySort(lhs.item, rhs.item, isAsc);
                }
                return result;
            }
        });
    }

    /**
     * 相同日期的数据仍需要进行秒级比较排序。
     * 该方法是比较日期相同的数据的顺序的
     * 具体的实现子类再复写
     *
     * @param lhs   数据集合泛型
     * @param rhs   数据集合泛型
     * @param isAsc 是否时间升序
     * @return 日期相等，比较时间秒级排序，默认不比较
     */
    protected int secondarySort(@NonNull Item lhs, @NonNull Item rhs, boolean isAsc) {
        return 0;
    }

    /**
     * 如果日期与上一个条目的日期不同，则在其前面添加日期条目
     */
    private void addDateItems() {
        // Inserting at i pushes the current item to i+1, and the extra i++ steps past it. Example
        // with dates [d1, d1, d2]: index 0 gets a header, giving [h1, A, B, C]; B matches A; C
        // differs from B, giving [h1, A, B, h2, C].
        for (int i = 0; i < mWrappedItems.size(); i++) {
            if (shouldAddDateItem(i)) {
                WrappedItem newDateItem = toWrappedItem(getDate(mWrappedItems.get(i)));
                mWrappedItems.add(i, newDateItem);
                i++;
            }
        }
    }

    /**
     * 确定是否应为给定的Item添加日期项
     *
     * @param index 时间戳的下标
     * @return
     */
    private boolean shouldAddDateItem(int index) {
        // A blank date gets no header. An item right after a null-dated one still gets a header
        // when its own date is set: B in [null, B] gets one.
        return isNewDate(index) && !StringUtils.isNullOrWhiteSpacesOnly(getDate(mWrappedItems.get(index)));
    }

    /**
     * 判断是否为新的时间戳
     *
     * @param index 时间戳下标
     * @return
     */
    private boolean isNewDate(int index) {
        // For index 0 the short-circuit keeps isNewNonNullDate from reading index -1.
        return isFirst(index) || isNewNonNullDate(index);
    }

    /**
     * 判断该条目是否是第一个条目
     *
     * @param index
     * @return
     */
    private boolean isFirst(int index) {
        return index == 0;
    }

    /**
     * 当前日期时间戳与上一个日期条目的时间戳不符时、且当前时间戳不为空时
     *
     * @param index
     * @return true 说明当前条目的日期与上一个条目的日期不同，且当前日期不为空
     */
    private boolean isNewNonNullDate(int index) {
        // The previous entry may be a header, and its date equals that of the item it was made
        // for, so the comparison works with either kind.
        String lastWrappedItemDate = getDate(mWrappedItems.get(index - 1));
        String currentWrappedItemDate = getDate(mWrappedItems.get(index));
        // The comparison is exact string equality, so two different spellings of the same day
        // count as different dates.
        return currentWrappedItemDate != null && !currentWrappedItemDate.equals(lastWrappedItemDate);
    }

    /**
     * @param wrappedItem 数据条目
     * @return 获取当前时间戳
     */
    @Nullable
    private String getDate(@NonNull WrappedItem wrappedItem) {
        String result;
        if (wrappedItem.isDate) {
            result = wrappedItem.date;
        } else {
            result = getDate(wrappedItem.item);
        }
        return result;
    }

    /**
     * 返回给定日期对应的日期条目视图
     * <p/>
     * 此日期后应该有一个或多个Item
     *
     * @param date 每个item上的时间戳
     * @return 显示时间戳的条目
     */
    @NonNull
    protected abstract View getDateView(@NonNull String date, View convertView, ViewGroup parent);

    /**
     * 获取默认的条目
     * <p>
     * 一个item的界面我们定义的上新下旧的形式显示
     * <p>
     * isFirstItem 每个时间戳下的第一个数据
     * isFinalItemInDate 该item是否为同一个时间下的最后一个数据
     * isFinalItem 该条目是否是集合最后一个条目
     * <p>
     * 三个判断结果用来进行一个上边框和下边框的样式更改
     *
     * @param item                 item
     * @param isFirstItem          是否为当前时间戳下的第一个数据
     * @param isFinalItemInDate    是否为当前时间戳下的最后一个数据
     * @param isFinalItem          是否为全集合的最后一个数据
     * @return Item所示对应的视图
     */
    @NonNull
    protected abstract View getItemView(@NonNull Item item, View convertView, ViewGroup parent, boolean isFirstItem, boolean isFinalItemInDate, boolean isFinalItem);

    /**
     * 获取默认的非法条目对应的视图
     *
     * @param item
     * @return
     */
    private View getIllegalItemView(Item item, View convertView, ViewGroup parent) {
        // ListView hands back convertViews by view type, so a recycled view here is already a
        // hidden placeholder and is reused as it is.
        if (convertView == null) {
            convertView= new View(mContext);
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    protected abstract boolean isLegalItem(@NonNull Item item);

    @Override
    public final int getCount() {
        return mWrappedItems.size();
    }

    @Override
    public final Object getItem(int position) {
        WrappedItem wrappedItem = mWrappedItems.get(position);
        // Returns the date string for header rows and the Item otherwise, so callers must check
        // which kind they got.
        return wrappedItem.isDate ? wrappedItem.date : wrappedItem.item;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever setItems rebuilds the list.
        return position;
    }




    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WrappedItem wrappedItem = mWrappedItems.get(position);
        View result;
        switch (getItemViewType(position)) {
            case VIEW_TYPE_DATE:
                result = getDateView(wrappedItem.date, convertView, parent);
                break;
            case VIEW_TYPE_ITEM:
                result = getItemView(wrappedItem.item, convertView, parent, isFirstItem(position), isFinalItemInDate(position), isFinalItem(position));
                break;
            case VIEW_TYPE_ILLEGAL_ITEM:
                result = getIllegalItemView(wrappedItem.item, convertView, parent);
                break;
            default:
                result = getIllegalItemView(wrappedItem.item, convertView, parent);
                break;
        }
        return result;
    }

    @Override
    public final int getItemViewType(int position) {
        WrappedItem wrappedItem = mWrappedItems.get(position);
        int result;
        if (wrappedItem.isDate) {
            result = VIEW_TYPE_DATE;
        } else if (isLegalItem(wrappedItem.item)) {
            result = VIEW_TYPE_ITEM;
        } else {
            result = VIEW_TYPE_ILLEGAL_ITEM;
        }
        return result;
    }

    @Override
    public final int getViewTypeCount() {
        // Must match the three values that getItemViewType returns; ListView needs every type to
        // be below this count.
        return 3;
    }

    /**
     * 判断是否为每个日期条目后的第一个数据项
     *
     * @param position
     * @return
     */
    private boolean isFirstItem(int position) {
        // True for the first item under each header, or for the first entry when there is no
        // header before it.
        return position == 0 || mWrappedItems.get(position - 1).isDate;
    }

    /**
     * 判断Item条目是否为当前时间戳下的最后一条
     * <p>
     * 其后没有任何条目、下一条目为时间戳或下一条目为非法条目，均判定为是
     *
     * @param position 符合mWrappedItems·下标条目(包括时间戳的下标)
     * @return
     */
    private boolean isFinalItemInDate(int position) {
        // The size check short-circuits first, so the last entry never reads past the end. Example
        // [h, A, B, X] with X illegal: A gives false and B gives true.
        return position == mWrappedItems.size() - 1 || mWrappedItems.get(position + 1).isDate || !isLegalItem(mWrappedItems.get(position + 1).item);
    }

    private boolean isFinalItem(int position) {
        // True when nothing but illegal items follows this entry.
        for (int i = position + 1; i < mWrappedItems.size(); i++) {
            WrappedItem next = mWrappedItems.get(i);
            if (next.isDate || isLegalItem(next.item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 自用的内部类，判断该数据是否为item，或者是一个日期标志位
     */
    private class WrappedItem {
        /**
         * isDate decides which field is filled: date for headers, item otherwise, and each
         * toWrappedItem overload fills just one. The class is inner so it can use the Item type
         * parameter.
         */
        boolean isDate;
        Item item;
        String date;
    }


}
