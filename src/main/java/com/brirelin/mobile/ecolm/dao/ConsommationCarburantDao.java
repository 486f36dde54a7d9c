/*
 * Maps ConsommationCarburant objects to rows of the ECOLM_CONSOMMATION_CARBURANT table for
 * greenDAO. Four places follow the same column sequence, id first and isTransfertServeur last: the
 * Properties ordinals, the column order in createTable, the 1-based bind slots in bindValues and
 * the 0-based cursor offsets in readEntity. Adding or moving a field therefore means changing all
 * four together. On insert a null id leaves the key to SQLite, and updateKeyAfterInsert writes the
 * assigned row id back into the entity.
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
 * DAO for table "ECOLM_CONSOMMATION_CARBURANT".
*/
public class ConsommationCarburantDao extends AbstractDao<ConsommationCarburant, Long> {

    /**
     * The same name is also written literally in createTable and dropTable, so renaming the table
     * means changing all three strings.
     */
    public static final String TABLENAME = "ECOLM_CONSOMMATION_CARBURANT";

    /**
     * Properties of entity ConsommationCarburant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the "_id" column is declared INTEGER PRIMARY
         * KEY, so SQLite uses it as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefCamion = new Property(1, int.class, "clefCamion", false, "CLEF_CAMION");
        public final static Property Distance = new Property(2, int.class, "distance", false, "DISTANCE");
        public final static Property Quantite = new Property(3, double.class, "quantite", false, "QUANTITE");
        public final static Property Montant = new Property(4, double.class, "montant", false, "MONTANT");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Heure = new Property(6, String.class, "heure", false, "HEURE");
        /**
         * A Java boolean kept in an INTEGER column as 1 or 0; see bindValues and readEntity for
         * the conversion both ways.
         */
        public final static Property IsTransfertServeur = new Property(7, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
    }


    public ConsommationCarburantDao(DaoConfig config) {
        super(config);
    }
    
    public ConsommationCarburantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_CONSOMMATION_CARBURANT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_CAMION\" INTEGER NOT NULL ," + // 1: clefCamion
                "\"DISTANCE\" INTEGER NOT NULL ," + // 2: distance
                "\"QUANTITE\" REAL NOT NULL ," + // 3: quantite
                "\"MONTANT\" REAL NOT NULL ," + // 4: montant
                "\"DATE\" TEXT NOT NULL ," + // 5: date
                "\"HEURE\" TEXT NOT NULL ," + // 6: heure
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL );"); // 7: isTransfertServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_CONSOMMATION_CARBURANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConsommationCarburant entity) {
        // The statement is reused across entities; clearing first stops a previous entity's id
        // from staying bound to slot 1 when the current id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, slot 1 stays NULL and SQLite picks the next row id for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefCamion());
        stmt.bindLong(3, entity.getDistance());
        stmt.bindDouble(4, entity.getQuantite());
        stmt.bindDouble(5, entity.getMontant());
        stmt.bindString(6, entity.getDate());
        stmt.bindString(7, entity.getHeure());
        // true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConsommationCarburant entity) {
        // Binds the same values to Android's own statement type; the two overloads must stay
        // identical slot for slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefCamion());
        stmt.bindLong(3, entity.getDistance());
        stmt.bindDouble(4, entity.getQuantite());
        stmt.bindDouble(5, entity.getMontant());
        stmt.bindString(6, entity.getDate());
        stmt.bindString(7, entity.getHeure());
        stmt.bindLong(8, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code works
        // when they sit further into a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConsommationCarburant readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; a wrong offset would read a neighbouring column of the
        // same type without any error.
        ConsommationCarburant entity = new ConsommationCarburant( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefCamion
            cursor.getInt(offset + 2), // distance
            cursor.getDouble(offset + 3), // quantite
            cursor.getDouble(offset + 4), // montant
            cursor.getString(offset + 5), // date
            cursor.getString(offset + 6), // heure
            cursor.getShort(offset + 7) != 0 // isTransfertServeur
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConsommationCarburant entity, int offset) {
        // Refills an existing object in place, using the same offsets as the overload that creates
        // a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefCamion(cursor.getInt(offset + 1));
        entity.setDistance(cursor.getInt(offset + 2));
        entity.setQuantite(cursor.getDouble(offset + 3));
        entity.setMontant(cursor.getDouble(offset + 4));
        entity.setDate(cursor.getString(offset + 5));
        entity.setHeure(cursor.getString(offset + 6));
        // Any non-zero value reads as true, so a stored 1 comes back true and 0 comes back false.
        entity.setIsTransfertServeur(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConsommationCarburant entity, long rowId) {
        // For example, an insert that SQLite gives row id 42 leaves entity.getId() equal to 42, so
        // later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConsommationCarburant entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConsommationCarburant entity) {
        // Unlike getKey, this reads the id straight from the entity, so the argument must not be
        // null; false means the entity has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to write changed fields back to the row found by id.
        return true;
    }
    
}
