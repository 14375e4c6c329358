package com.caldalor.gcs.msgcenter.dao;

import android.content.Context;

import com.caldalor.gcs.msgcenter.model.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the message center database (tables msg_dm and public_contact). Used only by MsgDbOperator,
 * on its DB thread.
 */
public class MsgDbOpenHelper extends DaoMaster.OpenHelper {

    public static final String DB_NAME = "msg_center.db";

    public MsgDbOpenHelper(Context context) {
        super(context, DB_NAME);
    }

    /**
     * Keeps the stored messages: tables that a newer schema adds are created, existing ones stay.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
