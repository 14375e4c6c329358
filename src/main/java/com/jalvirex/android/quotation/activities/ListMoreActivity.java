/*
 * Shows a full-screen ranked quotation list whose data source is a list service class passed in
 * the launching intent. That class is instantiated by reflection with this activity as its only
 * constructor argument. onCreate reads the intent extras into fields, chooses a row adapter and
 * per-row binding code from the service's runtime type and the integer type extra, sets up the
 * header and listeners, then loads data. Initial loads, pull-down refreshes and pull-up loads all
 * go through loadListData, which builds the matching parameter object from the shared sort, order,
 * page and page-size fields and replaces mList on success. Each response then switches between the
 * list and an empty or failed placeholder and, after a short delay, ends the pull animations.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aqf.bean.ListCacheBean;
import aqf.bean.parameter.BasicServiceParameter;
import aqf.bean.parameter.BondServiceParam;
import aqf.bean.parameter.FuturesServiceParam;
import aqf.bean.parameter.GGTServiceParam;
import aqf.bean.parameter.HKServiceParam;
import aqf.bean.parameter.HSServiceParam;
import aqf.bean.parameter.IndexServiceParam;
import aqf.bean.parameter.NDOTargetServiceParam;
import aqf.bean.parameter.NewStockServiceParam;
import aqf.bean.parameter.PlateServiceParam;
import aqf.bean.parameter.StockTransferServiceParam;
import aqf.interfaces.ICallBack;
import aqf.services.BasicListService;
import aqf.services.BasicQuntationService;
import aqf.services.BondListServiceImpl;
import aqf.services.FuturesListServiceImpl;
import aqf.services.GGTListServiceImpl;
import aqf.services.HKListServiceImpl;
import aqf.services.HSListServiceImpl;
import aqf.services.IndexListServiceImpl;
import aqf.services.NDOTargetListServiceImpl;
import aqf.services.NewStockListServiceImpl;
import aqf.services.PlateListServiceImpl;
import aqf.services.StockTransferListServiceImpl;
import aqf.utils.DateUtils;
import aqf.utils.EventHelper;
import aqf.utils.NumberUtils;
import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.ITheme;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.listeners.OnNonFastDoubleClickListener;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.caldalor.gcs.gcsfoudation.PullToRefresh.PullToRefreshListView;
import com.caldalor.gcs.gcsfoudation.utils.ToastUtils;
import com.caldalor.gcs.gcsfoudation.view.defaultview.MatchParentDefaultView;
import com.caldalor.gcs.gcsfoudation.view.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ListMore1Adapter;
import com.jalvirex.android.quotation.adapters.ListMore2Adapter;
import com.jalvirex.android.quotation.controllers.ListMoreActivityController;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

/**
 * 更多列表<br>
 * 获取Service 通过传过来的 Class 自定义获取list数据
 */
public class ListMoreActivity extends BasicQuotationActivity implements ITheme{
    //初始化变量
    /**标题*/
    private TextView mTitleView;
    /**返回按钮*/
    private ImageView mBackView;
    /**滑动返回布局*/
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    /**排序出发按钮布局*/
    private LinearLayout mLL1, mLL2, mLL3;
    /**排序标题*/
    private String[] mSubtitle;
    /**标题布局*/
    private RelativeLayout mRlTopBar;
    /**排序标题文字*/
    private TextView mSubTitleView1, mSubTitleView2, mSubTitleView3;
    /**三个排序的箭头图片*/
    private ImageView mArrowImgView1, mArrowImgView2, mArrowImgView3;
    /**标题*/
    private String mTitle;
    /**列表adapter*/
    private BaseAdapter mAdapter;
    /**列表布局*/
    private ListView mListView;
    /**下拉刷新布局*/
    private PullToRefreshListView mPullToRefreshListView;
    /**获取数据的服务*/
    private BasicListService mService;
    /**排序方式*/
    private int mSortBy;
    /**排序类型*/
    private int mOrder;
    /**当前点击排序位置*/
    private int mSortByColIndex;
    /**请求参数*/
    private String platCode;

    /**
     * Extra request type string. HS requests get it only when it is non-null; stock-transfer
     * requests always get it, null included.
     */
    private String paramType;
    /**无数据显示界面*/
    private MatchParentDefaultView mDefaultView;
    /**标题列表布局*/
    private View mSubTitleLl;
    /**标题分隔线*/
    private View mTopLine;

    /**排序升序*/
    public static final int ASC = 1;
    /**排序降序*/
    public static final int DESC = 0;

    /**第一列*/
    public static final int COL_INDEX_1 = 1;
    /**第二列*/
    public static final int COL_INDEX_2 = 2;
    /**第三列*/
    public static final int COL_INDEX_3 = 3;

