/*
 * Shows the user's stock price warnings in a list whose rows open a swipe menu with a delete
 * button. Each time the fragment is shown, initData reads all warnings from the local database on
 * a background thread. showWarnData then fills in names, writes the list back and updates the
 * adapter and empty state on the UI thread. A delete cancels the warning on the server, clears the
 * local record and reloads through initData. Tapping a row opens EarlyWarnActivity for that stock.
 */
package com.jalvirex.android.quotation.fragments.editfragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import aqf.bean.WarnBean;
import aqf.bean.parameter.EarlyWarnParam;
import aqf.interfaces.ICallBack;
import aqf.services.EarlyManagerServiceImpl;
import aqf.utils.ToastUtils;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.utils.ScreenUtil;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.caldalor.gcs.gcsfoudation.view.swipebacklistview.SwipeMenu;
import com.caldalor.gcs.gcsfoudation.view.swipebacklistview.SwipeMenuCreator;
import com.caldalor.gcs.gcsfoudation.view.swipebacklistview.SwipeMenuItem;
import com.caldalor.gcs.gcsfoudation.view.swipebacklistview.SwipeMenuListView;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.adapters.EarlyManagerListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WarnListFragment extends TKFragment implements View.OnClickListener, EarlyManagerListAdapter.DeletMenuClick {
//<editor-folder desc="成员变量">

 private static final String TAG = "zk_TFWarnEditFragment_";
    //View
    private View mRoot;
     /**
      * titleLL is the list header and noDataTv is the placeholder; exactly one of the two is
      * visible after a load.
      */
     private View titleLL,noDataTv;
    private LinearLayout checkAllll;
    private ImageView checkAllimg;
    private LinearLayout deletll;
    private ImageView deletimg;
    //起权限作用的变量
    private boolean isCheckAll =false;
    //context
    private TKFragmentActivity mActivity;
    //Service
    private EarlyManagerServiceImpl mEaryManagerService;
     /**
      * Holds the most recent non-empty list passed to showWarnData.
      */
     private List<WarnBean> warnBeans;
    //listView
    private SwipeMenuListView mlistView;
    private EarlyManagerListAdapter mAdapter;

    /**
     * Builds the swipe menu for each row; it is attached to the list in initViews.
     */
    private SwipeMenuCreator deletMenue;
//</editor-folder>
//<editor-folder desc="加载View">

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same caching as in the watchlist fragment applies: the view is built once and the
        // activity reference is refreshed on every call.
        mActivity= (TKFragmentActivity) getActivity();
        if (mRoot==null){
            mRoot=inflater.inflate(R.layout.fragment_tianfeng_edit_warn,null);
            findViews();
            initObject();
            initViews();
            setListeners();
        }
        return mRoot;
    }

