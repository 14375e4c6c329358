/*
 * Callbacks to show or hide editing and switch between sort and normal.
 */
package com.jalvirex.android.quotation.pageinterface;

public interface OptionalFragmentSortInterface {
    void showEdit(boolean isShow);
    void sort();
    void normal();
}
