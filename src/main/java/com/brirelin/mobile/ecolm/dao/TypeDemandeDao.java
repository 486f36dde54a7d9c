/*
 * Persists TypeDemande entities in the ECOLM_TYPE_DEMANDE table for greenDAO's AbstractDao.
 * bindValues writes an entity into a prepared statement, updateKeyAfterInsert records the new row
 * id, and readKey and readEntity rebuild entities from a cursor row. The four columns follow one
 * order shared by createTable, the Properties ordinals, cursor offsets and bind positions, which
 * are the ordinal plus one.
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
 * DAO for table "ECOLM_TYPE_DEMANDE".
 */
public class TypeDemandeDao extends AbstractDao<TypeDemande, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_TYPE_DEMANDE";

    /**
     * Properties of entity TypeDemande.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Both clefTypeDemande and clefService are int keys stored in INTEGER columns; Id alone is
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefTypeDemande = new Property(1, int.class, "clefTypeDemande", false, "CLEF_TYPE_DEMANDE");
        public final static Property ClefService = new Property(2, int.class, "clefService", false, "CLEF_SERVICE");
        public final static Property Libelle = new Property(3, String.class, "libelle", false, "LIBELLE");
    }


    public TypeDemandeDao(DaoConfig config) {
        super(config);
    }
    
    public TypeDemandeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_TYPE_DEMANDE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_TYPE_DEMANDE\" INTEGER NOT NULL ," + // 1: clefTypeDemande
                "\"CLEF_SERVICE\" INTEGER NOT NULL ," + // 2: clefService
                "\"LIBELLE\" TEXT NOT NULL );"); // 3: libelle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_TYPE_DEMANDE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TypeDemande entity) {
        // Resets values left from an earlier use of this statement, so a null id below is sent as
        // NULL rather than a previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving position 1 unbound sends NULL, and SQLite then assigns the next row id because
        // _id is INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefTypeDemande());
        stmt.bindLong(3, entity.getClefService());
        // bindString needs a non-null value, so libelle must be set before saving.
        stmt.bindString(4, entity.getLibelle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TypeDemande entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefTypeDemande());
        stmt.bindLong(3, entity.getClefService());
        stmt.bindString(4, entity.getLibelle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 3 the id comes from
        // column 3, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TypeDemande readEntity(Cursor cursor, int offset) {
        // Reads columns offset+1 to offset+3 in createTable order; swapping the two getInt calls
        // would silently exchange clefTypeDemande and clefService.
        TypeDemande entity = new TypeDemande( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefTypeDemande
            cursor.getInt(offset + 2), // clefService
            cursor.getString(offset + 3) // libelle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TypeDemande entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefTypeDemande(cursor.getInt(offset + 1));
        entity.setClefService(cursor.getInt(offset + 2));
        entity.setLibelle(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TypeDemande entity, long rowId) {
        // The row id returned by the insert is the _id value, so a new row with row id 7 leaves
        // the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TypeDemande entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TypeDemande entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
