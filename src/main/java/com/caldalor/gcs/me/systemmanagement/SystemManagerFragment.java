/*
 * Shows the settings list behind the system-management screen and routes each row's click to its
 * own screen or action. Every click handler first asks antiutil.check with the view's id and does
 * nothing when it returns true, then logs a TkStatisticAgent event where one is defined. The
 * stored phone number, read from encrypted disk storage under login_PhoneNum, fills
 * tv_activate_phone at start and again when an activation event arrives. onResume reloads the
 * skin, home-page and refresh-time labels from preferences.
 */
package com.caldalor.gcs.me.systemmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.LoginInstruction;
import com.caldalor.gcs.common.events.ActivateEvent;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.utils.FileUtil;
import com.caldalor.gcs.common.widget.dialogs.MessageOkCancelDialog;
import com.caldalor.gcs.login.LoginType;
import com.caldalor.gcs.me.aboutus.AboutUsActivity;
import com.caldalor.gcs.me.systemmanagement.changedefaulthomepage.ChangeDefaultHomePageActivity;
import com.caldalor.gcs.me.systemmanagement.deprecated.ChangeSkipActivity;
import com.caldalor.gcs.me.systemmanagement.switchsite.SwitchSiteActivity;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.android.quotation.activities.RefreshSettingActivity;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import java.util.List;

import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

public class SystemManagerFragment extends BaseFragment {

    /**
     * Row containers and the labels they show; the binder sets them and nulls them on unbind, so
     * code that can run after unbind must null-check them as onResume does.
     */
    @BindView(R.id.ll_change_skin)
    LinearLayout ll_change_skin;

    @BindView(R.id.tv_current_skin)
    TextView tv_current_skin;

    @BindView(R.id.ll_change_default_home_page)
    LinearLayout ll_change_default_home_page;

    @BindView(R.id.tv_current_default_home_page)
    TextView tv_current_default_home_page;

    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;

    @BindView(R.id.tv_current_cache)
    TextView tv_current_cache;

    @BindView(R.id.ll_hq_refresh_time)
    LinearLayout ll_hq_refresh_time;

    @BindView(R.id.tv_current_hq_refresh_time)
    TextView tv_current_hq_refresh_time;

    @BindView(R.id.ll_activate_phone)
    LinearLayout ll_activate_phone;

    @BindView(R.id.ll_about_us)
    LinearLayout ll_about_us;

    @BindView(R.id.switch_server_holder)
    LinearLayout selectSiteHolder;

    @BindView(R.id.tv_activate_phone)
    TextView tv_activate_phone;

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    /**
     * Keeps the base class's subscriptions and adds the activation listener to the same list.
     */
    @Override
    protected void subscribeEvents(@NonNull List<Subscription> subscriptions) {
        super.subscribeEvents(subscriptions);
        subscribeActivateEvent(subscriptions);
    }

    /**
     * Listens on the RxBus for ActivateEvent; only events whose isActivate() is true re-read the
     * stored phone number, and an empty or null number leaves the label as it was. The
     * subscription is handed to the caller's list, which owns its lifetime.
     */
    private void subscribeActivateEvent(@NonNull List<Subscription> subscriptions) {
        final Subscription subscribe = RxBus.getDefault().toObserverable(ActivateEvent.class)
                .subscribe(new Action1<ActivateEvent>() {
                    @Override
                    public void call(ActivateEvent activateEvent) {
                        if (activateEvent.isActivate()) {
                            String phone = StorageManager.getInstance().getDiskEncryData("login_PhoneNum");
                            if (!TextUtils.isEmpty(phone)) {
                                tv_activate_phone.setText(phone);
                            }
                        }
                    }
                });

        subscriptions.add(subscribe);
    }

    /**
     * Fills the phone label once from storage; if no phone has been stored, the layout's own text
     * stays.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        String phone = StorageManager.getInstance().getDiskEncryData("login_PhoneNum");
        if (!TextUtils.isEmpty(phone)) {
            tv_activate_phone.setText(phone);
        }
    }

    @Override
    protected void setTheme() {
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_manager, null);
    }

    /**
     * Runs on every return to this screen, so the labels reflect preference values saved while
     * another screen was on top. Each view is null-checked because the bindings can be cleared,
     * and each key falls back to a string resource when unset; for example, with no saved
     * current_hq_refresh_time the label shows R.string.hq_refresh_3s.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (tv_current_skin != null && getContext() != null) {
            tv_current_skin.setText(PreferencesUtil.getString(getContext(), "current_skin",
                    getResources().getString(R.string.skip_white)));
        }
        if (tv_current_default_home_page != null && getContext() != null) {
            tv_current_default_home_page.setText(PreferencesUtil.getString(getContext(), "current_default_home_page",
                    getResources().getString(R.string.item0)));
        }
        if (tv_current_hq_refresh_time != null && getContext() != null) {
            tv_current_hq_refresh_time.setText(PreferencesUtil.getString(getContext(), "current_hq_refresh_time",
                    getResources().getString(R.string.hq_refresh_3s)));
        }
    }

    /**
     * 切换皮肤
     */
    @OnClick(R.id.ll_change_skin)
    public void onClickChangeSkin(View view) {
        // A true result from antiutil.check for this id drops the click; the same guard opens
        // every handler below.
        if (!antiutil.check(view.getId())) {
            startActivity(new Intent(getContext(), ChangeSkipActivity.class));
        }
    }

