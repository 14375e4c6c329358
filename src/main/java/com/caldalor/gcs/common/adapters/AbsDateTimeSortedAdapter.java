/*
 * Extends the date-sorted adapter so that items sharing a date are ordered by a time string from
 * getTime, in the same ascending or descending direction as the dates.
 */
package com.caldalor.gcs.common.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.caldalor.gcs.gcsfoudation.utils.StringUtils;

import java.util.List;

/**
 * 显示按日期时间排序的数据，并在新日期出现时显示日期项。
 * 在这里只是DateItem之后的数据进行更详细的排序
 * @param <Item>
 */
public abstract class AbsDateTimeSortedAdapter<Item> extends AbsDateSortedAdapter<Item> {

    public AbsDateTimeSortedAdapter(@NonNull Context context, @Nullable List<Item> items, boolean isAsc) {
        super(context, items, isAsc);
    }

    /**
     * 获取每个Item对应的time的具体数据
     * @param item 集合泛型
     * @return
     */
    @Nullable
    protected abstract String getTime(@NonNull Item item);

    @Override
    protected int secondarySort(@NonNull Item lhs, @NonNull Item rhs, boolean isAsc) {
        // This runs only when the dates compare equal. getTime is also called during the base
        // constructor's sort, before this subclass's fields are set.
        String lhsTime = getTime(lhs);
        String rhsTime = getTime(rhs);
        int result = StringUtils.compare(lhsTime, rhsTime, isAsc);
        return result;
    }
}
