/*
 * Shows a paged, pull-to-refresh list of research reports and opens a detail screen when one is
 * tapped. The presenter fetches page current_post_id with ten items per page and reports back
 * through the success and failure callbacks. A successful page is either appended to the shared
 * list or replaces it. The stock entries named in each report are then collected and sent in a
 * second quote request, and the matching quotes are attached to that page's reports before the
 * adapter is refreshed. Pull-down restarts at page 1, pull-up moves to the next page, and a failed
 * load-more moves the page number back.
 */
package com.caldalor.gcs.info.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import aqf.requests.CIFRequest;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.listeners.OnItemNonFastDoubleClickListener;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.jalvirex.framework.utils.DateUtils;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldalor.gcs.R;
import com.caldalor.gcs.common.fragments.AbsBaseFragment;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshBase;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.info.beans.ResearchReportBean;
import com.caldalor.gcs.info.beans.SimplifyStockDetail;
import com.caldalor.gcs.info.implementations.ResearchReportPresent;
import com.caldalor.gcs.info.listeners.IResearchReportCallback;
import com.caldalor.gcs.info.ui.activities.ResearchReportDetailActivity;
import com.caldalor.gcs.info.ui.adapters.ResearchReportAdapter;
import com.jalvirex.analytics.TkStatisticAgent;
import com.jalvirex.im.push.code.utils.Types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResearchReportFragment extends AbsBaseFragment implements IResearchReportCallback {

    /**
     * This is the backing list shared with mAdapter, and pages are appended in request order. Page
     * n's reports therefore start at index (n-1)*10, as long as every earlier page returned
     * exactly ten items.
     */
    protected List<ResearchReportBean> object = new ArrayList<>();
    protected PullToRefreshListView pullToRefreshListView;
    protected ListView listView;
    protected ResearchReportAdapter mAdapter;
    protected ResearchReportPresent present;
    /**
     * This is the 1-based page number sent to the presenter. Pull-up raises it, pull-down resets
     * it, and a failed load-more lowers it again.
     */
    private int current_post_id = 1;
    /**
     * The page size is sent as text. The pull-load check and the index math in getStockDetails use
     * the literal 10, so they must stay in step with this value.
     */
    private String i_per_page = "10";
    /**
     * When this is true, the next successful page replaces the list instead of being appended to
     * it. Only onRefresh and onLoadMore set it, so the retry tap reuses whatever value was set
     * last.
     */
    private boolean isClear = false;
    private ImageView btn_back_info_detail;
    /**
     * This holds the "|"-joined stock entries of the latest page. It is rebuilt on each success
     * and sent as stock_list.
     */
    private StringBuffer buffer;
    private List<String> stockHSList;
    private View mInvalidNetworkHolder;

    @Override
    protected
    @NonNull
    View createFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_research_report, null);
    }

    @Override
    protected void init() {
        findViews(mFragmentView);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected boolean needLazilyInit() {
        return false;
    }

    @Override
    protected void lazilyInit() {

    }

    @Override
    protected void setTheme() {

    }

    @Override
    protected void findViews(View view) {
        btn_back_info_detail = (ImageView) view.findViewById(R.id.btn_back_info_detail);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.info_list_view_holder);
        listView = pullToRefreshListView.getRefreshableView();
        mInvalidNetworkHolder = view.findViewById(R.id.invalid_network_holder);
    }

    @Override
    protected void initViews() {
        present = new ResearchReportPresent(getActivity());
        present.attachView(this);

        pullToRefreshListView.setPullRefreshEnabled(true);
        // Pull-up stays off until a successful load leaves a full multiple of ten items.
        pullToRefreshListView.setPullLoadEnabled(false);
        listView.setDivider(null);
        mAdapter = new ResearchReportAdapter(getActivity(), 0, object);
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {
        mInvalidNetworkHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks for the current page again without changing the page number or
                // isClear.
                present.requestResearchReport("" + current_post_id, i_per_page);
            }
        });

        btn_back_info_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }
        });

        listView.setOnItemClickListener(new OnItemNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.getItem(position) != null) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ResearchReportDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped bean is passed as a Serializable extra under
                    // "researchReportBean", so the detail activity reads it back under that key.
                    bundle.putSerializable("researchReportBean", mAdapter.getItem(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("i_report_id", mAdapter.getItem(position).getReport_id());
                    params.put("i_material_url", mAdapter.getItem(position).getMaterial_url());
                    TkStatisticAgent.onEvent("tf.gcs.111110", "2",
                            "tf.gcs.16110", params);
                }
            }
        });
    }

    @Override
    protected void initData() {
        present.requestResearchReport("" + current_post_id, i_per_page);
    }

    public void onRefresh() {
        // Setting the page back to 1 and setting isClear makes the next success replace the whole
        // list.
        current_post_id = 1;
        isClear = true;
        initData();
        TkStatisticAgent.onEvent("tf.gcs.111111", "2",
                "tf.gcs.16111", null);
    }

    private void onLoadMore() {
        // The page number is raised before the request is made. If the request fails,
        // onGetResearchReportFailure moves it back.
        current_post_id++;
        isClear = false;
        initData();
        TkStatisticAgent.onEvent("tf.gcs.111112", "2",
                "tf.gcs.16112", null);
    }

    @Override
    public void onGetResearchReportSuccess(List<ResearchReportBean> list) {
        mInvalidNetworkHolder.setVisibility(View.GONE);
        buffer = new StringBuffer();

        if (list != null && list.size() > 0) {
            for (ResearchReportBean item : list) {
                Gson gson = new Gson();
                // Each report's stock list is a JSON array held as a string. For example, reports
                // holding ["X","Y"] and ["Z"] give the buffer "X|Y|Z|", with a trailing separator.
                List<String> treeNames = gson.fromJson(item.getReport_stock_list(), new TypeToken<List<String>>() {
                }.getType());

                stockHSList = new ArrayList<String>();//个股行情集合
                stockHSList.addAll(treeNames);
                for (String name : treeNames) {
                    buffer.append(name).append("|");
                }
            }
        }
        // Quotes are requested only when at least one stock entry was found in the page.
        if (buffer.length() > 0) {
            //获取个股行情
            getStockDetails();
        }
        // The list is shown before any quotes arrive. The quote response later fills in the same
        // bean objects and refreshes the adapter again.
        showResearchView(list);
        // For example, 20 items turns pull-up on. A short last page that brings the total to 24
        // turns it off.
        if (object.size() % 10 == 0 && object.size() >= 10) {
            //将上拉加载设为true
            pullToRefreshListView.setPullLoadEnabled(true);
        } else {
            pullToRefreshListView.setPullLoadEnabled(false);
        }
        // Both indicators are stopped, because a success may answer either a pull-down or a
        // pull-up.
        completeRefresh(true);
        completeLoadMore();
        pullToRefreshListView.onPullUpRefreshComplete();

    }

    /**
     * Each response row is read by position into name, code, type and quote change, and the row is
     * keyed as "type:code". A report's stock entry therefore only matches when it is written in
     * that same "type:code" form. Entries with no matching quote are skipped.
     */
    private void getStockDetails() {
        Parameter parameter = new Parameter();
        parameter.addParameter("field", "22:24:23:1");
        parameter.addParameter("stock_list", buffer.toString());
        parameter.addParameter("funcno", "20000");
        parameter.addParameter("urlName", "HQ_URL_SOCKET");
        CIFRequest.getTradeJsonData(parameter, new ResponseListener() {
            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject allObject = new JSONObject(response.toString());
                    JSONArray jsonArray = allObject.optJSONArray("results");
                    HashMap<String, SimplifyStockDetail> stockDetailBeanHashMap = new HashMap<String, SimplifyStockDetail>();
                    int arrayLength = jsonArray.length();
                    for (int i = 0; i < arrayLength; i++) {
                        Gson gson = new Gson();
                        List<String> valueList = gson.fromJson(jsonArray.get(i).toString(), new TypeToken<List<String>>() {
                        }.getType());

                        SimplifyStockDetail stockDetailBean = new SimplifyStockDetail();
                        stockDetailBean.setStock_name(valueList.get(0));
                        stockDetailBean.setStock_code(valueList.get(1));
                        stockDetailBean.setStock_type(valueList.get(2));
                        stockDetailBean.setQuote_change(valueList.get(3));

                        stockDetailBeanHashMap.put(stockDetailBean.getStock_type() + ":" + stockDetailBean.getStock_code(), stockDetailBean);
                    }

                    // For example, with current_post_id 3 the loop starts at index 20, so only the
                    // third page's reports get new quote lists. After a refresh it starts at index
                    // 0.
                    for (int i = (current_post_id - 1) * 10; i < object.size(); i++) {
                        ResearchReportBean item = object.get(i);
                        List<SimplifyStockDetail> mList = new ArrayList<SimplifyStockDetail>();
                        Gson gson2 = new Gson();
                        //根据json字符串解析股票列表
                        List<String> treeNames = gson2.fromJson(item.getReport_stock_list(), new TypeToken<List<String>>() {
                        }.getType());
                        for (String name : treeNames) {
                            SimplifyStockDetail stockDetailBean = stockDetailBeanHashMap.get(name);
                            if (stockDetailBean != null) {
                                mList.add(stockDetailBean);
                            }
                        }
                        item.setList(mList);
                    }
                    // The response may be delivered off the UI thread, so the adapter refresh is
                    // posted to the UI thread.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Exception error) {

            }
        });
    }

    @Override
    public void onFailure(Throwable error) {
        // Only this failure shows the retry holder, and it leaves the page number unchanged.
        mInvalidNetworkHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetResearchReportFailure(String error_info) {
        // For example, if loading page 3 fails, the number goes back to 2 and the next pull-up
        // asks for page 3 again. A failed refresh leaves the number at 1.
        if (!isClear && current_post_id > 1) {
            current_post_id--;
        }
        completeRefresh(true);
        completeLoadMore();

    }

    public void showResearchView(@NonNull List<ResearchReportBean> items) {
        Types.Preconditions.checkNotNull(items);

        // On a refresh, both the adapter and object are emptied before the new page is added.
        if (isClear) {
            mAdapter.clear();
            object.clear();
        }
        object.addAll(items);
        mAdapter.notifyDataSetChanged();
    }


    private void completeRefresh(boolean success) {
        pullToRefreshListView.onPullDownRefreshComplete(success);
        // The last-updated label shows the time this refresh finished, in HH:mm:ss form.
        pullToRefreshListView.setLastUpdatedLabel(DateUtils.format("HH:mm:ss"));
    }

    private void completeLoadMore() {
        pullToRefreshListView.onPullUpRefreshComplete();
    }

}
