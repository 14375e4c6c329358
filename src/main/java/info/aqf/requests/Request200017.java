/*
 * Turns a finance statement reply into three serialized tables (profit, debt and cash flow) and
 * hands them on in one Bundle. The constructor tags the shared Parameter with function number
 * 200017 under a key whose spelling follows a config switch. It also stores the parameter, action
 * and context. parseFinanceJson first reads a mark from the reply. The mark picks both the JSON
 * keys and the Android string-array resources for one of two table layouts. It then takes the
 * first object under each key and passes it, with its row keys, to getFinanceTableCol2Value.
 */
package info.aqf.requests;

import android.content.Context;
import android.os.Bundle;

import aqf.utils.QuotationConfigUtils;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.utils.Log;
import com.jalvirex.android.quotation.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class Request200017 extends BasicFinanceRequest
{
    public Request200017(Parameter param, ResponseAction action, Context context)
    {
        // Only the exact config value "1" selects the lowercase "funcno" key; a missing or
        // different value falls through to "funcNo".
        if ("1".equals(QuotationConfigUtils.getConfigValue("ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) // 是否开启Zx协议
        {
            param.addParameter("funcno", "200017");
        }
        else
        {
            param.addParameter("funcNo", "200017");
        }
        param.addParameter("urlName", "HQ_INFO_URL");
        this.param = param;
        this.mAction = action;
        this.mContext = context;
    }
    
    /**
     * Keys under which parseFinanceJson stores the three converted tables; whoever reads the
     * Bundle must use these same constants.
     */
    public static final String BUNDLE_KEY_PROFIT = "bundle_key_profit";
    public static final String BUNDLE_KEY_DEFT = "bundle_key_deft";
    public static final String BUNDLE_KEY_CASH_FLOW = "bundle_key_cash_flow";
    public static final String BUNDLE_KEY = "Request200017";
    
    @Override
    public void parseFinanceJson(JSONObject jsonObject, MessageAction messageAction) throws Exception
    {
        Log.d("Request200017----" + jsonObject.toString());
        
        JSONArray jsonArrayProfit;
        JSONArray jsonArrayDebt;
        JSONArray jsonArrayCashFlow;
        JSONObject jsonObjectProfitDR;
        JSONObject jsonObjectDebtDR;
        JSONObject jsonObjectCashFlowDR;
        String jsonKeyDebtDR = "";
        String jsonKeyCashFlowDR = "";
        String jsonKeyProfitDR = "";
        String[] jsonKeyProfitDrRow = null;
        String[] jsonKeyDebtDrRow = null;
        String[] jsonKeyCashFlowDrRow = null;
        
        // getJSONArray and getJSONObject(0) throw if DistinguishMark is missing, is not an array
        // or is empty, and that exception leaves the method, so no Bundle is sent.
        jsonArrayProfit = jsonObject.getJSONArray("DistinguishMark");
        jsonObjectProfitDR = jsonArrayProfit.getJSONObject(0);
        
        // optString returns an empty string when mark is absent, so the equals checks below never
        // see null.
        String mark = jsonObjectProfitDR.optString("mark");
        
        // Mark "1" picks the finance* keys and resources, and "2" the notFinance* ones. Any other
        // mark leaves the three keys empty and the row-key arrays null, and those are passed on as
        // they are.
        if (mark.equals("1"))
        {
            jsonKeyDebtDR = "financeDebtDR";
            jsonKeyCashFlowDR = "financeCashFlowDR";
            jsonKeyProfitDR = "financeProfitDR";
            jsonKeyProfitDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_profit);
            jsonKeyDebtDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_debt);
            jsonKeyCashFlowDrRow = mContext.getResources().getStringArray(R.array.table_finance_json_key_cashFlow);
        }
        else if (mark.equals("2"))
        {
            jsonKeyDebtDR = "notFinanceDebtDR";
            jsonKeyCashFlowDR = "notFinanceCashFlowDR";
            jsonKeyProfitDR = "notFinanceProfitDR";
            jsonKeyProfitDrRow = mContext.getResources().getStringArray(R.array.table_notfinance_json_key_profit);
            jsonKeyDebtDrRow = mContext.getResources().getStringArray(R.array.table_notfinance_json_key_debt);
            jsonKeyCashFlowDrRow = mContext.getResources().getStringArray(R.array.table_notfinance_json_key_cashFlow);
        }
        
        // Reset so that a table whose key is absent or whose array is empty is passed on as null,
        // not as the DistinguishMark object still held in jsonObjectProfitDR.
        jsonObjectProfitDR = null;
        jsonObjectDebtDR = null;
        jsonObjectCashFlowDR = null;
        // The length check keeps getJSONObject(0) from throwing on an empty array; only the first
        // element of each array is ever used.
        if (jsonObject.has(jsonKeyProfitDR) && jsonObject.getJSONArray(jsonKeyProfitDR).length() > 0)
        {
            jsonArrayProfit = jsonObject.getJSONArray(jsonKeyProfitDR);
            jsonObjectProfitDR = jsonArrayProfit.getJSONObject(0);
        }
        if (jsonObject.has(jsonKeyDebtDR) && jsonObject.getJSONArray(jsonKeyDebtDR).length() > 0)
        {
            jsonArrayDebt = jsonObject.getJSONArray(jsonKeyDebtDR);
            jsonObjectDebtDR = jsonArrayDebt.getJSONObject(0);
        }
        if (jsonObject.has(jsonKeyCashFlowDR) && jsonObject.getJSONArray(jsonKeyCashFlowDR).length() > 0)
        {
            jsonArrayCashFlow = jsonObject.getJSONArray(jsonKeyCashFlowDR);
            jsonObjectCashFlowDR = jsonArrayCashFlow.getJSONObject(0);
        }
        // Each table is built from its row keys, its data object (possibly null) and the mark, and
        // is stored as a Serializable under its own key.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_PROFIT, getFinanceTableCol2Value(jsonKeyProfitDrRow, jsonObjectProfitDR, mark));
        bundle.putSerializable(BUNDLE_KEY_DEFT, getFinanceTableCol2Value(jsonKeyDebtDrRow, jsonObjectDebtDR, mark));
        bundle.putSerializable(BUNDLE_KEY_CASH_FLOW, getFinanceTableCol2Value(jsonKeyCashFlowDrRow, jsonObjectCashFlowDR, mark));
        // Code 1 sends the filled Bundle to the ResponseAction stored by the constructor.
        messageAction.transferAction(1, bundle, mAction);
        
    }
}
