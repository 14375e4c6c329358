package com.android.thinkive.framework.widgets.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.R;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.GlideUtils;
import com.android.thinkive.framework.widgets.skeleton.SkeletonImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Page adapter for a banner ViewPager in which each list entry becomes one SkeletonImageView page.
 * A null entry shows a skeleton placeholder, and a non-null entry loads its image through
 * GlideUtils at the size fixed by getBannerSize. Subclasses supply that size, the image URL and
 * the placeholder resource, and AbsBannerView hands each adapter its click listener. Because
 * getItemPosition always answers POSITION_NONE, notifyDataSetChanged rebuilds every page, so
 * changed items or listeners reach all of them.
 */
public abstract class AbsBannerAdapter<T> extends PagerAdapter {

    private Activity mActivity;
    /**
     * May wrap null; when the fragment is gone or was never given, images load against mActivity
     * instead.
     */
    private WeakReference<Fragment> mFragmentWeakRefrence;
    private LayoutInflater mLayoutInflater;
    private List<T> mItems;
    private Point mBannerSize;
    private AbsBannerView.OnItemNonFastDoubleClickListener<T> mOnItemNonFastDoubleClickListener;

    public AbsBannerAdapter(@NonNull Activity activity) {
        this(activity, null);
    }

    public AbsBannerAdapter(@NonNull Activity activity, @Nullable Fragment fragment) {
        super();
        mActivity = activity;
        mFragmentWeakRefrence = new WeakReference<>(fragment);
        mLayoutInflater = LayoutInflater.from(activity);
        // getBannerSize is abstract and runs inside this constructor, before any subclass field is
        // assigned, so an override must work from the context alone.
        mBannerSize = getBannerSize(mActivity);
    }

    @Nullable
    public List<T> getItems() {
        return mItems;
    }

    public void setItems(@Nullable List<T> items) {
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager simply shows nothing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // ViewPager only asks for positions below getCount, so mItems is non-null when this line
        // runs.
        final T item = mItems.get(position);

        final SkeletonImageView imageView = (SkeletonImageView) mLayoutInflater.inflate(R.layout.item_banner, container, false);
        if (item == null) {
            imageView.showSkeleton();
            imageView.setOnClickListener(null);
        } else {
            loadImage(item, imageView);
            if (mOnItemNonFastDoubleClickListener == null) {
                imageView.setOnClickListener(null);
            } else {
                imageView.setOnClickListener(new OnNonFastDoubleClickListener() {
                    @Override
                    protected void onNonFastDoubleClick(@NonNull View view) {
                        // The item is looked up from the current list at click time, not taken
                        // from the one captured when the page was built.
                        mOnItemNonFastDoubleClickListener.onItemNonFastDoubleClick(view, mItems.get(position), position);
                    }
                });
            }
        }
        container.addView(imageView);

        return imageView;
    }

    /**
     * Passes the banner width and height, the placeholder, and the content view returned by
     * showContentView() as the load target.
     */
    private void loadImage(@NonNull T item, @NonNull SkeletonImageView imageView) {
        Fragment fragment = mFragmentWeakRefrence.get();
        if (fragment != null) {
            GlideUtils.load(fragment, getBannerImageUrl(item), mBannerSize.x, mBannerSize.y,
                    getBannerPlaceholderResId(), imageView.showContentView(), true);
        } else {
            GlideUtils.load(mActivity, getBannerImageUrl(item), mBannerSize.x, mBannerSize.y,
                    getBannerPlaceholderResId(), imageView.showContentView(), true);
        }
    }

    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        SkeletonImageView skeletonImageView =(SkeletonImageView) object;
        try {
            // The content drawable is detached before the view is removed. A NullPointerException
            // from a page without a drawable is ignored.
            Drawable drawable = skeletonImageView.showContentView().getDrawable();
            // Only bitmap drawables are cleared; any other drawable type stays on the view as it
            // is removed.
            if(drawable instanceof BitmapDrawable){
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                skeletonImageView.showContentView().setImageDrawable(null);
            }
        }catch (NullPointerException e){
        }
        container.removeView(skeletonImageView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == object;
    }

    /**
     * Package-private, so only AbsBannerView sets it. A page built while the listener was null has
     * no click handler until that page is recreated.
     */
    final void setOnItemNonFastDoubleClickListener(@Nullable AbsBannerView.OnItemNonFastDoubleClickListener<T> listener) {
        mOnItemNonFastDoubleClickListener = listener;
    }

    /**
     * 自定义ImageView大小, 没有固定规则
     *
     * @return banner item 大小
     */
    @NonNull
    protected abstract Point getBannerSize(@NonNull Context context);

    @Nullable
    protected abstract String getBannerImageUrl(@NonNull T item);

    /**
     * 加载banner图片时使用的占位图片资源id
     *
     * @return 占位图片资源id
     */
    @DrawableRes
    protected abstract int getBannerPlaceholderResId();

}
