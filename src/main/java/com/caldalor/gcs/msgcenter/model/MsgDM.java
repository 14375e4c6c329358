package com.caldalor.gcs.msgcenter.model;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地数据库数据模型 - 消息盒子中的一条消息（表 msg_dm）。
 * Rows come from fn 680009 (parsed with Gson by field name) and are keyed by suid + "_" + instance_id.
 */
@Entity(nameInDb = "msg_dm", active = true)
public class MsgDM {

    @Id
    private String ids;
    private long instance_id;
    private int app_id;
    private int account_id;
    private int product_id;
    private int msg_type;
    private int sub_type;
    private String content;
    private String create_date;
    private String create_time;
    private String suid;
    // 本地存储的阅读状态，未阅读：false；已阅读：true
    private boolean if_read;

    /** Used to resolve relations */
    @Generated
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated
    private transient MsgDMDao myDao;

    @Generated
    public MsgDM(String ids, long instance_id, int app_id, int account_id, int product_id, int msg_type,
            int sub_type, String content, String create_date, String create_time, String suid, boolean if_read) {
        this.ids = ids;
        this.instance_id = instance_id;
        this.app_id = app_id;
        this.account_id = account_id;
        this.product_id = product_id;
        this.msg_type = msg_type;
        this.sub_type = sub_type;
        this.content = content;
        this.create_date = create_date;
        this.create_time = create_time;
        this.suid = suid;
        this.if_read = if_read;
    }

    @Generated
    public MsgDM() {
    }

    public String getIds() {
        return this.ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public long getInstance_id() {
        return this.instance_id;
    }

    public void setInstance_id(long instance_id) {
        this.instance_id = instance_id;
    }

    public int getApp_id() {
        return this.app_id;
    }

    public void setApp_id(int app_id) {
        this.app_id = app_id;
    }

    public int getAccount_id() {
        return this.account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public int getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getMsg_type() {
        return this.msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getSub_type() {
        return this.sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_date() {
        return this.create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSuid() {
        return this.suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public boolean getIf_read() {
        return this.if_read;
    }

    public void setIf_read(boolean if_read) {
        this.if_read = if_read;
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
        myDao = daoSession != null ? daoSession.getMsgDMDao() : null;
    }
}
