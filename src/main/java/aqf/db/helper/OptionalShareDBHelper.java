/*
 * Opens "OptionalShare.db" at version 8 with five tables: history and contrast share a small
 * stock-identity layout, optional and chicang share a wider layout with prices, sort, group, note
 * and flag columns, and early holds price and ratio thresholds. onCreate builds all five tables;
 * onUpgrade adds only the tables introduced after versions 6 and 7. getOptionalBeans reads every
 * t_optional row into OptionalBean objects inside a transaction.
 */
package aqf.db.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import aqf.bean.OptionalBean;
import aqf.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票相关数据库工具
 * 
 * 
 */
public class OptionalShareDBHelper extends SQLiteOpenHelper {

	/**
	 * 历史记录表
	 */
	public final static String HISTORY_TAB = "t_history";

	/**
	 * Created by CREATE_OPTIONAL_DB and read back by getOptionalBeans.
	 */
	public final static String OPTIONAL_TAB = "t_optional";

	/**
	 * Has the same column layout as OPTIONAL_TAB.
	 */
	public final static String CHICANG_TAB = "t_chicang";
	public final static String CONTRAST_TAB = "t_contrast";
	
	public static final String EARLY_TAB = "t_early";
	
	/**
	 * onUpgrade runs DDL only when starting from 6 or 7; any other starting version leaves the
	 * schema unchanged.
	 */
	private final static int DBVERSION = 8;
	private final static String DATA_BASE_NAME = "OptionalShare.db";

	/**
	 * The key column here is "id", not "_id", as in the contrast table.
	 */
	private final static String CREATE_HISTORY_DB = "create table " + HISTORY_TAB
			+ "(id integer primary key autoincrement," + "_stock_name Text,"
			+ "_stock_market Text," + "_rong_type Text," + "_stock_code Text,"
			 + "_stock_type Text" + ")";
	
	
	/**
	 * The leading tab is only whitespace in SQL, so the key column is named _id.
	 */
	private static final String CREATE_OPTIONAL_DB = 
			"create table " + OPTIONAL_TAB + "(" + "\t_id"
			+ " integer primary key autoincrement," + "_stock_name Text,"
			+ "_stock_market Text," + "_stock_code Text,"
			+ "_stock_now REAL," + "_stock_change_ratio REAL,"
			+ "_stock_sort integer," + "_stock_type Text,"
			+ "_stock_open REAL," + "_stock_change_value REAL,"
			+ "_user_id Text," + "_stock_total_value REAL,"
			+ "_stock_suspend integer," + "_stock_clicked_count integer,"
			+ "_optional_group_name Text," + "_optional_group_type integer,"
			+ "_rong_type Text,"+ "_is_eary Text," + "_optional_note Text" + ")";

	/**
	 * Column for column the same as CREATE_OPTIONAL_DB.
	 */
	private static final String CREATE_CHICANG_DB = 
			"create table " + CHICANG_TAB + "(" + "\t_id"
			+ " integer primary key autoincrement," + "_stock_name Text,"
			+ "_stock_market Text," + "_stock_code Text,"
			+ "_stock_now REAL," + "_stock_change_ratio REAL,"
			+ "_stock_sort integer," + "_stock_type Text,"
			+ "_stock_open REAL," + "_stock_change_value REAL,"
			+ "_user_id Text," + "_stock_total_value REAL,"
			+ "_stock_suspend integer," + "_stock_clicked_count integer,"
			+ "_optional_group_name Text," + "_optional_group_type integer,"
			+ "_rong_type Text,"+ "_is_eary Text," + "_optional_note Text" + ")";
	
	/**
	 * Same columns as the history table.
	 */
	private static final String CREATE_CONTREST_DB = 
			"create table " + CONTRAST_TAB + "(" + "id"
			+ " integer primary key autoincrement," + "_stock_name Text,"
			+ "_stock_market Text," + "_rong_type Text," + "_stock_code Text,"
			+ "_stock_type Text" + ")";
	
