package com.android.thinkive.framework.widgets.skeleton;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.thinkive.framework.R;
import com.android.thinkive.framework.utils.CommonAnimationUtils;
import com.android.jalvirex.framework.utils.CommonViewUtil;

/**
 * skeleton screen view
 * <br>
 * contains {@link #mContentView} and {@link #mSkeletonView}
 * <br>
 * {@link #mSkeletonView} is behind {@link #mContentView}
 * <br>
 * #showSkeleton() to show {@link #mSkeletonView}
 * <br>
 * #showContentView() to show {@link #mContentView}
 * <br><br>
 * SUBCLASS MUST implements the below methods:
 * <br>
 * - {@link #getViewDesiredWidth()}
 * <br>- {@link #getViewDesiredHeight()}
 * <br>- {@link #createContentView(Context, AttributeSet, int)}
 * <br>- {@link #createSkeletonView(Context, AttributeSet, int)}
 * <br>- {@link #createConfig(AttributeSet, int)}
 * <br>- {@link #configContentViews()}
 *
 * @param <ContentView>  real content view
 * @param <SkeletonView> skeleton view
 * @param <Config>       config for the view
 */
abstract class AbsSkeletonView<ContentView extends View, SkeletonView extends View, Config extends AbsConfig>
        extends FrameLayout {

    protected ContentView mContentView;
    protected SkeletonView mSkeletonView;
    protected Config mConfig;

    private Point mViewDesiredDimension;
    private Point mViewMeasuredDimension;

    private boolean mShowSkeleton = true;
    /**
     * true: content view is already shown
     * <br>
     * false: content view is not shown yet
     */
    private boolean mContentViewShowing = false;

    /**
     * init() runs the abstract factories before any subclass field initializer or constructor body
     * has run. Overrides of createContentView, createSkeletonView and createConfig must not rely
     * on subclass fields.
     */
    public AbsSkeletonView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    public AbsSkeletonView(@NonNull Context context) {
        this(context, null);
    }

    public AbsSkeletonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initialization
     *
     * @param attributeSet attribute set
     * @param defStyleAttr default style
     */
    private void init(@Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        // The layout is inflated first, so the two views added next sit above anything it
        // contains.
        inflate(getContext(), R.layout.view_abs_skeleton, this);
        // add views
        addViews(attributeSet, defStyleAttr);

        // create config
        mConfig = createConfig(attributeSet, defStyleAttr);

        // Allocated once and reused by every onMeasure pass, so measuring allocates nothing.
        mViewDesiredDimension = new Point();
        mViewMeasuredDimension = new Point();
    }

    /**
     * add content view and skeleton view
     *
     * @param attributeSet attribute set
     * @param defStyleAttr default style
     */
    private void addViews(@Nullable AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        // Both children get the same attribute set as this view.
        mContentView = createContentView(getContext(), attributeSet, defStyleAttr);
        mSkeletonView = createSkeletonView(getContext(), attributeSet, defStyleAttr);
        // A FrameLayout draws children in the order they were added. The skeleton is added first,
        // so it lies behind the content.
        addView(mSkeletonView);
        addView(mContentView);
    }

    /**
     * Sets the flag and then reconfigures and redraws both layers.
     */
    public final void showSkeleton() {
        setShowSkeleton(true);
    }

    /**
     * controls whether to show skeleton view or not
     *
     * @param showSkeleton whether to show skeleton view or not
     */
    protected final void setShowSkeleton(boolean showSkeleton) {
        mShowSkeleton = showSkeleton;
        showContent();
    }

    /**
     * show content views (content view and skeleton view)
     */
    final void showContent() {
        // Children are configured before visibility changes, so the content already carries its
        // settings when it appears.
        configContentViews();
        toggleViewsVisibility();
    }

    /**
     * toggle content view and skeleton view
     */
    private void toggleViewsVisibility() {
        // mContentViewShowing records whether the content is already visible. Only the first
        // switch from skeleton to content fades. Later calls set visibility directly, and showing
        // the skeleton resets the flag so the next reveal fades again.
        if (mShowSkeleton) {
            // show skeleton view
            mContentView.setVisibility(View.INVISIBLE);
            mSkeletonView.setVisibility(View.VISIBLE);
            mContentViewShowing = false;
        } else {
            if (mContentViewShowing) {
                // content view is already showing, use visibility
                mContentView.setVisibility(View.VISIBLE);
                mSkeletonView.setVisibility(View.INVISIBLE);
                mContentViewShowing = true;
            } else {
                // skeleton view is showing now, fade to content view
                CommonAnimationUtils.fadeInFadeOut(mContentView, mSkeletonView, true);
                mContentViewShowing = true;
            }
        }
    }

    /**
     * to configure skeleton views
     *
     * @return config object for the view
     */
    public final Config startConfig() {
        // Returns the one shared config object. Its changes take effect only after
        // notifyConfigChanged().
        return mConfig;
    }

    /**
     * to show content view only
     *
     * @return content view
     */
    @NonNull
    public final ContentView showContentView() {
        // Clears the skeleton flag. The first reveal after the skeleton fades in; repeated calls
        // only reconfigure.
        mShowSkeleton = false;
        showContent();
        return mContentView;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the content is measured with the incoming specs: the skeleton view would take all
        // of an AT_MOST spec, and the frame would then stretch the content to it.
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        mViewDesiredDimension.x = getViewDesiredWidth();
        mViewDesiredDimension.y = getViewDesiredHeight();
        // Fills mViewMeasuredDimension from the parent's specs and the desired size, and it is
        // read on the next lines.
        CommonViewUtil.calculateMeasuredDimension(widthMeasureSpec, heightMeasureSpec,
                mViewDesiredDimension, mViewMeasuredDimension);
        setMeasuredDimension(mViewMeasuredDimension.x, mViewMeasuredDimension.y);
        // Children are measured EXACTLY at this view's final size, so both layers are always the
        // same size.
        int widthSpec = MeasureSpec.makeMeasureSpec(mViewMeasuredDimension.x, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(mViewMeasuredDimension.y, MeasureSpec.EXACTLY);
        measureChildren(widthSpec, heightSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Child bounds are in this view's own coordinates. With left 10 and right 110, both
            // children span 0..100. Children are laid out again only when this view's bounds
            // change.
            mContentView.layout(0, 0, right - left, bottom - top);
            mSkeletonView.layout(0, 0, right - left, bottom - top);
        }
    }

    /**
     * Read on every onMeasure as the size to request within the parent's specs.
     */
    protected abstract int getViewDesiredWidth();

    protected abstract int getViewDesiredHeight();

    @NonNull
    protected abstract ContentView createContentView(@NonNull Context context,
                                                     @Nullable AttributeSet attributeSet,
                                                     @AttrRes int defStyleAttr);

    @NonNull
    protected abstract SkeletonView createSkeletonView(@NonNull Context context,
                                                       @Nullable AttributeSet attributeSet,
                                                       @AttrRes int defStyleAttr);

    @NonNull
    protected abstract Config createConfig(@Nullable AttributeSet attributeSet,
                                           @AttrRes int defStyleAttr);

    /**
     * Called on every showContent(), so it must be safe to run repeatedly.
     */
    protected abstract void configContentViews();
}
