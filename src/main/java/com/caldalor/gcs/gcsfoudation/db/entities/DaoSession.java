/*
 * greenDAO session that owns one DAO per entity, Stock and HistoricalSearchStock, built from a
 * shared config map. Each config is cloned so this session gets its own identity scope, and both
 * DAOs are registered so the base session's generic entity calls route by class.
 */
package com.caldalor.gcs.gcsfoudation.db.entities;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig stockDaoConfig;
    private final DaoConfig historicalSearchStockDaoConfig;

    private final StockDao stockDao;
    private final HistoricalSearchStockDao historicalSearchStockDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<?
            extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold a config for each DAO class, or get returns null and clone throws;
        // cloning keeps identity caches apart from other sessions.
        stockDaoConfig = daoConfigMap.get(StockDao.class).clone();
        stockDaoConfig.initIdentityScope(type);

        historicalSearchStockDaoConfig = daoConfigMap.get(HistoricalSearchStockDao.class).clone();
        historicalSearchStockDaoConfig.initIdentityScope(type);

        stockDao = new StockDao(stockDaoConfig, this);
        historicalSearchStockDao = new HistoricalSearchStockDao(historicalSearchStockDaoConfig,
                this);

        registerDao(Stock.class, stockDao);
        registerDao(HistoricalSearchStock.class, historicalSearchStockDao);
    }

    /**
     * Empties both identity caches so later loads build fresh objects; database rows are
     * untouched.
     */
    public void clear() {
        stockDaoConfig.clearIdentityScope();
        historicalSearchStockDaoConfig.clearIdentityScope();
    }

    public StockDao getStockDao() {
        return stockDao;
    }

    public HistoricalSearchStockDao getHistoricalSearchStockDao() {
        return historicalSearchStockDao;
    }

}
