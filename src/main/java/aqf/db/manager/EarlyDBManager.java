/*
 * Keeps stock alert rows in the t_early table through one shared instance that wraps a single
 * OptionalShareDBHelper. Every public method is synchronized on that instance and opens its own
 * database handle. It does its work inside a transaction and closes the handle in a finally block,
 * so no handle is kept between calls. The insert methods first read the stored rows with quaryAll
 * and the next sort number with queryMaxSortValue, and only then open the writable handle. An
 * SQLException inside a transaction is printed and caught before setTransactionSuccessful, so
 * endTransaction rolls the work back.
 */
package aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import aqf.bean.WarnBean;
import aqf.db.helper.OptionalShareDBHelper;
import aqf.exceptions.DataBaseNullPointerException;
import aqf.exceptions.ParamterWrongException;
import aqf.exceptions.RecordAlreadyExistException;
import aqf.utils.VerifyUtils;

import java.util.ArrayList;

public class EarlyDBManager {
    /**
     * Created lazily; volatile so the unsynchronized read in getInstance sees a fully built
     * instance.
     */
    private static volatile EarlyDBManager mThis = null;
    /**
     * Scratch selection string and arguments reused by several methods; the instance lock held by
     * those synchronized methods keeps one call from changing them while another is using them.
     */
    private String whereCause;
    private String[] whereParam;
    /**
     * The one helper every method asks for a readable or writable handle.
     */
    private OptionalShareDBHelper mDBHelper = null;

