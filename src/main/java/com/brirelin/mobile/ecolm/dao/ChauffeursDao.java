/*
 * Maps Chauffeurs objects to rows of the ECOLM_CHAUFFEURS SQLite table for greenDAO's AbstractDao,
 * keyed by a Long stored in "_id". The static createTable and dropTable methods manage the table
 * itself. When the base class inserts or updates, bindValues copies each of the 19 fields into
 * parameters 1 to 19 in column order; after an insert, updateKeyAfterInsert puts the new row id on
 * the object. Loading goes the other way: readKey and the readEntity forms pull the same columns
 * from a Cursor at positions offset to offset + 18. All of these positions must stay aligned with
 * the Properties ordinals and the CREATE TABLE column list.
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
 * DAO for table "ECOLM_CHAUFFEURS".
 */
public class ChauffeursDao extends AbstractDao<Chauffeurs, Long> {

    /**
     * Must match the table name spelled out in the createTable and dropTable SQL, which repeat it
     * literally instead of using this constant.
     */
    public static final String TABLENAME = "ECOLM_CHAUFFEURS";

    /**
     * Properties of entity Chauffeurs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal, Java type, field name and column name here describe the same column that
         * createTable declares at that position. The ordinal is also the cursor offset used in
         * readEntity; the bind index is one higher, as SQLite parameters start at 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClefChauffeur = new Property(1, int.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        public final static Property NomChauffeur = new Property(2, String.class, "nomChauffeur", false, "NOM_CHAUFFEUR");
        public final static Property PrenomChauffeur = new Property(3, String.class, "prenomChauffeur", false, "PRENOM_CHAUFFEUR");
        public final static Property MatriculeChauffeur = new Property(4, String.class, "matriculeChauffeur", false, "MATRICULE_CHAUFFEUR");
        public final static Property LoginEDC2 = new Property(5, String.class, "loginEDC2", false, "LOGIN_EDC2");
        public final static Property PwdEDC2 = new Property(6, String.class, "pwdEDC2", false, "PWD_EDC2");
        public final static Property DistanceGeoloc = new Property(7, String.class, "distanceGeoloc", false, "DISTANCE_GEOLOC");
        public final static Property CodePays = new Property(8, String.class, "codePays", false, "CODE_PAYS");
        public final static Property CouleurChauffeur = new Property(9, int.class, "couleurChauffeur", false, "COULEUR_CHAUFFEUR");
        public final static Property ClefUser = new Property(10, int.class, "clefUser", false, "CLEF_USER");
        public final static Property ClefSite = new Property(11, int.class, "clefSite", false, "CLEF_SITE");
        public final static Property CodeEDC2 = new Property(12, String.class, "codeEDC2", false, "CODE_EDC2");
        public final static Property NbrBonEcoLM = new Property(13, int.class, "nbrBonEcoLM", false, "NBR_BON_ECO_LM");
        public final static Property ClefCamion = new Property(14, int.class, "clefCamion", false, "CLEF_CAMION");
        public final static Property UrlSuiviGoogleSociete = new Property(15, String.class, "urlSuiviGoogleSociete", false, "URL_SUIVI_GOOGLE_SOCIETE");
        public final static Property NomSociete = new Property(16, String.class, "nomSociete", false, "NOM_SOCIETE");
        /**
         * Declared as boolean but kept in an INTEGER column; bindValues writes 1 or 0 at index 18
         * and readEntity reads offset + 17.
         */
        public final static Property IsTourVehiculeSaisie = new Property(17, boolean.class, "isTourVehiculeSaisie", false, "IS_TOUR_VEHICULE_SAISIE");
        public final static Property DateTourVehiculeSaisie = new Property(18, String.class, "dateTourVehiculeSaisie", false, "DATE_TOUR_VEHICULE_SAISIE");
    }


    public ChauffeursDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Only forwards to AbstractDao; this form also supplies the session the base class keeps.
     */
    public ChauffeursDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true yields "CREATE TABLE IF NOT EXISTS ", making a repeated call harmless; false yields
        // an empty prefix, so the statement errors when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except "_id" is NOT NULL, so an insert with any null String field is
        // rejected. Only "_id" may be left NULL, and SQLite then assigns it because it is an
        // INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_CHAUFFEURS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 1: clefChauffeur
                "\"NOM_CHAUFFEUR\" TEXT NOT NULL ," + // 2: nomChauffeur
                "\"PRENOM_CHAUFFEUR\" TEXT NOT NULL ," + // 3: prenomChauffeur
                "\"MATRICULE_CHAUFFEUR\" TEXT NOT NULL ," + // 4: matriculeChauffeur
                "\"LOGIN_EDC2\" TEXT NOT NULL ," + // 5: loginEDC2
                "\"PWD_EDC2\" TEXT NOT NULL ," + // 6: pwdEDC2
                "\"DISTANCE_GEOLOC\" TEXT NOT NULL ," + // 7: distanceGeoloc
                "\"CODE_PAYS\" TEXT NOT NULL ," + // 8: codePays
                "\"COULEUR_CHAUFFEUR\" INTEGER NOT NULL ," + // 9: couleurChauffeur
                "\"CLEF_USER\" INTEGER NOT NULL ," + // 10: clefUser
                "\"CLEF_SITE\" INTEGER NOT NULL ," + // 11: clefSite
                "\"CODE_EDC2\" TEXT NOT NULL ," + // 12: codeEDC2
                "\"NBR_BON_ECO_LM\" INTEGER NOT NULL ," + // 13: nbrBonEcoLM
                "\"CLEF_CAMION\" INTEGER NOT NULL ," + // 14: clefCamion
                "\"URL_SUIVI_GOOGLE_SOCIETE\" TEXT NOT NULL ," + // 15: urlSuiviGoogleSociete
                "\"NOM_SOCIETE\" TEXT NOT NULL ," + // 16: nomSociete
                "\"IS_TOUR_VEHICULE_SAISIE\" INTEGER NOT NULL ," + // 17: isTourVehiculeSaisie
                "\"DATE_TOUR_VEHICULE_SAISIE\" TEXT NOT NULL );"); // 18: dateTourVehiculeSaisie
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "ECOLM_CHAUFFEURS"; false gives a plain DROP
        // TABLE, which fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_CHAUFFEURS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chauffeurs entity) {
        // Resetting all 19 parameters matters when the statement is reused: a null id must leave
        // index 1 as NULL, not keep the id bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Skipping the bind for a null id is what lets SQLite choose the row id on insert; a
        // non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChauffeur());
        stmt.bindString(3, entity.getNomChauffeur());
        stmt.bindString(4, entity.getPrenomChauffeur());
        stmt.bindString(5, entity.getMatriculeChauffeur());
        stmt.bindString(6, entity.getLoginEDC2());
        stmt.bindString(7, entity.getPwdEDC2());
        stmt.bindString(8, entity.getDistanceGeoloc());
        stmt.bindString(9, entity.getCodePays());
        stmt.bindLong(10, entity.getCouleurChauffeur());
        stmt.bindLong(11, entity.getClefUser());
        stmt.bindLong(12, entity.getClefSite());
        stmt.bindString(13, entity.getCodeEDC2());
        stmt.bindLong(14, entity.getNbrBonEcoLM());
        stmt.bindLong(15, entity.getClefCamion());
        stmt.bindString(16, entity.getUrlSuiviGoogleSociete());
        stmt.bindString(17, entity.getNomSociete());
        // Converts the boolean to 1L or 0L because SQLite has no boolean type; for example, true
        // is stored as 1 in IS_TOUR_VEHICULE_SAISIE.
        stmt.bindLong(18, entity.getIsTourVehiculeSaisie() ? 1L: 0L);
        stmt.bindString(19, entity.getDateTourVehiculeSaisie());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chauffeurs entity) {
        // Repeats the DatabaseStatement overload line for line; the base class may use either, so
        // adding or moving a column means editing both identically.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClefChauffeur());
        stmt.bindString(3, entity.getNomChauffeur());
        stmt.bindString(4, entity.getPrenomChauffeur());
        stmt.bindString(5, entity.getMatriculeChauffeur());
        stmt.bindString(6, entity.getLoginEDC2());
        stmt.bindString(7, entity.getPwdEDC2());
        stmt.bindString(8, entity.getDistanceGeoloc());
        stmt.bindString(9, entity.getCodePays());
        stmt.bindLong(10, entity.getCouleurChauffeur());
        stmt.bindLong(11, entity.getClefUser());
        stmt.bindLong(12, entity.getClefSite());
        stmt.bindString(13, entity.getCodeEDC2());
        stmt.bindLong(14, entity.getNbrBonEcoLM());
        stmt.bindLong(15, entity.getClefCamion());
        stmt.bindString(16, entity.getUrlSuiviGoogleSociete());
        stmt.bindString(17, entity.getNomSociete());
        stmt.bindLong(18, entity.getIsTourVehiculeSaisie() ? 1L: 0L);
        stmt.bindString(19, entity.getDateTourVehiculeSaisie());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Tests for NULL first because getLong returns 0 for a NULL column, which would look like
        // a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Chauffeurs readEntity(Cursor cursor, int offset) {
        // Passes the cursor values in constructor order. The offset shifts every read: with offset
        // 0, loginEDC2 comes from column 5 and dateTourVehiculeSaisie from column 18; with offset
        // 3, they come from columns 8 and 21.
        Chauffeurs entity = new Chauffeurs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefChauffeur
            cursor.getString(offset + 2), // nomChauffeur
            cursor.getString(offset + 3), // prenomChauffeur
            cursor.getString(offset + 4), // matriculeChauffeur
            cursor.getString(offset + 5), // loginEDC2
            cursor.getString(offset + 6), // pwdEDC2
            cursor.getString(offset + 7), // distanceGeoloc
            cursor.getString(offset + 8), // codePays
            cursor.getInt(offset + 9), // couleurChauffeur
            cursor.getInt(offset + 10), // clefUser
            cursor.getInt(offset + 11), // clefSite
            cursor.getString(offset + 12), // codeEDC2
            cursor.getInt(offset + 13), // nbrBonEcoLM
            cursor.getInt(offset + 14), // clefCamion
            cursor.getString(offset + 15), // urlSuiviGoogleSociete
            cursor.getString(offset + 16), // nomSociete
            cursor.getShort(offset + 17) != 0, // isTourVehiculeSaisie
            cursor.getString(offset + 18) // dateTourVehiculeSaisie
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chauffeurs entity, int offset) {
        // Refreshes an existing instance instead of allocating one, setting each field from the
        // same offset the constructing form uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefChauffeur(cursor.getInt(offset + 1));
        entity.setNomChauffeur(cursor.getString(offset + 2));
        entity.setPrenomChauffeur(cursor.getString(offset + 3));
        entity.setMatriculeChauffeur(cursor.getString(offset + 4));
        entity.setLoginEDC2(cursor.getString(offset + 5));
        entity.setPwdEDC2(cursor.getString(offset + 6));
        entity.setDistanceGeoloc(cursor.getString(offset + 7));
        entity.setCodePays(cursor.getString(offset + 8));
        entity.setCouleurChauffeur(cursor.getInt(offset + 9));
        entity.setClefUser(cursor.getInt(offset + 10));
        entity.setClefSite(cursor.getInt(offset + 11));
        entity.setCodeEDC2(cursor.getString(offset + 12));
        entity.setNbrBonEcoLM(cursor.getInt(offset + 13));
        entity.setClefCamion(cursor.getInt(offset + 14));
        entity.setUrlSuiviGoogleSociete(cursor.getString(offset + 15));
        entity.setNomSociete(cursor.getString(offset + 16));
        // Any non-zero stored value reads as true, so 1 and, for example, 2 both give true, and
        // only 0 gives false.
        entity.setIsTourVehiculeSaisie(cursor.getShort(offset + 17) != 0);
        entity.setDateTourVehiculeSaisie(cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Chauffeurs entity, long rowId) {
        // Stores the row id SQLite assigned during the insert on the entity and returns it as the
        // key, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Chauffeurs entity) {
        // Null-tolerant: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Chauffeurs entity) {
        // Unlike getKey, this needs a non-null entity; it is false only while the id is still
        // null, that is, before insert or an explicit setId.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class treat loaded Chauffeurs objects as updatable.
        return true;
    }
    
}
