/*
 * Maps NetworkOfflineBean to a two-column SQLite table for greenDAO. The Properties ordinals fix
 * the column order, the bindValues pair writes an entity into statement slots ordinal+1, and the
 * readEntity pair reads columns offset+ordinal back. After an insert, the generated row id is
 * written back into the entity, and updates are allowed because the entity is marked updatable.
 */
package com.altetro.onecar.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.altetro.onecar.bean.dao.NetworkOfflineBean;

/**
 * DAO for table "NETWORK_OFFLINE_BEAN" (greenDAO layout). Log entries kept while offline.
 */
public class NetworkOfflineBeanDao extends AbstractDao<NetworkOfflineBean, Long> {

    public static final String TABLENAME = "NETWORK_OFFLINE_BEAN";

    /**
     * Properties of entity NetworkOfflineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, and the ordinals must match the column positions in
         * createTable and the indices used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RequestInfo = new Property(1, String.class, "requestInfo", false, "REQUEST_INFO");
    }


    public NetworkOfflineBeanDao(DaoConfig config) {
        super(config);
    }

    public NetworkOfflineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns the row id when the insert leaves it
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"NETWORK_OFFLINE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REQUEST_INFO\" TEXT );"); // 1: requestInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NETWORK_OFFLINE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetworkOfflineBean entity) {
        // Clearing first makes any null field go in as NULL, instead of a value left over from the
        // previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String requestInfo = entity.getRequestInfo();
        if (requestInfo != null) {
            stmt.bindString(2, requestInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetworkOfflineBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String requestInfo = entity.getRequestInfo();
        if (requestInfo != null) {
            stmt.bindString(2, requestInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so the key sits at
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NetworkOfflineBean readEntity(Cursor cursor, int offset) {
        NetworkOfflineBean entity = new NetworkOfflineBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // requestInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetworkOfflineBean entity, int offset) {
        // Fills an existing object in place, as used when refreshing an entity from its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRequestInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(NetworkOfflineBean entity, long rowId) {
        // rowId is the id SQLite assigned, and storing it lets a later update or delete find the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetworkOfflineBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NetworkOfflineBean entity) {
        // An entity with a null id counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update entities and refresh them through the in-place
        // readEntity.
        return true;
    }

}
