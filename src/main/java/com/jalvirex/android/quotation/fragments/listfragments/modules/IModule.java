package com.jalvirex.android.quotation.fragments.listfragments.modules;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * This is the contract for list-page modules. Each module builds its own root view, owns an
 * adapter over its data list, and forwards item and view clicks to the listeners set on it.
 */
public interface IModule {

    // 单种类类型模块的定义
    int THREE_COL_LIST_1_TYPE = 1001;    //三列的列表
    int THREE_COL_LIST_2_TYPE = 1002;    //带子标签的三列的列表
    int FOUR_COL_LIST_1_TYPE = 1003;        //四列的列表
    /**
     * Type codes are plain ints. Callers compare getModuleType() against these values, so two
     * modules sharing a code cannot be told apart.
     */
    int GRID_LIST_3_TYPE = 1004; //两列的列表

    // 网格模块的定义
    int GRID_LIST_1_TYPE = 5001;    //带标题的网格列表
    int GRID_LIST_1_TYPE_T = 50011;    //带标题和按钮的网格列表
    int GRID_LIST_2_TYPE = 5002;  //带标题和子标题的网格列表

    // 点击事件类型
    int ON_ITEM_CLICK = 1001;
    /**
     * The click codes reuse the numbers 1001 and 1002 of the first module types, so a bare value
     * does not show which set it belongs to.
     */
    int ON_VIEW_CLICK = 1002;

    /**
     * The grid modules shown pass their module name as viewId, not a resource id.
     */
    interface OnViewClickListener {

        /**
         * @param module 模块
         * @param view   当前点击的视图
         * @param viewId 当前点击的视图的标示
         */
        void onViewClick(IModule module, View view, String viewId);
    }

    interface OnItemClickListener {

        /**
         * @param module 当前列表项所在的模块
         * @param item   当前点击的列表项
         */
        void onItemClick(IModule module, Object item);
    }

    /**
     * 设置视图点击事件监听器
     */
    void setOnViewClickListener(OnViewClickListener l);

    /**
     * 设置列表中的条目点击事件监听器
     */
    void setOnItemClickListener(OnItemClickListener l);

    /**
     * 返回当前模块类型
     */
    int getModuleType();

    /**
     * 获取模块的视图
     */
    View getModuleView();

    /**
     * 定义一个描述模块的Object
     */
    Object getModuleTag();

    /**
     * 定义一个描述模块的Object
     */
    void setModuleTag(Object obj);

    /**
     * 返回模块标题栏视图
     */
    View getModuleTitleBar();

    /**
     * 获取模块的名称
     */
    String getModuleName();

    /**
     * 设置模块的名称
     */
    void setModuleName(String name);

    /**
     * 获取模块子标题的内容
     */
    String[] getModuleSubTitleContent();

    /**
     * 设置模块子标题的内容
     */
    void setModuleSubTitleContent(String... text);

    /**
     * 获取模块的adapter
     */
    BaseAdapter getModuleAdapter();

    /**
     * 设置模块adapter的数据列表
     */
    void setModuleDataList(ArrayList dataList);

    /**
     * 追加数据列表到模块的adapter的数据列表
     */
    void appendModuleDataList(ArrayList dataList);

    /**
     * 更新标题栏中的更多按钮视图的显示状态
     *
     * @param isShow 对应标题栏中更多按钮的显示状态
     */
    void setMoreListButtonShow(boolean isShow);

    /**
     * 设置模块的标题栏是否显示
     *
     * @param isShow <code>true</code>对应显示模块的标题栏,<code>false</code>对应隐藏模块的标题栏
     */
    void setModuleTitleShow(boolean isShow);

    /**
     * 设置模块的子标题栏是否显示
     */
    @Deprecated
    void setModuleSubtitleShow(boolean isShow);

    /**
     * 设置模块的更多按钮是否显示
     */

    void setMoreViewShow(boolean isShow);

    /**
     * 设置模块的数据是否显示
     *
     * @param isShow <code>true</code>对应显示模块数据,<code>false</code>对应隐藏模块数据
     */
    void setModuleDataShow(boolean isShow);
}
