/*
 * Gate activity opened by message 901. onCreate reads the instruction, login type, parameters and
 * source module from the intent. It then starts activation if activation is required and no phone
 * is stored; otherwise it starts login if the type still needs login; otherwise it finishes at
 * once. Results from the activation and login screens return through onActivityResult, keyed by
 * request code. Every path ends by posting LoginFinishedEvent or LoginCancelledEvent on the RxBus
 * and then calling finish.
 */
package com.caldalor.gcs.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.common.entities.implementations.LoginInstruction;
import com.caldalor.gcs.common.events.LoginCancelledEvent;
import com.caldalor.gcs.common.events.LoginFinishedEvent;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.jalvirex.android.rxandmvplib.event.RxBus;

/**
 * 登录拦截界面
 */

public class WrappedLoginActivity extends FragmentActivity {
    public static final String EXTRA_KEY_LOGIN_TYPE = "login_type";
    public static final String EXTRA_KEY_LOGIN_PARAMS = "LOGIN_PARAMS";
    public static final String EXTRA_KEY_SOURCE_MODULE = "SOURCE_MODULE";
    public static final String EXTRA_KEY_LOGIN_INSTRUCTION = "is_phone_active";

    /**
     * Request codes that route onActivityResult to the activation handler or the login handler.
     */
    private static final int REQUEST_CODE_ACTIVATE_ACTIVITY = 101;
    private static final int REQUEST_CODE_LOGIN_ACTIVITY = 102;

    private LoginInstruction mLoginInstruction;
    private LoginType mLoginType;
    private String mLoginParams;
    private String mSourceModule;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_ACTIVATE_ACTIVITY:
                onActivateActivityResult(resultCode);
                break;
            case REQUEST_CODE_LOGIN_ACTIVITY:
                onLoginActivityResult(resultCode);
                break;
            default:
                break;
        }
    }

    private void onActivateActivityResult(final int resultCode) {
        if (Activity.RESULT_OK == resultCode) { // 激活成功, 表示或者跳到登录界面或者跳到模块定义界面
            // After activation, a type that is already satisfied skips the login screen, and this
            // activity sends the 902 broadcast itself. DO_NOT_NEED_TO_LOGIN always takes this
            // branch.
            if (needLogin()) {
                startLoginActivity();
            } else {
                LoginHelper.sen902Mesage(mLoginParams, mSourceModule);
                loginFinish();
            }
        } else { // 激活失败或者取消激活, 表示模块不再需要处理这条模块
            loginCancelled();
        }
    }

    private void onLoginActivityResult(final int resultCode) {
        // Any result other than RESULT_OK counts as a cancellation, including the default
        // RESULT_CANCELED.
        if (Activity.RESULT_OK == resultCode) {
            loginFinish();
        } else {
            loginCancelled();
        }
    }

    private boolean needLogin() {
        return ! LoginHelper.isLoggedIn(mLoginType);
    }

    private void startLoginActivity() {
        final Intent intent = new Intent(this, LoginActivity.class);

        // The type is sent as its string value, so LoginActivity receives the same extra format
        // this activity reads.
        intent.putExtra(EXTRA_KEY_LOGIN_TYPE, mLoginType.getValue());
        intent.putExtra(EXTRA_KEY_SOURCE_MODULE, mSourceModule);
        intent.putExtra(EXTRA_KEY_LOGIN_PARAMS, mLoginParams);

        startActivityForResult(intent, REQUEST_CODE_LOGIN_ACTIVITY);
    }

    private void loginFinish() {
        RxBus.getDefault().post(new LoginFinishedEvent());
        finish();
    }

    private void loginCancelled() {
        RxBus.getDefault().post(new LoginCancelledEvent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // The cancelled event is posted before the default back handling runs.
        loginCancelled();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be read before the checks below, because they use mLoginInstruction and
        // mLoginType.
        retrieveIntentArguments(getIntent());

        if (needActivate()) {
            startActivateActivity();
        } else if (needLogin()) {
            startLoginActivity();
        } else {
            // When nothing needs doing, the finished event is posted without a 902 broadcast.
            loginFinish();
        }
    }

    private void retrieveIntentArguments(@Nullable final Intent intent) {
        if (intent != null) {
            mLoginInstruction = LoginInstruction.create(intent.getStringExtra(EXTRA_KEY_LOGIN_INSTRUCTION));
            mLoginType = LoginType.create(intent.getStringExtra(EXTRA_KEY_LOGIN_TYPE));
            mLoginParams = intent.getStringExtra(EXTRA_KEY_LOGIN_PARAMS);
            mSourceModule = intent.getStringExtra(EXTRA_KEY_SOURCE_MODULE);
        } else { // 默认登录指示
            // With no intent, only the instruction gets a default; the type, parameters and source
            // module stay null.
            mLoginInstruction = LoginInstruction.ACTIVATE_THEN_LOGIN;
        }
    }

    private boolean needActivate() {
        // Activation runs only when the instruction asks for it and no activated phone is stored,
        // so an already activated device goes straight to the login check.
        return mLoginInstruction.needToActivate() && TextUtils.isEmpty(getActivatedPhone());
    }

    private void startActivateActivity() {
        final Intent intent = new Intent(this, ActivateActivity.class);
        startActivityForResult(intent, REQUEST_CODE_ACTIVATE_ACTIVITY);
    }

    @Nullable
    private String getActivatedPhone() {
        return StorageManager.getInstance().getDiskEncryData("login_PhoneNum");
    }

    @Override
    protected void onDestroy() {
        try {
            // Hiding the keyboard is best effort: any exception is printed and destruction
            // continues.
            JalvirexUtil.hideSystemKeyBoard(this);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
