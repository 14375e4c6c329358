/*
 * Shows the customer service center's landing content: five category entries, a common-questions
 * entry and an expandable list of questions with answers. On init it attaches a
 * CustomerServiceCenterPresent, renders any question JSON cached in encrypted disk storage, then
 * asks the presenter for fresh questions with "0". The success callback refills mQuestionList and
 * rebuilds the list, so the cached rows stay only until a successful reply arrives. Each entry
 * click records a statistic event, then asks the host CustomerServiceCenterMainActivity to add a
 * child fragment whose "category" argument carries the chosen code. The presenter is detached in
 * onDestroy.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * Implements IUserCenterCustomerCenterFragment so the presenter can call back into it; only the
 * normal-question callbacks do any work here.
 */
public class CustomerServiceCenterMainContentFragment extends BaseFragment implements IUserCenterCustomerCenterFragment {
    private ImageView btnSearch;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    /**
     * Category codes "1" to "5" are put under the "category" key for
     * CustomerServiceCenterCategoryFragment, one per click handler; the common-questions entry
     * passes "-1" to a different fragment class instead.
     */
    public static final String QUESTION_CATEGORY_KHXG  = "1";
    public static final String QUESTION_CATEGORY_JYXG  = "2";
    public static final String QUESTION_CATEGORY_YWBL  = "3";
    public static final String QUESTION_CATEGORY_LCCP  = "4";
    public static final String QUESTION_CATEGORY_XGSG  = "5";

    /**
     * Created and attached in initView and detached in onDestroy, so onDestroy relies on initView
     * having run first.
     */
    private CustomerServiceCenterPresent present;
    @BindView(R.id.tv_fragment_new_usercenter_customer_center_khxg)
    TextView tv_fragment_new_usercenter_customer_center_khxg;
    @BindView(R.id.tv_fragment_new_usercenter_customer_center_jyxg)
    TextView tv_fragment_new_usercenter_customer_center_jyxg;
    @BindView(R.id.tv_fragment_new_usercenter_customer_center_ywbl)
    TextView tv_fragment_new_usercenter_customer_center_ywbl;
    @BindView(R.id.tv_fragment_new_usercenter_customer_center_lccp)
    TextView tv_fragment_new_usercenter_customer_center_lccp;
    @BindView(R.id.tv_fragment_new_usercenter_customer_center_xgsg)
    TextView tv_fragment_new_usercenter_customer_center_xgsg;
    @BindView(R.id.ll_fragment_usercenter_customer_center)
    LinearLayout ll_fragment_usercenter_customer_center;
    @BindView(R.id.ll_fragment_new_usercenter_customer_center_normal_question)
    LinearLayout ll_fragment_new_usercenter_customer_center_normal_question;
    /**
     * One JSONObject per question, read by setBottomAnswers through its "question" and "answer"
     * keys; both the cache load and the presenter reply clear it and refill it from a "results"
     * array.
     */
    private ArrayList<JSONObject> mQuestionList = new ArrayList<>();


    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // Attaching before queryNormalQuestion lets the reply reach this fragment's
        // onQueryNormalQuestion callbacks.
        present = new CustomerServiceCenterPresent();
        present.attachView(this);

        // Show the cached questions first, then refresh them from the presenter
        String str = StorageManager.getInstance().getDiskEncryData("knowledge_base_normal_question0");
        try {
            // An empty or missing cache entry skips parsing and rendering; the query in finally
            // still runs.
            if (!TextUtils.isEmpty(str)) {
                JSONObject fsJson = new JSONObject(str);
                // getJSONArray throws JSONException when "results" is absent or not an array,
                // which jumps to the catch before the list is cleared, so nothing is rendered from
                // the cache.
                JSONArray jsonArray = fsJson.getJSONArray("results");
                mQuestionList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    mQuestionList.add(jsonArray.getJSONObject(i));
                }
                setBottomAnswers(mQuestionList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Runs whether the cache was empty, valid or malformed, so fresh data is always
            // requested once per initView.
            present.queryNormalQuestion("0");
        }
    }

