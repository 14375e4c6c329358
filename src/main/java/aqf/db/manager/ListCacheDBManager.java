/*
 * Caches lists of ListCacheBean rows in the SQLite table t_cache under a select type and group
 * index key, and reads them back a page at a time. One shared instance, built from the first
 * Context given, holds the helper. Its synchronized methods each open the database, work inside
 * one transaction and close it again. update is delete then insert for one key, while a static
 * query builds its own helper and maps columns by hand.
 */
package aqf.db.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import aqf.bean.ListCacheBean;
import aqf.db.helper.ListCacheDBHelper;
import aqf.exceptions.DataBaseNullPointerException;
import aqf.exceptions.ParamterWrongException;
import aqf.utils.BeanUtils;
import aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListCacheDBManager {
	/**
	 * Volatile so that the double-checked locking in getInstance never exposes a partly built
	 * instance to another thread.
	 */
	private static volatile ListCacheDBManager mManager = null;

	private ListCacheDBHelper dbhelper = null;

	/**
	 * Title:
	 * <p>
	 * Description:单例模式构造,传入一个Context
	 * 
	 * @param context
	 */
	private ListCacheDBManager(Context context) {
		if (dbhelper == null) {
			dbhelper = new ListCacheDBHelper(context);
		}
	}

	/**
	 * Title: getInstance
	 * <p>
	 * Description:获取缓存管理对象实例
	 * 
	 * @param context
	 * @return
	 */
	public static ListCacheDBManager getInstance(Context context) {
		// Only the first call's context is used; later calls ignore theirs. The inner check stops
		// two threads that both passed the outer one from each building an instance.
		if (mManager == null) {
			synchronized (ListCacheDBManager.class) {
				if (mManager == null) {
					mManager = new ListCacheDBManager(context);
				}
			}
		}
		return mManager;
	}

	/**
	 * Title: update
	 * <p>
	 * Description://刷新当前表数据，只保留最新的数据
	 * 
	 * @param datalist
	 * @param selecttype
	 *            栏目类型（例如行业板块、概念板块，地区板块）
	 * @param groupposition
	 *            组索引
	 */
	public synchronized void update(List datalist, String selecttype,
			String groupposition) {
		// Each step commits in its own transaction, so if insert rejects a null list the group has
		// already been emptied. The method lock keeps other synchronized calls from running
		// between the two steps.
		delete(selecttype, groupposition);
		insert(datalist, selecttype, groupposition);
	}

	/**
	 * Title: insert
	 * <p>
	 * Description://往缓存表插入列表数据
	 * 
	 * @param datalist
	 * @param selecttype
	 * @param groupposition
	 * @throws ParamterWrongException
	 * @throws DataBaseNullPointerException
	 */
	public synchronized void insert(List<ListCacheBean> datalist, String selecttype, String groupposition)
			throws ParamterWrongException, DataBaseNullPointerException {
		// An empty list passes this check and commits no rows.
		if(VerifyUtils.isNull(datalist) || VerifyUtils.isEmptyStr(selecttype) || VerifyUtils.isEmptyStr(groupposition)){
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if(VerifyUtils.isNull(db)){
			throw new DataBaseNullPointerException();
		}
		// All rows commit together. An exception is printed and swallowed, and because
		// setTransactionSuccessful is then skipped, endTransaction rolls back the whole call.
		// db.insert reports a failed row by returning -1 instead, which rolls back nothing.
		db.beginTransaction();
		try {
			int i = 0;
			while(i< datalist.size()){
				ListCacheBean lcb = datalist.get(i);
				ContentValues values = new ContentValues();
				values.put("_name", lcb.getName());
				values.put("_code", lcb.getCode());
				values.put("_market", lcb.getMarket());
				values.put("_type", lcb.getType());
				values.put("_cache1", lcb.getCacheCol1());
				values.put("_cache2", lcb.getCacheCol2());
				values.put("_cache3", lcb.getCacheCol3());
				values.put("_cache4", lcb.getCacheCol4());
				values.put("_updatedate", lcb.getUpdateDate());
				values.put("_updatetime", lcb.getUpdateTime());
				// The key columns come from the arguments, not from the bean's own selectType or
				// groupIndex.
				values.put("_selecttype", selecttype);
				values.put("_groupindex", groupposition);
				db.insert("t_cache", null, values);
				i++;
			}
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Title: delete
	 * <p>
	 * Description: 删除表中数据
	 * 
	 * @param selecttype
	 *            栏目类型（例如行业板块、概念板块，地区板块）
	 * @param groupposition
	 *            组索引
	 * 
	 */
	public synchronized void delete(String selecttype, String groupposition) throws ParamterWrongException, DataBaseNullPointerException {
		if (VerifyUtils.isEmptyStr(selecttype) || VerifyUtils.isEmptyStr(groupposition)){
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if(VerifyUtils.isNull(db)){
			throw new DataBaseNullPointerException();
		}
		db.beginTransaction();
		try{
			// Removes every row matching both keys; no match still commits. Only SQLException is
			// caught, so other runtime errors escape after finally closes the database.
			String whereClause = "_selecttype=? and _groupindex=?";
			String[] whereParam = {selecttype, groupposition};
			db.delete("t_cache", whereClause, whereParam);
			db.setTransactionSuccessful();
		}catch (SQLException e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			db.close();
		}
	}

	/**
	 * Title: query(query)
	 * <p>
	 * Description:从数据库查询一组数据
	 * 
	 * @return
	 */
	public synchronized <T> ArrayList<T> query(String selecttype, String groupposition, String curPage, String rowOfPage, Map mapper, Class<T> clz) throws ParamterWrongException, DataBaseNullPointerException{
		if(VerifyUtils.isEmptyStr(selecttype) || VerifyUtils.isEmptyStr(groupposition) || VerifyUtils.isNull(mapper) || VerifyUtils.isNull(clz)){
			throw new ParamterWrongException();
		}
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		if(VerifyUtils.isNull(db)){
			throw new DataBaseNullPointerException();
		}
		ArrayList<T> list = new ArrayList<T>();
		String startIndex = "";
		String rows = "";
		try{
			// Pages count from 1: curPage "3" and rowOfPage "10" give offset (3-1)*10 = 20, so
			// limit 20,10 returns rows 21 to 30. A null or non-integer value makes parseInt throw,
			// and the first 8 rows are returned.
			startIndex = String.valueOf((Integer.parseInt(curPage) - 1) * Integer.parseInt(rowOfPage));
			rows = rowOfPage;
		}catch(NumberFormatException e){
			e.printStackTrace();
			rows = "8";
			startIndex = "0";
		}
		String sql = "select * from t_cache where _selecttype=? and _groupindex=? limit "
				+ startIndex + "," + rows;
		String[] param = { selecttype, groupposition };
		Cursor cursor = null;
		db.beginTransaction();
		try{
			cursor = db.rawQuery(sql, param);
			while (cursor.moveToNext()) {
				// Rows become T through BeanUtils.createBean with mapper and clz. On an exception
				// the beans read so far are still returned; no match gives an empty list, never
				// null.
				T bean = BeanUtils.createBean(mapper, clz, cursor);
				list.add(bean);
			}
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)cursor.close();
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/**
	 * Not tied to the singleton: each call builds a fresh helper and takes no lock, so it is not
	 * serialized with the instance methods.
	 */
	public static ArrayList<ListCacheBean> query(Context context, String selecttype, String groupposition,
			String curPage, String rowOfPage) throws ParamterWrongException, DataBaseNullPointerException {
		long behind = System.currentTimeMillis();
		if(VerifyUtils.isEmptyStr(selecttype) || VerifyUtils.isEmptyStr(groupposition)){
			throw new ParamterWrongException();
		}
		ListCacheDBHelper dbhelper = new ListCacheDBHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		if(VerifyUtils.isNull(db)){
			throw new DataBaseNullPointerException();
		}
		ArrayList<ListCacheBean> list = new ArrayList<ListCacheBean>();
		String sql = "";
		// Only when both are empty are all matching rows returned; if just one is empty, parsing
		// fails and the first 8 rows come back.
		if(curPage.equals("") && rowOfPage.equals("")){
			sql = "select * from t_cache where _selecttype=? and _groupindex=? ";
		}else{
			String startIndex = "";
			String rows = "";
			try{
				startIndex = String.valueOf((Integer.parseInt(curPage) - 1) * Integer.parseInt(rowOfPage));
				rows = rowOfPage;
			}catch(NumberFormatException e){
				e.printStackTrace();
				rows = "8";
				startIndex = "0";
			}
			sql = "select * from t_cache where _selecttype=? and _groupindex=? limit "
					+ startIndex + "," + rows;
		}
		
		String[] param = { selecttype, groupposition };
		Cursor cursor = null;
		db.beginTransaction();
		try{
			cursor = db.rawQuery(sql, param);
			while (cursor.moveToNext()) {
				ListCacheBean listCacheBean = new ListCacheBean();
				listCacheBean.setName(cursor.getString(cursor.getColumnIndex("_name")));
				listCacheBean.setCode(cursor.getString(cursor.getColumnIndex("_code")));
				listCacheBean.setMarket(cursor.getString(cursor.getColumnIndex("_market")));
				// _type is read as an int, and unlike insert, the key columns are copied back into
				// the bean.
				listCacheBean.setType(cursor.getInt(cursor.getColumnIndex("_type")));
				listCacheBean.setSelectType(cursor.getString(cursor.getColumnIndex("_selecttype")));
				listCacheBean.setGroupIndex(cursor.getString(cursor.getColumnIndex("_groupindex")));
				listCacheBean.setCacheCol1(cursor.getString(cursor.getColumnIndex("_cache1")));
				listCacheBean.setCacheCol2(cursor.getString(cursor.getColumnIndex("_cache2")));
				listCacheBean.setCacheCol3(cursor.getString(cursor.getColumnIndex("_cache3")));
				listCacheBean.setCacheCol4(cursor.getString(cursor.getColumnIndex("_cache4")));
				listCacheBean.setUpdateDate(cursor.getString(cursor.getColumnIndex("_updatedate")));
				listCacheBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("_updatetime")));
				list.add(listCacheBean);
			}
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null)cursor.close();
			db.endTransaction();
			db.close();
		}
		return list;
	}
}
