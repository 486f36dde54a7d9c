/*
 * Maps Exutoire objects to rows of ECOLM_EXUTOIRE, which holds an id, a clefExutoire key and a
 * name. The column order is the same in Properties, createTable, the bindValues overloads and the
 * readEntity overloads. A null id on insert lets SQLite pick the row id, which
 * updateKeyAfterInsert then copies into the entity.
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
 * DAO for table "ECOLM_EXUTOIRE".
*/
public class ExutoireDao extends AbstractDao<Exutoire, Long> {

    public static final String TABLENAME = "ECOLM_EXUTOIRE";

    /**
     * Properties of entity Exutoire.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Separate from _id: _id is the local row id, while CLEF_EXUTOIRE is a stored value with
         * no uniqueness constraint in this table.
         */
        public final static Property ClefExutoire = new Property(1, long.class, "clefExutoire", false, "CLEF_EXUTOIRE");
        public final static Property NomExutoire = new Property(2, String.class, "nomExutoire", false, "NOM_EXUTOIRE");
    }


    public ExutoireDao(DaoConfig config) {
        super(config);
    }
    
    public ExutoireDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without the prefix, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_EXUTOIRE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_EXUTOIRE\" INTEGER NOT NULL ," + // 1: clefExutoire
                "\"NOM_EXUTOIRE\" TEXT NOT NULL );"); // 2: nomExutoire
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_EXUTOIRE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Exutoire entity) {
        // Clearing stops a previous id from staying in slot 1 when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefExutoire());
        // NOM_EXUTOIRE is NOT NULL, so the name must be set before insert.
        stmt.bindString(3, entity.getNomExutoire());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Exutoire entity) {
        // Must bind exactly like the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefExutoire());
        stmt.bindString(3, entity.getNomExutoire());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Exutoire readEntity(Cursor cursor, int offset) {
        // Arguments in column order: the id at offset+0, the key at +1 and the name at +2.
        Exutoire entity = new Exutoire( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefExutoire
            cursor.getString(offset + 2) // nomExutoire
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Exutoire entity, int offset) {
        // Refreshes an existing object in place, with the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefExutoire(cursor.getLong(offset + 1));
        entity.setNomExutoire(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Exutoire entity, long rowId) {
        // For example, row id 12 from the insert becomes entity.getId() equal to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Exutoire entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Exutoire entity) {
        // Needs a non-null entity; false means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() by id.
        return true;
    }
    
}