    /**
     * Only getInstance calls this, so the context from the first getInstance call is the one
     * handed to the helper.
     */
    private EarlyDBManager(Context context){
        if (mDBHelper == null)
            mDBHelper = new OptionalShareDBHelper(context);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads racing on the first call from both constructing one. Later
     * calls ignore their context argument.
     */
    public static EarlyDBManager getInstance(Context context){
        if (mThis == null)
            synchronized (EarlyDBManager.class) {
                if (mThis == null)
                    mThis = new EarlyDBManager(context);
            }
        return mThis;
    }

    /**
     * Updates the alert fields of each bean's row, matched by code and market. No row is inserted,
     * so a bean without a stored row changes nothing, and toAdd is not read. _stock_sort and
     * _is_eary keep their stored values and _user_id is set to an empty string. A list that
     * VerifyUtils.isNull reports, or one with no elements, returns before any handle is opened.
     */
    public synchronized void updataData(ArrayList<WarnBean> beans, boolean toAdd)
            throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException{
        if (VerifyUtils.isNull(beans) || beans.size() == 0)
            return;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        try {
            db.beginTransaction();
            if (beans.size() > 0)
                for (WarnBean entity : beans) {
                    ContentValues values = new ContentValues();
                    values.put("_stock_name", entity.getName());
                    values.put("_stock_type", entity.getType());
                    values.put("_price_up_to", entity.getPriceRose());
                    values.put("_price_down_to", entity.getPriceFall());
                    values.put("_ratio_up_to", entity.getRatioRose());
                    values.put("_ratio_down_to", entity.getRatioFall());
                    values.put("_user_id", "");
                    String whereCause = "_stock_code=? and _stock_market=?";
                    String[] whereParam = {entity.getCode(), entity.getMarket()};
                    // All beans share one transaction, so an SQLException from any update skips
                    // setTransactionSuccessful and rolls back the earlier updates as well.
                    db.update("t_early", values, whereCause, whereParam);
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
     * Writes one bean. With toAdd true, a lookup by market and code decides between update and
     * insert; with toAdd false it only updates. The next sort value is read before the writable
     * handle is opened, since queryMaxSortValue opens and closes its own handle, and it is read
     * even when no insert follows. DataBaseNullPointerException is thrown without a throws clause,
     * so it must be unchecked.
     */
    public synchronized void updataData(WarnBean bean, boolean toAdd){
        if (VerifyUtils.isNull(bean))
            return;
        int sort = queryMaxSortValue() + 1;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        try {
            db.beginTransaction();
            if (toAdd){
                this.whereCause = "_stock_market=? and _stock_code=?";
                this.whereParam = new String[]{bean.getMarket(), bean.getCode()};
                Cursor cursor = db.query("t_early", null, this.whereCause, this.whereParam, null, null, null);
                // Only whether any row matches matters; the cursor is closed before the write.
                boolean exists = cursor.getCount() > 0;
                cursor.close();
                if (exists){
                    ContentValues values = new ContentValues();
                    values.put("_stock_name", bean.getName());
                    values.put("_stock_type", bean.getType());
                    values.put("_price_up_to", bean.getPriceRose());
                    values.put("_price_down_to", bean.getPriceFall());
                    values.put("_ratio_up_to", bean.getRatioRose());
                    values.put("_ratio_down_to", bean.getRatioFall());
                    String whereC = "_stock_code=? and _stock_market=?";
                    String[] whereP = {bean.getCode(), bean.getMarket()};
                    // The update path keeps the stored sort position; market and code form the key
                    // and are not rewritten.
                    db.update("t_early", values, whereC, whereP);
                } else {
                    // A new row takes max(_stock_sort) + 1: with a stored maximum of 4 it gets 5,
                    // which puts it first under quaryAll's default descending order.
                    ContentValues values = new ContentValues();
                    values.put("_stock_name", bean.getName());
                    values.put("_stock_type", bean.getType());
                    values.put("_stock_market", bean.getMarket());
                    values.put("_stock_code", bean.getCode());
                    values.put("_stock_sort", sort);
                    values.put("_price_up_to", bean.getPriceRose());
                    values.put("_price_down_to", bean.getPriceFall());
                    values.put("_ratio_up_to", bean.getRatioRose());
                    values.put("_ratio_down_to", bean.getRatioFall());
                    values.put("_is_eary", "1");
                    db.insert("t_early", null, values);
                }
            } else {
                // Update only; if no stored row has this code and market, nothing is written.
                ContentValues values = new ContentValues();
                values.put("_stock_name", bean.getName());
                values.put("_stock_type", bean.getType());
                values.put("_price_up_to", bean.getPriceRose());
                values.put("_price_down_to", bean.getPriceFall());
                values.put("_ratio_up_to", bean.getRatioRose());
                values.put("_ratio_down_to", bean.getRatioFall());
                String whereC = "_stock_code=? and _stock_market=?";
                String[] whereP = {bean.getCode(), bean.getMarket()};
                db.update("t_early", values, whereC, whereP);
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
     * Beans whose market and code are already stored are skipped, not updated. The existence check
     * uses a snapshot taken before the loop, so beans repeated within the list are not compared
     * with each other.
     */
    public synchronized void insert(ArrayList<WarnBean> beans) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException{
        if (VerifyUtils.isNull(beans) || beans.size() == 0)
            return;
        // The snapshot of stored rows and the next sort value are both taken before the writable
        // handle is opened; each of these calls opens and closes a handle of its own.
        ArrayList<WarnBean> locaAllBeans = quaryAll(null, null);
        int sort = queryMaxSortValue() + 1;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        try {
            db.beginTransaction();
            if (beans.size() > 0)
                for (int i = beans.size() - 1; i >= 0; i--){
                    boolean ishave = false;
                    for (WarnBean bean : locaAllBeans) {
                        // The key is market and code, each compared on its own.
                        WarnBean now = beans.get(i);
                        if (TextUtils.equals(bean.getMarket(), now.getMarket())
                                && TextUtils.equals(bean.getCode(), now.getCode())) {
                            ishave = true;
                            break;
                        }
                    }
                    if (!ishave){
                        WarnBean bean = beans.get(i);
                        ContentValues values = new ContentValues();
                        values.put("_stock_name", bean.getName());
                        values.put("_stock_type", bean.getType());
                        values.put("_stock_market", bean.getMarket());
                        values.put("_stock_code", bean.getCode());
                        values.put("_stock_sort", sort);
                        values.put("_price_up_to", bean.getPriceRose());
                        values.put("_price_down_to", bean.getPriceFall());
                        values.put("_ratio_up_to", bean.getRatioRose());
                        values.put("_ratio_down_to", bean.getRatioFall());
                        values.put("_is_eary", "1");
                        db.insert("t_early", null, values);
                        // The number advances only after an insert, so skipped beans leave no gap
                        // among the new sort values.
                        sort ++;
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
     * Inserts only when no stored row has the same market and code. An existing row is
     * left unchanged.
     */
    public synchronized void insert(WarnBean bean) throws ParamterWrongException, RecordAlreadyExistException, DataBaseNullPointerException{
        if (VerifyUtils.isNull(bean))
            return ;
        // The whole table is read here and scanned below for the key. TextUtils.equals treats two
        // nulls as equal, so a bean with null market and code matches a stored row whose market
        // and code are both null.
        ArrayList<WarnBean> locaAllBeans = quaryAll(null, null);
        // Taken before the writable handle, like the snapshot above; used only if the key is not
        // found.
        int sort = queryMaxSortValue() + 1;
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        try {
            db.beginTransaction();
            boolean ishave = false;
            for (WarnBean temp : locaAllBeans) {
                if (TextUtils.equals(temp.getMarket(), bean.getMarket())
                        && TextUtils.equals(temp.getCode(), bean.getCode())) {
                    ishave = true;
                    break;
                }
            }
            if (!ishave){
                ContentValues values = new ContentValues();
                values.put("_stock_name", bean.getName());
                values.put("_stock_type", bean.getType());
                values.put("_stock_market", bean.getMarket());
                values.put("_stock_code", bean.getCode());
                values.put("_stock_sort", sort);
                values.put("_price_up_to", bean.getPriceRose());
                values.put("_price_down_to", bean.getPriceFall());
                values.put("_ratio_up_to", bean.getRatioRose());
                values.put("_ratio_down_to", bean.getRatioFall());
                values.put("_is_eary", "1");
                db.insert("t_early", null, values);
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
     * Deletes each bean through delete(WarnBean), each with its own handle and transaction, so an
     * exception part way through keeps the deletions already committed. An empty or null list
     * throws ParamterWrongException without a throws clause, so that exception must be unchecked.
     */
    public synchronized void delete(ArrayList<WarnBean> beans){
        if (VerifyUtils.isNull(beans) || beans.size() == 0)
            throw new ParamterWrongException();
        for (WarnBean bean : beans){
            delete(bean);
        }
    }

    /**
     * Removes every row whose market and code match; name and alert fields play no part. A null
     * bean throws instead of returning quietly.
     */
    public synchronized void delete(WarnBean bean) throws ParamterWrongException, DataBaseNullPointerException{
        if (VerifyUtils.isNull(bean))
            throw new ParamterWrongException();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        db.beginTransaction();
        try {
            whereCause = "_stock_market=? and _stock_code=?";
            whereParam = new String[]{bean.getMarket(), bean.getCode()};
            db.delete("t_early", whereCause, whereParam);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Clears every row of t_early in one transaction with a raw DELETE statement.
     */
    public synchronized void deleteAll(){
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        db.beginTransaction();
        try {
            String del = "DELETE FROM t_early";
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
     * Returns every row as a WarnBean, ordered by sortCol and sortType, which fall back to
     * _stock_sort and desc when VerifyUtils.isEmptyStr reports them. Both are joined into the SQL
     * text as given, so they must be a column name and an ordering keyword. If an SQLException is
     * caught, the list holds only the rows added before it.
     */
    public synchronized ArrayList<WarnBean> quaryAll(@Nullable String sortCol, @Nullable String sortType) throws ParamterWrongException, DataBaseNullPointerException{
        if (VerifyUtils.isEmptyStr(sortCol)){
            sortCol = "_stock_sort";
        }
        if (VerifyUtils.isEmptyStr(sortType)){
            sortType = "desc";
        }
        ArrayList<WarnBean> osbList = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select * from t_early order by " + sortCol + " " + sortType, new String[0]);
            while (cursor.moveToNext()){
                osbList.add(makeBean(cursor));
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
        return osbList;
    }

    /**
     * Looks up one row by market and code; empty arguments throw. When nothing matches, a WarnBean
     * from the no-argument constructor is returned instead of null, so callers cannot detect
     * absence by testing for null.
     */
    public synchronized WarnBean quary(String market, String code) throws ParamterWrongException, DataBaseNullPointerException{
        if (VerifyUtils.isEmptyStr(market) || VerifyUtils.isEmptyStr(code))
            throw new ParamterWrongException();
        WarnBean osb = new WarnBean();
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            whereCause = "_stock_market=? and _stock_code=?";
            String[] whereArr = {market, code};
            cursor = db.query("t_early", null, whereCause, whereArr, null, null, null);
            // Only the first match is read if several rows share the key.
            if (cursor.moveToFirst())
                osb = makeBean(cursor);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
            db.close();
        }
        return osb;
    }

    /**
     * Returns the largest _stock_sort, or 0 when no result row is read or the query fails; callers
     * add 1 to get the next position. The long result is narrowed to int.
     */
    private synchronized int queryMaxSortValue() throws DataBaseNullPointerException {
        int max = 0;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        if (VerifyUtils.isNull(db))
            throw new DataBaseNullPointerException();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.rawQuery("select max(_stock_sort) from t_early", new String[0]);
            if (cursor.moveToFirst())
                max = (int) cursor.getLong(0);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
            db.close();
        }
        return max;
    }

    /**
     * Copies one cursor row into a WarnBean by column name; _stock_sort is not copied. A failure
     * while reading columns is printed and the partly filled bean is returned; null comes back
     * only if the constructor itself throws.
     */
    private WarnBean makeBean(Cursor cursor){
        WarnBean osb = null;
        try {
            osb = new WarnBean();
            osb.setMarket(cursor.getString(cursor.getColumnIndex("_stock_market")));
            osb.setName(cursor.getString(cursor.getColumnIndex("_stock_name")));
            osb.setCode(cursor.getString(cursor.getColumnIndex("_stock_code")));
            osb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
            osb.setPriceRose(cursor.getString(cursor.getColumnIndex("_price_up_to")));
            osb.setPriceFall(cursor.getString(cursor.getColumnIndex("_price_down_to")));
            osb.setRatioRose(cursor.getString(cursor.getColumnIndex("_ratio_up_to")));
            osb.setRatioFall(cursor.getString(cursor.getColumnIndex("_ratio_down_to")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osb;
    }
}
