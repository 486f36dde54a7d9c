/*
 * Maps ChampsTourVehicule to the three-column table ECOLM_CHAMPS_TOUR_VEHICULE for greenDAO.
 * bindValues writes an entity into a statement for insert or update, readEntity and readKey read a
 * cursor row back, and updateKeyAfterInsert stores the row id that greenDAO gets from an insert.
 * All of them depend on one column order: a property's ordinal equals its cursor offset and its
 * bind index minus one.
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
 * DAO for table "ECOLM_CHAMPS_TOUR_VEHICULE".
*/
public class ChampsTourVehiculeDao extends AbstractDao<ChampsTourVehicule, Long> {

    public static final String TABLENAME = "ECOLM_CHAMPS_TOUR_VEHICULE";

    /**
     * Properties of entity ChampsTourVehicule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The column name comes from splitting the camel-case property name at capitals. So
         * clefchampsTourVehicule becomes CLEFCHAMPS_TOUR_VEHICULE, because the lowercase c of
         * champs gives no break.
         */
        public final static Property ClefchampsTourVehicule = new Property(1, int.class, "clefchampsTourVehicule", false, "CLEFCHAMPS_TOUR_VEHICULE");
        public final static Property Libelle = new Property(2, String.class, "libelle", false, "LIBELLE");
    }


    public ChampsTourVehiculeDao(DaoConfig config) {
        super(config);
    }
    
    public ChampsTourVehiculeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again does no harm when it already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_CHAMPS_TOUR_VEHICULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEFCHAMPS_TOUR_VEHICULE\" INTEGER NOT NULL ," + // 1: clefchampsTourVehicule
                "\"LIBELLE\" TEXT NOT NULL );"); // 2: libelle
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_CHAMPS_TOUR_VEHICULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChampsTourVehicule entity) {
        // Clearing first matters because greenDAO reuses statements; without it, a previous
        // entity's id would stay bound when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // For clef 7 and label Pneus, the parameters become 2 = 7 and 3 = Pneus, and parameter 1
        // stays empty for a new row so that SQLite picks the id.
        stmt.bindLong(2, entity.getClefchampsTourVehicule());
        stmt.bindString(3, entity.getLibelle());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChampsTourVehicule entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefchampsTourVehicule());
        stmt.bindString(3, entity.getLibelle());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChampsTourVehicule readEntity(Cursor cursor, int offset) {
        // Builds the entity from offset, offset+1 and offset+2, in the same order in which the
        // columns were created.
        ChampsTourVehicule entity = new ChampsTourVehicule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefchampsTourVehicule
            cursor.getString(offset + 2) // libelle
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChampsTourVehicule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefchampsTourVehicule(cursor.getInt(offset + 1));
        entity.setLibelle(cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChampsTourVehicule entity, long rowId) {
        // rowId is the value SQLite assigned to _id, so the entity and the table agree afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChampsTourVehicule entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChampsTourVehicule entity) {
        // Expects a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
