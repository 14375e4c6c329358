/*
 * Wraps a real TextView and a SkeletonTextBgView supplied by AbsSkeletonView's factory methods,
 * and shows the bar view until text arrives. configContentViews copies the Config onto both views:
 * explicit text settings go to the TextView, and the bar settings plus the TextView's current text
 * size go to the bar view. The measured size is the larger of the text and the stacked bars, so
 * switching from bars to text does not shrink the layout below the bars' height.
 */
package com.android.thinkive.framework.widgets.skeleton;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * skeleton text view: shows grey bars in place of the text until {@link #setText} gives it
 * content. The inner TextView takes the standard TextView attributes of the layout; settings made
 * through {@link Config} override them.
 */
public class SkeletonTextView extends AbsSkeletonView<TextView, SkeletonTextBgView, SkeletonTextView.Config> {

    public SkeletonTextView(@NonNull Context context) {
        this(context, null);
    }

    public SkeletonTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkeletonTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected TextView createContentView(@NonNull Context context, @Nullable AttributeSet attributeSet,
                                         @AttrRes int defStyleAttr) {
        // The layout's attributes and defStyleAttr are passed on, so standard TextView attributes
        // in XML reach the inner view.
        return new TextView(getContext(), attributeSet, defStyleAttr);
    }

    @NonNull
    @Override
    protected SkeletonTextBgView createSkeletonView(@NonNull Context context, @Nullable AttributeSet attributeSet,
                                                    @AttrRes int defStyleAttr) {
        // Receives the same attributes as the text view, so both are built from one layout
        // declaration.
        return new SkeletonTextBgView(getContext(), attributeSet, defStyleAttr);
    }

    @NonNull
    @Override
    protected Config createConfig(@Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        // The attribute set is not read here, so bar settings come only from the Constants
        // defaults and the Config setters.
        return new Config(this);
    }

    /**
     * Sets the text and shows it in place of the skeleton.
     */
    public void setText(@Nullable CharSequence text) {
        // The text is set before the switch, so the content view is never shown with stale text.
        mContentView.setText(text);
        showContentView();
    }

    @Nullable
    public CharSequence getText() {
        return mContentView.getText();
    }

    @Override
    protected void configContentViews() {
        // A separate flag is needed because every int is a valid color, including 0 (transparent),
        // so no value can mean "not set".
        if (mConfig.textColorSet) {
            mContentView.setTextColor(mConfig.textColor);
        }
        // Null gravity or ellipsize leaves whatever the layout attributes gave the TextView
        // untouched.
        if (mConfig.textGravity != null) {
            mContentView.setGravity(mConfig.textGravity.gravity);
        }
        if (mConfig.textEllipsize != null) {
            mContentView.setEllipsize(mConfig.textEllipsize.truncateAt);
        }
        // The bars take the text's gravity, or the default when none was set, and the TextView's
        // current text size in pixels, so the placeholder matches the text that will replace it.
        mSkeletonView.startConfig()
                .setTextGravity(mConfig.textGravity != null ? mConfig.textGravity : Constants.DEFAULT_TEXT_GRAVITY)
                .setTextSize(mContentView.getTextSize())
                .setLinesCount(mConfig.skeletonLinesCount)
                .setLineHeight(mConfig.skeletonLineHeight)
                .setLastLineWidthPercentage(mConfig.skeletonLastLineWidthPercentage)
                .setColor(mConfig.skeletonColor)
                .notifyConfigChanged();
    }

    @Override
    protected int getViewDesiredWidth() {
        // Reads the inner TextView's last measured width, so it is only meaningful after that view
        // has been measured.
        return mContentView.getMeasuredWidth();
    }

    @Override
    protected int getViewDesiredHeight() {
        // For example, 3 bar lines of 20 px give 60 px; if the text measures 48 px, the view asks
        // for 60 px.
        int textHeight = mContentView.getMeasuredHeight();
        int skeletonHeight = mConfig.skeletonLinesCount * mConfig.skeletonLineHeight;
        return Math.max(textHeight, skeletonHeight);
    }

    /**
     * Setters only store values and can be chained. Call notifyConfigChanged() to apply them.
     */
    public class Config extends AbsConfig {
        /**
         * Used only when textColorSet is true.
         */
        @ColorInt
        private int textColor;
        private boolean textColorSet;
        private TextGravity textGravity;
        private TextEllipsize textEllipsize;
        /**
         * Bar defaults from Constants, used until a setter overrides them.
         */
        private int skeletonLinesCount = Constants.DEFAULT_SKELETON_LINES_COUNT;
        private int skeletonLineHeight = Constants.DEFAULT_SKELETON_LINE_HEIGHT_IN_PIXELS;
        private float skeletonLastLineWidthPercentage = Constants.DEFAULT_SKELETON_LAST_LINE_WIDTH_PERCENTAGE;
        @ColorInt
        private int skeletonColor = Constants.DEFAULT_SKELETON_COLOR;

        /**
         * Package-private, so callers get their instance from createConfig rather than building
         * one.
         */
        Config(@NonNull AbsSkeletonView skeletonView) {
            super(skeletonView);
        }

        @NonNull
        public Config setTextColor(@ColorInt int textColor) {
            this.textColor = textColor;
            this.textColorSet = true;
            return this;
        }

        @NonNull
        public Config setTextGravity(@NonNull TextGravity textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        @NonNull
        public Config setTextEllipsize(@NonNull TextEllipsize textEllipsize) {
            this.textEllipsize = textEllipsize;
            return this;
        }

        @NonNull
        public Config setSkeletonLinesCount(int skeletonLinesCount) {
            this.skeletonLinesCount = skeletonLinesCount;
            return this;
        }

        @NonNull
        public Config setSkeletonLineHeight(int skeletonLineHeightInPixels) {
            this.skeletonLineHeight = skeletonLineHeightInPixels;
            return this;
        }

        @NonNull
        public Config setSkeletonLastLineWidthPercentage(float percentage) {
            this.skeletonLastLineWidthPercentage = percentage;
            return this;
        }

        @NonNull
        public Config setSkeletonColor(@ColorInt int skeletonColor) {
            this.skeletonColor = skeletonColor;
            return this;
        }
    }
}
