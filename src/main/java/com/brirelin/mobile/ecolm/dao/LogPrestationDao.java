/*
 * Maps LogPrestation objects to and from the ECOLM_LOG_PRESTATIION table for greenDAO's
 * AbstractDao, keyed by a Long row id. Fifteen columns share one order across the Properties
 * ordinals (0 to 14), createTable, the bindValues positions (1 to 15) and the cursor offsets
 * (offset + 0 to offset + 14), so a column change must touch all four. Nullability follows the
 * Java side: the primitive fields and heureLog are NOT NULL and bound without checks. The other
 * fields are nullable, skipped when null in bindValues and read through isNull in readEntity.
 * After an insert, updateKeyAfterInsert stores the new row id in the entity.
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
 * DAO for table "ECOLM_LOG_PRESTATIION".
*/
public class LogPrestationDao extends AbstractDao<LogPrestation, Long> {

    /**
     * The same name appears literally in createTable and dropTable, so all three must change
     * together.
     */
    public static final String TABLENAME = "ECOLM_LOG_PRESTATIION";

    /**
     * Properties of entity LogPrestation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based column indexes, and the matching bind position is the ordinal plus
         * one; for example, Vitesse has ordinal 7 and binds at 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateLogString = new Property(1, String.class, "dateLogString", false, "DATE_LOG_STRING");
        public final static Property HeureLog = new Property(2, String.class, "heureLog", false, "HEURE_LOG");
        /**
         * The column names are COORD_GPSLAT and COORD_GPSLONG, with no underscore before LAT and
         * LONG, and raw SQL must use them exactly as written.
         */
        public final static Property CoordGPSLat = new Property(3, double.class, "coordGPSLat", false, "COORD_GPSLAT");
        public final static Property CoordGPSLong = new Property(4, double.class, "coordGPSLong", false, "COORD_GPSLONG");
        public final static Property ClefTypeOperation = new Property(5, int.class, "clefTypeOperation", false, "CLEF_TYPE_OPERATION");
        public final static Property ClefBon = new Property(6, long.class, "clefBon", false, "CLEF_BON");
        public final static Property Vitesse = new Property(7, Double.class, "vitesse", false, "VITESSE");
        public final static Property Precision = new Property(8, Double.class, "precision", false, "PRECISION");
        public final static Property DeviceID = new Property(9, String.class, "deviceID", false, "DEVICE_ID");
        public final static Property TypeUser = new Property(10, String.class, "typeUser", false, "TYPE_USER");
        /**
         * Declared as Integer but bound with bindLong: the value is widened to long on write and
         * read back with getInt.
         */
        public final static Property ClefChauffeur = new Property(11, Integer.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property Version = new Property(12, String.class, "version", false, "VERSION");
        public final static Property ClefTypeHorodatage = new Property(13, Integer.class, "clefTypeHorodatage", false, "CLEF_TYPE_HORODATAGE");
        public final static Property VersionAndroid = new Property(14, String.class, "versionAndroid", false, "VERSION_ANDROID");
    }


    public LogPrestationDao(DaoConfig config) {
        super(config);
    }
    
