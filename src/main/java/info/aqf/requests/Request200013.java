/*
 * Requests function 200013 and builds three summary tables from a single response. The constructor
 * sets the function number and URL name on the caller's Parameter and fills the inherited param,
 * mAction and mContext. parseFinanceJson reads a mark, chooses three result keys and three row-key
 * arrays for it, and takes the first object of each result array. Each object goes to the
 * inherited getFinanceTableCol2Value together with the mark. All three results are sent in one
 * bundle with code 1.
 */
package info.aqf.requests;

import android.content.Context;
import android.os.Bundle;

import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.jalvirex.android.quotation.R;

import org.json.JSONObject;

/**
 * 公司财务摘要详情
 */
public class Request200013 extends BasicFinanceRequest {

    public final static String BUNDLE_KEY_PROFIT = "bundle_key_profit";//利润数据
    public final static String BUNDLE_KEY_DEFT = "bundle_key_deft";//负债数据
    public final static String BUNDLE_KEY_CASH_FLOW = "bundle_key_cash_flow";//现金流量数据

    public Request200013(Parameter param, ResponseAction action, Context context) {

        String protocol = QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL");
        // Only "1" selects "funcno"; a null or any other config value selects "funcNo".
        if ("1".equals(protocol)) {
            param.addParameter("funcno", "200013");
        } else {

            param.addParameter("funcNo", "200013");

        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param = param;
        mAction = action;
        mContext = context;
    }


    //解析返回的json数据
    @Override
    public void parseFinanceJson(JSONObject jsonObject, MessageAction messageAction) throws Exception {

        String[] jsonKeyProfitDrRow = null;
        String[] jsonKeyDebtDrRow = null;
        String[] jsonKeyCashFlowDrRow = null;
        String jsonKeyDebtDR = "";
        String jsonKeyCashFlowDR = "";
        String jsonKeyProfitDR = "";

        // Unlike the detailed requests, this reads the "mark" field of the DistinguishMark array
        // rather than flagArray's "Profit". A missing field yields "".
        String mark = jsonObject.getJSONArray("DistinguishMark").getJSONObject(0).optString("mark");

        // Mark "1" uses the finance*DR keys with the table_finance arrays, and "2" uses the
        // notFinance*DR keys with the table_notfinance arrays. Any other mark leaves all three
        // keys "" and all three row arrays null.
        if (mark.equals("1")) {
            jsonKeyDebtDR = "financeDebtDR";
            jsonKeyCashFlowDR = "financeCashFlowDR";
            jsonKeyProfitDR = "financeProfitDR";

            jsonKeyProfitDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_profit);
            jsonKeyDebtDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_debt);
            jsonKeyCashFlowDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_cashFlow);
        } else if (mark.equals("2")) {
            jsonKeyDebtDR = "notFinanceDebtDR";
            jsonKeyCashFlowDR = "notFinanceCashFlowDR";
            jsonKeyProfitDR = "notFinanceProfitDR";

            jsonKeyProfitDrRow = mContext.getResources().getStringArray(R.array.table_notfinance_json_key_profit);
            jsonKeyDebtDrRow = mContext.getResources().getStringArray(R.array.table_notfinance_json_key_debt);
            jsonKeyCashFlowDrRow = mContext.getResources().getStringArray(R.array.table_notfinance_json_key_cashFlow);
        }

        // Each section object stays null unless its array is present and non-empty. A missing
        // section therefore does not stop the other two from being built.
        JSONObject jsonObjectProfitDR = null;
        JSONObject jsonObjectDebtDR = null;
        JSONObject jsonObjectCashFlowDR = null;

        // The has() check guards getJSONArray, which throws on a missing key.
        if (jsonObject.has(jsonKeyProfitDR)) {//利润
            if (jsonObject.getJSONArray(jsonKeyProfitDR).length() > 0) {
                // Only the first element of the array is read; later elements are ignored.
                jsonObjectProfitDR = jsonObject.getJSONArray(jsonKeyProfitDR).getJSONObject(0);
            }
        }

        if (jsonObject.has(jsonKeyDebtDR)) {//负债
            if (jsonObject.getJSONArray(jsonKeyDebtDR).length() > 0) {
                jsonObjectDebtDR = jsonObject.getJSONArray(jsonKeyDebtDR).getJSONObject(0);
            }
        }

        if (jsonObject.has(jsonKeyCashFlowDR)) {//现金流量
            if (jsonObject.getJSONArray(jsonKeyCashFlowDR).length() > 0) {
                jsonObjectCashFlowDR = jsonObject.getJSONArray(jsonKeyCashFlowDR).getJSONObject(0);
            }
        }

        Bundle bundle = new Bundle();
        // Passing the mark means getFinanceTableCol2Value gets the same variant that chose the row
        // keys. Each call receives a row array and an object that may be null.
        bundle.putSerializable(BUNDLE_KEY_PROFIT, getFinanceTableCol2Value(jsonKeyProfitDrRow, jsonObjectProfitDR, mark));
        bundle.putSerializable(BUNDLE_KEY_DEFT, getFinanceTableCol2Value(jsonKeyDebtDrRow, jsonObjectDebtDR, mark));
        bundle.putSerializable(BUNDLE_KEY_CASH_FLOW, getFinanceTableCol2Value(jsonKeyCashFlowDrRow, jsonObjectCashFlowDR, mark));


        // The three sections travel together under their own keys, so one call to transferAction
        // delivers all of them.
        messageAction.transferAction(1, bundle, mAction);
    }

}
