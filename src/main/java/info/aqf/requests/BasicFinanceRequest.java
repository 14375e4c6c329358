/*
 * Base for finance table requests: handler fetches JSON with disk-hit-update caching and passes it
 * to the subclass's parseFinanceJson. Subclasses build tables with getFinanceTable and
 * getFinanceTableCol2Value. These turn a JSON array into one value column per report period, each
 * labelled with a season string derived from the row's report date. On a network error a fixed
 * placeholder payload is parsed instead, so the table still shows "--" rows. If parsing fails on
 * either path, a code-3 error bundle goes to mAction. mContext, mAction and param must be non-null
 * before handler runs.
 */
package info.aqf.requests;

import android.content.Context;
import android.os.Bundle;

import aqf.requests.CIFRequest;

import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.network.CacheType;
import com.android.jalvirex.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.jalvirex.android.quotation.R;

import info.aqf.beans.FinanceTable;
import info.aqf.beans.FinanceTableCol2Value;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财务请求基类
 */

public abstract class BasicFinanceRequest extends CIFRequest {

    public static final String BUNDLE_KEY_DETAIL_COL1 = "bundle_key_detail_cash_flow_col1";
    public static final String BUNDLE_KEY_DETAIL_COL2 = "bundle_key_detail_cash_flow_col2";
    /**
     * Row field whose value becomes that column's period label.
     */
    private static final String JSON_KEY_ENDDATE = "reportdate";

    Context mContext;
    ResponseAction mAction;
    Parameter param;
    //金融股
    public static final String FINACIAL_STOCK="1";
    //其他股
    public static final String OTHER_STOCK="2";

    @Override
    public void handler(final MessageAction messageAction) {

        getInFoJsonData(CacheType.DISK_HIT_UPDATE, param, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // Any exception from subclass parsing, JSON or otherwise, is turned into a
                    // code-3 error with an empty error code.
                    parseFinanceJson(jsonObject, messageAction);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundleEroor = new Bundle();
                    bundleEroor.putString("errorInfo", VolleyErrorHelper.getMessage(e, null));
                    bundleEroor.putString("errorCode", "");
                    messageAction.transferAction(3, bundleEroor, mAction);
                }
            }

