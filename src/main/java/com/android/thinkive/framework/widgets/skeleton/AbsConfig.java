package com.android.thinkive.framework.widgets.skeleton;

import android.support.annotation.NonNull;

/**
 * config for {@link AbsSkeletonView}
 * <br>
 * control basic features
 *
 * @see SkeletonImageView.Config
 * @see SkeletonView.Config
 */
public abstract class AbsConfig {
    @NonNull
    private AbsSkeletonView mSkeletonView;

    AbsConfig(@NonNull AbsSkeletonView skeletonView) {
        mSkeletonView = skeletonView;
    }

    /**
     * Applies the stored settings to the owning view and shows them again. Setters on a subclass
     * change nothing on screen until this is called.
     */
    public final void notifyConfigChanged() {
        mSkeletonView.showContent();
    }
}