    public LogPrestationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE does nothing on an existing table; with false it fails
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL is set on exactly the columns that bindValues binds without a check: HEURE_LOG
        // and the four primitive-typed columns. Changing one side without the other puts the
        // schema and the binding code out of step.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_LOG_PRESTATIION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE_LOG_STRING\" TEXT," + // 1: dateLogString
                "\"HEURE_LOG\" TEXT NOT NULL ," + // 2: heureLog
                "\"COORD_GPSLAT\" REAL NOT NULL ," + // 3: coordGPSLat
                "\"COORD_GPSLONG\" REAL NOT NULL ," + // 4: coordGPSLong
                "\"CLEF_TYPE_OPERATION\" INTEGER NOT NULL ," + // 5: clefTypeOperation
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 6: clefBon
                "\"VITESSE\" REAL," + // 7: vitesse
                "\"PRECISION\" REAL," + // 8: precision
                "\"DEVICE_ID\" TEXT," + // 9: deviceID
                "\"TYPE_USER\" TEXT," + // 10: typeUser
                "\"CLEF_CHAUFFEUR\" INTEGER," + // 11: clefChauffeur
                "\"VERSION\" TEXT," + // 12: version
                "\"CLEF_TYPE_HORODATAGE\" INTEGER," + // 13: clefTypeHorodatage
                "\"VERSION_ANDROID\" TEXT);"); // 14: versionAndroid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_LOG_PRESTATIION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogPrestation entity) {
        // Clearing matters because the statement is reused: otherwise a value left from the
        // previous entity would be written wherever this entity's field is null. Example: with id
        // null, vitesse 12.5 and precision null, 12.5 is bound at 8 and positions 1 and 9 stay
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id NULL lets SQLite assign the INTEGER PRIMARY KEY value, which
        // updateKeyAfterInsert later copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateLogString = entity.getDateLogString();
        if (dateLogString != null) {
            stmt.bindString(2, dateLogString);
        }
        // Bound without a null check, matching HEURE_LOG NOT NULL.
        stmt.bindString(3, entity.getHeureLog());
        stmt.bindDouble(4, entity.getCoordGPSLat());
        stmt.bindDouble(5, entity.getCoordGPSLong());
        // The int key is widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(6, entity.getClefTypeOperation());
        stmt.bindLong(7, entity.getClefBon());
 
        Double vitesse = entity.getVitesse();
        // Each nullable field is bound only when present. A null leaves its position NULL because
        // of the clearBindings call above.
        if (vitesse != null) {
            stmt.bindDouble(8, vitesse);
        }
 
        Double precision = entity.getPrecision();
        if (precision != null) {
            stmt.bindDouble(9, precision);
        }
 
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(10, deviceID);
        }
 
        String typeUser = entity.getTypeUser();
        if (typeUser != null) {
            stmt.bindString(11, typeUser);
        }
 
        Integer clefChauffeur = entity.getClefChauffeur();
        if (clefChauffeur != null) {
            stmt.bindLong(12, clefChauffeur);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(13, version);
        }
 
        Integer clefTypeHorodatage = entity.getClefTypeHorodatage();
        if (clefTypeHorodatage != null) {
            stmt.bindLong(14, clefTypeHorodatage);
        }
 
        String versionAndroid = entity.getVersionAndroid();
        if (versionAndroid != null) {
            stmt.bindString(15, versionAndroid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogPrestation entity) {
        // Same steps and positions as the DatabaseStatement overload above, for a raw Android
        // SQLiteStatement; the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String dateLogString = entity.getDateLogString();
        if (dateLogString != null) {
            stmt.bindString(2, dateLogString);
        }
        // Android's SQLiteStatement.bindString throws IllegalArgumentException on null, so a
        // missing heureLog fails here before any insert.
        stmt.bindString(3, entity.getHeureLog());
        stmt.bindDouble(4, entity.getCoordGPSLat());
        stmt.bindDouble(5, entity.getCoordGPSLong());
        stmt.bindLong(6, entity.getClefTypeOperation());
        stmt.bindLong(7, entity.getClefBon());
 
        Double vitesse = entity.getVitesse();
        if (vitesse != null) {
            stmt.bindDouble(8, vitesse);
        }
 
        Double precision = entity.getPrecision();
        if (precision != null) {
            stmt.bindDouble(9, precision);
        }
 
        String deviceID = entity.getDeviceID();
        if (deviceID != null) {
            stmt.bindString(10, deviceID);
        }
 
        String typeUser = entity.getTypeUser();
        if (typeUser != null) {
            stmt.bindString(11, typeUser);
        }
 
        Integer clefChauffeur = entity.getClefChauffeur();
        if (clefChauffeur != null) {
            stmt.bindLong(12, clefChauffeur);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(13, version);
        }
 
        Integer clefTypeHorodatage = entity.getClefTypeHorodatage();
        if (clefTypeHorodatage != null) {
            stmt.bindLong(14, clefTypeHorodatage);
        }
 
        String versionAndroid = entity.getVersionAndroid();
        if (versionAndroid != null) {
            stmt.bindString(15, versionAndroid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is non-zero when they
        // follow other columns. For example, at offset 5, _id is column 5 and VERSION_ANDROID is
        // column 19.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogPrestation readEntity(Cursor cursor, int offset) {
        // Values are passed by position in the constructor's parameter order. Each nullable column
        // goes through isNull and yields null or the boxed value, while NOT NULL columns are read
        // directly as primitives or strings.
        LogPrestation entity = new LogPrestation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // dateLogString
            cursor.getString(offset + 2), // heureLog
            cursor.getDouble(offset + 3), // coordGPSLat
            cursor.getDouble(offset + 4), // coordGPSLong
            cursor.getInt(offset + 5), // clefTypeOperation
            cursor.getLong(offset + 6), // clefBon
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // vitesse
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // precision
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceID
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // typeUser
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // clefChauffeur
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // version
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // clefTypeHorodatage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // versionAndroid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogPrestation entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets and
        // null handling as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateLogString(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeureLog(cursor.getString(offset + 2));
        entity.setCoordGPSLat(cursor.getDouble(offset + 3));
        entity.setCoordGPSLong(cursor.getDouble(offset + 4));
        entity.setClefTypeOperation(cursor.getInt(offset + 5));
        entity.setClefBon(cursor.getLong(offset + 6));
        entity.setVitesse(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setPrecision(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setDeviceID(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTypeUser(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClefChauffeur(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setVersion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClefTypeHorodatage(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVersionAndroid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogPrestation entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getKey and hasKey reflect the
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogPrestation entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogPrestation entity) {
        // Unlike getKey, this method dereferences entity, so a null argument throws
        // NullPointerException. A false result means no row id has been assigned yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
