/*
 * Static helpers that tint either an ImageView's current drawable or a drawable loaded from
 * resources. The color comes as a color resource id, resolved through ContextCompat, or as a raw
 * ARGB int. The drawable helpers either tint a mutated copy and return it, or tint the drawable
 * loaded inside the call and return null.
 */
package com.jalvirex.android.quotation.views.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

/**
 * @Class Intro 染色着色工具
 */
public class TintUtil {

    /**
     * 源码ColorRes 染色ImageView
     *
     * @param imageView
     * @param tintColor 颜色值id eg: R.color.red
     */
    public static void tintImageViewByRes(ImageView imageView, @ColorRes int tintColor) {
        // The tint goes onto the drawable instance the view already holds, with no mutate;
        // setImageDrawable hands it back to the view.
        Drawable drawable = imageView.getDrawable();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(imageView.getContext(), tintColor));
        imageView.setImageDrawable(drawable);
    }

    /**
     * 源码ColorInt 染色ImageView
     *
     * @param imageView
     * @param tintColor 颜色值 eg: 0xFF0000
     */
    public static void tintImageViewByColor(ImageView imageView, @ColorInt int tintColor) {
        Drawable drawable = imageView.getDrawable();
        DrawableCompat.setTint(drawable, tintColor);
        imageView.setImageDrawable(drawable);
    }


    /**
     * 通过res染色Drawable资源
     *
     * @param context     eg: this
     * @param tintColor   eg: R.color.red
     * @param mDrawableId eg: R.drawable.ic_refresh_white_48px
     * isNeedCopy true 需要拷贝返回一个新的，false 则对原图染色
     */
    public static Drawable tintDrawableByRes(Context context, @DrawableRes int mDrawableId, @ColorRes int tintColor, boolean isNeedCopy) {
        Drawable mDraw = ContextCompat.getDrawable(context, mDrawableId);
        // The constant state lets newDrawable build a separate instance; when it is null, the
        // loaded drawable itself is wrapped instead.
        Drawable.ConstantState state = mDraw.getConstantState();
        Drawable mDrawClone = null;
        if (isNeedCopy) {
            // mutate gives the copy its own state, so tinting it does not carry over to other
            // drawables built from the same resource.
            mDrawClone = DrawableCompat.wrap(state == null ? mDraw : state.newDrawable()).mutate();
            // Bounds are set to the original intrinsic size, so the copy has a drawable size
            // without further setup.
            mDrawClone.setBounds(0, 0, mDraw.getIntrinsicWidth(), mDraw.getIntrinsicHeight());
        }
        DrawableCompat.setTint(isNeedCopy ? mDrawClone : mDraw, ContextCompat.getColor(context, tintColor));
        // Returns null when isNeedCopy is false; the tint then went only to the drawable loaded
        // within this call.
        return mDrawClone;
    }


    /**
     * 通过颜色值染色Drawable资源
     *
     * @param context     eg: this
     * @param tintColor   eg: 0xFFFFFF
     * @param mDrawableId eg: R.drawable.offline_topic_bg
     * isNeedCopy true 需要拷贝返回一个新的，false 则对原图染色
     */
    public static Drawable tintDrawableByColor(Context context, @DrawableRes int mDrawableId, @ColorInt int tintColor, boolean isNeedCopy) {
        Drawable mDraw = ContextCompat.getDrawable(context, mDrawableId);
        Drawable.ConstantState state = mDraw.getConstantState();
        Drawable mDrawClone = null;
        if (isNeedCopy) {
            // Same copy path as tintDrawableByRes; here the color is used as given instead of
            // being resolved from a resource.
            mDrawClone = DrawableCompat.wrap(state == null ? mDraw : state.newDrawable()).mutate();
            mDrawClone.setBounds(0, 0, mDraw.getIntrinsicWidth(), mDraw.getIntrinsicHeight());
        }
        DrawableCompat.setTint(isNeedCopy ? mDrawClone : mDraw, tintColor);
        return mDrawClone;
    }

}
