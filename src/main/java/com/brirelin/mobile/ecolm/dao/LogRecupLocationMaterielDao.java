/*
 * Maps LogRecupLocationMateriel objects to rows of ECOLM_LOG_RECUP_LOCATION_MATERIEL for
 * greenDAO's AbstractDao. Besides the _id key, all four columns are NOT NULL TEXT. bindValues
 * binds each with bindString at index ordinal + 1, and readEntity reads each with getString at
 * cursor column offset + ordinal. updateKeyAfterInsert copies the generated row id back so the
 * entity can later be updated or deleted.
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
 * DAO for table "ECOLM_LOG_RECUP_LOCATION_MATERIEL".
 */
public class LogRecupLocationMaterielDao extends AbstractDao<LogRecupLocationMateriel, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_LOG_RECUP_LOCATION_MATERIEL";

    /**
     * Properties of entity LogRecupLocationMateriel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals fix the layout: DateSelectionne, ordinal 3, is read at offset + 3 and bound
         * at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DateDebut = new Property(1, String.class, "dateDebut", false, "DATE_DEBUT");
        public final static Property DateFin = new Property(2, String.class, "dateFin", false, "DATE_FIN");
        public final static Property DateSelectionne = new Property(3, String.class, "dateSelectionne", false, "DATE_SELECTIONNE");
        public final static Property TypeSelectionne = new Property(4, String.class, "typeSelectionne", false, "TYPE_SELECTIONNE");
    }


    public LogRecupLocationMaterielDao(DaoConfig config) {
        super(config);
    }
    
    public LogRecupLocationMaterielDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, an existing table is left as it is instead of making the statement
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_LOG_RECUP_LOCATION_MATERIEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE_DEBUT\" TEXT NOT NULL ," + // 1: dateDebut
                "\"DATE_FIN\" TEXT NOT NULL ," + // 2: dateFin
                "\"DATE_SELECTIONNE\" TEXT NOT NULL ," + // 3: dateSelectionne
                "\"TYPE_SELECTIONNE\" TEXT NOT NULL );"); // 4: typeSelectionne
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_LOG_RECUP_LOCATION_MATERIEL\"";
        db.execSQL(sql);
    }

    /**
     * This overload and the SQLiteStatement one must bind identical indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LogRecupLocationMateriel entity) {
        // Clearing first keeps a reused statement from carrying an earlier id: with a null id,
        // index 1 stays NULL and SQLite assigns a new row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // All four strings must be set before saving, since each goes into a NOT NULL TEXT column
        // through bindString.
        stmt.bindString(2, entity.getDateDebut());
        stmt.bindString(3, entity.getDateFin());
        stmt.bindString(4, entity.getDateSelectionne());
        stmt.bindString(5, entity.getTypeSelectionne());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogRecupLocationMateriel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getDateDebut());
        stmt.bindString(3, entity.getDateFin());
        stmt.bindString(4, entity.getDateSelectionne());
        stmt.bindString(5, entity.getTypeSelectionne());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LogRecupLocationMateriel readEntity(Cursor cursor, int offset) {
        // Creates a new entity from the five columns starting at offset, so the row may follow
        // other columns in the same cursor.
        LogRecupLocationMateriel entity = new LogRecupLocationMateriel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // dateDebut
            cursor.getString(offset + 2), // dateFin
            cursor.getString(offset + 3), // dateSelectionne
            cursor.getString(offset + 4) // typeSelectionne
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LogRecupLocationMateriel entity, int offset) {
        // Overwrites every field of the given instance from the same columns instead of creating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDateDebut(cursor.getString(offset + 1));
        entity.setDateFin(cursor.getString(offset + 2));
        entity.setDateSelectionne(cursor.getString(offset + 3));
        entity.setTypeSelectionne(cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LogRecupLocationMateriel entity, long rowId) {
        // With the id set, hasKey turns true, and later updates or deletes address the inserted
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LogRecupLocationMateriel entity) {
        // Returns null for a null entity or for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LogRecupLocationMateriel entity) {
        // Dereferences entity, so a null argument is not accepted here as it is in getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