    /**
     * 更改默认首页
     */
    @OnClick(R.id.ll_change_default_home_page)
    public void onClickChangeDefaultHomePage(View view) {
        if (!antiutil.check(view.getId())) {
            sendDefaultHpStatisticEvent();
            startActivity(new Intent(getContext(), ChangeDefaultHomePageActivity.class));
        }
    }

    /**
     * 更改默认首页统计
     */
    private void sendDefaultHpStatisticEvent() {
        TkStatisticAgent.onEvent("108037", "2", "13719", null);
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.ll_clear_cache)
    public void onClickClearCache(View view) {
        if (!antiutil.check(view.getId())) {
            sendClearCacheStatisticEvent();
            FileUtil.getCaCheSize(getContext());
            // Confirm logs its event and clears the cache through FileUtil, while cancel only
            // logs. setCancelable(false) keeps the back key and outside touches from closing the
            // dialog, so the user must pick one of the two buttons.
            final MessageOkCancelDialog dialog = new MessageOkCancelDialog(getContext(), new MessageOkCancelDialog.IOkListener() {
                @Override
                public void onClickOk() {
                    sendClearCacheConfirmStatisticEvent();
                    FileUtil.clearCache(getContext());
                }

                @Override
                public void onClickCancel() {
                    sendClearCacheCancelStatisticEvent();
                }
            });
            dialog.setMsgText("确定清除所有缓存吗？");
            dialog.setButtonBarVisiable(true);
            dialog.setCancelBtnVisiable(true);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 清除缓存统计
     */
    private void sendClearCacheStatisticEvent() {
        TkStatisticAgent.onEvent("108040", "2", "13722", null);
    }

    /**
     * 清除缓存确认统计
     */
    private void sendClearCacheConfirmStatisticEvent() {
        TkStatisticAgent.onEvent("108042", "2", "13722", null);
    }

    /**
     * 清除缓存取消统计
     */
    private void sendClearCacheCancelStatisticEvent() {
        TkStatisticAgent.onEvent("108043", "2", "13722", null);
    }

    /**
     * 更改行情刷新时间
     */
    @OnClick(R.id.ll_hq_refresh_time)
    public void onClickChangeHqRefreshTime(View view) {
        if (!antiutil.check(view.getId())) {
            sendHqRefreshTimeStatisticEvent();
            startActivity(new Intent(getContext(), RefreshSettingActivity.class));
        }
    }

    /**
     * 更改行情刷新时间统计
     */
    private void sendHqRefreshTimeStatisticEvent() {
        TkStatisticAgent.onEvent("108038", "2", "13720", null);
    }

    /**
     * 激活手机号
     */
    @OnClick(R.id.ll_activate_phone)
    public void onClickChangeHqAddress(View view) {
        // An already stored phone number means activation is done, so only a toast is shown;
        // otherwise a request is sent to the sso module.
        if (!antiutil.check(view.getId())) {
            sendActivatePhoneStatisticEvent();

            String phone = StorageManager.getInstance().getDiskEncryData("login_PhoneNum");
            if (!TextUtils.isEmpty(phone)) {
                ToastUtils.Toast(ThinkiveInitializer.getInstance().getContext(), "您已经激活手机号");
            } else {
                try {
                    // Builds the request as a JSON string carrying the CIF login type and the
                    // ACTIVATE_ONLY flag, then posts it as message 901 with action 0 through
                    // ModuleManager. JSONObject.put can throw JSONException; any exception in this
                    // block is printed and swallowed, so a failure leaves no visible sign for the
                    // user.
                    JSONObject param = new JSONObject();
                    param.put("login_type", LoginType.CIF.getValue());
                    param.put("is_phone_active", LoginInstruction.ACTIVATE_ONLY.getTypicalValue());

                    String paramstr = param.toString();
                    ModuleMessage msg = new ModuleMessage();
                    msg.setToModule("sso");
                    msg.setFromModule("");
                    msg.setMsgNo("901");
                    msg.setAction(0);
                    msg.setParam(paramstr);
                    ModuleManager.getInstance().sendModuleMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 激活手机号统计
     */
    private void sendActivatePhoneStatisticEvent() {
        TkStatisticAgent.onEvent("108039", "2", "13721", null);
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.ll_about_us)
    public void onClickAboutUs(View view) {
        // Follows the same guard, log, open pattern as the home-page row.
        if (!antiutil.check(view.getId())) {
            sendAboutUsStatisticEvent();
            startActivity(new Intent(getContext(), AboutUsActivity.class));
        }
    }

    /**
     * 关于我们统计
     */
    private void sendAboutUsStatisticEvent() {
        TkStatisticAgent.onEvent("108041", "2", "13723", null);
    }

    /**
     * 服务器切换
     */
    @OnClick(R.id.switch_server_holder)
    public void onClickSwitchServer(@NonNull View v) {
        // Like the skin row, this one opens its screen without logging a statistic event.
        if (!antiutil.check(v.getId())) {
            startActivity(new Intent(getContext(), SwitchSiteActivity.class));
        }
    }
}
