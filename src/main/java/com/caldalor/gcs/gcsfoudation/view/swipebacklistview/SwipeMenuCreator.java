package com.caldalor.gcs.gcsfoudation.view.swipebacklistview;

/**
 * 左滑组件的创建接口
 */
public interface SwipeMenuCreator {
    /**
     * 定义左滑组件
     *
     * @param menu 创建的左滑组件对象
     */
    void create(SwipeMenu menu);
}
