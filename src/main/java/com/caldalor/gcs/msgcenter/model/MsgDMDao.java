/*
 * Maps MsgDM entities to the msg_dm SQLite table for greenDAO. Properties lists the twelve columns
 * by ordinal, createTable and dropTable manage the schema, bindValues writes an entity into
 * statement parameters, and the readEntity methods rebuild one from a cursor. The Property
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets must
 * all agree, so changing one means changing the others. The primary key is the text column IDS,
 * which the entity supplies rather than the database, so updateKeyAfterInsert just returns it.
 */
package com.caldalor.gcs.msgcenter.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "msg_dm".
*/
public class MsgDMDao extends AbstractDao<MsgDM, String> {

    public static final String TABLENAME = "msg_dm";

    /**
     * Properties of entity MsgDM.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ids is the only property flagged as primary key (fourth argument); its String type
         * matches the DAO's key type.
         */
        public final static Property Ids = new Property(0, String.class, "ids", true, "IDS");
        public final static Property Instance_id = new Property(1, long.class, "instance_id", false, "INSTANCE_ID");
        public final static Property App_id = new Property(2, int.class, "app_id", false, "APP_ID");
        public final static Property Account_id = new Property(3, int.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Product_id = new Property(4, int.class, "product_id", false, "PRODUCT_ID");
        public final static Property Msg_type = new Property(5, int.class, "msg_type", false, "MSG_TYPE");
        public final static Property Sub_type = new Property(6, int.class, "sub_type", false, "SUB_TYPE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Create_date = new Property(8, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Create_time = new Property(9, String.class, "create_time", false, "CREATE_TIME");
        public final static Property Suid = new Property(10, String.class, "suid", false, "SUID");
        // 本地存储的阅读状态，未阅读：false；已阅读：true
        public final static Property If_read = new Property(11, boolean.class, "if_read", false, "IF_READ");
    }

    /**
     * Null when built with the config-only constructor; attachEntity then passes null to each
     * entity.
     */
    private DaoSession daoSession;


    public MsgDMDao(DaoConfig config) {
        super(config);
    }
    
    public MsgDMDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "msg_dm" (...), so
        // calling it on an existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to INTEGER NOT NULL columns and String fields to nullable TEXT,
        // matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"msg_dm\" (" + //
                "\"IDS\" TEXT PRIMARY KEY NOT NULL ," + // 0: ids
                "\"INSTANCE_ID\" INTEGER NOT NULL ," + // 1: instance_id
                "\"APP_ID\" INTEGER NOT NULL ," + // 2: app_id
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 3: account_id
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 4: product_id
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 5: msg_type
                "\"SUB_TYPE\" INTEGER NOT NULL ," + // 6: sub_type
                "\"CONTENT\" TEXT," + // 7: content
                "\"CREATE_DATE\" TEXT," + // 8: create_date
                "\"CREATE_TIME\" TEXT," + // 9: create_time
                "\"SUID\" TEXT," + // 10: suid
                "\"IF_READ\" INTEGER NOT NULL );"); // 11: if_read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"msg_dm\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgDM entity) {
        // The statement is reused; a null string field skips its bind, so without clearing, that
        // parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null ids leaves parameter 1 NULL, which the NOT NULL primary key column does not
        // accept.
        String ids = entity.getIds();
        if (ids != null) {
            stmt.bindString(1, ids);
        }
        // Bind indexes are the Property ordinal plus one, e.g. instance_id at ordinal 1 binds to
        // parameter 2.
        stmt.bindLong(2, entity.getInstance_id());
        stmt.bindLong(3, entity.getApp_id());
        stmt.bindLong(4, entity.getAccount_id());
        stmt.bindLong(5, entity.getProduct_id());
        stmt.bindLong(6, entity.getMsg_type());
        stmt.bindLong(7, entity.getSub_type());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(9, create_date);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String suid = entity.getSuid();
        if (suid != null) {
            stmt.bindString(11, suid);
        }
        // The boolean is stored as 1 or 0 in the INTEGER column; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(12, entity.getIf_read() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgDM entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; edits
        // to one must be mirrored in the other.
        stmt.clearBindings();
 
        String ids = entity.getIds();
        if (ids != null) {
            stmt.bindString(1, ids);
        }
        stmt.bindLong(2, entity.getInstance_id());
        stmt.bindLong(3, entity.getApp_id());
        stmt.bindLong(4, entity.getAccount_id());
        stmt.bindLong(5, entity.getProduct_id());
        stmt.bindLong(6, entity.getMsg_type());
        stmt.bindLong(7, entity.getSub_type());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(9, create_date);
        }
 
        String create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindString(10, create_time);
        }
 
        String suid = entity.getSuid();
        if (suid != null) {
            stmt.bindString(11, suid);
        }
        stmt.bindLong(12, entity.getIf_read() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(MsgDM entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can reach other DAOs through it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MsgDM readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so a new column must be added here in its
        // ordinal position.
        MsgDM entity = new MsgDM( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ids
            cursor.getLong(offset + 1), // instance_id
            cursor.getInt(offset + 2), // app_id
            cursor.getInt(offset + 3), // account_id
            cursor.getInt(offset + 4), // product_id
            cursor.getInt(offset + 5), // msg_type
            cursor.getInt(offset + 6), // sub_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // create_date
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // create_time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // suid
            cursor.getShort(offset + 11) != 0 // if_read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgDM entity, int offset) {
        // Refills an existing object in place, e.g. when an entity already held in the identity
        // scope is refreshed from the database.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setInstance_id(cursor.getLong(offset + 1));
        entity.setApp_id(cursor.getInt(offset + 2));
        entity.setAccount_id(cursor.getInt(offset + 3));
        entity.setProduct_id(cursor.getInt(offset + 4));
        entity.setMsg_type(cursor.getInt(offset + 5));
        entity.setSub_type(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreate_date(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSuid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIf_read(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(MsgDM entity, long rowId) {
        // rowId is ignored: the key is the caller-supplied text IDS, not the SQLite row id.
        return entity.getIds();
    }
    
    @Override
    public String getKey(MsgDM entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgDM entity) {
        // Unlike getKey, this reads the entity directly and expects it to be non-null.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing entity objects to be updated and refreshed through the
        // in-place readEntity.
        return true;
    }
    
}
