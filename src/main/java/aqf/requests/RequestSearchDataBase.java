/*
 * Answers a search from the local code table database instead of the network. handler reads the
 * key, page number and page size from the Parameter, runs CodeTableDBManager.fuzzyQuery, regroups
 * the rows by type and hands them to the action under BUNDLE_KEY. The work runs synchronously
 * inside handler, and every exception, from number parsing to the query, ends in
 * RequestUtil.doErrorResponse. sortStocksfirst keeps only rows whose type falls into one of five
 * groups, emits the groups in a fixed order and keeps the database order inside each group.
 */
package aqf.requests;

import android.os.Bundle;

import aqf.bean.CodeTableBean;
import aqf.db.manager.CodeTableDBManager;
import aqf.utils.RequestUtil;

import com.android.jalvirex.framework.compatible.CallBack;
import com.android.jalvirex.framework.compatible.MessageAction;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索类 查询数据库
 */

public class RequestSearchDataBase implements CallBack.SchedulerCallBack {
    public static final String BUNDLE_KEY = "stockCachSearchRequest";
    private Parameter param = null;
    private ResponseAction action;
    private CodeTableDBManager mCodeTableDBManager;

    public RequestSearchDataBase(Parameter param, ResponseAction action, CodeTableDBManager dbManager) {
        this.param = param;
        this.action = action;
        mCodeTableDBManager = dbManager;
    }

    @Override
    public void handler(final MessageAction messageAction) {
        try {
            // The key is encoded with the platform default charset and decoded as UTF-8; where the
            // default is UTF-8, as on Android, this gives back the same text.
            String strSearchKey = new String(((param.getString("key"))).getBytes(),
                    "UTF-8");
            String currentPage = param.getString("currentpage");
            String rowofpage = param.getString("rowofpage");

            // currentpage and rowofpage must be numeric strings. If either is missing or not a
            // number, Integer.valueOf throws, the exception is caught and an error is sent.
            List<CodeTableBean> list = mCodeTableDBManager.fuzzyQuery(strSearchKey, Integer.valueOf(currentPage), Integer.valueOf(rowofpage));

            // If fuzzyQuery returns null, list.size() in sortStocksfirst throws a
            // NullPointerException, and the catch below turns it into an error response. An empty
            // list gives an empty list in the bundle.
            ArrayList<CodeTableBean> sortedList = sortStocksfirst(list);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(BUNDLE_KEY, sortedList);
            messageAction.transferAction(1, bundle,
                    action);

        } catch (Exception e) {
            // Any failure is logged and reported to the action as an error.
            e.printStackTrace();
            RequestUtil.doErrorResponse(messageAction, e, action);
        }

    }

    // 排序：港股-->指数-->个股-->基金-->债券，其他类型不返回
    private ArrayList<CodeTableBean> sortStocksfirst(List<CodeTableBean> list) {
        ArrayList<CodeTableBean> newStockCodeTableBeen = new ArrayList<CodeTableBean>();
        ArrayList<CodeTableBean> hkStockCodeTableBeen = new ArrayList<CodeTableBean>();
        ArrayList<CodeTableBean> indexCodeTableBeen = new ArrayList<CodeTableBean>();
        ArrayList<CodeTableBean> aStockCodeTableBeen = new ArrayList<CodeTableBean>();
        ArrayList<CodeTableBean> bondCodeTableBeen = new ArrayList<CodeTableBean>();
        ArrayList<CodeTableBean> fundCodeTableBeen = new ArrayList<CodeTableBean>();
        ArrayList<CodeTableBean> otherCodeTableBeen = new ArrayList<CodeTableBean>();

        CodeTableBean stockCodeTableBean;
        // Each row goes into at most one group: the else-if chain stops at the first type set that
        // matches, and a type found in none of the sets is skipped.
        for (int i = 0; i < list.size(); i++) {
            stockCodeTableBean = list.get(i);
            int marketcode = stockCodeTableBean.getType();
            // 港股
            if (98 == marketcode || 99 == marketcode) {
                hkStockCodeTableBeen.add(stockCodeTableBean);
            }
            // 指数
            else if (7 == marketcode || 15 == marketcode) {
                indexCodeTableBeen.add(stockCodeTableBean);
            }
            // 个股
            else if (0 == marketcode
                    || 1 == marketcode
                    || 2 == marketcode
                    || 9 == marketcode
                    || 10 == marketcode
                    || 17 == marketcode
                    || 18 == marketcode
                    || 66 == marketcode) {
                aStockCodeTableBeen.add(stockCodeTableBean);
            }
            // 基金
            else if (3 == marketcode
                    || 4 == marketcode
                    || 11 == marketcode
                    || 12 == marketcode
                    || 19 == marketcode
                    || 20 == marketcode) {
                fundCodeTableBeen.add(stockCodeTableBean);
            }
            // 债券
            else if (5 == marketcode
                    || 14 == marketcode
                    || 6 == marketcode
                    || 26 == marketcode
                    || 25 == marketcode
                    || 27 == marketcode
                    || 30 == marketcode
                    || 22 == marketcode
                    || 21 == marketcode
                    || 23 == marketcode
                    || 24 == marketcode
                    || 13 == marketcode) {
                bondCodeTableBeen.add(stockCodeTableBean);
            }
        }

        // Groups are appended in the order hk, index, stock, fund, bond. For input types [5, 98,
        // 0, 7, 40] the result is [98, 7, 0, 5]; type 40 matches no set and is dropped.
        newStockCodeTableBeen.addAll(hkStockCodeTableBeen);
        newStockCodeTableBeen.addAll(indexCodeTableBeen);
        newStockCodeTableBeen.addAll(aStockCodeTableBeen);
        newStockCodeTableBeen.addAll(fundCodeTableBeen);
        newStockCodeTableBeen.addAll(bondCodeTableBeen);
        // The loop never adds to otherCodeTableBeen, so this line adds nothing and unmatched rows
        // stay out of the result.
        newStockCodeTableBeen.addAll(otherCodeTableBeen);
        return newStockCodeTableBeen;
    }

}
