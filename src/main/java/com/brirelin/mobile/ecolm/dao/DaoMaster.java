/*
 * Ties the schema together. The static createAllTables and dropAllTables call each table DAO's
 * createTable or dropTable. The constructor registers the same DAO classes so their configs land
 * in daoConfigMap, and newSession hands that map and the database to a DaoSession. OpenHelper
 * builds every table on first open at SCHEMA_VERSION, while DevOpenHelper answers any version
 * change by dropping all tables and building them again. A table DAO added to the schema belongs
 * in all three lists here.
 */
package com.brirelin.mobile.ecolm.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 5): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * EcoLMOpenHelper.onUpgrade patches version 3 and below to 4 and replays its column steps from
     * version 4 upwards, so this version is above 4.
     */
    public static final int SCHEMA_VERSION = 5;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag is passed through unchanged; onCreate passes false, so a leftover table with
        // the same name makes creation fail instead of silently keeping an old layout.
        ChauffeursDao.createTable(db, ifNotExists);
        LocationMaterielDao.createTable(db, ifNotExists);
        InfosLocationMaterielDao.createTable(db, ifNotExists);
        LogEcoMobileDao.createTable(db, ifNotExists);
        HeuresDao.createTable(db, ifNotExists);
        MotifPauseDao.createTable(db, ifNotExists);
        NCDao.createTable(db, ifNotExists);
        ParamEcolmDao.createTable(db, ifNotExists);
        LogHeuresDao.createTable(db, ifNotExists);
        FicheArticleDao.createTable(db, ifNotExists);
        FicheArticleDetailDao.createTable(db, ifNotExists);
        ListFicheArticleDao.createTable(db, ifNotExists);
        BonFicheArticleDao.createTable(db, ifNotExists);
        AssoArticleLocMatDao.createTable(db, ifNotExists);
        AssoMaterielLocMatDao.createTable(db, ifNotExists);
        ClientDao.createTable(db, ifNotExists);
        ArticleDao.createTable(db, ifNotExists);
        ChantierDao.createTable(db, ifNotExists);
        LogMajClientArticleChantierDao.createTable(db, ifNotExists);
        LogRecupLocationMaterielDao.createTable(db, ifNotExists);
        LogPrestationDao.createTable(db, ifNotExists);
        ExutoireDao.createTable(db, ifNotExists);
        VilleDao.createTable(db, ifNotExists);
        InfoSuppDao.createTable(db, ifNotExists);
        ConsommationCarburantDao.createTable(db, ifNotExists);
        TypeHorodatageDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        DateMessageDao.createTable(db, ifNotExists);
        ServiceDemandeDao.createTable(db, ifNotExists);
        TypeDemandeDao.createTable(db, ifNotExists);
        DemandeDao.createTable(db, ifNotExists);
        EtatTrackDechetDao.createTable(db, ifNotExists);
        ChampsTourVehiculeDao.createTable(db, ifNotExists);
        TourVehiculeDao.createTable(db, ifNotExists);
        QuestionTourVehiculeDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, the drop can run on a database where some of these tables were never
        // created.
        ChauffeursDao.dropTable(db, ifExists);
        LocationMaterielDao.dropTable(db, ifExists);
        InfosLocationMaterielDao.dropTable(db, ifExists);
        LogEcoMobileDao.dropTable(db, ifExists);
        HeuresDao.dropTable(db, ifExists);
        MotifPauseDao.dropTable(db, ifExists);
        NCDao.dropTable(db, ifExists);
        ParamEcolmDao.dropTable(db, ifExists);
        LogHeuresDao.dropTable(db, ifExists);
        FicheArticleDao.dropTable(db, ifExists);
        FicheArticleDetailDao.dropTable(db, ifExists);
        ListFicheArticleDao.dropTable(db, ifExists);
        BonFicheArticleDao.dropTable(db, ifExists);
        AssoArticleLocMatDao.dropTable(db, ifExists);
        AssoMaterielLocMatDao.dropTable(db, ifExists);
        ClientDao.dropTable(db, ifExists);
        ArticleDao.dropTable(db, ifExists);
        ChantierDao.dropTable(db, ifExists);
        LogMajClientArticleChantierDao.dropTable(db, ifExists);
        LogRecupLocationMaterielDao.dropTable(db, ifExists);
        LogPrestationDao.dropTable(db, ifExists);
        ExutoireDao.dropTable(db, ifExists);
        VilleDao.dropTable(db, ifExists);
        InfoSuppDao.dropTable(db, ifExists);
        ConsommationCarburantDao.dropTable(db, ifExists);
        TypeHorodatageDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        DateMessageDao.dropTable(db, ifExists);
        ServiceDemandeDao.dropTable(db, ifExists);
        TypeDemandeDao.dropTable(db, ifExists);
        DemandeDao.dropTable(db, ifExists);
        EtatTrackDechetDao.dropTable(db, ifExists);
        ChampsTourVehiculeDao.dropTable(db, ifExists);
        TourVehiculeDao.dropTable(db, ifExists);
        QuestionTourVehiculeDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the Android database in greenDAO's StandardDatabase so everything else works through
     * the Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The version given here is the same SCHEMA_VERSION the helpers open the file with.
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that DAO class and stores it in daoConfigMap; a
        // DAO left out of this list has no config in the map that newSession passes on.
        registerDaoClass(ChauffeursDao.class);
        registerDaoClass(LocationMaterielDao.class);
        registerDaoClass(InfosLocationMaterielDao.class);
        registerDaoClass(LogEcoMobileDao.class);
        registerDaoClass(HeuresDao.class);
        registerDaoClass(MotifPauseDao.class);
        registerDaoClass(NCDao.class);
        registerDaoClass(ParamEcolmDao.class);
        registerDaoClass(LogHeuresDao.class);
        registerDaoClass(FicheArticleDao.class);
        registerDaoClass(FicheArticleDetailDao.class);
        registerDaoClass(ListFicheArticleDao.class);
        registerDaoClass(BonFicheArticleDao.class);
        registerDaoClass(AssoArticleLocMatDao.class);
        registerDaoClass(AssoMaterielLocMatDao.class);
        registerDaoClass(ClientDao.class);
        registerDaoClass(ArticleDao.class);
        registerDaoClass(ChantierDao.class);
        registerDaoClass(LogMajClientArticleChantierDao.class);
        registerDaoClass(LogRecupLocationMaterielDao.class);
        registerDaoClass(LogPrestationDao.class);
        registerDaoClass(ExutoireDao.class);
        registerDaoClass(VilleDao.class);
        registerDaoClass(InfoSuppDao.class);
        registerDaoClass(ConsommationCarburantDao.class);
        registerDaoClass(TypeHorodatageDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(DateMessageDao.class);
        registerDaoClass(ServiceDemandeDao.class);
        registerDaoClass(TypeDemandeDao.class);
        registerDaoClass(DemandeDao.class);
        registerDaoClass(EtatTrackDechetDao.class);
        registerDaoClass(ChampsTourVehiculeDao.class);
        registerDaoClass(TourVehiculeDao.class);
        registerDaoClass(QuestionTourVehiculeDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside this session, so loading the same row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the cache behaviour, for example IdentityScopeType.None to load
        // fresh objects every time.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Opens the named database expecting SCHEMA_VERSION; a stored lower version makes the
         * Android helper call onUpgrade, which subclasses must supply.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only for a database that has no schema version yet, so no tables exist.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough because a fresh database has no tables to collide with.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // On this path every row in every table is lost; only the empty schema at the new
            // version remains.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS first so tables missing from the old version do not stop the
            // loop.
            dropAllTables(db, true);
            // Rebuilds through onCreate so the new tables match the current createAllTables list.
            onCreate(db);
        }
    }
}
