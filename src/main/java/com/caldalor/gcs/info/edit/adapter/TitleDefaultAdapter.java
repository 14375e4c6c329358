/*
 * Feeds a list view with the fixed info columns, using the same row layout as the editable list
 * but locking every row. Each row's check box is checked and disabled, and its drag handle is
 * hidden. The list is held by reference, so the caller must call notifyDataSetChanged after
 * changing it.
 */
package com.caldalor.gcs.info.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.info.edit.bean.InfoBean;

import java.util.List;

/**
 * 固定栏目列表：与可选栏目同样的行，但总是选中、不能取消也不能拖动。
 */
public class TitleDefaultAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied; it may be null, which getCount treats as an empty list.
     */
    private final List<InfoBean> mList;
    private final LayoutInflater mInflater;

    public TitleDefaultAdapter(Context context, List<InfoBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only reached for positions below getCount, so a null list does not get here from the
        // list view.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every piece of row state is set again below so a reused
        // row never shows an older row's state.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_edit_option, parent, false);
        }
        InfoBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.item_edit_option_title)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_edit_option_summary)).setText(bean.getSummary());
        CheckBox check = (CheckBox) convertView.findViewById(R.id.item_edit_option_check);
        check.setChecked(true);
        check.setEnabled(false);
        // INVISIBLE rather than GONE keeps the space the handle takes, so the row layout does not
        // shift.
        convertView.findViewById(R.id.item_edit_option_drag).setVisibility(View.INVISIBLE);
        // Only the last row hides its divider; with 3 items, only position 2 has none.
        convertView.findViewById(R.id.line_info_edit)
                .setVisibility(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }
}
