/*
 * Maps Heures objects to and from the ECOLM_HEURES SQLite table for greenDAO's AbstractDao, which
 * calls these hooks during inserts, updates and queries. Properties, createTable, the bindValues
 * pair and the readEntity pair must agree on one column order: property ordinal n is statement
 * parameter n+1 and cursor column offset+n. On insert, SQLite assigns the row id when id is null,
 * and updateKeyAfterInsert copies it into the entity. Dates are stored as epoch milliseconds and
 * booleans as 1 or 0.
 */
package com.brirelin.mobile.ecolm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HeuresDao extends AbstractDao<Heures, Long> {

    public static final String TABLENAME = "ECOLM_HEURES";

    /**
     * Properties of entity Heures.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key, stored in the _id column; the other
         * ordinals follow the table's column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefHeure = new Property(1, long.class, "clefHeure", false, "CLEF_HEURE");
        public final static Property ClefChauffeur = new Property(2, long.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property ClefCamion = new Property(3, long.class, "clefCamion", false, "CLEF_CAMION");
        public final static Property DateCourant = new Property(4, java.util.Date.class, "dateCourant", false, "DATE_COURANT");
        public final static Property HeureDebut = new Property(5, String.class, "heureDebut", false, "HEURE_DEBUT");
        public final static Property IsPause = new Property(6, boolean.class, "isPause", false, "IS_PAUSE");
        public final static Property HeureDebutPause = new Property(7, String.class, "heureDebutPause", false, "HEURE_DEBUT_PAUSE");
        public final static Property HeureFinPause = new Property(8, String.class, "heureFinPause", false, "HEURE_FIN_PAUSE");
        public final static Property HeureFin = new Property(9, String.class, "heureFin", false, "HEURE_FIN");
        public final static Property IsTransfertServeur = new Property(10, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
    }


    public HeuresDao(DaoConfig config) {
        super(config);
    }
    
    public HeuresDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes a no-op when the table already exists
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column but _id is NOT NULL, so an entity with a null String or Date field cannot
        // be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_HEURES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_HEURE\" INTEGER NOT NULL ," + // 1: clefHeure
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 2: clefChauffeur
                "\"CLEF_CAMION\" INTEGER NOT NULL ," + // 3: clefCamion
                "\"DATE_COURANT\" INTEGER NOT NULL ," + // 4: dateCourant
                "\"HEURE_DEBUT\" TEXT NOT NULL ," + // 5: heureDebut
                "\"IS_PAUSE\" INTEGER NOT NULL ," + // 6: isPause
                "\"HEURE_DEBUT_PAUSE\" TEXT NOT NULL ," + // 7: heureDebutPause
                "\"HEURE_FIN_PAUSE\" TEXT NOT NULL ," + // 8: heureFinPause
                "\"HEURE_FIN\" TEXT NOT NULL ," + // 9: heureFin
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL );"); // 10: isTransfertServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_HEURES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Heures entity) {
        // Clearing first matters on a reused statement: without it a previous entity's id could
        // stay bound at parameter 1 when this entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite pick the INTEGER PRIMARY KEY
        // value; a set id is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefHeure());
        stmt.bindLong(3, entity.getClefChauffeur());
        stmt.bindLong(4, entity.getClefCamion());
        // Stored as epoch milliseconds, e.g. a Date 1000 ms after the epoch becomes 1000;
        // readEntity reverses this with new Date(long).
        stmt.bindLong(5, entity.getDateCourant().getTime());
        stmt.bindString(6, entity.getHeureDebut());
        // Booleans become 1 or 0 in an INTEGER column and are read back as true for any nonzero
        // value.
        stmt.bindLong(7, entity.getIsPause() ? 1L: 0L);
        stmt.bindString(8, entity.getHeureDebutPause());
        stmt.bindString(9, entity.getHeureFinPause());
        stmt.bindString(10, entity.getHeureFin());
        stmt.bindLong(11, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Heures entity) {
        // Same bindings as the DatabaseStatement version; both must change together when a column
        // is added or reordered.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefHeure());
        stmt.bindLong(3, entity.getClefChauffeur());
        stmt.bindLong(4, entity.getClefCamion());
        stmt.bindLong(5, entity.getDateCourant().getTime());
        stmt.bindString(6, entity.getHeureDebut());
        stmt.bindLong(7, entity.getIsPause() ? 1L: 0L);
        stmt.bindString(8, entity.getHeureDebutPause());
        stmt.bindString(9, entity.getHeureFinPause());
        stmt.bindString(10, entity.getHeureFin());
        stmt.bindLong(11, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than a number, matching the id handling in readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Heures readEntity(Cursor cursor, int offset) {
        // offset shifts every column index, so with offset 3 the id comes from column 3 and
        // clefHeure from column 4.
        Heures entity = new Heures( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefHeure
            cursor.getLong(offset + 2), // clefChauffeur
            cursor.getLong(offset + 3), // clefCamion
            new java.util.Date(cursor.getLong(offset + 4)), // dateCourant
            cursor.getString(offset + 5), // heureDebut
            cursor.getShort(offset + 6) != 0, // isPause
            cursor.getString(offset + 7), // heureDebutPause
            cursor.getString(offset + 8), // heureFinPause
            cursor.getString(offset + 9), // heureFin
            cursor.getShort(offset + 10) != 0 // isTransfertServeur
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Heures entity, int offset) {
        // Overwrites every field of an existing object from the same column positions as the
        // constructing readEntity, so no stale value survives a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefHeure(cursor.getLong(offset + 1));
        entity.setClefChauffeur(cursor.getLong(offset + 2));
        entity.setClefCamion(cursor.getLong(offset + 3));
        entity.setDateCourant(new java.util.Date(cursor.getLong(offset + 4)));
        entity.setHeureDebut(cursor.getString(offset + 5));
        entity.setIsPause(cursor.getShort(offset + 6) != 0);
        entity.setHeureDebutPause(cursor.getString(offset + 7));
        entity.setHeureFinPause(cursor.getString(offset + 8));
        entity.setHeureFin(cursor.getString(offset + 9));
        entity.setIsTransfertServeur(cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Heures entity, long rowId) {
        // Copies the row id SQLite produced into the entity so later updates and deletes through
        // this DAO find the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Heures entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Heures entity) {
        // Requires a non-null entity, unlike getKey; true only once an id has been set, by the
        // caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that rows of this entity may be changed in place after insertion.
        return true;
    }
    
}
