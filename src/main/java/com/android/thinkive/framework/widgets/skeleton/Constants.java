/*
 * Holds the package's default values for skeleton views: image source, scale type, colors, and
 * text and skeleton-line metrics that configs start from when no attribute or setter supplies one.
 * The private constructor keeps the class from being instantiated.
 */
package com.android.thinkive.framework.widgets.skeleton;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

/**
 * constants
 */

final class Constants {
    private Constants() {
    }

    /**
     * -1 means "no image": SkeletonImageView clears its drawable instead of loading a resource
     * when its source equals this value.
     */
    @DrawableRes
    static final int DEFAULT_IMAGE_SRC = -1;
    @DrawableRes
    static final int DEFAULT_TEXT_DRAWABLE_START = -1;
    static final int DEFAULT_TEXT_MAX_LENGTH = -1;
    static final int DEFAULT_TEXT_LINES = 1;
    static final float DEFAULT_TEXT_SIZE_IN_PIXELS = 31f;
    static final float DEFAULT_TEXT_LINE_SPACING_MULTIPLIER = 1f;
    static final int DEFAULT_TEXT_LINE_SPACING_EXTRA = 0;
    static final int DEFAULT_TEXT_DRAWABLE_PADDING = 0;
    /**
     * The line count and line height in pixels are the starting values in
     * SkeletonTextBgView.Config that place and size the placeholder bars.
     */
    static final int DEFAULT_SKELETON_LINES_COUNT = 1;
    static final int DEFAULT_SKELETON_LINE_HEIGHT_IN_PIXELS = 37;
    /**
     * 1f makes the last bar as wide as the view, because the bar's right edge is this fraction
     * times the view width.
     */
    static final float DEFAULT_SKELETON_LAST_LINE_WIDTH_PERCENTAGE = 1f;
    /**
     * color code: 0xFF000000
     */
    @ColorInt
    static final int DEFAULT_TEXT_COLOR = 0xFF000000;
    /**
     * color code: 0xFFEEEEEE
     */
    @ColorInt
    static final int DEFAULT_SKELETON_COLOR = Color.parseColor("#FFEEEEEE");
    @NonNull
    static final TextGravity DEFAULT_TEXT_GRAVITY = TextGravity.START_TOP;
    @NonNull
    static final TextEllipsize DEFAULT_TEXT_ELLIPSIZE = TextEllipsize.NONE;
    @NonNull
    static final ImageScaleType DEFAULT_IMAGE_SCALE_TYPE = ImageScaleType.MATRIX;
}