	/**
	 * Price and ratio thresholds are stored as Text rather than REAL.
	 */
	private final static String CREATE_WARLY_TAB = 
			"create table " + EARLY_TAB + "(" + "\t_id"
			+ " integer primary key autoincrement," + "_stock_name Text,"
			+ "_stock_market Text," + "_stock_code Text,"
			+ "_stock_type Text,"
			+ "_stock_sort integer," + "_price_up_to Text,"
			+ "_price_down_to Text," + "_ratio_up_to Text,"
			+ "_ratio_down_to Text," + "_user_id Text," + "_is_eary Text" 
			+ ")";
	
	public OptionalShareDBHelper(Context context) {
		super(context, DATA_BASE_NAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// None of the tables references another, so the order of these statements does not matter.
		db.execSQL(CREATE_HISTORY_DB);
		db.execSQL(CREATE_OPTIONAL_DB);
		db.execSQL(CREATE_CHICANG_DB);
		db.execSQL(CREATE_CONTREST_DB);
		db.execSQL(CREATE_WARLY_TAB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// From 6 to 7 only the contrast table is added; from 6 to 8 the contrast table is added,
		// then falls through to add early; from 7 to 8 only early is added.
		switch (oldVersion) {
		case 6:
			db.execSQL(CREATE_CONTREST_DB);
			if (newVersion == 7)
				break;
			// 继续升级到更高版本
		case 7:
			db.execSQL(CREATE_WARLY_TAB);
		default:
			break;
		}
	}

	/**
	 * Reads the whole t_optional table; the transaction is marked successful only if every row was
	 * read without a SQLException.
	 */
	private List<OptionalBean> getOptionalBeans(SQLiteDatabase db) {
		List<OptionalBean> osbList = new ArrayList<OptionalBean>();
		Cursor cursor = null;
		db.beginTransaction();
		try {

			// The query has no placeholders, so an empty argument array is passed.
			cursor = db.rawQuery("select * from t_optional",
					new String[] {});
			while (cursor.moveToNext()) {
				OptionalBean osb = new OptionalBean();
				osb.setMarket(cursor.getString(cursor
						.getColumnIndex("_stock_market")));
				osb.setName(cursor.getString(cursor
						.getColumnIndex("_stock_name")));
				osb.setCode(cursor.getString(cursor
						.getColumnIndex("_stock_code")));
				osb.setNow(cursor.getDouble(cursor
						.getColumnIndex("_stock_now")));
				osb.setChangeRatio(cursor.getDouble(cursor
						.getColumnIndex("_stock_change_ratio")));
				osb.setSort(cursor.getInt(cursor.getColumnIndex("_stock_sort")));
				// _stock_type is declared Text but read with getInt, so a numeric string such as
				// "1" becomes 1.
				osb.setType(cursor.getInt(cursor.getColumnIndex("_stock_type")));
				osb.setOpen(cursor
						.getDouble(cursor.getColumnIndex("_stock_open")));
				osb.setChangeValue(cursor.getDouble(cursor
						.getColumnIndex("_stock_change_value")));
				osb.setTotalValue(cursor
						.getDouble(cursor.getColumnIndex("_stock_total_value")));
				osb
						.setIsSuspend(cursor.getInt(cursor
								.getColumnIndex("_stock_suspend")));
				osb.setClickedCount(cursor.getInt(cursor
						.getColumnIndex("_stock_clicked_count")));
				osb.setUserId(cursor.getString(cursor
						.getColumnIndex("_user_id")));

				osb.setStockNote(cursor.getString(cursor
						.getColumnIndex("_optional_note")));
				osb.setIsrong(cursor.getString(cursor.getColumnIndex("_rong_type")));
				// Values that VerifyUtils.isEmptyStr flags become "0" before being stored on the
				// bean.
				String early=	cursor.getString(cursor.getColumnIndex("_is_eary"));
				if(VerifyUtils.isEmptyStr(early))
					early="0";
				osb.setIseray(early);
				osbList.add(osb);

			}
			db.setTransactionSuccessful();
			
		} catch (SQLException e) {

			// The error is only printed, and the rows collected before it are still returned.
			e.printStackTrace();
		} finally {
			// The cursor is closed before endTransaction so no query stays open when the
			// transaction ends.
			if (cursor != null)
				cursor.close();
			db.endTransaction();

		}
		return osbList;
	}

}
