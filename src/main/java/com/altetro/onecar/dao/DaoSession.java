/*
 * Builds one DAO per table for a single session. Each DAO gets its own copy of the master's config
 * with the requested identity scope, and it is registered under its entity class so the base
 * session's generic entity methods can find it. Callers reach the DAOs through the getters, and
 * all of them share this session's database and caches.
 */
package com.altetro.onecar.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.altetro.onecar.bean.dao.AddressBean;
import com.altetro.onecar.bean.dao.NetworkOfflineBean;
import com.altetro.onecar.bean.dao.OfflineJrBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig addressBeanDaoConfig;
    private final DaoConfig networkOfflineBeanDaoConfig;
    private final DaoConfig offlineJrBeanDaoConfig;

    private final AddressBeanDao addressBeanDao;
    private final NetworkOfflineBeanDao networkOfflineBeanDao;
    private final OfflineJrBeanDao offlineJrBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope set here belongs to this session only, and
        // the master's map stays a template for later sessions. A DAO class not registered in
        // DaoMaster makes get return null, and this line then throws.
        addressBeanDaoConfig = daoConfigMap.get(AddressBeanDao.class).clone();
        addressBeanDaoConfig.initIdentityScope(type);

        networkOfflineBeanDaoConfig = daoConfigMap.get(NetworkOfflineBeanDao.class).clone();
        networkOfflineBeanDaoConfig.initIdentityScope(type);

        offlineJrBeanDaoConfig = daoConfigMap.get(OfflineJrBeanDao.class).clone();
        offlineJrBeanDaoConfig.initIdentityScope(type);

        // The configs must be ready before the DAOs are built, since each DAO takes its config at
        // construction.
        addressBeanDao = new AddressBeanDao(addressBeanDaoConfig, this);
        networkOfflineBeanDao = new NetworkOfflineBeanDao(networkOfflineBeanDaoConfig, this);
        offlineJrBeanDao = new OfflineJrBeanDao(offlineJrBeanDaoConfig, this);

        registerDao(AddressBean.class, addressBeanDao);
        registerDao(NetworkOfflineBean.class, networkOfflineBeanDao);
        registerDao(OfflineJrBean.class, offlineJrBeanDao);
    }

    public AddressBeanDao getAddressBeanDao() {
        return addressBeanDao;
    }

    public NetworkOfflineBeanDao getNetworkOfflineBeanDao() {
        return networkOfflineBeanDao;
    }

    public OfflineJrBeanDao getOfflineJrBeanDao() {
        return offlineJrBeanDao;
    }

}
