/*
 * Persists TourVehicule entities in the ECOLM_TOUR_VEHICULE table for greenDAO's AbstractDao,
 * converting each field to a SQLite column and back. Three fields need conversion: the two
 * booleans are written as 1 or 0 and read back as non-zero, and the Date is written as its
 * millisecond time and rebuilt with new Date. The twelve columns follow one order shared by
 * createTable, the Properties ordinals, bind positions (ordinal plus one) and cursor offsets, so
 * adding or moving a field means changing all four together.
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
 * DAO for table "ECOLM_TOUR_VEHICULE".
 */
public class TourVehiculeDao extends AbstractDao<TourVehicule, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_TOUR_VEHICULE";

    /**
     * Properties of entity TourVehicule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id primary key; each ordinal equals the column's cursor offset from
         * the start of the entity's columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefChampsTourVehicule = new Property(1, int.class, "clefChampsTourVehicule", false, "CLEF_CHAMPS_TOUR_VEHICULE");
        public final static Property LibelleChampsTourVehicule = new Property(2, String.class, "libelleChampsTourVehicule", false, "LIBELLE_CHAMPS_TOUR_VEHICULE");
        public final static Property ClefChauffeur = new Property(3, int.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property IsTransfertServeur = new Property(4, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
        public final static Property Date = new Property(5, java.util.Date.class, "date", false, "DATE");
        public final static Property Valeur = new Property(6, boolean.class, "valeur", false, "VALEUR");
        public final static Property LibelleComm = new Property(7, String.class, "libelleComm", false, "LIBELLE_COMM");
        public final static Property Heure = new Property(8, String.class, "heure", false, "HEURE");
        public final static Property DateString = new Property(9, String.class, "dateString", false, "DATE_STRING");
        public final static Property NomImage = new Property(10, String.class, "nomImage", false, "NOM_IMAGE");
        public final static Property Base64 = new Property(11, String.class, "base64", false, "BASE64");
    }


    public TourVehiculeDao(DaoConfig config) {
        super(config);
    }
    
    public TourVehiculeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call is a no-op when the table already exists, instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two boolean fields and DATE are INTEGER columns: booleans hold 0 or 1 and DATE holds
        // milliseconds since the epoch.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_TOUR_VEHICULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_CHAMPS_TOUR_VEHICULE\" INTEGER NOT NULL ," + // 1: clefChampsTourVehicule
                "\"LIBELLE_CHAMPS_TOUR_VEHICULE\" TEXT NOT NULL ," + // 2: libelleChampsTourVehicule
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 3: clefChauffeur
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL ," + // 4: isTransfertServeur
                "\"DATE\" INTEGER NOT NULL ," + // 5: date
                "\"VALEUR\" INTEGER NOT NULL ," + // 6: valeur
                "\"LIBELLE_COMM\" TEXT NOT NULL ," + // 7: libelleComm
                "\"HEURE\" TEXT NOT NULL ," + // 8: heure
                "\"DATE_STRING\" TEXT NOT NULL ," + // 9: dateString
                "\"NOM_IMAGE\" TEXT NOT NULL ," + // 10: nomImage
                "\"BASE64\" TEXT NOT NULL );"); // 11: base64
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_TOUR_VEHICULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TourVehicule entity) {
        // Resets values left from an earlier use of this statement, so a null id below is sent as
        // NULL rather than a previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Only a set id is bound; otherwise position 1 stays NULL and SQLite picks the next
            // row id for the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChampsTourVehicule());
        // This and the five later bindString calls need non-null strings, so all six text fields
        // must be set before saving.
        stmt.bindString(3, entity.getLibelleChampsTourVehicule());
        stmt.bindLong(4, entity.getClefChauffeur());
        // true is stored as 1 and false as 0; reading turns any non-zero value back into true.
        stmt.bindLong(5, entity.getIsTransfertServeur() ? 1L: 0L);
        // Stores the Date as milliseconds since the epoch, so a Date one second after the epoch is
        // written as 1000; a null date throws NullPointerException here.
        stmt.bindLong(6, entity.getDate().getTime());
        stmt.bindLong(7, entity.getValeur() ? 1L: 0L);
        stmt.bindString(8, entity.getLibelleComm());
        stmt.bindString(9, entity.getHeure());
        stmt.bindString(10, entity.getDateString());
        stmt.bindString(11, entity.getNomImage());
        stmt.bindString(12, entity.getBase64());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TourVehicule entity) {
        // Same bindings for the platform statement type; keep both overloads in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChampsTourVehicule());
        stmt.bindString(3, entity.getLibelleChampsTourVehicule());
        stmt.bindLong(4, entity.getClefChauffeur());
        stmt.bindLong(5, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(6, entity.getDate().getTime());
        stmt.bindLong(7, entity.getValeur() ? 1L: 0L);
        stmt.bindString(8, entity.getLibelleComm());
        stmt.bindString(9, entity.getHeure());
        stmt.bindString(10, entity.getDateString());
        stmt.bindString(11, entity.getNomImage());
        stmt.bindString(12, entity.getBase64());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 3 the id comes from
        // column 3, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TourVehicule readEntity(Cursor cursor, int offset) {
        // Column offset+4 is read as a short and compared to 0 to give the boolean, and offset+5
        // is wrapped in a new Date, so a stored 1000 comes back as a Date one second after the
        // epoch.
        TourVehicule entity = new TourVehicule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefChampsTourVehicule
            cursor.getString(offset + 2), // libelleChampsTourVehicule
            cursor.getInt(offset + 3), // clefChauffeur
            cursor.getShort(offset + 4) != 0, // isTransfertServeur
            new java.util.Date(cursor.getLong(offset + 5)), // date
            cursor.getShort(offset + 6) != 0, // valeur
            cursor.getString(offset + 7), // libelleComm
            cursor.getString(offset + 8), // heure
            cursor.getString(offset + 9), // dateString
            cursor.getString(offset + 10), // nomImage
            cursor.getString(offset + 11) // base64
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TourVehicule entity, int offset) {
        // Overwrites every field of an existing entity using the same columns and conversions as
        // the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefChampsTourVehicule(cursor.getInt(offset + 1));
        entity.setLibelleChampsTourVehicule(cursor.getString(offset + 2));
        entity.setClefChauffeur(cursor.getInt(offset + 3));
        entity.setIsTransfertServeur(cursor.getShort(offset + 4) != 0);
        entity.setDate(new java.util.Date(cursor.getLong(offset + 5)));
        entity.setValeur(cursor.getShort(offset + 6) != 0);
        entity.setLibelleComm(cursor.getString(offset + 7));
        entity.setHeure(cursor.getString(offset + 8));
        entity.setDateString(cursor.getString(offset + 9));
        entity.setNomImage(cursor.getString(offset + 10));
        entity.setBase64(cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TourVehicule entity, long rowId) {
        // The row id returned by the insert is the _id value, so a new row with row id 7 leaves
        // the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TourVehicule entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TourVehicule entity) {
        // A null id means the entity has no row yet; a null entity throws here, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
