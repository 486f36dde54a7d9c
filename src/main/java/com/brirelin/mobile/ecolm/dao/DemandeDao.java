/*
 * Persists Demande objects in the ECOLM_DEMANDE table as the greenDAO AbstractDao subclass for
 * that entity. AbstractDao drives the work: it calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn query rows into objects, and updateKeyAfterInsert to
 * hand the generated row id back to the entity. Column positions are the contract that links every
 * method: Property ordinal n, the nth column of CREATE TABLE, statement parameter n+1 and cursor
 * column offset+n all refer to the same field. Adding or moving a field means changing each of
 * these places and the Demande constructor together.
 */
package com.brirelin.mobile.ecolm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DemandeDao extends AbstractDao<Demande, Long> {

    /**
     * The same name appears quoted inside createTable and dropTable rather than being read from
     * this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "ECOLM_DEMANDE";

    /**
     * Properties of entity Demande.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag; in SQL this column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefDemande = new Property(1, int.class, "clefDemande", false, "CLEF_DEMANDE");
        public final static Property ClefTypeDemandeEcoGED = new Property(2, int.class, "clefTypeDemandeEcoGED", false, "CLEF_TYPE_DEMANDE_ECO_GED");
        public final static Property LibelleTypeDemandeEcoGED = new Property(3, String.class, "libelleTypeDemandeEcoGED", false, "LIBELLE_TYPE_DEMANDE_ECO_GED");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property Heure = new Property(5, String.class, "heure", false, "HEURE");
        public final static Property Commentaire = new Property(6, String.class, "commentaire", false, "COMMENTAIRE");
        public final static Property DatePrevueBon = new Property(7, String.class, "datePrevueBon", false, "DATE_PREVUE_BON");
        public final static Property DatePrevue = new Property(8, String.class, "datePrevue", false, "DATE_PREVUE");
        public final static Property ClefEtatDemandeEcoGED = new Property(9, int.class, "clefEtatDemandeEcoGED", false, "CLEF_ETAT_DEMANDE_ECO_GED");
        public final static Property LibelleEtatDemandeEcoGED = new Property(10, String.class, "libelleEtatDemandeEcoGED", false, "LIBELLE_ETAT_DEMANDE_ECO_GED");
        public final static Property ClefChantier = new Property(11, int.class, "clefChantier", false, "CLEF_CHANTIER");
        public final static Property NumChantier = new Property(12, String.class, "numChantier", false, "NUM_CHANTIER");
        public final static Property ClefServiceLite = new Property(13, int.class, "clefServiceLite", false, "CLEF_SERVICE_LITE");
        public final static Property LibelleServiceLite = new Property(14, String.class, "libelleServiceLite", false, "LIBELLE_SERVICE_LITE");
        /**
         * Example of the index contract: ordinal 15 is bound at statement parameter 16 and read
         * from cursor column offset+15.
         */
        public final static Property ClefBon = new Property(15, int.class, "clefBon", false, "CLEF_BON");
        public final static Property NumBon = new Property(16, String.class, "numBon", false, "NUM_BON");
        public final static Property ClefOrigineDemande = new Property(17, int.class, "clefOrigineDemande", false, "CLEF_ORIGINE_DEMANDE");
        public final static Property CodePostal = new Property(18, String.class, "codePostal", false, "CODE_POSTAL");
        public final static Property Ville = new Property(19, String.class, "ville", false, "VILLE");
        public final static Property Adresse = new Property(20, String.class, "adresse", false, "ADRESSE");
        public final static Property ClefHasard = new Property(21, String.class, "clefHasard", false, "CLEF_HASARD");
        /**
         * Declared as boolean.class but stored in an INTEGER column, where bindValues writes 0 or
         * 1.
         */
        public final static Property IsTransfertServeur = new Property(22, boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
        /**
         * Ordinal 23 is the last column, so one Demande occupies cursor columns offset through
         * offset+23.
         */
        public final static Property DateTimestamp = new Property(23, long.class, "dateTimestamp", false, "DATE_TIMESTAMP");
    }


    public DemandeDao(DaoConfig config) {
        super(config);
    }
    
    public DemandeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every non-key column is NOT NULL, so each String in the entity must be non-null when it
        // is inserted or updated. Without IF NOT EXISTS the statement fails on a database that
        // already has the table.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_DEMANDE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_DEMANDE\" INTEGER NOT NULL ," + // 1: clefDemande
                "\"CLEF_TYPE_DEMANDE_ECO_GED\" INTEGER NOT NULL ," + // 2: clefTypeDemandeEcoGED
                "\"LIBELLE_TYPE_DEMANDE_ECO_GED\" TEXT NOT NULL ," + // 3: libelleTypeDemandeEcoGED
                "\"DATE\" TEXT NOT NULL ," + // 4: date
                "\"HEURE\" TEXT NOT NULL ," + // 5: heure
                "\"COMMENTAIRE\" TEXT NOT NULL ," + // 6: commentaire
                "\"DATE_PREVUE_BON\" TEXT NOT NULL ," + // 7: datePrevueBon
                "\"DATE_PREVUE\" TEXT NOT NULL ," + // 8: datePrevue
                "\"CLEF_ETAT_DEMANDE_ECO_GED\" INTEGER NOT NULL ," + // 9: clefEtatDemandeEcoGED
                "\"LIBELLE_ETAT_DEMANDE_ECO_GED\" TEXT NOT NULL ," + // 10: libelleEtatDemandeEcoGED
                "\"CLEF_CHANTIER\" INTEGER NOT NULL ," + // 11: clefChantier
                "\"NUM_CHANTIER\" TEXT NOT NULL ," + // 12: numChantier
                "\"CLEF_SERVICE_LITE\" INTEGER NOT NULL ," + // 13: clefServiceLite
                "\"LIBELLE_SERVICE_LITE\" TEXT NOT NULL ," + // 14: libelleServiceLite
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 15: clefBon
                "\"NUM_BON\" TEXT NOT NULL ," + // 16: numBon
                "\"CLEF_ORIGINE_DEMANDE\" INTEGER NOT NULL ," + // 17: clefOrigineDemande
                "\"CODE_POSTAL\" TEXT NOT NULL ," + // 18: codePostal
                "\"VILLE\" TEXT NOT NULL ," + // 19: ville
                "\"ADRESSE\" TEXT NOT NULL ," + // 20: adresse
                "\"CLEF_HASARD\" TEXT NOT NULL ," + // 21: clefHasard
                "\"IS_TRANSFERT_SERVEUR\" INTEGER NOT NULL ," + // 22: isTransfertServeur
                "\"DATE_TIMESTAMP\" INTEGER NOT NULL );"); // 23: dateTimestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored row; with ifExists true no error is raised when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_DEMANDE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Demande entity) {
        // Clearing first means that, when the statement is reused, a null id cannot keep the id
        // bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which makes SQLite assign the next row id to the
        // INTEGER PRIMARY KEY; updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int getters widen into bindLong with no loss, and readEntity narrows them back with
        // getInt.
        stmt.bindLong(2, entity.getClefDemande());
        stmt.bindLong(3, entity.getClefTypeDemandeEcoGED());
        // bindString needs non-null text; the String fields have no default value in Demande and
        // must be filled before this runs.
        stmt.bindString(4, entity.getLibelleTypeDemandeEcoGED());
        stmt.bindString(5, entity.getDate());
        stmt.bindString(6, entity.getHeure());
        stmt.bindString(7, entity.getCommentaire());
        stmt.bindString(8, entity.getDatePrevueBon());
        stmt.bindString(9, entity.getDatePrevue());
        stmt.bindLong(10, entity.getClefEtatDemandeEcoGED());
        stmt.bindString(11, entity.getLibelleEtatDemandeEcoGED());
        stmt.bindLong(12, entity.getClefChantier());
        stmt.bindString(13, entity.getNumChantier());
        stmt.bindLong(14, entity.getClefServiceLite());
        stmt.bindString(15, entity.getLibelleServiceLite());
        stmt.bindLong(16, entity.getClefBon());
        stmt.bindString(17, entity.getNumBon());
        stmt.bindLong(18, entity.getClefOrigineDemande());
        stmt.bindString(19, entity.getCodePostal());
        stmt.bindString(20, entity.getVille());
        stmt.bindString(21, entity.getAdresse());
        stmt.bindString(22, entity.getClefHasard());
        // true is stored as 1 and false as 0, which readEntity turns back into a boolean by
        // testing for nonzero.
        stmt.bindLong(23, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(24, entity.getDateTimestamp());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Demande entity) {
        // Binds the same values at the same indexes as the DatabaseStatement overload above, for a
        // raw Android SQLiteStatement; the two overloads must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefDemande());
        stmt.bindLong(3, entity.getClefTypeDemandeEcoGED());
        stmt.bindString(4, entity.getLibelleTypeDemandeEcoGED());
        stmt.bindString(5, entity.getDate());
        stmt.bindString(6, entity.getHeure());
        stmt.bindString(7, entity.getCommentaire());
        stmt.bindString(8, entity.getDatePrevueBon());
        stmt.bindString(9, entity.getDatePrevue());
        stmt.bindLong(10, entity.getClefEtatDemandeEcoGED());
        stmt.bindString(11, entity.getLibelleEtatDemandeEcoGED());
        stmt.bindLong(12, entity.getClefChantier());
        stmt.bindString(13, entity.getNumChantier());
        stmt.bindLong(14, entity.getClefServiceLite());
        stmt.bindString(15, entity.getLibelleServiceLite());
        stmt.bindLong(16, entity.getClefBon());
        stmt.bindString(17, entity.getNumBon());
        stmt.bindLong(18, entity.getClefOrigineDemande());
        stmt.bindString(19, entity.getCodePostal());
        stmt.bindString(20, entity.getVille());
        stmt.bindString(21, entity.getAdresse());
        stmt.bindString(22, entity.getClefHasard());
        stmt.bindLong(23, entity.getIsTransfertServeur() ? 1L: 0L);
        stmt.bindLong(24, entity.getDateTimestamp());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so entities placed after
        // other columns, as in joined queries, can be read; with offset 0 the key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Demande readEntity(Cursor cursor, int offset) {
        // Arguments follow the Demande constructor order, which matches column order; reading a
        // column at the wrong index would feed its value into whichever parameter of the same type
        // sits there.
        Demande entity = new Demande(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefDemande
            cursor.getInt(offset + 2), // clefTypeDemandeEcoGED
            cursor.getString(offset + 3), // libelleTypeDemandeEcoGED
            cursor.getString(offset + 4), // date
            cursor.getString(offset + 5), // heure
            cursor.getString(offset + 6), // commentaire
            cursor.getString(offset + 7), // datePrevueBon
            cursor.getString(offset + 8), // datePrevue
            cursor.getInt(offset + 9), // clefEtatDemandeEcoGED
            cursor.getString(offset + 10), // libelleEtatDemandeEcoGED
            cursor.getInt(offset + 11), // clefChantier
            cursor.getString(offset + 12), // numChantier
            cursor.getInt(offset + 13), // clefServiceLite
            cursor.getString(offset + 14), // libelleServiceLite
            cursor.getInt(offset + 15), // clefBon
            cursor.getString(offset + 16), // numBon
            cursor.getInt(offset + 17), // clefOrigineDemande
            cursor.getString(offset + 18), // codePostal
            cursor.getString(offset + 19), // ville
            cursor.getString(offset + 20), // adresse
            cursor.getString(offset + 21), // clefHasard
            cursor.getShort(offset + 22) != 0, // isTransfertServeur
            cursor.getLong(offset + 23) // dateTimestamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Demande entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same column indexes
        // as the constructor-based readEntity; the two readers must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefDemande(cursor.getInt(offset + 1));
        entity.setClefTypeDemandeEcoGED(cursor.getInt(offset + 2));
        entity.setLibelleTypeDemandeEcoGED(cursor.getString(offset + 3));
        entity.setDate(cursor.getString(offset + 4));
        entity.setHeure(cursor.getString(offset + 5));
        entity.setCommentaire(cursor.getString(offset + 6));
        entity.setDatePrevueBon(cursor.getString(offset + 7));
        entity.setDatePrevue(cursor.getString(offset + 8));
        entity.setClefEtatDemandeEcoGED(cursor.getInt(offset + 9));
        entity.setLibelleEtatDemandeEcoGED(cursor.getString(offset + 10));
        entity.setClefChantier(cursor.getInt(offset + 11));
        entity.setNumChantier(cursor.getString(offset + 12));
        entity.setClefServiceLite(cursor.getInt(offset + 13));
        entity.setLibelleServiceLite(cursor.getString(offset + 14));
        entity.setClefBon(cursor.getInt(offset + 15));
        entity.setNumBon(cursor.getString(offset + 16));
        entity.setClefOrigineDemande(cursor.getInt(offset + 17));
        entity.setCodePostal(cursor.getString(offset + 18));
        entity.setVille(cursor.getString(offset + 19));
        entity.setAdresse(cursor.getString(offset + 20));
        entity.setClefHasard(cursor.getString(offset + 21));
        // Any nonzero stored value reads as true, so the 1 written by bindValues comes back true
        // and 0 comes back false.
        entity.setIsTransfertServeur(cursor.getShort(offset + 22) != 0);
        entity.setDateTimestamp(cursor.getLong(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Demande entity, long rowId) {
        // rowId is the value SQLite assigned on insert; writing it into the entity lets later
        // updates and deletes target that row, and it is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Demande entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Demande entity) {
        // Dereferences the entity, so it must not be null; true means the object already carries a
        // row id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the AbstractDao base that Demande objects may be modified in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    

}
