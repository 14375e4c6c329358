/*
 * Creates and versions the SQLite file that holds the title table. Each row keeps a name, a type,
 * a sort position, a summary and a selected flag stored as 0 or 1.
 */
package com.caldalor.gcs.info.edit.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class TitleSQLOpenHelper extends SQLiteOpenHelper {

    public TitleSQLOpenHelper(final Context context) {
        // The version passed here is what triggers onUpgrade when it changes.
        super(context, "titles.db", null, 1);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        String sql = "create table if not exists title(" +
                "id integer primary key autoincrement," +
                "name nvarchar(10)," +
                "type integer," +
                "sort integer," +
                "summary nvarchar(100)," +
                "selected tinyint" +
                ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Upgrading discards every stored title row and rebuilds an empty table.
        String sql = "drop table if exists title";
        db.execSQL(sql);
        onCreate(db);
    }
}
