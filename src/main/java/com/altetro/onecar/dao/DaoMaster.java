/*
 * Ties greenDAO to the three entity tables: the static helpers create or drop all of them on a
 * given Database, the constructor registers each DAO class so the base class builds one config per
 * table, and newSession turns those configs into a DaoSession. OpenHelper runs the table creation
 * when Android makes a new database file.
 */
package com.altetro.onecar.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the base class and the open helper, which compares it with the version stored
     * in the file to decide between onCreate and onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressBeanDao.createTable(db, ifNotExists);
        NetworkOfflineBeanDao.createTable(db, ifNotExists);
        OfflineJrBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AddressBeanDao.dropTable(db, ifExists);
        NetworkOfflineBeanDao.dropTable(db, ifExists);
        OfflineJrBeanDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressBeanDao.class);
        registerDaoClass(NetworkOfflineBeanDao.class);
        registerDaoClass(OfflineJrBeanDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so two loads of the same key in one
        // session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate only runs on a database that has no tables
            // yet, and any table already present makes the CREATE fail.
            createAllTables(db, false);
        }
    }

}
