/*
 * Maps LocationMateriel objects to rows of the ECOLM_LOCATION_MATERIEL SQLite table and back, on
 * top of greenDAO's AbstractDao with a Long primary key. The Properties list gives each field an
 * ordinal. That ordinal is also its column offset in a cursor, and ordinal plus one is its bind
 * index in a statement. createTable, both bindValues overloads and both readEntity methods follow
 * the same 59-column order, so adding or moving a field means editing all of them together. Writes
 * go through bindValues, which clears the statement and binds each field by index, skipping
 * nullable fields that are null. Reads go through readEntity, which rebuilds an entity from a
 * cursor starting at a caller-given offset, and updateKeyAfterInsert copies the row id SQLite
 * assigned back into the entity.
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
 * DAO for table "ECOLM_LOCATION_MATERIEL".
 */
public class LocationMaterielDao extends AbstractDao<LocationMateriel, Long> {

    /**
     * createTable and dropTable do not read this constant; they spell the table name out
     * literally, so a rename has to change all three places.
     */
    public static final String TABLENAME = "ECOLM_LOCATION_MATERIEL";

    /**
     * Properties of entity LocationMateriel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, property name, primary-key flag and column name.
         * Id is the only one flagged as primary key; it maps to the _id column, and its ordinal 0
         * is the column that readKey reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as int.class mark fields whose column is declared NOT NULL and
         * whose value bindValues binds unconditionally. The wrapper types further down, Long.class
         * and Boolean.class, mark nullable columns whose values can be skipped.
         */
        public final static Property ClefLocMateriel = new Property(1, int.class, "clefLocMateriel", false, "CLEF_LOC_MATERIEL");
        public final static Property ClefChauffeur = new Property(2, int.class, "clefChauffeur", false, "CLEF_CHAUFFEUR");
        /**
         * String.class says nothing about nullability. DateDebut is NOT NULL and always bound,
         * while HeureDebut below is nullable and bound only when set. createTable or bindValues
         * shows which case a string field is in.
         */
        public final static Property DateDebut = new Property(3, String.class, "dateDebut", false, "DATE_DEBUT");
        public final static Property DateFin = new Property(4, String.class, "dateFin", false, "DATE_FIN");
        public final static Property ClefClient = new Property(5, int.class, "clefClient", false, "CLEF_CLIENT");
        public final static Property NomClient = new Property(6, String.class, "nomClient", false, "NOM_CLIENT");
        public final static Property HeureDebut = new Property(7, String.class, "heureDebut", false, "HEURE_DEBUT");
        /**
         * Booleans are stored in INTEGER columns: 1 for true and 0 for false. readEntity turns any
         * non-zero value back into true.
         */
        public final static Property IsRealise = new Property(8, boolean.class, "isRealise", false, "IS_REALISE");
        public final static Property IsEncours = new Property(9, boolean.class, "isEncours", false, "IS_ENCOURS");
        public final static Property HeureFin = new Property(10, String.class, "heureFin", false, "HEURE_FIN");
        public final static Property NumBon = new Property(11, String.class, "numBon", false, "NUM_BON");
        public final static Property ClefBon = new Property(12, int.class, "clefBon", false, "CLEF_BON");
        public final static Property ClefExutoire = new Property(13, int.class, "clefExutoire", false, "CLEF_EXUTOIRE");
        public final static Property NomExutoire = new Property(14, String.class, "nomExutoire", false, "NOM_EXUTOIRE");
        public final static Property Adresse1Exutoire = new Property(15, String.class, "adresse1Exutoire", false, "ADRESSE1_EXUTOIRE");
        public final static Property Adresse2Exutoire = new Property(16, String.class, "adresse2Exutoire", false, "ADRESSE2_EXUTOIRE");
        public final static Property Adresse3Exutoire = new Property(17, String.class, "adresse3Exutoire", false, "ADRESSE3_EXUTOIRE");
        public final static Property CpExutoire = new Property(18, String.class, "cpExutoire", false, "CP_EXUTOIRE");
        public final static Property VilleExutoire = new Property(19, String.class, "villeExutoire", false, "VILLE_EXUTOIRE");
        public final static Property InfoChantiers = new Property(20, String.class, "infoChantiers", false, "INFO_CHANTIERS");
        public final static Property ClefChantier = new Property(21, int.class, "clefChantier", false, "CLEF_CHANTIER");
        public final static Property NomChantier = new Property(22, String.class, "nomChantier", false, "NOM_CHANTIER");
        public final static Property ChantiersAdresse1 = new Property(23, String.class, "chantiersAdresse1", false, "CHANTIERS_ADRESSE1");
        public final static Property ChantiersAdresse2 = new Property(24, String.class, "chantiersAdresse2", false, "CHANTIERS_ADRESSE2");
        public final static Property ChantiersAdresse3 = new Property(25, String.class, "chantiersAdresse3", false, "CHANTIERS_ADRESSE3");
        public final static Property ChantiersCP = new Property(26, String.class, "chantiersCP", false, "CHANTIERS_CP");
        public final static Property ChantiersVille = new Property(27, String.class, "chantiersVille", false, "CHANTIERS_VILLE");
        public final static Property ChantiersTel = new Property(28, String.class, "chantiersTel", false, "CHANTIERS_TEL");
        public final static Property ResponsableChantier = new Property(29, String.class, "responsableChantier", false, "RESPONSABLE_CHANTIER");
        public final static Property NumChantier = new Property(30, String.class, "numChantier", false, "NUM_CHANTIER");
        public final static Property NumChantier2 = new Property(31, String.class, "numChantier2", false, "NUM_CHANTIER2");
        public final static Property IsMorePrestation = new Property(32, boolean.class, "isMorePrestation", false, "IS_MORE_PRESTATION");
        public final static Property IsMoreMateriel = new Property(33, boolean.class, "isMoreMateriel", false, "IS_MORE_MATERIEL");
        public final static Property Couleur = new Property(34, int.class, "couleur", false, "COULEUR");
        public final static Property ListIdArticle = new Property(35, String.class, "listIdArticle", false, "LIST_ID_ARTICLE");
        public final static Property ListIdMateriel = new Property(36, String.class, "listIdMateriel", false, "LIST_ID_MATERIEL");
        public final static Property SignePar = new Property(37, String.class, "signePar", false, "SIGNE_PAR");
        public final static Property ClefUser = new Property(38, int.class, "clefUser", false, "CLEF_USER");
        public final static Property ClefTypeOperation = new Property(39, int.class, "clefTypeOperation", false, "CLEF_TYPE_OPERATION");
        /**
         * Boolean.class gives three stored states: true, false and null. Null is kept as SQL NULL
         * because bindValues skips the bind.
         */
        public final static Property IsTransfertServeur = new Property(40, Boolean.class, "isTransfertServeur", false, "IS_TRANSFERT_SERVEUR");
        /**
         * Long rather than int: the value is bound with bindLong and read with getLong, so the
         * full 64-bit range survives, and null stays SQL NULL.
         */
        public final static Property ClefMotifPause = new Property(41, Long.class, "clefMotifPause", false, "CLEF_MOTIF_PAUSE");
        public final static Property ClefNCListe = new Property(42, Long.class, "clefNCListe", false, "CLEF_NCLISTE");
        public final static Property IsTransfertNewUpdateServeur = new Property(43, Boolean.class, "isTransfertNewUpdateServeur", false, "IS_TRANSFERT_NEW_UPDATE_SERVEUR");
        public final static Property IsNewOrUpdate = new Property(44, Boolean.class, "isNewOrUpdate", false, "IS_NEW_OR_UPDATE");
        public final static Property InfoSup = new Property(45, String.class, "infoSup", false, "INFO_SUP");
        public final static Property InfoFact = new Property(46, String.class, "infoFact", false, "INFO_FACT");
        public final static Property ClefSite = new Property(47, int.class, "clefSite", false, "CLEF_SITE");
        public final static Property LibelleNC = new Property(48, String.class, "libelleNC", false, "LIBELLE_NC");
        public final static Property ChantiersComplementAdresse1 = new Property(49, String.class, "chantiersComplementAdresse1", false, "CHANTIERS_COMPLEMENT_ADRESSE1");
        public final static Property ChantiersComplementAdresse2 = new Property(50, String.class, "chantiersComplementAdresse2", false, "CHANTIERS_COMPLEMENT_ADRESSE2");
        public final static Property IsPrestation = new Property(51, Boolean.class, "isPrestation", false, "IS_PRESTATION");
        public final static Property IsPrestationTransfertServer = new Property(52, Boolean.class, "isPrestationTransfertServer", false, "IS_PRESTATION_TRANSFERT_SERVER");
        public final static Property IsNonConfSaisie = new Property(53, Boolean.class, "isNonConfSaisie", false, "IS_NON_CONF_SAISIE");
        public final static Property RapportVisite = new Property(54, String.class, "rapportVisite", false, "RAPPORT_VISITE");
        public final static Property DateRapportVisite = new Property(55, String.class, "dateRapportVisite", false, "DATE_RAPPORT_VISITE");
        public final static Property IsClientTrackDechet = new Property(56, boolean.class, "isClientTrackDechet", false, "IS_CLIENT_TRACK_DECHET");
        public final static Property CodeTrackDechet = new Property(57, String.class, "codeTrackDechet", false, "CODE_TRACK_DECHET");
        public final static Property IsCodeTrackDechetSend = new Property(58, boolean.class, "isCodeTrackDechetSend", false, "IS_CODE_TRACK_DECHET_SEND");
    }


    /**
     * Builds the DAO from a config alone, without a DaoSession.
     */
    public LocationMaterielDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above, but also hands the DaoSession to AbstractDao.
     */
    public LocationMaterielDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table already exists. With false, running it against an existing table makes
        // SQLite report an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property ordinals, because readEntity reads by position
        // (offset + ordinal), not by name. _id declared INTEGER PRIMARY KEY is SQLite's alias for
        // the row id, so an insert that leaves it NULL gets a fresh id, which updateKeyAfterInsert
        // stores in the entity. NOT NULL columns reject NULL, which is why bindValues binds them
        // without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"ECOLM_LOCATION_MATERIEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLEF_LOC_MATERIEL\" INTEGER NOT NULL ," + // 1: clefLocMateriel
                "\"CLEF_CHAUFFEUR\" INTEGER NOT NULL ," + // 2: clefChauffeur
                "\"DATE_DEBUT\" TEXT NOT NULL ," + // 3: dateDebut
                "\"DATE_FIN\" TEXT NOT NULL ," + // 4: dateFin
                "\"CLEF_CLIENT\" INTEGER NOT NULL ," + // 5: clefClient
                "\"NOM_CLIENT\" TEXT NOT NULL ," + // 6: nomClient
                "\"HEURE_DEBUT\" TEXT," + // 7: heureDebut
                "\"IS_REALISE\" INTEGER NOT NULL ," + // 8: isRealise
                "\"IS_ENCOURS\" INTEGER NOT NULL ," + // 9: isEncours
                "\"HEURE_FIN\" TEXT," + // 10: heureFin
                "\"NUM_BON\" TEXT," + // 11: numBon
                "\"CLEF_BON\" INTEGER NOT NULL ," + // 12: clefBon
                "\"CLEF_EXUTOIRE\" INTEGER NOT NULL ," + // 13: clefExutoire
                "\"NOM_EXUTOIRE\" TEXT," + // 14: nomExutoire
                "\"ADRESSE1_EXUTOIRE\" TEXT," + // 15: adresse1Exutoire
                "\"ADRESSE2_EXUTOIRE\" TEXT," + // 16: adresse2Exutoire
                "\"ADRESSE3_EXUTOIRE\" TEXT," + // 17: adresse3Exutoire
                "\"CP_EXUTOIRE\" TEXT," + // 18: cpExutoire
                "\"VILLE_EXUTOIRE\" TEXT," + // 19: villeExutoire
                "\"INFO_CHANTIERS\" TEXT," + // 20: infoChantiers
                "\"CLEF_CHANTIER\" INTEGER NOT NULL ," + // 21: clefChantier
                "\"NOM_CHANTIER\" TEXT NOT NULL ," + // 22: nomChantier
                "\"CHANTIERS_ADRESSE1\" TEXT," + // 23: chantiersAdresse1
                "\"CHANTIERS_ADRESSE2\" TEXT," + // 24: chantiersAdresse2
                "\"CHANTIERS_ADRESSE3\" TEXT," + // 25: chantiersAdresse3
                "\"CHANTIERS_CP\" TEXT," + // 26: chantiersCP
                "\"CHANTIERS_VILLE\" TEXT," + // 27: chantiersVille
                "\"CHANTIERS_TEL\" TEXT," + // 28: chantiersTel
                "\"RESPONSABLE_CHANTIER\" TEXT," + // 29: responsableChantier
                "\"NUM_CHANTIER\" TEXT," + // 30: numChantier
                "\"NUM_CHANTIER2\" TEXT," + // 31: numChantier2
                "\"IS_MORE_PRESTATION\" INTEGER NOT NULL ," + // 32: isMorePrestation
                "\"IS_MORE_MATERIEL\" INTEGER NOT NULL ," + // 33: isMoreMateriel
                "\"COULEUR\" INTEGER NOT NULL ," + // 34: couleur
                "\"LIST_ID_ARTICLE\" TEXT NOT NULL ," + // 35: listIdArticle
                "\"LIST_ID_MATERIEL\" TEXT NOT NULL ," + // 36: listIdMateriel
                "\"SIGNE_PAR\" TEXT," + // 37: signePar
                "\"CLEF_USER\" INTEGER NOT NULL ," + // 38: clefUser
                "\"CLEF_TYPE_OPERATION\" INTEGER NOT NULL ," + // 39: clefTypeOperation
                "\"IS_TRANSFERT_SERVEUR\" INTEGER," + // 40: isTransfertServeur
                "\"CLEF_MOTIF_PAUSE\" INTEGER," + // 41: clefMotifPause
                "\"CLEF_NCLISTE\" INTEGER," + // 42: clefNCListe
                "\"IS_TRANSFERT_NEW_UPDATE_SERVEUR\" INTEGER," + // 43: isTransfertNewUpdateServeur
                "\"IS_NEW_OR_UPDATE\" INTEGER," + // 44: isNewOrUpdate
                "\"INFO_SUP\" TEXT NOT NULL ," + // 45: infoSup
                "\"INFO_FACT\" TEXT NOT NULL ," + // 46: infoFact
                "\"CLEF_SITE\" INTEGER NOT NULL ," + // 47: clefSite
                "\"LIBELLE_NC\" TEXT NOT NULL ," + // 48: libelleNC
                "\"CHANTIERS_COMPLEMENT_ADRESSE1\" TEXT," + // 49: chantiersComplementAdresse1
                "\"CHANTIERS_COMPLEMENT_ADRESSE2\" TEXT," + // 50: chantiersComplementAdresse2
                "\"IS_PRESTATION\" INTEGER," + // 51: isPrestation
                "\"IS_PRESTATION_TRANSFERT_SERVER\" INTEGER," + // 52: isPrestationTransfertServer
                "\"IS_NON_CONF_SAISIE\" INTEGER," + // 53: isNonConfSaisie
                "\"RAPPORT_VISITE\" TEXT," + // 54: rapportVisite
                "\"DATE_RAPPORT_VISITE\" TEXT NOT NULL ," + // 55: dateRapportVisite
                "\"IS_CLIENT_TRACK_DECHET\" INTEGER NOT NULL ," + // 56: isClientTrackDechet
                "\"CODE_TRACK_DECHET\" TEXT NOT NULL ," + // 57: codeTrackDechet
                "\"IS_CODE_TRACK_DECHET_SEND\" INTEGER NOT NULL );"); // 58: isCodeTrackDechetSend
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error; with true, the
        // statement is skipped quietly. Either way, a successful drop removes every stored row
        // along with the schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECOLM_LOCATION_MATERIEL\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity through greenDAO's Database abstraction.
     * SQLite parameters are 1-based, so the bind index is the Property ordinal plus one: id
     * (ordinal 0) goes to index 1, and isCodeTrackDechetSend (ordinal 58) goes to index 59. This
     * method must stay identical in order and null handling to the SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationMateriel entity) {
        // Resets every parameter to NULL first. The nullable fields below are skipped rather than
        // bound when they are null. Without this reset, a statement used for an earlier entity
        // would keep that entity's value at the skipped index and write it into this row.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so SQLite chooses the row id on insert. An id that is
        // set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int getters cannot return null, so these are always bound; the int widens to
        // the long that bindLong takes, and readEntity reads it back with getInt.
        stmt.bindLong(2, entity.getClefLocMateriel());
        stmt.bindLong(3, entity.getClefChauffeur());
        // dateDebut has no null check and goes to a NOT NULL column, so the entity must hold a
        // non-null string here before it is written. The same precondition applies to dateFin and
        // nomClient.
        stmt.bindString(4, entity.getDateDebut());
        stmt.bindString(5, entity.getDateFin());
        stmt.bindLong(6, entity.getClefClient());
        stmt.bindString(7, entity.getNomClient());
 
        // Pattern for nullable strings: read the value once into a local, bind it only when it is
        // present, and otherwise rely on clearBindings to leave the parameter NULL.
        String heureDebut = entity.getHeureDebut();
        if (heureDebut != null) {
            stmt.bindString(8, heureDebut);
        }
        // Primitive booleans are encoded as 1L or 0L. Example: isRealise true binds 1 at index 9,
        // which is IS_REALISE, ordinal 8. readEntity then reads getShort(offset + 8) as 1, and 1
        // != 0 gives true again.
        stmt.bindLong(9, entity.getIsRealise() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsEncours() ? 1L: 0L);
 
        String heureFin = entity.getHeureFin();
        if (heureFin != null) {
            stmt.bindString(11, heureFin);
        }
 
        String numBon = entity.getNumBon();
        if (numBon != null) {
            stmt.bindString(12, numBon);
        }
        stmt.bindLong(13, entity.getClefBon());
        stmt.bindLong(14, entity.getClefExutoire());
 
        String nomExutoire = entity.getNomExutoire();
        if (nomExutoire != null) {
            stmt.bindString(15, nomExutoire);
        }
 
        String adresse1Exutoire = entity.getAdresse1Exutoire();
        if (adresse1Exutoire != null) {
            stmt.bindString(16, adresse1Exutoire);
        }
 
        String adresse2Exutoire = entity.getAdresse2Exutoire();
        if (adresse2Exutoire != null) {
            stmt.bindString(17, adresse2Exutoire);
        }
 
        String adresse3Exutoire = entity.getAdresse3Exutoire();
        if (adresse3Exutoire != null) {
            stmt.bindString(18, adresse3Exutoire);
        }
 
        String cpExutoire = entity.getCpExutoire();
        if (cpExutoire != null) {
            stmt.bindString(19, cpExutoire);
        }
 
        String villeExutoire = entity.getVilleExutoire();
        if (villeExutoire != null) {
            stmt.bindString(20, villeExutoire);
        }
 
        String infoChantiers = entity.getInfoChantiers();
        if (infoChantiers != null) {
            stmt.bindString(21, infoChantiers);
        }
        // clefChantier is a primitive int and nomChantier maps to a NOT NULL column, so both are
        // bound without checks; nomChantier must therefore be non-null.
        stmt.bindLong(22, entity.getClefChantier());
        stmt.bindString(23, entity.getNomChantier());
 
        String chantiersAdresse1 = entity.getChantiersAdresse1();
        if (chantiersAdresse1 != null) {
            stmt.bindString(24, chantiersAdresse1);
        }
 
        String chantiersAdresse2 = entity.getChantiersAdresse2();
        if (chantiersAdresse2 != null) {
            stmt.bindString(25, chantiersAdresse2);
        }
 
        String chantiersAdresse3 = entity.getChantiersAdresse3();
        if (chantiersAdresse3 != null) {
            stmt.bindString(26, chantiersAdresse3);
        }
 
        String chantiersCP = entity.getChantiersCP();
        if (chantiersCP != null) {
            stmt.bindString(27, chantiersCP);
        }
 
        String chantiersVille = entity.getChantiersVille();
        if (chantiersVille != null) {
            stmt.bindString(28, chantiersVille);
        }
 
        String chantiersTel = entity.getChantiersTel();
        if (chantiersTel != null) {
            stmt.bindString(29, chantiersTel);
        }
 
        String responsableChantier = entity.getResponsableChantier();
        if (responsableChantier != null) {
            stmt.bindString(30, responsableChantier);
        }
 
        String numChantier = entity.getNumChantier();
        if (numChantier != null) {
            stmt.bindString(31, numChantier);
        }
 
        String numChantier2 = entity.getNumChantier2();
        if (numChantier2 != null) {
            stmt.bindString(32, numChantier2);
        }
        stmt.bindLong(33, entity.getIsMorePrestation() ? 1L: 0L);
        stmt.bindLong(34, entity.getIsMoreMateriel() ? 1L: 0L);
        stmt.bindLong(35, entity.getCouleur());
        // Both list columns are NOT NULL TEXT, so the entity must hold non-null strings for them.
        // This DAO stores and returns the strings as they are, without parsing them.
        stmt.bindString(36, entity.getListIdArticle());
        stmt.bindString(37, entity.getListIdMateriel());
 
        String signePar = entity.getSignePar();
        if (signePar != null) {
            stmt.bindString(38, signePar);
        }
        stmt.bindLong(39, entity.getClefUser());
        stmt.bindLong(40, entity.getClefTypeOperation());
 
        // Nullable Boolean: null leaves SQL NULL, otherwise 1 or 0 is bound. This keeps three
        // distinct stored states, which readEntity restores by testing isNull before it converts.
        Boolean isTransfertServeur = entity.getIsTransfertServeur();
        if (isTransfertServeur != null) {
            stmt.bindLong(41, isTransfertServeur ? 1L: 0L);
        }
 
        // The Long is unboxed only after the null check. Passing a null Long straight to bindLong
        // would throw a NullPointerException during unboxing.
        Long clefMotifPause = entity.getClefMotifPause();
        if (clefMotifPause != null) {
            stmt.bindLong(42, clefMotifPause);
        }
 
        Long clefNCListe = entity.getClefNCListe();
        if (clefNCListe != null) {
            stmt.bindLong(43, clefNCListe);
        }
 
        Boolean isTransfertNewUpdateServeur = entity.getIsTransfertNewUpdateServeur();
        if (isTransfertNewUpdateServeur != null) {
            stmt.bindLong(44, isTransfertNewUpdateServeur ? 1L: 0L);
        }
 
        Boolean isNewOrUpdate = entity.getIsNewOrUpdate();
        if (isNewOrUpdate != null) {
            stmt.bindLong(45, isNewOrUpdate ? 1L: 0L);
        }
        // infoSup, infoFact and libelleNC are NOT NULL TEXT, and clefSite is a primitive int, so
        // these four ordinals, 45 to 48, are bound unconditionally ahead of the nullable
        // complement-address fields.
        stmt.bindString(46, entity.getInfoSup());
        stmt.bindString(47, entity.getInfoFact());
        stmt.bindLong(48, entity.getClefSite());
        stmt.bindString(49, entity.getLibelleNC());
 
        String chantiersComplementAdresse1 = entity.getChantiersComplementAdresse1();
        if (chantiersComplementAdresse1 != null) {
            stmt.bindString(50, chantiersComplementAdresse1);
        }
 
        String chantiersComplementAdresse2 = entity.getChantiersComplementAdresse2();
        if (chantiersComplementAdresse2 != null) {
            stmt.bindString(51, chantiersComplementAdresse2);
        }
 
        Boolean isPrestation = entity.getIsPrestation();
        if (isPrestation != null) {
            stmt.bindLong(52, isPrestation ? 1L: 0L);
        }
 
        Boolean isPrestationTransfertServer = entity.getIsPrestationTransfertServer();
        if (isPrestationTransfertServer != null) {
            stmt.bindLong(53, isPrestationTransfertServer ? 1L: 0L);
        }
 
        Boolean isNonConfSaisie = entity.getIsNonConfSaisie();
        if (isNonConfSaisie != null) {
            stmt.bindLong(54, isNonConfSaisie ? 1L: 0L);
        }
 
        String rapportVisite = entity.getRapportVisite();
        if (rapportVisite != null) {
            stmt.bindString(55, rapportVisite);
        }
        // dateRapportVisite and codeTrackDechet feed NOT NULL columns, unlike rapportVisite just
        // above, so they are bound without a check and must be non-null.
        stmt.bindString(56, entity.getDateRapportVisite());
        stmt.bindLong(57, entity.getIsClientTrackDechet() ? 1L: 0L);
        stmt.bindString(58, entity.getCodeTrackDechet());
        // Last parameter, index 59, for ordinal 58. A field added after it would need index 60 in
        // both overloads, ordinal 59 in Properties and readEntity, and a new column at the end of
        // createTable.
        stmt.bindLong(59, entity.getIsCodeTrackDechetSend() ? 1L: 0L);
    }

    /**
     * Twin of the method above, for a raw Android SQLiteStatement. Both overloads bind the same
     * value to the same index in the same order. If one is edited without the other, what gets
     * stored depends on which statement type AbstractDao passes in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationMateriel entity) {
        // Same reason as in the other overload: clear values left from earlier use so that skipped
        // nullable fields end up NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // From here to index 59, the order, the 1L/0L encoding and the null checks mirror the
        // DatabaseStatement overload line for line.
        stmt.bindLong(2, entity.getClefLocMateriel());
        stmt.bindLong(3, entity.getClefChauffeur());
        stmt.bindString(4, entity.getDateDebut());
        stmt.bindString(5, entity.getDateFin());
        stmt.bindLong(6, entity.getClefClient());
        stmt.bindString(7, entity.getNomClient());
 
        String heureDebut = entity.getHeureDebut();
        if (heureDebut != null) {
            stmt.bindString(8, heureDebut);
        }
        stmt.bindLong(9, entity.getIsRealise() ? 1L: 0L);
        stmt.bindLong(10, entity.getIsEncours() ? 1L: 0L);
 
        String heureFin = entity.getHeureFin();
        if (heureFin != null) {
            stmt.bindString(11, heureFin);
        }
 
        String numBon = entity.getNumBon();
        if (numBon != null) {
            stmt.bindString(12, numBon);
        }
        stmt.bindLong(13, entity.getClefBon());
        stmt.bindLong(14, entity.getClefExutoire());
 
        String nomExutoire = entity.getNomExutoire();
        if (nomExutoire != null) {
            stmt.bindString(15, nomExutoire);
        }
 
        String adresse1Exutoire = entity.getAdresse1Exutoire();
        if (adresse1Exutoire != null) {
            stmt.bindString(16, adresse1Exutoire);
        }
 
        String adresse2Exutoire = entity.getAdresse2Exutoire();
        if (adresse2Exutoire != null) {
            stmt.bindString(17, adresse2Exutoire);
        }
 
        String adresse3Exutoire = entity.getAdresse3Exutoire();
        if (adresse3Exutoire != null) {
            stmt.bindString(18, adresse3Exutoire);
        }
 
        String cpExutoire = entity.getCpExutoire();
        if (cpExutoire != null) {
            stmt.bindString(19, cpExutoire);
        }
 
        String villeExutoire = entity.getVilleExutoire();
        if (villeExutoire != null) {
            stmt.bindString(20, villeExutoire);
        }
 
        String infoChantiers = entity.getInfoChantiers();
        if (infoChantiers != null) {
            stmt.bindString(21, infoChantiers);
        }
        stmt.bindLong(22, entity.getClefChantier());
        stmt.bindString(23, entity.getNomChantier());
 
        String chantiersAdresse1 = entity.getChantiersAdresse1();
        if (chantiersAdresse1 != null) {
            stmt.bindString(24, chantiersAdresse1);
        }
 
        String chantiersAdresse2 = entity.getChantiersAdresse2();
        if (chantiersAdresse2 != null) {
            stmt.bindString(25, chantiersAdresse2);
        }
 
        String chantiersAdresse3 = entity.getChantiersAdresse3();
        if (chantiersAdresse3 != null) {
            stmt.bindString(26, chantiersAdresse3);
        }
 
        String chantiersCP = entity.getChantiersCP();
        if (chantiersCP != null) {
            stmt.bindString(27, chantiersCP);
        }
 
        String chantiersVille = entity.getChantiersVille();
        if (chantiersVille != null) {
            stmt.bindString(28, chantiersVille);
        }
 
        String chantiersTel = entity.getChantiersTel();
        if (chantiersTel != null) {
            stmt.bindString(29, chantiersTel);
        }
 
        String responsableChantier = entity.getResponsableChantier();
        if (responsableChantier != null) {
            stmt.bindString(30, responsableChantier);
        }
 
        String numChantier = entity.getNumChantier();
        if (numChantier != null) {
            stmt.bindString(31, numChantier);
        }
 
        String numChantier2 = entity.getNumChantier2();
        if (numChantier2 != null) {
            stmt.bindString(32, numChantier2);
        }
        stmt.bindLong(33, entity.getIsMorePrestation() ? 1L: 0L);
        stmt.bindLong(34, entity.getIsMoreMateriel() ? 1L: 0L);
        stmt.bindLong(35, entity.getCouleur());
        stmt.bindString(36, entity.getListIdArticle());
        stmt.bindString(37, entity.getListIdMateriel());
 
        String signePar = entity.getSignePar();
        if (signePar != null) {
            stmt.bindString(38, signePar);
        }
        stmt.bindLong(39, entity.getClefUser());
        stmt.bindLong(40, entity.getClefTypeOperation());
 
        // Same three-state encoding as in the first overload: null is skipped, and true or false
        // becomes 1 or 0.
        Boolean isTransfertServeur = entity.getIsTransfertServeur();
        if (isTransfertServeur != null) {
            stmt.bindLong(41, isTransfertServeur ? 1L: 0L);
        }
 
        Long clefMotifPause = entity.getClefMotifPause();
        if (clefMotifPause != null) {
            stmt.bindLong(42, clefMotifPause);
        }
 
        Long clefNCListe = entity.getClefNCListe();
        if (clefNCListe != null) {
            stmt.bindLong(43, clefNCListe);
        }
 
        Boolean isTransfertNewUpdateServeur = entity.getIsTransfertNewUpdateServeur();
        if (isTransfertNewUpdateServeur != null) {
            stmt.bindLong(44, isTransfertNewUpdateServeur ? 1L: 0L);
        }
 
        Boolean isNewOrUpdate = entity.getIsNewOrUpdate();
        if (isNewOrUpdate != null) {
            stmt.bindLong(45, isNewOrUpdate ? 1L: 0L);
        }
        stmt.bindString(46, entity.getInfoSup());
        stmt.bindString(47, entity.getInfoFact());
        stmt.bindLong(48, entity.getClefSite());
        stmt.bindString(49, entity.getLibelleNC());
 
        String chantiersComplementAdresse1 = entity.getChantiersComplementAdresse1();
        if (chantiersComplementAdresse1 != null) {
            stmt.bindString(50, chantiersComplementAdresse1);
        }
 
        String chantiersComplementAdresse2 = entity.getChantiersComplementAdresse2();
        if (chantiersComplementAdresse2 != null) {
            stmt.bindString(51, chantiersComplementAdresse2);
        }
 
        Boolean isPrestation = entity.getIsPrestation();
        if (isPrestation != null) {
            stmt.bindLong(52, isPrestation ? 1L: 0L);
        }
 
        Boolean isPrestationTransfertServer = entity.getIsPrestationTransfertServer();
        if (isPrestationTransfertServer != null) {
            stmt.bindLong(53, isPrestationTransfertServer ? 1L: 0L);
        }
 
        Boolean isNonConfSaisie = entity.getIsNonConfSaisie();
        if (isNonConfSaisie != null) {
            stmt.bindLong(54, isNonConfSaisie ? 1L: 0L);
        }
 
        String rapportVisite = entity.getRapportVisite();
        if (rapportVisite != null) {
            stmt.bindString(55, rapportVisite);
        }
        stmt.bindString(56, entity.getDateRapportVisite());
        stmt.bindLong(57, entity.getIsClientTrackDechet() ? 1L: 0L);
        stmt.bindString(58, entity.getCodeTrackDechet());
        // This overload also ends on index 59; the two must always end on the same index.
        stmt.bindLong(59, entity.getIsCodeTrackDechetSend() ? 1L: 0L);
    }

    /**
     * Reads only the primary key, from the first column of this entity's block in the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 keeps the same offset arithmetic as every other read. A NULL _id maps to null
        // instead of a primitive long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocationMateriel readEntity(Cursor cursor, int offset) {
        // Builds a new entity in one constructor call, passing all 59 values in ordinal order, so
        // the constructor's parameter order must match. offset is where this entity's columns
        // start in the cursor: 0 for a plain query, and if they start at 10, dateDebut (ordinal 3)
        // is read from column 13. NOT NULL columns are read without isNull checks, and nullable
        // ones yield null. Boolean columns are read as shorts, and any non-zero value becomes
        // true.
        LocationMateriel entity = new LocationMateriel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // clefLocMateriel
            cursor.getInt(offset + 2), // clefChauffeur
            cursor.getString(offset + 3), // dateDebut
            cursor.getString(offset + 4), // dateFin
            cursor.getInt(offset + 5), // clefClient
            cursor.getString(offset + 6), // nomClient
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // heureDebut
            cursor.getShort(offset + 8) != 0, // isRealise
            cursor.getShort(offset + 9) != 0, // isEncours
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // heureFin
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // numBon
            cursor.getInt(offset + 12), // clefBon
            cursor.getInt(offset + 13), // clefExutoire
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // nomExutoire
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // adresse1Exutoire
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // adresse2Exutoire
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // adresse3Exutoire
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cpExutoire
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // villeExutoire
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // infoChantiers
            cursor.getInt(offset + 21), // clefChantier
            cursor.getString(offset + 22), // nomChantier
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // chantiersAdresse1
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // chantiersAdresse2
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // chantiersAdresse3
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // chantiersCP
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // chantiersVille
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chantiersTel
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // responsableChantier
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // numChantier
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // numChantier2
            cursor.getShort(offset + 32) != 0, // isMorePrestation
            cursor.getShort(offset + 33) != 0, // isMoreMateriel
            cursor.getInt(offset + 34), // couleur
            cursor.getString(offset + 35), // listIdArticle
            cursor.getString(offset + 36), // listIdMateriel
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // signePar
            cursor.getInt(offset + 38), // clefUser
            cursor.getInt(offset + 39), // clefTypeOperation
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // isTransfertServeur
            cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41), // clefMotifPause
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // clefNCListe
            cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0, // isTransfertNewUpdateServeur
            cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0, // isNewOrUpdate
            cursor.getString(offset + 45), // infoSup
            cursor.getString(offset + 46), // infoFact
            cursor.getInt(offset + 47), // clefSite
            cursor.getString(offset + 48), // libelleNC
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // chantiersComplementAdresse1
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // chantiersComplementAdresse2
            cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0, // isPrestation
            cursor.isNull(offset + 52) ? null : cursor.getShort(offset + 52) != 0, // isPrestationTransfertServer
            cursor.isNull(offset + 53) ? null : cursor.getShort(offset + 53) != 0, // isNonConfSaisie
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // rapportVisite
            cursor.getString(offset + 55), // dateRapportVisite
            cursor.getShort(offset + 56) != 0, // isClientTrackDechet
            cursor.getString(offset + 57), // codeTrackDechet
            cursor.getShort(offset + 58) != 0 // isCodeTrackDechetSend
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationMateriel entity, int offset) {
        // Refreshes an existing entity in place instead of allocating a new one. It uses the same
        // offsets and null rules as the constructor variant above, and it overwrites every field,
        // including the id, with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClefLocMateriel(cursor.getInt(offset + 1));
        entity.setClefChauffeur(cursor.getInt(offset + 2));
        entity.setDateDebut(cursor.getString(offset + 3));
        entity.setDateFin(cursor.getString(offset + 4));
        entity.setClefClient(cursor.getInt(offset + 5));
        entity.setNomClient(cursor.getString(offset + 6));
        entity.setHeureDebut(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Example: a stored 1 gives getShort 1, and 1 != 0 sets isRealise to true; a stored 0 sets
        // it to false.
        entity.setIsRealise(cursor.getShort(offset + 8) != 0);
        entity.setIsEncours(cursor.getShort(offset + 9) != 0);
        entity.setHeureFin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNumBon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setClefBon(cursor.getInt(offset + 12));
        entity.setClefExutoire(cursor.getInt(offset + 13));
        entity.setNomExutoire(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAdresse1Exutoire(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAdresse2Exutoire(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAdresse3Exutoire(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCpExutoire(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVilleExutoire(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInfoChantiers(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setClefChantier(cursor.getInt(offset + 21));
        entity.setNomChantier(cursor.getString(offset + 22));
        entity.setChantiersAdresse1(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setChantiersAdresse2(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setChantiersAdresse3(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setChantiersCP(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setChantiersVille(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChantiersTel(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setResponsableChantier(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setNumChantier(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setNumChantier2(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setIsMorePrestation(cursor.getShort(offset + 32) != 0);
        entity.setIsMoreMateriel(cursor.getShort(offset + 33) != 0);
        entity.setCouleur(cursor.getInt(offset + 34));
        entity.setListIdArticle(cursor.getString(offset + 35));
        entity.setListIdMateriel(cursor.getString(offset + 36));
        entity.setSignePar(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setClefUser(cursor.getInt(offset + 38));
        entity.setClefTypeOperation(cursor.getInt(offset + 39));
        // isNull must be tested before getShort for nullable Boolean columns. getShort returns a
        // primitive, so without the test a NULL would come back as a definite true or false
        // instead of null.
        entity.setIsTransfertServeur(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setClefMotifPause(cursor.isNull(offset + 41) ? null : cursor.getLong(offset + 41));
        entity.setClefNCListe(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setIsTransfertNewUpdateServeur(cursor.isNull(offset + 43) ? null : cursor.getShort(offset + 43) != 0);
        entity.setIsNewOrUpdate(cursor.isNull(offset + 44) ? null : cursor.getShort(offset + 44) != 0);
        // infoSup, infoFact, libelleNC and the other NOT NULL text columns are read without an
        // isNull check, since the schema keeps NULL out of them.
        entity.setInfoSup(cursor.getString(offset + 45));
        entity.setInfoFact(cursor.getString(offset + 46));
        entity.setClefSite(cursor.getInt(offset + 47));
        entity.setLibelleNC(cursor.getString(offset + 48));
        entity.setChantiersComplementAdresse1(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setChantiersComplementAdresse2(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setIsPrestation(cursor.isNull(offset + 51) ? null : cursor.getShort(offset + 51) != 0);
        entity.setIsPrestationTransfertServer(cursor.isNull(offset + 52) ? null : cursor.getShort(offset + 52) != 0);
        entity.setIsNonConfSaisie(cursor.isNull(offset + 53) ? null : cursor.getShort(offset + 53) != 0);
        entity.setRapportVisite(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setDateRapportVisite(cursor.getString(offset + 55));
        entity.setIsClientTrackDechet(cursor.getShort(offset + 56) != 0);
        entity.setCodeTrackDechet(cursor.getString(offset + 57));
        // Last column, offset + 58; this entity's block occupies 59 cursor columns, offset through
        // offset + 58.
        entity.setIsCodeTrackDechetSend(cursor.getShort(offset + 58) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocationMateriel entity, long rowId) {
        // Receives the row id of the row just inserted, and stores it so that a later update or
        // delete of the same object targets that row. Example: inserting an entity with a null id
        // into an empty table yields rowId 1, and getId then returns 1.
        entity.setId(rowId);
        // The same value is returned to the base class as the entity's key.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocationMateriel entity) {
        // A null entity gives a null key instead of an exception. A non-null entity whose id was
        // never set also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LocationMateriel entity) {
        // Unlike getKey, this dereferences the entity, so it needs a non-null argument. An entity
        // counts as keyed as soon as its id is non-null, whether or not a row with that id exists.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Constant true, telling AbstractDao that entities of this type may be updated.
        return true;
    }
    
}
