package com.caldalor.gcs.gcsfoudation.db.databaseopenhelpers;

import android.content.Context;

import com.caldalor.gcs.gcsfoudation.db.entities.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the stock database "stock.db" (the file {@code PathManager.getFileStocksDb()} names, which
 * StockManager may first copy from the assets). Tables are created only where missing, so a copied
 * database keeps its rows; a schema upgrade rebuilds the tables, and the code table is then
 * downloaded again.
 */
public class StockDataBaseOpenHelper extends DaoMaster.OpenHelper {

    public static final String DATABASE_NAME = "stock.db";

    public StockDataBaseOpenHelper(Context context) {
        super(context, DATABASE_NAME);
    }

    @Override
    public void onCreate(Database db) {
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
