/*
 * Caches one list per account in a single-table SQLite database whose file name the caller
 * supplies. insertCache serializes the list with Java serialization into a blob, and queryCache
 * reads it back. Writes for the same account replace the old row, and read or write failures are
 * printed and not thrown, so reads fall back to an empty list.
 */
package com.caldalor.gcs.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 按帐号缓存一个列表：数据库名由调用者给出，列表元素以 Java 序列化存成一行，同一帐号再次写入时覆盖。
 */
public class DataBaseProvider {

    /**
     * Schema version given to SQLiteOpenHelper; onCreate runs only when the database file does not
     * exist yet.
     */
    private static final int VERSION = 1;
    private static final String TABLE_NAME = "cache_tb";

    private final SQLiteOpenHelper mHelper;

    public DataBaseProvider(Context context, String name) {
        // The helper opens the file lazily, on the first getWritableDatabase or
        // getReadableDatabase call.
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // account is the primary key, so there is at most one row per account.
                db.execSQL("create table " + TABLE_NAME + "(account text primary key, data blob)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void insertCache(String account, List list) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copying into an ArrayList stores a serializable list whatever List type was passed;
            // every element must still be Serializable, or writeObject throws.
            out.writeObject(new ArrayList(list));
            out.close();
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("data", bytes.toByteArray());
            // CONFLICT_REPLACE overwrites the row of an existing account instead of failing.
            mHelper.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // Any failure, including a non-serializable element, is printed and leaves the stored
            // data unchanged.
            e.printStackTrace();
        }
    }

    /**
     * @return 该帐号缓存的列表，没有缓存或读取失败时为空列表
     */
    public List queryCache(String account) {
        Cursor cursor = null;
        try {
            cursor = mHelper.getReadableDatabase().query(TABLE_NAME, new String[]{"data"}, "account = ?",
                    new String[]{account}, null, null, null);
            // The primary key leaves at most one row, so only the first is read.
            if (cursor.moveToFirst()) {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
                try {
                    return (List) in.readObject();
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when there is no row or any step fails.
        return new ArrayList();
    }

    public void close() {
        mHelper.close();
    }
}
