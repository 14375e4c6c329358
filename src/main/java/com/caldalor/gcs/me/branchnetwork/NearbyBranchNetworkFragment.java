/*
 * Shows the branch outlets in the user's current province, nearest first. Loading is a two-step
 * chain driven by BranchNetworkPresenter. First the full branch list is fetched, then the
 * province, and each callback moves its work to the UI thread. Only after both does
 * loadNearbyBranchNetwork group the list by province name, keep the matching group, work out
 * distances from the stored location and fill the list view. Both listeners reach the fragment
 * through weak references, and each step shares the loading dialog and the empty/retry default
 * view, so whichever step ends the chain must dismiss the dialog. Tapping a row opens that branch
 * on a map screen.
 */
package com.caldalor.gcs.me.branchnetwork;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.jalvirex.framework.listeners.OnGetDataListener;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.entities.implementations.BranchNetwork;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.utils.PreferencesUtils;
import com.caldalor.gcs.common.widget.dialogs.LoadingDialog;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.jalvirex.analytics.TkStatisticAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyBranchNetworkFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Complete list from the last non-empty fetch; it is kept across reloads so that a later empty
     * result can still be grouped again.
     */
    @NonNull
    private List<BranchNetwork> mAllBranchNetworks = new ArrayList<>();
    /**
     * Rows currently shown; the adapter is built on this same list, so list positions index
     * straight into it.
     */
    @NonNull
    private List<BranchNetwork> mNearbyBranchNetworks = new ArrayList<>();

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.default_view)
    MatchParentDefaultView mDefaultView;

    private BranchNetworkPresenter mPresenter;
    private LoadingDialog mLoadingDialog;

    /**
     * Province from the last successful lookup, kept so that a later null answer can reuse it.
     */
    @Nullable
    private String mProvince;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        listView.setOnItemClickListener(this);
        /**设置重新加载视图*/
        mDefaultView.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull final View view) {
                // Retry from the empty view reruns the whole chain, starting again with the full
                // branch list.
                willLoadNearbyBranchNetwork();
            }
        });
        // Both loading steps call show and dismiss on this dialog, so it has to exist before the
        // first load starts.
        mLoadingDialog = new LoadingDialog(getContext());
    }

    private void willLoadNearbyBranchNetwork() {
        getAllBranchNetwork();
    }

    private void getAllBranchNetwork(){
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show(R.string.msg_center_loading_data);
        }
        // The result arrives on OnGetAllBranchNetworkListener, which continues the chain with
        // getProvince.
        mPresenter.getAllBranchNetwork(new OnGetAllBranchNetworkListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // The position maps straight into mNearbyBranchNetworks because setListAdapter gives the
        // adapter that same list.
        BranchNetwork bean = mNearbyBranchNetworks.get(position);
        // The branch type sent is the literal label for the nearby tab, and the branch title is
        // sent as its name.
        sendBranchDetailStatisticEvent("附近", bean.getPost_title());
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        // The whole BranchNetwork is passed as a Serializable extra under branchBean for
        // BranchNetworkMapActivity to read.
        mBundle.putSerializable("branchBean", bean);
        intent.putExtras(mBundle);
        intent.setClass(getContext(), BranchNetworkMapActivity.class);
        startActivity(intent);
    }

    private void sendBranchDetailStatisticEvent(String branchType, String branchName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("i_type", branchType);
        params.put("i_name", branchName);
        TkStatisticAgent.onEvent("108054", "2", "13728", params);
    }

    private void getProvince(){
        // getProvince is usually reached while the dialog from getAllBranchNetwork is still up, so
        // the check avoids showing it a second time.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show(R.string.msg_center_loading_data);
        }
        mPresenter.getProvince(new OnGetProvinceListener(this));
    }

    /**
     * Runs on the UI thread from a listener once both the full list and a province are known; it
     * ends the loading chain, so it dismisses the dialog on both outcomes.
     */
    private void loadNearbyBranchNetwork() {
        Map<String, List<BranchNetwork>> branchNetwroksByProvince = groupByProvince(mAllBranchNetworks);
        mNearbyBranchNetworks.clear();
        // When the province has no group, including a null province key, the shown list stays
        // empty.
        if (branchNetwroksByProvince.get(mProvince) != null) {
            mNearbyBranchNetworks.addAll(branchNetwroksByProvince.get(mProvince));
        }

        if (mNearbyBranchNetworks.size() != 0) {
            // Distances are computed only for the branches shown, not for the whole list.
            sortByDistance(mNearbyBranchNetworks);
            setListAdapter();
            mDefaultView.setVisibility(View.GONE);
        } else {
            // The adapter is still reset on an empty result, so rows from an earlier load
            // disappear behind the default view.
            setListAdapter();
            mDefaultView.setVisibility(View.VISIBLE);
        }
        mLoadingDialog.dismiss();
    }

    /**
     * Buckets branches by getProvince_name and keeps their input order inside each bucket; a null
     * list gives an empty map, and a null province name becomes its own null key. For example
     * A(P1), B(P2), C(P1) gives P1 -> [A, C] and P2 -> [B].
     */
    public Map<String, List<BranchNetwork>> groupByProvince(List<BranchNetwork> list){
        Map<String, List<BranchNetwork>> map = new HashMap();
        for (int i = 0; list != null && (i < list.size()); i++) {
            BranchNetwork obj = list.get(i);
            String province_name = obj.getProvince_name();
            if (map.containsKey(province_name)) {
                List<BranchNetwork> lists = map.get(province_name);
                lists.add(obj);
            } else {
                List<BranchNetwork> lists = new ArrayList<BranchNetwork>();
                lists.add(obj);
                map.put(province_name, lists);
            }
        }
        return map;
    }

    /**
     * Writes a distance in kilometres into each branch, then sorts the list in place.
     */
    private void sortByDistance(List<BranchNetwork> users) {
        for (BranchNetwork bean : users) {
            LatLng latLng1 = new LatLng(bean.getLatitude(), bean.getLongitude());
            LatLng latLng2 = null;
            // The saved location is read from preferences as strings; when either key is missing
            // the second point stays null.
            if (PreferencesUtils.getString(getContext(), "key_location_longitude") != null
                    && PreferencesUtils.getString(getContext(), "key_location_latitude") != null) {
                // Double.valueOf throws NumberFormatException if a stored value is not a number.
                Double longitude = Double.valueOf(PreferencesUtils.getString(getContext(), "key_location_longitude"));
                Double latitude = Double.valueOf(PreferencesUtils.getString(getContext(), "key_location_latitude"));
                latLng2 = new LatLng(latitude, longitude);
            }

            // DistanceUtil returns metres, so dividing by 1000 gives kilometres: 2500 m becomes
            // 2.5.
            Double distance = (DistanceUtil.getDistance(latLng1, latLng2))/1000;
            bean.setDistance(distance);
        }

        /**排序*/
        Collections.sort(users, new Comparator<BranchNetwork>() {
            @Override
            public int compare(BranchNetwork rhs, BranchNetwork lhs) {
                // The first argument is compared against the second, so the order is ascending:
                // distances 3.1, 0.8, 1.5 end up as 0.8, 1.5, 3.1.
                return rhs.getDistance().compareTo(lhs.getDistance());
            }
        });
    }

    /**
     * Each call builds a fresh adapter over mNearbyBranchNetworks, so the list reflects its
     * current contents.
     */
    private void setListAdapter(){
        NearbyBranchNetworkAdapter adapter = new NearbyBranchNetworkAdapter(getContext(), mNearbyBranchNetworks);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        // The presenter is created here, before the first load, and attached with no view because
        // results come back through the listeners instead.
        mPresenter = new BranchNetworkPresenter(getContext());
        mPresenter.attachView(null);
        willLoadNearbyBranchNetwork();
    }

    @Override
    protected void setTheme() {
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_near_branch, null);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Receives the full branch list. It holds the fragment weakly so a pending request does not
     * keep it alive, and it does nothing once the fragment is gone.
     */
    private static class OnGetAllBranchNetworkListener implements OnGetDataListener<List<BranchNetwork>> {

        @NonNull
        private WeakReference<NearbyBranchNetworkFragment> mFragmentWeakReference;

        private OnGetAllBranchNetworkListener(@NonNull final NearbyBranchNetworkFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onGetData(@Nullable List<BranchNetwork> branchNetworks) {
            final List<BranchNetwork> finalBranchNetworks = branchNetworks;
            final NearbyBranchNetworkFragment fragment = mFragmentWeakReference.get();
            if (null != fragment) {
                // Fragment fields and views are only changed inside a Runnable posted to the UI
                // thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-empty data replaces the stored list and moves on. With empty or null
                        // data, the chain ends with the default view when nothing was stored
                        // before; otherwise the stored list is reused and the chain continues with
                        // getProvince.
                        if (finalBranchNetworks != null && finalBranchNetworks.size() != 0){
                            fragment.mAllBranchNetworks.clear();
                            fragment.mAllBranchNetworks.addAll(finalBranchNetworks);
                            fragment.getProvince();
                        } else if (fragment.mAllBranchNetworks == null || fragment.mAllBranchNetworks.size() == 0) {
                            fragment.mDefaultView.setVisibility(View.VISIBLE);
                            fragment.mLoadingDialog.dismiss();
                        } else {
                            fragment.getProvince();
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(@NonNull String s, @NonNull Throwable throwable) {
            final NearbyBranchNetworkFragment fragment = mFragmentWeakReference.get();
            if (null != fragment) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, the chain ends with the default view only if no rows are
                        // shown; otherwise it goes on to the province lookup with the stored list.
                        if (fragment.mNearbyBranchNetworks == null || fragment.mNearbyBranchNetworks.size() == 0){
                            fragment.mDefaultView.setVisibility(View.VISIBLE);
                            fragment.mLoadingDialog.dismiss();
                        } else {
                            fragment.getProvince();
                        }
                    }
                });
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Receives the province name, with the same weak-reference and UI-thread handling as the
     * branch list listener.
     */
    private static class OnGetProvinceListener implements OnGetDataListener<String> {
        @NonNull
        private WeakReference<NearbyBranchNetworkFragment> mFragmentWeakReference;

        private OnGetProvinceListener(@NonNull final NearbyBranchNetworkFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }


        @Override
        public void onGetData(@Nullable String data) {
            final String province = data;
            final NearbyBranchNetworkFragment fragment = mFragmentWeakReference.get();
            if (null != fragment) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new province replaces the stored one. A null answer falls back to the
                        // earlier province, and when there is neither, the default view is shown
                        // and the dialog closed.
                        if (province != null){
                            fragment.mProvince = province;
                            fragment.loadNearbyBranchNetwork();
                        }else if (fragment.mProvince != null) {
                            fragment.loadNearbyBranchNetwork();
                        } else {
                            fragment.mDefaultView.setVisibility(View.VISIBLE);
                            fragment.mLoadingDialog.dismiss();
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(@NonNull String s, @NonNull Throwable throwable) {
            final NearbyBranchNetworkFragment fragment = mFragmentWeakReference.get();
            if (null != fragment) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If rows are already shown, the failure rebuilds them from the stored
                        // list and province instead of showing the default view.
                        if (fragment.mNearbyBranchNetworks == null || fragment.mNearbyBranchNetworks.size() == 0){
                            fragment.mDefaultView.setVisibility(View.VISIBLE);
                            fragment.mLoadingDialog.dismiss();
                        } else {
                            fragment.loadNearbyBranchNetwork();
                        }
                    }
                });
            }
        }

        @Override
        public void onCancel() {

        }
    }
}
