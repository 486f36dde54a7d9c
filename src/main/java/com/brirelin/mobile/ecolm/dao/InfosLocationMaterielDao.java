/*
 * Maps InfosLocationMateriel objects to rows of ECOLM_INFOS_LOCATION_MATERIEL for the greenDAO
 * AbstractDao base class. createTable fixes a ten-column order, and bindValues writes an entity
 * into an insert or update statement at index ordinal + 1. readEntity reads the entity back from
 * cursor column offset + ordinal, and updateKeyAfterInsert stores the generated row id in the
 * entity. Unlike the fiche tables, the two key columns are read and written as long, and two
 * columns hold REAL values bound with bindDouble.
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
 * DAO for table "ECOLM_INFOS_LOCATION_MATERIEL".
*/
public class InfosLocationMaterielDao extends AbstractDao<InfosLocationMateriel, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_INFOS_LOCATION_MATERIEL";

    /**
     * Properties of entity InfosLocationMateriel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset + n and bound at statement index n + 1; for
         * example IsTransfertServeur, ordinal 9, is read at offset + 9 and bound at index 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CLEF_BON is typed long here, so values beyond the int range survive the round trip
         * through bindLong and getLong.
         */
        public final static Property ClefBon = new Property(1, long.class, "clefBon", false, "CLEF_BON");
        public final static Property NumBon = new Property(2, String.class, "numBon", false, "NUM_BON");
        public final static Property CleflocMat = new Property(3, long.class, "cleflocMat", false, "CLEFLOC_MAT");
        public final static Property NameImage = new Property(4, String.class, "nameImage", false, "NAME_IMAGE");
        public final static Property DateHorodatage = new Property(5, String.class, "dateHorodatage", false, "DATE_HORODATAGE");
        public final static Property HeureHorodatage = new Property(6, String.class, "heureHorodatage", false, "HEURE_HORODATAGE");
        public final static Property XHorodatage = new Property(7, double.class, "xHorodatage", false, "X_HORODATAGE");
        public final static Property YHorodatage = new Property(8, double.class, "yHorodatage", false, "Y_HORODATAGE");
        public final static Property IsTransfertServeur = new Property(9, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
    }


    public InfosLocationMaterielDao(DaoConfig config) {
        super(config);
    }
    
    public InfosLocationMaterielDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When requested, IF NOT EXISTS keeps a repeated call from failing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_INFOS_LOCATION_MATERIEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 1: clefBon
                "\"NUM_BON\" TEXT NOT NULL ," + // 2: numBon
                "\"CLEFLOC_MAT\" INTEGER NOT NULL ," + // 3: cleflocMat
                "\"NAME_IMAGE\" TEXT NOT NULL ," + // 4: nameImage
                "\"DATE_HORODATAGE\" TEXT NOT NULL ," + // 5: dateHorodatage
                "\"HEURE_HORODATAGE\" TEXT NOT NULL ," + // 6: heureHorodatage
                "\"X_HORODATAGE\" REAL NOT NULL ," + // 7: xHorodatage
                "\"Y_HORODATAGE\" REAL NOT NULL ," + // 8: yHorodatage
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL );"); // 9: isTransfertServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_INFOS_LOCATION_MATERIEL\"";
        db.execSQL(sql);
    }

    /**
     * Both overloads bind the same ten indices and must be changed together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InfosLocationMateriel entity) {
        // Clears the previous bindings so that, when id is null, index 1 is NULL and SQLite picks
        // a new row id instead of reusing an earlier entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        // numBon, nameImage, dateHorodatage and heureHorodatage are bound with bindString into NOT
        // NULL TEXT columns, so all four must be set before saving.
        stmt.bindString(3, entity.getNumBon());
        stmt.bindLong(4, entity.getCleflocMat());
        stmt.bindString(5, entity.getNameImage());
        stmt.bindString(6, entity.getDateHorodatage());
        stmt.bindString(7, entity.getHeureHorodatage());
        // Bound as double into REAL columns and read back with getDouble, so the value keeps
        // double precision.
        stmt.bindDouble(8, entity.getXHorodatage());
        stmt.bindDouble(9, entity.getYHorodatage());
        // The boolean becomes 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(10, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InfosLocationMateriel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefBon());
        stmt.bindString(3, entity.getNumBon());
        stmt.bindLong(4, entity.getCleflocMat());
        stmt.bindString(5, entity.getNameImage());
        stmt.bindString(6, entity.getDateHorodatage());
        stmt.bindString(7, entity.getHeureHorodatage());
        stmt.bindDouble(8, entity.getXHorodatage());
        stmt.bindDouble(9, entity.getYHorodatage());
        stmt.bindLong(10, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a fresh entity from the ten columns starting at offset, in the constructor's
     * parameter order.
     */
    @Override
    public InfosLocationMateriel readEntity(Cursor cursor, int offset) {
        InfosLocationMateriel entity = new InfosLocationMateriel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefBon
            cursor.getString(offset + 2), // numBon
            cursor.getLong(offset + 3), // cleflocMat
            cursor.getString(offset + 4), // nameImage
            cursor.getString(offset + 5), // dateHorodatage
            cursor.getString(offset + 6), // heureHorodatage
            cursor.getDouble(offset + 7), // xHorodatage
            cursor.getDouble(offset + 8), // yHorodatage
            cursor.getShort(offset + 9) != 0 // isTransfertServeur
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the same columns, keeping the same
     * object.
     */
    @Override
    public void readEntity(Cursor cursor, InfosLocationMateriel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefBon(cursor.getLong(offset + 1));
        entity.setNumBon(cursor.getString(offset + 2));
        entity.setCleflocMat(cursor.getLong(offset + 3));
        entity.setNameImage(cursor.getString(offset + 4));
        entity.setDateHorodatage(cursor.getString(offset + 5));
        entity.setHeureHorodatage(cursor.getString(offset + 6));
        entity.setXHorodatage(cursor.getDouble(offset + 7));
        entity.setYHorodatage(cursor.getDouble(offset + 8));
        entity.setIsTransfertServeur(cursor.getShort(offset + 9) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InfosLocationMateriel entity, long rowId) {
        // After this, hasKey returns true, and updates or deletes of the entity address the new
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InfosLocationMateriel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity, so unlike getKey it needs a non-null argument.
     */
    @Override
    public boolean hasKey(InfosLocationMateriel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
