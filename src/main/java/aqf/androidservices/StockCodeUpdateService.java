/*
 * Brings the local stock code table up to date once per day. After creation it reads the last
 * update date from preferences and asks the server (Request60003) for changes since that date. On
 * success it writes the returned rows to the database on a worker thread, then saves today's date.
 * A server error repeats the request once; other failures leave the stored date unchanged, so the
 * next service start asks again.
 */
package aqf.androidservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import aqf.bean.UpdateCodeTableBean;
import aqf.db.manager.CodeTableDBManager;
import aqf.requests.Request60003;
import aqf.utils.QuotationConfigUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.jalvirex.framework.utils.PreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 增量更新服务
 */
public class StockCodeUpdateService extends AndroidBasicService {
    private CodeTableDBManager codeTableDBManager = null;
    /**
     * Set on the first server error, so the request is repeated at most once per service instance.
     */
    private boolean serverErrorRetried = false;
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void onCreate() {
        super.onCreate();
        // The no-arg Handler posts to the main thread's looper, so init and the request run there
        // 100 ms after onCreate returns.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                init();
                updateStockIncrementally();
            }

        }, 100);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The work starts from onCreate, not here; NOT_STICKY keeps the system from recreating the
        // service after it is killed.
        return START_NOT_STICKY;
    }

    @SuppressLint("LongLogTag")
    private void init() {
        codeTableDBManager = CodeTableDBManager.getInstance(ThinkiveInitializer.getInstance().getContext(), QuotationConfigUtils.getConfigValue("DATABASE_FILE_NAME"));
    }

    private void updateStockIncrementally() {
        String lastUpdateTime = PreferencesUtil.getString(StockCodeUpdateService.this, "lastUpdateTime");
        if (TextUtils.isEmpty(lastUpdateTime)) {
            // Falls back to the eight characters at index 4 to 11 of the configured database file
            // name, the same length as a yyyyMMdd date. The name must be at least 12 characters
            // long, or substring throws.
            lastUpdateTime = QuotationConfigUtils.getConfigValue("DATABASE_FILE_NAME").substring(4, 12);
        }
        // Skips the request when the stored date equals today's, so a second start on the same day
        // does nothing.
        if (!lastUpdateTime.equals(format.format(new Date()))) {
            Parameter param = new Parameter();
            // 已有数据库中最新码表的修改时间为开始时间
            param.addParameter("startDate", lastUpdateTime);

            // Maps each bean field to a column index in the response rows; index 4 is not mapped.
            Map<String, Integer> mapper = new HashMap<String, Integer>();
            mapper.put("abbreviation", 0);
            mapper.put("name", 1);
            mapper.put("market", 2);
            mapper.put("code", 5);
            mapper.put("type", 3);
            mapper.put("updateType", 6);
            startTask(new Request60003(param, new ResponseAction() {

                @Override
                protected void onOK(Context context, Bundle bundle) {
                    // The database write runs on a new thread instead of the thread the callback
                    // runs on.
                    new Thread() {
                        @Override
                        public void run() {
                            List<UpdateCodeTableBean> list =
                                    bundle.getParcelableArrayList("Request60003");
                            // An empty result leaves lastUpdateTime unchanged, so the same start
                            // date is sent next time.
                            if (!list.isEmpty()) {
                                for (UpdateCodeTableBean updateCodeTableBean : list) {
                                    if (updateCodeTableBean.getMarket().equals("HK")) {
                                    }
                                }
                                try {
                                    codeTableDBManager.insertAndUpdateAndDelete(list);
                                    // Saved only after the write succeeds; on SQLException the old
                                    // date stays and the same rows are fetched again on the next
                                    // start.
                                    PreferencesUtil.putString(StockCodeUpdateService.this, "lastUpdateTime", format.format(new Date()));
                                } catch (SQLException e) {
                                    Log.e("SERVICE", "更新码表写库出错");
                                }
                            }
                        }

                    }.start();
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    // 服务器异常
                    Log.e("SERVICE", "更新码表请求出错");
                    // Repeats the request once with the same start date, with no delay.
                    if (!serverErrorRetried) {
                        serverErrorRetried = true;
                        updateStockIncrementally();
                    }
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    // 网络异常
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    // 类型转换异常
                }

            }, mapper, UpdateCodeTableBean.class));
        }
    }

    private void updateData(List<UpdateCodeTableBean> list) {
        /*
         * 更新为1,插入为2,0为删除
         */
        for (UpdateCodeTableBean bean : list) {
            // Values other than 0, 1 and 2 match no case and are skipped.
            switch (bean.getUpdateType()) {
                case 0:
                    codeTableDBManager.delete(bean.getMarket(), bean.getCode());
                    break;
                case 1:
                    codeTableDBManager.update(bean);
                    break;
                case 2:
                    codeTableDBManager.insert(bean);
                    break;
            }
        }
    }

}
