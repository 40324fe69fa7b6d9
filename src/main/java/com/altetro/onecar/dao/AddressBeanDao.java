/*
 * Maps AddressBean objects to the ADDRESS_BEAN SQLite table for greenDAO. Properties assigns each
 * field an ordinal and a column name, and createTable builds the columns in that same order.
 * bindValues writes an entity into a prepared statement, and readEntity turns a cursor row back
 * into an entity. The shared rule is position: ordinal n is statement index n+1 and cursor column
 * offset+n, so adding or reordering a field means changing all of these together. The key is the
 * SQLite row id, written back to the entity after insert.
 */
package com.altetro.onecar.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.altetro.onecar.bean.dao.AddressBean;

/**
 * DAO for table "ADDRESS_BEAN" (greenDAO layout). Location reports kept while offline.
 */
public class AddressBeanDao extends AbstractDao<AddressBean, Long> {

    /**
     * createTable and dropTable spell the table name out again in their SQL text instead of using
     * this constant, so renaming means editing all three.
     */
    public static final String TABLENAME = "ADDRESS_BEAN";

    /**
     * Properties of entity AddressBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key (fourth argument true), and it maps to the "_id" column; the
         * other columns use upper-snake names derived from the field names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Speed = new Property(1, float.class, "speed", false, "SPEED");
        public final static Property UserCenterId = new Property(2, String.class, "userCenterId", false, "USER_CENTER_ID");
        public final static Property LoginName = new Property(3, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property DeviceType = new Property(5, short.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceModel = new Property(6, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceIMEI = new Property(7, String.class, "deviceIMEI", false, "DEVICE_IMEI");
        public final static Property LocationTime = new Property(8, String.class, "locationTime", false, "LOCATION_TIME");
        public final static Property Lat = new Property(9, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(10, double.class, "lng", false, "LNG");
        public final static Property Address = new Property(11, String.class, "address", false, "ADDRESS");
    }


    public AddressBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * The second constructor also ties this DAO to a DaoSession.
     */
    public AddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the row id, and an insert with NULL there
        // gets the next id. Primitive fields are NOT NULL, while String fields allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SPEED\" REAL NOT NULL ," + // 1: speed
                "\"USER_CENTER_ID\" TEXT," + // 2: userCenterId
                "\"LOGIN_NAME\" TEXT," + // 3: loginName
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 5: deviceType
                "\"DEVICE_MODEL\" TEXT," + // 6: deviceModel
                "\"DEVICE_IMEI\" TEXT," + // 7: deviceIMEI
                "\"LOCATION_TIME\" TEXT," + // 8: locationTime
                "\"LAT\" REAL NOT NULL ," + // 9: lat
                "\"LNG\" REAL NOT NULL ," + // 10: lng
                "\"ADDRESS\" TEXT );"); // 11: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBean entity) {
        // Clearing first makes every null field skipped below bind as NULL; otherwise a reused
        // statement would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so _id receives NULL and SQLite picks the key; a set id is
        // written as is. For example, a new record with a null id inserted into an empty table
        // gets row id 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Indexes are the ordinal plus one: speed has ordinal 1 and binds at 2, and address has
        // ordinal 11 and binds at 12.
        stmt.bindDouble(2, entity.getSpeed());

        String userCenterId = entity.getUserCenterId();
        if (userCenterId != null) {
            stmt.bindString(3, userCenterId);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(4, loginName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        // deviceType is a short widened to long for binding.
        stmt.bindLong(6, entity.getDeviceType());

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }

        String deviceIMEI = entity.getDeviceIMEI();
        if (deviceIMEI != null) {
            stmt.bindString(8, deviceIMEI);
        }

        String locationTime = entity.getLocationTime();
        if (locationTime != null) {
            stmt.bindString(9, locationTime);
        }
        // lat and lng bind without null checks because they are primitives and their columns are
        // NOT NULL.
        stmt.bindDouble(10, entity.getLat());
        stmt.bindDouble(11, entity.getLng());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; both
     * overloads must change together whenever a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getSpeed());

        String userCenterId = entity.getUserCenterId();
        if (userCenterId != null) {
            stmt.bindString(3, userCenterId);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(4, loginName);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
        stmt.bindLong(6, entity.getDeviceType());

        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(7, deviceModel);
        }

        String deviceIMEI = entity.getDeviceIMEI();
        if (deviceIMEI != null) {
            stmt.bindString(8, deviceIMEI);
        }

        String locationTime = entity.getLocationTime();
        if (locationTime != null) {
            stmt.bindString(9, locationTime);
        }
        stmt.bindDouble(10, entity.getLat());
        stmt.bindDouble(11, entity.getLng());

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(12, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0 and reads as null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through the all-field constructor, whose argument order matches the
        // column order. offset lets the row begin at a later cursor column. Nullable columns are
        // checked with isNull, while primitive columns are read directly.
        AddressBean entity = new AddressBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // speed
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userCenterId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userName
            cursor.getShort(offset + 5), // deviceType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceModel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceIMEI
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // locationTime
            cursor.getDouble(offset + 9), // lat
            cursor.getDouble(offset + 10), // lng
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // address
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressBean entity, int offset) {
        // Fills an existing entity in place with the same column-to-field mapping as the
        // constructor form, so both readEntity versions must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpeed(cursor.getFloat(offset + 1));
        entity.setUserCenterId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceType(cursor.getShort(offset + 5));
        entity.setDeviceModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceIMEI(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocationTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLat(cursor.getDouble(offset + 9));
        entity.setLng(cursor.getDouble(offset + 10));
        entity.setAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(AddressBean entity, long rowId) {
        // After insert, the new row id becomes the entity's id, so hasKey then returns true for
        // it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressBean entity) {
        // Returns null both for a null entity and for one not yet inserted, since that entity's id
        // is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddressBean entity) {
        // Reads entity directly, so unlike getKey it expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
