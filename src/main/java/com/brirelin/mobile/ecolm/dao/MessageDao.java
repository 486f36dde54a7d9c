/*
 * Maps Message objects to and from rows of the ECOLM_MESSAGE table, and greenDAO's AbstractDao
 * calls these hooks when it inserts, updates or loads. createTable, the Properties ordinals, the
 * bindValues indexes and the readEntity offsets all share one column order. The field with ordinal
 * n is bound at statement index n + 1 and read at cursor column offset + n. Any column change must
 * therefore be made in all of them and in Message at the same time.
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
 * DAO for table "ECOLM_MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "ECOLM_MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here must equal the column positions in createTable, and only Id is flagged as
         * primary key, mapped to _id. For example, ClefBon has ordinal 10, is bound at index 11
         * and is read at offset + 10.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefMessage = new Property(1, int.class, "clefMessage", false, "CLEF_MESSAGE");
        public final static Property Nom = new Property(2, String.class, "nom", false, "NOM");
        public final static Property HeureMessage = new Property(3, String.class, "heureMessage", false, "HEURE_MESSAGE");
        public final static Property ClefChauffeur = new Property(4, int.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property ClefUserEcoGED = new Property(5, int.class, "clefUserEcoGED", false, "CLEF_USER_ECO_GED");
        public final static Property ClefUser = new Property(6, int.class, "clefUser", false, "CLEF_USER");
        /**
         * Stored in an INTEGER column: bindValues writes 1 for true and 0 for false, and
         * readEntity reads any nonzero value as true.
         */
        public final static Property LuParClient = new Property(7, boolean.class, "luParClient", false, "LU_PAR_CLIENT");
        public final static Property DateMessage = new Property(8, String.class, "dateMessage", false, "DATE_MESSAGE");
        public final static Property Message = new Property(9, String.class, "message", false, "MESSAGE");
        public final static Property ClefBon = new Property(10, long.class, "clefBon", false, "CLEF_BON");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts with CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns one when NULL is
        // inserted. Every other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_MESSAGE\" INTEGER NOT NULL ," + // 1: clefMessage
                "\"NOM\" TEXT NOT NULL ," + // 2: nom
                "\"HEURE_MESSAGE\" TEXT NOT NULL ," + // 3: heureMessage
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 4: clefChauffeur
                "\"CLEF_USER_ECO_GED\" INTEGER NOT NULL ," + // 5: clefUserEcoGED
                "\"CLEF_USER\" INTEGER NOT NULL ," + // 6: clefUser
                "\"LU_PAR_CLIENT\" INTEGER NOT NULL ," + // 7: luParClient
                "\"DATE_MESSAGE\" TEXT NOT NULL ," + // 8: dateMessage
                "\"MESSAGE\" TEXT NOT NULL ," + // 9: message
                "\"CLEF_BON\" INTEGER NOT NULL );"); // 10: clefBon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Resetting every parameter to NULL keeps a reused statement from carrying the previous
        // entity's id into a row whose id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the rowid and updateKeyAfterInsert
        // copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefMessage());
        // Android's bindString rejects null, so nom, heureMessage, dateMessage and message must
        // all be set before saving.
        stmt.bindString(3, entity.getNom());
        stmt.bindString(4, entity.getHeureMessage());
        stmt.bindLong(5, entity.getClefChauffeur());
        stmt.bindLong(6, entity.getClefUserEcoGED());
        stmt.bindLong(7, entity.getClefUser());
        stmt.bindLong(8, entity.getLuParClient() ? 1L: 0L);
        stmt.bindString(9, entity.getDateMessage());
        stmt.bindString(10, entity.getMessage());
        stmt.bindLong(11, entity.getClefBon());
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement, and the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefMessage());
        stmt.bindString(3, entity.getNom());
        stmt.bindString(4, entity.getHeureMessage());
        stmt.bindLong(5, entity.getClefChauffeur());
        stmt.bindLong(6, entity.getClefUserEcoGED());
        stmt.bindLong(7, entity.getClefUser());
        stmt.bindLong(8, entity.getLuParClient() ? 1L: 0L);
        stmt.bindString(9, entity.getDateMessage());
        stmt.bindString(10, entity.getMessage());
        stmt.bindLong(11, entity.getClefBon());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0, and a NULL there comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // offset is added to every index, so the same code reads rows whose Message columns start
        // further right in the cursor. With offset 3, nom comes from column 5.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefMessage
            cursor.getString(offset + 2), // nom
            cursor.getString(offset + 3), // heureMessage
            cursor.getInt(offset + 4), // clefChauffeur
            cursor.getInt(offset + 5), // clefUserEcoGED
            cursor.getInt(offset + 6), // clefUser
            cursor.getShort(offset + 7) != 0, // luParClient
            cursor.getString(offset + 8), // dateMessage
            cursor.getString(offset + 9), // message
            cursor.getLong(offset + 10) // clefBon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refills an existing entity using the same column mapping as the constructor form above,
        // so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefMessage(cursor.getInt(offset + 1));
        entity.setNom(cursor.getString(offset + 2));
        entity.setHeureMessage(cursor.getString(offset + 3));
        entity.setClefChauffeur(cursor.getInt(offset + 4));
        entity.setClefUserEcoGED(cursor.getInt(offset + 5));
        entity.setClefUser(cursor.getInt(offset + 6));
        entity.setLuParClient(cursor.getShort(offset + 7) != 0);
        entity.setDateMessage(cursor.getString(offset + 8));
        entity.setMessage(cursor.getString(offset + 9));
        entity.setClefBon(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // rowId is the id SQLite gave the inserted row, and storing it lets later updates and
        // deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Message entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null. It returns true
        // once an id has been assigned or loaded.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
