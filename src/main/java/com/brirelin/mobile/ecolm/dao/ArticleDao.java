/*
 * Maps Article to the ECOLM_ARTICLE SQLite table through greenDAO's AbstractDao. Properties gives
 * each column's index and name, createTable and dropTable run the DDL, bindValues writes an entity
 * into an insert or update statement, and readEntity reads a row back in the same column order.
 * The key is the row id, and an entity inserted without one gets the id SQLite assigns.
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
 * DAO for table "ECOLM_ARTICLE".
*/
public class ArticleDao extends AbstractDao<Article, Long> {

    public static final String TABLENAME = "ECOLM_ARTICLE";

    /**
     * Properties of entity Article.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The indexes 0 to 3 follow the column order in createTable and the cursor offsets used by
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefArticle = new Property(1, int.class, "clefArticle", false, "CLEF_ARTICLE");
        public final static Property NomArticle = new Property(2, String.class, "nomArticle", false, "NOM_ARTICLE");
        public final static Property IsDIS = new Property(3, boolean.class, "isDIS", false, "IS_DIS");
    }


    public ArticleDao(DaoConfig config) {
        super(config);
    }
    
    public ArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert with no id bound gets the
        // next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_ARTICLE\" INTEGER NOT NULL ," + // 1: clefArticle
                "\"NOM_ARTICLE\" TEXT NOT NULL ," + // 2: nomArticle
                "\"IS_DIS\" INTEGER NOT NULL );"); // 3: isDIS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Article entity) {
        // Clearing first makes parameter 1 NULL when the id is null, instead of a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefArticle());
        // NOM_ARTICLE is NOT NULL in the table, so the name must be set before insert.
        stmt.bindString(3, entity.getNomArticle());
        // The flag is stored as 1 or 0; the read treats any non-zero value as true.
        stmt.bindLong(4, entity.getIsDIS() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Article entity) {
        // Same bindings for the Android SQLiteStatement type; both overloads must keep the same
        // column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefArticle());
        stmt.bindString(3, entity.getNomArticle());
        stmt.bindLong(4, entity.getIsDIS() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Article readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; the four columns follow
        // at offset to offset + 3.
        Article entity = new Article( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefArticle
            cursor.getString(offset + 2), // nomArticle
            cursor.getShort(offset + 3) != 0 // isDIS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Article entity, int offset) {
        // Fills an existing entity in place, in the same column order as the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefArticle(cursor.getInt(offset + 1));
        entity.setNomArticle(cursor.getString(offset + 2));
        entity.setIsDIS(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Article entity, long rowId) {
        // The rowid given after insert is copied into the entity, so its id is set from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Article entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Article entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this entity.
        return true;
    }
    
}
