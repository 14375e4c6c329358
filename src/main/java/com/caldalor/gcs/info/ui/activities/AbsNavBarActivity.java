/*
 * Base screen for the information module that supplies a title bar above a fragment container.
 * onCreate fixes the order of setup: the controller is created first, then the views are looked
 * up. Next the same controller is registered on the back button, the text button and the right
 * icon, and finally the bar is colored from InfoConfigManager. Subclasses put their content either
 * in the container or over the whole screen through setContentView(int, boolean), push fragments
 * with start, and change parts of the bar through the protected setters. onBackEvent closes the
 * screen by default, and the two logout hooks are empty for subclasses to override.
 */
package com.caldalor.gcs.info.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.AbsBasicActivity;
import com.caldalor.gcs.info.tools.InfoConfigManager;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class AbsNavBarActivity extends AbsBasicActivity {

    private View mBackBtn = null;
    private TextView mTitleTv = null;
    private Button mLogoutBtn = null;
    private FrameLayout mMainLayout = null;
    private AbsNavBarController mController;
    private ImageView imIcon;
    private TextView tvTitleBelow;
    private RelativeLayout mRlTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The nav bar layout must be set before findViewsInAbs runs, or every lookup returns null.
        setContentView(R.layout.activity_for_fragment_with_narbar_info);

        // Order matters: listeners need both the controller and the views, and initViewsInAbs
        // needs the title bar view.
        initDataInAbs();
        findViewsInAbs();
        setListenersInAbs();
        initViewsInAbs();
    }

    private void initDataInAbs() {
        mController = new AbsNavBarController(this);
    }

    /**
     * findViews, setListeners, initData and initViews are left empty here because this class does
     * its own setup in the private InAbs methods; subclasses fill them in as needed.
     */
    @Override
    protected void findViews() {

    }

    private void findViewsInAbs() {
        mBackBtn = findViewById(R.id.btn_back);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mLogoutBtn = (Button) findViewById(R.id.logout_button);
        mMainLayout = (FrameLayout) findViewById(R.id.fragment_container);
        imIcon = (ImageView) findViewById(R.id.im_right);
        tvTitleBelow = (TextView) findViewById(R.id.tv_title_below);
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_info_title_bar);
    }

    private void setListenersInAbs() {
        // 普通点击监听
        registerListener(7974913, mBackBtn, mController);
        registerListener(7974913, mLogoutBtn, mController);
        registerListener(7974913, imIcon, mController);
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

    protected void initViewsInAbs() {
        int titileColor = InfoConfigManager.getInstance().getTitleColor();
        // A stored color of zero falls back to the standard blue resource.
        if(titileColor != 0){
            setTitleBarColor(titileColor);
        }else {
            setTitleBarColor(getResources().getColor(R.color.jalvirex_standard_blue));
        }
    }

    /**
     * Must not be called before onCreate has found the bar view.
     */
    public void setTitleBarColor(int color) {
        mRlTitleBar.setBackgroundColor(color);
    }

    @Override
    protected FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    protected int setContainerId() {
        return R.id.fragment_container;
    }

    /**
     * The default back action closes the screen; the detail screens override it to go through
     * onBackPressed instead.
     */
    protected void onBackEvent() {
        finish();
    }

    /**
     * Empty hooks that subclasses override as needed.
     */
    protected void onLogoutBtEvent() {

    }
    protected void onLogoutImEvent() {

    }

    public View getViews(){
        return imIcon;
    }

    public View getTitliBelow(){
        return tvTitleBelow;
    }

    /**
     * @param layoutResID The desired content layout resource to use.
     * @param isNavBar 业务实现类是否是导航栏布局，true 是，false 不是
     */
    protected void setContentView(int layoutResID, boolean isNavBar) {
        // With isNavBar true the layout is inflated into the fragment container and the title bar
        // stays; otherwise the layout goes to the one-argument setContentView.
        if(isNavBar){
            LayoutInflater.from(this).inflate(layoutResID, mMainLayout);
        }else{
            setContentView(layoutResID);
        }
    }

    @Deprecated
    public void addFragment(int containId, SupportFragment fragment) {
        start(fragment);
    }

    /**
     * These setters use views found in onCreate, so they must run after it.
     */
    protected void setBackBtnVisibility(int visibility) {
        mBackBtn.setVisibility(visibility);
    }

    protected void setLogoutBtnVisibility(int visibility) {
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

    protected void setLogoutBtnText(int resId) {
        mLogoutBtn.setText(resId);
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
}
