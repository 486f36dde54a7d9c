/*
 * Maps DateMessage objects to and from the ECOLM_DATE_MESSAGE table for greenDAO's AbstractDao
 * base, which calls the binding and reading hooks here during inserts, updates and queries. Each
 * column's position is fixed in several places that must agree: the Property ordinals, the CREATE
 * TABLE column order, and the statement and cursor indexes. Statement parameters count from 1
 * while cursor columns count from the supplied offset, so column n is bound at n+1 and read at
 * offset+n. A row inserted without an id gets its SQLite row id copied back into the entity.
 */
package com.brirelin.mobile.ecolm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DateMessageDao extends AbstractDao<DateMessage, Long> {

    public static final String TABLENAME = "ECOLM_DATE_MESSAGE";

    /**
     * Properties of entity DateMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the key column, named _id in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateMessage = new Property(1, String.class, "dateMessage", false, "DATE_MESSAGE");
        public final static Property ClefBon = new Property(2, long.class, "clefBon", false, "CLEF_BON");
    }


    public DateMessageDao(DaoConfig config) {
        super(config);
    }
    
    public DateMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table leaves it
        // untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_DATE_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE_MESSAGE\" TEXT NOT NULL ," + // 1: dateMessage
                "\"CLEF_BON\" INTEGER NOT NULL );"); // 2: clefBon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_DATE_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DateMessage entity) {
        // Clearing first means that, when the statement is reused, a null id cannot keep the id
        // bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns a new row id to the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // dateMessage must be non-null here, matching the NOT NULL column it is bound to.
        stmt.bindString(2, entity.getDateMessage());
        stmt.bindLong(3, entity.getClefBon());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DateMessage entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android statement; the two
        // overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getDateMessage());
        stmt.bindLong(3, entity.getClefBon());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code works
        // when they follow other columns, for example in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DateMessage readEntity(Cursor cursor, int offset) {
        DateMessage entity = new DateMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // dateMessage
            cursor.getLong(offset + 2) // clefBon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DateMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateMessage(cursor.getString(offset + 1));
        entity.setClefBon(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DateMessage entity, long rowId) {
        // Copies the assigned row id into the entity so a later update or delete finds the same
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DateMessage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DateMessage entity) {
        // Dereferences the entity, so unlike getKey it expects a non-null argument.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the AbstractDao base that entities of this type may be modified in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    

}
