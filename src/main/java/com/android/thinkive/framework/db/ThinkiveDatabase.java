/*
 * Keeps string values under string keys in one SQLite table, through a single process-wide helper.
 * A write replaces any row with the same key, and a read returns null when no row matches. Every
 * method synchronizes on the helper, so calls from different threads run one at a time.
 */
package com.android.thinkive.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 框架数据库：一张键值表（map_data），供 DatabaseStorage 持久保存数据。
 */
public class ThinkiveDatabase extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "thinkive.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_MAP_DATA = "map_data";
    private static final String COLUMN_KEY = "data_key";
    private static final String COLUMN_VALUE = "data_value";

    /**
     * Built once from the application context by getInstance; contexts passed later are ignored.
     */
    private static ThinkiveDatabase sInstance;

    private ThinkiveDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized ThinkiveDatabase getInstance(Context context) {
        if (sInstance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            sInstance = new ThinkiveDatabase(appContext);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // data_key is the primary key, which makes a second insert for the same key conflict and
        // replace the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MAP_DATA + " (" + COLUMN_KEY
                + " TEXT PRIMARY KEY, " + COLUMN_VALUE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only reruns the IF NOT EXISTS create, so existing rows survive an upgrade.
        onCreate(db);
    }

    /**
     * Stores the value under the key, replacing an earlier one.
     */
    public synchronized void insertMapData(String key, String value) {
        if (key == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_KEY, key);
        values.put(COLUMN_VALUE, value);
        // CONFLICT_REPLACE removes the old row for the key and inserts the new one. A null value
        // is stored as SQL NULL and later reads back as null, the same as a missing key.
        getWritableDatabase().insertWithOnConflict(TABLE_MAP_DATA, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The value stored under the key, or null.
     */
    public synchronized String getMapData(String key) {
        if (key == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE_MAP_DATA, new String[]{COLUMN_VALUE},
                COLUMN_KEY + " = ?", new String[]{key}, null, null, null);
        try {
            // moveToFirst is false when no row matches; at most one row can match, since the key
            // is unique.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public synchronized void deleteMapData(String key) {
        if (key == null) {
            return;
        }
        getWritableDatabase().delete(TABLE_MAP_DATA, COLUMN_KEY + " = ?", new String[]{key});
    }

    public synchronized void deleteAllMapData() {
        // Removes every row but keeps the table.
        getWritableDatabase().delete(TABLE_MAP_DATA, null, null);
    }
}
