package com.caldalor.gcs.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合分组。
 */
public final class CollectionGroupUtil {

    private CollectionGroupUtil() {
    }

    /**
     * 按数量分组：每组 quantity 个，最后一组可能不足；list 为空或 quantity 不大于 0 时返回空列表
     */
    public static <T> List<List<T>> groupListByQuantity(List<T> list, int quantity) {
        List<List<T>> groups = new ArrayList<>();
        if (list == null || list.isEmpty() || quantity <= 0) {
            return groups;
        }
        for (int start = 0; start < list.size(); start += quantity) {
            groups.add(new ArrayList<>(list.subList(start, Math.min(start + quantity, list.size()))));
        }
        return groups;
    }
}
