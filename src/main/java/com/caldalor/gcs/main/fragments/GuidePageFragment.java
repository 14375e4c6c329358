/*
 * Shows one guide page whose background is an animated GIF drawable resource, and falls back to a
 * plain image resource when that resource cannot be decoded as a GIF. The resource id travels in
 * the fragment arguments, is read in onCreate and is applied in onCreateView. setUserVisibleHint
 * starts the animation when the page becomes visible and stops it when the page is hidden.
 */
package com.caldalor.gcs.main.fragments;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldalor.gcs.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GuidePageFragment extends Fragment {

    private static final String ARGUMENTS_KEY_BG_RES_ID = "bgResId";

    private GifImageView mBg;

    @DrawableRes
    private int mBgDrawableRes;

    /**
     * Create an instance with arguments.
     *
     * @param bgResId the bg res id
     * @return an instance
     */
    public static GuidePageFragment newInstance(@DrawableRes int bgResId) {
        // The id goes in the arguments rather than a constructor parameter, so it is available
        // again when the system recreates the fragment.
        GuidePageFragment result = new GuidePageFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENTS_KEY_BG_RES_ID, bgResId);
        result.setArguments(arguments);

        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        retrieveArguments();
    }

    private void retrieveArguments() {
        // Throws if the fragment was created without newInstance, because getArguments is then
        // null.
        mBgDrawableRes = getArguments().getInt(ARGUMENTS_KEY_BG_RES_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_guide_page, container, false);
        bindViews(result);
        configureViews();
        return result;
    }

    private void bindViews(@NonNull View fragmentView) {
        mBg = (GifImageView) fragmentView.findViewById(R.id.guide_page_bg);
    }

    private void configureViews() {
        try {
            // Any decoding failure falls back to setImageResource with the same id, which shows no
            // animation.
            GifDrawable gifDrawable = GifDrawable.createFromResource(getResources(), mBgDrawableRes);
            gifDrawable.setLoopCount(65535);
            mBg.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            mBg.setImageResource(mBgDrawableRes);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        toggleGifDrawable(isVisibleToUser);
    }

    private void toggleGifDrawable(boolean toggleStart) {
        try {
            // The hint can arrive before onCreateView, while mBg is still null, or after the
            // fallback, when the drawable is not a GifDrawable; both cases are ignored.
            GifDrawable gifDrawable = (GifDrawable) mBg.getDrawable();
            if (toggleStart && !gifDrawable.isRunning()) {
                gifDrawable.start();
            }
            if (!toggleStart && gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        } catch (NullPointerException | ClassCastException ignored) {
        }
    }

}
