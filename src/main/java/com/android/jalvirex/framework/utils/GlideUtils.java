/*
 * Loads an image from a URL string as a bitmap with Glide and puts it into an ImageView through a
 * SimpleTarget, showing a placeholder while the load runs. A request is tied either to a Context
 * or to a Fragment. Each public overload turns its boolean retry flag and optional size into a
 * retry count, then calls a private overload that builds the request. When a load fails, the
 * failure callback shows the error drawable and, while the count is above zero, starts a fresh
 * request with the count lowered by one. The Context variants catch an IllegalArgumentException
 * thrown while the request is built and drop it.
 */
package com.android.jalvirex.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide 图片加载的简单封装
 */
public final class GlideUtils {

  /**
   * Retries granted when retry is true, so a load can run up to 4 times in all: the first try plus
   * 3 more after failures.
   */
  private static final int DEFAULT_RETRY_TIMES = 3;

  private GlideUtils() {
    /* hide default constructor */
  }

  /**
   * A false retry maps to a count of 0, so the first failure shows the error drawable and stops.
   */
  public static void load(@NonNull final Context context, final @Nullable String url,
      @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
      final boolean retry) {
    if (retry) {
      load(context, url, placeholderResId, imageView, DEFAULT_RETRY_TIMES);
    } else {
      load(context, url, placeholderResId, imageView, 0);
    }
  }

  public static void load(@NonNull final Context context, final @Nullable String url,
      final int imageTargetWidth, final int imageTargetHeight,
      @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
      final boolean retry) {
    // Both sizes must be positive to use the sized target. If either is zero or negative, the call
    // goes to the unsized overload with the same retry flag, so 0 x 200 loads exactly as if no
    // size were given.
    if (imageTargetWidth > 0 && imageTargetHeight > 0) {
      if (retry) {
        load(context, url, imageTargetWidth, imageTargetHeight, placeholderResId, imageView,
            DEFAULT_RETRY_TIMES);
      } else {
        load(context, url, imageTargetWidth, imageTargetHeight, placeholderResId, imageView, 0);
      }
    } else {
      // wrap content 代替
      load(context, url, placeholderResId, imageView, retry);
    }
  }

  private static void load(@NonNull final Context context, final @Nullable String url,
      @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
      final int retryTimes) {
    try {
    // Builds a request with no explicit target size. The placeholder set here is what Glide hands
    // to onLoadStarted, and because the target is not the ImageView itself, the view changes only
    // through the three callbacks below.
    Glide.with(context)
        .load(url)
        .asBitmap()
        .placeholder(placeholderResId)
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onLoadStarted(Drawable placeholder) {
            super.onLoadStarted(placeholder);
            // Shows the placeholder again at the start of every attempt, retries included.
            imageView.setImageDrawable(placeholder);
          }

          @Override
          public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            imageView.setImageBitmap(resource);
          }

          @Override
          public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            imageView.setImageDrawable(errorDrawable);
            // Retry trace with a start count of 3: the first failure reloads with 2, the second
            // with 1, the third with 0, and the fourth failure leaves the error drawable showing.
            // Each retry is a brand-new request.
            if (retryTimes > 0) {
              load(context, url, placeholderResId, imageView, retryTimes - 1);
            }
          }
        });
    } catch (IllegalArgumentException e) {
      // ignore
    }
  }

  private static void load(@NonNull final Context context, final @Nullable String url,
      final int imageTargetWidth, final int imageTargetHeight,
      @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
      final int retryTimes) {
    try {
      // Same request as the unsized Context overload, but the SimpleTarget is built with the given
      // width and height, which Glide uses as the size of the decoded bitmap.
      Glide.with(context)
          .load(url)
          .asBitmap()
          .placeholder(placeholderResId)
          .into(new SimpleTarget<Bitmap>(imageTargetWidth, imageTargetHeight) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
              super.onLoadStarted(placeholder);
              imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
              imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
              super.onLoadFailed(e, errorDrawable);
              imageView.setImageDrawable(errorDrawable);
              if (retryTimes > 0) {
                load(context, url, placeholderResId, imageView, retryTimes - 1);
              }
            }
          });
    } catch (IllegalArgumentException e) {
      // ignore
    }
  }

  /**
   * Fragment twin of the Context overload. Glide.with(fragment) ties the request to that
   * fragment's lifecycle, and false again means a retry count of 0.
   */
  public static void load(@NonNull final Fragment fragment, final @Nullable String url,
      @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
      final boolean retry) {
    if (retry) {
      load(fragment, url, placeholderResId, imageView, DEFAULT_RETRY_TIMES);
    } else {
      load(fragment, url, placeholderResId, imageView, 0);
    }
  }

  public static void load(@NonNull final Fragment fragment, final @Nullable String url,
      final int imageTargetWidth, final int imageTargetHeight,
      @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
      final boolean retry) {
    if (imageTargetWidth > 0 && imageTargetHeight > 0) {
      if (retry) {
        load(fragment, url, imageTargetWidth, imageTargetHeight, placeholderResId, imageView,
            DEFAULT_RETRY_TIMES);
      } else {
        load(fragment, url, imageTargetWidth, imageTargetHeight, placeholderResId, imageView, 0);
      }
    } else {
      // wrap content 代替
      load(fragment, url, placeholderResId, imageView, retry);
    }
  }

  private static void load(@NonNull final Fragment fragment, final @Nullable String url,
      @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
      final int retryTimes) {
    // Same three callbacks as the Context version, and both the request and each retry are started
    // through Glide.with(fragment).
    Glide.with(fragment)
            .load(url)
            .asBitmap()
            .placeholder(placeholderResId)
            .into(new SimpleTarget<Bitmap>() {
              @Override
              public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageView.setImageDrawable(placeholder);
              }

              @Override
              public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
              }

              @Override
              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                imageView.setImageDrawable(errorDrawable);
                if (retryTimes > 0) {
                  load(fragment, url, placeholderResId, imageView, retryTimes - 1);
                }
              }
            });
  }

  private static void load(@NonNull final Fragment fragment, final @Nullable String url,
                           final int imageTargetWidth, final int imageTargetHeight,
                           @DrawableRes final int placeholderResId, @NonNull final ImageView imageView,
                           final int retryTimes) {
    Glide.with(fragment)
            .load(url)
            .asBitmap()
            .placeholder(placeholderResId)
            .into(new SimpleTarget<Bitmap>(imageTargetWidth, imageTargetHeight) {
              @Override
              public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                imageView.setImageDrawable(placeholder);
              }

              @Override
              public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                imageView.setImageBitmap(resource);
              }

              @Override
              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                imageView.setImageDrawable(errorDrawable);
                if (retryTimes > 0) {
                  load(fragment, url, placeholderResId, imageView, retryTimes - 1);
                }
              }
            });
  }
}
