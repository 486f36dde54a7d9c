/*
 * Maps Chantier objects to rows of the ECOLM_CHANTIER SQLite table for greenDAO's AbstractDao,
 * with a Long key stored in the "_id" column. The static createTable and dropTable methods manage
 * the table itself. On write, bindValues copies each field into a numbered statement parameter,
 * and updateKeyAfterInsert stores the new row id back on the entity. On read, readKey and the two
 * readEntity forms take the same columns back out of a Cursor by position. Property ordinals,
 * column order in createTable, bind indexes and cursor offsets must therefore stay in step.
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
 * DAO for table "ECOLM_CHANTIER".
 */
public class ChantierDao extends AbstractDao<Chantier, Long> {

    /**
     * Must equal the quoted table name written out in createTable and dropTable, because those SQL
     * strings do not use this constant.
     */
    public static final String TABLENAME = "ECOLM_CHANTIER";

    /**
     * Properties of entity Chantier.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: it matches the column order in createTable
         * and the cursor offset used in readEntity, and it is one less than the bind index. For
         * example, IsTrackDechetClientChantier has ordinal 9, is bound at index 10 and is read at
         * offset + 9. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefChantier = new Property(1, int.class, "clefChantier", false, "CLEF_CHANTIER");
        public final static Property NomChantier = new Property(2, String.class, "nomChantier", false, "NOM_CHANTIER");
        public final static Property ClefClientChantier = new Property(3, int.class, "clefClientChantier", false, "CLEF_CLIENT_CHANTIER");
        public final static Property NomClientChantier = new Property(4, String.class, "nomClientChantier", false, "NOM_CLIENT_CHANTIER");
        public final static Property VilleChantier = new Property(5, String.class, "villeChantier", false, "VILLE_CHANTIER");
        public final static Property Adresse1Chantier = new Property(6, String.class, "adresse1Chantier", false, "ADRESSE1_CHANTIER");
        public final static Property Adresse2Chantier = new Property(7, String.class, "adresse2Chantier", false, "ADRESSE2_CHANTIER");
        public final static Property TelChantier = new Property(8, String.class, "telChantier", false, "TEL_CHANTIER");
        public final static Property IsTrackDechetClientChantier = new Property(9, boolean.class, "isTrackDechetClientChantier", false, "IS_TRACK_DECHET_CLIENT_CHANTIER");
    }


    public ChantierDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors only pass their arguments to AbstractDao; this form also hands it the
     * session.
     */
    public ChantierDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "ECOLM_CHANTIER"
        // (", so it does nothing if the table is already there; with false it fails if the table
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_CHANTIER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_CHANTIER\" INTEGER NOT NULL ," + // 1: clefChantier
                "\"NOM_CHANTIER\" TEXT NOT NULL ," + // 2: nomChantier
                "\"CLEF_CLIENT_CHANTIER\" INTEGER NOT NULL ," + // 3: clefClientChantier
                "\"NOM_CLIENT_CHANTIER\" TEXT NOT NULL ," + // 4: nomClientChantier
                "\"VILLE_CHANTIER\" TEXT NOT NULL ," + // 5: villeChantier
                "\"ADRESSE1_CHANTIER\" TEXT NOT NULL ," + // 6: adresse1Chantier
                "\"ADRESSE2_CHANTIER\" TEXT NOT NULL ," + // 7: adresse2Chantier
                "\"TEL_CHANTIER\" TEXT NOT NULL ," + // 8: telChantier
                "\"IS_TRACK_DECHET_CLIENT_CHANTIER\" INTEGER NOT NULL );"); // 9: isTrackDechetClientChantier
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "ECOLM_CHANTIER", which makes
        // dropping an absent table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_CHANTIER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chantier entity) {
        // Clearing first matters when a statement is reused: if this entity has a null id, index 1
        // would otherwise still hold the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, index 1 stays unbound (NULL). Because "_id" is an INTEGER PRIMARY KEY,
        // SQLite then picks the row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChantier());
        stmt.bindString(3, entity.getNomChantier());
        stmt.bindLong(4, entity.getClefClientChantier());
        stmt.bindString(5, entity.getNomClientChantier());
        stmt.bindString(6, entity.getVilleChantier());
        stmt.bindString(7, entity.getAdresse1Chantier());
        stmt.bindString(8, entity.getAdresse2Chantier());
        stmt.bindString(9, entity.getTelChantier());
        // The boolean is stored as 1 or 0 in an INTEGER column, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(10, entity.getIsTrackDechetClientChantier() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chantier entity) {
        // Same binding as the DatabaseStatement overload, in the same order; a column change must
        // be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChantier());
        stmt.bindString(3, entity.getNomChantier());
        stmt.bindLong(4, entity.getClefClientChantier());
        stmt.bindString(5, entity.getNomClientChantier());
        stmt.bindString(6, entity.getVilleChantier());
        stmt.bindString(7, entity.getAdresse1Chantier());
        stmt.bindString(8, entity.getAdresse2Chantier());
        stmt.bindString(9, entity.getTelChantier());
        stmt.bindLong(10, entity.getIsTrackDechetClientChantier() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL "_id" gives a null key rather than 0, which getLong would return for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chantier readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row. With offset 0,
        // nomChantier is read from column 2; with offset 5 it comes from column 7.
        Chantier entity = new Chantier( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefChantier
            cursor.getString(offset + 2), // nomChantier
            cursor.getInt(offset + 3), // clefClientChantier
            cursor.getString(offset + 4), // nomClientChantier
            cursor.getString(offset + 5), // villeChantier
            cursor.getString(offset + 6), // adresse1Chantier
            cursor.getString(offset + 7), // adresse2Chantier
            cursor.getString(offset + 8), // telChantier
            cursor.getShort(offset + 9) != 0 // isTrackDechetClientChantier
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chantier entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same offsets as the
        // constructing form, so the instance is reused rather than a new one made.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefChantier(cursor.getInt(offset + 1));
        entity.setNomChantier(cursor.getString(offset + 2));
        entity.setClefClientChantier(cursor.getInt(offset + 3));
        entity.setNomClientChantier(cursor.getString(offset + 4));
        entity.setVilleChantier(cursor.getString(offset + 5));
        entity.setAdresse1Chantier(cursor.getString(offset + 6));
        entity.setAdresse2Chantier(cursor.getString(offset + 7));
        entity.setTelChantier(cursor.getString(offset + 8));
        entity.setIsTrackDechetClientChantier(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Chantier entity, long rowId) {
        // Called after an insert: it stores SQLite's row id on the entity, so hasKey becomes true
        // and later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Chantier entity) {
        // A null entity gives a null key here, but hasKey below calls getId directly and so needs
        // a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chantier entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that Chantier objects may be updated after they are
        // loaded.
        return true;
    }
    
}
