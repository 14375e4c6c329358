/*
 * Gives callers one-shot cache reads and writes keyed by account. Each call opens a new
 * DataBaseProvider on the "tf_cache" store, does one operation and closes the provider before
 * returning.
 */
package com.caldalor.gcs.common.db.db;

import android.content.Context;

import com.caldalor.gcs.common.db.dao.DataBaseProvider;

import java.util.List;

public class DBLogic {

    /**
     * Context passed to every provider this class creates.
     */
    private Context context;

    public DBLogic(Context context) {
        this.context = context;
    }

    public void insertCache(String account, List user) {
        DataBaseProvider cp = new DataBaseProvider(context, "tf_cache");
        cp.insertCache(account, user);
        close(cp);
    }

    public void close(DataBaseProvider cp) {
        cp.close();
    }

    public List queryCache(String account) {
        DataBaseProvider cp = new DataBaseProvider(context, "tf_cache");
        // The query finishes before close is called, and the provider is never reused by a later
        // call.
        List list = cp.queryCache(account);
        close(cp);
        return list;
    }
}
