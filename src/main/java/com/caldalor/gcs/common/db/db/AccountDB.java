/*
 * Creates and opens a SQLite database for cached accounts, version 1, holding one table.
 */
package com.caldalor.gcs.common.db.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 帐户缓存数据库
 *
 */
public class AccountDB extends SQLiteOpenHelper {
    public static String DB_NAME = "accountcache.db";
    public static String TABLE_NAME_ACCOUNT_CACHE = "accountcache_tb";

    private static final int VERSION = 1;

    public AccountDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, adding an autoincrement key plus
        // time, userName and userType columns.
        db.execSQL("create table " + TABLE_NAME_ACCOUNT_CACHE + "(_id integer primary key autoincrement, time long, userName text, userType text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