//</editor-folder>

    @Override
    public void findViews() {
        mlistView= (SwipeMenuListView) mRoot.findViewById(R.id.tf_earymanager_listview);
        mlistView.setDividerHeight(0);
        titleLL=mRoot.findViewById(R.id.tf_editoptional_title);
        checkAllll= (LinearLayout) mRoot.findViewById(R.id.tf_earymanager_allcheckll);
        checkAllimg= (ImageView) mRoot.findViewById(R.id.tf_editwarn_fragment_allcheckll_img);
        deletll= (LinearLayout) mRoot.findViewById(R.id.tf_earymanager_deletll);
        deletimg= (ImageView) mRoot.findViewById(R.id.tf_earymanager_deletimg);
        noDataTv = mRoot.findViewById(R.id.tf_editWarn_sit_ll);
    }

    private void initObject() {
        // The service and adapter are created here so that initViews can attach them; this is why
        // initObject must run before initViews.
        mEaryManagerService=new EarlyManagerServiceImpl(mActivity);
        mAdapter=new EarlyManagerListAdapter(mActivity);
        // The list calls this creator to build a row's menu: one red item 60dp wide, converted to
        // pixels for the screen, with a white title.
        deletMenue=new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteMenu = new SwipeMenuItem(
                        mActivity);

                // set item background
                deleteMenu.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteMenu.setWidth(ScreenUtil.dpToPx(mActivity, 60.0F));
                deleteMenu.setTitle("删除");
                deleteMenu.setTitleSize(18);
                deleteMenu.setTitleColor(Color.WHITE);
                // add to menu

                menu.addMenuItem(deleteMenu);
            }
        };
    }

    @Override
    public void initViews() {
        // The fragment registers as the adapter's DeletMenuClick, so a tap inside a row can ask
        // the list to open that row's menu.
        mlistView.setAdapter(mAdapter);
        mlistView.setMenuCreator(deletMenue);
        mAdapter.setDeletMenuClick(this);
    }

    @Override
    public void setListeners() {
        deletll.setOnClickListener(this);
        checkAllll.setOnClickListener(this);
        mlistView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is not checked because the menu has only the delete item. The bean is
                // looked up by row position and removed through deleteWarn.
                if (mAdapter != null) {
                    WarnBean bean = (WarnBean) mAdapter.getItem(position);
                    if (bean != null) {
                        // The numeric type is turned into a string, and the warning info is sent
                        // as empty.
                        deleteWarn(bean.getCode(), bean.getMarket(), "" + bean.getType(),"");
                    }
                }
                return false;
            }
        });
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped bean's name, code, market and type are passed as string extras to the
                // warning editor screen.
                WarnBean warnBean = (WarnBean) parent.getAdapter().getItem(position);


                Intent intent = new Intent(mActivity, EarlyWarnActivity.class);
                intent.putExtra("stockName", warnBean.getName());
                intent.putExtra("stockCode", warnBean.getCode());
                intent.putExtra("stockMarket", warnBean.getMarket());
                intent.putExtra("type", warnBean.getType() + "");
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Cancels one warning on the server, addressed as "market:code". On success it marks the stock
     * with "0" through upDataDB, deletes its warning record and reloads the list from the
     * database. On failure only a toast is shown.
     */
    private void deleteWarn(final String code, final String market, final String type,final String info) {
        EarlyWarnParam warnParam = new EarlyWarnParam();
        warnParam.setMarketCode(market + ":" + code);
        warnParam.setStockType(type);
        warnParam.setWarnInfo(info);
        mEaryManagerService.cancelWarn(warnParam, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                mEaryManagerService.upDataDB(code, market, "0");
                WarnBean warnBean = new WarnBean();
                warnBean.setMarket(market);
                warnBean.setCode(code);
                mEaryManagerService.deleteEarlyDb(warnBean);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                initData();

            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {
                ToastUtils.Toast(mActivity, "删除预警提醒失败");
            }
        });

    }
@Override
public void initData() {
            // The database read and all of showWarnData run on this child thread; UI changes are
            // posted from inside showWarnData.
            ThreadUtils.runOnChildThread(new Runnable() {
                @Override
                public void run() {
                    List<WarnBean> warnBeans= mEaryManagerService.findAllWarnByDB();
                    showWarnData(warnBeans);
                }
            });
}

    private void showWarnData(final List<WarnBean> beans) {
        // getActivity is null once the fragment is detached. In that case the UI update is
        // skipped, but the name lookup and database write below still run.
        final Activity activity = getActivity();
        // A null or empty result clears the adapter, hides the header and shows the placeholder.
        if (beans==null||beans.size()==0){
            if (mAdapter!=null && activity!=null){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.cleanDatas();
                        titleLL.setVisibility(View.GONE);
                        noDataTv.setVisibility(View.VISIBLE);
                    }
                });

            }

        }else {
            warnBeans=beans;
            // Names are filled in from a local lookup first, so the list written back to the
            // database and shown in the adapter carries them.
            mEaryManagerService.queryLoaclName((ArrayList<WarnBean>) beans);

            //存入数据库
            mEaryManagerService.upDataEralyDBData((ArrayList<WarnBean>) beans);

            if (mAdapter!=null && activity!=null){

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setDatas(beans);
                        if (beans.size() > 0) {
                            noDataTv.setVisibility(View.GONE);
                            titleLL.setVisibility(View.VISIBLE);
                        } else {
                            titleLL.setVisibility(View.GONE);
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }
    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // The warning list is reloaded from the database every time the fragment becomes visible.
        this.initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // release is called on every visibility change, whether the fragment is being shown or
        // hidden.
        ToastUtils.release();
    }
//<editor-folder desc="删除预警列表项方法">
    @Override
    public void onclick(int postion) {
       // The adapter reports a tap on a row's delete control, and this opens that row's swipe menu
       // just as a swipe would.
       mlistView.smoothOpenMenu(postion);
    }
//</editor-folder>
    @Override
    public void onClick(View v) {
    }
}
