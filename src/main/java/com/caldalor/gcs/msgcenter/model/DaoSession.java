/*
 * Builds one greenDAO session over a Database, giving each of the two DAOs (contacts and messages)
 * its own cloned DaoConfig with an identity scope of the requested type. The constructor clones
 * the shared configs, builds the DAOs with this session and registers them by entity class.
 * clear() empties both identity scopes, so later queries build fresh objects from the database
 * rather than reusing cached ones.
 */
package com.caldalor.gcs.msgcenter.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig publicContactDaoConfig;
    private final DaoConfig msgDMDaoConfig;

    private final PublicContactDao publicContactDao;
    private final MsgDMDao msgDMDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone before initIdentityScope so the scope belongs to this session's copy, not to the
        // config held in the shared map.
        publicContactDaoConfig = daoConfigMap.get(PublicContactDao.class).clone();
        publicContactDaoConfig.initIdentityScope(type);

        msgDMDaoConfig = daoConfigMap.get(MsgDMDao.class).clone();
        msgDMDaoConfig.initIdentityScope(type);

        publicContactDao = new PublicContactDao(publicContactDaoConfig, this);
        msgDMDao = new MsgDMDao(msgDMDaoConfig, this);

        // Registering by entity class lets the base session route its generic insert, load and
        // delete calls to the matching DAO.
        registerDao(PublicContact.class, publicContactDao);
        registerDao(MsgDM.class, msgDMDao);
    }
    
    public void clear() {
        publicContactDaoConfig.clearIdentityScope();
        msgDMDaoConfig.clearIdentityScope();
    }

    public PublicContactDao getPublicContactDao() {
        return publicContactDao;
    }

    public MsgDMDao getMsgDMDao() {
        return msgDMDao;
    }

}
