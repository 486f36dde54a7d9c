/*
 * Reads and writes NC objects in the ECOLM_NC table on behalf of greenDAO's AbstractDao. The
 * framework calls bindValues to save an entity, readKey and readEntity to load one, and
 * updateKeyAfterInsert after an insert. Column order is shared: ordinal n in Properties is column
 * n in createTable, statement index n + 1 and cursor column offset + n.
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
 * DAO for table "ECOLM_NC".
 */
public class NCDao extends AbstractDao<NC, Long> {

    public static final String TABLENAME = "ECOLM_NC";

    /**
     * Properties of entity NC.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only key and maps to _id. Changing an ordinal requires matching changes
         * in createTable, bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefNC = new Property(1, long.class, "clefNC", false, "CLEF_NC");
        public final static Property LibelleNC = new Property(2, String.class, "libelleNC", false, "LIBELLE_NC");
    }


    public NCDao(DaoConfig config) {
        super(config);
    }
    
    public NCDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, and otherwise an existing table
        // makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_NC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_NC\" INTEGER NOT NULL ," + // 1: clefNC
                "\"LIBELLE_NC\" TEXT NOT NULL );"); // 2: libelleNC
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_NC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NC entity) {
        // Bindings are cleared so that an entity with a null id inserts NULL for _id and SQLite
        // assigns the rowid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefNC());
        // libelleNC must be set, because bindString does not take null and the column is NOT NULL.
        stmt.bindString(3, entity.getLibelleNC());
    }

    /**
     * Makes the same three bindings for Android's SQLiteStatement, and must be kept in step with
     * the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NC entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefNC());
        stmt.bindString(3, entity.getLibelleNC());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NC readEntity(Cursor cursor, int offset) {
        // Column indexes are relative to offset: with offset 2, clefNC comes from column 3 and
        // libelleNC from column 4.
        NC entity = new NC( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefNC
            cursor.getString(offset + 2) // libelleNC
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NC entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefNC(cursor.getLong(offset + 1));
        entity.setLibelleNC(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(NC entity, long rowId) {
        // Stores the rowid SQLite assigned, so the entity now has a key for later updates.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NC entity) {
        // A null entity yields a null key rather than an exception, while hasKey below has no such
        // check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(NC entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
