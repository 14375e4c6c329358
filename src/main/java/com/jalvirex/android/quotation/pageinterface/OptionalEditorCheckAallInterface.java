/*
 * Callbacks reporting that all items, not all items, or one id were checked.
 */
package com.jalvirex.android.quotation.pageinterface;

public interface OptionalEditorCheckAallInterface {
    void checkedNotAll();
    void checkedAll();
    void checkedId(int id);
}
