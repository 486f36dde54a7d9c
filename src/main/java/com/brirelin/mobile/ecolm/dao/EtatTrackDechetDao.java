/*
 * Maps EtatTrackDechet objects to rows of ECOLM_ETAT_TRACK_DECHET for greenDAO. Properties,
 * createTable, both bindValues overloads and both readEntity overloads use one column order: id,
 * bon, article, container type, state. A field change therefore touches all of them together. A
 * null id on insert leaves key choice to SQLite, and updateKeyAfterInsert then stores the assigned
 * row id in the entity.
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
 * DAO for table "ECOLM_ETAT_TRACK_DECHET".
*/
public class EtatTrackDechetDao extends AbstractDao<EtatTrackDechet, Long> {

    /**
     * The same name is also written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_ETAT_TRACK_DECHET";

    /**
     * Properties of entity EtatTrackDechet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CLEF_BON is bound and read as a 64-bit long, unlike the int clefBon of FicheArticle.
         */
        public final static Property ClefBon = new Property(1, long.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefArticle = new Property(2, int.class, "clefArticle", false, "CLEF_ARTICLE");
        public final static Property ClefTypeContenant = new Property(3, int.class, "clefTypeContenant", false, "CLEF_TYPE_CONTENANT");
        public final static Property Etat = new Property(4, String.class, "etat", false, "ETAT");
    }


    public EtatTrackDechetDao(DaoConfig config) {
        super(config);
    }
    
    public EtatTrackDechetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty prefix when ifNotExists is false, so an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No unique constraint covers bon, article and container type, so the schema accepts the
        // same combination twice.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_ETAT_TRACK_DECHET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 1: clefBon
                "\"CLEF_ARTICLE\" INTEGER NOT NULL ," + // 2: clefArticle
                "\"CLEF_TYPE_CONTENANT\" INTEGER NOT NULL ," + // 3: clefTypeContenant
                "\"ETAT\" TEXT NOT NULL );"); // 4: etat
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_ETAT_TRACK_DECHET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EtatTrackDechet entity) {
        // Clears slot 1 left from the previous entity so that a null id really binds NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A NULL in slot 1 lets SQLite assign the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefArticle());
        stmt.bindLong(4, entity.getClefTypeContenant());
        // ETAT is NOT NULL, so the entity's state must be set before insert.
        stmt.bindString(5, entity.getEtat());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EtatTrackDechet entity) {
        // Same binding for Android's own statement type; keep both overloads identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindLong(3, entity.getClefArticle());
        stmt.bindLong(4, entity.getClefTypeContenant());
        stmt.bindString(5, entity.getEtat());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EtatTrackDechet readEntity(Cursor cursor, int offset) {
        // clefBon at offset+1 is read with getLong to match its long field; getInt would cut
        // values above Integer.MAX_VALUE.
        EtatTrackDechet entity = new EtatTrackDechet( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefBon
            cursor.getInt(offset + 2), // clefArticle
            cursor.getInt(offset + 3), // clefTypeContenant
            cursor.getString(offset + 4) // etat
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EtatTrackDechet entity, int offset) {
        // Refreshes an existing object in place, with the same offsets as the creating overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBon(cursor.getLong(offset + 1));
        entity.setClefArticle(cursor.getInt(offset + 2));
        entity.setClefTypeContenant(cursor.getInt(offset + 3));
        entity.setEtat(cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EtatTrackDechet entity, long rowId) {
        // For example, if SQLite assigns row id 7, the entity's id becomes 7, so update or delete
        // can target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EtatTrackDechet entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EtatTrackDechet entity) {
        // Needs a non-null entity; false means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() on these entities by id.
        return true;
    }
    
}
