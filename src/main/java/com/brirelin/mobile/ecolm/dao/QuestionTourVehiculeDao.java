/*
 * Stores QuestionTourVehicule objects in the ECOLM_QUESTION_TOUR_VEHICULE table via greenDAO's
 * AbstractDao hooks. The java.util.Date field is kept in an INTEGER column holding its getTime()
 * milliseconds, and is rebuilt with new Date(long) on load. The column order id, date, reponse is
 * shared by createTable, Properties, bindValues and readEntity, with bind indexes one above cursor
 * offsets.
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
 * DAO for table "ECOLM_QUESTION_TOUR_VEHICULE".
 */
public class QuestionTourVehiculeDao extends AbstractDao<QuestionTourVehicule, Long> {

    public static final String TABLENAME = "ECOLM_QUESTION_TOUR_VEHICULE";

    /**
     * Properties of entity QuestionTourVehicule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared with type java.util.Date, although the column itself holds a number.
         */
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "DATE");
        public final static Property Reponse = new Property(2, String.class, "reponse", false, "REPONSE");
    }


    public QuestionTourVehiculeDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionTourVehiculeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DATE is INTEGER because dates are stored as milliseconds, and both it and REPONSE reject
        // NULL. A NULL _id makes SQLite assign the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_QUESTION_TOUR_VEHICULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"REPONSE\" TEXT NOT NULL );"); // 2: reponse
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_QUESTION_TOUR_VEHICULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionTourVehicule entity) {
        // Clearing makes sure _id is bound as NULL when the entity has no id yet.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // getTime() is called on the date, so date must be set before saving. A Date whose
        // getTime() is 1500 is stored as 1500.
        stmt.bindLong(2, entity.getDate().getTime());
        stmt.bindString(3, entity.getReponse());
    }

    /**
     * Makes the same bindings for Android's SQLiteStatement, so both overloads must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionTourVehicule entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate().getTime());
        stmt.bindString(3, entity.getReponse());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionTourVehicule readEntity(Cursor cursor, int offset) {
        // The stored milliseconds become a new Date, so a row holding 1500 yields a Date whose
        // getTime() is 1500. offset shifts every column index.
        QuestionTourVehicule entity = new QuestionTourVehicule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getString(offset + 2) // reponse
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionTourVehicule entity, int offset) {
        // Overwrites the given entity's fields, using the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(new java.util.Date(cursor.getLong(offset + 1)));
        entity.setReponse(cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionTourVehicule entity, long rowId) {
        // rowId is the id SQLite gave the new row, and it is written back so that later updates
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(QuestionTourVehicule entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(QuestionTourVehicule entity) {
        // Throws on a null entity, unlike getKey, and returns true only when an id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
