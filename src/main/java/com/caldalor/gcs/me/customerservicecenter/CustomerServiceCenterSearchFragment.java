/*
 * Runs the knowledge-base search screen: it shows common questions first, then replaces them with
 * keyword results as the user types. It uses views that belong to the host activity's search bar,
 * the cancel button and the clearable text field, not views from its own layout. Typing is
 * debounced through SearchHandler: each text change cancels any pending MSG_SEARCH and, if the
 * text is not empty, posts a new one a second later. When that message runs, it asks the presenter
 * for a keyword search. Presenter callbacks refill mQuestionList, and setBottomQuestion rebuilds
 * the container as expandable question rows followed by a closing label.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.utils.ToastUtils;

import butterknife.BindView;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.mvp.view.IUserCenterCustomerCenterFragment;
import com.caldalor.gcs.common.utils.JalvirexUtil;
import com.caldalor.gcs.common.widget.MyClearEditText;
import com.jalvirex.analytics.TkStatisticAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerServiceCenterSearchFragment extends BaseFragment
        implements View.OnClickListener, IUserCenterCustomerCenterFragment {

    /**
     * The single message type SearchHandler receives; the debounce cancels pending searches by
     * this value.
     */
    private static final int MSG_SEARCH = 1;
    private TextView btnCancel;
    private MyClearEditText mcet_activity_for_fragment_with_narbar;
    private CustomerServiceCenterPresent present;
    /**
     * Shared by both success callbacks; each result clears and refills it.
     */
    private ArrayList<JSONObject> mQuestionList = new ArrayList<>();
    /**
     * SearchHandler holds the fragment only weakly, so a delayed message does not keep the
     * fragment alive.
     */
    private Handler mHandler = new SearchHandler(this);
    /**
     * Kept so onDestroy can remove this exact watcher from the text field, which belongs to the
     * activity.
     */
    private TextWatcher mSearchTextWatcher;

    @Override protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A new presenter is attached here and detached in onDestroy.
        present = new CustomerServiceCenterPresent();
        present.attachView(this);
        // Looked up on the activity rather than in this fragment's layout, because the search bar
        // belongs to the host activity.
        btnCancel = (TextView) getActivity().findViewById(
                R.id.btn_activity_for_fragment_with_narbar_cancel);
        btnCancel.setOnClickListener(this);
        mcet_activity_for_fragment_with_narbar = (MyClearEditText) getActivity().findViewById(
                R.id.mcet_activity_for_fragment_with_narbar);
        mcet_activity_for_fragment_with_narbar.setHint(getString(R.string.knowledge_search_hint));
        mcet_activity_for_fragment_with_narbar.addTextChangedListener(mSearchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling the pending search first means only the last edit within one second
                // sends a request. For example, three letters typed 0.5 s apart give one search,
                // one second after the third letter.
                if (mHandler.hasMessages(MSG_SEARCH)) {
                    mHandler.removeMessages(MSG_SEARCH);
                }
                // Empty text posts nothing, so clearing the field leaves the current list as it
                // is.
                if (!TextUtils.isEmpty(s)) {
                    mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 1000);
                }
            }
        });
        mcet_activity_for_fragment_with_narbar.setOnClearListener(new MyClearEditText.OnClearListener() {
            @Override
            public void beforeClear(@NonNull String textBeforeClear) {
                // Reports the text as it was just before the clear.
                sendClearStatisticEvent(textBeforeClear);
            }

            @Override
            public void afterClear() {

            }
        });

        // Loads the common questions as the first content; "0" is both the request argument and
        // the cache key suffix.
        present.queryNormalQuestion("0");
    }

    private void sendClearStatisticEvent(@NonNull String textBeforeClear) {
        HashMap<String, String> params = new HashMap<>();
        // The cleared text is sent with the event under "i_text".
        params.put("i_text", textBeforeClear);

        TkStatisticAgent.onEvent("108075", "2", "13740", params);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout parameters are not applied to the
        // root view.
        return inflater.inflate(
                R.layout.fragment_new_usercenter_customer_center_search, null);
    }

    @Override
    protected void setTheme() {

    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops any pending search so it cannot fire after the fragment is destroyed.
        mHandler.removeMessages(MSG_SEARCH);
        // The text field outlives this fragment as part of the activity, so the watcher must be
        // detached.
        mcet_activity_for_fragment_with_narbar.removeTextChangedListener(mSearchTextWatcher);
        present.detachView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_for_fragment_with_narbar_cancel:
                onClickCancelButton();
                break;
            default:
                break;
        }
    }

    private void onClickCancelButton() {
        sendBackStatisticEvent();

        // Finishes the whole host activity, since this button belongs to the activity's search
        // bar.
        getActivity().finish();
    }

    private void sendBackStatisticEvent() {
        TkStatisticAgent.onEvent("108074", "2", "13701", null);
    }

    @Override public void onQueryNormalQuestionSuccess(JSONObject obj) {
        try {
            // getJSONArray throws if "results" is missing or is not an array; the catch then shows
            // an empty list.
            JSONArray array = obj.getJSONArray("results");
            mQuestionList.clear();
            for (int i = 0; i < array.length(); i++) {
                mQuestionList.add(array.getJSONObject(i));
            }
            setBottomQuestion(mQuestionList);
        } catch (Exception e) {
            e.printStackTrace();
            // On any parsing error the list is emptied, so the screen shows only the closing label
            // and no stale rows.
            mQuestionList.clear();
            setBottomQuestion(mQuestionList);
        }
    }

    @Override public void onQueryNormalQuestionFailure(JSONObject obj, String error_info) {
        ToastUtils.Toast(getContext(),getString(R.string.network_error_no_content));
    }

    @Override public void onQueryQuestionCategorySuccess(JSONObject obj) {

    }

    @Override public void onQueryQuestionCategoryFailure(JSONObject obj, String error_info) {

    }

    @Override public void onQueryQuestionByCategorySuccess(JSONObject obj) {

    }

    @Override public void onQueryQuestionByCategoryFailure(JSONObject obj, String error_info) {
        ToastUtils.Toast(getContext(),getString(R.string.network_error_no_content));
    }

    /**
     * Keyword results replace the common questions in the same list and container.
     */
    @Override public void onQueryQuestionByStringSuccess(JSONObject obj) {
        try {
            JSONArray array = obj.getJSONArray("results");
            mQuestionList.clear();
            for (int i = 0; i < array.length(); i++) {
                mQuestionList.add(array.getJSONObject(i));
            }
            setBottomQuestion(mQuestionList);
        } catch (Exception e) {
            e.printStackTrace();
            mQuestionList.clear();
            setBottomQuestion(mQuestionList);
        }
    }

    @Override public void onQueryQuestionByStringFailure(String error_info) {
        ToastUtils.Toast(getActivity(),getString(R.string.network_error_no_content));
    }

    @Override
    public void onFailure(Throwable throwable) {
        ToastUtils.Toast(getActivity(),getString(R.string.network_error_no_content));
    }

    /**
     * Filled by the view binding; setBottomQuestion rebuilds its children on each result.
     */
    @BindView(R.id.ll_fragment_usercenter_customer_center_search)
    LinearLayout ll_fragment_usercenter_customer_center_search;

    /**
     * Clears the container, then adds one inflated row per entry showing its "question" and
     * "answer" values. A centred closing label goes at the end, so an empty list shows only that
     * label. optString gives an empty string for a missing key.
     */
    private void setBottomQuestion(ArrayList<JSONObject> list) {
        ll_fragment_usercenter_customer_center_search.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.item_fragment_new_usercenter_customer_center_listview,
                    null);
            final ViewHolder holder = new ViewHolder();
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title =
                    (TextView) view.findViewById(
                            R.id.tv_item_fragment_new_usercenter_customer_center_listview_title);
            holder.tv_item_fragment_new_usercenter_customer_center_listview_content =
                    (TextView) view.findViewById(
                            R.id.tv_item_fragment_new_usercenter_customer_center_listview_content);
            holder.iv_item_fragment_new_usercenter_customer_center_listview_content =
                    (ImageView) view.findViewById(
                            R.id.iv_item_fragment_new_usercenter_customer_center_listview_content);
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title.setText(
                    list.get(i).optString("question"));
            holder.tv_item_fragment_new_usercenter_customer_center_listview_content.setText(
                    list.get(i).optString("answer"));
            ll_fragment_usercenter_customer_center_search.addView(view);
            // The holder is stored as the title's tag so the click listener can reach this row's
            // answer views.
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title
                    .setTag(holder);
            holder.tv_item_fragment_new_usercenter_customer_center_listview_title
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewHolder mH = (ViewHolder) v.getTag();
                            // Toggles the row: a shown answer and its image are hidden, otherwise
                            // both are made visible. Both branches hide the soft keyboard, passing
                            // a null token when nothing has focus.
                            if (mH
                                    .tv_item_fragment_new_usercenter_customer_center_listview_content
                                    .isShown()) {
                                mH.tv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.GONE);
                                mH.iv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.GONE);
                                ((InputMethodManager) (getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(
                                        (null == getActivity().getCurrentFocus() ? null
                                                : getActivity().getCurrentFocus()
                                                        .getWindowToken()),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            } else {
                                // Sent only when a row is expanded, not when it is collapsed.
                                sendShowRelatedQuestionStatisticEvent();

                                mH.tv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.VISIBLE);
                                mH.iv_item_fragment_new_usercenter_customer_center_listview_content
                                        .setVisibility(View.VISIBLE);
                                ((InputMethodManager) (getActivity().getSystemService(
                                        Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(
                                        (null == getActivity().getCurrentFocus() ? null
                                                : getActivity().getCurrentFocus()
                                                        .getWindowToken()),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                            }
                        }
                    });
        }

        // Added after all rows, even when there are none.
        TextView tvNoMore = new TextView(getContext());
        tvNoMore.setText(getString(R.string.knowledge_no_more));
        tvNoMore.setLayoutParams(
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // 5 dp of top and bottom padding, converted to pixels for the device's screen density.
        tvNoMore.setPadding(0,
                JalvirexUtil.dip2px(getContext(), 5.0F),
                0,
                JalvirexUtil.dip2px(getContext(), 5.0F));
        tvNoMore.setGravity(Gravity.CENTER);
        ll_fragment_usercenter_customer_center_search.addView(tvNoMore);
    }

    private void sendShowRelatedQuestionStatisticEvent() {
        TkStatisticAgent.onEvent("108076", "2", "13741", null);
    }

    /**
     * One row's views, reached through the title's tag when the title is clicked.
     */
    class ViewHolder {
        TextView tv_item_fragment_new_usercenter_customer_center_listview_title;
        TextView tv_item_fragment_new_usercenter_customer_center_listview_content;
        ImageView iv_item_fragment_new_usercenter_customer_center_listview_content;
    }

    private static class SearchHandler extends Handler {

        private WeakReference<CustomerServiceCenterSearchFragment> mFragmentWeakReference;

        private SearchHandler(@NonNull CustomerServiceCenterSearchFragment fragment) {
            this.mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the fragment has already been collected, the message is dropped.
            CustomerServiceCenterSearchFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                // Reads the field's text when the message fires, not when it was posted, so the
                // search uses the latest text.
                fragment.present.queryQuestionByString(
                        fragment.mcet_activity_for_fragment_with_narbar
                                .getText()
                                .toString());
            }
        }
    }
}
