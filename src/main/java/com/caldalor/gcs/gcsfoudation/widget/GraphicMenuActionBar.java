/*
 * Bottom-anchored dialog showing an optional title, a four-column grid of icon-and-label menu
 * items and a cancel button. init inflates the layout, wires cancel, attaches the grid with its
 * adapter and stretches the window to full width at the bottom of the screen. Callers then hand in
 * the item list, a title and a listener in any order, since the listener is read only when a click
 * happens. Tapping an item dismisses the dialog and reports its position and item; cancel cancels
 * the dialog and reports onCancelItemClicked.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalor.gcs.gcsfoudation.R;

import java.util.List;

/**
 * 底部弹出图文菜单
 */

public class GraphicMenuActionBar extends Dialog{

    private RecyclerView mRecyclerView;
    private GraphicMenuRecyclerAdapter mAdapter;
    private String mTitle;
    private TextView tvTitleView;

    /**
     * Shared by the cancel button and every grid item; null means clicks only close the dialog.
     */
    private ActionBar.OnMenuItemClickListener mClickListener;

    public GraphicMenuActionBar(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public GraphicMenuActionBar(@NonNull Context context) {
        // Uses a fixed style when the caller gives none.
        this(context, R.style.dialog_anim_bottomTransAnim);
    }

    // 测量时最多累加两行子项的高度
    private GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false) {
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int width = GraphicMenuActionBar.this.mRecyclerView.getMeasuredWidth();
            int height = GraphicMenuActionBar.this.mRecyclerView.getMeasuredHeight();
            int widthPadding;
            int heightPadding;
            int myMeasureLineHeight = 0;
            int itemCount = state.getItemCount();
            int line = 0;
            for (int i = 0; i < itemCount; i++) {
                View view = recycler.getViewForPosition(i);
                if (view != null) {
                    if (i % 3 == 0 && line < 2) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                        widthPadding = this.getPaddingLeft() + this.getPaddingRight();
                        heightPadding = this.getPaddingTop() + this.getPaddingBottom();
                        int wSpec = ViewGroup.getChildMeasureSpec(widthSpec, widthPadding, p.width);
                        int hSpec = ViewGroup.getChildMeasureSpec(heightSpec, heightPadding, p.height);

                        view.measure(wSpec, hSpec);
                        myMeasureLineHeight += view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        line++;
                    }
                    recycler.recycleView(view);
                }
            }
            setMeasuredDimension(width, height == 0 ? myMeasureLineHeight : Math.min(height, myMeasureLineHeight));
        }
    };

    private void init() {
        Context context = getContext();
        // Inflated without a parent, so the size comes from the layout params given to
        // setContentView below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.actionbar_layout_graphic_menu, null);

        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is cancelled before the listener runs, so the listener sees it
                // already closing.
                cancel();
                if (null != mClickListener) {
                    mClickListener.onCancelItemClicked();
                }
            }
        });

        setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvTitleView = inflate.findViewById(R.id.dialog_title);

        // RecyclerView初始化
        mRecyclerView = inflate.findViewById(R.id.list_bottom_menu);
        // Four columns: eight items, for example, fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mAdapter = new GraphicMenuRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        Window dialogWindow = getWindow();
        // Bottom gravity plus a MATCH_PARENT width keeps the dialog as a full-width sheet at the
        // screen's bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        onWindowAttributesChanged(lp);
        // A touch outside the sheet cancels it without calling the listener.
        this.setCanceledOnTouchOutside(true);

    }

    public void setMenuList(List<ActionBar.MenuItem> menuList) {
        // The adapter is created in init, so after construction this always forwards.
        if (mAdapter != null) {
            mAdapter.setMenuList(menuList);
        }
    }

    public void updateMenuItem(int position, ActionBar.MenuItem item) {
        if (mAdapter != null) {
            mAdapter.updateMenu(position, item);
        }
    }

    public void setMenuItemClickListener(ActionBar.OnMenuItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Writes straight into the title view found in init; the text is also kept in mTitle.
     */
    public void setTitle(@NonNull String title) {
        mTitle = title;
        if (tvTitleView != null) {
            tvTitleView.setText(title);
        }
    }

    /**
     * Non-static so its click handlers can dismiss the dialog and read the current listener.
     */
    public class GraphicMenuRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<ActionBar.MenuItem> menuList;

        public void setMenuList(List<ActionBar.MenuItem> menuList) {
            // The caller's list is kept by reference, not copied, and the whole grid is redrawn.
            this.menuList = menuList;
            notifyDataSetChanged();
        }
        public void updateMenu(int position, ActionBar.MenuItem item) {
            // A null list or a null slot makes this a no-op, so a null entry can never be replaced
            // here; a position outside the list makes get throw.
            if (null == menuList || menuList.get(position) == null) {
                return;
            }
            menuList.set(position, item);
            notifyItemChanged(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root's layout_ attributes are dropped and the
            // RecyclerView supplies its own default params.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_graphic_item, null);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // A null entry returns early, so a recycled holder keeps showing whatever it was last
            // bound to.
            if (menuList == null || menuList.get(position) == null) {
                return;
            }
            final ActionBar.MenuItem item = menuList.get(position);
            ((ViewHolder)holder).nameView.setText(item.menuName);
            ((ViewHolder)holder).imageView.setImageResource(item.menuResId);
            ((ViewHolder)holder).itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position and item are those captured at bind time; the dialog is
                    // dismissed before the listener hears of the click.
                    dismiss();
                    if (mClickListener != null) {
                        mClickListener.onMenuItemClicked(position, item);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty grid.
            return menuList == null ? 0 : menuList.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public ImageView imageView;
            public View itemContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                // The three child views are looked up once per holder and reused on every bind.
                nameView = itemView.findViewById(R.id.tv_menu_name);
                imageView = itemView.findViewById(R.id.img_menu_image);
                itemContainer = itemView.findViewById(R.id.view_menu_container);
            }
        }
    }
}
