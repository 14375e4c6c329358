/*
 * Builds matching enter and exit animations for a view, each combining a vertical slide with a
 * fade that share one duration.
 */
package com.caldalor.gcs.gcsfoudation.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

    public static Animation createDownInAnimation(Context context, int fromYDelta, int duration) {
        AnimationSet set = new AnimationSet(context, null);
        // Fill-after keeps the view at its final offset and alpha once the set ends, so a view
        // faded out by the exit animation stays hidden.
        set.setFillAfter(true);
        Animation animation;
        // Offsets are in pixels: a fromYDelta of -100 starts the view 100 pixels above its place,
        // and it slides back down while alpha rises from 0 to 1.
        animation = new TranslateAnimation(0, 0, fromYDelta, 0);
        animation.setDuration(duration);
        set.addAnimation(animation);
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(duration);
        set.addAnimation(animation);
        return set;
    }

    public static Animation createUpOutAnimation(Context context, int toYDelta, int duration) {
        AnimationSet set = new AnimationSet(context, null);
        set.setFillAfter(true);
        Animation animation;
        // Mirror of the enter animation: it starts at rest and moves by toYDelta while fading out.
        animation = new TranslateAnimation(0, 0, 0, toYDelta);
        animation.setDuration(duration);
        set.addAnimation(animation);
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(duration);
        set.addAnimation(animation);
        return set;
    }
}
