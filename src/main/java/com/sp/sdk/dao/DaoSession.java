/*
 * Holds one AccountDao and one AntiAddictionDao bound to a shared database, each with its own copy
 * of the config registered in DaoMaster.
 */
package com.sp.sdk.dao;

import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.AntiAddiction;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig antiAddictionDaoConfig;

    private final AccountDao accountDao;
    private final AntiAddictionDao antiAddictionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so cached entities are not shared
        // with other sessions; a DAO class missing from the map throws NullPointerException here.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        antiAddictionDaoConfig = daoConfigMap.get(AntiAddictionDao.class).clone();
        antiAddictionDaoConfig.initIdentityScope(type);

        accountDao = new AccountDao(accountDaoConfig, this);
        antiAddictionDao = new AntiAddictionDao(antiAddictionDaoConfig, this);

        // Registering by entity class lets the base session's generic insert, update and load
        // calls find the matching DAO.
        registerDao(Account.class, accountDao);
        registerDao(AntiAddiction.class, antiAddictionDao);
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public AntiAddictionDao getAntiAddictionDao() {
        return antiAddictionDao;
    }
}
