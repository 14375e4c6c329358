/*
 * Caches one Typeface per asset path in a static map; the first request loads the font from the
 * context's assets and later requests return the cached instance whatever context is passed.
 */
package com.caldalor.gcs.gcsfoudation.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * 描述：TypeFaceUtil
 */

public class TypeFaceUtil {
    /**
     * Path relative to the assets folder, used as both the asset name and the cache key.
     */
    public static String TYPEFACE_HQ_ICON = "fonts/hq_icon.ttf";
    private static HashMap<String, Typeface> typefaceMap = new HashMap<>();
    public static Typeface getTypeface(Context context, String typeface) {
        // For example, the first call with TYPEFACE_HQ_ICON loads the font file, and every later
        // call returns that same object.
        if (!typefaceMap.containsKey(typeface)) {
            typefaceMap.put(typeface, Typeface.createFromAsset(context.getAssets(), typeface));
        }
        return typefaceMap.get(typeface);
    }
}
