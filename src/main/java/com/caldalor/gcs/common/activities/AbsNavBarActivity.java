/*
 * Base activity for a shared screen: a navigation bar (back button, title, subtitle, right-side
 * button and image) above a fragment container, plus a bottom layout. onCreate makes the system
 * bar transparent and sets the layout. It then builds the controller and fragment manager, looks
 * up the views, and registers the controller as their click listener, in that order, because
 * registration needs both the controller and the views. The setters and fragment helpers act on
 * those cached views and that manager, so subclasses must call them after super.onCreate.
 * getResources also holds text at the default font scale.
 */
package com.caldalor.gcs.common.activities;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.tools.JalvirexTools;
import com.caldalor.gcs.common.utils.AntiShake;
import com.caldalor.gcs.common.utils.JalvirexUtil;

public abstract class AbsNavBarActivity extends AbsBasicActivity {

    /**
     * The font scale of a default Configuration (setToDefaults), i.e. the system's normal text size.
     */
    private static final float DEFAULT_FONT_SCALE = 1.0f;

    /**
     * Cached from getSupportFragmentManager in initDataInAbs; every fragment helper below goes
     * through it.
     */
    private FragmentManager mFragmentManager;

    private View mBackBtn = null;

    private TextView mTitleTv = null;

    private Button mLogoutBtn = null;

    private FrameLayout mMainLayout = null;

    private boolean mSwipeBackEnable = true;

    /**
     * Public, so callers can reach the bar directly; setHeadVisible and
     * setNavigationBarBackgroundRes act on the same view.
     */
    public RelativeLayout mRlNavigationBar;
    /**
     * 此按钮为右侧按钮
     */
    private ImageView imIcon;
    private TextView tvTitleBelow;

    private RelativeLayout research_report_detail_layout;

    /**
     * 按钮的点击事件处理类
     */
    private AbsNavBarController mController;

    protected AntiShake antiutil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JalvirexTools.setSystemBarTransparent(this);
        setContentView(R.layout.activity_for_fragment_with_narbar);
        antiutil= new AntiShake();
        initDataInAbs();
        findViewsInAbs();
        setListenersInAbs();
    }

    private void initDataInAbs() {
        // Must exist before setListenersInAbs runs, since that method registers this controller on
        // the bar views.
        mController = new AbsNavBarController(this);
        mFragmentManager = getSupportFragmentManager();
    }

    private void findViewsInAbs() {
        research_report_detail_layout = (RelativeLayout) findViewById(R.id.research_report_detail_layout);
        mRlNavigationBar = (RelativeLayout) findViewById(R.id.rl_navigation_bar);
        mBackBtn = findViewById(R.id.btn_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mLogoutBtn = (Button) findViewById(R.id.logout_button);
        mMainLayout = (FrameLayout) findViewById(R.id.fragment_container);
        imIcon = (ImageView) findViewById(R.id.im_right);
        tvTitleBelow = (TextView) findViewById(R.id.tv_title_below);
    }

    private void setListenersInAbs() {
        // The same controller and the same event code are registered for the back, logout-button
        // and right-image views, so telling the three views apart is left to the controller.
        registerListener(7974913, mBackBtn, mController);
        registerListener(7974913, mLogoutBtn, mController);
        registerListener(7974913, imIcon, mController);
    }



    /**
     * 字体切换后不影响当前界面
     */
    @Override
    public Resources getResources() {
        // This runs on every resource lookup. When the font scale is anything but 1.0 (say 1.3
        // after the user enlarges system text), the resources are updated from a fresh default
        // Configuration so the screen keeps normal-sized text. Once the scale reads 1.0 again,
        // later calls skip the update.
        Resources res = super.getResources();
        // 非默认值
        if (res.getConfiguration().fontScale != DEFAULT_FONT_SCALE) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * The base-class setup hooks stay empty; this class does its setup in the *InAbs methods
     * called from onCreate.
     */
    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int setContainerId() {
        // The same container that setContentView(int, boolean) inflates into and that
        // AbsSingleFragmentActivity puts its fragment in.
        return R.id.fragment_container;
    }

    /**
     * 带导航栏时把布局加入内容容器，否则与 setContentView(id) 一样
     */
    protected void setContentView(int layoutResID, boolean enableNavigationBar) {
        if (enableNavigationBar) {
            LayoutInflater.from(this).inflate(layoutResID, mMainLayout);
        } else {
            setContentView(layoutResID);
        }
    }

    public void closeKeyBroad (){
        JalvirexUtil.hideSystemKeyBoard(this);
    }

    protected void onBackEvent() {
        // By default the bar's back button closes the activity; subclasses override this to route
        // it elsewhere.
        finish();
    }

    protected void onLogoutBtEvent() {
    }

    protected void onLogouImEvent() {
    }

    public void addFragment(int containId, Fragment fragment) {
        // These transaction helpers call commit(), which the support library applies
        // asynchronously and which throws IllegalStateException once the activity's state has been
        // saved.
        mFragmentManager.beginTransaction().add(containId, fragment).commit();
    }

    public void removeFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().remove(fragment).commit();
    }

    public void replaceFragment(int containId, Fragment fragment) {
        mFragmentManager.beginTransaction().replace(containId, fragment).commit();
    }

    public void hideFragment(Fragment fragment) {
        mFragmentManager.beginTransaction().hide(fragment).commit();
    }

    protected Fragment findFragmentById(int id) {
        return mFragmentManager.findFragmentById(id);
    }

    /**
     * The view setters below assume findViewsInAbs has run; before super.onCreate these fields are
     * still null.
     */
    protected void setBackBtnVisibility(int visibility) {
        mBackBtn.setVisibility(visibility);
    }

    public void setLogoutBtnVisibility(int visibility) {
        mLogoutBtn.setVisibility(visibility);
    }

    protected void setLogoImVisibility(int visibility) {
        imIcon.setVisibility(visibility);
    }

    protected void setTitleBelowVisibility(int visibility) {
        tvTitleBelow.setVisibility(visibility);
    }

    protected void setLogoutBtnBackground(int drawableId) {
        mLogoutBtn.setBackgroundResource(drawableId);
    }

    protected void setLogoImBackground(int drawableId) {
        imIcon.setBackgroundResource(drawableId);
    }

    @NonNull
    protected Button getLogoutBtn() {
        return mLogoutBtn;
    }

    public void setLogoutBtnText(int resId) {
        mLogoutBtn.setText(resId);
    }

    public void setLogoutBtnTextColor(@ColorInt int color) {
        mLogoutBtn.setTextColor(color);
    }

    public void setTitleText(int resId) {
        mTitleTv.setText(resId);
    }

    public void setTitleText(String titleText) {
        mTitleTv.setText(titleText);
    }

    public void setTitleBelowText(int resId) {
       tvTitleBelow.setText(resId);
    }

    public void setNavigationBarBackgroundRes(int resColor) {
        mRlNavigationBar.setBackgroundResource(resColor);
    }

    public void setHeadVisible(int visibie){
        mRlNavigationBar.setVisibility(visibie);
    }
    /**
     * Returns the right-side image, the same view that is registered with the controller.
     */
    public View getViews(){
        return  imIcon;
    }
    public View getTitliBelow(){
        return tvTitleBelow;
    }

    public void setBottomVisible(int visibie){
        research_report_detail_layout.setVisibility(visibie);
    }

}
