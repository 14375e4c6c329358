/*
 * Keeps the t_stock_info code table and the one-value t_update_date table in a SQLite database
 * reached through one shared helper. Each public method that takes no database argument opens the
 * database itself, runs its work inside its own transaction, and closes the database in finally.
 * The batch method instead opens one database and hands it to the underscore helpers, which never
 * open or close anything and run inside the caller's transaction. Stock rows are keyed by stock
 * code plus market code. Every instance method is synchronized on the singleton, so calls run one
 * at a time, and nested calls such as insert calling querySensitive re-enter the same lock.
 */
package aqf.db.manager;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import aqf.bean.CodeTableBean;
import aqf.bean.UpdateCodeTableBean;
import aqf.db.helper.CodeTableDBHelper;
import aqf.exceptions.DataBaseNullPointerException;
import aqf.exceptions.ParamterWrongException;
import aqf.exceptions.RecordAlreadyExistException;
import aqf.utils.QuotationConfigUtils;
import aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代码表数据库管理器
 * 
 */
public class CodeTableDBManager
{
    /**
     * Lazily built singleton; volatile so the double-checked lock in getInstance publishes a fully
     * constructed manager to other threads.
     */
    private static volatile CodeTableDBManager mThis = null;

    /**
     * Built once, in the constructor, for the database name from the first getInstance call; every
     * method gets its database from it.
     */
    private CodeTableDBHelper helper = null;

    private CodeTableDBManager(Context context, String DBName)
    {
        if (null == helper)
        {
            helper = new CodeTableDBHelper(context, DBName);
        }
    }

    /**
     * Only the first call's context and DBName take effect; later calls return that same instance
     * whatever they pass. The outer null check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer one from each building a manager.
     */
    public static CodeTableDBManager getInstance(Context context, String DBName)
    {
        if (null == mThis)
        {
            synchronized (CodeTableDBManager.class)
            {
                if (null == mThis)
                {
                    mThis = new CodeTableDBManager(context, DBName);
                }
            }
        }

        return mThis;
    }

