/*
 * Maps PublicContact entities to the public_contact SQLite table for greenDAO. Properties lists
 * the eight columns by ordinal, createTable and dropTable manage the schema, bindValues writes an
 * entity into statement parameters, and the readEntity methods rebuild one from a cursor. The
 * Property ordinals, column order, 1-based bind indexes and cursor offsets must stay aligned. The
 * key is the caller-supplied text column IDS, so updateKeyAfterInsert returns it unchanged. When
 * built through DaoSession, each attached entity gets the session.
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
 * DAO for table "public_contact".
 */
public class PublicContactDao extends AbstractDao<PublicContact, String> {

    public static final String TABLENAME = "public_contact";

    /**
     * Properties of entity PublicContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ids is the only primary-key property; its String type matches the DAO's key type.
         */
        public final static Property Ids = new Property(0, String.class, "ids", true, "IDS");
        public final static Property Account_id = new Property(1, int.class, "account_id", false, "ACCOUNT_ID");
        public final static Property Account_desc = new Property(2, String.class, "account_desc", false, "ACCOUNT_DESC");
        public final static Property Account_name = new Property(3, String.class, "account_name", false, "ACCOUNT_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        /**
         * if_notice is kept as free text here, not as a boolean column.
         */
        public final static Property If_notice = new Property(5, String.class, "if_notice", false, "IF_NOTICE");
        // 针对公众号的应用id字段
        public final static Property App_id = new Property(6, String.class, "app_id", false, "APP_ID");
        public final static Property Suid = new Property(7, String.class, "suid", false, "SUID");
    }

    /**
     * Null when built with the config-only constructor; attachEntity then passes null to each
     * entity.
     */
    private DaoSession daoSession;


    public PublicContactDao(DaoConfig config) {
        super(config);
    }

    public PublicContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "public_contact"
        // (...), so it does nothing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Apart from the key, account_id is the only NOT NULL column because it is the only
        // primitive field; all text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"public_contact\" (" + //
                "\"IDS\" TEXT PRIMARY KEY NOT NULL ," + // 0: ids
                "\"ACCOUNT_ID\" INTEGER NOT NULL ," + // 1: account_id
                "\"ACCOUNT_DESC\" TEXT," + // 2: account_desc
                "\"ACCOUNT_NAME\" TEXT," + // 3: account_name
                "\"ICON\" TEXT," + // 4: icon
                "\"IF_NOTICE\" TEXT," + // 5: if_notice
                "\"APP_ID\" TEXT," + // 6: app_id
                "\"SUID\" TEXT);"); // 7: suid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"public_contact\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PublicContact entity) {
        // The statement is reused; clearing makes every skipped null field bind as NULL rather
        // than keep the previous entity's value.
        stmt.clearBindings();

        // A null ids leaves parameter 1 NULL, which the NOT NULL primary key column does not
        // accept.
        String ids = entity.getIds();
        if (ids != null) {
            stmt.bindString(1, ids);
        }
        // Bind index is the Property ordinal plus one, so account_id at ordinal 1 goes to
        // parameter 2 and suid at 7 to parameter 8.
        stmt.bindLong(2, entity.getAccount_id());

        String account_desc = entity.getAccount_desc();
        if (account_desc != null) {
            stmt.bindString(3, account_desc);
        }

        String account_name = entity.getAccount_name();
        if (account_name != null) {
            stmt.bindString(4, account_name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String if_notice = entity.getIf_notice();
        if (if_notice != null) {
            stmt.bindString(6, if_notice);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(7, app_id);
        }

        String suid = entity.getSuid();
        if (suid != null) {
            stmt.bindString(8, suid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PublicContact entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();

        String ids = entity.getIds();
        if (ids != null) {
            stmt.bindString(1, ids);
        }
        stmt.bindLong(2, entity.getAccount_id());

        String account_desc = entity.getAccount_desc();
        if (account_desc != null) {
            stmt.bindString(3, account_desc);
        }

        String account_name = entity.getAccount_name();
        if (account_name != null) {
            stmt.bindString(4, account_name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String if_notice = entity.getIf_notice();
        if (if_notice != null) {
            stmt.bindString(6, if_notice);
        }

        String app_id = entity.getApp_id();
        if (app_id != null) {
            stmt.bindString(7, app_id);
        }

        String suid = entity.getSuid();
        if (suid != null) {
            stmt.bindString(8, suid);
        }
    }

    @Override
    protected final void attachEntity(PublicContact entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can reach other DAOs through it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so the key is its first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public PublicContact readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; each nullable TEXT column is checked with isNull so NULL
        // maps to null, not to a string.
        PublicContact entity = new PublicContact( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ids
                cursor.getInt(offset + 1), // account_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account_desc
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account_name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // if_notice
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // app_id
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // suid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PublicContact entity, int offset) {
        // Refills an existing object in place, e.g. when an entity already in the identity scope
        // is refreshed.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAccount_id(cursor.getInt(offset + 1));
        entity.setAccount_desc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccount_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIf_notice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApp_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSuid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(PublicContact entity, long rowId) {
        // rowId is ignored because the key is the text IDS set by the caller.
        return entity.getIds();
    }

    @Override
    public String getKey(PublicContact entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PublicContact entity) {
        // Unlike getKey, this reads the entity directly and expects it to be non-null.
        return entity.getIds() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows in-place update and refresh of existing entity objects.
        return true;
    }

}
