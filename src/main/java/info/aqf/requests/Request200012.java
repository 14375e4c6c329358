/*
 * Requests function 200012 and builds one FinanceTable for the detailed cash-flow table. The
 * constructor puts the function number and URL name into the caller's Parameter and fills the
 * inherited param, mAction and mContext. parseFinanceJson picks the cashFlow _1 or _2 resources
 * and the matching result array from the first flagArray entry's "Profit" field. It then hands the
 * table from getFinanceTable to messageAction.transferAction with code 1.
 */
package info.aqf.requests;

import android.content.Context;
import android.os.Bundle;

import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.jalvirex.android.quotation.R;

import info.aqf.beans.FinanceTable;

import org.json.JSONObject;

/**
 * 现金流量主要数据
 */
public class Request200012 extends BasicFinanceRequest {
    public final static String BUNDLE_KEY_DETAIL_TABLE_CASH_FLOW_DATA = "bundle_key_detail_table_cash_flow_data";

    public Request200012(Parameter param, ResponseAction action, Context context) {

        String protocol = QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL");
        // Only "1" chooses "funcno"; every other value, null included, chooses "funcNo".
        if ("1".equals(protocol)) {
            param.addParameter("funcno", "200012");
        } else {

            param.addParameter("funcNo", "200012");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param = param;
        mAction = action;
        mContext = context;
    }

    @Override
    public void parseFinanceJson(JSONObject jsonObject, MessageAction messageAction) throws Exception {

        String jsonKeyDetailCashFlowDR = "";
        String[] jsonKeyDetailCashFlowDrRow = null;
        int col1res = 0;
        Bundle bundle = new Bundle();
        FinanceTable financeTable;
        // optString gives "" for a missing "Profit" field, which matches neither branch below.
        String mark = jsonObject.getJSONArray("flagArray").getJSONObject(0).optString("Profit");

        // "1" selects the cashFlow _1 arrays and "financeResult"; "2" selects the cashFlow _2
        // arrays and "notfinanceResult".
        if (mark.equals("1")) {
            col1res = R.array.detail_table_finance_col1_cashFlow_1;
            jsonKeyDetailCashFlowDR = "financeResult";
            jsonKeyDetailCashFlowDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_1);
        } else if (mark.equals("2")) {
            col1res = R.array.detail_table_finance_col1_cashFlow_2;
            jsonKeyDetailCashFlowDR = "notfinanceResult";
            jsonKeyDetailCashFlowDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_cashFlow_2);
        }

        // With an unmatched flag, col1res stays 0 and the key stays "", so getJSONArray("")
        // normally throws before getFinanceTable is reached.
        financeTable = getFinanceTable(col1res, jsonKeyDetailCashFlowDrRow, jsonObject.getJSONArray(jsonKeyDetailCashFlowDR));
        // The key string is identical to the one used by Request200016.
        bundle.putSerializable(BUNDLE_KEY_DETAIL_TABLE_CASH_FLOW_DATA, financeTable);


        messageAction.transferAction(1, bundle, mAction);
    }
}
