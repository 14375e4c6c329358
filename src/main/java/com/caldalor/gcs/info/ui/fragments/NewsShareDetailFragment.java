/*
 * Shows a calendar-style detail page built from fragment arguments, with a paged list of stock
 * names below it that is loaded over the network. initData fills the date labels, the
 * lunar_calendar text and up to three entries each from the "suitable" and "not_suitable" JSON
 * string arrays. It then calls getNewStockList with this fragment as the ICallBack. On a response,
 * the names are appended to new_code_list and successCallBack moves to the UI thread, where
 * drawStockListView splits them into pages and builds one dot per page. The page listener, the
 * arrow buttons and the dots share the position, mDotViewSize and mSelectDotView fields. A share
 * menu toggles between the normal controls and the share layout, and onResume resets to the normal
 * controls.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.interfaces.ICallBack;
import aqf.requests.CIFRequest;

import butterknife.BindView;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.jalvirex.framework.module.ModuleMessage;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.BaseFragment;
import com.caldalor.gcs.common.utils.CollectionGroupUtil;
import com.caldalor.gcs.common.widget.AutoScrollViewPager;
import com.caldalor.gcs.gcsfoudation.utils.ShareManager;
import com.caldalor.gcs.info.tools.InfoTools;
import com.caldalor.gcs.info.ui.adapters.NewsShareListPagerAdapter;
import com.jalvirex.analytics.TkStatisticAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsShareDetailFragment extends BaseFragment implements View.OnClickListener, ICallBack {
    @BindView(R.id.share_icon)
    ImageView share_icon;

    @BindView(R.id.tv_title_info_detail)
    TextView tv_title_info_detail;

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.doubt_btn)
    ImageView doubt_btn;

    @BindView(R.id.date_include_year_month)
    TextView date_include_year_month;

    @BindView(R.id.date_day)
    TextView date_day;

    @BindView(R.id.gregorian_calendar)
    TextView gregorian_calendar_text;

    @BindView(R.id.suitable_text1)
    TextView suitable_text1;

    @BindView(R.id.suitable_text2)
    TextView suitable_text2;

    @BindView(R.id.suitable_text3)
    TextView suitable_text3;

    @BindView(R.id.un_suitable_text1)
    TextView un_suitable_text1;

    @BindView(R.id.un_suitable_text2)
    TextView un_suitable_text2;

    @BindView(R.id.un_suitable_text3)
    TextView un_suitable_text3;

    @BindView(R.id.yellow_calendar_layout)
    RelativeLayout yellow_calendar_layout;

    @BindView(R.id.share_content_layout)
    RelativeLayout share_content_layout;

    @BindView(R.id.purchase_button)
    Button purchase_button;

    @BindView(R.id.stockViewPager)
    AutoScrollViewPager stockViewPager;

    @BindView(R.id.empty_stock_img)
    ImageView empty_stock_img;

    @BindView(R.id.stock_dot)
    LinearLayout stock_dot;

    @BindView(R.id.left_to)
    ImageView left_to;

    @BindView(R.id.right_to)
    ImageView right_to;

    /**
     * Raw argument strings read in initData; suitable and not_suitable hold JSON arrays of
     * strings.
     */
    private String lunar_calendar;

    private String gregorian_calendar;

    private String suitable;

    private String not_suitable;

    /**
     * Decoded from suitable; null when that argument is absent, which initData checks before use.
     */
    private List<String> suitable_list;

    private List<String> un_suitable_list;

    /**
     * Holds the stock_name of every result from the stock request; drawStockListView reads it
     * after the callback.
     */
    private List<String> new_code_list = new ArrayList<String>();

    private NewsShareListPagerAdapter pagerAdapter;

    /**
     * One dot view per pager page, rebuilt by createApplicationDotView.
     */
    private ArrayList<View> mAppDotViewList = new ArrayList<View>();

    /**
     * Number of dots, so equal to the page count once dots exist; it stays 0 with a single page
     * because dots are only created for more than one page.
     */
    private int mDotViewSize = 0;

    /**
     * The highlighted dot; null until createApplicationDotView runs.
     */
    private View mSelectDotView = null;

    private View mRootView;

    /**
     * Last index reported by onPageSelected; the arrow clicks step relative to it.
     */
    private int position = 0;

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle fragmentArguments) {
        doubt_btn.setVisibility(View.VISIBLE);
        share_icon.setOnClickListener(this);
        back.setOnClickListener(this);
        purchase_button.setOnClickListener(this);
        doubt_btn.setOnClickListener(this);
        left_to.setOnClickListener(this);
        right_to.setOnClickListener(this);

        // Dims whatever lies behind this activity's window.
        this.getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Display d = this.getActivity().getWindowManager().getDefaultDisplay();


        // Ties the calendar block's height to the display width: at 1080 px wide and density 3,
        // the height is 1080 - 120 = 960 px.
        ViewGroup.LayoutParams lp = yellow_calendar_layout.getLayoutParams();

        lp.height = d.getWidth() - ScreenUtil.dpToPx(getContext(), 40);


    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        //拿到传过来的数据
        Bundle bundle = getArguments();

        // getArguments() is used without a null check, so the caller must always pass an arguments
        // bundle.
        lunar_calendar = bundle.getString("lunar_calendar");
        gregorian_calendar = bundle.getString("gregorian_calendar");
        suitable = bundle.getString("suitable");
        not_suitable = bundle.getString("not_suitable");

        // InfoTools turns the one gregorian_calendar string into separate year-month and day
        // labels.
        date_include_year_month.setText(InfoTools.formatGetYearAndMonth(gregorian_calendar));
        date_day.setText(InfoTools.formatGetDay(gregorian_calendar));

        Gson gson = new Gson();

        // Gson turns the JSON array text into a List<String>; a null argument gives a null list.
        suitable_list = gson.fromJson(suitable, new TypeToken<List<String>>() {
        }.getType());

        un_suitable_list = gson.fromJson(not_suitable, new TypeToken<List<String>>() {
        }.getType());


        // The lunar_calendar value is shown in the view bound to the gregorian_calendar id.
        gregorian_calendar_text.setText(lunar_calendar);

        // Only sizes 1 to 3 fill labels; an empty list or one with four or more items leaves all
        // three labels as the layout set them.
        if (suitable_list != null) {
            switch (suitable_list.size()) {
                case 1:
                    suitable_text1.setText(suitable_list.get(0));
                    break;
                case 2:
                    suitable_text1.setText(suitable_list.get(0));
                    suitable_text2.setText(suitable_list.get(1));
                    break;
                case 3:
                    suitable_text1.setText(suitable_list.get(0));
                    suitable_text2.setText(suitable_list.get(1));
                    suitable_text3.setText(suitable_list.get(2));
                    break;
                default:
                    break;
            }
        }

        if (un_suitable_list != null) {
            switch (un_suitable_list.size()) {
                case 1:
                    un_suitable_text1.setText(un_suitable_list.get(0));
                    break;
                case 2:
                    un_suitable_text1.setText(un_suitable_list.get(0));
                    un_suitable_text2.setText(un_suitable_list.get(1));
                    break;
                case 3:
                    un_suitable_text1.setText(un_suitable_list.get(0));
                    un_suitable_text2.setText(un_suitable_list.get(1));
                    un_suitable_text3.setText(un_suitable_list.get(2));
                    break;
                default:
                    break;
            }
        }
        // Passing this routes the stock results to successCallBack and failCallBack below.
        getNewStockList(this);
    }


    /**
     * Sends one fixed query with empty account and session fields; only the response's results
     * array is used.
     */
    private void getNewStockList(final ICallBack callBack) {
        Parameter parameter = new Parameter();
        parameter.addParameter("entrust_way", "8");
        parameter.addParameter("branch_no", "");
        parameter.addParameter("fund_account", "");
        parameter.addParameter("cust_code", "");
        parameter.addParameter("sessionid", "");
        parameter.addParameter("funcNo", "301535");
        parameter.addParameter("urlName", "TRADE_URL_SOA");

        CIFRequest.getTradeJsonData(parameter, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject json = new JSONObject(response.toString());

                    // If the response has no results array, no callback fires and the stock area
                    // keeps its layout state.
                    JSONArray results = json.optJSONArray("results");

                    if (results != null) {
                        for (int i = 0; i < results.length(); i++) {
                            // Each element is cast to JSONObject, so every entry in results must
                            // be an object.
                            JSONObject bean = (JSONObject) results.get(i);
                            new_code_list.add(bean.optString("stock_name"));
                        }
                        // The count is passed, but successCallBack ignores it and reads
                        // new_code_list instead.
                        callBack.successCallBack(results.length());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error still reports success, so any names added before the error are
                    // drawn, or the empty image if there are none.
                    callBack.successCallBack(0);

                }
            }

            @Override
            public void onError(Exception error) {
                // Network failure reaches failCallBack, which does nothing.
                callBack.failCallBack("", "");
            }
        });
    }


    @Override
    protected View setLayoutView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_new_shares_details, null);

        return mRootView;
    }

    @Override
    protected void setTheme() {

    }

    @Override
    public void onResume() {

        super.onResume();
        // Every resume returns to the normal controls, so coming back from sharing hides the share
        // layout.
        showOrHideShareLayout(false);

    }

    /**
     * true shows share_content_layout with the share title and hides the share, purchase, back and
     * doubt controls; false reverses each of these.
     */
    private void showOrHideShareLayout(boolean isShow) {
        if (isShow) {
            share_content_layout.setVisibility(View.VISIBLE);
            share_icon.setVisibility(View.GONE);
            purchase_button.setVisibility(View.GONE);
            back.setVisibility(View.GONE);
            doubt_btn.setVisibility(View.GONE);
            tv_title_info_detail.setText(getString(R.string.share_pic_title));
        } else {
            share_content_layout.setVisibility(View.GONE);
            share_icon.setVisibility(View.VISIBLE);
            purchase_button.setVisibility(View.VISIBLE);
            back.setVisibility(View.VISIBLE);
            doubt_btn.setVisibility(View.VISIBLE);
            tv_title_info_detail.setText(getString(R.string.info_news_shares_sign));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_icon:
                ShareManager.getInstance().showShareMenuActionBar(getActivity(), new ShareManager.SubClickListener() {
                    @Override
                    public void OnTopicClickListener(boolean isShare, int share_content_id) {
                        // The share menu reports whether sharing was chosen, and the layout
                        // follows that choice.
                        if (isShare) {
                            showOrHideShareLayout(true);

                        } else {
                            showOrHideShareLayout(false);
                        }
                    }
                });

                // Records an analytics event for the share tap; the purchase and doubt cases do
                // the same with their own ids.
                TkStatisticAgent.onEvent("tf.gcs.111106", "2", "tf.gcs.16106", null);
                break;
            case R.id.purchase_button:
                jumpToPurchaseModule();
                TkStatisticAgent.onEvent("tf.gcs.111107", "2", "tf.gcs.16107", null);
                break;
            case R.id.back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.doubt_btn:
                jumpToStrategyModule();
                TkStatisticAgent.onEvent("tf.gcs.111105", "2", "tf.gcs.16105", null);
                break;
            case R.id.left_to:
                // Steps back one page only when not already on the first page.
                if (position > 0) {
                    stockViewPager.setCurrentItem(position - 1);
                }
                break;
            case R.id.right_to:
                // Steps forward while position is below the dot count; the page listener also
                // hides this arrow on the last page.
                if (position < mDotViewSize) {
                    stockViewPager.setCurrentItem(position + 1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends a message to the trade module and returns at once; it differs from
     * jumpToPurchaseModule only in the message number.
     */
    public void jumpToStrategyModule() {
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("120");
        msg.setAction(0);
        msg.setFromModule("new_stock_sign");
        msg.setToModule("trade");// id of the module to deliver the message
        ModuleManager.getInstance().sendModuleMessage(msg);
    }

    public void jumpToPurchaseModule() {
        ModuleMessage msg = new ModuleMessage();
        msg.setMsgNo("103");
        msg.setAction(0);
        msg.setFromModule("new_stock_sign");
        msg.setToModule("trade");// id of the module to deliver the message
        ModuleManager.getInstance().sendModuleMessage(msg);
    }


    /**
     * The argument is ignored; drawing touches views, so it is posted to the UI thread.
     */
    @Override
    public void successCallBack(Object o) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips drawing once the fragment has no activity or its views have been unbound,
                // since unbind sets stockViewPager to null.
                if (getActivity() == null || stockViewPager == null) {
                    return;
                }
                drawStockListView(new_code_list);
            }
        });
    }

    void drawStockListView(List<String> stockList) {
        if (stockList.size() == 0) {
            stockViewPager.setVisibility(View.GONE);
            empty_stock_img.setVisibility(View.VISIBLE);
            stock_dot.setVisibility(View.GONE);

        } else {
            stockViewPager.setVisibility(View.VISIBLE);
            empty_stock_img.setVisibility(View.GONE);
            stock_dot.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams
                    = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((float) ScreenUtil.getScreenWidth(getActivity()) * 0.45f));
            stockViewPager.setLayoutParams(layoutParams);
            List<View> mListViews = new ArrayList<View>();
            // Each sublist from groupListByQuantity with quantity 8 becomes one page, and each
            // page gets its own inflated item view.
            final List<List<String>> mList = CollectionGroupUtil.groupListByQuantity(stockList, 8);
            mListViews.clear();
            for (int i = 0; i < mList.size(); i++) {
                mListViews.add(View.inflate(getActivity(), R.layout.new_stock_list_item, null));
            }

            pagerAdapter = new NewsShareListPagerAdapter(mListViews, mList);

            stockViewPager.setAdapter(pagerAdapter);
            stockViewPager.setCurrentItem(0);
            // A limit of page count minus one keeps every page attached instead of re-creating
            // them on swipe.
            stockViewPager.setOffscreenPageLimit(mListViews.size() - 1);
            stockViewPager.setOnPageChangeListener(new ApplicationOnPagerChangeLister());
            // Page 0 is showing, so with more than one page only the forward arrow is needed; a
            // single page gets no dots and no arrows.
            if (mListViews.size() > 1) {
                createApplicationDotView(mListViews.size());
                right_to.setVisibility(View.VISIBLE);

            } else {
                stock_dot.setVisibility(View.GONE);
                left_to.setVisibility(View.GONE);
                right_to.setVisibility(View.GONE);
            }
        }
    }

    private class ApplicationOnPagerChangeLister implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onPageSelected(int position) {
            // The field keeps the raw index and the local copy is wrapped by the dot count. With 3
            // pages, selecting page 2 stores 2, hides the right arrow and shows the left one.
            NewsShareDetailFragment.this.position = position;
            position = position % mDotViewSize;
            if (mDotViewSize > 1) {
                if (NewsShareDetailFragment.this.position == 0) {
                    right_to.setVisibility(View.VISIBLE);
                    left_to.setVisibility(View.GONE);
                } else if (NewsShareDetailFragment.this.position == (mDotViewSize - 1)) {
                    right_to.setVisibility(View.GONE);
                    left_to.setVisibility(View.VISIBLE);
                } else {
                    right_to.setVisibility(View.VISIBLE);
                    left_to.setVisibility(View.VISIBLE);
                }
            } else {
                right_to.setVisibility(View.GONE);
                left_to.setVisibility(View.GONE);
            }
            // Moves the highlight from the old dot to the one for this page and makes sure it is
            // fully opaque.
            if (position < mDotViewSize) {
                mSelectDotView.setSelected(false);
                mSelectDotView = mAppDotViewList.get(position);
                mSelectDotView.setSelected(true);
                mSelectDotView.setAlpha(1.0f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void createApplicationDotView(int size) {
        if (stock_dot != null) {
            stock_dot.setVisibility(View.VISIBLE);
            // Clears the old dots and list so that a redraw does not add duplicates.
            stock_dot.removeAllViews();
            mAppDotViewList.clear();
            int dotSize = ScreenUtil.dpToPx(getActivity(), 6);
            int dotMargin = ScreenUtil.dpToPx(getActivity(), 4);
            for (int i = 0; i < size; i++) {
                ImageView imageView = createApplicationSingleDotView(dotSize, dotMargin);
                stock_dot.addView(imageView);
                mAppDotViewList.add(imageView);
            }
        }

        // The dot count and first selected dot are set here, and onPageSelected depends on both.
        mDotViewSize = mAppDotViewList.size();
        mSelectDotView = mAppDotViewList.get(0);
        mSelectDotView.setSelected(true);
    }

    /**
     * Each dot is a size×size square with equal left and right margins; at density 2, a 12 px dot
     * with 8 px margins takes 28 px of the row.
     */
    private ImageView createApplicationSingleDotView(int size, int margin) {
        ImageView imageView = new ImageView(getActivity().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(margin, 0, margin, 0);
        imageView.setLayoutParams(params);
        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.new_stock_dot));
        return imageView;
    }

    /**
     * Failures are ignored, so the stock area stays as it was.
     */
    @Override
    public void failCallBack(String errorCode, String errorMessage) {

    }
}
