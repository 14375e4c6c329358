/*
 * Supports stock search with a local history list and a hot-search list. The history is read from
 * HistoryDBManager and converted to Stock objects, and insertHistory writes it on a background
 * thread. getHotSearchList chains two requests. The first returns ranked securities; their
 * exchange types and codes become a "SH:code|SZ:code" list. The second request fetches name,
 * market, code and type for that list. Every failure path ends in the caller's failCallBack.
 */
package aqf.services;

import aqf.bean.CodeTableBean;
import aqf.bean.HistoryBean;
import aqf.db.manager.HistoryDBManager;
import aqf.exceptions.DataBaseNullPointerException;
import aqf.interfaces.ICallBack;
import aqf.requests.newrequest.RequestHelper;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.network.CacheType;
import com.caldalor.gcs.gcsfoudation.db.entities.Stock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockCodeSearchServiceImpl {
    /**
     * 仅仅搜索沪深
     */
    public static final int SEARCH_HS = 1;
    /**
     * 仅仅搜索港股
     */
    public static final int SEARCH_HK = 2;
    /**
     * 搜索港股和沪深,港股在前
     */
    public static final int SEARCH_HK_HS = 3;
    /**
     * 搜索沪深和港股,沪深在前
     */
    public static final int SEARCH_HS_HK = 4;

    /**
     * Fetched once in the constructor through initObject and shared by every method, including the
     * background thread in insertHistory.
     */
    private HistoryDBManager mHistoryDBManager;

    public StockCodeSearchServiceImpl() {
        initObject();
    }


    private void initObject() {
        mHistoryDBManager = HistoryDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
    }

    /**
     * If query throws DataBaseNullPointerException, the trace is printed and an empty list is
     * returned instead of propagating the error.
     */
    public final List<Stock> getHistoryList() {

        List<Stock> list = new ArrayList<Stock>();
        try {
            List<HistoryBean> dbList = mHistoryDBManager.query();
            for (HistoryBean bean : dbList) {
                Stock transfer = new Stock();
                transfer.code = bean.getCode();
                transfer.name = bean.getName();
                transfer.pyName = bean.getAbbreviation();
                // The numeric type is stored as its decimal string, for example 1 becomes "1".
                transfer.type = String.valueOf(bean.getType());
                transfer.marketCode = bean.getMarket();

                list.add(transfer);
            }
        } catch (DataBaseNullPointerException e) {
            e.printStackTrace();
        }
        return list;
    }

    public final void getHotSearchList(final ICallBack callBack) {
        final Parameter param = new Parameter();
        // Asks for the first page of six entries from the configured HQ_INFO_URL endpoint.
        param.addParameter("numPerPage", "6");
        param.addParameter("currentPage", "1");
        param.addParameter("suid", "1");
        param.addParameter("funcNo", "780301");
        param.addParameter("urlName", "HQ_INFO_URL");
        RequestHelper.requestString(false, CacheType.DISK_HIT_UPDATE, param, true, new ICallBack() {
            @Override
            public void successCallBack(Object response) {
                try {
                    // A malformed body, or a missing "results" array (length() on null), lands in
                    // the catch below and is reported as failCallBack("", "").
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.optJSONArray("results");
                    ArrayList<Stock> stockBeans = new ArrayList<>();
                    StringBuilder stringBuilder = new StringBuilder();
                    String market;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.optJSONObject(i);

                        String exchangeType = item.optString("exchange_type");
                        String secCnName = item.optString("sec_cnsname");
                        String secUcode = item.optString("sec_ucode");
                        String secUCodeNew = "";

                        if (!VerifyUtils.isEmptyStr(secUcode)) {
                            // The regex escapes the dot so it splits on a literal ".". A bare "."
                            // yields an empty array, which the length check guards. ".SH" yields
                            // an empty first part, which is skipped later.
                            String[] split = secUcode.split("\\.");
                            if (split.length > 0) {
                                //603935.SH
                                secUCodeNew = split[0];
                            }
                        }


                        //1-上交所；2-深交所
                        if ("1".equals(exchangeType)) {
                            market = "SH";
                        } else if ("2".equals(exchangeType)) {
                            market = "SZ";
                        } else {
                            market = "";
                        }
                        // Entries with no code, or with an exchange type other than "1" or "2",
                        // are left out of the list.
                        if (!VerifyUtils.isEmptyStr(secUCodeNew) && !VerifyUtils.isEmptyStr(market)) {
                            //SZ:002654|
                            stringBuilder.append(market).append(":").append(secUCodeNew).append("|");
                        }
                    }
                    String argument = stringBuilder.toString();
                    // Removes the trailing separator, for example "SH:603935|SZ:002654|" becomes
                    // "SH:603935|SZ:002654". With no valid entries the argument is "" and the
                    // second request is still sent.
                    if (argument.endsWith("|")) {
                        argument = stringBuilder.substring(0, stringBuilder.length() - 1);
                    }

                    // Column positions for CodeTableBean fields. Their order has to match the
                    // order of the four codes in the "field" parameter.
                    Map<String, Integer> mapper = new HashMap<String, Integer>();
                    mapper.put("name", 0);
                    mapper.put("market", 1);
                    mapper.put("code", 2);
                    mapper.put("type", 3);
                    //获取股票代码和名字
                    Parameter parameter = new Parameter();
                    parameter.addParameter("stock_list", argument);
                    parameter.addParameter("field", "22:23:24:21");
                    parameter.addParameter("funcno", "20000");
                    parameter.addParameter("urlName", "HQ_URL_SOCKET");
                    RequestHelper.requestList(false, CacheType.DISK_HIT_UPDATE, parameter, mapper, CodeTableBean.class, new ICallBack() {
                        @Override
                        public void successCallBack(Object response) {
                            // The mapped CodeTableBean result is passed through unchanged to the
                            // caller.
                            callBack.successCallBack(response);
                        }

                        @Override
                        public void failCallBack(String code, String msg) {
                            callBack.failCallBack(code, msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.failCallBack("", "");
                }

            }

            @Override
            public void failCallBack(String code, String msg) {
                callBack.failCallBack(code, msg);
            }
        });

    }

    public final void insertHistory(final CodeTableBean codeTableBean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread for each call, so the lookup and the write happen off the
                // caller's thread in no fixed order relative to other calls.
                HistoryBean historyQueryBean = mHistoryDBManager.query(codeTableBean.getMarket(), codeTableBean.getCode());
                if (historyQueryBean == null) {
                    HistoryBean historyBean = new HistoryBean();
                    historyBean.setCode(codeTableBean.getCode());
                    historyBean.setMarket(codeTableBean.getMarket());
                    historyBean.setName(codeTableBean.getName());
                    historyBean.setType(codeTableBean.getType());
                    historyBean.setIsrong(codeTableBean.getIsrong());
                    mHistoryDBManager.insert(historyBean);
                } else {
                    // An existing entry is deleted and its stored copy is inserted again. Its
                    // fields are not refreshed from codeTableBean.
                    mHistoryDBManager.delete(historyQueryBean.getName(), historyQueryBean.getMarket(), historyQueryBean.getCode());

                    mHistoryDBManager.insert(historyQueryBean);
                }
            }
        }).start();
    }

    public final void clearHistoryAll() {
        // Runs on the caller's thread, unlike insertHistory.
        mHistoryDBManager.deleteAll();
    }
}
