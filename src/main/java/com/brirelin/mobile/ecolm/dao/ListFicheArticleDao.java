/*
 * Maps ListFicheArticle objects to rows of the four-column ECOLM_LIST_FICHE_ARTICLE table for
 * greenDAO's AbstractDao. The Properties ordinals, the createTable column order, the bind indices
 * in bindValues and the cursor offsets in readEntity all describe the same layout. bindValues
 * feeds inserts and updates, readEntity rebuilds or refills entities, and updateKeyAfterInsert
 * copies the new row id back.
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
 * DAO for table "ECOLM_LIST_FICHE_ARTICLE".
*/
public class ListFicheArticleDao extends AbstractDao<ListFicheArticle, Long> {

    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_LIST_FICHE_ARTICLE";

    /**
     * Properties of entity ListFicheArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at offset + n and bound at index n + 1; Libelle, ordinal 3, is read at
         * offset + 3 and bound at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefFicheArticle = new Property(1, int.class, "clefFicheArticle", false, "CLEF_FICHE_ARTICLE");
        public final static Property ClefListeFicheArticle = new Property(2, int.class, "clefListeFicheArticle", false, "CLEF_LISTE_FICHE_ARTICLE");
        public final static Property Libelle = new Property(3, String.class, "libelle", false, "LIBELLE");
    }


    public ListFicheArticleDao(DaoConfig config) {
        super(config);
    }
    
    public ListFicheArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When asked for, IF NOT EXISTS lets the call succeed on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_LIST_FICHE_ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_FICHE_ARTICLE\" INTEGER NOT NULL ," + // 1: clefFicheArticle
                "\"CLEF_LISTE_FICHE_ARTICLE\" INTEGER NOT NULL ," + // 2: clefListeFicheArticle
                "\"LIBELLE\" TEXT NOT NULL );"); // 3: libelle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_LIST_FICHE_ARTICLE\"";
        db.execSQL(sql);
    }

    /**
     * Keep this overload and the SQLiteStatement one binding the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ListFicheArticle entity) {
        // Clearing first means a null id leaves index 1 NULL, so SQLite assigns the row id rather
        // than keeping one bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefFicheArticle());
        stmt.bindLong(3, entity.getClefListeFicheArticle());
        // libelle must be non-null to satisfy the NOT NULL LIBELLE column.
        stmt.bindString(4, entity.getLibelle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ListFicheArticle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefFicheArticle());
        stmt.bindLong(3, entity.getClefListeFicheArticle());
        stmt.bindString(4, entity.getLibelle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the four columns starting at offset.
     */
    @Override
    public ListFicheArticle readEntity(Cursor cursor, int offset) {
        ListFicheArticle entity = new ListFicheArticle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefFicheArticle
            cursor.getInt(offset + 2), // clefListeFicheArticle
            cursor.getString(offset + 3) // libelle
        );
        return entity;
    }
     
    /**
     * Refills the given instance from the same columns, replacing all four fields.
     */
    @Override
    public void readEntity(Cursor cursor, ListFicheArticle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefFicheArticle(cursor.getInt(offset + 1));
        entity.setClefListeFicheArticle(cursor.getInt(offset + 2));
        entity.setLibelle(cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ListFicheArticle entity, long rowId) {
        // Storing the row id makes hasKey true, so later updates and deletes match this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ListFicheArticle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(ListFicheArticle entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
