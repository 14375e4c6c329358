/*
 * Base for web modules that keep a list of web fragments and forward each outgoing AppMessage to
 * every registered fragment. Fragments join through addFragment and leave through removeFragment.
 * sendMessageByWebModule only posts a task to the application's UI thread handler, so delivery
 * happens later on the UI thread rather than on the caller's thread.
 */
package com.caldalor.gcs.common.module;

import android.support.annotation.NonNull;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.jalvirex.framework.module.IWebModule;
import com.caldalor.gcs.app.TfgcsApplication;
import com.caldalor.gcs.common.fragments.MyBaseWebFragment;
import com.caldalor.gcs.common.utils.H5PageHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * 子应用Module需要发送消息到H5时可继承此类
 */
public abstract class AbsWebModule<FRAGMENT extends MyBaseWebFragment> implements IWebModule {

    /**
     * Created in the constructor, so subclasses can use it from their own constructors onward.
     */
    protected H5PageHelper mH5PageHelper;

    public AbsWebModule() {
        mH5PageHelper = new H5PageHelper();
    }

    protected final List<FRAGMENT> mFragments = new LinkedList<>();

    /**
     * 添加fragment，保存起来 以便之后的信息传输
     *
     * @param fragment 要保存的fragment
     */
    public void addFragment(@NonNull FRAGMENT fragment) {
        // Duplicates are ignored, so a fragment added twice still gets each message only once.
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }

    }

    /**
     * 移除指定的fragment
     *
     * @param fragment 将此fragment移出保存列表
     */
    public void removeFragment(@NonNull FRAGMENT fragment) {
        mFragments.remove(fragment);
    }

    @Override
    public final void sendMessageByWebModule(final AppMessage appMessage) {

        // 在UI线程遍历mFragments，把消息发送给每个fragment
        TfgcsApplication.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the posted task runs, not when the message is sent, so a
                // fragment added or removed in between is affected.
                for (FRAGMENT fragment : mFragments) {
                    fragment.sendMessageToH5(appMessage);
                }
            }
        });

    }

}
