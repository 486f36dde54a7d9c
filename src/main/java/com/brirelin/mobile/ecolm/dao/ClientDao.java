/*
 * Maps Client to ECOLM_CLIENT for greenDAO. createTable and dropTable manage the table, and
 * bindValues fills an insert or update statement from an entity. readEntity and readKey rebuild
 * entities from a cursor row, and updateKeyAfterInsert copies the row id back. All of them use the
 * same column order (id, clefClient, nomClient, isTrackDechet), with cursor offsets counted from 0
 * and bind indexes from 1.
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
 * DAO for table "ECOLM_CLIENT".
*/
public class ClientDao extends AbstractDao<Client, Long> {

    public static final String TABLENAME = "ECOLM_CLIENT";

    /**
     * Properties of entity Client.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is the only primary key column, and clefClient has no unique constraint, so
         * duplicate client keys are accepted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefClient = new Property(1, int.class, "clefClient", false, "CLEF_CLIENT");
        public final static Property NomClient = new Property(2, String.class, "nomClient", false, "NOM_CLIENT");
        public final static Property IsTrackDechet = new Property(3, boolean.class, "isTrackDechet", false, "IS_TRACK_DECHET");
    }


    public ClientDao(DaoConfig config) {
        super(config);
    }
    
    public ClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_CLIENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_CLIENT\" INTEGER NOT NULL ," + // 1: clefClient
                "\"NOM_CLIENT\" TEXT NOT NULL ," + // 2: nomClient
                "\"IS_TRACK_DECHET\" INTEGER NOT NULL );"); // 3: isTrackDechet
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table along with all its rows; with ifExists false, a missing table raises an
        // SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_CLIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Client entity) {
        // Statements are reused, so clearing first stops the previous entity's id from staying
        // bound when this one's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // For clefClient 12, a name, isTrackDechet true and a null id, the parameters become 2 =
        // 12, 3 = the name and 4 = 1, and SQLite assigns _id.
        stmt.bindLong(2, entity.getClefClient());
        stmt.bindString(3, entity.getNomClient());
        stmt.bindLong(4, entity.getIsTrackDechet() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Client entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefClient());
        stmt.bindString(3, entity.getNomClient());
        stmt.bindLong(4, entity.getIsTrackDechet() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity begins, and _id reads as null when that
        // column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Client readEntity(Cursor cursor, int offset) {
        // Reads the flag with getShort and treats any nonzero value as true, matching the 1 or 0
        // written by bindValues.
        Client entity = new Client( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefClient
            cursor.getString(offset + 2), // nomClient
            cursor.getShort(offset + 3) != 0 // isTrackDechet
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Client entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefClient(cursor.getInt(offset + 1));
        entity.setNomClient(cursor.getString(offset + 2));
        entity.setIsTrackDechet(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Client entity, long rowId) {
        // Keeps the entity's id equal to the _id SQLite just assigned, so a later update targets
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Client entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Client entity) {
        // Needs a non-null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
