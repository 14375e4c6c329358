/*
 * Keeps stock entries in the t_history table through one shared instance that wraps a single
 * OptionalShareDBHelper. Each public method is synchronized and opens its own handle, works inside
 * a transaction and closes the handle in a finally block. A caught SQLException is printed and the
 * transaction rolls back. insert relies on query returning null for an unknown market and code to
 * choose between updata and a fresh insert, and rows come back through makeBean.
 */
package aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import aqf.bean.HistoryBean;
import aqf.db.helper.OptionalShareDBHelper;
import aqf.exceptions.DataBaseNullPointerException;
import aqf.exceptions.ParamterWrongException;
import aqf.exceptions.RecordAlreadyExistException;
import aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDBManager {
    /**
     * Created lazily; volatile so the double-checked read in getInstance sees a fully built
     * instance.
     */
    private static volatile HistoryDBManager mThis;
    private OptionalShareDBHelper helper;

    private HistoryDBManager(Context context){
        if (helper == null)
            helper = new OptionalShareDBHelper(context);
    }

    /**
     * Double-checked locking; later calls ignore their context argument.
     */
    public static HistoryDBManager getInstance(Context context){
        if (mThis == null)
            synchronized (HistoryDBManager.class) {
                if (mThis == null)
                    mThis = new HistoryDBManager(context);
            }
        return mThis;
    }

    /**
     * Rewrites only a row matching all three of name, market and code, so a row stored under a
     * different name is left alone. _rong_type is not written and keeps its stored value. A null
     * bean throws ParamterWrongException.
     */
    public synchronized void updata(HistoryBean historyBean) throws ParamterWrongException, DataBaseNullPointerException{
        if (VerifyUtils.isNull(historyBean))
            throw new ParamterWrongException();
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_name", historyBean.getName());
            values.put("_stock_market", historyBean.getMarket());
            values.put("_stock_code", historyBean.getCode());
            values.put("_stock_type", historyBean.getType());
            String[] whereArgs = {historyBean.getName(), historyBean.getMarket(), historyBean.getCode()};
            String whereclause = "_stock_name=? and _stock_market=? and _stock_code=? ";
            db.update("t_history", values, whereclause, whereArgs);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Update-or-insert keyed on market and code. query runs first and closes its own handle, then
     * updata or the insert branch opens a new one. The reentrant instance lock lets this
     * synchronized method call the other synchronized methods. An empty market or code throws
     * ParamterWrongException from query.
     */
    public synchronized void insert(HistoryBean historyBean) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException{
        if (VerifyUtils.isNull(historyBean))
            throw new ParamterWrongException();
        if (query(historyBean.getMarket(), historyBean.getCode()) != null){
            updata(historyBean);
        } else {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (VerifyUtils.isNull(db))
                throw new DataBaseNullPointerException();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("_stock_name", historyBean.getName());
                values.put("_stock_market", historyBean.getMarket());
                values.put("_stock_code", historyBean.getCode());
                values.put("_stock_type", historyBean.getType());
                // _rong_type is stored only when a row is first inserted.
                values.put("_rong_type", historyBean.getIsrong());
                db.insert("t_history", null, values);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Deletes rows matching all three fields; any empty argument throws before a handle is opened.
     */
    public synchronized void delete(String name, String market, String code) throws ParamterWrongException, DataBaseNullPointerException{
        if (VerifyUtils.isEmptyStr(name) || VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code))
            throw new ParamterWrongException();
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        db.beginTransaction();
        try {
            String whereClause = "_stock_name=? and _stock_market=? and _stock_code=?";
            String[] whereArgs = {name, market, code};
            db.delete("t_history", whereClause, whereArgs);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * A null where clause makes delete remove every row of t_history.
     */
    public synchronized void deleteAll() throws DataBaseNullPointerException{
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        db.beginTransaction();
        try {
            db.delete("t_history", null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the first row for market and code, or null when none matches or the query fails;
     * insert depends on that null.
     */
    public synchronized HistoryBean query(String market, String code) throws ParamterWrongException, DataBaseNullPointerException{
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code))
            throw new ParamterWrongException();
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        HistoryBean hb = null;
        Cursor cursor = null;
        db.beginTransaction();
        try {
            String whereCause = "_stock_market=? and _stock_code=?";
            String[] whereArr = {market, code};
            cursor = db.query("t_history", null, whereCause, whereArr, null, null, null);
            if (cursor.moveToFirst())
                hb = makeBean(cursor);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
            db.close();
        }
        return hb;
    }

    /**
     * No ordering is given, so rows come back in whatever order SQLite returns them.
     */
    public synchronized List<HistoryBean> query() throws DataBaseNullPointerException{
        List<HistoryBean> resultlist = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.query("t_history", null, null, null, null, null, null);
            while (cursor.moveToNext()){
                resultlist.add(makeBean(cursor));
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
            db.close();
        }

        return resultlist;
    }

    /**
     * Returns the row count from count(*); it stays -1 if no result row is read, such as when an
     * SQLException is caught.
     */
    public synchronized int count() throws DataBaseNullPointerException{
        int count = -1;
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select count(*) from t_history", null);
            if (cursor.moveToFirst())
                count = (int) cursor.getLong(0);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /**
     * There is no try block here, so any exception from a column read reaches the caller.
     */
    private HistoryBean makeBean(Cursor cursor){
        HistoryBean hb = new HistoryBean();
        hb.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
        hb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
        hb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
        hb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
        hb.setIsrong(cursor.getString(cursor.getColumnIndex("_rong_type")));
        return hb;
    }
}
