/*
 * Shows five radio choices for the default home page and keeps the choice under the preference key
 * current_default_home_page. initData reads the saved value and checks the matching button. The
 * listener set in setListeners writes the checked button's text back to the same key and reports
 * it as a statistics event. The stored value is the display string from resources, not a view id,
 * so reading and writing must use the same five strings.
 */
package com.caldalor.gcs.me.systemmanagement.changedefaulthomepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.jalvirex.framework.utils.PreferencesUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;

/**
 * 功能：该界面主要是用于修改默认首页
 */

public class ChangeDefaultHomePageFragment extends BaseFragment {

    @BindView(R.id.rg_change_home_page)
    RadioGroup rg_change_home_page;
    @BindView(R.id.rb_home_page)
    RadioButton rb_home_page;
    @BindView(R.id.rb_hq)
    RadioButton rb_hq;
    @BindView(R.id.rb_trade)
    RadioButton rb_trade;
    @BindView(R.id.rb_info)
    RadioButton rb_info;
    @BindView(R.id.rb_user_center)
    RadioButton rb_user_center;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {
        // Clears the group's divider drawable so no divider is drawn between the buttons.
        rg_change_home_page.setDividerDrawable(null);
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        rg_change_home_page.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays null when checkedId matches none of the five buttons, for example -1 when
                // the group is cleared; that null is then stored and reported.
                String homePageToBeSet=null;
                if (checkedId == R.id.rb_home_page) {
                    homePageToBeSet = getResources().getString(R.string.item0);
                } else if (checkedId == R.id.rb_hq) {
                    homePageToBeSet = getResources().getString(R.string.item1);
                } else if (checkedId == R.id.rb_trade) {
                    homePageToBeSet = getResources().getString(R.string.item2);
                } else if (checkedId == R.id.rb_info) {
                    homePageToBeSet = getResources().getString(R.string.item3);
                } else if (checkedId == R.id.rb_user_center){
                    homePageToBeSet = getResources().getString(R.string.user_center_title);
                }
                // Written as soon as a button is checked; there is no separate save step.
                PreferencesUtil.putString(getContext(), "current_default_home_page", homePageToBeSet);
                sendChangeDefaultHomePageStatisticEvent(homePageToBeSet);
            }
        });
    }

    private void sendChangeDefaultHomePageStatisticEvent(@Nullable String homePageToBeSet) {
        // Sends the chosen page under the key setPage; a null choice goes into the map as a null
        // value.
        HashMap<String,String> map=new HashMap<>();
        map.put("setPage",homePageToBeSet);
        TkStatisticAgent.onEvent("108046", "2", "13724", map);
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // When nothing is saved yet, the default is the item0 text, so rb_home_page is checked on
        // first use.
        String currentDefaultHomePage = PreferencesUtil.getString(getContext(), "current_default_home_page", getResources().getString(R.string.item0));
        // Case-insensitive match against the same strings the listener stores; if the saved value
        // equals none of them, no button is checked.
        if (getResources().getString(R.string.item0).equalsIgnoreCase(currentDefaultHomePage)) {
            rb_home_page.setChecked(true);
        } else if (getResources().getString(R.string.item1).equalsIgnoreCase(currentDefaultHomePage)) {
            rb_hq.setChecked(true);
        } else if (getResources().getString(R.string.item2).equalsIgnoreCase(currentDefaultHomePage)) {
            rb_trade.setChecked(true);
        } else if (getResources().getString(R.string.item3).equalsIgnoreCase(currentDefaultHomePage)){
            rb_info.setChecked(true);
        } else if (getResources().getString(R.string.user_center_title).equalsIgnoreCase(currentDefaultHomePage)) {
            rb_user_center.setChecked(true);
        }
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_default_home_page, null);
        return view;
    }

    @Override
    protected void setTheme() {

    }
}
