/*
 * Defines a SQLite open helper for "ListCache.db" with the single table t_cache, whose columns
 * besides the autoincrement _id are all Text. onCreate runs the DDL, and any version change drops
 * the table and rebuilds it, discarding cached rows.
 */
package aqf.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存Sql工具
 * 
 * 
 */
public class ListCacheDBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value makes onUpgrade wipe and recreate t_cache.
	 */
	private final static int DBVERSION = 1;
	private final static String DATA_BASE_NAME = "ListCache.db";

	private final static String CREATE_CACHE_DB = 
			"create table t_cache("
			+ "_id integer primary key autoincrement," 
			+ "_name Text," 
			+ "_code Text,"
			+ "_market Text," 
			+ "_type Text,"
			+ "_cache1 Text,"
			+ "_cache2 Text," 
			+ "_cache3 Text,"
			+ "_cache4 Text,"
			+ "_selecttype Text,"
			+ "_groupindex Text,"
			+ "_updatedate Text,"
			+ "_updatetime Text "  + 
			") ";

	public ListCacheDBHelper(Context context) {
		super(context, DATA_BASE_NAME, null, DBVERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(CREATE_CACHE_DB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// 升级时删除原缓存表并重建
			db.execSQL("drop table if exists t_cache");
			// Reuses onCreate so the rebuilt table matches a fresh install.
			onCreate(db);		
	}

}
