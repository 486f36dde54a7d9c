/*
 * Maps LogHeures objects to rows of the ECOLM_LOG_HEURES SQLite table for greenDAO. It creates and
 * drops the table, binds an entity's eight values into statements, and builds or refreshes
 * entities from cursor rows. Property ordinals, the createTable column order, the bind indices
 * (ordinal plus one) and the cursor offsets share one layout and must change together. Every
 * column except _id is NOT NULL and bound unconditionally, so the id is the only optional value;
 * SQLite generates it when it is left unbound, and updateKeyAfterInsert writes it back to the
 * entity.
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
 * DAO for table "ECOLM_LOG_HEURES".
*/
public class LogHeuresDao extends AbstractDao<LogHeures, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_LOG_HEURES";

    /**
     * Properties of entity LogHeures.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor column index and, plus one, the statement parameter index; Id is
         * the only primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Champs = new Property(1, String.class, "champs", false, "CHAMPS");
        public final static Property ValeurSaisie = new Property(2, String.class, "valeurSaisie", false, "VALEUR_SAISIE");
        public final static Property DateSaisie = new Property(3, String.class, "dateSaisie", false, "DATE_SAISIE");
        public final static Property HeureSaisie = new Property(4, String.class, "heureSaisie", false, "HEURE_SAISIE");
        public final static Property LatitudeCourant = new Property(5, double.class, "latitudeCourant", false, "LATITUDE_COURANT");
        public final static Property LongitudeCourant = new Property(6, double.class, "longitudeCourant", false, "LONGITUDE_COURANT");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsTransfertToServeur = new Property(7, boolean.class, "isTransfertToServeur", false, "IS_TRANSFERT_TO_SERVEUR");
    }


    public LogHeuresDao(DaoConfig config) {
        super(config);
    }
    
    public LogHeuresDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a repeated call into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_LOG_HEURES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHAMPS\" TEXT NOT NULL ," + // 1: champs
                "\"VALEUR_SAISIE\" TEXT NOT NULL ," + // 2: valeurSaisie
                "\"DATE_SAISIE\" TEXT NOT NULL ," + // 3: dateSaisie
                "\"HEURE_SAISIE\" TEXT NOT NULL ," + // 4: heureSaisie
                "\"LATITUDE_COURANT\" REAL NOT NULL ," + // 5: latitudeCourant
                "\"LONGITUDE_COURANT\" REAL NOT NULL ," + // 6: longitudeCourant
                "\"IS_TRANSFERT_TO_SERVEUR\" INTEGER NOT NULL );"); // 7: isTransfertToServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_LOG_HEURES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogHeures entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's id into this
        // one when the current id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Strings are bound without null checks, so all four must be set, matching their NOT NULL
        // columns.
        stmt.bindString(2, entity.getChamps());
        stmt.bindString(3, entity.getValeurSaisie());
        stmt.bindString(4, entity.getDateSaisie());
        stmt.bindString(5, entity.getHeureSaisie());
        stmt.bindDouble(6, entity.getLatitudeCourant());
        stmt.bindDouble(7, entity.getLongitudeCourant());
        // Example: true binds 1 to parameter 8, which is ordinal 7 plus one.
        stmt.bindLong(8, entity.getIsTransfertToServeur() ? 1L: 0L);
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogHeures entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getChamps());
        stmt.bindString(3, entity.getValeurSaisie());
        stmt.bindString(4, entity.getDateSaisie());
        stmt.bindString(5, entity.getHeureSaisie());
        stmt.bindDouble(6, entity.getLatitudeCourant());
        stmt.bindDouble(7, entity.getLongitudeCourant());
        stmt.bindLong(8, entity.getIsTransfertToServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id at the row offset, so SQL NULL becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogHeures readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; with offset 0 the latitude
        // comes from column 5 and the flag from column 7.
        LogHeures entity = new LogHeures( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // champs
            cursor.getString(offset + 2), // valeurSaisie
            cursor.getString(offset + 3), // dateSaisie
            cursor.getString(offset + 4), // heureSaisie
            cursor.getDouble(offset + 5), // latitudeCourant
            cursor.getDouble(offset + 6), // longitudeCourant
            cursor.getShort(offset + 7) != 0 // isTransfertToServeur
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogHeures entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChamps(cursor.getString(offset + 1));
        entity.setValeurSaisie(cursor.getString(offset + 2));
        entity.setDateSaisie(cursor.getString(offset + 3));
        entity.setHeureSaisie(cursor.getString(offset + 4));
        entity.setLatitudeCourant(cursor.getDouble(offset + 5));
        entity.setLongitudeCourant(cursor.getDouble(offset + 6));
        // Any non-zero stored value reads back as true.
        entity.setIsTransfertToServeur(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogHeures entity, long rowId) {
        // Copies the generated row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogHeures entity) {
        // Returns null for a null entity, whereas hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LogHeures entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares entities of this type changeable through their setters, which the in-place
        // readEntity and updateKeyAfterInsert use.
        return true;
    }
    
}
