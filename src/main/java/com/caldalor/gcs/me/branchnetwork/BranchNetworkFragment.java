/*
 * Hosts a two-tab screen that switches between a list of all branches and a list of nearby
 * branches, each shown as a fragment in R.id.container. The all-branches tab opens during
 * initView. Each tab click first hides whichever child fragments exist, then adds or shows the
 * chosen one, so only one is visible at a time. The two fragment fields form a lazy cache: a child
 * is created and added on its first selection and only shown after that. Every tab switch also
 * reports the chosen type to TkStatisticAgent.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.HashMap;

public class BranchNetworkFragment extends BaseFragment {

    @BindView(R.id.btn_back)
    ImageView back;

    @BindView(R.id.all_branch)
    TextView all_branch;

    @BindView(R.id.near_branch)
    TextView near_branch;

    /**
     * Created on the first selection of its tab and then kept, so switching back shows the same
     * instance instead of adding a second copy.
     */
    private Fragment allBranchFragment;

    private Fragment nearBranchFragment;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // Opens the all-branches tab by default; nothing needs hiding yet because neither child
        // exists.
        add(R.id.all_branch);
    }

    /**
     * The id must be one of the two tab view ids, and any other id does nothing. Commits use
     * commitAllowingStateLoss, so a commit made after the state is saved does not throw, but the
     * change may be lost on restore.
     */
    private void add(int id) {
        if (id == R.id.all_branch) {
            if (allBranchFragment == null) {
                allBranchFragment = new AllBranchNetworkFragment();
                getFragmentManager().beginTransaction().add(R.id.container, allBranchFragment).commitAllowingStateLoss();
            } else {
                getFragmentManager().beginTransaction().show(allBranchFragment).commitAllowingStateLoss();
            }
            setViewSelected(all_branch, near_branch);
        } else if (id == R.id.near_branch) {
            if (nearBranchFragment == null) {
                nearBranchFragment = new NearbyBranchNetworkFragment();
                getFragmentManager().beginTransaction().add(R.id.container, nearBranchFragment).commitAllowingStateLoss();
            } else {
                getFragmentManager().beginTransaction().show(nearBranchFragment).commitAllowingStateLoss();
            }
            setViewSelected(near_branch, all_branch);
        }
    }

    private void setViewSelected(View selected, View unSelected) {
        // Only the other tab is made clickable again; the click handler has already turned off
        // clicking on the chosen tab.
        unSelected.setClickable(true);
        unSelected.setSelected(true);
        selected.setSelected(false);
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {

    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_trade_branch, null);
    }

    @Override
    protected void setTheme() {

    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.all_branch)
    public void chooseAllBranch(View v) {
        // Hiding is its own transaction, committed before add, so the previous child is hidden
        // even when the chosen one is only shown again.
        hide();
        add(v.getId());
        // Disabling the chosen tab stops repeated taps from rerunning the hide/show and logging
        // duplicate events; setViewSelected enables it again once the other tab is chosen.
        v.setClickable(false);
        v.setSelected(false);
        sendSwitchBranchTypeStatisticEvent("全部");
    }

    private void hide() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (allBranchFragment != null) {
            ft.hide(allBranchFragment);
        }
        if (nearBranchFragment != null) {
            ft.hide(nearBranchFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * 根据营业网点 type 选择，全部/附近
     *
     * @param typeName 【"全部" / "附近"】
     */
    private void sendSwitchBranchTypeStatisticEvent(@NonNull String typeName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("i_type", typeName);
        TkStatisticAgent.onEvent("108053", "2", "13727", params);
    }

    @OnClick(R.id.near_branch)
    public void chooseNearBranch(View v) {
        hide();
        add(v.getId());
        v.setClickable(false);
        v.setSelected(false);
        sendSwitchBranchTypeStatisticEvent("附近");
    }

}