    /**
     * Removes every row first, then inflates one item view per entry, so repeated calls replace
     * the list instead of appending to it; an empty list leaves the container empty. optString
     * yields an empty string for a missing key, so a question without "answer" still gets a row
     * with blank answer text.
     */
    private void setBottomAnswers(ArrayList<JSONObject> mQuestionList) {
        ll_fragment_usercenter_customer_center.removeAllViews();
        for (int i = 0; i < mQuestionList.size(); i++) {
            JSONObject json = mQuestionList.get(i);
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_fragment_new_usercenter_customer_center_listview, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_item_fragment_new_usercenter_customer_center_listview_title = (TextView) view.findViewById(R.id.tv_item_fragment_new_usercenter_customer_center_listview_title);
            viewHolder.tv_item_fragment_new_usercenter_customer_center_listview_content = (TextView) view.findViewById(R.id.tv_item_fragment_new_usercenter_customer_center_listview_content);
            viewHolder.iv_item_fragment_new_usercenter_customer_center_listview_content = (ImageView) view.findViewById(R.id.iv_item_fragment_new_usercenter_customer_center_listview_content);
            viewHolder.tv_item_fragment_new_usercenter_customer_center_listview_title.setText(json.optString("question"));
            SpannableString s = new SpannableString(json.optString("answer"));
            viewHolder.tv_item_fragment_new_usercenter_customer_center_listview_content.setText(s);

            ll_fragment_usercenter_customer_center.addView(view);
            // The holder rides on the title's tag so the click listener can reach this row's
            // answer views from the clicked view alone.
            viewHolder.tv_item_fragment_new_usercenter_customer_center_listview_title.setTag(viewHolder);
            // Clicking a question title toggles its answer
            viewHolder.tv_item_fragment_new_usercenter_customer_center_listview_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder tag = (ViewHolder) v.getTag();
                    // isShown is true only if the answer and all its ancestors are visible; a
                    // shown answer is hidden together with its image, otherwise both are made
                    // visible and the FAQ-show event is sent, so that event fires only on
                    // expanding.
                    if (tag.tv_item_fragment_new_usercenter_customer_center_listview_content.isShown()) {
                        tag.tv_item_fragment_new_usercenter_customer_center_listview_content.setVisibility(View.GONE);
                        tag.iv_item_fragment_new_usercenter_customer_center_listview_content.setVisibility(View.GONE);
                    } else {
                        sendShowFaqStatisticEvent("无");
                        tag.tv_item_fragment_new_usercenter_customer_center_listview_content.setVisibility(View.VISIBLE);
                        tag.iv_item_fragment_new_usercenter_customer_center_listview_content.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Holds the three views of one inflated row, filled right after inflation in setBottomAnswers.
     */
    class ViewHolder {
        TextView tv_item_fragment_new_usercenter_customer_center_listview_title;
        TextView tv_item_fragment_new_usercenter_customer_center_listview_content;
        ImageView iv_item_fragment_new_usercenter_customer_center_listview_content;
    }

    /**
     * Wraps i_type in a one-entry map and sends it with fixed ids; only the expand branch of a
     * question title calls it.
     */
    private void sendShowFaqStatisticEvent(@NonNull String i_type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("i_type", i_type);
        TkStatisticAgent.onEvent("108071", "2", "13738",
                map);
    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_usercenter_customer_center, null);
        return view;
    }

    @Override
    protected void setTheme() {

    }

    /**
     * Detaches the presenter before the base class tears down and resets the inherited
     * mFragmentIsLazilyInitialled flag.
     */
    @Override
    public void onDestroy() {
        present.detachView();
        mFragmentIsLazilyInitialled = false;
        super.onDestroy();
    }

    @Override
    public void onQueryNormalQuestionSuccess(JSONObject jsonObject) {
        // Same parsing as the cache path in initView; any exception is printed, and if it happens
        // after clear the list field is left partly filled while the screen keeps the previous
        // rows, since setBottomAnswers is not reached.
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("results");
            mQuestionList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                mQuestionList.add(jsonArray.getJSONObject(i));
            }
            setBottomAnswers(mQuestionList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onQueryNormalQuestionFailure(JSONObject jsonObject, String msg) {
        // Only a toast is shown; rows already rendered from the cache stay on screen.
        ToastUtils.Toast(getContext(), getString(R.string.network_error_no_content));
    }

    /**
     * The category, search and generic failure callbacks are part of the interface but do nothing
     * in this fragment.
     */
    @Override
    public void onQueryQuestionCategorySuccess(JSONObject jsonObject) {

    }

    @Override
    public void onQueryQuestionCategoryFailure(JSONObject jsonObject, String msg) {

    }

    @Override
    public void onQueryQuestionByCategorySuccess(JSONObject jsonObject) {

    }

    @Override
    public void onQueryQuestionByCategoryFailure(JSONObject jsonObject, String msg) {

    }

    @Override
    public void onQueryQuestionByStringSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onQueryQuestionByStringFailure(String msg) {

    }

    @Override
    public void onFailure(Throwable error) {

    }

    //------------------------------------------------------------------------------
    //------------------------------- ButterKnife OnClick --------------------------
    //------------------------------------------------------------------------------

    @OnClick(R.id.tv_fragment_new_usercenter_customer_center_khxg)
    public void onKHXGClick(View v) {
        // Each entry handler returns without acting when antiutil.check(v.getId()) is true.
        // Otherwise it records the click with the category label, puts the code under "category"
        // and asks the host activity to add the new fragment into the main container with the
        // matching title string; the cast throws ClassCastException if the host is another
        // activity type.
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickQuestionTypeStatisticEvent("开户相关");
        Bundle bundle = new Bundle();
        bundle.putString("category", QUESTION_CATEGORY_KHXG);
        CustomerServiceCenterCategoryFragment fragment = new CustomerServiceCenterCategoryFragment();
        fragment.setArguments(bundle);
        ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, fragment, getString(R.string.knowledge_khxg));
    }

    /**
     * Sends the category label as i_type with fixed ids; shared by all five category handlers.
     */
    private void sendClickQuestionTypeStatisticEvent(@NonNull String i_type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("i_type", i_type);
        TkStatisticAgent.onEvent("108069", "2", "13736",
                map);
    }

    /**
     * Same flow as onKHXGClick, using QUESTION_CATEGORY_JYXG and the knowledge_jyxg title.
     */
    @OnClick(R.id.tv_fragment_new_usercenter_customer_center_jyxg)
    public void onJYXGClick(View v) {
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickQuestionTypeStatisticEvent("交易相关");
        Bundle bundle = new Bundle();
        bundle.putString("category", QUESTION_CATEGORY_JYXG);
        CustomerServiceCenterCategoryFragment fragment = new CustomerServiceCenterCategoryFragment();
        fragment.setArguments(bundle);
        ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, fragment, getString(R.string.knowledge_jyxg));
    }

    /**
     * Same flow as onKHXGClick, using QUESTION_CATEGORY_YWBL and the knowledge_ywbl title.
     */
    @OnClick(R.id.tv_fragment_new_usercenter_customer_center_ywbl)
    public void onYWBLClick(View v) {
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickQuestionTypeStatisticEvent("业务办理");
        Bundle bundle = new Bundle();
        bundle.putString("category", QUESTION_CATEGORY_YWBL);
        CustomerServiceCenterCategoryFragment fragment = new CustomerServiceCenterCategoryFragment();
        fragment.setArguments(bundle);
        ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, fragment, getString(R.string.knowledge_ywbl));
    }

