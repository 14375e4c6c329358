/*
 * A custom bar that inflates a layout with a background, a left icon, a title, a right icon and a
 * bottom line, and fades them together from one alpha value. Callers first describe each of the
 * three sub-views with the configure methods, which store visibility and two resource ids in a
 * per-view configuration. setAlpha then paints the background white at that alpha. For each shown
 * sub-view it picks either the normal resource faded by alpha or, at exactly zero alpha with
 * showWhenAlphaZero set, the alternate resource at full opacity. update reapplies the last stored
 * alpha.
 */
package com.caldalor.gcs.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;

public class FloatingActionBarView extends RelativeLayout {

    private RelativeLayout mBackground;
    private TextView mTitle;
    private View mBottomLine;
    private ImageView mLeftIcon;
    private ImageView mRightIcon;

    private SubViewConfiguration mLeftIconConfiguration;
    private SubViewConfiguration mTitleConfiguration;
    private SubViewConfiguration mRightIconConfiguration;

    /**
     * Last alpha passed to setAlpha, kept so that update can repaint with it; it starts at 0, the
     * fully transparent state.
     */
    private float currentAlpha = 0.0f;

    public FloatingActionBarView(final Context context) {
        this(context, null);
    }

    public FloatingActionBarView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance inflates and binds its children before any
     * configure or setAlpha call can reach them.
     */
    public FloatingActionBarView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's views under this RelativeLayout,
        // which is why bindViews can find them on this view next.
        inflate(getContext(), R.layout.view_floating_action_bar, this);

        bindViews();

        setDefaultConfigurations();
    }

    private void bindViews() {
        mBackground = (RelativeLayout) findViewById(R.id.rl_background);
        mLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        mBottomLine = findViewById(R.id.v_bottom_line);
    }

    /**
     * Each sub-view starts hidden with -1 ids, so setAlpha skips all three until a configure
     * method sets show to true.
     */
    private void setDefaultConfigurations() {
        mLeftIconConfiguration = createDefaultConfiguration();
        mTitleConfiguration = createDefaultConfiguration();
        mRightIconConfiguration = createDefaultConfiguration();

        currentAlpha = 0f;
    }

    @NonNull
    private SubViewConfiguration createDefaultConfiguration() {
        final SubViewConfiguration result = new SubViewConfiguration();

        result.show = false;
        result.showWhenAlphaZero = false;
        result.resId = -1;
        result.alphaZeroResId = -1;

        return result;
    }

    /**
     * Visibility is applied at once, but the icon image is only loaded on the next setAlpha or
     * update, because which drawable is used depends on the current alpha.
     */
    public void configureLeftIcon(final boolean show,
                                  final boolean showWhenAlphaZero,
                                  @DrawableRes final int iconResId,
                                  @DrawableRes final int alphaZeroIconResId,
                                  @Nullable final OnClickListener onClickListener) {
        mLeftIconConfiguration.show = show;
        mLeftIcon.setVisibility(show ? VISIBLE : GONE);

        mLeftIconConfiguration.showWhenAlphaZero = showWhenAlphaZero;

        mLeftIconConfiguration.resId = iconResId;
        mLeftIconConfiguration.alphaZeroResId = alphaZeroIconResId;

        mLeftIcon.setOnClickListener(onClickListener);
    }

    public void configureTitle(final boolean show,
                               final boolean showWhenAlphaZero,
                               @StringRes final int titleResId,
                               @StringRes final int alphaZeroTitleResId,
                               @Nullable final OnClickListener onClickListener) {
        mTitleConfiguration.show = show;
        mTitle.setVisibility(show ? VISIBLE : GONE);

        mTitleConfiguration.showWhenAlphaZero = showWhenAlphaZero;

        mTitleConfiguration.resId = titleResId;
        mTitleConfiguration.alphaZeroResId = alphaZeroTitleResId;

        mTitle.setOnClickListener(onClickListener);
    }

    public void configureRightIcon(final boolean show,
                                   final boolean showWhenAlphaZero,
                                   @DrawableRes final int iconResId,
                                   @DrawableRes final int alphaZeroIconResId,
                                   @Nullable final OnClickListener onClickListener) {
        mRightIconConfiguration.show = show;
        mRightIcon.setVisibility(show ? VISIBLE : GONE);

        mRightIconConfiguration.showWhenAlphaZero = showWhenAlphaZero;

        mRightIconConfiguration.resId = iconResId;
        mRightIconConfiguration.alphaZeroResId = alphaZeroIconResId;

        findViewById(R.id.iv_right_icon).setOnClickListener(onClickListener);
    }

    /**
     * Call after configuring sub-views so their images and text match the stored alpha; otherwise
     * a newly shown sub-view stays empty until the next setAlpha.
     */
    public void update() {
        setAlpha(currentAlpha);
    }

    @Override
    public void setAlpha(@FloatRange(from = 0, to = 1) final float alpha) {
        currentAlpha = alpha;

        // Alpha 0..1 is scaled to 0..255 and truncated, e.g. 0.5 gives (int) 127.5 = 127, over an
        // opaque white colour.
        mBackground.setBackgroundColor(Color.argb((int) (0xFF * alpha), 0xFF, 0xFF, 0xFF));

        setIconAlpha(alpha, mLeftIcon, mLeftIconConfiguration);

        setTitleAlpha(alpha);

        setIconAlpha(alpha, mRightIcon, mRightIconConfiguration);

        mBottomLine.setAlpha(alpha);
    }

    private void setIconAlpha(@FloatRange(from = 0, to = 1) final float alpha,
                              @NonNull final ImageView imageView,
                              @NonNull final SubViewConfiguration configuration) {
        if (configuration.show) {
            // Float.compare treats only exactly 0f as zero, so 0.001 still takes the faded branch
            // and draws the normal resource at (int) 0.255 = 0.
            if (Float.compare(alpha, 0f) == 0
                    && configuration.showWhenAlphaZero) {
                final Drawable drawable = getResources().getDrawable(configuration.alphaZeroResId);
                imageView.setImageDrawable(drawable);
                imageView.getDrawable().setAlpha(0xFF);
            } else {
                final Drawable drawable = getResources().getDrawable(configuration.resId);
                // mutate gives this drawable its own state, so setting its alpha does not change
                // other drawables loaded from the same resource.
                imageView.setImageDrawable(drawable.mutate());
                imageView.getDrawable().setAlpha((int) (0xFF * alpha));
            }
        }
    }

    private void setTitleAlpha(@FloatRange(from = 0, to = 1) final float alpha) {
        if (mTitleConfiguration.show) {
            // Same zero test as for icons: only exactly 0 with showWhenAlphaZero swaps in the
            // alternate text at full opacity; otherwise the normal text fades with the given
            // alpha.
            if (Float.compare(alpha, 0f) == 0
                    && mTitleConfiguration.showWhenAlphaZero) {
                mTitle.setText(mTitleConfiguration.alphaZeroResId);
                // 当alpha为0的时候让文字显示
                mTitle.setAlpha(1.0f);
            } else {
                mTitle.setText(mTitleConfiguration.resId);
                mTitle.setAlpha(alpha);
            }
        }
    }

    /**
     * Per-sub-view state read by setAlpha: show gates any update at all, showWhenAlphaZero selects
     * the alternate resource at zero alpha, and the two ids are drawable or string resources
     * depending on the sub-view.
     */
    private class SubViewConfiguration {
        boolean show;
        boolean showWhenAlphaZero;

        int alphaZeroResId;
        int resId;
    }

}
