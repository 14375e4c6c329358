/*
 * Hosts the customer service center screen: on init it shows a search icon in the host activity's
 * right-hand slot and has CustomerServiceCenterMainActivity add the content fragment into the
 * frame container. It also offers online consulting through MeManager and telephone consulting
 * through a dial intent. The statistic events for those two entries take an event id chosen from
 * the question-list level the host reports through OnFragmentInteractionListener, which onAttach
 * requires the activity to implement. The host activity is kept in a static field so
 * getInstanceScrollView can reach the screen's ScrollView from other classes.
 */
package com.caldalor.gcs.me.customerservicecenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.managers.MeManager;
import com.jalvirex.analytics.TkStatisticAgent;

public class CustomerServiceCenterMainFragment extends BaseFragment implements View.OnClickListener {
    private ImageView btnSearch;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    /**
     * Set in init; until then getInstanceScrollView returns null.
     */
    static Activity hostActivity = null;
    @BindView(R.id.fl_fragment_new_usercenter_customer_center_main)
    FrameLayout fl_fragment_new_usercenter_customer_center_main;
    @BindView(R.id.ll_fragment_new_usercenter_customer_center_main_zxzx)
    LinearLayout ll_fragment_new_usercenter_customer_center_main_zxzx;
    @BindView(R.id.ll_fragment_new_usercenter_customer_center_main_dhfw)
    LinearLayout ll_fragment_new_usercenter_customer_center_main_dhfw;

    private OnFragmentInteractionListener mOnFragmentInteractionListener;

    public static ScrollView getInstanceScrollView() {
        // Looks the ScrollView up by id in whichever activity init recorded last, and returns null
        // when none has been recorded.
        return hostActivity == null ? null : (ScrollView) hostActivity.findViewById(R.id.sv_fragment_new_usercenter_customer_center_main);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is read on every consulting click, so a host without
            // OnFragmentInteractionListener is rejected at attach time with a message naming the
            // activity.
            mOnFragmentInteractionListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    protected void init() {
        super.init();
        // Records the host activity in the shared static field before any lookup through
        // getInstanceScrollView can find it.
        hostActivity = getActivity();
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        // im_right lives in the activity's layout, not this fragment's, so the activity's views
        // must already exist; its clicks are routed to this fragment's onClick.
        btnSearch = (ImageView) getActivity().findViewById(R.id.im_right);
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setImageResource(R.drawable.ic_assorted_search);
        btnSearch.setOnClickListener(this);

        // The content fragment goes into the frame container declared in this fragment's own
        // layout, titled with user_center_customer_center.
        CustomerServiceCenterMainContentFragment fragment = new CustomerServiceCenterMainContentFragment();
        ((CustomerServiceCenterMainActivity) getActivity()).addFragment(R.id.fl_fragment_new_usercenter_customer_center_main, fragment, getContext().getResources().getString(R.string.user_center_customer_center));

    }

    @Override
    protected void initData(@Nullable Bundle fragmentArguments) {
    }

    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_usercenter_customer_center_main, null);
        return view;
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is routed here; any other id is ignored.
        switch (v.getId()) {
            case R.id.im_right:
                onClickSearchButton(v);
                break;
            default:
                break;
        }
    }

    private void onClickSearchButton(View v) {
        // Returns without acting when antiutil.check(v.getId()) is true; otherwise records the
        // event and opens the search activity.
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickSearchButtonStatisticEvent();
        Intent intent = new Intent(getActivity(), CustomerServiceCenterSearchActivity.class);
        startActivity(intent);

    }

    private void sendClickSearchButtonStatisticEvent() {
        TkStatisticAgent.onEvent("108072", "2", "13739",
                null);
    }

    @OnClick(R.id.ll_fragment_new_usercenter_customer_center_main_zxzx)
    public void onZXZXClick(View v) {
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickOnlineConsultingStatisticEvent();
        MeManager.getInstance().toOnlineCustomerService(getContext(), false);
    }

    private void sendClickOnlineConsultingStatisticEvent() {
        String eventId;
        // The default branch shares FIRST_LEVEL's id; for example SECOND_LEVEL sends "108082" with
        // "13734".
        switch (mOnFragmentInteractionListener.getQuestionsListLevel()) {
            case FIRST_LEVEL:
            default:
                eventId = "108067";
                break;
            case SECOND_LEVEL:
                eventId = "108082";
                break;
            case THIRD_LEVEL:
                eventId = "108087";
                break;
        }
        TkStatisticAgent.onEvent(eventId, "2", "13734", null);
    }

    @OnClick(R.id.ll_fragment_new_usercenter_customer_center_main_dhfw)
    public void onDHFWClick(View v) {
        if (antiutil.check(v.getId())) {
            return;
        }
        sendClickTelephoneConsultingStatisticEvent();
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // NEW_TASK is set because the intent is started through the context rather than the
        // fragment.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-0100"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void sendClickTelephoneConsultingStatisticEvent() {
        String eventId;
        // Same level mapping as the online-consulting event, with its own ids; for example
        // THIRD_LEVEL sends "108088" with "13735".
        switch (mOnFragmentInteractionListener.getQuestionsListLevel()) {
            case FIRST_LEVEL:
            default:
                eventId = "108068";
                break;
            case SECOND_LEVEL:
                eventId = "108083";
                break;
            case THIRD_LEVEL:
                eventId = "108088";
                break;
        }
        TkStatisticAgent.onEvent(eventId, "2", "13735", null);
    }

    /**
     * 客户服务中心 Activity 与 Fragment 之间的交互接口。
     */
    public interface OnFragmentInteractionListener {
        /**
         * 获取问题列表的“级别”。
         *
         * @return 问题列表的“级别”。
         */
        @NonNull
        QuestionsListLevel getQuestionsListLevel();
    }

    /**
     * 问题列表的级别。
     */
    public enum QuestionsListLevel {
        /**
         * 第一级问题列表。
         */
        FIRST_LEVEL,
        /**
         * 第二级问题列表。
         */
        SECOND_LEVEL,
        /**
         * 第三级问题列表。
         */
        THIRD_LEVEL
    }
}
