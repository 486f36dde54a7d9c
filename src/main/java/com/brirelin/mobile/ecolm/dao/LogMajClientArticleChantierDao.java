/*
 * Maps LogMajClientArticleChantier objects to and from the ECOLM_LOG_MAJ_CLIENT_ARTICLE_CHANTIER
 * table for greenDAO's AbstractDao, keyed by a Long row id. The Properties ordinals, the column
 * order in createTable, the bind positions in bindValues and the cursor offsets in readEntity all
 * follow one order: id, dateS, heureS, datetime, type. A column change must therefore touch each
 * of them. The datetime column holds a Date as epoch milliseconds, and after an insert
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.brirelin.mobile.ecolm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ECOLM_LOG_MAJ_CLIENT_ARTICLE_CHANTIER".
*/
public class LogMajClientArticleChantierDao extends AbstractDao<LogMajClientArticleChantier, Long> {

    public static final String TABLENAME = "ECOLM_LOG_MAJ_CLIENT_ARTICLE_CHANTIER";

    /**
     * Properties of entity LogMajClientArticleChantier.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its 0-based column ordinal, and the bind position for
         * that column is the ordinal plus one. isPk true on Id marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateS = new Property(1, String.class, "dateS", false, "DATE_S");
        public final static Property HeureS = new Property(2, String.class, "heureS", false, "HEURE_S");
        /**
         * Typed as Date here while the column is INTEGER NOT NULL: bindValues stores getTime()
         * milliseconds and readEntity rebuilds the Date from them.
         */
        public final static Property Datetime = new Property(3, java.util.Date.class, "datetime", false, "DATETIME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }


    public LogMajClientArticleChantierDao(DaoConfig config) {
        super(config);
    }
    
    public LogMajClientArticleChantierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the CREATE fails when the table already exists; with true it does
        // nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_LOG_MAJ_CLIENT_ARTICLE_CHANTIER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE_S\" TEXT NOT NULL ," + // 1: dateS
                "\"HEURE_S\" TEXT NOT NULL ," + // 2: heureS
                "\"DATETIME\" INTEGER NOT NULL ," + // 3: datetime
                "\"TYPE\" TEXT NOT NULL );"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_LOG_MAJ_CLIENT_ARTICLE_CHANTIER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogMajClientArticleChantier entity) {
        // The statement is reused across inserts, so old bindings are cleared first, and any
        // position left unbound goes to SQLite as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, which on an INTEGER PRIMARY KEY makes SQLite pick the
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getDateS());
        stmt.bindString(3, entity.getHeureS());
        // The remaining columns are NOT NULL and bound without checks, so a null datetime throws
        // NullPointerException here. A Date 1500 ms after the epoch is stored as 1500.
        stmt.bindLong(4, entity.getDatetime().getTime());
        stmt.bindString(5, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogMajClientArticleChantier entity) {
        // Same bindings as the DatabaseStatement overload above, for a raw Android statement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getDateS());
        stmt.bindString(3, entity.getHeureS());
        stmt.bindLong(4, entity.getDatetime().getTime());
        stmt.bindString(5, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so id is read there,
        // and a NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogMajClientArticleChantier readEntity(Cursor cursor, int offset) {
        // Columns offset + 0 to offset + 4 are passed to the constructor in that order. Only id is
        // null-checked, since the rest are NOT NULL.
        LogMajClientArticleChantier entity = new LogMajClientArticleChantier( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // dateS
            cursor.getString(offset + 2), // heureS
            new java.util.Date(cursor.getLong(offset + 3)), // datetime
            cursor.getString(offset + 4) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogMajClientArticleChantier entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateS(cursor.getString(offset + 1));
        entity.setHeureS(cursor.getString(offset + 2));
        entity.setDatetime(new java.util.Date(cursor.getLong(offset + 3)));
        entity.setType(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogMajClientArticleChantier entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it lets getKey return it from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogMajClientArticleChantier entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogMajClientArticleChantier entity) {
        // Unlike getKey, this method dereferences entity, so it needs a non-null argument. A false
        // result means no row id has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
