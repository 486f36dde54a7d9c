/*
 * Persists ParamEcolm objects in the four-column ECOLM_PARAM_ECOLM table through greenDAO's
 * AbstractDao callbacks. createTable, Properties, both bindValues overloads and both readEntity
 * forms share the column order id, clefParamECOLM, param, actif, with statement indexes one higher
 * than cursor offsets. The actif flag is stored as an integer: it is written as 1 or 0 and read
 * back as true for any nonzero value.
 */
package com.brirelin.mobile.ecolm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ECOLM_PARAM_ECOLM".
 */
public class ParamEcolmDao extends AbstractDao<ParamEcolm, Long> {

    public static final String TABLENAME = "ECOLM_PARAM_ECOLM";

    /**
     * Properties of entity ParamEcolm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefParamECOLM = new Property(1, long.class, "clefParamECOLM", false, "CLEF_PARAM_ECOLM");
        public final static Property Param = new Property(2, String.class, "param", false, "PARAM");
        /**
         * Boolean in Java, but stored in the INTEGER column ACTIF.
         */
        public final static Property Actif = new Property(3, boolean.class, "actif", false, "ACTIF");
    }


    public ParamEcolmDao(DaoConfig config) {
        super(config);
    }
    
    public ParamEcolmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so param must be set before a row is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_PARAM_ECOLM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_PARAM_ECOLM\" INTEGER NOT NULL ," + // 1: clefParamECOLM
                "\"PARAM\" TEXT NOT NULL ," + // 2: param
                "\"ACTIF\" INTEGER NOT NULL );"); // 3: actif
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_PARAM_ECOLM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParamEcolm entity) {
        // Clearing resets all four parameters, so a missing id is inserted as NULL and SQLite
        // assigns the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefParamECOLM());
        stmt.bindString(3, entity.getParam());
        // For example, actif true binds 1L and false binds 0L.
        stmt.bindLong(4, entity.getActif() ? 1L: 0L);
    }

    /**
     * Uses the same mapping for Android's SQLiteStatement, and both overloads must stay alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ParamEcolm entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefParamECOLM());
        stmt.bindString(3, entity.getParam());
        stmt.bindLong(4, entity.getActif() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ParamEcolm readEntity(Cursor cursor, int offset) {
        // Every read is at offset plus the ordinal, so with offset 0 actif is read from column 3.
        ParamEcolm entity = new ParamEcolm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefParamECOLM
            cursor.getString(offset + 2), // param
            cursor.getShort(offset + 3) != 0 // actif
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ParamEcolm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefParamECOLM(cursor.getLong(offset + 1));
        entity.setParam(cursor.getString(offset + 2));
        // getShort(...) != 0 turns a stored 1 back into true and a stored 0 into false.
        entity.setActif(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ParamEcolm entity, long rowId) {
        // After an insert, the rowid SQLite chose becomes both the entity's id and the returned
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ParamEcolm entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ParamEcolm entity) {
        // Needs a non-null entity, and returns true once id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
