/*
 * Holds the settings of one menu button; SwipeMenuListView reads them when it builds a row's
 * buttons and skips those left unset.
 */
package com.caldalor.gcs.gcsfoudation.view.swipebacklistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a {@link SwipeMenu}: its title, colours, text size (sp) and width (px).
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String title;
    /**
     * 0 keeps the button's default text colour.
     */
    private int titleColor;
    /**
     * In sp; 0 or less keeps the default text size.
     */
    private int titleSize;
    private Drawable background;
    /**
     * Drawn above the title when set.
     */
    private Drawable icon;
    /**
     * Button width in px; the widths of a menu add up to how far its row can slide.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
