/*
 * Shows a list of menu items in a full-width dialog anchored to the bottom of the window, with a
 * cancel button. The type chooses between two layouts and, in the adapter, a second row style with
 * a divider, an arrow and left-aligned padded text. Tapping an item dismisses the dialog and then
 * reports the position and item to the listener. The cancel button cancels first and then calls
 * onCancelItemClicked. The listener is optional and can be set after construction, because the
 * click handlers read mClickListener only when a click happens.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.gcsfoudation.R;

import java.util.List;

public class TextMenuActionBar extends Dialog {
    public static final int ACTIONBAR_TYPE_FUNCTION = 0;
    public static final int ACTIONBAR_TYPE_PROTOCOL = 1;

    BottomSheetListAdapter mAdapter;

    /**
     * init reads this to pick the layout and the adapter's row style, so the main constructor
     * assigns it before calling init.
     */
    private int mType = ACTIONBAR_TYPE_FUNCTION;
    private ActionBar.OnMenuItemClickListener mClickListener;

    public TextMenuActionBar(@NonNull Context context, int themeResId,int type,List<ActionBar.MenuItem> menuList) {
        super(context,themeResId);
        this.mType = type;
        init(menuList);
    }
    /**
     * The shorter constructors both delegate to the main one with the bottom slide theme; this one
     * also fixes the type to ACTIONBAR_TYPE_FUNCTION.
     */
    public TextMenuActionBar(@NonNull Context context, List<ActionBar.MenuItem> menuList) {
        this(context,R.style.dialog_anim_bottomTransAnim,ACTIONBAR_TYPE_FUNCTION,menuList);
    }
    public TextMenuActionBar(@NonNull Context context,int type, List<ActionBar.MenuItem> menuList) {
        this(context,R.style.dialog_anim_bottomTransAnim,type,menuList);
    }

    private void init(List<ActionBar.MenuItem> menuList) {
        int layoutId = R.layout.actionbar_layout_function;
        // Every type other than ACTIONBAR_TYPE_PROTOCOL uses the function layout.
        if (mType == ACTIONBAR_TYPE_PROTOCOL) {
            layoutId = R.layout.actionbar_layout_protocol;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel runs before the listener, so the callback runs after the dialog has begun
                // closing.
                cancel();
                if (mClickListener!=null) mClickListener.onCancelItemClicked();
            }
        });

        ListView mListView = (ListView) contentView.findViewById(R.id.list_bottom_menu);
        mAdapter = new BottomSheetListAdapter(mType);
        mAdapter.setMenuList(menuList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The item is looked up by the tapped position; a null item or a null listener
                // skips the callback.
                ActionBar.MenuItem item = (ActionBar.MenuItem) mAdapter.getItem(position);
                if (mClickListener!=null&&item != null)
                    mClickListener.onMenuItemClicked(position, item);
            }
        });

        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gravity BOTTOM plus a MATCH_PARENT width makes the dialog span the bottom edge of the
        // screen.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    public void setMenuList(List<ActionBar.MenuItem> menuList) {
        if (mAdapter != null) {
            mAdapter.setMenuList(menuList);
        }
    }

    public void setMenuItemClickListener(ActionBar.OnMenuItemClickListener listener) {
        this.mClickListener = listener;
    }

    private static class BottomSheetListAdapter extends BaseAdapter {
        List<ActionBar.MenuItem> menuList;
        public int type;

        public BottomSheetListAdapter(int type) {
            this.type = type;
        }

        /**
         * Stores the list as given and refreshes the rows; a null list counts as empty.
         */
        public void setMenuList(List<ActionBar.MenuItem> list) {
            this.menuList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return menuList == null ? 0 : menuList.size();
        }

        @Override
        public Object getItem(int position) {
            return menuList == null ? null : menuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                convertView = from.inflate(R.layout.list_item_bottom_actionbar, parent, false);
                holder = new ViewHolder();
                holder.tvMenu = (TextView) convertView.findViewById(R.id.tv_menu);
                holder.imgArrow = (ImageView) convertView.findViewById(R.id.img_arrow);
                holder.divider = convertView.findViewById(R.id.divider);
                // Type 1 equals ACTIONBAR_TYPE_PROTOCOL. This styling is applied only when a row
                // is first inflated, and recycled rows keep the style they were built with.
                if (type == 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                    holder.imgArrow.setVisibility(View.VISIBLE);
                    holder.tvMenu.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    int padding = ScreenUtil.dpToPx(parent.getContext(), 20);
                    holder.tvMenu.setPadding(padding, 0, padding, 0);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the text is bound for each position; with a null list getCount is 0, so no row
            // is requested.
            ActionBar.MenuItem menuItem = (ActionBar.MenuItem) getItem(position);
            holder.tvMenu.setText(menuItem.menuName);
            return convertView;
        }

        static class ViewHolder {
            TextView tvMenu;
            ImageView imgArrow;
            View divider;
        }
    }
}
