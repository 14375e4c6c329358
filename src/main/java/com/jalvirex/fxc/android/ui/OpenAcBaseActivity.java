/*
 * Shared state is one lazily built progress dialog per activity. showProgress creates and shows it
 * with the current tip text, setLockTips changes that text, and dismissProgress hides it.
 * onDestroy and showLogoutNoticeDialog hide it too.
 */
package com.jalvirex.fxc.android.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.android.thinkive.framework.compatible.TKActivity;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.mobile.account.entity.IntentTransformer;

/**
 * 开户拍照与视频见证页面的基类。
 * <p>
 * onCreate 依次：setContentView(getLayoutId())、findViews()、initData()（取出 H5 传来的
 * {@link IntentTransformer}，键为 {@link Constant#INTENT_TRANS_PARAMS}）、initViews()、setListeners()。
 * 另提供请求期间的等待框（setLockTips / showProgress / dismissProgress）和登录失效提示。
 */
public abstract class OpenAcBaseActivity extends TKActivity {

    /** H5 传来的流程参数；页面不是由消息打开时为 null */
    protected IntentTransformer transformer;

    /**
     * Created on the first showProgress and reused afterwards.
     */
    private ProgressDialog mProgressDialog;
    private String mLockTips = "加载中，请稍后...";

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views exist only after setContentView, and transformer is set in initData
        // before initViews and setListeners may read it.
        setContentView(getLayoutId());
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Stays null when the extra is missing.
            transformer = (IntentTransformer) getIntent().getSerializableExtra(Constant.INTENT_TRANS_PARAMS);
        }
    }

    /**
     * 设置等待框的提示文字，下一次 showProgress 时生效（正在显示时立即更新）
     */
    public void setLockTips(String tips) {
        mLockTips = tips;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(tips);
        }
    }

    /**
     * 显示不可取消的等待框
     */
    public void showProgress() {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Set on every show, so text changed by setLockTips while the dialog was hidden takes
        // effect.
        mProgressDialog.setMessage(mLockTips);
        // Repeated calls while it is showing leave the one dialog up.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 服务端返回登录失效（-999）等需要退出流程的错误时，提示后关闭页面
     *
     * @param errorNo   错误号
     * @param errorInfo 提示内容
     */
    public void showLogoutNoticeDialog(int errorNo, String errorInfo) {
        if (isFinishing()) {
            return;
        }
        // The progress dialog is hidden so only the notice remains on screen.
        dismissProgress();
        // Not cancelable, so the back key cannot close it; only the button closes it and finishes
        // the activity.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(errorInfo)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Hides a still-showing dialog before the window goes away.
        dismissProgress();
        super.onDestroy();
    }
}
