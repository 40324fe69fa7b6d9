/*
 * Opens the greenDAO database and, when SQLite reports a higher schema version, migrates the
 * existing tables. On upgrade it first runs the parent's handling. It then lets MigrationHelper
 * drop and recreate the tables through DaoMaster while carrying over rows for the three listed
 * entity DAOs.
 */
package com.altetro.onecar.utils;

import android.content.Context;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.altetro.onecar.dao.AddressBeanDao;
import com.altetro.onecar.dao.DaoMaster;
import com.altetro.onecar.dao.NetworkOfflineBeanDao;
import com.altetro.onecar.dao.OfflineJrBeanDao;

import org.greenrobot.greendao.database.Database;

public class DaoUpdateHelper extends DaoMaster.OpenHelper {
    public DaoUpdateHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Only the DAO classes passed at the end get their rows carried across, so a new entity
        // table needs its DAO added to that list.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, AddressBeanDao.class, OfflineJrBeanDao.class, NetworkOfflineBeanDao.class);//添加相关表格对象
    }
}
