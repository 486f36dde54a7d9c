/*
 * Maps FicheArticle objects to ECOLM_FICHE_ARTICLE rows for greenDAO. The Properties ordinals, the
 * createTable columns, bind slots 1 to 4 and cursor offsets 0 to 3 share one order: id, bon,
 * article, label. Inserts with a null id let SQLite assign the key, and updateKeyAfterInsert
 * writes it back to the entity.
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
 * DAO for table "ECOLM_FICHE_ARTICLE".
*/
public class FicheArticleDao extends AbstractDao<FicheArticle, Long> {

    /**
     * The same name is also written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_FICHE_ARTICLE";

    /**
     * Properties of entity FicheArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Neither CLEF_BON nor CLEF_ARTICLE is unique in the table, so the same pair can be stored
         * more than once.
         */
        public final static Property ClefBon = new Property(1, int.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefArticle = new Property(2, int.class, "clefArticle", false, "CLEF_ARTICLE");
        public final static Property LibelleArticle = new Property(3, String.class, "libelleArticle", false, "LIBELLE_ARTICLE");
    }


    public FicheArticleDao(DaoConfig config) {
        super(config);
    }
    
    public FicheArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_FICHE_ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 1: clefBon
                "\"CLEF_ARTICLE\" INTEGER NOT NULL ," + // 2: clefArticle
                "\"LIBELLE_ARTICLE\" TEXT NOT NULL );"); // 3: libelleArticle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_FICHE_ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FicheArticle entity) {
        // Clears the previous entity's values so a null id leaves slot 1 as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Each slot number is the ordinal plus one: clefBon has ordinal 1 and binds to slot 2.
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefArticle());
        // LIBELLE_ARTICLE is NOT NULL, so the label must be set before insert.
        stmt.bindString(4, entity.getLibelleArticle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FicheArticle entity) {
        // Twin of the overload above for Android's own statement type; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefArticle());
        stmt.bindString(4, entity.getLibelleArticle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FicheArticle readEntity(Cursor cursor, int offset) {
        // Each cursor offset equals the ordinal: offset+3 is the label.
        FicheArticle entity = new FicheArticle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefBon
            cursor.getInt(offset + 2), // clefArticle
            cursor.getString(offset + 3) // libelleArticle
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FicheArticle entity, int offset) {
        // Refreshes an existing object in place, using the same offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBon(cursor.getInt(offset + 1));
        entity.setClefArticle(cursor.getInt(offset + 2));
        entity.setLibelleArticle(cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FicheArticle entity, long rowId) {
        // For example, an insert that gets row id 5 leaves entity.getId() equal to 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FicheArticle entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FicheArticle entity) {
        // Needs a non-null entity; false means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to rewrite the row found by id.
        return true;
    }
    
}
