/*
 * Keeps a local SQLite list of watched stocks, mostly in table t_optional, and offers insert,
 * query, update, delete and count operations on it through one lazily created shared instance.
 * Each instance method gets a database from the shared helper, does its work inside a transaction
 * and closes the database in its finally block; almost all of them are synchronized on the
 * instance, so calls through it run one after another. Several writes first call query or
 * queryMaxSortValue, each of which opens and closes its own database, and only then open the one
 * they write to. Rows are keyed by market plus code, except that query and delete match "HK" and
 * "SK" stocks by code alone. makeBean turns a cursor row into an OptionalBean and is shared by the
 * instance readers. The static methods work on a database the caller passes in and leave opening,
 * closing and transactions beyond their own to that caller.
 */
package aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import aqf.bean.OptionalBean;
import aqf.constants.OptionalType;
import aqf.db.helper.OptionalShareDBHelper;
import aqf.exceptions.DataBaseNullPointerException;
import aqf.exceptions.ParamterWrongException;
import aqf.exceptions.RecordAlreadyExistException;
import aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalDBManager {
    /**
     * The single shared instance. It is volatile so that the double-checked creation in
     * getInstance hands other threads a fully built object and never a half-constructed one.
     */
    private static volatile OptionalDBManager mThis = null;
    /**
     * Created once per instance; every instance method gets its database from this helper rather
     * than holding a database open between calls.
     */
    private OptionalShareDBHelper mDBHelper = null;

    /**
     * Private, so getInstance is the only way to build one. Field initializers have already run
     * here, so mDBHelper is null and a new helper is made on each construction, which getInstance
     * limits to one.
     */
    private OptionalDBManager(Context context) {
        if (mDBHelper == null) {
            mDBHelper = new OptionalShareDBHelper(context);
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one. The context is used
     * only by the call that creates the instance; later calls get the existing instance whatever
     * context they pass.
     */
    public static OptionalDBManager getInstance(Context context) {
        if (mThis == null) {
            synchronized (OptionalDBManager.class) {
                if (mThis == null) {
                    mThis = new OptionalDBManager(context);
                }
            }
        }
        return mThis;
    }

    /**
     * Reads every row of t_optional, of all users, from a database the caller supplies, in table
     * order with no sort, and maps each column by name. Unlike makeBean it does not read the note
     * or early-flag columns. It does not close the caller's database. If an SQLException is thrown
     * part way through, the rows read so far are still returned.
     */
    public static List<OptionalBean> getOptionalBeans(SQLiteDatabase db) {
        List<OptionalBean> osbList = new ArrayList<>();
        Cursor cursor = null;
        // The transaction is marked successful only after the loop has read every row.
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select * from t_optional ", new String[]{});
            while (cursor.moveToNext()) {
                OptionalBean osb = new OptionalBean();
                osb.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
                osb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
                osb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
                osb.setNow(cursor.getDouble(cursor.getColumnIndex("_stock_now")));
                osb.setChangeRatio(cursor.getDouble(cursor.getColumnIndex("_stock_change_ratio")));
                osb.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
                osb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
                osb.setOpen(cursor.getDouble(cursor.getColumnIndex("_stock_open")));
                osb.setChangeValue(cursor.getDouble(cursor.getColumnIndex("_stock_change_value")));
                osb.setTotalValue(cursor.getDouble(cursor.getColumnIndex("_stock_total_value")));
                osb.setIsSuspend(cursor.getInt(cursor.getColumnIndex("_stock_suspend")));
                osb.setClickedCount(cursor.getInt(cursor.getColumnIndex("_stock_clicked_count")));
                osb.setUserId(cursor.getString(cursor.getColumnIndex("_user_id")));
                osb.setIsrong(cursor.getString(cursor.getColumnIndex("_rong_type")));
                osbList.add(osb);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The cursor is still null here when rawQuery itself threw.
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
        }
        return osbList;
    }

    /**
     * Bulk-inserts beans into t_optional on the caller's database inside one transaction. Each row
     * goes through inserOptionalBean, which catches its own exceptions, so one failed row neither
     * stops the remaining rows nor prevents the commit.
     */
    public static void insertOptionBeans(SQLiteDatabase db, List<OptionalBean> osbList) {

        // An empty list returns without starting a transaction.
        if (osbList.size() > 0) {
            try {
                db.beginTransaction();
                for (OptionalBean optionalBean : osbList) {
                    inserOptionalBean(db, optionalBean);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Builds one row from the bean's stored fields and inserts it into t_optional. It opens no
     * transaction, so when called from insertOptionBeans it runs inside that one. Any exception is
     * printed and swallowed, and the method returns nothing, so callers get no signal whether the
     * row was written.
     */
    public static void inserOptionalBean(SQLiteDatabase db, OptionalBean optionalBean) {
        try {
            ContentValues values = new ContentValues();
            // An empty name is left out of the row entirely, so the column gets whatever default
            // the table defines rather than an empty string.
            if (!VerifyUtils.isEmptyStr(optionalBean.getName())) {
                values.put("_stock_name", optionalBean.getName());
            }
            values.put("_stock_type", optionalBean.getType());
            values.put("_stock_market", optionalBean.getMarket());
            values.put("_stock_code", optionalBean.getCode());
            values.put("_stock_now", optionalBean.getNow());
            values.put("_stock_sort", optionalBean.getSort());
            values.put("_stock_change_ratio", optionalBean.getChangeRatio());
            values.put("_stock_open", optionalBean.getOpen());
            values.put("_stock_change_value", optionalBean.getChangeValue());
            values.put("_stock_total_value", optionalBean.getTotalValue());
            values.put("_stock_suspend", optionalBean.getIsSuspend());
            values.put("_stock_clicked_count", optionalBean.getClickedCount());
            values.put("_user_id", optionalBean.getUserId());
            values.put("_stock_classification", optionalBean.getClassification());
            values.put("_optional_note", optionalBean.getStockNote());
            values.put("_rong_type", optionalBean.getIsrong());
            // An empty early flag is stored as "0", the same default makeBean applies when reading
            // the column back.
            values.put("_is_eary", VerifyUtils.isEmptyStr(optionalBean.getIseray()) ? "0" : optionalBean.getIseray());
            db.insert("t_optional", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one watched stock for the given user and places it at the top of the default descending
     * sort. Order of steps: validate, look for an existing row with query, read the highest sort
     * value, then open a writable database for the insert. If the stock is already present the
     * call returns quietly instead of throwing.
     */
    public synchronized void insert(@Nullable String name, String type,
                                    String market, String code, int groupID, String userId, String isEarly) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {
        // Name may be null or empty, but market, type and code must all be non-empty.
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(type) || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }
        // The duplicate check follows query's matching rules, so for "HK" or "SK" any existing row
        // with the same code counts as present, whatever market it was saved under.
        OptionalBean queryBean = query(name, market, code, userId);
        if (queryBean != null) {
            return;
        }
        // Example: if the highest stored sort value is 7, the new row gets 8, which the default
        // descending order in query lists first.
        int sort = queryMaxSortValue(userId) + 1; //构造插入记录的排序值
        SQLiteDatabase db = mDBHelper.getWritableDatabase(); //获得可写的数据库
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // Same rule as inserOptionalBean: an empty name is omitted from the row rather than
            // written as empty text.
            if (!VerifyUtils.isEmptyStr(name)) {
                values.put("_stock_name", name);
            }
            values.put("_stock_type", type);
            values.put("_stock_market", market);
            values.put("_stock_code", code);
            values.put("_stock_sort", sort);
            values.put("_user_id", userId);
            // The group id goes into its own column; makeBean does not read it back into the bean.
            values.put("_optional_group_type", groupID);
            // Empty flag defaults to "0" here too, matching makeBean's reading default.
            values.put("_is_eary", VerifyUtils.isEmptyStr(isEarly) ? "0" : isEarly);
            db.insert("t_optional", null, values);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Finds one row by market and code and returns it as a bean, or null when nothing matches or
     * an SQLException is thrown. Only the first row the cursor returns is used, so if several rows
     * match, which one comes back depends on table order.
     */
    public synchronized OptionalBean query(@Nullable String name, String
            market, String code, @Nullable String userid) throws ParamterWrongException,
            DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        OptionalBean osb = null;
        Cursor cursor = null;
        db.beginTransaction();
        try {
            //港股通、深股通查询
            if ("HK".equalsIgnoreCase(market) || "SK".equalsIgnoreCase(market)) {
                // Only the code is matched for these two markets, so a row with this code is
                // returned whatever market it was stored under, including the other of the pair.
                // The market test ignores letter case.
                String whereCause = "_stock_code=?";
                String[] whereArr = new String[]{code};
                cursor = db.query("t_optional", null, whereCause, whereArr, null, null, null);
                if (cursor.moveToFirst()) {
                    osb = makeBean(cursor);
                }
            } else {
                // For every other market both columns must match.
                String whereCause = "_stock_market=? and _stock_code=?";
                String[] whereArr = new String[]{market, code};
                cursor = db.query("t_optional", null, whereCause, whereArr, null, null, null);
                if (cursor.moveToFirst()) {
                    osb = makeBean(cursor);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // The finally block still closes the cursor and the database before this null reaches
            // the caller.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return osb;
    }

    /**
     * Returns the highest _stock_sort over all of t_optional, or 0 when no row comes back or the
     * query throws. Callers add one to get the next sort value. The value always comes from
     * t_optional, including for the insertT methods that write to other tables.
     */
    private synchronized int queryMaxSortValue(String userid) throws
            DataBaseNullPointerException {
        int max = 0;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            String queryMaxSql = "select max(_stock_sort) from t_optional ";
            cursor = db.rawQuery(queryMaxSql, new String[]{});
            if (cursor.moveToFirst()) {
                // The aggregate is read as a long and narrowed to int.
                max = (int) cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return max;
    }

    /**
     * Maps the row the cursor currently points at into a bean, looking every column up by name;
     * the cursor must already be positioned on a row. Any exception is printed and the partly
     * filled bean is returned; null comes back only if creating the bean itself fails.
     */
    private OptionalBean makeBean(Cursor cursor) {
        OptionalBean osb = null;
        try {
            osb = new OptionalBean();
            osb.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
            osb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
            osb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
            osb.setNow(cursor.getDouble(cursor.getColumnIndex("_stock_now")));
            osb.setChangeRatio(cursor.getDouble(cursor.getColumnIndex("_stock_change_ratio")));
            osb.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
            osb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
            osb.setOpen(cursor.getDouble(cursor.getColumnIndex("_stock_open")));
            osb.setChangeValue(cursor.getDouble(cursor.getColumnIndex("_stock_change_value")));
            osb.setTotalValue(cursor.getDouble(cursor.getColumnIndex("_stock_total_value")));
            osb.setIsSuspend(cursor.getInt(cursor.getColumnIndex("_stock_suspend")));
            osb.setClickedCount(cursor.getInt(cursor.getColumnIndex("_stock_clicked_count")));
            osb.setUserId(cursor.getString(cursor.getColumnIndex("_user_id")));
            osb.setStockNote(cursor.getString(cursor.getColumnIndex("_optional_note")));
            osb.setIsrong(cursor.getString(cursor.getColumnIndex("_rong_type")));

            // An empty early flag reads back as "0", matching the default the writers store.
            String early = cursor.getString(cursor.getColumnIndex("_is_eary"));
            if (VerifyUtils.isEmptyStr(early)) {
                early = "0";
            }
            osb.setIseray(early);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osb;
    }

    /**
     * Replaces the whole of t_optional with dataList, carrying quote fields over from matching
     * beans in dblist and stamping every new row with userId. It does nothing when dataList is
     * null or empty or when now is true. The delete and all inserts share one transaction, so an
     * SQLException at any point rolls the table back to its old rows.
     */
    public synchronized void insert(ArrayList<OptionalBean> dataList, ArrayList<OptionalBean> dblist,
                                    String userId, boolean now) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException {
        // A true now skips the rewrite entirely, leaving the table untouched.
        if (VerifyUtils.isNull(dataList) || dataList.size() == 0 || now) {
            return;
        }
        // Computed before the delete. Each row written below gets its own sort value, counting
        // down from the first row so the list order is kept.
        int sort = queryMaxSortValue(userId) + 1; //构造插入记录的排序值
        SQLiteDatabase db = mDBHelper.getWritableDatabase(); //获得可写的数据库
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        try {
            db.beginTransaction();
            // Always true at this point, since an empty list returned above.
            if (dataList.size() > 0) {
                // Removes the rows of every user, not just those of userId.
                String del = "DELETE FROM t_optional";
                db.execSQL(del);
                for (int i = 0; i < dataList.size(); i++) {
                    OptionalBean oldValue = null;
                    // An earlier row is matched to the new one by market and code, each compared
                    // on its own. A match keeps the last quote
                    // fields, and the old name when the new one is empty. A miss starts the quotes
                    // at 0.0. The click count is reset to 0 either way.
                    for (OptionalBean bean : dblist) {
                        if (TextUtils.equals(bean.getMarket(), dataList.get(i).getMarket())
                                && TextUtils.equals(bean.getCode(), dataList.get(i).getCode())) {
                            // The first matching earlier row wins; later duplicates in dblist are
                            // not looked at.
                            oldValue = bean;
                            break;
                        }
                    }
                    ContentValues values = new ContentValues();
                    // The new name is written even when empty and is replaced below by the old
                    // name only when an earlier row matched.
                    values.put("_stock_name", dataList.get(i).getName());
                    values.put("_stock_type", dataList.get(i).getType());
                    values.put("_stock_market", dataList.get(i).getMarket());
                    values.put("_stock_code", dataList.get(i).getCode());
                    // Example: with a highest old sort value of 4, sort is 5; for three beans, i=0
                    // gets 5+3-1-0=7, i=1 gets 6 and i=2 gets 5, so the default descending order
                    // shows them in list order.
                    values.put("_stock_sort", sort + dataList.size() - 1 - i);
                    values.put("_user_id", userId);
                    // Unlike the other writers, the early flag is stored as given, without the "0"
                    // default.
                    values.put("_is_eary", dataList.get(i).getIseray());
                    // Every rewritten row starts again at zero clicks, so queryHot loses its
                    // ordering history.
                    values.put("_stock_clicked_count", 0);
                    if (oldValue != null) {
                        values.put("_stock_now", oldValue.getNow());
                        values.put("_stock_change_ratio", oldValue.getChangeRatio());
                        values.put("_stock_change_value", oldValue.getChangeValue());
                        values.put("_stock_total_value", oldValue.getTotalValue());
                        if ((VerifyUtils.isEmptyStr(dataList.get(i).getName()))) {
                            values.put("_stock_name", oldValue.getName());
                        }
                    } else {
                        values.put("_stock_now", 0.0);
                        values.put("_stock_change_ratio", 0.0);
                        values.put("_stock_change_value", 0.0);
                        values.put("_stock_total_value", 0.0);
                    }
                    db.insert("t_optional", null, values);

                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Adds one stock to the named table unless queryT already finds it by market, code and type.
     * The two exceptions it throws are not declared, so they must be unchecked exceptions; the
     * same holds for the other methods here that throw them undeclared. The sort value is taken
     * from t_optional, not from dbTabName.
     */
    public synchronized void insertT(String dbTabName, @Nullable String name, String code,
                                     String market, String type, @Nullable String suid) {
        // All four values are required here, while queryT itself would accept market or type
        // alone.
        if (VerifyUtils.isEmptyStr(dbTabName) || VerifyUtils.isEmptyStr(code) || VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(type)) {
            throw new ParamterWrongException();
        }
        // With market and type both non-empty, queryT matches on market, code and type together.
        OptionalBean queryBean = queryT(dbTabName, market, code, type);
        if (queryBean != null) {
            return;
        }
        int sort = queryMaxSortValue(null) + 1; //构造插入记录的排序值
        SQLiteDatabase db = mDBHelper.getWritableDatabase(); //获得可写的数据库
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            if (!VerifyUtils.isEmptyStr(name)) {
                values.put("_stock_name", name);
            }
            values.put("_stock_type", type);
            values.put("_stock_market", market);
            values.put("_stock_code", code);
            values.put("_stock_sort", sort);
            // Concatenating with "" turns a null suid into the text "null" rather than a database
            // NULL.
            values.put("_user_id", suid + "");
            db.insert(dbTabName, null, values);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Finds the first row in the named table matching code plus whichever of market and type are
     * given, returning it as a bean or null. The table must have the columns makeBean reads by
     * name.
     */
    public synchronized OptionalBean queryT(String dbTabName, String market,
                                            String code, String type) throws ParamterWrongException,
            DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(code) || VerifyUtils.isEmptyStr(dbTabName)) {
            throw new ParamterWrongException();
        }
        // At least one of market and type is required; code and table name always are.
        if (VerifyUtils.isEmptyStr(market) && VerifyUtils.isEmptyStr(type)) {
            throw new ParamterWrongException();
        }
        String whereCause;
        String[] param;
        // Example: market "SH" with an empty type skips this branch and takes the next one,
        // matching on market and code only.
        if (!VerifyUtils.isEmptyStr(market) && !VerifyUtils.isEmptyStr(type)) {
            whereCause = "_stock_market=? and _stock_code=? and _stock_type=?";
            param = new String[]{market, code, type};
        } else if (!VerifyUtils.isEmptyStr(market)) {
            whereCause = "_stock_market=? and _stock_code=?";
            param = new String[]{market, code};
        } else {
            whereCause = "_stock_type=? and _stock_code=?";
            param = new String[]{type, code};
        }
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        OptionalBean osb = null;
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.query(dbTabName, null, whereCause, param, null, null, null);
            if (cursor.moveToFirst()) {
                osb = makeBean(cursor);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // As in query, the finally block closes cursor and database before this null is
            // returned.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return osb;
    }

    /**
     * Inserts every bean into the named table in one transaction, without any duplicate check.
     * Sort values rise from the highest in t_optional plus one, so in a descending sort the last
     * bean of the list appears first.
     */
    public synchronized void insertT(String dbTabName, List<OptionalBean> beans) {
        if (VerifyUtils.isEmptyStr(dbTabName)) {
            throw new ParamterWrongException();
        }
        // An empty list still opens and commits an empty transaction.
        int sort = queryMaxSortValue(null) + 1; //构造插入记录的排序值
        SQLiteDatabase db = mDBHelper.getWritableDatabase(); //获得可写的数据库
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            for (OptionalBean b : beans) {
                ContentValues values = new ContentValues();
                if (!VerifyUtils.isEmptyStr(b.getName())) {
                    values.put("_stock_name", b.getName());
                }
                values.put("_stock_type", b.getType());
                values.put("_stock_market", b.getMarket());
                values.put("_stock_code", b.getCode());
                values.put("_stock_sort", sort);
                long insert = db.insert(dbTabName, null, values);
                // The counter advances only after a successful insert, so a failed row leaves no
                // gap. Example: with a highest sort of 9 and three beans where the second fails,
                // the stored rows get 10 and 11.
                if (insert != -1) {
                    sort++;
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Sets _user_id on every row of t_optional at once; there is no where clause, so all stocks
     * move to the given id together.
     */
    public synchronized void updateOptionalId(String userId) throws
            ParamterWrongException, DataBaseNullPointerException {

        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            String update = "update t_optional set _user_id = ?";
            db.execSQL(update, new Object[]{userId});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Updates quote fields, type, note and user id of the rows in the named table that match the
     * bean's code and market exactly; sort, click count and early flag are not touched. Unlike
     * query, "HK" and "SK" get no code-only matching here. If no row matches, nothing changes and
     * nothing is reported.
     */
    public synchronized void updateDataT(String dbTabName, OptionalBean osb) throws
            ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isNull(osb) || VerifyUtils.isEmptyStr(osb.getCode()) || VerifyUtils.isEmptyStr(osb.getMarket()) || VerifyUtils.isEmptyStr(dbTabName)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // An empty name leaves the stored name as it is instead of blanking it.
            if (!VerifyUtils.isEmptyStr(osb.getName())) {
                values.put("_stock_name", osb.getName());
            }
            values.put("_stock_now", osb.getNow());
            values.put("_stock_change_ratio", osb.getChangeRatio());
            values.put("_stock_open", osb.getOpen());
            values.put("_stock_change_value", osb.getChangeValue());
            values.put("_stock_total_value", osb.getTotalValue());
            values.put("_stock_suspend", osb.getIsSuspend());
            values.put("_stock_type", osb.getType());
            values.put("_optional_note", osb.getStockNote());
            values.put("_user_id", osb.getUserId());
            String whereCause = "_stock_code=? and _stock_market=?";
            String[] whereParam = new String[]{osb.getCode(), osb.getMarket()};
            db.update(dbTabName, values, whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Sets the early flag of the t_optional rows matching code and market, with an empty flag
     * stored as "0".
     */
    public synchronized void updateEarly(String code, String market, String isEarly) throws
            ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isNull(code) || VerifyUtils.isEmptyStr(market)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_is_eary", VerifyUtils.isEmptyStr(isEarly) ? "0" : isEarly);
            String whereCause = "_stock_code=? and _stock_market=?";
            String[] whereParam = new String[]{code, market};
            db.update("t_optional", values, whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Refreshes quote fields, name, type and the rong column of each listed stock in t_optional,
     * matched by code and market, all in one transaction. A bean with no matching row updates
     * nothing and is passed over silently. Sort, click count, note and early flag keep their
     * values.
     */
    public synchronized void updateData(ArrayList<OptionalBean> dataList) throws
            ParamterWrongException, DataBaseNullPointerException {

        if (VerifyUtils.isNull(dataList) || dataList.size() == 0) {
            return;
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            for (OptionalBean entity : dataList) {
                ContentValues values = new ContentValues();
                // The name is written even when empty, unlike updateDataT, which keeps the stored
                // name in that case.
                values.put("_stock_name", entity.getName());
                values.put("_stock_now", entity.getNow());
                values.put("_stock_change_ratio", entity.getChangeRatio());
                values.put("_stock_open", entity.getOpen());
                values.put("_stock_change_value", entity.getChangeValue());
                values.put("_stock_total_value", entity.getTotalValue());
                values.put("_stock_suspend", entity.getIsSuspend());
                values.put("_stock_type", entity.getType());
                // Each updated row gets an empty user id, whatever it held before.
                values.put("_user_id", "");
                values.put("_rong_type", entity.getIsrong());

                String whereCause = "_stock_code=? and _stock_market=?";
                String[] whereParam = new String[]{entity.getCode(), entity.getMarket()};
                db.update("t_optional", values, whereCause, whereParam);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Same refresh as the t_optional overload, but on the named table, and it leaves _user_id
     * alone.
     */
    public synchronized void updateData(String dbTabName, ArrayList<OptionalBean> dataList) throws
            ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isNull(dataList) || dataList.size() == 0) {
            return;
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            for (OptionalBean entity : dataList) {
                ContentValues values = new ContentValues();
                values.put("_stock_name", entity.getName());
                values.put("_stock_now", entity.getNow());
                values.put("_stock_change_ratio", entity.getChangeRatio());
                values.put("_stock_open", entity.getOpen());
                values.put("_stock_change_value", entity.getChangeValue());
                values.put("_stock_total_value", entity.getTotalValue());
                values.put("_stock_suspend", entity.getIsSuspend());
                values.put("_stock_type", entity.getType());
                values.put("_rong_type", entity.getIsrong());

                String whereCause = "_stock_code=? and _stock_market=?";
                String[] whereParam = new String[]{entity.getCode(), entity.getMarket()};
                db.update(dbTabName, values, whereCause, whereParam);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Sets the sort value of the t_optional rows matching market and code exactly; there is no
     * code-only rule for "HK" or "SK" here.
     */
    public synchronized void updateSort(String code, String market, int
            sort, String userid) throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(code) || VerifyUtils.isEmptyStr(market)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_sort", sort);
            String whereCause = "_stock_market=? and _stock_code=?";
            String[] whereParam = new String[]{market, code};
            db.update("t_optional", values, whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Empties the named table in one statement; the table name goes into the SQL text as given, so
     * it must be an existing table name.
     */
    public synchronized void deleteAll(String dbTabName) {
        if (VerifyUtils.isEmptyStr(dbTabName)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            String del = "DELETE FROM " + dbTabName;
            db.execSQL(del);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Removes only the rows stored under this user id; an empty id is rejected rather than treated
     * as matching all rows.
     */
    public synchronized void deleteByUserId(String userid) throws ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(userid)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            String whereCause = "_user_id=?";
            String[] whereParam = new String[]{userid};
            db.delete("t_optional", whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Deletes by the bean's market and code; the name and null user id passed on do not narrow the
     * match.
     */
    public synchronized void delete(OptionalBean bean) throws ParamterWrongException, DataBaseNullPointerException {
        if (bean == null) {
            throw new ParamterWrongException();
        }
        delete(bean.getName(), bean.getMarket(), bean.getCode(), null);
    }

    /**
     * Removes matching rows from t_optional. As in query, "HK" and "SK" match by code alone, so
     * deleting such a stock removes every row with that code whatever market it was saved under.
     */
    public synchronized void delete(@Nullable String name, String market, String code, @Nullable String userid) throws
            ParamterWrongException, DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            String whereCause = null;
            String[] whereParam = null;
            if ("HK".equalsIgnoreCase(market) || "SK".equalsIgnoreCase(market)) {
                whereCause = "_stock_code=?";
                whereParam = new String[]{code};
            } else {
                whereCause = "_stock_market=? and _stock_code=?";
                whereParam = new String[]{market, code};
            }
            db.delete("t_optional", whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Looks up a row by exact market and code on the caller's database. If none is found on the
     * first attempt and the market is "SK" or "HK", it retries once with the other of the two; the
     * flag set on the retry stops any further recursion. Example: "SK" with code "123" and no row
     * tries "HK" with "123" once, then returns null. These market tests are case-sensitive, unlike
     * query's. With a null database it falls back to query, which opens its own.
     */
    private synchronized OptionalBean quaryGGT(@Nullable SQLiteDatabase db, String market,
                                               String code, boolean isNotFirstQuery) {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }
        OptionalBean osb = null;
        if (db != null) {

            String whereCause = "_stock_market=? and _stock_code=?";
            String[] whereArr = new String[]{market, code};
            Cursor cursor = db.query("t_optional",
                    null, whereCause, whereArr, null, null, null);
            if (cursor.moveToFirst()) {
                osb = makeBean(cursor);
            } else {
                if (!isNotFirstQuery) {
                    if ("SK".equals(market)) {
                        osb = quaryGGT(db, "HK", code, true);
                    } else if ("HK".equals(market)) {
                        osb = quaryGGT(db, "SK", code, true);
                    }
                }
            }
        } else {
            osb = query(null, market, code, null);
        }
        return osb;
    }

    /**
     * All rows, sorted by _stock_sort descending through the defaults of the three-argument query.
     */
    public synchronized List<OptionalBean> query() throws ParamterWrongException,
            DataBaseNullPointerException {
        return query("", "", "");
    }

    /**
     * Returns every row of t_optional, of all users, ordered by the given column and direction.
     * Both are spliced into the SQL text, so they must be a real column name and asc or desc;
     * empty values fall back to _stock_sort and desc. What counts as a repeated row is decided by
     * OptionalBean's equals, and each check scans the list built so far.
     */
    public synchronized List<OptionalBean> query(String userid, String sortCol,
                                                 String sortType) throws ParamterWrongException,
            DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(sortCol)) {
            sortCol = "_stock_sort";
        }
        if (VerifyUtils.isEmptyStr(sortType)) {
            sortType = "desc";
        }
        List<OptionalBean> osbList = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select * from t_optional   order by " +
                    sortCol + " " + sortType, new String[]{});
            while (cursor.moveToNext()) {
                OptionalBean optionalBean = makeBean(cursor);
                // makeBean yields null only when creating the bean itself fails; such rows are
                // left out.
                if (optionalBean != null) {
                    //校验是否存在重复自选股数据
                    if (!osbList.contains(optionalBean))
                        osbList.add(optionalBean);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return osbList;
    }

    //超级搜索查询
    public synchronized Map<String, Object> superQuery(String code, String market) {
        // Returns name, type, change ratio and suspend flag of the first t_optional row matching
        // code and market, or whichever of the two is non-empty, keyed by column name. The map is
        // empty when nothing matches.
        if (VerifyUtils.isEmptyStr(code) && VerifyUtils.isEmptyStr(market)) {
            throw new ParamterWrongException();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        String querSQL = "";
        String[] params = null;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        // Example: code "123" with an empty market takes the next branch and returns the first row
        // with that code in any market.
        if (!VerifyUtils.isEmptyStr(code) && !VerifyUtils.isEmptyStr(market)) {

            querSQL = "select * from t_optional where _stock_code =? and _stock_market =? ";

            params = new String[]{code, market};
        } else if (!VerifyUtils.isEmptyStr(code)) {
            querSQL = "select * from t_optional where _stock_code =? ";
            params = new String[]{code};
        } else if (!VerifyUtils.isEmptyStr(market)) {
            querSQL = "select * from t_optional where _stock_market =? ";
            params = new String[]{market};
        } else {
            throw new ParamterWrongException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.rawQuery(querSQL, params);
            if (cursor.moveToFirst()) {
                map.put("_stock_name", cursor.getString(cursor.getColumnIndex("_stock_name")));
                map.put("_stock_type", cursor.getInt(cursor.getColumnIndex("_stock_type")));
                map.put("_stock_change_ratio", cursor.getDouble(cursor.getColumnIndex("_stock_change_ratio")));
                map.put("_stock_suspend", cursor.getInt(cursor.getColumnIndex("_stock_suspend")));
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return map;
    }

    /**
     * Returns every row ordered by click count, most clicked first. Unlike query, it neither
     * removes duplicates nor skips null beans.
     */
    public synchronized List<OptionalBean> queryHot(String userid) throws
            ParamterWrongException, DataBaseNullPointerException {
        List<OptionalBean> osbList = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select * from t_optional   order by _stock_clicked_count DESC", new String[]{});
            while (cursor.moveToNext()) {
                osbList.add(makeBean(cursor));
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return osbList;
    }

    /**
     * 查询
     *
     * @param type
     */
    public synchronized List<OptionalBean> queryDesignatedList(OptionalType type, String
            orderBy, String sortBy) {
        // Chooses the source by type: ALL delegates to query with the given ordering, CC reads
        // table t_chicang, HK reads rows stored under "HK" or "SK", and every other type reads
        // rows under "SH" or "SZ". Ordering defaults are the same as query's, and the column and
        // direction are again spliced into the SQL text.
        if (type == null) {
            throw new ParamterWrongException();
        }
        if (VerifyUtils.isEmptyStr(orderBy)) {
            orderBy = "_stock_sort";
        }
        if (VerifyUtils.isEmptyStr(sortBy)) {
            sortBy = "desc";
        }
        Cursor cursor = null;
        List<OptionalBean> osbList = new ArrayList<>();
        // The list created above is replaced by query's result, which also removes duplicates; the
        // other branches do not.
        if (type == OptionalType.ALL) {
            osbList = query(null, orderBy, sortBy);
        } else if (type == OptionalType.CC) {
            //主力持仓
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            if (VerifyUtils.isNull(db)) {
                throw new DataBaseNullPointerException();
            }
            db.beginTransaction();
            try {
                // Rows of t_chicang go through makeBean, which reads columns by name, so that
                // table is read with the same column names as t_optional.
                cursor = db.rawQuery("select * from t_chicang  order by " + orderBy + " " + sortBy, new String[]{});
                while (cursor.moveToNext()) {
                    osbList.add(makeBean(cursor));
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
                db.close();
            }
        } else {
            String condition;
            String[] strs;
            // The condition text is the same for both cases; only the two bound market values
            // differ.
            if (type == OptionalType.HK) {
                condition = "_stock_market =? or _stock_market =?";
                strs = new String[]{"HK", "SK"};
            } else {
                condition = "_stock_market =? or _stock_market =?";
                strs = new String[]{"SH", "SZ"};
            }
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            if (VerifyUtils.isNull(db)) {
                throw new DataBaseNullPointerException();
            }
            db.beginTransaction();
            try {
                cursor = db.rawQuery("select * from t_optional where " + condition +
                        " order by " + orderBy + " " + sortBy, strs);
                while (cursor.moveToNext()) {
                    osbList.add(makeBean(cursor));
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
                db.close();
            }
        }

        return osbList;
    }

    /**
     * Adds one to a stock's click count: reads the current value with queryClickedClick, then
     * writes value plus one back to every row matching code and market. Read and write use
     * separate database opens, but this method is synchronized, so other synchronized writes on
     * this instance cannot slip between them. Example: a stored count of 3 becomes 4; with no
     * matching row the count reads as 0 and the update changes nothing.
     */
    public synchronized void insertClickCount(@Nullable String name, String market, String code,
                                              String userid) throws ParamterWrongException {
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }
        int clickedCount = queryClickedClick(name, market, code, userid);
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            // Only the int computed here is concatenated into the SQL; code and market are bound
            // as parameters.
            String updateSql = "update t_optional set _stock_clicked_count=" + (clickedCount + 1)
                    + " where _stock_code=? and _stock_market =? ";
            db.execSQL(updateSql, new String[]{code, market});
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the click count of the first row matching code and market exactly, or 0 when none
     * matches or the query throws. It is not synchronized, so it can run while another thread is
     * inside one of the synchronized methods.
     */
    public int queryClickedClick(@Nullable String name, String market, String
            code, String userid) throws ParamterWrongException {
        int count = 0;
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            String selectSql = "select _stock_clicked_count from t_optional where _stock_code =? and _stock_market =? ";
            cursor = db.rawQuery(selectSql, new String[]{code, market});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return count;

    }

    /**
     * 更新自选股备注
     * 根据 code 和 market 查找记录并写入备注
     *
     * @param note
     */
    public synchronized String updateNote(@Nullable String name, String market, String code, @Nullable String userId, @Nullable String note) throws ParamterWrongException {
        // Returns a fixed message for each outcome: one when the stock is not in the list, one
        // when the update throws an SQLException, one on success. Empty market or code still
        // throws instead of returning a message.
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            throw new ParamterWrongException();
        }
        // The row is found with query's rules, then updated through the found bean's own market
        // and code, so an "HK" or "SK" row is changed under the market it was actually stored
        // with.
        OptionalBean queryBean = query(name, market, code, userId);
        if (queryBean == null) {
            return "请先添加自选股";
        }
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        db.beginTransaction();
        try {
            // Concatenating with "" stores a null note as the text "null".
            queryBean.setStockNote(note + "");
            // The quote fields, type and user id just read are written back unchanged alongside
            // the note; the name is not rewritten.
            updateData(db, queryBean);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            // updateData rethrows its SQLException, which lands here; the transaction was never
            // marked successful, so endTransaction rolls it back.
            return "备注失败!";
        } finally {
            db.endTransaction();
            db.close();
        }
        return "备注成功";
    }

    /**
     * Updates one t_optional row by code and market using the caller's database and transaction;
     * it neither opens nor closes anything. The bean must not be null. An SQLException is printed
     * and rethrown so the caller can leave its transaction unmarked and have it rolled back.
     */
    public synchronized void updateData(SQLiteDatabase db, OptionalBean osb) throws
            ParamterWrongException, DataBaseNullPointerException {
        try {
            ContentValues values = new ContentValues();
            values.put("_stock_now", osb.getNow());
            values.put("_stock_change_ratio", osb.getChangeRatio());
            values.put("_stock_open", osb.getOpen());
            values.put("_stock_change_value", osb.getChangeValue());
            values.put("_stock_total_value", osb.getTotalValue());
            values.put("_stock_suspend", osb.getIsSuspend());
            values.put("_stock_type", osb.getType());
            values.put("_optional_note", osb.getStockNote());
            values.put("_user_id", osb.getUserId());
            String whereCause = "_stock_code=? and _stock_market=?";
            String[] whereParam = new String[]{osb.getCode(), osb.getMarket()};
            db.update("t_optional", values, whereCause, whereParam);
        } catch (SQLException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Returns the stored note, or an empty string when market or code is empty or no row is found,
     * so it does not throw for missing input.
     */
    public synchronized String queryNote(@Nullable String name, String market, String code, String userId) throws ParamterWrongException {
        String qurey = "";
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code)) {
            return "";
        }
        OptionalBean queryBean = query(name, market, code, userId);
        qurey = queryBean == null ? "" : queryBean.getStockNote();
        return qurey;
    }


    public synchronized int count() throws DataBaseNullPointerException {
        // Stays -1 when the count query throws, which lets callers tell a failure from an empty
        // table, which reads as 0.
        int count = -1;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            String queryMaxSql = "select count(*) from t_optional";
            cursor = db.rawQuery(queryMaxSql, null);
            if (cursor.moveToFirst()) {
                count = (int) cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return count;
    }

    /**
     * Same counting as count(), but on the named table, whose name is spliced into the SQL text;
     * an empty name throws before any database is opened.
     */
    public synchronized int count(String dbTabName) throws DataBaseNullPointerException {
        if (VerifyUtils.isEmptyStr(dbTabName)) {
            throw new ParamterWrongException();
        }
        int count = -1;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db)) {
            throw new DataBaseNullPointerException();
        }
        Cursor cursor = null;
        db.beginTransaction();
        try {
            String queryMaxSql = "select count(*) from " + dbTabName;
            cursor = db.rawQuery(queryMaxSql, null);
            if (cursor.moveToFirst()) {
                count = (int) cursor.getLong(0);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.endTransaction();
            db.close();
        }
        return count;
    }

}
