/*
 * Persists ServiceDemande entities in the ECOLM_SERVICE_DEMANDE table for greenDAO's AbstractDao,
 * which calls these methods on each write and read. The six columns keep one order, and
 * createTable, the Properties ordinals, the cursor offsets and the bind positions (ordinal plus
 * one) all depend on it, so changing a field means changing all four together. Writes go through
 * bindValues and then updateKeyAfterInsert, which puts the new row id into the entity. Reads
 * rebuild entities from a cursor row with readKey and readEntity.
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
 * DAO for table "ECOLM_SERVICE_DEMANDE".
 */
public class ServiceDemandeDao extends AbstractDao<ServiceDemande, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "ECOLM_SERVICE_DEMANDE";

    /**
     * Properties of entity ServiceDemande.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal; Id alone is flagged as primary key and maps to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefService = new Property(1, int.class, "clefService", false, "CLEF_SERVICE");
        public final static Property Libelle = new Property(2, String.class, "libelle", false, "LIBELLE");
        public final static Property ClefIconServiceUser = new Property(3, int.class, "clefIconServiceUser", false, "CLEF_ICON_SERVICE_USER");
        public final static Property LibelleIconServiceUser = new Property(4, String.class, "libelleIconServiceUser", false, "LIBELLE_ICON_SERVICE_USER");
        public final static Property NomFichierServiceUser = new Property(5, String.class, "nomFichierServiceUser", false, "NOM_FICHIER_SERVICE_USER");
    }


    public ServiceDemandeDao(DaoConfig config) {
        super(config);
    }
    
    public ServiceDemandeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_SERVICE_DEMANDE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_SERVICE\" INTEGER NOT NULL ," + // 1: clefService
                "\"LIBELLE\" TEXT NOT NULL ," + // 2: libelle
                "\"CLEF_ICON_SERVICE_USER\" INTEGER NOT NULL ," + // 3: clefIconServiceUser
                "\"LIBELLE_ICON_SERVICE_USER\" TEXT NOT NULL ," + // 4: libelleIconServiceUser
                "\"NOM_FICHIER_SERVICE_USER\" TEXT NOT NULL );"); // 5: nomFichierServiceUser
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_SERVICE_DEMANDE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ServiceDemande entity) {
        // Resets values left from an earlier use of this statement, so a null id below is sent as
        // NULL rather than a previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving position 1 unbound sends NULL, and SQLite then assigns the next row id because
        // _id is INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefService());
        // bindString needs a non-null value, so the three text fields must be set before the
        // entity is saved.
        stmt.bindString(3, entity.getLibelle());
        stmt.bindLong(4, entity.getClefIconServiceUser());
        stmt.bindString(5, entity.getLibelleIconServiceUser());
        stmt.bindString(6, entity.getNomFichierServiceUser());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ServiceDemande entity) {
        // Same bindings for the platform statement type; keep both overloads in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefService());
        stmt.bindString(3, entity.getLibelle());
        stmt.bindLong(4, entity.getClefIconServiceUser());
        stmt.bindString(5, entity.getLibelleIconServiceUser());
        stmt.bindString(6, entity.getNomFichierServiceUser());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 3 the id comes from
        // column 3, and a NULL there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ServiceDemande readEntity(Cursor cursor, int offset) {
        ServiceDemande entity = new ServiceDemande( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefService
            cursor.getString(offset + 2), // libelle
            cursor.getInt(offset + 3), // clefIconServiceUser
            cursor.getString(offset + 4), // libelleIconServiceUser
            cursor.getString(offset + 5) // nomFichierServiceUser
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ServiceDemande entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefService(cursor.getInt(offset + 1));
        entity.setLibelle(cursor.getString(offset + 2));
        entity.setClefIconServiceUser(cursor.getInt(offset + 3));
        entity.setLibelleIconServiceUser(cursor.getString(offset + 4));
        entity.setNomFichierServiceUser(cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ServiceDemande entity, long rowId) {
        // The row id returned by the insert is the _id value, so a new row with row id 7 leaves
        // the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ServiceDemande entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ServiceDemande entity) {
        // A null id means the entity has no row yet; a null entity throws here, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
