/*
 * Maps LogEcoMobile objects to rows of the ECOLM_LOG SQLite table for greenDAO. It creates and
 * drops the table, writes an entity's seventeen values into an insert or update statement, and
 * builds or refreshes entities from a cursor row. The Properties ordinals, the column order in
 * createTable, the bind indices and the cursor offsets all describe one layout, with bind index
 * equal to ordinal plus one, so a column change must be made in all four places together. Seven
 * values are bound every time; the id and nine optional values are bound only when non-null. After
 * an insert, the base class passes the generated row id to updateKeyAfterInsert, which stores it
 * on the entity.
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
 * DAO for table "ECOLM_LOG".
*/
public class LogEcoMobileDao extends AbstractDao<LogEcoMobile, Long> {

    /**
     * Must match the table name written literally in the createTable and dropTable SQL, which do
     * not read this constant.
     */
    public static final String TABLENAME = "ECOLM_LOG";

    /**
     * Properties of entity LogEcoMobile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index in a cursor row and in createTable;
         * Id alone is flagged as primary key and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HeureLog = new Property(1, String.class, "heureLog", false, "HEURE_LOG");
        public final static Property CoordGPSLat = new Property(2, double.class, "coordGPSLat", false, "COORD_GPSLAT");
        public final static Property CoordGPSLong = new Property(3, double.class, "coordGPSLong", false, "COORD_GPSLONG");
        public final static Property ClefTypeOperation = new Property(4, int.class, "clefTypeOperation", false, "CLEF_TYPE_OPERATION");
        /**
         * Stored as INTEGER 1 or 0, since SQLite has no boolean column type.
         */
        public final static Property IsTransfertServeur = new Property(5, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
        public final static Property ClefBon = new Property(6, long.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefBenneChantiers = new Property(7, long.class, "clefBenneChantiers", false, "CLEF_BENNE_CHANTIERS");
        /**
         * From here on the properties use boxed types or String and map to nullable columns,
         * matching the null checks in bindValues and the isNull checks in readEntity.
         */
        public final static Property Vitesse = new Property(8, Double.class, "vitesse", false, "VITESSE");
        public final static Property Precision = new Property(9, Double.class, "precision", false, "PRECISION");
        public final static Property TypeUser = new Property(10, String.class, "typeUser", false, "TYPE_USER");
        public final static Property DateLogString = new Property(11, String.class, "dateLogString", false, "DATE_LOG_STRING");
        public final static Property DeviceID = new Property(12, String.class, "deviceID", false, "DEVICE_ID");
        public final static Property ClefChauffeur = new Property(13, Integer.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property Version = new Property(14, String.class, "version", false, "VERSION");
        public final static Property ClefTypeHorodatage = new Property(15, Integer.class, "clefTypeHorodatage", false, "CLEF_TYPE_HORODATAGE");
        public final static Property VersionAndroid = new Property(16, String.class, "versionAndroid", false, "VERSION_ANDROID");
    }


    /**
     * Builds the DAO without a session; the constructor below also hands the DaoSession to the
     * base class.
     */
    public LogEcoMobileDao(DaoConfig config) {
        super(config);
    }
    
    public LogEcoMobileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns it as the row id when an insert leaves it
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HEURE_LOG\" TEXT NOT NULL ," + // 1: heureLog
                "\"COORD_GPSLAT\" REAL NOT NULL ," + // 2: coordGPSLat
                "\"COORD_GPSLONG\" REAL NOT NULL ," + // 3: coordGPSLong
                "\"CLEF_TYPE_OPERATION\" INTEGER NOT NULL ," + // 4: clefTypeOperation
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL ," + // 5: isTransfertServeur
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 6: clefBon
                "\"CLEF_BENNE_CHANTIERS\" INTEGER NOT NULL ," + // 7: clefBenneChantiers
                "\"VITESSE\" REAL," + // 8: vitesse
                "\"PRECISION\" REAL," + // 9: precision
                "\"TYPE_USER\" TEXT," + // 10: typeUser
                "\"DATE_LOG_STRING\" TEXT," + // 11: dateLogString
                "\"DEVICE_ID\" TEXT," + // 12: deviceID
                "\"CLEF_CHAUFFEUR\" INTEGER," + // 13: clefChauffeur
                "\"VERSION\" TEXT," + // 14: version
                "\"CLEF_TYPE_HORODATAGE\" INTEGER," + // 15: clefTypeHorodatage
                "\"VERSION_ANDROID\" TEXT);"); // 16: versionAndroid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogEcoMobile entity) {
        // The statement is reused across entities, so clearing first makes every unbound optional
        // parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which lets SQLite generate the key on insert;
        // updateKeyAfterInsert then copies it back to the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound with no null check, so heureLog must be non-null, matching its NOT NULL column.
        stmt.bindString(2, entity.getHeureLog());
        stmt.bindDouble(3, entity.getCoordGPSLat());
        stmt.bindDouble(4, entity.getCoordGPSLong());
        // Parameter index is the property ordinal plus one, because statement parameters start at
        // 1 while ordinals start at 0; here ordinal 4 (clefTypeOperation) goes to parameter 5.
        stmt.bindLong(5, entity.getClefTypeOperation());
        // true is written as 1 and false as 0; readEntity turns any non-zero stored value back
        // into true.
        stmt.bindLong(6, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(7, entity.getClefBon());
        stmt.bindLong(8, entity.getClefBenneChantiers());
 
        Double vitesse = entity.getVitesse();
        // Optional columns from here on: a null getter value skips the bind, leaving the parameter
        // NULL after clearBindings.
        if (vitesse != null) {
            stmt.bindDouble(9, vitesse);
        }
 
        Double precision = entity.getPrecision();
        if (precision != null) {
            stmt.bindDouble(10, precision);
        }
 
        String typeUser = entity.getTypeUser();
        if (typeUser != null) {
            stmt.bindString(11, typeUser);
        }
 
        String dateLogString = entity.getDateLogString();
        if (dateLogString != null) {
            stmt.bindString(12, dateLogString);
        }
 
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(13, deviceID);
        }
 
        Integer clefChauffeur = entity.getClefChauffeur();
        if (clefChauffeur != null) {
            // The Integer is unboxed and widened to long for bindLong.
            stmt.bindLong(14, clefChauffeur);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(15, version);
        }
 
        Integer clefTypeHorodatage = entity.getClefTypeHorodatage();
        if (clefTypeHorodatage != null) {
            stmt.bindLong(16, clefTypeHorodatage);
        }
 
        String versionAndroid = entity.getVersionAndroid();
        if (versionAndroid != null) {
            stmt.bindString(17, versionAndroid);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the two
     * must be changed together when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LogEcoMobile entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getHeureLog());
        stmt.bindDouble(3, entity.getCoordGPSLat());
        stmt.bindDouble(4, entity.getCoordGPSLong());
        stmt.bindLong(5, entity.getClefTypeOperation());
        stmt.bindLong(6, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(7, entity.getClefBon());
        stmt.bindLong(8, entity.getClefBenneChantiers());
 
        Double vitesse = entity.getVitesse();
        if (vitesse != null) {
            stmt.bindDouble(9, vitesse);
        }
 
        Double precision = entity.getPrecision();
        if (precision != null) {
            stmt.bindDouble(10, precision);
        }
 
        String typeUser = entity.getTypeUser();
        if (typeUser != null) {
            stmt.bindString(11, typeUser);
        }
 
        String dateLogString = entity.getDateLogString();
        if (dateLogString != null) {
            stmt.bindString(12, dateLogString);
        }
 
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(13, deviceID);
        }
 
        Integer clefChauffeur = entity.getClefChauffeur();
        if (clefChauffeur != null) {
            stmt.bindLong(14, clefChauffeur);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(15, version);
        }
 
        Integer clefTypeHorodatage = entity.getClefTypeHorodatage();
        if (clefTypeHorodatage != null) {
            stmt.bindLong(16, clefTypeHorodatage);
        }
 
        String versionAndroid = entity.getVersionAndroid();
        if (versionAndroid != null) {
            stmt.bindString(17, versionAndroid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at the row offset, so a row whose id is SQL NULL yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogEcoMobile readEntity(Cursor cursor, int offset) {
        // Uses the all-fields constructor in column order; offset is the index of this table's
        // first column in the cursor, so with offset 0 clefBon is read from column 6 and with
        // offset 3 from column 9.
        LogEcoMobile entity = new LogEcoMobile( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // heureLog
            cursor.getDouble(offset + 2), // coordGPSLat
            cursor.getDouble(offset + 3), // coordGPSLong
            cursor.getInt(offset + 4), // clefTypeOperation
            cursor.getShort(offset + 5) != 0, // isTransfertServeur
            cursor.getLong(offset + 6), // clefBon
            cursor.getLong(offset + 7), // clefBenneChantiers
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // vitesse
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // precision
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // typeUser
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dateLogString
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deviceID
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // clefChauffeur
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // version
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // clefTypeHorodatage
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // versionAndroid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogEcoMobile entity, int offset) {
        // Overwrites every field of an existing entity from the row, with the same null and
        // boolean rules as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHeureLog(cursor.getString(offset + 1));
        entity.setCoordGPSLat(cursor.getDouble(offset + 2));
        entity.setCoordGPSLong(cursor.getDouble(offset + 3));
        entity.setClefTypeOperation(cursor.getInt(offset + 4));
        // Any non-zero stored value becomes true.
        entity.setIsTransfertServeur(cursor.getShort(offset + 5) != 0);
        entity.setClefBon(cursor.getLong(offset + 6));
        entity.setClefBenneChantiers(cursor.getLong(offset + 7));
        entity.setVitesse(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setPrecision(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setTypeUser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDateLogString(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClefChauffeur(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClefTypeHorodatage(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setVersionAndroid(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogEcoMobile entity, long rowId) {
        // Stores the SQLite-generated row id on the entity so later updates and deletes address
        // its row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogEcoMobile entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LogEcoMobile entity) {
        // Unlike getKey, this dereferences the entity, so it must be non-null; it is true once an
        // id has been set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true to tell the base class that entities of this type can be changed through
        // their setters, which the in-place readEntity and updateKeyAfterInsert rely on.
        return true;
    }
    
}