    /**
     * Applies a whole batch in one transaction. updateType 1 updates, 0 deletes and 2 inserts, and
     * any other value is skipped. An SQLException leaves the transaction unmarked, so
     * endTransaction rolls back every item, and is then thrown on to the caller. The database is
     * closed afterwards.
     */
    public synchronized void insertAndUpdateAndDelete(
        List<UpdateCodeTableBean> codeList) throws ParamterWrongException,
        RecordAlreadyExistException, DataBaseNullPointerException
    {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        try
        {
            // The same db object goes to every helper, so all items share this one transaction; an
            // empty list commits nothing and just closes the database.
            for (UpdateCodeTableBean codeTable : codeList)
            {
                switch (codeTable.getUpdateType())
                {
                    case 1:// 更新数据
                        _update(db, codeTable);
                        break;
                    case 0:// 删除数据
                        // _delete takes market before code, the reverse of the order
                        // _querySensitive uses.
                        _delete(db,
                            codeTable.getMarket(),
                            codeTable.getCode());
                        break;
                    case 2:// 新增数据
                        // _insert returns false without writing when the code and market already
                        // exist; that result is ignored here, so a duplicate insert in a batch
                        // does nothing.
                        _insert(db, codeTable);
                        break;
                }
            }

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            // The finally block still runs before this propagates, ending the transaction and
            // closing the database.
            throw e;
        }
        finally
        {
            // Failures while ending or closing are only printed, so they cannot replace an
            // exception already propagating from the loop.
            try
            {
                if (null != db)
                {
                    db.endTransaction();
                    db.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 精确查询
     * 
     * @param db
     * @param code
     * @param market
     * @return
     */
    public synchronized boolean _querySensitive(SQLiteDatabase db,
        String code, String market)
    {
        // 参数检查
        if (VerifyUtils.isEmptyStr(code) || VerifyUtils.isEmptyStr(market))
        {
            throw new ParamterWrongException();
        }

        // Uses the caller's db as is, so it can run inside an open transaction without opening,
        // closing or committing anything.
        String sql = "select * from t_stock_info where _stock_code=? and _market_code=? limit 500";

        Cursor cursor = db.rawQuery(sql, new String[]{code, market});
        // True when at least one row matches; the cursor is closed on both paths.
        if (cursor.moveToNext())
        {
            cursor.close();
        }
        else
        {
            // 确保关闭游标
            if (null != cursor)
            {
                cursor.close();
            }

            return false;
        }
        return true;
    }

    public synchronized boolean _insert(SQLiteDatabase db,
        UpdateCodeTableBean entity) throws SQLException, ParamterWrongException
    {
        // Checks through _querySensitive on the same db rather than querySensitive, which obtains
        // a database of its own, starts its own transaction and closes that database in finally.
        if (_querySensitive(db, entity.getCode(), entity.getMarket()))
        {
            return false;
        }

        ContentValues values = new ContentValues();

        values.put("_stock_name", entity.getName());
        values.put("_market_code", entity.getMarket());
        values.put("_stock_code", entity.getCode());
        values.put("_type", entity.getType());
        values.put("_abbreviation", entity.getAbbreviation());

        // True only means no matching row existed beforehand; the row id, or -1, returned by
        // insert is not inspected.
        db.insert("t_stock_info", null, values);

        return true;
    }

    /**
     * executeUpdateDelete needs API level 11, which this annotation declares.
     */
    @TargetApi(11)
    public synchronized void _delete(SQLiteDatabase db, String market,
        String code) throws SQLException
    {
        String sql = "DELETE FROM t_stock_info WHERE _stock_code=? AND _market_code=?";

        SQLiteStatement statement = db.compileStatement(sql);
        // The SQL lists code before market, so code binds to index 1 even though the parameters
        // arrive market first.
        statement.bindString(1, code);
        statement.bindString(2, market);

        try
        {
            statement.executeUpdateDelete();
        }
        finally
        {
            // Closing in finally releases the compiled statement even when executeUpdateDelete
            // throws.
            statement.close();
        }

    }

    @TargetApi(11)
    public synchronized void _update(SQLiteDatabase db,
        UpdateCodeTableBean entity) throws SQLException
    {
        // Only name, type and abbreviation are written; code and market stay in the where clause
        // as the key, so this cannot move a record to another code or market. No matching row
        // leaves the table unchanged without error.
        ContentValues values = new ContentValues();

        values.put("_stock_name", entity.getName());
        values.put("_type", entity.getType());
        values.put("_abbreviation", entity.getAbbreviation());

        String whereCause = "_stock_code=? and _market_code=?";

        String[] whereArg = new String[]{entity.getCode(), entity.getMarket()};

        db.update("t_stock_info", values, whereCause, whereArg);
    }

    public synchronized void insert(CodeTableBean entity)
        throws ParamterWrongException, RecordAlreadyExistException,
        DataBaseNullPointerException
    {
        // querySensitive opens and closes its own database before this one is opened. An existing
        // code and market makes insert return without writing, and an empty code or market throws
        // ParamterWrongException from that check.
        if (querySensitive(entity.getCode(), entity.getMarket()) != null)
        {
            return;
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

            values.put("_stock_name", entity.getName());
            values.put("_market_code", entity.getMarket());
            values.put("_stock_code", entity.getCode());
            values.put("_type", entity.getType());
            values.put("_abbreviation", entity.getAbbreviation());

            db.insert("t_stock_info", null, values);

            db.setTransactionSuccessful();
        }
        catch (SQLException e)
        {
            // The SQLException is only printed; the transaction was never marked successful, so
            // endTransaction rolls the insert back and the method returns normally.
            e.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            db.close();
        }
    }

    public synchronized void delete(String market, String code)
        throws ParamterWrongException, RecordAlreadyExistException,
        DataBaseNullPointerException
    {
        SQLiteDatabase db = helper.getWritableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        db.beginTransaction();

        try
        {
            String whereCause = "_stock_code=? and _market_code=?";

            String[] whereArg = new String[]{code, market};

            // Both code and market must match; no matching row is not an error.
            db.delete("t_stock_info", whereCause, whereArg);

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

    public synchronized void update(CodeTableBean entity)
        throws ParamterWrongException, RecordAlreadyExistException,
        DataBaseNullPointerException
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

            values.put("_stock_name", entity.getName());
            values.put("_type", entity.getType());
            values.put("_abbreviation", entity.getAbbreviation());

            String whereCause = "_stock_code=? and _market_code=?";

            String[] whereArg = new String[]{entity.getCode(),
                entity.getMarket()};

            // A missing row stays missing; update never inserts.
            db.update("t_stock_info", values, whereCause,
                whereArg);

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

    public synchronized ArrayList<CodeTableBean> fuzzyQuery(String searchText)
        throws ParamterWrongException, DataBaseNullPointerException
    {
        // 参数检查
        if (VerifyUtils.isEmptyStr(searchText))
        {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        // Each pattern wraps searchText in %, so a match anywhere in code, name or abbreviation
        // counts: "60" matches codes 600000 and 000600. A % or _ inside searchText acts as a LIKE
        // wildcard. At most 500 rows come back, in no fixed order.
        String sql = "select * from t_stock_info where _stock_code like ? or _stock_name like ? or _abbreviation like ? limit 500";

        ArrayList<CodeTableBean> resultList = new ArrayList<>();

        Cursor cursor = null;

        db.beginTransaction();
        try
        {
            cursor = db.rawQuery(
                sql,
                new String[]{"%" + searchText + "%",
                    "%" + searchText + "%", "%" + searchText + "%"});

            while (cursor.moveToNext())
            {
                resultList.add(makeBean(cursor));
            }

            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // Exceptions are printed and the rows gathered so far are returned, so an empty list
            // can mean either no match or a failed query.
            e.printStackTrace();
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
            if (null != db)
            {
                db.endTransaction();
                db.close();
            }
        }

        return resultList;
    }

    /**
     * 模糊查询
     * 
     * @param searchText 搜索文本
     * @param curPage 页数 从1开始
     * @param rowOfPage 每页行数
     * @return
     * @throws ParamterWrongException
     * @throws DataBaseNullPointerException
     */
    public synchronized ArrayList<CodeTableBean> fuzzyQuery(String searchText,
        int curPage, int rowOfPage)
        throws ParamterWrongException, DataBaseNullPointerException
    {
        // 参数检查
        if (VerifyUtils.isEmptyStr(searchText) || curPage < 1 || rowOfPage < 1)
        {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }
        // Only the exact string "true" keeps every type; null or any other value takes the branch
        // that drops _type -2 rows.
        String isNeedGGSearch = QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH");
        String sql;
        if ("true".equals(isNeedGGSearch))
        {
            // Offset is (curPage - 1) * rowOfPage: curPage 3 with rowOfPage 20 builds "limit
            // 40,20", returning rows 41 to 60 of the ranked list. Ranking with "60": code 600000
            // matches the prefix pattern, rank 0; code 000600 matches the contains pattern, rank
            // 1; a row found only by abbreviation gets 3; a name-only match gets 4. Rows of equal
            // rank have no fixed order.
            sql = "select * from t_stock_info where _stock_code like ? or _stock_name like ? or _abbreviation like ? order by case when _stock_code like ? then 0 when _stock_code like ? then 1 when _stock_code like ? then 2 when _abbreviation like ? then 3 else 4 end limit "
                + (curPage - 1) * rowOfPage + "," + rowOfPage;
        }
        else
        {
            // 排除类型为 -2 的记录
            sql = "select * from t_stock_info where (_stock_code like ? or _stock_name like ? or _abbreviation like ?) and _type<>? order by case when _stock_code like ? then 0 when _stock_code like ? then 1 when _stock_code like ? then 2 when _abbreviation like ? then 3 else 4 end limit "
                + (curPage - 1) * rowOfPage + "," + rowOfPage;
        }
        ArrayList<CodeTableBean> resultList = new ArrayList<>();

        Cursor cursor = null;

        db.beginTransaction();
        try
        {
            if ("true".equals(isNeedGGSearch))
            {
                // Arguments follow placeholder order: the three filter patterns, then the four
                // ranking patterns searchText%, %searchText%, %searchText and %searchText% for the
                // abbreviation.
                cursor = db.rawQuery(
                    sql,
                    new String[]{"%" + searchText + "%", "%" + searchText + "%", "%" + searchText + "%",
                        searchText + "%", "%" + searchText + "%", "%" + searchText, "%" + searchText + "%"});
            }
            else
            {
                // Same as above with "-2" placed fourth for the _type<>? filter, which shifts the
                // ranking patterns one place along.
                cursor = db.rawQuery(
                    sql,
                    new String[]{"%" + searchText + "%", "%" + searchText + "%", "%" + searchText + "%", "-2",
                        searchText + "%", "%" + searchText + "%", "%" + searchText, "%" + searchText + "%"});
            }

            while (cursor.moveToNext())
            {
                resultList.add(makeBean(cursor));
            }

            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            // As in the other fuzzyQuery, failures are printed and the partial or empty list is
            // returned.
            e.printStackTrace();
        }
        finally
        {
            if (null != cursor)
            {
                cursor.close();
            }
            if (null != db)
            {
                db.endTransaction();
                db.close();
            }
        }

        return resultList;
    }

    /**
     * 精确查询
     * 
     * @param code
     * @param market
     * @return
     */
    public synchronized CodeTableBean querySensitive(String code, String market)
        throws ParamterWrongException, DataBaseNullPointerException
    {
        // 参数检查
        if (VerifyUtils.isEmptyStr(code) || VerifyUtils.isEmptyStr(market))
        {
            throw new ParamterWrongException();
        }

        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        CodeTableBean ctb = null;

        // The limit caps the result at 500 rows, but only the first row is read.
        String sql = "select * from t_stock_info where _stock_code=? and _market_code=? limit 500";

        Cursor cursor = null;

        db.beginTransaction();

        try
        {
            cursor = db.rawQuery(sql, new String[]{code, market});
            if (cursor.moveToNext())
            {
                ctb = makeBean(cursor);
            }

            db.setTransactionSuccessful();

        }
        catch (Exception e)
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
            if (null != db)
            {
                db.endTransaction();
                db.close();
            }
        }

        // Null both when no row matches and when the query failed, since exceptions are only
        // printed.
        return ctb;
    }

    public synchronized void saveDataBaseUpDateDate(String date)
        throws ParamterWrongException, DataBaseNullPointerException
    {
        // 参数检查
        if (VerifyUtils.isEmptyStr(date))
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
            // 更新时间获取构造 键值对
            ContentValues values = new ContentValues();
            values.put("_update_date", date);

            // With no where clause every row of t_update_date gets the new date; if the table has
            // no row, nothing is stored, because update never inserts.
            db.update("t_update_date", values, null,
                null);

            db.setTransactionSuccessful();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (null != db)
            {
                db.endTransaction();
                db.close();
            }
        }

    }

    public synchronized String queryDataBaseUpdateDate()
        throws DataBaseNullPointerException
    {
        SQLiteDatabase db = helper.getReadableDatabase();

        if (VerifyUtils.isNull(db))
        {
            throw new DataBaseNullPointerException();
        }

        // Stays empty when the table has no row or the query fails.
        String result = "";

        Cursor cursor = null;

        db.beginTransaction();

        try
        {
            // 查询本地数据缓存中的 更新时间
            String sql = "select * from t_update_date";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToNext())
            {
                // Only the first row's date is read.
                result = cursor.getString(cursor.getColumnIndex("_update_date"));
            }

            db.setTransactionSuccessful();

        }
        catch (Exception e)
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
        return result;
    }

    /**
     * Reads columns by name, so it works with select * whatever the column order; the cursor must
     * already sit on a row.
     */
    private CodeTableBean makeBean(Cursor cursor)
    {
        CodeTableBean ctb = new CodeTableBean();
        ctb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
        ctb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
        ctb.setMarket(cursor.getString(cursor.getColumnIndex("_market_code")));
        ctb.setAbbreviation(cursor.getString(cursor.getColumnIndex("_abbreviation")));
        ctb.setType(cursor.getInt(cursor.getColumnIndex("_type")));
        return ctb;
    }
}
