/*
 * Stores contrast-list stock records in the t_contrast table of the database opened through
 * OptionalShareDBHelper, using one lazily created singleton. Each public method obtains the
 * database, wraps its work in a transaction and closes the database in finally. Calls that nest,
 * such as insert invoking query and then updata, therefore each open and close the database in
 * turn. Both insert overloads look a record up by type and code, then either update it or add a
 * new row. Reads return beans built by makeBean, and every instance method is synchronized on the
 * one instance.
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

public class ContrastDBManager
{

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile ContrastDBManager mThis = null;

    private OptionalShareDBHelper helper = null;

    private ContrastDBManager(Context context)
    {
        if (null == helper)
        {
            helper = new OptionalShareDBHelper(context);
        }
    }

    /**
     * The context matters only on the first call; later calls return the existing instance.
     */
    public static ContrastDBManager getInstance(Context context)
    {
        if (null == mThis)
        {
            synchronized (ContrastDBManager.class)
            {
                if (null == mThis)
                {
                    mThis = new ContrastDBManager(context);
                }
            }
        }

        return mThis;
    }

    public synchronized void insert(HistoryBean historyBean)
        throws ParamterWrongException, RecordAlreadyExistException,
        DataBaseNullPointerException
    {
        if (VerifyUtils.isNull(historyBean))
        {
            throw new ParamterWrongException();
        }
        // The int type becomes a string to fit query's parameters. A hit goes to updata, which
        // matches rows by name, market and code instead and does not write _rong_type, so an
        // existing record keeps its stored isrong value.
        if (query(String.valueOf(historyBean.getType()), historyBean.getCode()) != null)
        {
            updata(historyBean);
        }
        else
        {
            SQLiteDatabase db = helper.getWritableDatabase();

            if (VerifyUtils.isNull(db))
            {
                throw new DataBaseNullPointerException();
            }

            db.beginTransaction();
            try
            {
                ContentValues values = new ContentValues();
                values.put("_stock_name", historyBean.getName());
                values.put("_stock_market", historyBean.getMarket());
                values.put("_stock_code", historyBean.getCode());
                values.put("_stock_type", historyBean.getType());
                values.put("_rong_type", historyBean.getIsrong());
                db.insert("t_contrast", null, values);

                db.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                // The SQLException is printed and the insert rolled back; the method returns
                // normally.
                e.printStackTrace();
            }
            finally
            {
                db.endTransaction();
                db.close();
            }
        }
    }

    public synchronized HistoryBean query(String mType, String code)
        throws ParamterWrongException, DataBaseNullPointerException
    {
        if (VerifyUtils.isEmptyStr(mType) || VerifyUtils.isEmptyStr(code))
        {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        HistoryBean hb = null;

        Cursor cursor = null;

        db.beginTransaction();

        try
        {
            String whereCause = "_stock_type=? and _stock_code=?";

            String[] whereArr = new String[]{mType, code};
            // 要与形参保持一致，否则查询有问题
            cursor = db.query("t_contrast", null, whereCause,
                whereArr, null, null, null);

            // Only the first matching row becomes a bean; null is returned otherwise, including
            // after a printed SQLException.
            if (cursor.moveToFirst())
            {
                hb = makeBean(cursor);
            }

            db.setTransactionSuccessful();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // 确保关闭游标
            if (null != cursor)
            {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return hb;
    }

    public synchronized void updata(HistoryBean historyBean)
        throws ParamterWrongException, DataBaseNullPointerException
    {
        // 参数检查
        if (VerifyUtils.isNull(historyBean))
        {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        try
        {

            ContentValues values = new ContentValues();
            values.put("_stock_name", historyBean.getName());
            values.put("_stock_market", historyBean.getMarket());
            values.put("_stock_code", historyBean.getCode());
            values.put("_stock_type", historyBean.getType());

            // The where values are the same name, market and code that are written, so on a
            // matching row only _stock_type can actually change.
            String[] whereArgs = new String[]{historyBean.getName(),
                historyBean.getMarket(), historyBean.getCode()};

            String whereclause = "_stock_name=? and _stock_market=? and _stock_code=? ";

            db.update(
                "t_contrast", values, whereclause, whereArgs);

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            // After the rollback in finally, the exception reaches the caller, including callers
            // of either insert.
            throw e;
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }

    private HistoryBean makeBean(Cursor cursor)
    {
        HistoryBean hb = new HistoryBean();
        hb.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
        hb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
        hb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
        hb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
        hb.setIsrong(cursor.getString(cursor.getColumnIndex("_rong_type")));
        return hb;
    }

    /**
     * 功能 ：插入历史记录
     */
    public synchronized void insert(HistoryBean historyBean, int index)
        throws ParamterWrongException, RecordAlreadyExistException,
        DataBaseNullPointerException
    {
        if (VerifyUtils.isNull(historyBean))
        {
            throw new ParamterWrongException();
        }
        // Same lookup, then update or insert, as the one-argument insert, including the same
        // columns written.
        if (query(String.valueOf(historyBean.getType()), historyBean.getCode()) != null)
        {
            updata(historyBean);
        }
        else
        {
            SQLiteDatabase db = helper.getWritableDatabase();

            if (VerifyUtils.isNull(db))
            {
                throw new DataBaseNullPointerException();
            }

            db.beginTransaction();
            try
            {
                ContentValues values = new ContentValues();
                values.put("_stock_name", historyBean.getName());
                values.put("_stock_market", historyBean.getMarket());
                values.put("_stock_code", historyBean.getCode());
                values.put("_stock_type", historyBean.getType());
                values.put("_rong_type", historyBean.getIsrong());
                db.insert("t_contrast", null, values);

                db.setTransactionSuccessful();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            finally
            {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 功能 ：根据类型，名称代码删除一条记录
     */
    public synchronized void delete(String name, String mType, String code)
        throws ParamterWrongException, DataBaseNullPointerException
    {
        // 参数检查
        if (VerifyUtils.isEmptyStr(name) || VerifyUtils.isEmptyStr(mType)
            || VerifyUtils.isEmptyStr(code))
        {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        try
        {
            // Name, type and code must all match; no match deletes nothing, without error.
            String whereClause = "_stock_name=? and _stock_type=? and _stock_code=?";
            String[] whereArgs = new String[]{name, mType, code};
            db.delete("t_contrast", whereClause, whereArgs);

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 功能 ：删除所有记录
     */
    public synchronized void deleteAll() throws DataBaseNullPointerException
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        try
        {
            // A null where clause removes every row of t_contrast.
            db.delete("t_contrast", null, null);

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 功能 ：查询记录，count 为 0 时全部返回
     * 
     * @return
     */
    public synchronized List<HistoryBean> query(int count)
        throws DataBaseNullPointerException
    {
        List<HistoryBean> resultlist = new ArrayList<HistoryBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;

        db.beginTransaction();
        try
        {

            // count 0 returns every row; any other value becomes the LIMIT text, so 10 gives "10",
            // and a negative value, which SQLite reads as no limit, also returns every row. Both
            // branches sort by _stock_code.
            if (count == 0)
            {
                cursor = db.query(
                    "t_contrast", null, null, null, null, null, "_stock_code ");
            }else{
                cursor = db.query("t_contrast", null, null, null, null, null, "_stock_code ", ""+count);
            }
            while (cursor.moveToNext())
            {
                resultlist.add(makeBean(cursor));
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }

        return resultlist;
    }

    /**
     * 功能 ：查询记录条数
     */
    public synchronized int count() throws DataBaseNullPointerException
    {
        // count(*) always yields one row, so -1 remains only when the query throws an
        // SQLException, which is printed.
        int count = -1;

        SQLiteDatabase db = helper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try
        {

            String sql = "select count(*) from t_contrast";
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst())
            {
                // The long count is narrowed to int.
                count = (int) cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return count;
    }
}