    /**
     * Same flow as onKHXGClick, using QUESTION_CATEGORY_LCCP and the knowledge_lccp title.
     */
    @OnClick(R.id.tv_fragment_new_usercenter_customer_center_lccp)
    public void onLCCPClick(View v) {
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickQuestionTypeStatisticEvent("理财产品");
        Bundle bundle = new Bundle();
        bundle.putString("category", QUESTION_CATEGORY_LCCP);
        CustomerServiceCenterCategoryFragment fragment = new CustomerServiceCenterCategoryFragment();
        fragment.setArguments(bundle);
        ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, fragment, getString(R.string.knowledge_lccp));
    }

    /**
     * Same flow as onKHXGClick, using QUESTION_CATEGORY_XGSG and the knowledge_xgsg title.
     */
    @OnClick(R.id.tv_fragment_new_usercenter_customer_center_xgsg)
    public void onXGSGClick(View v) {
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickQuestionTypeStatisticEvent("新股申购");
        Bundle bundle = new Bundle();
        bundle.putString("category", QUESTION_CATEGORY_XGSG);
        CustomerServiceCenterCategoryFragment fragment = new CustomerServiceCenterCategoryFragment();
        fragment.setArguments(bundle);
        ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, fragment, getString(R.string.knowledge_xgsg));
    }

    @OnClick(R.id.ll_fragment_new_usercenter_customer_center_normal_question)
    public void onNormalQuestionClick(View v) {
        // Unlike the category handlers, this opens CustomerServiceCenterSubCategoryFragment with
        // category "-1" and sends an event without parameters.
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickFaqStatisticEvent();
        Bundle bundle = new Bundle();
        bundle.putString("category", "-1");
        CustomerServiceCenterSubCategoryFragment fragment = new CustomerServiceCenterSubCategoryFragment();
        fragment.setArguments(bundle);
        ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, fragment, getString(R.string.knowledge_normal));
    }

    /**
     * Passes a null parameter map, since this event carries no i_type.
     */
    private void sendClickFaqStatisticEvent() {
        TkStatisticAgent.onEvent("108070", "2", "13737",
                null);
    }
}
