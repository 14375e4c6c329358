/*
 * Provides the base for quotation services: a set of observers notified on the UI thread, named
 * repeating tasks on one shared Timer, and list caching through ListCacheDBManager done in
 * AsyncTask background work. Subclasses schedule tasks by name with startTimer and stop them with
 * stopTimer. notifyDataObserver hands each result to every registered observer. The market code
 * defaults to HK.
 */
package aqf.services;

import android.os.AsyncTask;

import aqf.bean.ListCacheBean;
import aqf.db.manager.ListCacheDBManager;
import aqf.exceptions.ObserverRegistException;
import aqf.exceptions.ParamterWrongException;
import aqf.interfaces.ICallBack;
import aqf.utils.QuotationConfigUtils;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.jalvirex.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.utils.ThreadUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasicQuntationService {

    public interface DataChangeObserver {
        void onDataChanged(int taskName, Object newData);
    }

    protected TKFragmentActivity mTkFragmentActivity = null;
    /**
     * Raw set read back as DataChangeObserver; membership uses equals and hashCode, so equal
     * observers count as one.
     */
    protected final Set _Observers = new HashSet();
    /**
     * At most one task per name; scheduling under an existing name cancels the old task first.
     */
    protected final Map<Object, TimerTask> _TimerTasks = new HashMap<Object, TimerTask>();
    /**
     * One Timer thread runs every task of this service in turn, so a slow task delays the others.
     */
    protected Timer _Timer = new Timer();
    private boolean isCache = true;

    protected int reFreshTimeInterval = 0;

    protected String market = "HK";

    /**
     * Posts to the UI thread with no delay, so it can be called from any thread, and observers run
     * in the set's unspecified order. An observer must not register or unregister from inside
     * onDataChanged, because changing the set during the loop makes the iterator throw.
     */
    protected final void notifyDataObserver(final int taskName,
                                            final Object newData) {
        ThreadUtils.postRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                Iterator<DataChangeObserver> iter = _Observers.iterator();
                while (iter.hasNext()) {
                    DataChangeObserver observer = iter.next();
                    observer.onDataChanged(taskName, newData);
                }
            }
        }, 0);
    }

    protected int getDataObserverCount() {
        return _Observers.size();
    }

    /**
     * Null throws ParamterWrongException and an observer already present throws
     * ObserverRegistException, so a caller re-registering must unregister first.
     */
    public final void registDataObserver(DataChangeObserver observer) {
        if (observer == null) {
            throw new ParamterWrongException();
        }
        if (_Observers.contains(observer)) {
            throw new ObserverRegistException(
                    "This observer has be registed, can not regist twice,please call unRegistDataObserver first");
        } else {
            _Observers.add(observer);
        }

    }

    public final void unRegistDataObserver(DataChangeObserver observer) {
        if (observer == null) {
            throw new ParamterWrongException();
        }
        // An observer that was never registered is ignored without error.
        if (_Observers.contains(observer)) {
            _Observers.remove(observer);
        }

    }

    public abstract void releaseMemory();


    public abstract void onResume();


    public abstract void onStop();


    /**
     * Searches only fields declared by the runtime subclass, not its superclasses, so
     * getFieldValue("market") finds nothing because market is declared on this abstract class. Any
     * failure is printed and null is returned, the same as for a field holding null.
     */
    public final Object getFieldValue(String param) {
        Class<?> clazz = this.getClass();
        Field f = null;
        Object data = null;
        try {
            f = clazz.getDeclaredField(param);
            f.setAccessible(true);
            data = f.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    protected void startTimer(Object taskName, TimerTask timerTask, long delay) {
        startTimer(taskName, timerTask, delay, QuotationConfigUtils.sPriceRefreshInterval);
    }

    protected void startTimer(Object taskName, TimerTask timerTask, long delay,
                              long period) {
        // Only a nonzero interval is replaced by the configured value, so a field starting at zero
        // stays zero; scheduling uses the period argument, not this field.
        if (!(reFreshTimeInterval == 0)) {
            reFreshTimeInterval = QuotationConfigUtils.sPriceRefreshInterval;
        }
        if (taskName == null || timerTask == null) {
            throw new ParamterWrongException();
        }

        try {
            // The earlier task is cancelled before scheduling. If schedule then throws, for a
            // non-positive period or a TimerTask already used once, the old cancelled task stays
            // in the map.
            if (_TimerTasks.get(taskName) != null) {
                _TimerTasks.get(taskName).cancel();
            }
            _Timer.schedule(timerTask, delay, period);
            _TimerTasks.put(taskName, timerTask);
            isActive = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // isActive is one flag for all tasks. Only a successful schedule sets it, and stopping any
        // named task clears it while others may still run.
    }

    /**
     * A null name does nothing, not even clearing isActive; cancelling stops only that task, while
     * the Timer thread keeps running.
     */
    protected void stopTimer(Object taskName) {
        if (taskName != null) {
            try {
                TimerTask timerTask = _TimerTasks.get(taskName);
                if (timerTask != null) {
                    timerTask.cancel();
                }
                _TimerTasks.remove(taskName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isActive = false;
        }
    }

    public void setIsCacheData(boolean isCache) {
        this.isCache = isCache;
    }

    protected void writeIntoDataBase(final ArrayList<ListCacheBean> dataList, final String groupname, final String groupposition, final ICallBack callBack) {
        // With caching turned off nothing is written and the callback is never called.
        if (isCache) {
            new AsyncTask<ArrayList<ListCacheBean>, Integer, Boolean>() {

                @Override
                protected Boolean doInBackground(ArrayList<ListCacheBean>... params) {
                    ListCacheDBManager.getInstance(ThinkiveInitializer.getInstance().getContext())
                            .update(params[0], groupname, groupposition);
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    if (callBack != null) {
                        // Reports the list that was passed in, not anything read back, since
                        // doInBackground always returns true.
                        callBack.successCallBack(dataList);
                    }
                }

                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);
                    if (callBack != null) {
                        callBack.failCallBack("-999", "用户取消操作");
                    }
                }
            }.execute(dataList);

        }
    }

    /**
     * Runs whether or not caching is enabled. The three values passed to execute arrive as
     * params[0..2] in the order groupposition, curPage, rowOfPage and go to the query after
     * groupname.
     */
    protected void readFromDataBase(final String groupname, final String groupposition, String curPage, String rowOfPage, final ICallBack callback) {
        new AsyncTask<String, Integer, ArrayList<ListCacheBean>>() {

            @Override
            protected ArrayList<ListCacheBean> doInBackground(String... params) {
                return ListCacheDBManager.query(mTkFragmentActivity, groupname, params[0], params[1], params[2]);
            }

            @Override
            protected void onPostExecute(ArrayList<ListCacheBean> listCacheBeans) {
                super.onPostExecute(listCacheBeans);
                if (callback != null) {
                    callback.successCallBack(listCacheBeans);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (callback != null) {
                    callback.failCallBack("-999", "用户取消操作");
                }
            }
        }.execute(groupposition, curPage, rowOfPage);
    }

    private boolean isActive = false;

    public boolean isActive() {
        return isActive;
    }

}
