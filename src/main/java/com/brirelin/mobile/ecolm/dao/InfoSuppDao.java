/*
 * Maps InfoSupp objects to the ECOLM_INFO_SUPP SQLite table for greenDAO's AbstractDao, which
 * calls these hooks when saving and loading. Properties, createTable, both bindValues methods and
 * both readEntity methods share one column order, with ordinal n as statement parameter n+1 and
 * cursor column offset+n. On insert an unset id lets SQLite assign the key, and
 * updateKeyAfterInsert stores it back on the entity. Every other field is primitive, so only the
 * id can be null.
 */
package com.brirelin.mobile.ecolm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class InfoSuppDao extends AbstractDao<InfoSupp, Long> {

    public static final String TABLENAME = "ECOLM_INFO_SUPP";

    /**
     * Properties of entity InfoSupp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefChauffeur = new Property(1, long.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property ClefCamion = new Property(2, long.class, "clefCamion", false, "CLEF_CAMION");
        /**
         * litrage is the only REAL column; its Property type double must match bindDouble and
         * getDouble below.
         */
        public final static Property Litrage = new Property(3, double.class, "litrage", false, "LITRAGE");
        public final static Property KmDebut = new Property(4, int.class, "kmDebut", false, "KM_DEBUT");
        public final static Property KmFin = new Property(5, int.class, "kmFin", false, "KM_FIN");
        public final static Property IsTransfertServeur = new Property(6, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
    }


    public InfoSuppDao(DaoConfig config) {
        super(config);
    }
    
    public InfoSuppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true turns the statement into a no-op when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_INFO_SUPP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 1: clefChauffeur
                "\"CLEF_CAMION\" INTEGER NOT NULL ," + // 2: clefCamion
                "\"LITRAGE\" REAL NOT NULL ," + // 3: litrage
                "\"KM_DEBUT\" INTEGER NOT NULL ," + // 4: kmDebut
                "\"KM_FIN\" INTEGER NOT NULL ," + // 5: kmFin
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL );"); // 6: isTransfertServeur
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_INFO_SUPP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InfoSupp entity) {
        // Clears bindings left from an earlier entity on a reused statement, so a null id truly
        // binds NULL at parameter 1.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 NULL makes SQLite choose the INTEGER PRIMARY KEY;
        // updateKeyAfterInsert then copies it to the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChauffeur());
        stmt.bindLong(3, entity.getClefCamion());
        stmt.bindDouble(4, entity.getLitrage());
        // The int km values widen to long here; readEntity narrows them back with getInt.
        stmt.bindLong(5, entity.getKmDebut());
        stmt.bindLong(6, entity.getKmFin());
        // true is stored as 1 and false as 0; the read side treats any nonzero value as true.
        stmt.bindLong(7, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InfoSupp entity) {
        // Must bind exactly as the DatabaseStatement version above, parameter for parameter.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChauffeur());
        stmt.bindLong(3, entity.getClefCamion());
        stmt.bindDouble(4, entity.getLitrage());
        stmt.bindLong(5, entity.getKmDebut());
        stmt.bindLong(6, entity.getKmFin());
        stmt.bindLong(7, entity.getIsTransfertServeur() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InfoSupp readEntity(Cursor cursor, int offset) {
        // Every index is relative to offset, so a query whose InfoSupp columns start at column 2
        // passes offset 2 and reads litrage from column 5.
        InfoSupp entity = new InfoSupp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // clefChauffeur
            cursor.getLong(offset + 2), // clefCamion
            cursor.getDouble(offset + 3), // litrage
            cursor.getInt(offset + 4), // kmDebut
            cursor.getInt(offset + 5), // kmFin
            cursor.getShort(offset + 6) != 0 // isTransfertServeur
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InfoSupp entity, int offset) {
        // Refreshes all seven fields of an existing object in place from the same positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefChauffeur(cursor.getLong(offset + 1));
        entity.setClefCamion(cursor.getLong(offset + 2));
        entity.setLitrage(cursor.getDouble(offset + 3));
        entity.setKmDebut(cursor.getInt(offset + 4));
        entity.setKmFin(cursor.getInt(offset + 5));
        entity.setIsTransfertServeur(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(InfoSupp entity, long rowId) {
        // Keeps the entity's id in step with the row just inserted so later updates target it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InfoSupp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(InfoSupp entity) {
        // Needs a non-null entity, unlike getKey which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao these rows may be updated after insertion.
        return true;
    }
    
}
