/*
 * Shows the saved stock watchlist in a drag-sortable list where the user can reorder, select and
 * delete entries. Each time the fragment is shown, refEditData reads the list from
 * EditOptionalServiceImpl on a background thread and then fills the adapter on the UI thread. The
 * service is shared by this fragment and the adapter. Selection changes come back through
 * haveCheckAll, haveCheck and noChecked, which restyle the bottom bar. Drops reorder the adapter
 * and give the service the new order, and submitChange later sends the current order to the
 * server. Deleting goes through a confirm dialog, a remote delete and then the local cleanup.
 */
package com.jalvirex.android.quotation.fragments.editfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aqf.bean.OptionalBean;
import aqf.bean.WarnBean;
import aqf.bean.parameter.EarlyWarnParam;
import aqf.interfaces.ICallBack;
import aqf.services.EarlyManagerServiceImpl;
import aqf.services.EditOptionalServiceImpl;
import aqf.utils.EventHelper;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.ToastUtils;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.utils.ThreadUtils;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.TFEditOptionalAdapter;
import com.jalvirex.android.quotation.util.OptionalStockManager;
import com.jalvirex.android.quotation.views.dragsortlist.DragSortListView;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;

import java.util.ArrayList;

public class OptionalEditFragment extends TKFragment implements EditOptionalServiceImpl.EditOptionalAddAll,View.OnClickListener{
//<editor-folder desc="成员变量">

    //View View
    private View mRoot;
    //表头
    private View editListTitlell;
    /**
     * Placeholder view shown in place of the header, list and delete bar whenever the watchlist is
     * empty.
     */
    private View mSitView;
    private TextView editListTitleToptv;
    private TextView editListTitleWarntv;
    private TextView editListTitleMovetv;
    //拖拽List
    private DragSortListView mDraglist;
    //底部删除
    private View editListDeletell;
    private LinearLayout checkAllll;
    private ImageView checkAllImg,deletImg;
    private TextView checkAllTv,deletTv;
    private LinearLayout deletll;
    private LinearLayout editRoot;
    //权限变量
    private boolean isCheckAll =false;


    //上下文
    private TKFragmentActivity mActivity;
    //Service
    private EditOptionalServiceImpl mEditOptionalService;
    //adapter
    private TFEditOptionalAdapter mAdapter;
//</editor-folder>
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

//<editor-folder desc="加载资源">
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity reference is refreshed on every call, even when the cached root view is
        // reused.
        mActivity= (TKFragmentActivity) getActivity();
        // The view tree, service, adapter and listeners are built only once. Later calls return
        // the same root, so the loaded list and its selection survive view recreation. findViews
        // must run first because initObject attaches the adapter to mDraglist and the later steps
        // use the bound views.
        if (mRoot==null){
            mRoot= inflater.inflate(R.layout.fragment_tianfeng_edit_optional, null);
            findViews();
            initObject();
            initViews();
            setListeners();
        }
        return mRoot;
    }

