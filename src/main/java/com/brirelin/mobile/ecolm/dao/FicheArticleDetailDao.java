/*
 * Maps FicheArticleDetail objects to rows of ECOLM_FICHE_ARTICLE_DETAIL for the greenDAO
 * AbstractDao base class. createTable fixes the column order, and the Properties ordinals, the
 * bind indices and the cursor offsets all follow that order. bindValues copies an entity into an
 * insert or update statement, and readEntity rebuilds or refills an entity from a cursor row.
 * updateKeyAfterInsert stores the new row id back into the entity. Adding or moving a column means
 * changing all of these together.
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
 * DAO for table "ECOLM_FICHE_ARTICLE_DETAIL".
*/
public class FicheArticleDetailDao extends AbstractDao<FicheArticleDetail, Long> {

    /**
     * Must equal the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_FICHE_ARTICLE_DETAIL";

    /**
     * Properties of entity FicheArticleDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column index relative to the cursor offset used by readEntity, and
         * is one less than the bind index in bindValues; for example Libelle has ordinal 2, is
         * read at offset + 2 and is bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, int.class, "position", false, "POSITION");
        public final static Property Libelle = new Property(2, String.class, "libelle", false, "LIBELLE");
        public final static Property IsLectureCB = new Property(3, boolean.class, "isLectureCB", false, "IS_LECTURE_CB");
        public final static Property ClefArticle = new Property(4, int.class, "clefArticle", false, "CLEF_ARTICLE");
        public final static Property ClefFicheArticle = new Property(5, int.class, "clefFicheArticle", false, "CLEF_FICHE_ARTICLE");
        public final static Property ClefTypeChamp = new Property(6, int.class, "clefTypeChamp", false, "CLEF_TYPE_CHAMP");
        public final static Property ClefBon = new Property(7, int.class, "clefBon", false, "CLEF_BON");
    }


    public FicheArticleDetailDao(DaoConfig config) {
        super(config);
    }
    
    public FicheArticleDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement leaves an existing table as it is instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_FICHE_ARTICLE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"POSITION\" INTEGER NOT NULL ," + // 1: position
                "\"LIBELLE\" TEXT NOT NULL ," + // 2: libelle
                "\"IS_LECTURE_CB\" INTEGER NOT NULL ," + // 3: isLectureCB
                "\"CLEF_ARTICLE\" INTEGER NOT NULL ," + // 4: clefArticle
                "\"CLEF_FICHE_ARTICLE\" INTEGER NOT NULL ," + // 5: clefFicheArticle
                "\"CLEF_TYPE_CHAMP\" INTEGER NOT NULL ," + // 6: clefTypeChamp
                "\"CLEF_BON\" INTEGER NOT NULL );"); // 7: clefBon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_FICHE_ARTICLE_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Bind indices are 1-based, so column ordinal n is bound at n + 1. This overload and the
     * SQLiteStatement one must keep the same indices, because either may be called depending on
     * the statement type.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FicheArticleDetail entity) {
        // Clearing first matters when a statement is reused: with a null id, index 1 stays NULL
        // instead of keeping the previous entity's id, so SQLite assigns a fresh row id to the _id
        // INTEGER PRIMARY KEY.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPosition());
        // libelle must be non-null, matching the NOT NULL LIBELLE column.
        stmt.bindString(3, entity.getLibelle());
        stmt.bindLong(4, entity.getIsLectureCB() ? 1L: 0L);
        stmt.bindLong(5, entity.getClefArticle());
        stmt.bindLong(6, entity.getClefFicheArticle());
        stmt.bindLong(7, entity.getClefTypeChamp());
        stmt.bindLong(8, entity.getClefBon());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FicheArticleDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPosition());
        stmt.bindString(3, entity.getLibelle());
        stmt.bindLong(4, entity.getIsLectureCB() ? 1L: 0L);
        stmt.bindLong(5, entity.getClefArticle());
        stmt.bindLong(6, entity.getClefFicheArticle());
        stmt.bindLong(7, entity.getClefTypeChamp());
        stmt.bindLong(8, entity.getClefBon());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id column yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row starting at offset, so the entity's columns may come after
     * other columns in the same cursor.
     */
    @Override
    public FicheArticleDetail readEntity(Cursor cursor, int offset) {
        FicheArticleDetail entity = new FicheArticleDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // position
            cursor.getString(offset + 2), // libelle
            cursor.getShort(offset + 3) != 0, // isLectureCB
            cursor.getInt(offset + 4), // clefArticle
            cursor.getInt(offset + 5), // clefFicheArticle
            cursor.getInt(offset + 6), // clefTypeChamp
            cursor.getInt(offset + 7) // clefBon
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place with the same column mapping, so anyone holding that
     * object sees the row's current values.
     */
    @Override
    public void readEntity(Cursor cursor, FicheArticleDetail entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPosition(cursor.getInt(offset + 1));
        entity.setLibelle(cursor.getString(offset + 2));
        entity.setIsLectureCB(cursor.getShort(offset + 3) != 0);
        entity.setClefArticle(cursor.getInt(offset + 4));
        entity.setClefFicheArticle(cursor.getInt(offset + 5));
        entity.setClefTypeChamp(cursor.getInt(offset + 6));
        entity.setClefBon(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FicheArticleDetail entity, long rowId) {
        // Writing the row id back makes hasKey true, so later update or delete calls on this
        // entity target the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FicheArticleDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so it requires a non-null argument.
     */
    @Override
    public boolean hasKey(FicheArticleDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
