/*
 * Maps BonFicheArticle to ECOLM_BON_FICHE_ARTICLE for greenDAO. createTable and dropTable shape
 * the table. bindValues turns an entity into statement parameters for insert and update, and
 * readEntity and readKey turn a cursor row back into an entity. All of these share one column
 * order: a property's ordinal is its cursor offset and one less than its bind index. After an
 * insert, greenDAO calls updateKeyAfterInsert so that the entity carries its new row id.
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
 * DAO for table "ECOLM_BON_FICHE_ARTICLE".
*/
public class BonFicheArticleDao extends AbstractDao<BonFicheArticle, Long> {

    public static final String TABLENAME = "ECOLM_BON_FICHE_ARTICLE";

    /**
     * Properties of entity BonFicheArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key and maps to _id, the column name Android cursor adapters
         * expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefBon = new Property(1, long.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefArticle = new Property(2, int.class, "clefArticle", false, "CLEF_ARTICLE");
        public final static Property ClefFicheArticle = new Property(3, int.class, "clefFicheArticle", false, "CLEF_FICHE_ARTICLE");
        public final static Property Valeur = new Property(4, String.class, "valeur", false, "VALEUR");
        public final static Property IsTransfertServeur = new Property(5, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
    }


    public BonFicheArticleDao(DaoConfig config) {
        super(config);
    }
    
    public BonFicheArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table and its rows are left untouched instead of the
        // statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_BON_FICHE_ARTICLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 1: clefBon
                "\"CLEF_ARTICLE\" INTEGER NOT NULL ," + // 2: clefArticle
                "\"CLEF_FICHE_ARTICLE\" INTEGER NOT NULL ," + // 3: clefFicheArticle
                "\"VALEUR\" TEXT NOT NULL ," + // 4: valeur
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL );"); // 5: isTransfertServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored answer, including rows whose isTransfertServeur is still
        // false.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_BON_FICHE_ARTICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BonFicheArticle entity) {
        // Statements are reused across entities, so clearing first keeps a previous entity's id
        // from staying bound when this one has none.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which SQL treats as NULL; because _id is INTEGER
        // PRIMARY KEY, SQLite then assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefArticle());
        stmt.bindLong(4, entity.getClefFicheArticle());
        stmt.bindString(5, entity.getValeur());
        // Booleans go in as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(6, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BonFicheArticle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefArticle());
        stmt.bindLong(4, entity.getClefFicheArticle());
        stmt.bindString(5, entity.getValeur());
        stmt.bindLong(6, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query, and
        // larger when columns of other tables come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BonFicheArticle readEntity(Cursor cursor, int offset) {
        BonFicheArticle entity = new BonFicheArticle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefBon
            cursor.getInt(offset + 2), // clefArticle
            cursor.getInt(offset + 3), // clefFicheArticle
            cursor.getString(offset + 4), // valeur
            cursor.getShort(offset + 5) != 0 // isTransfertServeur
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BonFicheArticle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBon(cursor.getLong(offset + 1));
        entity.setClefArticle(cursor.getInt(offset + 2));
        entity.setClefFicheArticle(cursor.getInt(offset + 3));
        entity.setValeur(cursor.getString(offset + 4));
        entity.setIsTransfertServeur(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BonFicheArticle entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BonFicheArticle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BonFicheArticle entity) {
        // Unlike getKey, this dereferences the entity, so it expects a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh operate on these entities.
        return true;
    }
    
}
