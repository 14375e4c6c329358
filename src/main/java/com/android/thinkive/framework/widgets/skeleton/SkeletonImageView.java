/*
 * Shows an ImageView over a flat color placeholder and switches between the two through
 * AbsSkeletonView. During construction the base class builds both views, then createConfig reads
 * the image source, scale type and placeholder color from XML attributes into a Config. Each later
 * showSkeleton, showContentView or Config.notifyConfigChanged runs configContentViews. That method
 * pushes the Config into the ImageView and the background view before visibility is toggled, so
 * setter changes take effect only on one of those calls.
 */
package com.android.thinkive.framework.widgets.skeleton;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.thinkive.framework.R;

/**
 * skeleton image view
 * <br>
 * support for attributes below:
 * <br>
 * - {@link R.attr#skeleton_imageSrc}
 * <br>- {@link R.attr#skeleton_imageScaleType}
 * <br>- {@link R.attr#skeleton_skeletonColor}
 */
public class SkeletonImageView extends AbsSkeletonView<ImageView, SkeletonImageBgView, SkeletonImageView.Config> {
    public SkeletonImageView(@NonNull Context context) {
        this(context, null);
    }

    public SkeletonImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    @NonNull
    protected ImageView createContentView(@NonNull Context context,
                                          @Nullable AttributeSet attributeSet,
                                          @AttrRes int defStyleAttr) {
        // The ImageView gets the same attribute set and default style as this view, so standard
        // ImageView attributes written on this element also apply to it.
        return new ImageView(getContext(), attributeSet, defStyleAttr);
    }

    @Override
    @NonNull
    protected SkeletonImageBgView createSkeletonView(@NonNull Context context,
                                                     @Nullable AttributeSet attributeSet,
                                                     @AttrRes int defStyleAttr) {
        return new SkeletonImageBgView(getContext(), attributeSet, defStyleAttr);
    }

    @Override
    @NonNull
    protected Config createConfig(@Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        Config result = new Config(this);
        // Attributes are resolved against the theme with defStyleAttr and no default style
        // resource. The array is recycled once the three values are copied out.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attributeSet, R.styleable.SkeletonImageView, defStyleAttr, 0);
        result.imageSrc = typedArray.getResourceId(R.styleable.SkeletonImageView_skeleton_imageSrc, Constants.DEFAULT_IMAGE_SRC);
        // The scale type is read as an int code. When the attribute is absent, the default's code
        // (MATRIX) is used, and unknown codes also map to MATRIX through valueOf.
        result.imageScaleType = ImageScaleType.valueOf(
                typedArray.getInt(
                        R.styleable.SkeletonImageView_skeleton_imageScaleType,
                        Constants.DEFAULT_IMAGE_SCALE_TYPE.value));
        result.skeletonColor = typedArray.getColor(
                R.styleable.SkeletonImageView_skeleton_skeletonColor, Constants.DEFAULT_SKELETON_COLOR);
        typedArray.recycle();
        return result;
    }

    @Override
    protected void configContentViews() {
        configImageView();
        // The skeleton background keeps its own color field. Each time the contents are
        // configured, the current color is copied into it and that view is invalidated.
        mSkeletonView.startConfig()
                .setColor(mConfig.skeletonColor)
                .notifyConfigChanged();
    }

    private void configImageView() {
        setImageSrc();
        setImageScaleType();
    }

    private void setImageSrc() {
        // -1, the default when no source attribute is set, clears the drawable. Any other id is
        // loaded as a resource, so an id set through setImageSrc replaces whatever was shown.
        if (Constants.DEFAULT_IMAGE_SRC == mConfig.imageSrc) {
            mContentView.setImageDrawable(null);
        } else {
            mContentView.setImageResource(mConfig.imageSrc);
        }
    }

    private void setImageScaleType() {
        switch (mConfig.imageScaleType) {
            case CENTER:
                mContentView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case CENTER_CROP:
                mContentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case CENTER_INSIDE:
                mContentView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case FIT_CENTER:
                mContentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case FIT_START:
                mContentView.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case FIT_END:
                mContentView.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case FIT_XY:
                mContentView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case MATRIX:
                mContentView.setScaleType(ImageView.ScaleType.MATRIX);
                break;
            // All eight constants are listed above; this branch matches the MATRIX fallback used
            // by ImageScaleType.valueOf.
            default:
                mContentView.setScaleType(ImageView.ScaleType.MATRIX);
                break;
        }
    }

    @Override
    protected int getViewDesiredWidth() {
        // Reports the content view's size from its last layout, which onMeasure in the base class
        // uses as the desired size. Before the first layout this is 0.
        return mContentView.getWidth();
    }

    @Override
    protected int getViewDesiredHeight() {
        return mContentView.getHeight();
    }

    /**
     * Holds the values applied by configContentViews. The setters only store and chain; a change
     * appears after notifyConfigChanged, inherited from AbsConfig, re-runs showContent on the
     * owning view.
     */
    public class Config extends AbsConfig {
        @DrawableRes
        private int imageSrc;
        private ImageScaleType imageScaleType;
        @ColorInt
        private int skeletonColor;

        Config(@NonNull AbsSkeletonView skeletonView) {
            super(skeletonView);
        }

        @NonNull
        public Config setImageSrc(@DrawableRes int imageSrc) {
            this.imageSrc = imageSrc;
            return this;
        }

        @NonNull
        public Config setImageScaleType(@NonNull ImageScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
            return this;
        }

        @NonNull
        public Config setSkeletonColor(@ColorInt int skeletonColor) {
            this.skeletonColor = skeletonColor;
            return this;
        }
    }
}
