/*
 * Maps a string list onto a wheel. The item count is the smaller of the range size and the list
 * size, floored at zero. getItem and getMaximumLength both stop at that count, so list entries
 * past the range are never used.
 */
package com.jalvirex.android.quotation.views.adapter;

import java.util.List;

/**
 * 文字列表的滚轮适配器：取值范围 minValue..maxValue 对应列表的第 0..(maxValue-minValue) 项。
 */
public class StrericWheelAdapter implements WheelAdapter {

    private final int mMinValue;
    private final int mMaxValue;
    private final List<String> mStrContents;

    public StrericWheelAdapter(int minValue, int maxValue, List<String> strContents) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mStrContents = strContents;
    }

    @Override
    public String getItem(int index) {
        // An index outside 0..count-1 returns null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            return mStrContents.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // With minValue 1, maxValue 12 and a list of 10 strings, count is 12, size is 10 and the
        // result is 10. If maxValue is below minValue, count is zero or negative and the result is
        // 0.
        int count = mMaxValue - mMinValue + 1;
        int size = mStrContents == null ? 0 : mStrContents.size();
        return Math.max(0, Math.min(count, size));
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String item = mStrContents.get(i);
            // Null entries are skipped, so an all-null list gives a maximum length of 0.
            if (item != null && item.length() > max) {
                max = item.length();
            }
        }
        return max;
    }
}
