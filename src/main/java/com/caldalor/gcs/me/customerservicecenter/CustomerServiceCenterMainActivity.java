/*
 * Hosts the customer-service screens as a hand-kept stack. fragmentList and titleList grow
 * together in addFragment. moveFragmentBack pops the top pair, restores the previous title and
 * finishes the activity once nothing is left. The home fragment is added through the base class
 * method, so it is not on this stack. The type of the top fragment tells
 * CustomerServiceCenterMainFragment which question-list level is showing.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ScrollView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.activities.BaseFragmentActiviy;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.ArrayList;

public class CustomerServiceCenterMainActivity extends BaseFragmentActiviy implements CustomerServiceCenterMainFragment.OnFragmentInteractionListener {

    /**
     * Pushed fragments, oldest first; titleList holds each one's title at the same index.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private Fragment currentFragment;
    private String currentTitle;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进页面计数
        TkStatisticAgent.visitPage("108065");
    }

    @Override
    protected void initData(Intent intent) {
        setHeadVisible(View.VISIBLE);
        fragmentList.clear();
        titleList.clear();
        setTitleText(R.string.online_customer_servic);
        //进入首页
        Fragment homeFragent = new CustomerServiceCenterMainFragment();
        // This is the two-argument base addFragment, so the home screen is not pushed onto
        // fragmentList and currentFragment stays null.
        addFragment(R.id.fragment_container, homeFragent);
    }


    /**
     * Pushes a screen, makes it current, shows its title and scrolls the home scroll view to the
     * top before adding the screen to the container.
     */
    public void addFragment(int containerViewId, Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
        currentFragment = fragment;
        currentTitle = title;
        setTitleText(title);
        setSvToTop();
        super.addFragment(containerViewId, fragment);
    }

    private void setSvToTop(){
        // The static scroll view from the home fragment may be null, so it is only scrolled when
        // present.
        if (CustomerServiceCenterMainFragment.getInstanceScrollView() != null) {
            CustomerServiceCenterMainFragment.getInstanceScrollView().fullScroll(ScrollView.FOCUS_UP);
        }
    }

    @Override
    protected void onBackEvent() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        moveFragmentBack();
    }

    public void moveFragmentBack() {
        // With nothing pushed, currentFragment is null and not in the list, so back finishes the
        // activity.
        if (fragmentList.contains(currentFragment)) {
            removeFragment(currentFragment);
            fragmentList.remove(currentFragment);
            // The title is removed by value, which takes out the first entry equal to
            // currentTitle.
            titleList.remove(currentTitle);
            if (fragmentList.size() > 0) {
                setSvToTop();
                // The new top pair becomes current: after pushing A and then B, back returns to A
                // and its title.
                currentFragment = fragmentList.get(fragmentList.size() - 1);
                currentTitle = titleList.get(titleList.size() - 1);
                setTitleText(currentTitle);
            } else {
                TkStatisticAgent.visitPageFinish();
                sendBackStatisticEvent();
                finish();
            }
        } else {
            TkStatisticAgent.visitPageFinish();
            sendBackStatisticEvent();
            finish();
        }
    }

    /**
     * 保存返回事件统计
     */
    private void sendBackStatisticEvent(){
        TkStatisticAgent.onEvent("108066","2","13701",null);
    }

    @Override
    @NonNull
    public CustomerServiceCenterMainFragment.QuestionsListLevel getQuestionsListLevel() {
        CustomerServiceCenterMainFragment.QuestionsListLevel result;
        // A sub-category on top means the third level and a category means the second; anything
        // else, including no pushed screen, means the first.
        if (currentFragment instanceof CustomerServiceCenterSubCategoryFragment) {
            result = CustomerServiceCenterMainFragment.QuestionsListLevel.THIRD_LEVEL;
        } else if (currentFragment instanceof CustomerServiceCenterCategoryFragment) {
            result = CustomerServiceCenterMainFragment.QuestionsListLevel.SECOND_LEVEL;
        } else {
            result = CustomerServiceCenterMainFragment.QuestionsListLevel.FIRST_LEVEL;
        }
        return result;
    }
}
