/*
 * Callback that hands a list of DetailPlateBean items to be shown, through showDate.
 */
package com.jalvirex.android.quotation.interfaces;

import aqf.bean.DetailPlateBean;

import java.util.ArrayList;

public interface IPlateDialogShowCallBack {
    void showDate(ArrayList<DetailPlateBean> detailPlateBeanArrayList);

}
