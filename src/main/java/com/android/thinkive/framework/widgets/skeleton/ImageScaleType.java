/*
 * Lists image scale modes, each tied to an int code so that an integer attribute value can be
 * turned back into a constant. SkeletonImageView maps each constant to the ImageView.ScaleType of
 * the same name.
 */
package com.android.thinkive.framework.widgets.skeleton;

import android.support.annotation.NonNull;

/**
 * image scale type
 */
public enum ImageScaleType {
    /**
     * 1
     */
    CENTER(1),
    /**
     * 2
     */
    CENTER_CROP(2),
    /**
     * 3
     */
    CENTER_INSIDE(3),
    /**
     * 4
     */
    FIT_CENTER(4),
    /**
     * 5
     */
    FIT_START(5),
    /**
     * 6
     */
    FIT_END(6),
    /**
     * 7
     */
    FIT_XY(7),
    /**
     * 8
     */
    MATRIX(8);

    /**
     * The int code of the constant. createConfig passes the default's code as the fallback when it
     * reads the scale type attribute.
     */
    int value;

    ImageScaleType(int value) {
        this.value = value;
    }

    /**
     * returns {@link ImageScaleType} by value / attrs.xml declaration
     *
     * @param value value attrs.xml declaration means
     * @return {@link ImageScaleType}
     */
    @NonNull
    static ImageScaleType valueOf(int value) {
        // Unlike the enum's built-in valueOf(String), this overload maps the int code: 1 gives
        // CENTER and 8 gives MATRIX. Any code outside 1 to 8, such as 0 or 9, falls back to
        // MATRIX, so the result is never null.
        ImageScaleType result;
        switch (value) {
            case 1:
                result = CENTER;
                break;
            case 2:
                result = CENTER_CROP;
                break;
            case 3:
                result = CENTER_INSIDE;
                break;
            case 4:
                result = FIT_CENTER;
                break;
            case 5:
                result = FIT_START;
                break;
            case 6:
                result = FIT_END;
                break;
            case 7:
                result = FIT_XY;
                break;
            case 8:
                result = MATRIX;
                break;
            default:
                result = ImageScaleType.MATRIX;
                break;
        }
        return result;
    }
}
