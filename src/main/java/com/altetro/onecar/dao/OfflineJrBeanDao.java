/*
 * Maps OfflineJrBean to an eight-column table. The five text fields are bound only when non-null,
 * while hasShow and isEncryption are always written as 0 or 1 into NOT NULL columns. Reading
 * builds a bean straight from the columns, so the detail text comes back as stored. Refreshing an
 * existing bean differs: the detail text is passed through getDecryptDetailInfo of a temporary
 * bean and then handed to the target's setter. The generated row id is copied into the entity
 * after insert.
 */
package com.altetro.onecar.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.altetro.onecar.bean.dao.OfflineJrBean;

/**
 * DAO for table "OFFLINE_JR_BEAN" (greenDAO layout).
 * orderDetailInfo is stored as the bean holds it (ciphertext when isEncryption is set).
 */
public class OfflineJrBeanDao extends AbstractDao<OfflineJrBean, Long> {

    public static final String TABLENAME = "OFFLINE_JR_BEAN";

    /**
     * Properties of entity OfflineJrBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match createTable and the bind and read indices (ordinal+1 for
         * binding, offset+ordinal for reading).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property OrderDetailInfo = new Property(3, String.class, "orderDetailInfo", false, "ORDER_DETAIL_INFO");
        public final static Property OrderItemInfo = new Property(4, String.class, "orderItemInfo", false, "ORDER_ITEM_INFO");
        public final static Property DownloadFile = new Property(5, String.class, "downloadFile", false, "DOWNLOAD_FILE");
        /**
         * This is a primitive boolean because the column is NOT NULL and holds 0 or 1.
         */
        public final static Property HasShow = new Property(6, boolean.class, "hasShow", false, "HAS_SHOW");
        public final static Property IsEncryption = new Property(7, boolean.class, "isEncryption", false, "IS_ENCRYPTION");
    }


    public OfflineJrBeanDao(DaoConfig config) {
        super(config);
    }

    public OfflineJrBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the two flags are NOT NULL. Every text column may hold NULL, and SQLite fills _id
        // when it is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_JR_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ORDER_ID\" TEXT," + // 2: orderId
                "\"ORDER_DETAIL_INFO\" TEXT," + // 3: orderDetailInfo
                "\"ORDER_ITEM_INFO\" TEXT," + // 4: orderItemInfo
                "\"DOWNLOAD_FILE\" TEXT," + // 5: downloadFile
                "\"HAS_SHOW\" INTEGER NOT NULL ," + // 6: hasShow
                "\"IS_ENCRYPTION\" INTEGER NOT NULL );"); // 7: isEncryption
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_JR_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineJrBean entity) {
        // Clearing drops the previous entity's values, so unbound text fields are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }

        // Bound as the bean returns it, with no encryption step in this DAO.
        String orderDetailInfo = entity.getOrderDetailInfo();
        if (orderDetailInfo != null) {
            stmt.bindString(4, orderDetailInfo);
        }

        String orderItemInfo = entity.getOrderItemInfo();
        if (orderItemInfo != null) {
            stmt.bindString(5, orderItemInfo);
        }

        String downloadFile = entity.getDownloadFile();
        if (downloadFile != null) {
            stmt.bindString(6, downloadFile);
        }
        // Booleans become 1 or 0 and are always bound, so the NOT NULL columns never get NULL.
        stmt.bindLong(7, entity.getHasShow() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsEncryption() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineJrBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }

        String orderDetailInfo = entity.getOrderDetailInfo();
        if (orderDetailInfo != null) {
            stmt.bindString(4, orderDetailInfo);
        }

        String orderItemInfo = entity.getOrderItemInfo();
        if (orderItemInfo != null) {
            stmt.bindString(5, orderItemInfo);
        }

        String downloadFile = entity.getDownloadFile();
        if (downloadFile != null) {
            stmt.bindString(6, downloadFile);
        }
        stmt.bindLong(7, entity.getHasShow() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsEncryption() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives in the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OfflineJrBean readEntity(Cursor cursor, int offset) {
        // Builds a bean straight from the row, so orderDetailInfo holds the stored text unchanged.
        OfflineJrBean entity = new OfflineJrBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderDetailInfo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orderItemInfo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downloadFile
            cursor.getShort(offset + 6) != 0, // hasShow
            cursor.getShort(offset + 7) != 0 // isEncryption
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineJrBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The flag is copied before the detail text, so the target already carries the stored
        // isEncryption when setOrderDetailInfo runs.
        entity.setIsEncryption(cursor.getShort(offset + 7) != 0);
        // setOrderDetailInfo encrypts what it is given, so it gets the stored text in plain form
        OfflineJrBean stored = readEntity(cursor, offset);
        if (stored.getOrderDetailInfo() != null) {
            entity.setOrderDetailInfo(stored.getDecryptDetailInfo());
        }
        entity.setOrderItemInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadFile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHasShow(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(OfflineJrBean entity, long rowId) {
        // Copies the SQLite row id into the entity, so later updates and deletes address the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OfflineJrBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineJrBean entity) {
        // An entity whose id is still null counts as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh, and refresh goes through the in-place readEntity with its
        // decryption step.
        return true;
    }

}
