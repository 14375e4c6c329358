/*
 * Keeps the latest personal assets list and pushes it to every registered MeFragment, or tells
 * them all to reset when there is nothing to show. The list arrives as JSON in module message
 * "506", is parsed on a child thread, and the fragments are updated through runnables posted to
 * the UI thread. A FundLogoutCounterEvent from RxBus, subscribed in the constructor, clears the
 * stored list, which sends the fragments down the reset path. Updates are skipped while no
 * fragment is registered, but the stored list stays readable through getPersonalAssetsInfoList.
 * Module messages "501", "502" and "505" go to customer service or are forwarded to other modules.
 */
package com.caldalor.gcs.me;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.utils.GsonUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.JsonSyntaxException;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.entities.implementations.PersonalAssetsInfo;
import com.caldalor.gcs.common.entities.implementations.PersonalAssetsInfoList;
import com.caldalor.gcs.common.events.FundLogoutCounterEvent;
import com.caldalor.gcs.common.managers.MeManager;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <li>文件描述：“我”模块</li>
 */

public class MeModule implements IModule {

    /**
     * Fragments that receive updates. addMeFragment keeps a fragment from being listed twice, so
     * it is updated once per change.
     */
    private List<MeFragment> mMeFragments = new ArrayList<>();
    /**
     * Null until a "506" message is parsed, and null again after a JSON syntax error or a fund
     * logout event.
     */
    private PersonalAssetsInfoList mLatestPersonalAssetsInfoList;
    private Subscription mFundLogoutCounterEventSubscription;

    public MeModule() {
        subscribeFundLogoutEvent();
    }

    /**
     * observeOn makes the callback run on the main thread, whichever thread posts the event.
     */
    private void subscribeFundLogoutEvent() {
        mFundLogoutCounterEventSubscription = RxBus
                .getDefault()
                .toObserverable(FundLogoutCounterEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FundLogoutCounterEvent>() {
                    @Override
                    public void call(FundLogoutCounterEvent event) {
                        // Clearing the list first makes updatePersonalAssetsInfo take the reset
                        // branch.
                        mLatestPersonalAssetsInfoList = null;
                        tryUpdatePersonalAssetsInfo();
                    }
                });
    }

    private void tryUpdatePersonalAssetsInfo() {
        // With no fragments nothing is posted, but the stored list is kept so a fragment added
        // later can read it.
        if (mMeFragments.size() != 0) {
            updatePersonalAssetsInfo();
        }
    }

    private void updatePersonalAssetsInfo() {
        // A null holder, a null list and an empty list are all treated alike, so a payload whose
        // list has size 0 resets the fragments instead of showing an empty list.
        if (mLatestPersonalAssetsInfoList == null
                || mLatestPersonalAssetsInfoList.list == null
                || mLatestPersonalAssetsInfoList.list.size() == 0) {
            resetPersonalAssetsInfo();
        } else {
            showPersonalAssetsInfo();
        }
    }

    private void showPersonalAssetsInfo() {
        // Posted to the UI thread because callers may run on a child thread. The list is read
        // when the runnable is posted, not when it runs.
        final List<PersonalAssetsInfo> list = mLatestPersonalAssetsInfoList.list;
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // mMeFragments is read when the runnable runs, so a fragment added after posting
                // but before running is updated too.
                for (MeFragment meFragment : mMeFragments) {
                    meFragment.showPersonalAssetsInfo(list);
                }
            }
        });
    }

    /**
     * Posted to the UI thread because it can be reached from the child thread in
     * onPersonalAssetsInfoMessage.
     */
    private void resetPersonalAssetsInfo() {
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                for (MeFragment meFragment : mMeFragments) {
                    meFragment.resetPersonalAssetsInfo();
                }
            }
        });
    }

    @Override
    public String onMessageReceive(@NonNull AppMessage message) {
        return null;
    }

    @Override
    public void onModuleMessage(@NonNull ModuleMessage message) {
        // Message numbers not listed here are ignored.
        switch (message.getMsgNo()) {
            case "501":
                MeManager.getInstance().toOnlineCustomerService(TfgcsApplication.getInstance().getApplicationContext(), true);
                break;

            case "502":
                toHandheldBusinessHall();
                break;

            case "505":
                toOpenAccount();
                break;

            case "506":
                onPersonalAssetsInfoMessage(message);
                break;
        }
    }

    /**
     * Passes the request on as message "401" with action 0 from "me" to "handheld_business_hall".
     */
    private void toHandheldBusinessHall() {
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("401");
        msg.setAction(0);
        msg.setFromModule("me");
        msg.setToModule("handheld_business_hall");
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    /**
     * Sends the same number "505" on to the "open" module.
     */
    private void toOpenAccount() {
        ModuleMessage message = new ModuleMessage();
        message.setToModule("open");
        message.setMsgNo("505");
        ModuleManager.getInstance().sendModuleMessage(message);
    }

    /**
     * The JSON is parsed off the UI thread. A JsonSyntaxException leaves the list null, so the
     * fragments are reset rather than left showing stale data.
     */
    private void onPersonalAssetsInfoMessage(@NonNull final ModuleMessage moduleMessage) {
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mLatestPersonalAssetsInfoList =
                            GsonUtils.fromJson(moduleMessage.getParam(), PersonalAssetsInfoList.class);
                } catch (JsonSyntaxException e) {
                    mLatestPersonalAssetsInfoList = null;
                }
                tryUpdatePersonalAssetsInfo();
            }
        });
    }

    public void addMeFragment(@NonNull MeFragment meFragment) {
        if (!mMeFragments.contains(meFragment)) {
            mMeFragments.add(meFragment);
        }
    }

    public void removeMeFragment(@NonNull MeFragment meFragment) {
        mMeFragments.remove(meFragment);
    }

    @Nullable
    public List<PersonalAssetsInfo> getPersonalAssetsInfoList() {
        // Returns null both when nothing is stored and when the stored holder has no list.
        return mLatestPersonalAssetsInfoList != null ? mLatestPersonalAssetsInfoList.list : null;
    }
}
