/*
 * Shows one knowledge-base category's question groups as tappable rows and opens the matching
 * sub-category screen when a row is tapped. initData first draws rows from a copy stored on disk
 * under a key built from the category id. It then always asks CustomerServiceCenterPresent for
 * fresh data, and the success callback redraws the same container from the new results. Both paths
 * refill mQuestionList and call setBottomQuestionCategory, which rebuilds every row. Page visit
 * and back events are reported to TkStatisticAgent on creation and destruction.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.utils.ToastUtils;

import butterknife.BindView;

import com.android.thinkive.framework.storage.StorageManager;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.mvp.view.IUserCenterCustomerCenterFragment;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceCenterCategoryFragment extends BaseFragment implements IUserCenterCustomerCenterFragment {

    /**
     * Category id taken from the fragment arguments; it is used both for the disk key and for the
     * network query.
     */
    private String mCategory;
    /**
     * Parsed entries of the latest results array, whether from disk or from the server.
     */
    private ArrayList<JSONObject> mQuestionList = new ArrayList<>();

    @BindView(R.id.ll_fragment_usercenter_customer_center_category)
    LinearLayout ll_fragment_usercenter_customer_center_category;

    private CustomerServiceCenterPresent present;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        //进页面计数
        TkStatisticAgent.visitPage("108080");
        // The presenter is created and attached here because initData later calls
        // queryQuestionCategory on it.
        present = new CustomerServiceCenterPresent();
        present.attachView(this);
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
        /**接收数据*/
        mCategory = fragmentArguments.getString("category");
        // The key is the fixed prefix plus the id, so category 12 reads knowledge_base_category12.
        String json = StorageManager.getInstance().getDiskEncryData("knowledge_base_category"+mCategory);
        // The request sits in finally, so it is sent whether the stored copy was empty, parsed or
        // unreadable.
        try {
            // An empty or missing stored copy goes straight to the request. A stored body without
            // a results array throws JSONException and leaves the rows as they were.
            if(!TextUtils.isEmpty(json)){
                JSONObject data = new JSONObject(json);
                JSONArray results = data.getJSONArray("results");
                mQuestionList.clear();
                for (int i = 0; i < results.length(); i++) {
                    mQuestionList.add(results.getJSONObject(i));
                }
                setBottomQuestionCategory(mQuestionList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            /**请求通信*/
            present.queryQuestionCategory(mCategory);
        }
    }

    /**
     * 添加底部问题分类列表
     */
    private void setBottomQuestionCategory(final ArrayList<JSONObject> questionList) {
        // Earlier rows are removed first, so drawing from disk and then from the network does not
        // duplicate them.
        ll_fragment_usercenter_customer_center_category.removeAllViews();
        ViewHolder holder;
        for (int i = 0; i < questionList.size(); i++) {
            final JSONObject item = questionList.get(i);
            // Rows are inflated without a parent and added to the container below; getActivity has
            // to be non-null here.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_fragment_new_usercenter_customer_center_category,null);
            holder = new ViewHolder();
            holder.tv_item_fragment_new_usercenter_customer_center_category_title = (TextView) view.findViewById(R.id.tv_item_fragment_new_usercenter_customer_center_category_title);
            holder.tv_item_fragment_new_usercenter_customer_center_category_title.setText(item.optString("category_name"));
            ll_fragment_usercenter_customer_center_category.addView(view);
            // The row's JSON item is kept as the view tag, and the click handler reads category_id
            // and category_name back from it.
            holder.tv_item_fragment_new_usercenter_customer_center_category_title.setTag(item);
            holder.tv_item_fragment_new_usercenter_customer_center_category_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendClickDetailStatisticEvent(item.optString("category_name"));
                    JSONObject fatherItem = (JSONObject) v.getTag();

                    Bundle b = new Bundle();
                    // The sub-category screen receives this item's category_id under the same
                    // category key that this fragment reads.
                    b.putString("category", fatherItem.optString("category_id"));
                    Fragment f = new CustomerServiceCenterSubCategoryFragment();
                    // The host is cast to CustomerServiceCenterMainActivity, so this fragment only
                    // works inside that activity, whose addFragment pushes the screen and shows
                    // the name as the title.
                    f.setArguments(b);
                    ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, f,
                            fatherItem.optString("category_name"));
                }
            });
        }
    }

    /**
     * 页面元素被点击事件统计
     */
    private void sendClickDetailStatisticEvent(@Nullable final String subTypeName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("i_type", subTypeName);
        TkStatisticAgent.onEvent("108084", "2", "13742", params);
    }

    /**
     * Holds the title view of a single row; a new holder is made for each row and none is reused.
     */
    class ViewHolder {
        TextView tv_item_fragment_new_usercenter_customer_center_category_title;
    }

    @Override
    protected void setTheme() {
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_usercenter_customer_center_category,null);
    }

    @Override
    public void onDestroy() {
        // Closes the page visit opened in initView and records the back event before the presenter
        // is detached.
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();
        present.detachView();
        super.onDestroy();
    }

    /**
     * 保存返回事件统计
     */
    private void sendBackStatisticEvent(){
        TkStatisticAgent.onEvent("108081","2","13701",null);
    }

    @Override
    public void onQueryNormalQuestionSuccess(JSONObject result) {

    }

    @Override
    public void onQueryNormalQuestionFailure(JSONObject result, String message) {

    }

    @Override
    public void onQueryQuestionCategorySuccess(JSONObject result) {
        // A response without a results array is caught below and leaves the existing rows
        // unchanged.
        try {
            JSONArray results = result.getJSONArray("results");
            mQuestionList.clear();
            for (int i = 0; i < results.length(); i++) {
                mQuestionList.add(results.getJSONObject(i));
            }
            setBottomQuestionCategory(mQuestionList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryQuestionCategoryFailure(JSONObject result, String message) {
        // A network failure only shows a toast; rows drawn from disk stay on screen.
        ToastUtils.Toast(getContext(), getString(R.string.network_error_no_content));
    }

    @Override
    public void onQueryQuestionByCategorySuccess(JSONObject result) {

    }

    @Override
    public void onQueryQuestionByCategoryFailure(JSONObject result, String message) {

    }

    @Override
    public void onQueryQuestionByStringSuccess(JSONObject result) {

    }

    @Override
    public void onQueryQuestionByStringFailure(String message) {

    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.Toast(getContext(), getString(R.string.network_error_no_content));
    }
}
