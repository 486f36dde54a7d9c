/*
 * Persists TypeHorodatage entities in the ECOLM_TYPE_HORODATAGE table for greenDAO's AbstractDao,
 * moving each entity between a prepared statement and a cursor row. Its three columns follow one
 * order shared by createTable, Properties ordinals, cursor offsets and bind positions (ordinal
 * plus one). The key field clefTypeHorodatage is a Java long, written with bindLong and read with
 * getLong, so no bits are lost either way.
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
 * DAO for table "ECOLM_TYPE_HORODATAGE".
 */
public class TypeHorodatageDao extends AbstractDao<TypeHorodatage, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_TYPE_HORODATAGE";

    /**
     * Properties of entity TypeHorodatage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefTypeHorodatage = new Property(1, long.class, "clefTypeHorodatage", false, "CLEF_TYPE_HORODATAGE");
        public final static Property Libelle = new Property(2, String.class, "libelle", false, "LIBELLE");
    }


    public TypeHorodatageDao(DaoConfig config) {
        super(config);
    }
    
    public TypeHorodatageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CLEF_TYPE_HORODATAGE is INTEGER, which SQLite stores in up to 8 bytes, so the full long
        // range fits.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_TYPE_HORODATAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_TYPE_HORODATAGE\" INTEGER NOT NULL ," + // 1: clefTypeHorodatage
                "\"LIBELLE\" TEXT NOT NULL );"); // 2: libelle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_TYPE_HORODATAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TypeHorodatage entity) {
        // Resets values left from an earlier use of this statement, so a null id below is sent as
        // NULL rather than a previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving position 1 unbound sends NULL, and SQLite then assigns the next row id because
        // _id is INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefTypeHorodatage());
        // bindString needs a non-null value, so libelle must be set before saving.
        stmt.bindString(3, entity.getLibelle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TypeHorodatage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefTypeHorodatage());
        stmt.bindString(3, entity.getLibelle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 3 the id comes from
        // column 3, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TypeHorodatage readEntity(Cursor cursor, int offset) {
        // getLong, not getInt, keeps key values above the int range intact.
        TypeHorodatage entity = new TypeHorodatage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefTypeHorodatage
            cursor.getString(offset + 2) // libelle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TypeHorodatage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefTypeHorodatage(cursor.getLong(offset + 1));
        entity.setLibelle(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TypeHorodatage entity, long rowId) {
        // The row id returned by the insert is the _id value, so a new row with row id 7 leaves
        // the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TypeHorodatage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TypeHorodatage entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