    /**控制器*/
    private ListMoreActivityController mListMoreActivityController;
    /**请求类型*/
    private int mType;
    /**默认更新数据*/
    private final int DEF_GET_DATE = 0x1;
    /**下拉更新数据*/
    private final int PULL_DOWN_GET_DATE = 0x2;
    /**上拉更新数据*/
    private final int PULL_UP_GET_DATE = 0x3;
    /**Service的Class对象*/
    private Class<BasicQuntationService> mClz = null;
    /**当前页*/
    private int mCurrentPage = 1;
    /**每页请求条数*/
    private int mPageSize = 20;
    /**接受返回数据的集合*/
    private ArrayList<ListCacheBean> mList = new ArrayList<>();
    /**修改数据获取方式*/
    private int mGetDataType = DEF_GET_DATE;
    /**消息为0时下拉刷新*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 does anything: it reloads page 1 through onDownRefresh. Every other
            // message is ignored.
            switch (msg.what) {
                case 0:
                    onDownRefresh();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. findViews must run before initObject, because initObject attaches the
        // adapter to mListView. initViews needs the title and sort extras read by initObject.
        // initData runs last, so the service, adapter and placeholder views already exist when the
        // first response arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_more);
        findViews();
        initObject();
        initViews();
        setListeners();
        initData();
        eventMt();
    }


    @Override
    public void findViews() {
        mRlTopBar = (RelativeLayout)findViewById(R.id.rl_title_list_more);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_list_more_ll);
        mTitleView = (TextView) findViewById(R.id.activity_list_more_tv_title);
        mBackView = (ImageView) findViewById(R.id.activity_list_more_btn_back);

        mSubTitleView1 = (TextView) findViewById(R.id.activity_list_more_title_col1_tv);
        mSubTitleView2 = (TextView) findViewById(R.id.activity_list_more_title_col2_tv);
        mSubTitleView3 = (TextView) findViewById(R.id.activity_list_more_title_col3_tv);

        mArrowImgView1 = (ImageView) findViewById(R.id.activity_list_more_title_col1_img);
        mArrowImgView2 = (ImageView) findViewById(R.id.activity_list_more_title_col2_img);
        mArrowImgView3 = (ImageView) findViewById(R.id.activity_list_more_title_col3_img);

        mLL1 = (LinearLayout) findViewById(R.id.activity_list_more_title_col1_ll);
        mLL2 = (LinearLayout) findViewById(R.id.activity_list_more_title_col2_ll);
        mLL3 = (LinearLayout) findViewById(R.id.activity_list_more_title_col3_ll);

        mTopLine = findViewById(R.id.top_line);
        mSubTitleLl = findViewById(R.id.activity_list_more_title_ll);
        mDefaultView = (MatchParentDefaultView)findViewById(R.id.activity_list_more_no_data);

        //刷新布局
        mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.activity_list_more_refreshview);
        // The pull-to-refresh wrapper owns the real ListView. Adapter, divider and item-click
        // registration all target this inner view, not the wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();

        mListView.setDivider(null);
        // Seeds the "last updated" label with the current time. refreshComplete rewrites it after
        // each response.
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));

    }

    /**
     * 初始化对象
     */
    private void initObject() {
        //初始化控制器
        mListMoreActivityController = new ListMoreActivityController(this);
        //获取intent
        Intent intent = getIntent();
        //初始化service的Class对象
        mClz = (Class<BasicQuntationService>) intent.getExtras().get("class");

        // Reads the remaining launch extras. A missing int extra becomes 0, so by default the
        // order is DESC (0) and the sort column index matches neither COL_INDEX_2 nor COL_INDEX_3,
        // which leaves every header unhighlighted.
        mType = intent.getIntExtra("type", 0);
        mTitle = intent.getStringExtra("title");
        mSubtitle = intent.getStringArrayExtra("subtitle");
        mSortBy = intent.getIntExtra("sortBy", 0);
        mOrder = intent.getIntExtra("order", 0);
        mSortByColIndex = intent.getIntExtra("sortByColIndex", 0);

        // Only the HS and HK parameter objects take this plate code; all other services ignore it.
        platCode = intent.getStringExtra("plateCode");
        paramType = intent.getStringExtra("paramType");

        /**
         * 通过class 初始化类
         */
        try {
            // The service class must declare a constructor taking exactly one TKFragmentActivity
            // and must produce a BasicListService. Any failure (no such constructor, instantiation
            // error, failed cast) is caught below and leaves mService null, so loadListData later
            // sends no request.
            if (mClz != null){
                //得到构造器
                Constructor<BasicQuntationService> constructor = mClz.getDeclaredConstructor(new Class[]{//参数为destclass
                        TKFragmentActivity.class
                });
                //通过反射来创建对象
                mService = (BasicListService) constructor.newInstance(new Object[]{this});
                //不适用缓存机制
                mService.setIsCacheData(false);
                //香港交易所
                mService.setMarket("HK");
            }
        } catch (Exception e) {
            // Any reflection failure is only printed here. Adapter selection still runs with
            // mService null, so only the conditions that test mType alone (2, 3 or 4) can still
            // match.
            e.printStackTrace();
        }

        /**
         * 通过条件来初始化列表适配器
         */
        //初始化列表适配器
        if (mType == 2 && mService instanceof HSListServiceImpl || mType == 2 && mService instanceof HKListServiceImpl || mService instanceof PlateListServiceImpl) {
            // Because && binds tighter than ||, this branch takes type 2 from the HS or HK
            // services, or any type from the plate service. ListMore1Adapter shows the name, the
            // ratio-formatted first cache column and the raw second cache column.
            mAdapter = new ListMore1Adapter(this, mList);

            ((ListMore1Adapter) mAdapter).setOnGetViewListener(new ListMore1Adapter.OnGetViewListener() {

                @Override
                public void onGetView(Object data, int positon, ListMore1Adapter.ViewHolder holder) {
                    try {
                        // The first row hides its separator line and every later row shows it. The
                        // same rule is repeated in each binder below.
                        if (positon == 0) {
                            holder.line.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        ListCacheBean lcb = (ListCacheBean) data;

                        holder.col1.setText(lcb.getName());
                        NumberUtils.fermatRatioValue(holder.col2, lcb.getCacheCol1());
                        holder.col3.setText(lcb.getCacheCol2());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if ((mType == 3 ||
                mType == 4 ||
                mType == 8 ||
                mType == 9) && mService instanceof HSListServiceImpl ||
                (mType == 3 ||
                        mType == 4 ||
                        mType == 6 ||
                        mType == 7 ||
                        mType == 11) && mService instanceof HKListServiceImpl ||
                (mType == 1) && mService instanceof NDOTargetListServiceImpl ||
                (mType == 1) && mService instanceof GGTListServiceImpl  ||
                mType == 2 || mType == 4 || mType == 3 ||
                (mType == 1 ) && mService instanceof BondListServiceImpl ||
                (mType == 1 ) && mService instanceof IndexListServiceImpl ||
                (mType == 1 || mType == 2 || mType == 3 || mType == 4) && mService instanceof FuturesListServiceImpl   ||
                ((mType == 1 || mType == 2 || mType == 3 || mType == 4) && mService instanceof StockTransferListServiceImpl)  ) {
            // Also reached for any service when mType is 2, 3 or 4 and an earlier branch did not
            // match. For example, type 3 with the futures service or type 4 with the plate-less HK
            // service lands here, so the later branches only see combinations this condition
            // leaves out. An example is type 7 with HS, which is absent from the HS list above.
            mAdapter = new ListMore2Adapter(this, mList);

            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                @Override
                public void onGetView(Object data, int positon, ListMore2Adapter.ViewHolder holder) {
                    try {
                        if (positon == 0) {
                            holder.line.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        ListCacheBean lcb = (ListCacheBean) data;

                        holder.col1_1.setText(lcb.getName());

                        // When the code string is empty, the code line is hidden and the name is
                        // re-centred vertically and left-aligned so the row keeps a single line.
                        // getCode() returning null would throw and is only printed by the catch.
                        if(!lcb.getCode().equals("")) {
                            holder.col1_2.setText(lcb.getCode());
                        } else {
                            holder.col1_2.setVisibility(View.GONE);
                            holder.col1_1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }

                        holder.col2.setText(NumberUtils.format(lcb.getCacheCol1(), lcb.getType()));
                        NumberUtils.fermatRatioValue(holder.col3, lcb.getCacheCol3());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else if (mType == 1 && mService instanceof NewStockListServiceImpl) {
            // New-stock rows use type 1 only. Type 1 never reaches here from the services listed
            // in the previous condition, because that condition pairs type 1 only with other
            // service classes.
            mAdapter = new ListMore2Adapter(this, mList);

            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                @Override
                public void onGetView(Object data, int positon, ListMore2Adapter.ViewHolder holder) {
                    try {
                        if (positon == 0) {
                            holder.line.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        ListCacheBean lcb = (ListCacheBean) data;

                        double newStockPriceUpRatio = NumberUtils.parseFloat(lcb.getCacheCol2());

                        holder.col1_1.setText(lcb.getName());
                        holder.col1_2.setText(lcb.getCode());
                        holder.col2.setText(NumberUtils.format(lcb.getCacheCol1(), lcb.getType()));
                        NumberUtils.fermatRatioValue(holder.col3, lcb.getCacheCol3());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (mType == 7 && mService instanceof HSListServiceImpl) {
            // HS type 7 shows the third cache column as a percentage. For example, "0.0523" is
            // multiplied by 100 to 5.23, formatted, and "%" is appended.
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                @Override
                public void onGetView(Object data, int positon, ListMore2Adapter.ViewHolder holder) {
                    try {
                        if (positon == 0) {
                            holder.line.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        ListCacheBean lcb = (ListCacheBean) data;

                        holder.col1_1.setText(lcb.getName());
                        holder.col1_2.setText(lcb.getCode());

                        holder.col2.setText(NumberUtils.format(lcb.getCacheCol1(), lcb.getType()));

                        holder.col3.setText(NumberUtils.format(NumberUtils.parseDouble(lcb.getCacheCol3()) * 100, 2,true) + "%");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (mType == 121 && mService instanceof HSListServiceImpl) {
            // HS type 121 colours the third column by comparing it with 1 after formatting.
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                @Override
                public void onGetView(Object data, int positon, ListMore2Adapter.ViewHolder holder) {
                    try {
                        if (positon == 0) {
                            holder.line.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        ListCacheBean lcb = (ListCacheBean) data;

                        holder.col1_1.setText(lcb.getName());
                        holder.col1_2.setText(lcb.getCode());

                        holder.col2.setText(NumberUtils.format(lcb.getCacheCol1(), lcb.getType()));

                        try {
                            // The comparison uses the formatted string parsed back, so it works on
                            // the rounded value. For example, "1.35" is above 1 and gets the up
                            // colour, a value below 1 gets the down colour, and exactly 1 gets the
                            // neutral colour.
                            String resultVolRatio = NumberUtils.format(lcb.getCacheCol3(), 2, true);
                            double vol = NumberUtils.parseDouble(resultVolRatio);

                            if (vol > 1) {
                                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                            } else if (vol < 1) {
                                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                            } else {
                                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                            }

                            holder.col3.setText(resultVolRatio);
                        } catch (Exception e) {
                            // Any formatting or parsing failure in this inner block shows "--" in
                            // the neutral colour. The rest of the row stays bound.
                            holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColorBLK));
                            holder.col3.setText("--");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (((mType == 8 || mType == 9 || mType == 10 || mType == 5)
                && mService instanceof HKListServiceImpl)) {
            // HK types 8, 9, 10 and 5 show amounts in Chinese-unit formatting. The code and third
            // column are drawn in the low colour and the second column in bold.
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                @Override
                public void onGetView(Object data, int positon, ListMore2Adapter.ViewHolder holder) {
                    try {
                        if (positon == 0) {
                            holder.line.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        ListCacheBean lcb = (ListCacheBean) data;
                        // This parse runs before any text is set. A null or non-numeric second
                        // cache column throws here, the outer catch only prints it, and the row
                        // keeps whatever the recycled holder last displayed.
                        float orderDiff = Float.parseFloat(lcb.getCacheCol2());

                        holder.col1_1.setText(lcb.getName());
                        holder.col1_2.setText(lcb.getCode());

                        holder.col2.setText(NumberUtils.formatToChinese(lcb.getCacheCol1(), 2, true));
                        holder.col3.setText(NumberUtils.formatToChineseCount(orderDiff));

                        holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.col1_2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                        holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if ((mType == 6 || mType == 5) && mService instanceof HSListServiceImpl) {
            // HS types 5 and 6 format the third cache column after scaling it by 10000. For
            // example, 1.5 becomes 15000 before formatToChinese is applied.
            mAdapter = new ListMore2Adapter(this, mList);
            ((ListMore2Adapter) mAdapter).setOnGetViewListener(new ListMore2Adapter.OnGetViewListener() {
                @Override
                public void onGetView(Object data, int positon, ListMore2Adapter.ViewHolder holder) {
                    try {
                        if (positon == 0) {
                            holder.line.setVisibility(View.GONE);
                        } else {
                            holder.line.setVisibility(View.VISIBLE);
                        }
                        ListCacheBean lcb = (ListCacheBean) data;

                        holder.col1_1.setText(lcb.getName());
                        holder.col1_2.setText(lcb.getCode());

                        holder.col2.setText(NumberUtils.format(lcb.getCacheCol1(), lcb.getType()));

                        holder.col3.setText(NumberUtils.formatToChinese(NumberUtils.parseDouble(lcb.getCacheCol3()) * 10000, 2, true));
                        // A zero value always uses the low colour. Otherwise type 6 colours the
                        // value with the up colour and type 5 with the down colour.
                        if (mType == 6) {

                            if (NumberUtils.parseDouble(lcb.getCacheCol3()) == 0) {
                                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                            } else {
                                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                            }

                        } else if (mType == 5) {

                            if (NumberUtils.parseDouble(lcb.getCacheCol3()) == 0) {
                                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
                            } else {
                                holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // If no branch matched, mAdapter is still null here and the list is given no adapter.
        // mList is the same instance every binder reads, so later clear/addAll calls show up after
        // notifyDataSetChanged.
        mListView.setAdapter(mAdapter);
    }

    /**
     * 初始化标题
     */
    @Override
    public void initViews() {
        if(mTitle != null) {
            mTitleView.setText(mTitle);
        }

        // Subtitles are applied only when at least three are supplied. A null entry keeps that
        // header's layout text.
        if(mSubtitle != null && mSubtitle.length >= 3) {
            if(mSubtitle[0] != null) {
                mSubTitleView1.setText(mSubtitle[0]);
            }

            if(mSubtitle[1] != null) {
                mSubTitleView2.setText(mSubtitle[1]);
            }

            if(mSubtitle[2] != null) {
                mSubTitleView3.setText(mSubtitle[2]);
            }
        }

        //第一列不显示排序状态
        if(mSortByColIndex == ListMoreActivity.COL_INDEX_2) {
            // Only the pre-sorted column is highlighted, and its header click is registered with
            // the controller only when the order is exactly DESC or ASC. Any other order value
            // hides the arrow and leaves that header without a listener.
            mSubTitleView2.setTextColor(getResources().getColor(R.color.theme_color));
            if(mOrder == ListMoreActivity.DESC) {
                mArrowImgView2.setVisibility(View.VISIBLE);
                mArrowImgView2.setImageResource(R.drawable.theme_def_common_functionbar_arrow_down);
                registerListener(7974913, mLL2, mListMoreActivityController);
            } else if(mOrder == ListMoreActivity.ASC) {
                mArrowImgView2.setVisibility(View.VISIBLE);
                mArrowImgView2.setImageResource(R.drawable.theme_def_common_functionbar_arrow_up);
                registerListener(7974913, mLL2, mListMoreActivityController);
            } else {
                mArrowImgView2.setVisibility(View.GONE);
            }
        } else if(mSortByColIndex == ListMoreActivity.COL_INDEX_3) {
            mSubTitleView3.setTextColor(getResources().getColor(R.color.theme_color));
            // When column 3 carries the sort arrow, column 2's header is right-aligned with 30dp
            // of right padding so it lines up with its values.
            mLL2.setGravity(Gravity.CENTER_VERTICAL |Gravity.RIGHT);
            mSubTitleView2.setPadding(0, 0, ScreenUtil.dpToPx(this, 30.0F), 0);
            if(mOrder == ListMoreActivity.DESC) {
                mArrowImgView3.setVisibility(View.VISIBLE);
                mArrowImgView3.setImageResource(R.drawable.theme_def_common_functionbar_arrow_down);
                registerListener(7974913, mLL3, mListMoreActivityController);
            } else if(mOrder == ListMoreActivity.ASC) {
                mArrowImgView3.setVisibility(View.VISIBLE);
                mArrowImgView3.setImageResource(R.drawable.theme_def_common_functionbar_arrow_up);
                registerListener(7974913, mLL3, mListMoreActivityController);
            } else {
                mArrowImgView3.setVisibility(View.GONE);
            }
        }

        // Enables pull-up loading. isLoadNOData disables further pulls once a response comes back
        // shorter than the page size.
        mPullToRefreshListView.setPullLoadEnabled(true);

        setTheme();
    }

    /**
     * Intentionally empty; initViews still calls it so theme changes can be applied in one place.
     */
    @Override
    public void setTheme() {
    }

    /**
     * The back button, refresh view, swipe-back layout and list item clicks are all routed to the
     * same controller instance. The integer ids select the kind of listener registered.
     */
    @Override
    public void setListeners() {
        //返回按钮
        registerListener(7974913, mBackView, mListMoreActivityController);
        //刷新布局
        registerListener(999, mPullToRefreshListView, mListMoreActivityController);

        //注册侧滑返回
        registerListener(998, mSwipeBackLinearLayout, mListMoreActivityController);
        //注册条目点击事件
        registerListener(7974916, mListView, mListMoreActivityController);

        //无数据界面点击按钮后重新发送请求
        mDefaultView.setButtonOnClickListener(new OnNonFastDoubleClickListener() {
            @Override
            protected void onNonFastDoubleClick(@NonNull View view) {
                // The retry button on the placeholder restarts from page 1 in default mode.
                // mPageSize keeps any growth from earlier pull-ups.
                initData();
            }
        });
    }

    /**
     * Resets to page 1 and default mode before loading. Each completed load replaces mList rather
     * than appending.
     */
    @Override
    public void initData() {
        //每次从第一页开始加载
        mCurrentPage = 1;
        //设置获取数据类型-默认加载
        mGetDataType = DEF_GET_DATE;
        //加载排行列表数据
        loadListData();
    }

    /**
     * 派发事件
     */
    private void eventMt(){
        // The event id depends on both the service type and mType. Combinations not listed,
        // including every bond, futures, HK, NDO and stock-transfer list, leave objID empty, and
        // the event is still sent with it.
        String objID = "";
        if (mService instanceof HSListServiceImpl){
            switch (mType){
                case 2:
                    objID = "101535";
                    break;
                case 3:
                    objID = "101536";
                    break;
                case 4:
                    objID = "101537";
                    break;
                case 5:
                    objID = "101539";
                    break;
                case 6:
                    objID = "101538";
                    break;
                case 7:
                    objID = "101540";
                    break;
                case 121:
                    objID = "101571";
                    break;
                default:
                    break;
            }
        }else if (mService instanceof PlateListServiceImpl){
            switch (mType){
                case 1:
                    objID = "101541";
                    break;
                case 2:
                    objID = "101542";
                    break;
                case 3:
                    objID = "101543";
                    break;
                default:
                    break;
            }
        }else if (mService instanceof NewStockListServiceImpl){
            switch (mType){
                case 1:
                    objID = "101544";
                    break;
                default:
                    break;
            }
        }else if (mService instanceof GGTListServiceImpl){
            switch (mType){
                case 1:
                    objID = "101545";
                    break;
                case 2:
                    objID = "101546";
                    break;
                default:
                    break;
            }
        }else if (mService instanceof IndexListServiceImpl){
            switch (mType){
                case 1:
                    objID = "101547";
                    break;
                default:
                    break;
            }
        }

        EventHelper.get(objID, "10901").event();
    }

    /**
     * 下拉刷新
     */
    public void onDownRefresh(){
        //设置获取列表数据的方式为下拉刷新
        mGetDataType = PULL_DOWN_GET_DATE;
        //从第一页开始获取数据
        mCurrentPage = 1;
        //根据获取的数据类别刷新列表数据
        loadListData();
    }

    /**
     * 上拉加载
     */
    public void onUpRefresh(){
        //设置获取列表数据的方式为上拉加载
        mGetDataType = PULL_UP_GET_DATE;
        //从第一页开始获取数据
        mCurrentPage = 1;
        // Pull-up reloads the whole list from page 1 with 20 more rows instead of fetching the
        // next page. For example, the first load asks for 20 rows, one pull-up asks for 40 and
        // replaces all 20, and a second asks for 60. mPageSize is never reset, so later pull-downs
        // and retries also use the enlarged size.
        mPageSize += 20;
        //根据获取的数据类别加载列表数据
        loadListData();
    }

    /**
     * 通过传过来的Class类定义的Service来获取数据
     * 调用getDataList方法获取数据
     */
    private void loadListData(){
        // The parameter type is chosen by the service's runtime class. If none matches, params
        // stays null and is still passed to getDataList.
        BasicServiceParameter params = null;
        if (mService instanceof HSListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new HSServiceParam();
            ((HSServiceParam) params).setPlateCode(platCode);
            ((HSServiceParam) params).setSortBy(mSortBy);
            ((HSServiceParam) params).setOrder(mOrder);
            ((HSServiceParam) params).setCurPage(mCurrentPage);
            ((HSServiceParam) params).setRowOfPage(mPageSize);
            ((HSServiceParam) params).setServiceType(mType);
            // Only the HS branch guards the string type. The futures branch below passes mType as
            // its type, and the stock-transfer branch passes paramType even when null.
            if (paramType != null){
                ((HSServiceParam) params).setType(paramType);
            }
        }else if (mService instanceof HKListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new HKServiceParam();
            ((HKServiceParam) params).setPlateCode(platCode);
            ((HKServiceParam) params).setSortBy(mSortBy);
            ((HKServiceParam) params).setOrder(mOrder);
            ((HKServiceParam) params).setCurPage(mCurrentPage);
            ((HKServiceParam) params).setRowOfPage(mPageSize);
            ((HKServiceParam) params).setServiceType(mType);
        }else if (mService instanceof PlateListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new PlateServiceParam();
            ((PlateServiceParam) params).setSortBy(mSortBy);
            ((PlateServiceParam) params).setOrder(mOrder);
            ((PlateServiceParam) params).setCurPage(mCurrentPage);
            ((PlateServiceParam) params).setRowOfPage(mPageSize);
            ((PlateServiceParam) params).setServiceType(mType);
        }else if (mService instanceof NewStockListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new NewStockServiceParam();
            ((NewStockServiceParam) params).setSortBy(mSortBy);
            ((NewStockServiceParam) params).setOrder(mOrder);
            ((NewStockServiceParam) params).setCurPage(mCurrentPage);
            ((NewStockServiceParam) params).setRowOfPage(mPageSize);
            ((NewStockServiceParam) params).setServiceType(mType);
        }else if (mService instanceof GGTListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new GGTServiceParam();
            ((GGTServiceParam) params).setSortBy(mSortBy);
            ((GGTServiceParam) params).setOrder(mOrder);
            ((GGTServiceParam) params).setCurPage(mCurrentPage);
            ((GGTServiceParam) params).setRowOfPage(mPageSize);
            ((GGTServiceParam) params).setServiceType(mType);
        }else if (mService instanceof BondListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new BondServiceParam();
            ((BondServiceParam) params).setSortBy(mSortBy);
            ((BondServiceParam) params).setOrder(mOrder);
            ((BondServiceParam) params).setCurPage(mCurrentPage);
            ((BondServiceParam) params).setRowOfPage(mPageSize);
            ((BondServiceParam) params).setServiceType(mType);
        }else if (mService instanceof NDOTargetListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new NDOTargetServiceParam();
            ((NDOTargetServiceParam) params).setSortBy(mSortBy);
            ((NDOTargetServiceParam) params).setOrder(mOrder);
            ((NDOTargetServiceParam) params).setCurPage(mCurrentPage);
            ((NDOTargetServiceParam) params).setRowOfPage(mPageSize);
            ((NDOTargetServiceParam) params).setServiceType(mType);
        }else if (mService instanceof IndexListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new IndexServiceParam();
            ((IndexServiceParam) params).setSortBy(mSortBy);
            ((IndexServiceParam) params).setOrder(mOrder);
            ((IndexServiceParam) params).setCurPage(mCurrentPage);
            ((IndexServiceParam) params).setRowOfPage(mPageSize);
            ((IndexServiceParam) params).setServiceType(mType);
        }else if (mService instanceof FuturesListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new FuturesServiceParam();
            ((FuturesServiceParam) params).setSortBy(mSortBy);
            ((FuturesServiceParam) params).setOrder(mOrder);
            ((FuturesServiceParam) params).setCurPage(mCurrentPage);
            ((FuturesServiceParam) params).setRowOfPage(mPageSize);
            ((FuturesServiceParam) params).setServiceType(mType);
            ((FuturesServiceParam) params).setType(mType);
        }else if (mService instanceof StockTransferListServiceImpl){
            //这里根据传过来的Service的实现类对象的实例的类类型来判定要使用到的parameter
            params = new StockTransferServiceParam();
            ((StockTransferServiceParam) params).setSortBy(mSortBy);
            ((StockTransferServiceParam) params).setOrder(mOrder);
            ((StockTransferServiceParam) params).setCurPage(mCurrentPage);
            ((StockTransferServiceParam) params).setRowOfPage(mPageSize);
            ((StockTransferServiceParam) params).setServiceType(mType);
            ((StockTransferServiceParam) params).setType(paramType);
        }

        // With no service, nothing is requested and neither callback runs, so the placeholder and
        // pull animations are left as they are.
        if (mService != null){
            try {
                mService.getDataList(params, new ICallBack() {
                    @Override
                    public void successCallBack(Object obj) {
                        try {
                            // Each of the three fetch modes clears the list, so every successful
                            // response replaces the rows shown rather than appending to them.
                            if (mGetDataType == DEF_GET_DATE || mGetDataType == PULL_DOWN_GET_DATE || mGetDataType == PULL_UP_GET_DATE){
                                mList.clear();
                            }

                            // A null result leaves mList empty after the clear above, so the
                            // placeholder shown next reports no data.
                            if (obj != null){
                                ArrayList<ListCacheBean> cb = (ArrayList<ListCacheBean>) obj;
                                mList.addAll(cb);

                                mAdapter.notifyDataSetChanged();
                            }

                            // Evaluated after the list is refilled: an empty result shows the
                            // no-data text without a retry button, and a non-empty one shows the
                            // list.
                            showIsHavaData(R.string.default_view_text_no_data, false);

                            refreshComplete();
                        } catch (Exception e) {
                            e.printStackTrace();

                            refreshComplete();
                            // A non-list payload fails the cast above and lands here. It is
                            // reported as a load failure with the retry button.
                            showIsHavaData(R.string.default_view_text_data_load_falied, true);
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorInfo) {
                        refreshComplete();
                        showIsHavaData(R.string.default_view_text_data_load_falied, true);
                        // The failed placeholder only appears when mList is empty. When older rows
                        // are still shown, the list stays visible and a toast reports the failure
                        // instead.
                        if (mList.size() != 0) {
                            ToastUtils.toastCustom(ListMoreActivity.this, R.string.default_view_text_data_load_falied);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 判断是否有数据要显示相应的界面并设置界面内容
     *
     * @param text
     * @param isShowButton
     */
    private void showIsHavaData(@StringRes int text, boolean isShowButton) {
        // Visibility is driven only by whether mList is empty, not by which text is passed. Every
        // view is null-checked, so a missing view is skipped rather than failing.
        if(mList.size() == 0) {
            if(mDefaultView != null) {
                mDefaultView.setText(text);
                mDefaultView.setShowButton(isShowButton);
                mDefaultView.setVisibility(View.VISIBLE);
            }
            if(mPullToRefreshListView != null) {
                mPullToRefreshListView.setVisibility(View.GONE);
            }
            if(mTopLine != null) {
                mTopLine.setVisibility(View.GONE);
            }
            if(mSubTitleLl != null) {
                mSubTitleLl.setVisibility(View.GONE);
            }
        } else {
            if(mDefaultView != null) {
                mDefaultView.setVisibility(View.GONE);
            }
            if(mPullToRefreshListView != null) {
                mPullToRefreshListView.setVisibility(View.VISIBLE);
            }
            if(mTopLine != null) {
                mTopLine.setVisibility(View.VISIBLE);
            }
            if(mSubTitleLl != null) {
                mSubTitleLl.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * 获取数据完成后停止刷新效果
     */
    public void refreshComplete() {
        // new Handler() binds to the looper of the calling thread. The 500 ms delay lets the pull
        // animation finish before the state is reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onPullDownRefreshComplete();
                // Checked between ending the pull-down and the pull-up so the "no more data" state
                // is set before the footer finishes. For example, with mPageSize 40 and 33 rows
                // returned, further pull-ups are disabled.
                isLoadNOData();
                mPullToRefreshListView.onPullUpRefreshComplete();
                mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
            }
        }, 500);
    }
    /**
     * 如果当前的PageSize大于实际数据mList的个数
     * 就代表着上拉加载到了服务器端的最后一页数据
     */
    public void isLoadNOData() {
        // Once disabled, nothing in this class sets has-more-data back to true, even after a later
        // pull-down returns a full page.
        if (mPageSize > mList.size()) {
            mPullToRefreshListView.setHasMoreData(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the service from the shared static list and drops the reference, so any later
        // loadListData call sends nothing.
        super.onDestroy();
        //从QuotationConfigUtils.sServiceArrayList中清除service对象
        QuotationConfigUtils.sServiceArrayList.remove(mService);
        mService = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the service on every pause. onResume only calls super and does not restart it.
        if (mService != null){
            mService.onStop();
        }
    }

    /**
     * 获取排序方式
     * @return
     */
    public int getOrder() {
        return mOrder;
    }

    /**
     * 设置排序方式
     * @param order
     */
    public void setOrder(int order) {
        // Only stores the new order. The arrows are not redrawn and nothing is reloaded; the next
        // loadListData call sends the new value.
        this.mOrder = order;
    }

    /**
     * 获取第一列排序图标
     * @return
     */
    public ImageView getArrowImgView1() {
        return mArrowImgView1;
    }

    /**
     * 获取第二列排序图标
     * @return
     */
    public ImageView getArrowImgView2() {
        return mArrowImgView2;
    }

    /**
     * 获取第三列排序的图标
     * @return
     */
    public ImageView getArrowImgView3() {
        return mArrowImgView3;
    }

    /**
     * 获取请求类型
     * @return
     */
    public int getType() {
        // The integer type extra that drives adapter choice, request parameters and the event id.
        return mType;
    }
    /**
     * 获取传过来的 service
     * @return
     */
    public BasicListService getService(){
        // Null if reflection failed or after onDestroy.
        return mService;
    }

    /**
     * The plate code read from the "plateCode" extra; only HS and HK requests use it.
     */
    public String getPlatCode() {
        return platCode;
    }
}
