/*
 * Fragment base that builds its view once and splits setup into init, run when the view is first
 * created, and lazilyInit, run at most once after that. With needLazilyInit true, lazilyInit waits
 * until both the view exists and setUserVisibleHint(true) has arrived, in either order; with false
 * it runs right after init. The three flags record those states and are checked under the instance
 * lock in tryLazilyInit.
 */
package com.caldalor.gcs.common.fragments.absimplementations;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class TfzqBaseFragment extends SupportFragment {

    protected View mFragmentView;

    protected boolean mFragmentIsVisible;
    protected boolean mFragmentIsInitialled;
    protected boolean mFragmentIsLazilyInitialled;

    @NonNull
    protected abstract View createFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract boolean needLazilyInit();

    protected abstract void init();

    protected abstract void lazilyInit();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mFragmentIsVisible = isVisibleToUser;

        if (mFragmentIsVisible) {
            tryLazilyInit();
        }
    }

    /**
     * Example: a pager sends a visible hint before onCreateView; mFragmentIsInitialled is still
     * false, so nothing runs until onCreateView calls this again. If needLazilyInit is true and no
     * visible hint ever arrives, lazilyInit never runs.
     */
    protected void tryLazilyInit() {
        synchronized (this) {
            if (needLazilyInit()) {
                if (mFragmentIsInitialled && mFragmentIsVisible && !mFragmentIsLazilyInitialled) {
                    lazilyInit();
                    mFragmentIsLazilyInitialled = true;
                }
            } else if (mFragmentIsInitialled && !mFragmentIsLazilyInitialled) {
                lazilyInit();
                mFragmentIsLazilyInitialled = true;
            }
        }
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and init runs only once. Later calls reuse it and first detach it
        // from its old parent.
        if (mFragmentView == null) {
            mFragmentView = createFragmentView(inflater, container, savedInstanceState);

            init();

            mFragmentIsInitialled = true;
            tryLazilyInit();
        } else {
            if (mFragmentView.getParent() != null) {
                ((ViewGroup) mFragmentView.getParent()).removeView(mFragmentView);
            }
        }

        return mFragmentView;
    }
}