//</editor-folder>
//<editor-folder desc="绑定和初始化">

    @Override
    public void findViews() {
        editRoot= (LinearLayout) mRoot.findViewById(R.id.optional_edit_root);
        mSitView=mRoot.findViewById(R.id.tf_editOptional_sit_ll);
        editListTitlell=mRoot.findViewById(R.id.tf_editoptional_title);
        editListTitleToptv= (TextView) mRoot.findViewById(R.id.tf_editoptional_title_toptv);
        editListTitleWarntv= (TextView) mRoot.findViewById(R.id.tf_editoptional_title_warntv);
        editListTitleMovetv= (TextView) mRoot.findViewById(R.id.tf_editoptional_title_movetv);
        mDraglist= (DragSortListView) mRoot.findViewById(R.id.tf_editoptional_listview);
        mDraglist.setDivider(null); // 去除item之间的的横线
        editListDeletell=mRoot.findViewById(R.id.tf_editOptional_delete_ll);
        checkAllll= (LinearLayout) mRoot.findViewById(R.id.tf_editoptional_fragment_allcheckll);
        checkAllImg= (ImageView) mRoot.findViewById(R.id.tf_editoptional_fragment_allcheckll_img);
        checkAllTv= (TextView) mRoot.findViewById(R.id.tf_editoptional_fragment_allcheckll_tv);
        deletll= (LinearLayout) mRoot.findViewById(R.id.tf_editoptional_fragment_deletll);
        deletImg= (ImageView) mRoot.findViewById(R.id.tf_editoptional_fragment_deletll_img);
        deletTv= (TextView) mRoot.findViewById(R.id.tf_editoptional_fragment_deletll_tv);
    }

    private void initObject() {
        // The fragment registers itself as the service's EditOptionalAddAll listener, so selection
        // changes in the service call back into haveCheckAll, haveCheck or noChecked.
        mEditOptionalService=new EditOptionalServiceImpl(mActivity);
        mEditOptionalService.setEditOptionalAddAll(this);
        // The adapter starts with an empty list and receives real data only in refEditData. It
        // gets the same service instance, so row selections are tracked in one place.
        mAdapter=new TFEditOptionalAdapter(this,mEditOptionalService, R.layout.activity_edit_optional_item,new ArrayList<OptionalBean>());
        mDraglist.setAdapter(mAdapter);
    }



    @Override
    public void initViews() {
        // A column is shown only when its config value is exactly "true". INVISIBLE rather than
        // GONE keeps the column's space in the header row.
        if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")){
            editListTitleWarntv.setVisibility(View.VISIBLE);
        }else {
            editListTitleWarntv.setVisibility(View.INVISIBLE);
        }
        if (QuotationConfigUtils.getConfigValue("IS_STICK").equals("true")){
            editListTitleToptv.setVisibility(View.VISIBLE);
        }else {
            editListTitleToptv.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setListeners() {
        mDraglist.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // A drop onto its own position changes nothing, so the list, check state and sort
                // flag are left alone.
                if (from != to) {
                    // Automatic notifications are turned off so the remove and insert below cause
                    // no separate refresh; a single notifyDataSetChanged runs at the end. Example:
                    // dragging from 0 to 2 in [A,B,C,D] gives [B,C,D] after remove and [B,C,A,D]
                    // after insert.
                    mAdapter.setNotifyOnChange(false);
                    OptionalBean item = mAdapter.getItem(from);//得到点击项
                    mAdapter.remove(item);//移除点击项
                    mAdapter.insert(item, to);//再在to位置插入
                    // The list view keeps its own per-row check state, and this moves it with the
                    // item so the checks stay on the same stocks.
                    mDraglist.moveCheckState(from, to);//手动重置check状态
                    // Marks the order as changed and hands the service the reordered list, so the
                    // service's idea of the current order matches the screen.
                    mEditOptionalService.setChageSort(true);
                    mEditOptionalService.setNewOptionalList(mAdapter.getOptionalList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        deletll.setOnClickListener(this);
        checkAllll.setOnClickListener(this);
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // The watchlist is reloaded every time the fragment becomes visible, so edits made
        // elsewhere show up.
        refEditData();
    }

    private void refEditData() {
        // The service read runs off the main thread. The adapter and visibility changes are posted
        // back to the UI thread because views may only be touched there.
        ThreadUtils.runOnChildThread(new Runnable() {
            @Override
            public void run() {
                final ArrayList list= (ArrayList) mEditOptionalService.getOptionalList();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setData(list);
                        // setData is called even for a null or empty result. In that case the
                        // header, delete bar and list are hidden and the placeholder is shown
                        // instead.
                        if (list!=null&&list.size()!=0){
                            editListTitlell.setVisibility(View.VISIBLE);
                            editListDeletell.setVisibility(View.VISIBLE);
                            mDraglist.setVisibility(View.VISIBLE);
                            mSitView.setVisibility(View.GONE);
                        }else {
                            editListTitlell.setVisibility(View.GONE);
                            editListDeletell.setVisibility(View.GONE);
                            mDraglist.setVisibility(View.GONE);
                            mSitView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

    }

    public DragSortListView getDragSortListView(){
        return mDraglist;
    }

//</editor-folder>
//<editor-folder desc="后台数据">
    @Override
    public void initData() {
    }

    public EditOptionalServiceImpl getEditOptionalService() {
        return mEditOptionalService;
    }

//</editor-folder>
//<editor-folder desc="全选的回调">
    @Override
    public void haveCheckAll() {
        // All rows are selected: both the check-all and delete controls take the theme colour.
        // isCheckAll becomes true, so the next check-all tap clears the selection.
        isCheckAll=true;
        if (checkAllImg!=null){checkAllImg.setBackgroundResource(R.drawable.theme_def_cb_selected);}
        if (checkAllTv!=null){checkAllTv.setTextColor(getResources().getColor(R.color.theme_color));}
        if (deletImg!=null){deletImg.setBackgroundResource(R.drawable.theme_def_delete_selected);}
        if (deletTv!=null){deletTv.setTextColor(getResources().getColor(R.color.theme_color));}
    }

    @Override
    public void noChecked() {
        // Nothing is selected: both controls return to their normal look and isCheckAll is false.
        isCheckAll=false;
        if (checkAllImg!=null){checkAllImg.setBackgroundResource(R.drawable.theme_def_cb_normal);}
        if (checkAllTv!=null){checkAllTv.setTextColor(getResources().getColor(R.color.third_text_color));}
        if (deletImg!=null){deletImg.setBackgroundResource(R.drawable.theme_def_delete_normal);}
        if (deletTv!=null){deletTv.setTextColor(getResources().getColor(R.color.third_text_color));}
    }
    @Override
    public void haveCheck() {
        // Some rows are selected but not all: check-all looks normal while delete is highlighted.
        isCheckAll=false;
        if (checkAllImg!=null){checkAllImg.setBackgroundResource(R.drawable.theme_def_cb_normal);}
        if (checkAllTv!=null){checkAllTv.setTextColor(getResources().getColor(R.color.third_text_color));}
        if (deletImg!=null){deletImg.setBackgroundResource(R.drawable.theme_def_delete_selected);}
        if (deletTv!=null){deletTv.setTextColor(getResources().getColor(R.color.theme_color));}
    }


//</editor-folder>
//<editor-folder desc="点击事件">
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tf_editoptional_fragment_deletll){
            //点击删除
            if (mEditOptionalService.isSelectedEmpty()) {
                // With an empty selection only a toast appears and no dialog is opened.
                ToastUtils.Toast(mActivity,"请选择要删除的股票");
            } else {
                // The dialog is built from its own layout, and its text and buttons are looked up
                // from the dialog's view after it is shown.
                final SelfAdaptionDialog selfAdaptionDialog =new SelfAdaptionDialog(mActivity, R.style.transparentFrameWindowStyle,R.layout.fragment_optional_delete_dialog,false);
                final View delView=selfAdaptionDialog.getView();
                selfAdaptionDialog.showDialog();
                TextView delShowText= (TextView) delView.findViewById(R.id.theme_circle_optional_dialog_del);
                TextView delCancel= (TextView) delView.findViewById(R.id.theme_circle_optional_dialog_cancel);
                TextView delConfirm= (TextView) delView.findViewById(R.id.theme_circle_optional_dialog_confirm);
                // The prompt comes from makeDelteOptionalSting, which is non-empty here because
                // the selection was checked above.
                delShowText.setText(makeDelteOptionalSting());
                delCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selfAdaptionDialog.dismiss();
                    }
                });
                delConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is checked again when confirm is pressed. If it is empty,
                        // nothing happens and the dialog stays open, because dismiss is inside
                        // this branch.
                        if (!mEditOptionalService.isSelectedEmpty()){
                            // The selected items are captured before the request so the success
                            // callback works on exactly these beans.
                            final ArrayList<OptionalBean> deletList= mEditOptionalService.getSelectedDeleteList();
                                // The remote delete runs first, and the local list changes only in
                                // successCallBack. A failure leaves the service and the adapter
                                // untouched.
                                OptionalStockManager.getInstance().deleteNetOptional(deletList, new ICallBack() {
                                    @Override
                                    public void successCallBack(Object obj) {
                                        // Builds "market:code|" for each deleted bean and keeps
                                        // the trailing bar; two beans give "m1:c1|m2:c2|".
                                        StringBuffer stocks=new StringBuffer();
                                        for (OptionalBean b:deletList){
                                            stocks.append(b.getMarket()).append(":").append(b.getCode()).append("|");
                                        }
                                        EventHelper.get("101022","10407").put("stocks",stocks.toString()).event();
                                        // Removes the selected stocks from the service's own list
                                        // once the server has accepted the delete.
                                        mEditOptionalService.deleteSelected();
                                        // Warning cleanup runs only when IS_WARN is "true", and
                                        // only for deleted stocks whose getIseray is not "0". Each
                                        // one gets a separate cancelWarn call.
                                        if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")) {
                                            for (OptionalBean optionalBean : deletList) {
                                                if (!"0".equals(optionalBean.getIseray())) {
                                                    cancelWarn(optionalBean);
                                                }
                                            }
                                        }
                                        // The callback thread is not fixed here, so the adapter
                                        // change is posted to the UI thread.
                                        ThreadUtils.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.removeData(deletList);
                                                // If the last row was deleted, the screen switches
                                                // to the same empty state that refEditData uses.
                                                if (mAdapter.getCount()<=0){
                                                    editListTitlell.setVisibility(View.GONE);
                                                    editListDeletell.setVisibility(View.GONE);
                                                    mDraglist.setVisibility(View.GONE);
                                                    mSitView.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void failCallBack(String errorCode, String errorInfo) {
                                        // On failure only a toast is shown; the selection stays so
                                        // the user can try again.
                                        ToastUtils.Toast(mActivity,R.layout.toast_failed_layout,R.id.toast_msg_tv,"删除自选股\n失败");
                                    }
                                });
                            // The dialog closes as soon as the request is sent and does not wait
                            // for its result.
                            selfAdaptionDialog.dismiss();
                        }
                    }
                });
            }
        }else if(v.getId()==R.id.tf_editoptional_fragment_allcheckll){
            //点击全选
            if(isCheckAll){
                // isCheckAll is not changed here. It is updated by the haveCheckAll, haveCheck and
                // noChecked callbacks once the adapter changes the selection. The event is logged
                // only when selecting all.
                mAdapter.putToCheckMap(false);
            }else{
                EventHelper.get("101021", "10404").event();
                mAdapter.putToCheckMap(true);
            }
        }

    }
