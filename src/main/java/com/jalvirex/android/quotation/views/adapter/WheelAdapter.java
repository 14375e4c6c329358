package com.jalvirex.android.quotation.views.adapter;

/**
 * Interface adapter
 * 
 */
public interface WheelAdapter {
   
    // 获取项
    String getItem( int index );
    
    // 获取长度
    int getItemsCount();
    
    // 获取最大长度
    int getMaximumLength();
}
