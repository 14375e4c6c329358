/*
 * Fetches one of three financial tables for a stock and hands the result to a caller's ICallBack.
 * The caller first stores an InfoParam with setDetailParam, then calls getDataList, which picks
 * the request from the service type. Each request sends the stock code and market through the
 * hosting activity's startTask. Its response handler passes either the FinanceTable or an error
 * code and message back through the stored callback.
 */
package info.aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.interfaces.ICallBack;

import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.R;

import info.aqf.beans.FinanceTable;
import info.aqf.beans.parameter.InfoParam;
import info.aqf.requests.Request200014;
import info.aqf.requests.Request200015;
import info.aqf.requests.Request200016;

/**
 * 详情中关于表格的业务
 */
public class FinanceDetailTableServiceImpl extends BasicDetailService {

    /**
     * Cast from the base-class detail parameter on each getDataList call; the request builders
     * read the stock code and market from it.
     */
    private InfoParam mInfoParam;

    /**
     * These three values are the only service types getDataList acts on.
     */
    public final static int GET_DETAIL_PROFIT = 0x000B;// 获取利润表
    public final static int GET_DETAIL_DEBT = 0x0016;// 获取资产负债表
    public final static int GET_DETAIL_CASH_FLOW = 0x0021;// 获取现金流量表

    /**
     * Shared by all three request handlers, which read this field when the response arrives. A
     * second getDataList call made before an earlier response comes back sends that earlier result
     * to the newer callback.
     */
    private ICallBack mICallBack;   // 回调

    /**
     * The activity runs each request task and supplies the string resources for the fallback error
     * message.
     */
    public FinanceDetailTableServiceImpl(TKFragmentActivity mTkFragmentActivity) {
        this.mTkFragmentActivity = mTkFragmentActivity;
    }

    @Override
    public void getDataList(ICallBack callBack) {

        // Requires setDetailParam to have been given an InfoParam. A null parameter throws
        // NullPointerException on the next read, and another parameter type throws
        // ClassCastException here.
        mInfoParam = (InfoParam) getDetailParam();

        mICallBack = callBack;
        int serviceType = mInfoParam.getServiceType();

        // There is no default branch, so any other service type starts no request and the callback
        // is never invoked.
        switch (serviceType) {
            case GET_DETAIL_PROFIT:
                getDetailProfit();
                break;

            case GET_DETAIL_DEBT:
                getDetailDebt();
                break;

            case GET_DETAIL_CASH_FLOW:
                getDetailCashFlow();
                break;

        }
    }

    /**
     * No lifecycle work is needed, because the only state kept is the parameter and the callback.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void releaseMemory() {
    }



    /**
     * 请求利润表数据
     */
    private void getDetailProfit() {

        // The three request methods share this shape and differ only in the request class and the
        // bundle key read in onOK.
        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());

        // The task runs asynchronously, so this method returns before any callback is made.
        mTkFragmentActivity.startTask(new Request200014(parameter, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                // Internal, server and network errors are all reported the same way, using the
                // error code and message taken from the response bundle.
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // The table is read from a key specific to the profit request, and a missing key
                // gives null.
                FinanceTable detailTable = (FinanceTable) bundle
                        .getSerializable("bundle_key_detail_table_profit_data");
                if (detailTable != null) {
                    mICallBack.successCallBack(detailTable);
                } else {
                    // An empty error code marks a local failure: the response succeeded but
                    // carried no table.
                    mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(R.string.errorInfo_bundle_null));
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

            }
        }, mTkFragmentActivity));

    }

    /**
     * 请求资产负债表数据
     */
    private void getDetailDebt() {

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());

        mTkFragmentActivity.startTask(new Request200015(parameter, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // This reads the balance-sheet table key, which is different from the profit and
                // cash-flow keys.
                FinanceTable detailTable = (FinanceTable) bundle
                        .getSerializable("bundle_key_detail_table_debt_data");
                if (detailTable != null) {
                    mICallBack.successCallBack(detailTable);
                } else {
                    mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(R.string.errorInfo_bundle_null));
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, mTkFragmentActivity));

    }

    /**
     * 请求现金流量表数据
     */
    private void getDetailCashFlow() {

        Parameter parameter = new Parameter();
        parameter.addParameter("stock_code", mInfoParam.getStockCode());
        parameter.addParameter("market", mInfoParam.getMarket());

        mTkFragmentActivity.startTask(new Request200016(parameter, new ResponseAction() {
            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onOK(Context context, Bundle bundle) {
                // This reads the cash-flow table key. If it is absent, the result falls through to
                // the same empty-code failure used by the other two requests.
                FinanceTable detailTable = (FinanceTable) bundle
                        .getSerializable("bundle_key_detail_table_cash_flow_data");
                if (detailTable != null) {
                    mICallBack.successCallBack(detailTable);
                } else {
                    mICallBack.failCallBack("", mTkFragmentActivity.getResources().getString(R.string.errorInfo_bundle_null));
                }
            }

            @Override
            protected void onServerError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                mICallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }, mTkFragmentActivity));

    }

}
