/*
 * Keeps one cached greenDAO session on sp_sdk.db and answers account queries through it.
 * getDaoSession takes the application context of MasterAPI's current Activity, so an Activity must
 * be set before any call, and every other method goes through getDaoSession.
 */
package com.sp.sdk.utils;

import android.content.Context;

import com.sp.sdk.core.MasterAPI;
import com.sp.sdk.dao.AccountDao;
import com.sp.sdk.dao.DaoMaster;
import com.sp.sdk.dao.DaoSession;
import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.AntiAddiction;

import java.util.List;

/**
 * 本机账号数据库
 */
public class CommonUtil {
    private static DaoSession mDaoSession;
    private static Context mDbContext;

    /**
     * 数据库随当前应用打开, 应用换了就重新打开
     */
    public static DaoSession getDaoSession() {
        Context context = MasterAPI.getInstance().getActivity().getApplicationContext();
        // Contexts are compared by reference: a different application context opens a new
        // DevOpenHelper and a new session.
        if (mDaoSession == null || mDbContext != context) {
            mDbContext = context;
            mDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "sp_sdk.db").getWritableDb()).newSession();
        }
        return mDaoSession;
    }

    /**
     * 该游戏保存过的全部账号, 最近登录的在前
     */
    public static List<Account> getGameAllAccount(int gameId) {
        return getDaoSession().getAccountDao().queryBuilder()
                .where(AccountDao.Properties.GameId.eq(gameId))
                .orderDesc(AccountDao.Properties.LoginTime).list();
    }

    public static Account getLoginAccount(String username) {
        return username == null ? null : getDaoSession().getAccountDao().load(username);
    }

    public static void saveLoginAccount(Context context, String username, String password, int gameId) {
        // The username is the key, so saving an existing name overwrites its password, game id and
        // time, which moves it to the front of getGameAllAccount.
        getDaoSession().getAccountDao().insertOrReplace(new Account(username, password, gameId, System.currentTimeMillis()));
    }

    public static AntiAddiction getAntiAddiction(String username) {
        return getDaoSession().getAntiAddictionDao().load(username);
    }
}