//</editor-folder>
//<editor-folder desc="删除方法">
    //删除确认按钮提示
    private String makeDelteOptionalSting(){
        // Returns the confirmation question when something is selected and an empty string
        // otherwise.
        StringBuilder optinalBuidler = new StringBuilder();
        if (mEditOptionalService.isSelectedEmpty()){
            optinalBuidler.append("");
        }else {
            optinalBuidler.append("确认删除选中的股票吗?");
        }
        return optinalBuidler.toString();
    }

    /**
     * Cancels the server-side warning for one stock and then deletes its local warning record,
     * which is keyed by market and code. A new warning service is created per call, and failures
     * are ignored silently.
     */
    private void cancelWarn(final OptionalBean optionalBean) {
        final EarlyManagerServiceImpl warnService = new EarlyManagerServiceImpl(mActivity);

        EarlyWarnParam warnParam = new EarlyWarnParam();
        // The stock is addressed as "market:code", and the warning info is sent as an empty
        // string.
        warnParam.setMarketCode(optionalBean.getMarket() + ":" + optionalBean.getCode());
        warnParam.setStockType(optionalBean.getType() + "");
        warnParam.setWarnInfo("");
        warnService.cancelWarn(warnParam, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
                WarnBean warnBean = new WarnBean();
                warnBean.setMarket(optionalBean.getMarket());
                warnBean.setCode(optionalBean.getCode());
                warnService.deleteEarlyDb(warnBean);
            }

            @Override
            public void failCallBack(String errorCode, String errorInfo) {

            }
        });
    }

    /**
     * Sends the whole current order to the server. When the service has not been created yet
     * (before onCreateView), nothing is sent and iCallBack is never called.
     */
    public void submitChange(final ICallBack iCallBack ){
        if (mEditOptionalService!=null){
            String code= StockCodeUtil.recodeOptionalStr(mEditOptionalService.getNowOptionalList());
            OptionalStockManager.getInstance().updateServerOptionalAll(code, new ICallBack() {
                @Override
                public void successCallBack(Object obj) {
                    // The local sort values are updated only after the server accepts the new
                    // order, and then the caller is told it succeeded.
                    mEditOptionalService.updateSortValue();
                    iCallBack.successCallBack(null);
                }

                @Override
                public void failCallBack(String errorCode, String errorInfo) {
                    // The caller gets null for both error code and message, so the server's error
                    // details are not passed on.
                    iCallBack.failCallBack(null,null);
                }
            });

        }

    }
    /**
     * Joins the beans as "code;market" separated by "|" and drops the trailing bar; two beans give
     * "c1;m1|c2;m2", and an empty list gives "".
     */
    private String generateCodeMarket(ArrayList<OptionalBean> mSelectedDeleteList){
        StringBuilder codeMarketStr=new StringBuilder();
        for (OptionalBean bean:mSelectedDeleteList){
            codeMarketStr.append(bean.getCode()).append(";").append(bean.getMarket())
                    .append("|");
        }
        String result=codeMarketStr.toString();
        // A "|" is present only if at least one bean was appended, and in that case the last
        // character is that bar.
        if (result.indexOf("|") != -1){
            result=result.substring(0,result.length()-1);
        }
        return result;
    }



//</editor-folder>
}
