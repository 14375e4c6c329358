/*
 * Stores logged-in account names per account type in one SQLite table, newest first, capped at a
 * given count per type. Each save deletes any earlier row for the same name and type, inserts a
 * fresh row with the current time, and trims the older rows, all in one transaction. Reads order
 * by time and then _id, both descending. Every method is synchronized and opens and closes the
 * database itself.
 */
package com.caldalor.gcs.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.caldalor.gcs.common.db.db.AccountDB;
import com.caldalor.gcs.common.entities.implementations.AccountCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 帐户缓存的读写：登录成功的资金账号按类型保存，最近登录的排在前面，每种类型最多保留 max 条。
 */
public class AccountDao {

    private final AccountDB mAccountDB;

    public AccountDao(@NonNull Context context) {
        // The application context is used, so the helper does not hold on to an activity.
        mAccountDB = new AccountDB(context.getApplicationContext());
    }

    /**
     * 保存（或刷新）一条帐户缓存，并删除同类型中超出 max 条的最旧记录
     */
    public synchronized void saveAccountCache(@NonNull AccountCache accountCache, int max) {
        SQLiteDatabase db = mAccountDB.getWritableDatabase();
        // Delete, insert and trim either all apply or none do.
        db.beginTransaction();
        try {
            // Removing the old row first makes a repeat login move to the front with the new time
            // instead of adding a duplicate.
            db.delete(AccountDB.TABLE_NAME_ACCOUNT_CACHE, "userName = ? and userType = ?",
                    new String[]{accountCache.userName, accountCache.userType});
            ContentValues values = new ContentValues();
            values.put("time", System.currentTimeMillis());
            values.put("userName", accountCache.userName);
            values.put("userType", accountCache.userType);
            db.insert(AccountDB.TABLE_NAME_ACCOUNT_CACHE, null, values);
            // Keeps the newest max rows of this type, ties on time broken by the higher _id; with
            // max 3 and four rows, the oldest is deleted. A max of 0 or less skips trimming.
            if (max > 0) {
                db.execSQL("delete from " + AccountDB.TABLE_NAME_ACCOUNT_CACHE
                                + " where userType = ? and _id not in (select _id from "
                                + AccountDB.TABLE_NAME_ACCOUNT_CACHE
                                + " where userType = ? order by time desc, _id desc limit ?)",
                        new Object[]{accountCache.userType, accountCache.userType, max});
            }
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back every change made above.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 获取某类型最近的帐户缓存，最近登录的在前，最多 max 条
     */
    @NonNull
    public synchronized List<AccountCache> getAccountCache(@NonNull String userType, int max) {
        List<AccountCache> result = new ArrayList<>();
        SQLiteDatabase db = mAccountDB.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(AccountDB.TABLE_NAME_ACCOUNT_CACHE, new String[]{"userName", "userType"},
                    "userType = ?", new String[]{userType}, null, null, "time desc, _id desc",
                    max > 0 ? String.valueOf(max) : null);
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: userName, then userType.
                result.add(new AccountCache(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return result;
    }

    /**
     * 删除一个帐号的缓存（所有类型）
     *
     * @return 删除的记录数
     */
    public synchronized int deleteAccount(@NonNull String account) {
        SQLiteDatabase db = mAccountDB.getWritableDatabase();
        try {
            // Removes the name under every type; returns 0 if it was not cached.
            return db.delete(AccountDB.TABLE_NAME_ACCOUNT_CACHE, "userName = ?", new String[]{account});
        } finally {
            db.close();
        }
    }
}
