/*
 * Keeps a note for one stock in the local optional-stock database and polls that stock's quote
 * while the screen is active. The setters fix the name, market, code and type that every later
 * call reads, so they must be set before quaryNote, saveNote or getDataList. saveNote updates the
 * note in place when the stock is already stored; otherwise it first registers the stock on the
 * server with Request740000 and, on success, inserts it locally before writing the note. onResume
 * starts a timer that fetches the quote through Request50000 for HK/SK markets or Request20000
 * otherwise and passes the list to notifyDataObserver; onStop cancels that timer.
 */
package aqf.services;

import android.content.Context;
import android.os.Bundle;

import aqf.bean.EditNoteBean;
import aqf.db.manager.OptionalDBManager;
import aqf.interfaces.ICallBack;
import aqf.requests.Request20000;
import aqf.requests.Request50000;
import aqf.requests.Request740000;
import aqf.utils.DateUtils;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.StockCodeUtil;
import aqf.utils.VerifyUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.Parameter;
import com.android.jalvirex.framework.compatible.ResponseAction;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.jalvirex.framework.utils.Log;
import com.android.jalvirex.framework.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class EditNoteServiceImpl extends BasicQuntationService {

    /**
     * Timer key shared by startTimer in onResume and stopTimer in onStop; both must use the same
     * name or the timer is never stopped.
     */
    private static final String EDITNODE_TIMER = "EDITNODE_TIMER";

    /**
     * True only until the first timer tick. It is never set back, so after an onStop/onResume
     * cycle every tick is gated by DateUtils.isRefreshTime.
     */
    private boolean isFirst = true;

    private String mName;
    private String mMarket;
    private String mCode;
    private String mType;

    private OptionalDBManager dbManager;
    private Context context;
    private TaskScheduler mTaskScheduler;

    private static final String TAG = "zk_EditNoteServiceImpl_";

    /**
     * The context is kept for reading the suid preference; the scheduler that runs every request
     * here is taken once.
     */
    public EditNoteServiceImpl(Context context) {
        this.context = context;
        mTaskScheduler = ThinkiveInitializer.getInstance().getScheduler();
    }

    public void setCode(String code) {
        mCode = code;
    }

    @Override
    public void releaseMemory() {
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public void setMarket(String market) {
        mMarket = market;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Gets the database manager lazily and looks the note up by market and code only, passing null
     * for the name.
     */
    public String quaryNote() {
        if (dbManager == null) {
            dbManager = OptionalDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
        }
        return dbManager.queryNote(null, mMarket, mCode, "");
    }

    public void saveNote(String str, final ICallBack iCallBack) {
        if (dbManager == null) {
            dbManager = OptionalDBManager.getInstance(ThinkiveInitializer.getInstance().getContext());
        }

        // A non-null row for this name, market and code means the stock is already stored, so only
        // the note text changes and no server call is made.
        if (dbManager.query(mName, mMarket, mCode, null) != null) {
            String suid = PreferencesUtil.getString(context, "KEY_ACTIVATE_SUID");
            String pushId = dbManager.updateNote(mName, mMarket, mCode, suid, str);
            // The value returned by updateNote is handed to the caller as the success result.
            iCallBack.successCallBack(pushId);
            return;
        }
        addOneOptionalToServer(mMarket, mType, mCode, str, iCallBack);
    }

    private final void addOneOptionalToServer(String market, String type, String code, final String str, final ICallBack iCallBack) {

        // Builds the stock string sent as i_stock_str from market, type and code, with fixed 0 and
        // "0" arguments.
        final String oneOptional = StockCodeUtil.genOptionalCode(market, type, 0, "0", code);

        Parameter parameter = new Parameter();
        String suid = PreferencesUtil.getString(context, "KEY_ACTIVATE_SUID");
        // With no suid or no generated code this reports failure through iCallBack and returns.
        if (VerifyUtils.isEmptyStr(suid) || VerifyUtils.isEmptyStr(oneOptional)) {
            iCallBack.failCallBack("", "");
            return;
        }
        parameter.addParameter("i_suid", suid);
        parameter.addParameter("i_stock_str", oneOptional);
        // The callbacks run later. onOK reads mName, mType, mMarket and mCode at response time
        // rather than the arguments, so changing them with the setters while the request is in
        // flight changes what is stored.
        mTaskScheduler.start(new Request740000(parameter, new ResponseAction() {
            @Override
            protected void onOK(Context context, Bundle bundle) {
                Log.d(oneOptional + "服务器自选股添加成功=" + bundle.toString());
                // Insert comes before updateNote so that a row exists for the note to be written
                // into.
                dbManager.insert(mName, mType, mMarket, mCode, 0, "", null);
                String pushId = dbManager.updateNote(mName, mMarket, mCode, "", str);
                iCallBack.successCallBack(pushId);
            }

            // Server, network and internal failures are logged and reported through iCallBack.
            @Override
            protected void onServerError(Context context, Bundle bundle) {
                Log.d(oneOptional + "服务器自选股添加失败" + bundle.toString());
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onNetError(Context context, Bundle bundle) {
                Log.d(oneOptional + "服务器自选股添加失败" + bundle.toString());
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }

            @Override
            protected void onInternalError(Context context, Bundle bundle) {
                Log.d(oneOptional + "服务器自选股添加失败" + bundle.toString());
                iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
            }
        }));
    }

    @Override
    public void onResume() {
        // Each tick runs on the timer, not on the UI thread; results reach observers through
        // notifyDataObserver with type 0, and failures are silently dropped.
        startTimer(EDITNODE_TIMER, new TimerTask() {
            @Override
            public void run() {
                if (isFirst) {
                    getDataList(new ICallBack() {
                        @Override
                        public void successCallBack(Object obj) {
                            notifyDataObserver(0, obj);
                        }

                        @Override
                        public void failCallBack(String errcode, String errmsg) {

                        }
                    });
                    // reFreshTimeInterval is read when startTimer is called, so the value set here
                    // applies from the next onResume, not to the timer already running.
                    reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
                    isFirst = false;
                } else {
                    // After the first tick, quotes are fetched only when DateUtils.isRefreshTime
                    // accepts the current time for this market.
                    if (DateUtils.isRefreshTime(System.currentTimeMillis(), getMarket())) {
                        getDataList(new ICallBack() {
                            @Override
                            public void successCallBack(Object obj) {
                                notifyDataObserver(0, obj);
                            }

                            @Override
                            public void failCallBack(String errcode, String errmsg) {

                            }
                        });
                    }
                }
            }
        }, reFreshTimeInterval);
    }

    public final void getDataList(ICallBack iCallBack) {
        stockDetail(iCallBack);
    }

    private void stockDetail(final ICallBack iCallBack) {
        // Gives the two requested fields their positions, now at 0 and changeRatio at 1, and is
        // passed with EditNoteBean.class to whichever request is sent.
        final Map mapper = new HashMap<String, Integer>();
        mapper.put("now", 0);
        mapper.put("changeRatio", 1);

        Parameter param = new Parameter();
        param.addParameter("field", "2:1");
        // Market matching ignores case. HK and SK codes get a "0" between market and code, so
        // market "HK" with code "00700" sends "HK000700"; any other market sends market plus code,
        // such as "SH600000".
        if ("HK".equalsIgnoreCase(mMarket) || "SK".equalsIgnoreCase(mMarket)) {
            param.addParameter("stock_list", mMarket + "0" + mCode);
            mTaskScheduler.start(new Request50000(param, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    // The parsed list is read from the bundle under a key equal to the request's
                    // name.
                    ArrayList<EditNoteBean> list = bundle.getParcelableArrayList("Request50000");
                    iCallBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }
            }, mapper, EditNoteBean.class));
        } else {

            param.addParameter("stock_list", mMarket + mCode);

            mTaskScheduler.start(new Request20000(param, new ResponseAction() {
                @Override
                protected void onOK(Context context, Bundle bundle) {
                    ArrayList<EditNoteBean> list = bundle.getParcelableArrayList("Request20000");
                    iCallBack.successCallBack(list);
                }

                @Override
                protected void onServerError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onNetError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }

                @Override
                protected void onInternalError(Context context, Bundle bundle) {
                    iCallBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                }
            }, mapper, EditNoteBean.class));
        }
    }

    @Override
    public void onStop() {
        // Only the timer is stopped; isFirst stays false, so resuming does not force an immediate
        // fetch.
        stopTimer(EDITNODE_TIMER);
    }
}
