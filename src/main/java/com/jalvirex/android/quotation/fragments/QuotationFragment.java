/*
 * Hosts two child pages, a self-selected stock page (OptionalFragment) and the ListFragment
 * screen, and switches between them with a RadioGroup and a FragmentsShowHideManager keyed by the
 * tags in fragment_tags. It is also the OptionalFragment's sort callback target: sort, normal and
 * showEdit toggle the header's "restore default order" and "edit" text buttons. showFragment
 * switches only while this fragment is not hidden and user-visible, records currentIndex and logs
 * a page visit. showOptionalStock sets a flag that onResume consumes by checking the optional
 * radio button. Visibility hints are forwarded to whichever child is currently shown.
 */
package com.jalvirex.android.quotation.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import aqf.utils.EventHelper;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EditOptionalNewActivity;
import com.jalvirex.android.quotation.activities.StockCodeSearchActivity;
import com.jalvirex.android.quotation.fragments.optional.OptionalFragment;
import com.jalvirex.android.quotation.pageinterface.OptionalFragmentSortInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情tab：通过顶部RadioGroup在自选页与行情列表页之间切换
 */
public class QuotationFragment extends TKFragment implements ITheme, OptionalFragmentSortInterface {

    /**
     * Index 0 and 1 match SHOWING_OPTIONAL and SHOWING_LIST, since showFragment looks tags up as
     * fragment_tags[showIndex].
     */
    private final String[] fragment_tags = {"optional", "list"};

    private FragmentsShowHideManager fragmentsShowHideManager;

    private OptionalFragment mOptionalFragment;
    //横排显示的布局
    private RadioGroup mRadioGroup;
    //搜索按钮
    private ImageView mSearch;
    //恢复默认排序按钮
    private TextView mDefSortTv;
    //编辑自选股按钮
    private TextView mEditZXG;

    private View mRoot;
    private TKFragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (TKFragmentActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.currentTimeMillis();
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = (TKFragmentActivity) getActivity();
        // Setup runs once per instance; listeners are attached last, after views and the child
        // manager exist.
        if (mRoot == null) {
            // 指定关联的布局
            mRoot = inflater.inflate(R.layout.fragment_quotation, null);
            // //绑定对象
            findViews();
            // //设计控件数据
            initObject();
            // //初始化视图
            initViews();
            // //绑定监听
            setListeners();
        }

        return mRoot;
    }


    @Override
    protected void findViews() {
        mRadioGroup = (RadioGroup) mRoot.findViewById(R.id.quotation_rg);
        mSearch = (ImageView) mRoot.findViewById(R.id.iv_search);
        mDefSortTv = (TextView) mRoot.findViewById(R.id.btn_nomal_edit);
        mEditZXG = (TextView) mRoot.findViewById(R.id.btn_edit_zxg);
    }

