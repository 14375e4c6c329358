/*
 * Wraps a bottom menu dialog that ActionSheetHelper builds from a list of labels, and exposes
 * show, dismiss and isShowing on it. Item clicks go to a standard AdapterView listener.
 */
package com.caldalor.gcs.common.widget.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.caldalor.gcs.common.widget.ActionSheetHelper;

import java.util.List;

/**
 * 从底部弹出、盖在页面上的菜单（如“拍照”“从相册选择”），点菜单项交给 OnItemClickListener（由它关闭）。
 */
public class CoverViewDialog {

    private final android.app.Dialog mDialog;

    public CoverViewDialog(Context context, List<String> menuList, final AdapterView.OnItemClickListener onItemClickListener) {
        // The list is copied into an array once here, so later changes to menuList do not change
        // the menu.
        mDialog = ActionSheetHelper.createMoreChoiceAlertNoTitle(context, menuList.toArray(new String[0]),
                new ActionSheetHelper.DialogOnItemClickListener() {
                    @Override
                    public void onItemClickListener(View v, int position) {
                        if (onItemClickListener != null) {
                            // There is no AdapterView here, so parent is null, and the position is
                            // also passed as the id.
                            onItemClickListener.onItemClick(null, v, position, position);
                        }
                    }
                });
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
