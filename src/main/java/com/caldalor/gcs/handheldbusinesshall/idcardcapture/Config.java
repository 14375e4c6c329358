/*
 * Holds the constants for the ID card capture overlay: the share of the frame image taken by its
 * border on each side, the overlay colours, the hint text size, and the hint strings and frame
 * drawables for each card side. It only groups constants and cannot be instantiated.
 */
package com.caldalor.gcs.handheldbusinesshall.idcardcapture;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

import com.caldalor.gcs.R;

/*package*/ final class Config {
    /*package*/ static final float COVER_FRAMEWORK_HORIZONTAL_SINGLE_BORDER_PERCENTAGE = 0.1252f;
    /*package*/ static final float COVER_FRAMEWORK_VERTICAL_SINGLE_BORDER_PERCENTAGE = 0.13333f;

    /**
     * Alpha 0x99 (153 of 255) makes the side bands about 60% opaque black.
     */
    @ColorInt
    /*package*/ static final int COVER_FRAMEWORK_BORDER_COLOR = Color.parseColor("#99000000");

    /**
     * A dimension resource id, not a pixel value; IdCardCaptureCoverView turns it into pixels with
     * getDimensionPixelSize.
     */
    @DimenRes
    /*package*/ static final int HINT_TEXT_SIZE = R.dimen.SP_26PX;
    /**
     * The same 0x99 alpha as the border, in white, so the hints show over the dark bands.
     */
    @ColorInt
    /*package*/ static final int HINT_TEXT_COLOR = Color.parseColor("#99FFFFFF");

    /*package*/ static final int TOP_HINT_STRING_RES_AVATAR_SIDE = R.string.id_card_capture_top_hint_avatar_side;
    /*package*/ static final int BOTTOM_HINT_STRING_RES_NATIONAL_EMBLEM_SIDE = R.string.id_card_capture_bottom_hint_national_emblem_side;
    /*package*/ static final int TOP_HINT_STRING_RES_NATIONAL_EMBLEM_SIDE = R.string.id_card_capture_top_hint_national_emblem_side;
    /*package*/ static final int BOTTOM_HINT_STRING_RES_AVATAR_SIDE = R.string.id_card_capture_bottom_hint_avatar_side;

    /**
     * The cover view scales this image to fit and derives the card window from the border
     * percentages above.
     */
    @DrawableRes
    /*package*/ static final int COVER_FRAMEWORK_DRAWABLE_RES_AVATAR_SIDE = R.drawable.bg_id_card_capture_cover_framework_avatar_side;
    @DrawableRes
    /*package*/ static final int COVER_FRAMEWORK_DRAWABLE_RES_NATIONAL_EMBLEM_SIDE = R.drawable.bg_id_card_capture_cover_framework_national_emblem_side;

    /**
     * Private so the class is used only for its static constants.
     */
    private Config() {
    }
}
