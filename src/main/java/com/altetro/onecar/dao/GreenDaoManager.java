/*
 * Opens the app database lazily, once, and keeps a single DaoSession that every caller shares.
 */
package com.altetro.onecar.dao;

import com.altetro.onecar.application.AppContext;
import com.altetro.onecar.utils.DaoUpdateHelper;

/**
 * Holds the one DaoSession of the app's local database, opened on first use through
 * DaoUpdateHelper (which keeps the rows across schema upgrades).
 */
public class GreenDaoManager {

    private static final String DB_NAME = "onecar.db";

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built manager to other
     * threads.
     */
    private static volatile GreenDaoManager instance;

    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        // getWritableDb may create or upgrade the database file, so the first getInstance call
        // does that disk work on the calling thread.
        DaoUpdateHelper helper = new DaoUpdateHelper(AppContext.getInstance(), DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
