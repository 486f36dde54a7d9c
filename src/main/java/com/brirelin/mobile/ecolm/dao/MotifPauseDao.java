/*
 * Converts MotifPause objects to and from rows of the three-column ECOLM_MOTIF_PAUSE table through
 * greenDAO's AbstractDao hooks. A column's ordinal in Properties is its position in createTable
 * and in readEntity, and its bindValues index is that ordinal plus one. These places must
 * therefore be edited together with the entity.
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
 * DAO for table "ECOLM_MOTIF_PAUSE".
 */
public class MotifPauseDao extends AbstractDao<MotifPause, Long> {

    public static final String TABLENAME = "ECOLM_MOTIF_PAUSE";

    /**
     * Properties of entity MotifPause.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key and maps to _id, and ClefMotifPause and LibelleMotifPause
         * follow at ordinals 1 and 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefMotifPause = new Property(1, long.class, "clefMotifPause", false, "CLEF_MOTIF_PAUSE");
        public final static Property LibelleMotifPause = new Property(2, String.class, "libelleMotifPause", false, "LIBELLE_MOTIF_PAUSE");
    }


    public MotifPauseDao(DaoConfig config) {
        super(config);
    }
    
    public MotifPauseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, which turns a repeat call into a
        // no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is SQLite's rowid and is filled in automatically when
        // inserted as NULL. The other two columns refuse NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_MOTIF_PAUSE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_MOTIF_PAUSE\" INTEGER NOT NULL ," + // 1: clefMotifPause
                "\"LIBELLE_MOTIF_PAUSE\" TEXT NOT NULL );"); // 2: libelleMotifPause
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_MOTIF_PAUSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MotifPause entity) {
        // Clearing first makes parameter 1 NULL whenever the entity has no id, even if the
        // statement was used before.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefMotifPause());
        // libelleMotifPause must be non-null, because bindString does not accept null.
        stmt.bindString(3, entity.getLibelleMotifPause());
    }

    /**
     * Mirrors the overload above for Android's SQLiteStatement, and both must bind the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MotifPause entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefMotifPause());
        stmt.bindString(3, entity.getLibelleMotifPause());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MotifPause readEntity(Cursor cursor, int offset) {
        // Every cursor index is offset plus the ordinal, so with offset 0 clefMotifPause is read
        // from column 1 and the label from column 2.
        MotifPause entity = new MotifPause( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefMotifPause
            cursor.getString(offset + 2) // libelleMotifPause
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MotifPause entity, int offset) {
        // Reuses the given object instead of allocating a new one, and its column mapping must
        // match the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefMotifPause(cursor.getLong(offset + 1));
        entity.setLibelleMotifPause(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MotifPause entity, long rowId) {
        // Copies SQLite's new rowid into the entity after an insert and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MotifPause entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MotifPause entity) {
        // entity must not be null here, unlike in getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
