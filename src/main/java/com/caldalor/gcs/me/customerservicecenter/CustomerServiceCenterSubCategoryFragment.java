/*
 * Shows the question-and-answer list for one knowledge-base category, or the common-question list
 * when the "category" argument is "-1". initData first renders any cached JSON from encrypted disk
 * storage, then always asks the presenter for fresh data. The presenter's success callbacks refill
 * mQuestionList and rebuild the rows. Each row's title toggles its answer and icon, sending an
 * analytics event when it expands. initData uses the presenter, so it relies on initView having
 * created and attached it first; onDestroy detaches it.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class CustomerServiceCenterSubCategoryFragment extends BaseFragment implements
        IUserCenterCustomerCenterFragment {

    /**
     * Category id taken from the arguments: "-1" means common questions, and any other value is a
     * category id. It is also passed to the analytics choice when an answer expands.
     */
    private String mCategory;
    @BindView(R.id.ll_fragment_usercenter_customer_center_category)
    LinearLayout ll_fragment_usercenter_customer_center_category;
    /**
     * Rows currently shown, parsed from the "results" array. Each cache read or server success
     * clears and refills it, so the latest data wins.
     */
    private ArrayList<JSONObject> mQuestionList = new ArrayList<>();
    private CustomerServiceCenterPresent present;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable final Bundle fragmentArguments) {
        TkStatisticAgent.visitPage("108085");
        // A new presenter is attached here so that its query results come back through this
        // fragment's callbacks.
        present = new CustomerServiceCenterPresent();
        present.attachView(this);
    }

    @Override
    protected void initData(@Nullable final Bundle fragmentArguments) {
        // The caller must supply a non-null "category" string, because it is compared without a
        // null check.
        mCategory = fragmentArguments.getString("category");
        if (mCategory.equals("-1")) {
            //无category id时为常见问题,调用 queryNormalQuestion 方法
            // getCache
            String result = StorageManager.getInstance().getDiskEncryData("knowledge_base_normal_question1");
            // An empty cache skips the early render. Rows otherwise appear before the server
            // replies.
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray results = jsonObject.getJSONArray("results");
                    mQuestionList.clear();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject json = results.getJSONObject(i);
                        mQuestionList.add(json);
                    }
                    setBottomQuestionCategory(mQuestionList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Because this is in finally, the server query runs whether the cache was missing,
                // valid or unparsable; a JSONException only skips the cached render.
                present.queryNormalQuestion("1");
            }
        } else {
            // getCache
            String result = StorageManager.getInstance().getDiskEncryData("knowledge_base_category_question" + mCategory);
            // The cache key is the prefix plus the category id, so category "5" reads
            // "knowledge_base_category_question5".
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray results = jsonObject.getJSONArray("results");
                    mQuestionList.clear();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject json = results.getJSONObject(i);
                        mQuestionList.add(json);
                    }
                    setBottomQuestionCategory(mQuestionList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Always refreshes from the server, as in the common-question branch.
                present.queryQuestionByCategory(mCategory);
            }
        }

    }


    private void setBottomQuestionCategory(ArrayList<JSONObject> data) {
        // Clearing first stops the server response from adding a second copy of the rows already
        // drawn from the cache.
        ll_fragment_usercenter_customer_center_category.removeAllViews();
        for (int i = 0; i < data.size(); i++){
            final JSONObject item = data.get(i);
            //TODO 未引入adapter，维护性差
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_fragment_new_usercenter_customer_center_listview, null);
            // Each row gets its own holder, since no adapter recycles views here.
            ViewHolder holder = new ViewHolder();
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title = view.findViewById(R.id
                    .tv_item_fragment_new_usercenter_customer_center_listview_title);
            holder.tv_item_fragment_new_usercenter_customer_center_listview_content = view.findViewById(R.id
                    .tv_item_fragment_new_usercenter_customer_center_listview_content);
            holder.iv_item_fragment_new_usercenter_customer_center_listview_content = view.findViewById(R.id
                    .iv_item_fragment_new_usercenter_customer_center_listview_content);
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title.setText(item.optString
                    ("question"));
            holder.tv_item_fragment_new_usercenter_customer_center_listview_content.setText(item.optString
                    ("answer"));
            ll_fragment_usercenter_customer_center_category.addView(view);
            // The holder is stored as the tag so the click handler can reach this row's answer and
            // icon through the clicked view.
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title.setTag(holder);
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title.setOnClickListener(
                    new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            ViewHolder mH = (ViewHolder) v.getTag();
                            // The answer's current display decides the toggle: if it is shown, the
                            // answer and icon collapse; otherwise they expand. The starting state
                            // comes from the row layout.
                            if (mH.tv_item_fragment_new_usercenter_customer_center_listview_content.isShown()) {
                                mH.tv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.GONE);
                                mH.iv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.GONE);
                            } else {
                                // The event is sent only on expand, with the row's JSON captured
                                // from the loop.
                                sendShowAnswerStatisticEvent(mCategory, item);

                                mH.tv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.VISIBLE);
                                mH.iv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * ListView ViewHolder
     */
    class ViewHolder{
        /**
         * Holds the three views of one row, so its listener can toggle them.
         */
        TextView tv_item_fragment_new_usercenter_customer_center_listview_title;
        TextView tv_item_fragment_new_usercenter_customer_center_listview_content;
        ImageView iv_item_fragment_new_usercenter_customer_center_listview_content;
    }

    private void sendShowAnswerStatisticEvent(@NonNull final String questionType,
            @NonNull final JSONObject item) {
        // Common questions send a fixed event; any other category sends the question text.
        if (isFaq(questionType)) {
            sendShowFaqStatisticEvent();
        } else {
            sendShowClassifiedQuestionStatisticEvent(item);
        }
    }

    private boolean isFaq(@Nullable final String questionType) {
        // 常见问题的分类 id 为 "-1"
        return "-1".equals(questionType);
    }

    private void sendShowFaqStatisticEvent() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("i_type", "无");
        TkStatisticAgent.onEvent("108071", "2", "13738", hashMap);
    }

    private void sendShowClassifiedQuestionStatisticEvent(@NonNull final JSONObject item) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("question_id", "无");
        hashMap.put("question_content",
                item.optString("question"));
        TkStatisticAgent.onEvent("108089", "2", "13743", hashMap);
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflates the page layout, whose container receives the rows.
        return inflater
                .inflate(R.layout.fragment_new_usercenter_customer_center_category, null);
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onDestroy() {
        // Ends the page visit, logs the back event and detaches the presenter before the base
        // class tears down.
        TkStatisticAgent.visitPageFinish();
        sendBackStatisticEvent();
        present.detachView();
        super.onDestroy();
    }

    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108086", "2", "13701", null);
    }

    @Override
    public void onQueryNormalQuestionSuccess(final JSONObject obj) {
        try {
            // getJSONArray throws before the list is cleared, so a reply without "results" leaves
            // the previous rows on screen. A bad element later leaves the list partly refilled but
            // the views unchanged.
            JSONArray results = obj.getJSONArray("results");
            mQuestionList.clear();
            for (int i = 0; i < results.length(); i++) {
                JSONObject json = results.getJSONObject(i);
                mQuestionList.add(json);
            }
            setBottomQuestionCategory(mQuestionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryNormalQuestionFailure(final JSONObject obj, final String error_info) {
        // Shows a generic network toast and keeps whatever cached rows are already displayed.
        String networkError = getString(R.string.network_error_no_content);
        ToastUtils.Toast(getContext(), networkError);
    }

    /**
     * Left empty because this fragment only calls queryNormalQuestion and queryQuestionByCategory.
     */
    @Override
    public void onQueryQuestionCategorySuccess(final JSONObject obj) {

    }

    @Override
    public void onQueryQuestionCategoryFailure(final JSONObject obj, final String error_info) {

    }

    @Override
    public void onQueryQuestionByCategorySuccess(final JSONObject obj) {
        try {
            // As with common questions, a missing "results" array leaves the earlier rows
            // displayed.
            JSONArray results = obj.getJSONArray("results");
            mQuestionList.clear();
            for (int i = 0; i < results.length(); i++) {
                JSONObject json = results.getJSONObject(i);
                mQuestionList.add(json);
            }
            setBottomQuestionCategory(mQuestionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryQuestionByCategoryFailure(final JSONObject obj, final String error_info) {
        String networkError = getString(R.string.network_error_no_content);
        ToastUtils.Toast(getContext(), networkError);
    }

    @Override
    public void onQueryQuestionByStringSuccess(final JSONObject obj) {

    }

    @Override
    public void onQueryQuestionByStringFailure(final String error_info) {

    }

    /**
     * Any thrown error gets the same network toast as a failed query.
     */
    @Override
    public void onFailure(final Throwable e) {
        String networkError = getString(R.string.network_error_no_content);
        ToastUtils.Toast(getContext(), networkError);
    }
}