            @Override
            public void onError(Exception e) {
                // 请求失败时用占位数据填充表格
                try {
                    // Only when parsing the placeholder also throws is the network error reported;
                    // the reported text describes the network exception, not the parse failure.
                    parseFinanceJson(onFinanceError(), messageAction);
                } catch (Exception e1) {
                    Bundle bundleEroor = new Bundle();
                    bundleEroor.putString("errorInfo", VolleyErrorHelper.getMessage(e, null));
                    bundleEroor.putString("errorCode", "");
                    messageAction.transferAction(3, bundleEroor, mAction);
                }
            }
        });
    }

    /**
     * Returns a fixed payload with profit, cash-flow and debt arrays whose fields hold "--" or
     * empty values, plus a mark of "2", which matches OTHER_STOCK. If the literal cannot be
     * parsed, an empty object is returned instead.
     */
    private JSONObject onFinanceError() {
        JSONObject jsonObject;
        String js="{\"notFinanceProfitDR\":[{\"xoperatingrevenue\":\"\",\"operatingrevenue\":\"--\",\"xnpparentcompanyowners\":\"\",\"operatingprofit\":\"--\",\"basiceps\":\"--\",\"otherprofit\":\"\",\"investincome\":\"--\",\"npparentcompanyowners\":\"--\",\"enddate\":\"--\",\"reportdate\":\"--\"}],\"error_no\":0,\"notFinanceCashFlowDR\":[{\"netoperatecashflow\":\"--\",\"netfinancecashflow\":\"--\",\"netinvestcashflow\":\"--\",\"enddate\":\"--\",\"reportdate\":\"--\"}],\"notFinanceDebtDR\":[{\"totalshareholderequity\":\"--\",\"totalnoncurrentliability\":\"--\",\"totalliability\":\"--\",\"totalassets\":\"--\",\"totalcurrentliability\":\"--\",\"totalnoncurrentassets\":\"--\",\"enddate\":\"--\",\"roe\":\"\",\"naps\":\"\",\"totalcurrentassets\":\"--\",\"reportdate\":\"--\"}],\"dsName\":[\"notFinanceProfitDR\",\"DistinguishMark\",\"notFinanceCashFlowDR\",\"notFinanceDebtDR\"],\"DistinguishMark\":[{\"mark\":\"2\"}],\"error_info\":\"\"}";

        try {
            jsonObject=new JSONObject(js);
        } catch (Exception e) {
            jsonObject=new JSONObject();
        }
        return jsonObject;
    }

    abstract void parseFinanceJson(JSONObject jsonObject, MessageAction messageAction) throws Exception;

    /**
     * 获取表格数据
     *
     * @param col1res
     * @param jsonKeys
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    FinanceTable getFinanceTable(int col1res,
                                 String[] jsonKeys,
                                 JSONArray jsonArray) throws JSONException {
        // Builds one value column per array element, in array order, each with a null mark; col1
        // holds the row labels from string-array resource col1res. Three report periods in the
        // array yield three columns.
        FinanceTable financeTable = new FinanceTable();
        int jsonArrayLength = jsonArray.length();
        ArrayList<FinanceTableCol2Value> col2ValueList = new ArrayList<>();
        for (int i = 0; i < jsonArrayLength; i++) {
            FinanceTableCol2Value financeTableValue = getFinanceTableCol2Value(jsonKeys, jsonArray.getJSONObject(i),null);
            col2ValueList.add(financeTableValue);
        }
        financeTable.setValueList(col2ValueList);
        ArrayList<String> col1 = new ArrayList<>();
        Collections.addAll(col1, mContext.getResources().getStringArray(col1res));
        financeTable.setCol1(col1);
        return financeTable;
    }

    /**
     * 获取列2的数据
     *
     * @param jsonKeys
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    FinanceTableCol2Value getFinanceTableCol2Value(String[] jsonKeys, JSONObject jsonObject,String mark) throws JSONException {
        // Values follow jsonKeys order, one per key. As a result, col2 lines up with the col1
        // labels only when the keys are given in the same order as the resource array.
        FinanceTableCol2Value financeTableValue = new FinanceTableCol2Value();
        ArrayList<String> col2List = new ArrayList<>();
        for (String jsonKey : jsonKeys) {
            // A null object or a missing key yields "--"; a present but empty value becomes the
            // blank string resource, so missing and blank values display differently.
            String value = "--";
            if (jsonObject != null && jsonObject.has(jsonKey)) {
                value = jsonObject.optString(jsonKey);
                if (value.equals("")) {
                    value = mContext.getResources().getString(R.string.blank);
                }
            }
            col2List.add(value);
        }
        financeTableValue.setCol2(col2List);
        // Without an object the period label stays "--"; with an object lacking the report date
        // key, the empty result is returned unchanged by the season helper.
        String endDate = "--";
        if (jsonObject != null) {
            endDate = jsonObject.optString(JSON_KEY_ENDDATE);
        }
        financeTableValue.setTableSeason(getTableSeasonByEndDate(endDate));
        financeTableValue.setMark(mark);
        return financeTableValue;
    }

    /**
     * Turns a report date into the year plus a period name; dates ending in "--" or shorter than
     * four characters come back unchanged. For "2016-06-30" the year is "2016", characters 5 to 7
     * give month 6, and the half-year string is appended. Months other than 3, 6, 9 and 12, or
     * unparsable months, leave only the year.
     */
    private String getTableSeasonByEndDate(String endDate) {
        if (endDate.endsWith("--") || endDate.length() < 4) {
            return endDate;
        } else {
            String year = endDate.substring(0, 4);
            String season = "";
            try {
                int month = Integer.parseInt(endDate.substring(5, 7));
                switch (month) {
                    case 3:
                        season = mContext.getResources().getString(R.string.finance_table_season_first);
                        break;
                    case 6:
                        season = mContext.getResources().getString(R.string.finance_table_season_half);
                        break;
                    case 9:
                        season = mContext.getResources().getString(R.string.finance_table_season_third);
                        break;
                    case 12:
                        season = mContext.getResources().getString(R.string.finance_table_season_year);
                        break;
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            return year + season;
        }
    }


}
