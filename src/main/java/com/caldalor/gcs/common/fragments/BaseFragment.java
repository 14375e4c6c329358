/*
 * Gives subclasses a fixed order of lifecycle steps. The view comes from setLayoutView. The
 * one-time lazy setup binds ButterKnife views, then runs initView, setListeners, subscribeEvents
 * and initData in that order, and both init hooks get the same arguments Bundle. Every
 * Subscription added to the shared list is unsubscribed in onDestroy. A subclass can also opt in
 * to hiding the keyboard when an ActivityTouchDownEvent from the RxBus lands outside all of its
 * keep-keyboard views.
 */
package com.caldalor.gcs.common.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.caldalor.gcs.common.events.ActivityTouchDownEvent;
import com.caldalor.gcs.common.fragments.absimplementations.TfzqBaseFragment;
import com.caldalor.gcs.common.utils.AntiShake;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseFragment extends TfzqBaseFragment {
    /**
     * 全局防抖动工具类，通过这个类方法进行判断是否是快速点击,如果快速点击则不会响应事件，用于抵御手抖.
     */
    protected AntiShake antiutil;
    /**
     * Filled through the parameter of subscribeEvents and walked in onDestroy, where each live
     * entry is unsubscribed.
     */
    private List<Subscription> mSubscriptions = new ArrayList<>();

    @NonNull
    @Override
    protected View createFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setLayoutView(inflater, container, savedInstanceState);
    }

    protected abstract View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    protected void init() {
        antiutil = new AntiShake();
    }

    @Override
    protected void lazilyInit() {
        // Binding comes first so that fields injected by ButterKnife are set before initView, the
        // listeners and initData use them.
        bindViews(mFragmentView);
        final Bundle arguments = getArguments();
        initView(arguments);
        setListeners();
        subscribeEvents(mSubscriptions);
        initData(arguments);
    }

    protected void bindViews(@NonNull View fragmentView) {
        ButterKnife.bind(this, fragmentView);
    }

    protected abstract void initView(@Nullable Bundle arguments);

    protected void setListeners() {
    }

    protected void subscribeEvents(@NonNull List<Subscription> subscriptions) {
        // A subclass that overrides this should call super, or the touch-down subscription that
        // drives keyboard hiding is never made.
        final Subscription activityTouchDownSubscription = RxBus.getDefault().toObserverable(ActivityTouchDownEvent.class)
                .subscribe(new Action1<ActivityTouchDownEvent>() {
                    @Override
                    public void call(ActivityTouchDownEvent activityTouchDownEvent) {
                        if (isEmptyArea(activityTouchDownEvent.getMotionEvent())) {
                            hideKeyboard();
                        }
                    }
                });
        subscriptions.add(activityTouchDownSubscription);
    }

    /**
     * True only when the subclass opts in, supplies a non-null list of views, and the touch lies
     * outside each of them; a NullPointerException thrown while checking counts as not empty, so
     * the keyboard stays.
     */
    private boolean isEmptyArea(@NonNull MotionEvent motionEvent) {
        try {
            return shouldConsumeClickEmptyAreaEvent() && getKeepKeyboardAreas() != null && !isLocatedInAnyOfViews(motionEvent, getKeepKeyboardAreas());
        } catch (NullPointerException exception) {
            return false;
        }
    }

    /**
     * Returns false by default, so keyboard hiding stays off until a subclass overrides this.
     */
    protected boolean shouldConsumeClickEmptyAreaEvent() {
        return false;
    }

    @Nullable
    protected List<View> getKeepKeyboardAreas() {
        return null;
    }

    protected void hideKeyboard() {
    }

    /**
     * Stops at the first view that contains the touch; an empty list gives false, so every touch
     * then counts as an empty area.
     */
    private boolean isLocatedInAnyOfViews(@NonNull MotionEvent motionEvent, @NonNull List<View> views) {
        boolean isLocatedInAnyOfViews = false;
        for (View view : views) {
            isLocatedInAnyOfViews = isLocatedInAnyOfViews || isLocatedInView(motionEvent, view);
            if (isLocatedInAnyOfViews) {
                break;
            }
        }
        return isLocatedInAnyOfViews;
    }

    /**
     * Compares the event's X and Y with the view's rectangle in window coordinates, edges
     * included. Example: a view at (100, 200) of size 50 by 40 accepts x from 100 to 150 and y
     * from 200 to 240.
     */
    private boolean isLocatedInView(@NonNull MotionEvent motionEvent, @NonNull View view) {
        final int[] viewLocationInWindow = new int[2];
        view.getLocationInWindow(viewLocationInWindow);
        final int viewLeft = viewLocationInWindow[0];
        final int viewTop = viewLocationInWindow[1];
        final int viewBottom = viewTop + view.getHeight();
        final int viewRight = viewLeft + view.getWidth();
        return motionEvent.getX() >= viewLeft && motionEvent.getX() <= viewRight && motionEvent.getY() >= viewTop && motionEvent.getY() <= viewBottom;
    }

    protected abstract void initData(@Nullable Bundle arguments);

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a theme change made while the fragment was paused is applied
        // when it returns.
        setTheme();
    }

    protected abstract void setTheme();

    @Override
    public void onDestroy() {
        antiutil = null;
        // Unsubscribing before super.onDestroy stops bus events from reaching the fragment during
        // teardown.
        unsubscribeEvents();
        super.onDestroy();
    }

    private void unsubscribeEvents() {
        for (Subscription subscription : mSubscriptions) {
            unsubscribeEvent(subscription);
        }
    }

    private void unsubscribeEvent(@Nullable Subscription subscription) {
        // Null entries and already-ended subscriptions are skipped, so a second pass over the list
        // does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