    private void initObject() {

        // One OptionalFragment instance is kept so sort callbacks reach this fragment. After a
        // restore it is the page the child manager brought back.
        Fragment restored = getChildFragmentManager().findFragmentByTag(fragment_tags[0]);
        mOptionalFragment = restored instanceof OptionalFragment ? (OptionalFragment) restored : new OptionalFragment();
        mOptionalFragment.setSortInterface(this);

        // Children go into the container through the child fragment manager.
        fragmentsShowHideManager = new FragmentsShowHideManager(R.id.quotaton_container, getChildFragmentManager(),
                new FragmentsShowHideManager.FragmentAdapter() {
                    @Override
                    public Fragment newFragment(String tag) {
                        // The "optional" tag always returns the kept instance, "list" returns a
                        // new ListFragment each time the manager asks, and any other tag returns
                        // null.
                        return fragment_tags[0].equals(tag) ? mOptionalFragment : fragment_tags[1].equals(tag) ?
                                new ListFragment() : null;
                    }
                });
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The edit button's visibility changes even if showFragment then ignores the
                // switch because this fragment is hidden or not user-visible.
                if (checkedId == R.id.rb_optional) {
                    mEditZXG.setVisibility(View.VISIBLE);
                    showFragment(SHOWING_OPTIONAL);
                } else if (checkedId == R.id.rb_list) {
                    mEditZXG.setVisibility(View.GONE);
                    showFragment(SHOWING_LIST);
                }
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StockCodeSearchActivity.class);
                getActivity().startActivity(intent);
                EventHelper.get("101016", "10404").event();
            }
        });
        mDefSortTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores default order: a full default list gets its sort reset, otherwise its
                // list type is reset; the button then hides itself until sort() shows it again.
                if (mOptionalFragment.isShowDefAllList()) {
                    mOptionalFragment.setSortNormal();
                } else {
                    mOptionalFragment.setListTypeNormal();
                }
                mDefSortTv.setVisibility(View.GONE);

            }
        });

        mEditZXG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptionalFragment != null) {
                    // Opens the edit screen and logs a page visit and a click event.
                    startActivity(new Intent(oThis, EditOptionalNewActivity.class));
                    EventHelper.visitPage("101002");
                    EventHelper.get("101015", "10404").event();
                }

            }
        });
    }

    /**
     * Used as indexes into fragment_tags and as values of currentIndex.
     */
    private int SHOWING_OPTIONAL = 0;
    private int SHOWING_LIST = 1;

    /**
     * Starts at -1, so the first showFragment call proceeds for either page.
     */
    private int currentIndex = -1;

    private void showFragment(int showIndex) {
        // While hidden or not user-visible the call is dropped without touching currentIndex, so
        // repeating it later with the same index still switches. A repeat call for the page
        // already shown does nothing.
        if (!isHidden() && getUserVisibleHint()) {
            if (currentIndex != showIndex) {
                if (showIndex == SHOWING_OPTIONAL) {
                    EventHelper.visitPage("101001");
                } else if (showIndex == SHOWING_LIST) {
                    EventHelper.visitPage("101501");
                }

                fragmentsShowHideManager.showFragment(fragment_tags[showIndex]);
                currentIndex = showIndex;
                if (showIndex == SHOWING_LIST) {
                    hideLeftTv();
                }
            }
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before initObject has run there is no manager, so only the own hint is updated.
        if (fragmentsShowHideManager == null) {
            return;
        }
        TKFragment fragment = (TKFragment) fragmentsShowHideManager.getCurrentShowFragment();

        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }

    }

    private void hideLeftTv() {
        if (mEditZXG != null)
            mEditZXG.setVisibility(View.GONE);
        if (mDefSortTv != null)
            mDefSortTv.setVisibility(View.GONE);
    }

    public void showOptionalStock() {
        // Consumed and cleared in the next onResume.
        msg205 = true;

    }

    private void changeViewToDef() {

    }

    boolean msg205 = false;

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();

        if (msg205) {
            // RadioGroup.check fires the change listener, which shows the optional page; if that
            // button is already checked, no change is reported and nothing switches.
            checkZxg();
            msg205 = false;
        }

    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();

        // With no child shown yet, the optional page is shown by default; the radio button itself
        // is not checked here.
        TKFragment fragment = (TKFragment) fragmentsShowHideManager.getCurrentShowFragment();

        if (fragment == null) {
            showFragment(SHOWING_OPTIONAL);
        }

        // The edit button accepts clicks only while this fragment is shown; onFragmentHide
        // disables it again.
        mEditZXG.setEnabled(true);
    }

    @Override
    public void onFragmentHide() {
        super.onFragmentHide();
        mEditZXG.setEnabled(false);
    }

    private void checkZxg() {
        mRadioGroup.check(R.id.rb_optional);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setTheme() {

    }

    private void sendMSG50108(int what) {
        // Sends message 50108 with the argument as a string, e.g. what 2 gives {"flag":"2"}; a
        // JSON failure is printed and the message still goes out.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("flag", "" + what);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppMessage appMessage = new AppMessage(50108, jsonObject);
        MessageManager.getInstance(mActivity).sendMessage(appMessage);
    }

    @Override
    public void sort() {
        // In sorted mode the restore button shows and the edit button hides; normal() reverses
        // both.
        if (mDefSortTv != null)
            mDefSortTv.setVisibility(View.VISIBLE);

        if (mEditZXG != null)
            mEditZXG.setVisibility(View.GONE);
    }

    @Override
    public void normal() {
        if (mDefSortTv != null)
            mDefSortTv.setVisibility(View.GONE);
        if (mEditZXG != null)
            mEditZXG.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEdit(boolean isShow) {

        // Applies only while the optional page is current; in both cases the restore button is
        // hidden.
        if (currentIndex == SHOWING_OPTIONAL) {
            if (isShow) {
                mEditZXG.setVisibility(View.VISIBLE);
                mDefSortTv.setVisibility(View.GONE);
            } else {
                mEditZXG.setVisibility(View.GONE);
                mDefSortTv.setVisibility(View.GONE);
            }
        }
    }
}
