/*
 * Maps AssoMaterielLocMat objects to and from rows of ECOLM_ASSO_MATERIEL_LOC_MAT for greenDAO.
 * Properties, the CREATE TABLE columns, the bind indices (ordinal + 1) and the cursor offsets
 * (offset + ordinal) share one column order. Apart from _id, all five columns are NOT NULL, so the
 * id is the only value null-checked when binding or reading. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity.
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
 * DAO for table "ECOLM_ASSO_MATERIEL_LOC_MAT".
*/
public class AssoMaterielLocMatDao extends AbstractDao<AssoMaterielLocMat, Long> {

    public static final String TABLENAME = "ECOLM_ASSO_MATERIEL_LOC_MAT";

    /**
     * Properties of entity AssoMaterielLocMat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 follow the column order. The three keys are primitive long, so a key
         * that was never set is stored as 0, not NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefBon = new Property(1, long.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefLocMat = new Property(2, long.class, "clefLocMat", false, "CLEF_LOC_MAT");
        public final static Property ClefMateriel = new Property(3, long.class, "clefMateriel", false, "CLEF_MATERIEL");
        public final static Property NumParc = new Property(4, String.class, "numParc", false, "NUM_PARC");
        public final static Property Immatriculation = new Property(5, String.class, "immatriculation", false, "IMMATRICULATION");
    }


    public AssoMaterielLocMatDao(DaoConfig config) {
        super(config);
    }
    
    public AssoMaterielLocMatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a repeated call on an existing
        // table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_ASSO_MATERIEL_LOC_MAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 1: clefBon
                "\"CLEF_LOC_MAT\" INTEGER NOT NULL ," + // 2: clefLocMat
                "\"CLEF_MATERIEL\" INTEGER NOT NULL ," + // 3: clefMateriel
                "\"NUM_PARC\" TEXT NOT NULL ," + // 4: numParc
                "\"IMMATRICULATION\" TEXT NOT NULL );"); // 5: immatriculation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_ASSO_MATERIEL_LOC_MAT\"";
        db.execSQL(sql);
    }

    /**
     * Binds the six fields in column order. numParc and immatriculation are bound unchecked, so
     * both must be set before saving, matching their NOT NULL columns. A null id leaves _id
     * unbound, and SQLite then assigns the row id.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AssoMaterielLocMat entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefLocMat());
        stmt.bindLong(4, entity.getClefMateriel());
        stmt.bindString(5, entity.getNumParc());
        stmt.bindString(6, entity.getImmatriculation());
    }

    /**
     * Same bindings on Android's SQLiteStatement; keep it identical to the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AssoMaterielLocMat entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefLocMat());
        stmt.bindLong(4, entity.getClefMateriel());
        stmt.bindString(5, entity.getNumParc());
        stmt.bindString(6, entity.getImmatriculation());
    }

    /**
     * _id is the first column of this entity's block, at offset + 0; a NULL yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AssoMaterielLocMat readEntity(Cursor cursor, int offset) {
        // Only the id is null-checked. The other five columns are NOT NULL and are read directly
        // into the six-argument constructor in column order.
        AssoMaterielLocMat entity = new AssoMaterielLocMat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefBon
            cursor.getLong(offset + 2), // clefLocMat
            cursor.getLong(offset + 3), // clefMateriel
            cursor.getString(offset + 4), // numParc
            cursor.getString(offset + 5) // immatriculation
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AssoMaterielLocMat entity, int offset) {
        // Refills an existing entity from the cursor, overwriting all six fields including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBon(cursor.getLong(offset + 1));
        entity.setClefLocMat(cursor.getLong(offset + 2));
        entity.setClefMateriel(cursor.getLong(offset + 3));
        entity.setNumParc(cursor.getString(offset + 4));
        entity.setImmatriculation(cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AssoMaterielLocMat entity, long rowId) {
        // Stores the row id from the insert as the entity's key, so later updates and deletes
        // reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AssoMaterielLocMat entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AssoMaterielLocMat entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows of this table.
        return true;
    }
    
}
