/*
 * Requests function 200014 and turns the response into one FinanceTable for the detailed profit
 * table. The constructor adds the function number and URL name to the caller's Parameter and
 * stores the action and context in inherited fields. parseFinanceJson chooses the profit _1 or _2
 * resources and the matching result array from the "Profit" flag. It then sends the table built by
 * getFinanceTable to messageAction.transferAction with code 1.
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
 * 利润主要数据
 */
public class Request200014 extends BasicFinanceRequest {
    public final static String BUNDLE_KEY_DETAIL_TABLE_PROFIT_DATA = "bundle_key_detail_table_profit_data";

    public Request200014(Parameter param, ResponseAction action, Context context) {

        String protocol = QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL");
        // The key name depends on the protocol config: "1" gives "funcno", and anything else,
        // including null, gives "funcNo".
        if ("1".equals(protocol)) {
            param.addParameter("funcno", "200014");
        } else {

            param.addParameter("funcNo", "200014");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param = param;
        mAction = action;
        mContext = context;
    }

    @Override
    public void parseFinanceJson(JSONObject jsonObject, MessageAction messageAction) throws Exception {

        String[] jsonKeyDetailProfitDrRow = null;
        String jsonKeyDetailProfitDR = "";
        int col1res = 0;
        Bundle bundle = new Bundle();
        FinanceTable financeTable;
        // The flag is the "Profit" field of the first flagArray entry, and it is "" when that
        // field is missing.
        String mark = jsonObject.getJSONArray("flagArray").getJSONObject(0).optString("Profit");
        // "1" pairs the profit _1 arrays with "financeResult", and "2" pairs the profit _2 arrays
        // with "notfinanceResult".
        if (mark.equals("1")) {
            col1res = R.array.detail_table_finance_col1_profit_1;
            jsonKeyDetailProfitDR = "financeResult";
            jsonKeyDetailProfitDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_profit_1);
        } else if (mark.equals("2")) {
            col1res = R.array.detail_table_finance_col1_profit_2;
            jsonKeyDetailProfitDR = "notfinanceResult";
            jsonKeyDetailProfitDrRow = mContext.getResources().getStringArray(R.array.detail_table_finance_json_key_profit_2);
        }


        // For an unmatched flag the result key is "", so getJSONArray throws and the exception
        // propagates out of this method.
        financeTable = getFinanceTable(col1res, jsonKeyDetailProfitDrRow, jsonObject.getJSONArray(jsonKeyDetailProfitDR));
        // The key string is identical to the one used by Request200010.
        bundle.putSerializable(BUNDLE_KEY_DETAIL_TABLE_PROFIT_DATA, financeTable);

        messageAction.transferAction(1, bundle, mAction);
    }
}
