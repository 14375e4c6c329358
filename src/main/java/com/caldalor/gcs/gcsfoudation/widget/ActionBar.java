/*
 * Holds the shared types for bottom action menus: a listener told either that an item was clicked,
 * with its position and the item itself, or that cancel was pressed, and a menu item carrying a
 * name, an optional drawable id and an untyped extra value. The shorter constructors leave the
 * drawable id at zero and the extra value null.
 */
package com.caldalor.gcs.gcsfoudation.widget;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

public class ActionBar {

    public interface OnMenuItemClickListener{
        /**
         * 点击普通item后的回调
         * @param position
         * @param menuItem
         */
        void onMenuItemClicked(int position, MenuItem menuItem);

        /**
         * 点击cancel后的回调
         */
        void onCancelItemClicked();
    }

    public static class MenuItem {
        public String menuName;
        @DrawableRes
        public int menuResId;
        public Object menuSpecAttr;

        public MenuItem(@NonNull String menuName, @DrawableRes int menuResId, Object menuSpecAttr) {
            this.menuName = menuName;
            this.menuResId = menuResId;
            this.menuSpecAttr = menuSpecAttr;
        }

        public MenuItem(@NonNull String menuName, Object menuSpecAttr) {
            this.menuName = menuName;
            this.menuSpecAttr = menuSpecAttr;
        }

        public MenuItem(@NonNull String menuName) {
            this.menuName = menuName;
        }
    }

}
