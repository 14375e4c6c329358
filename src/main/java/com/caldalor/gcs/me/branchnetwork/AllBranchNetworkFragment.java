/*
 * Loads every branch through BranchNetworkPresenter and shows them in an expandable list grouped
 * by province, with all groups open. initView creates the loading dialog and a retry button on the
 * full-screen default view. initData then creates the presenter and starts the first request, and
 * it uses that dialog, so initView must run first. Each result reaches a listener that holds the
 * fragment weakly and moves the work to the UI thread. A non-empty list replaces mList, which is
 * then sorted, grouped into group_list and a province map, and given to a new adapter. An empty or
 * failed result keeps earlier data and shows the default view only when nothing has loaded yet.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AllBranchNetworkFragment extends BaseFragment {

    @BindView(R.id.expend_list) ExpandableListView listView;

    /**
     * Holds the last non-empty result, kept through empty or failed retries so the list stays
     * visible.
     */
    private List<BranchNetwork> mList = new ArrayList<BranchNetwork>();
    private LoadingDialog loadingDialog;
    /**
     * Province keys in display order, refilled by getListByProvince and passed to the adapter as
     * the same list object.
     */
    private List<String> group_list = new ArrayList<String>();
    private BranchNetworkPresenter present;
    private AllBranchNetworkAdapter adapter;

    @BindView(R.id.default_view) MatchParentDefaultView mDefaultView;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        loadingDialog = new LoadingDialog(getContext());
        // Retry uses the same request and listener type as initData, so its result is handled the
        // same way.
        mDefaultView.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View view) {
                // 重新获取数据
                loadingDialog.show(getString(R.string.msg_center_loading_data));
                present.getAllBranchNetwork(new OnGetAllBranchNetworkListener(AllBranchNetworkFragment.this));
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        present = new BranchNetworkPresenter(getContext());
        // No view is attached; results reach the fragment only through the listener passed with
        // each request.
        present.attachView(null);
        loadingDialog.show(getString(R.string.msg_center_loading_data));
        present.getAllBranchNetwork(new OnGetAllBranchNetworkListener(this));
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_branch, null);
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onDestroy() {
        // Late results after this point are still guarded by the listener's weak reference.
        present.detachView();
        super.onDestroy();
    }

    private void setListAdapter() {
        // Sorting comes before grouping because group order follows the first appearance of each
        // province in the sorted list.
        sortByName(mList);
        Map map = getListByProvince(mList);
        adapter = new AllBranchNetworkAdapter(this.getContext(), map, group_list);
        listView.setAdapter(adapter);
        expandAllGroups();
    }

    private static void sortByName(List<BranchNetwork> users) {
        // A Collator for Locale.CHINA orders province names by that locale's rules rather than by
        // raw char codes. Only the province is compared, and Collections.sort is stable, so
        // branches in one province keep their incoming order.
        final Collator comparator = Collator.getInstance(Locale.CHINA);
        Collections.sort(users, new Comparator<BranchNetwork>() {

            @Override
            public int compare(BranchNetwork lhs, BranchNetwork rhs) {
                return comparator.compare(lhs.getProvince_name(), rhs.getProvince_name());
            }
        });
    }

    /**
     * 按照省份归类
     * @param list
     * @return
     */
    public Map getListByProvince(List<BranchNetwork> list) {
        // Cleared first so a rebuilt adapter gets no stale keys. With sorted provinces [A, A, B],
        // group_list becomes [A, B] and the map holds two branches under A and one under B. The
        // HashMap's own order does not matter, because group_list sets the order.
        group_list.clear();
        Map map = new HashMap();
        List<BranchNetwork> lists;
        // A null list yields an empty map and an empty group list.
        for (int i = 0; list != null && i < list.size(); i++) {
            BranchNetwork obj = list.get(i);
            String province_name = obj.getProvince_name();
            if (map.containsKey(province_name)) {
                lists = (List<BranchNetwork>) map.get(province_name);
                lists.add(obj);
            } else {
                lists = new ArrayList<BranchNetwork>();
                lists.add(obj);
                map.put(province_name, lists);
                group_list.add(province_name);
            }
        }
        return map;
    }

    private void expandAllGroups() {
        if (adapter == null || adapter.getGroupCount() == 0) {
            return;
        }
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Passing false expands the group without animation.
            listView.expandGroup(i, false);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the fragment
     * alive; once the fragment is gone the result is dropped.
     */
    private static class OnGetAllBranchNetworkListener implements OnGetDataListener<List<BranchNetwork>> {

        @NonNull
        private WeakReference<AllBranchNetworkFragment> mFragmentWeakReference;

        private OnGetAllBranchNetworkListener(@NonNull AllBranchNetworkFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }


        @Override
        public void onGetData(@Nullable final List<BranchNetwork> networks) {
            final AllBranchNetworkFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                // The view work is posted to the UI thread so the callback may arrive on any
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a non-empty list replaces the current data and rebuilds the
                        // adapter.
                        if (networks != null && networks.size() != 0) {
                            fragment.mList.clear();
                            fragment.mList.addAll(networks);
                            fragment.setListAdapter();
                            fragment.mDefaultView.setVisibility(View.GONE);
                        } else {
                            // 没有任何数据则显示全屏错误提示
                            if (null == fragment.mList || 0 == fragment.mList.size()) {
                                fragment.mDefaultView.setVisibility(View.VISIBLE);
                            } else {
                                fragment.mDefaultView.setVisibility(View.GONE);
                            }
                        }
                        // Dismissed in both the data and the empty outcome, as in onFailure.
                        fragment.loadingDialog.dismiss();
                    }
                });
            }
        }

        @Override
        public void onFailure(@NonNull String tip, @NonNull Throwable cause) {
            final AllBranchNetworkFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 没有任何数据则显示全屏错误提示
                        if (null == fragment.mList || 0 == fragment.mList.size()) {
                            fragment.mDefaultView.setVisibility(View.VISIBLE);
                        } else {
                            fragment.mDefaultView.setVisibility(View.GONE);
                        }
                        fragment.loadingDialog.dismiss();
                    }
                });
            }
        }

        @Override
        public void onCancel() {
        }

    }
}
