package com.caldalor.gcs.msgcenter.model;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地数据库数据模型 - 公众号联系人（表 public_contact）。
 * Rows come from fn 680005 (parsed with Gson by field name) and are keyed by suid + "_" + account_id.
 * account_id is the msg_type of the messages that the account sends (1 system, 16 quote warning).
 */
@Entity(nameInDb = "public_contact", active = true)
public class PublicContact {

    @Id
    private String ids;
    private int account_id;
    private String account_desc;
    private String account_name;
    private String icon;
    private String if_notice;
    // 针对公众号的应用id字段
    private String app_id;
    private String suid;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient PublicContactDao myDao;

    @Generated
    public PublicContact(String ids, int account_id, String account_desc, String account_name, String icon,
            String if_notice, String app_id, String suid) {
        this.ids = ids;
        this.account_id = account_id;
        this.account_desc = account_desc;
        this.account_name = account_name;
        this.icon = icon;
        this.if_notice = if_notice;
        this.app_id = app_id;
        this.suid = suid;
    }

    @Generated
    public PublicContact() {
    }

    public String getIds() {
        return this.ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getAccount_id() {
        return this.account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getAccount_desc() {
        return this.account_desc;
    }

    public void setAccount_desc(String account_desc) {
        this.account_desc = account_desc;
    }

    public String getAccount_name() {
        return this.account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIf_notice() {
        return this.if_notice;
    }

    public void setIf_notice(String if_notice) {
        this.if_notice = if_notice;
    }

    public String getApp_id() {
        return this.app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getSuid() {
        return this.suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPublicContactDao() : null;
    }
}
