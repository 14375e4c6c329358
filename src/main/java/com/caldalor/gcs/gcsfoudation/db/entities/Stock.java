/*
 * Row of a stock table kept by greenDAO and also mapped by Gson. An instance comes from JSON, from
 * a server property list in one of two layouts chosen by list length, or from all eight fields
 * given directly. Once greenDAO calls __setDaoSession, the delete, refresh and update helpers
 * forward to the session's StockDao; before that they throw DaoException.
 */
package com.caldalor.gcs.gcsfoudation.db.entities;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 股票信息实体类, 用于GreenDao ORM对象
 */
public class Stock {


    /**
     * 可用的股票状态类型
     */
    public static final List<Integer>   AVAILABLE_STATES;
    /**
     * Six numeric ids separated by colons, kept as one string.
     */
    public static final String          FIELD_IDS;
    /**
     * Date format pattern giving eight digits: four for the year, two for the month, two for the
     * day.
     */
    public static final String          LAST_REQUEST_DATE_PATTERN;

    static {
        // Holds the Integer values 1 and 2, in that order.
        AVAILABLE_STATES = new ArrayList<>();
        AVAILABLE_STATES.add(1);
        AVAILABLE_STATES.add(2);

        FIELD_IDS = "24:22:28:21:48:23";
        LAST_REQUEST_DATE_PATTERN = "yyyyMMdd";
    }


    @SerializedName("market")
    public String marketCode;

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("pyname")
    public String pyName;

    @SerializedName("stktype")
    public String type;

    @SerializedName("state")
    public String state;

    @SerializedName("marginTradMark")
    public String marginTradingFlag;

    /**
     * Stored as given by constructors or setters; nothing here checks its format.
     */
    @SerializedName("lastRequestDate")
    public String lastRequestDate;
    /**
     * Set only through __setDaoSession and null until then; transient, so neither Gson nor Java
     * serialization touches it.
     */
    private transient DaoSession daoSession;
    private transient StockDao myDao;

    public Stock() {
    }

    /**
     * @param properties      股票属性.
     *                        [30006] 主推推送数据的properties列表下标如下
     *                        [0] 股票代码
     *                        [1] 股票名
     *                        [2] 拼音属性
     *                        [3] 类型
     *                        [4] 状态标志
     *                        [5] 交易所编码
     *                        [22003] 股票列表的properties列表下标如下
     *                        [5] 股票代码
     *                        [1] 拼音属性
     *                        [2] 股票名
     *                        [3] 交易所编码
     *                        [4] 类型
     *                        [6] 状态标志
     * @param lastRequestDate 上次请求的时间
     * @throws ParseAsStockException 解析为股票信息时发生错误
     */
    public Stock(@NonNull List<Object> properties, @NonNull String lastRequestDate) throws
            ParseAsStockException {
        // List length picks the layout: 6 elements for one server message, 7 for the other; index
        // 0 of the 7-element layout is never read.
        if (6 == properties.size()) {
            try {
                this.code = (String) properties.get(0);
                this.name = (String) properties.get(1);
                this.pyName = (String) properties.get(2);
                // The type element must unbox as a Double: 2.0 rounds to 2L and becomes "2", 2.6
                // becomes "3". An Integer or String there throws ClassCastException, rethrown
                // below; a null throws NullPointerException, which is not caught.
                this.type = String.valueOf(Math.round((double) properties.get(3)));
                this.state = (String) properties.get(4);
                this.marketCode = (String) properties.get(5);
                // Neither branch reads a margin-trading value from the list, so it is set to "0".
                this.marginTradingFlag = "0";
                this.lastRequestDate = lastRequestDate;
            } catch (ClassCastException e) {
                throw new ParseAsStockException("properties参数解析错误", e);
            }
        } else if (7 == properties.size()) {
            try {
                this.code = (String) properties.get(5);
                this.name = (String) properties.get(2);
                this.pyName = (String) properties.get(1);
                // Same rounding rule as the 6-element branch, applied to index 4.
                this.type = String.valueOf(Math.round((double) properties.get(4)));
                this.state = (String) properties.get(6);
                this.marketCode = (String) properties.get(3);
                this.marginTradingFlag = "0";
                this.lastRequestDate = lastRequestDate;
            } catch (ClassCastException e) {
                throw new ParseAsStockException("properties参数解析错误", e);
            }
        } else {
            // Empty lists and every length other than 6 or 7 fail here before any field is set.
            throw new ParseAsStockException("properties参数长度只能为6(30006接口)或者7(22003)");
        }
    }

    /**
     * Assigns all eight fields as given, with no checks or defaults; nulls are kept.
     */
    public Stock(String code, String name, String pyName, String type, String state, String marketCode,
                 String marginTradingFlag, String lastRequestDate) {
        this.code = code;
        this.name = name;
        this.pyName = pyName;
        this.type = type;
        this.state = state;
        this.marketCode = marketCode;
        this.marginTradingFlag = marginTradingFlag;
        this.lastRequestDate = lastRequestDate;
    }


    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPyName() {
        return this.pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMarketCode() {
        return this.marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getLastRequestDate() {
        return lastRequestDate;
    }

    public void setLastRequestDate(String lastRequestDate) {
        this.lastRequestDate = lastRequestDate;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Objects made by the constructors stay detached until __setDaoSession supplies a session,
        // so this throws for them.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getMarginTradingFlag() {
        return this.marginTradingFlag;
    }

    public void setMarginTradingFlag(String marginTradingFlag) {
        this.marginTradingFlag = marginTradingFlag;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity: myDao becomes null and the delete, refresh and
        // update helpers throw again.
        myDao = daoSession != null ? daoSession.getStockDao() : null;
    }

}
