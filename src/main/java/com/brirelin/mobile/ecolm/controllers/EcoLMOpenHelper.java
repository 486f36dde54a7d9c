/*
 * Migrates the app's greenDAO SQLite schema in place when the database version changes, building
 * on the generated DaoMaster.DevOpenHelper. Downgrades are sent into the same upgrade method,
 * which picks one of three paths. Downgrades, and jumps from version 3 or below to anything but 4,
 * go to the parent helper. The exact move to version 4 runs a fixed set of steps. Any upgrade
 * starting at version 4 or above runs a long list of guarded steps. Table names are written as
 * literals while column names come from the DAO Properties, so both must keep matching the
 * generated DAOs.
 */
package com.brirelin.mobile.ecolm.controllers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brirelin.mobile.ecolm.dao.ArticleDao;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.ChantierDao;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.ClientDao;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburantDao;
import com.brirelin.mobile.ecolm.dao.DaoMaster;
import com.brirelin.mobile.ecolm.dao.DateMessageDao;
import com.brirelin.mobile.ecolm.dao.DemandeDao;
import com.brirelin.mobile.ecolm.dao.EtatTrackDechetDao;
import com.brirelin.mobile.ecolm.dao.ExutoireDao;
import com.brirelin.mobile.ecolm.dao.InfoSuppDao;
import com.brirelin.mobile.ecolm.dao.InfosLocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.LogMajClientArticleChantierDao;
import com.brirelin.mobile.ecolm.dao.LogPrestationDao;
import com.brirelin.mobile.ecolm.dao.LogRecupLocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.MessageDao;
import com.brirelin.mobile.ecolm.dao.QuestionTourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.ServiceDemandeDao;
import com.brirelin.mobile.ecolm.dao.TourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.TypeDemandeDao;
import com.brirelin.mobile.ecolm.dao.TypeHorodatageDao;
import com.brirelin.mobile.ecolm.dao.VilleDao;
import com.brirelin.mobile.ecolm.utils.Utils;

import org.greenrobot.greendao.database.Database;

/**
 * Classe DEV Open Help pour la gestion de la base de donnée
 * Nécessaire pour mettre à jour la base de donnée si il y'a des modifications dans les dao
 */
public class EcoLMOpenHelper extends DaoMaster.DevOpenHelper {


    /**
     * Opens the database file with the given name through the DevOpenHelper constructor, without a
     * custom cursor factory.
     */
    public EcoLMOpenHelper(final Context context, final String name) {
        super(context, name);
    }

    /**
     * Same as the two-argument constructor, but hands the cursor factory on to the parent helper
     * unchanged.
     */
    public EcoLMOpenHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    /**
     * SQLiteOpenHelper's default onDowngrade throws. Without this override, a device holding a
     * newer schema version than the app would fail to open the database.
     */
    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The raw SQLiteDatabase goes through greenDAO's base helper, which wraps it and calls the
        // Database overload below. There oldVersion is greater than newVersion, for example 6
        // against 5, so the call lands in the parent's onUpgrade branch.
        onUpgrade(db, oldVersion, newVersion);
    }


    /**
     * One call runs exactly one of the three branches, and it does not step through intermediate
     * versions. The last list must therefore bring any schema from version 4 onward up to the
     * current DAOs in a single pass.
     */
    @Override
    public void onUpgrade(final Database db, int oldVersion, int newVersion) {
        try {
            // Paired with the "fin" log at the end. A "debut" line with no matching "fin" in
            // logcat means a step threw and the catch below rethrew it.
            Log.e("Ecolm", "Update open helper - debut");

            // Downgrade case, reached mainly through onDowngrade above. What happens to the
            // existing tables is left entirely to the parent helper.
            if (oldVersion > newVersion) {
                super.onUpgrade(db, oldVersion, newVersion);
            } else if (oldVersion <= 3) {
                // Only the exact jump to 4 gets the targeted steps. For example, 3 to 5 fails this
                // test and goes to the parent's onUpgrade further down, not to the guarded list.
                if (newVersion == 4) {
                    // With ifNotExists set to true, an existing table of the same name is kept as
                    // it is. These calls therefore only add tables that a version 3 database
                    // lacks, and they never change the columns of one it has.
                    LogMajClientArticleChantierDao.createTable(db, true);
                    LogRecupLocationMaterielDao.createTable(db, true);

                    ClientDao.createTable(db, true);
                    ChantierDao.createTable(db, true);
                    ArticleDao.createTable(db, true);

                    // When Utils.checkColumnTable is true for DATE_LOG, the log table is dropped
                    // and rebuilt from the current LogEcoMobileDao layout. Any rows it held are
                    // lost rather than copied over.
                    if (Utils.checkColumnTable(db, "ECOLM_LOG", "DATE_LOG")) {
                        LogEcoMobileDao.dropTable(db, true);
                        LogEcoMobileDao.createTable(db, true);
                    }

                    // Same drop-and-rebuild rule, keyed on LIBELLE_NC being reported for the infos
                    // table, so its rows are discarded rather than migrated.
                    if (Utils.checkColumnTable(db, "ECOLM_INFOS_LOCATION_MATERIEL", "LIBELLE_NC")) {
                        InfosLocationMaterielDao.dropTable(db, true);
                        InfosLocationMaterielDao.createTable(db, true);
                    }

                    // The negated test adds the column only when the helper does not report it. A
                    // second run then skips the ALTER instead of failing on a duplicate column.
                    if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.LibelleNC.columnName)) {
                        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is
                        // given. The DEFAULT '' also fills the new column for every row already in
                        // the table.
                        db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.LibelleNC.columnName + " TEXT NOT NULL DEFAULT ''");
                    }
                } else {
                    // Covers old versions up to 3 whose target is anything other than 4.
                    super.onUpgrade(db, oldVersion, newVersion);
                }
            } else {
                // Each step only creates missing tables or adds missing columns, so it can be replayed safely
                LogPrestationDao.createTable(db, true);
                // Key and flag columns get DEFAULT 0 and text columns DEFAULT ''. Existing rows
                // thus meet the NOT NULL constraint without a separate data pass.
                if (!Utils.checkColumnTable(db, "ECOLM_CHANTIER", ChantierDao.Properties.ClefClientChantier.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHANTIER ADD COLUMN " + ChantierDao.Properties.ClefClientChantier.columnName + " INTEGER NOT NULL DEFAULT 0");
                }
                // Same rebuild checks as the version 4 branch, placed before the column additions
                // on these two tables further down. A rebuilt table already carries every current
                // DAO column, so those later checks then find nothing to add.
                if (Utils.checkColumnTable(db, "ECOLM_LOG", "DATE_LOG")) {
                    LogEcoMobileDao.dropTable(db, true);
                    LogEcoMobileDao.createTable(db, true);
                }

                if (Utils.checkColumnTable(db, "ECOLM_INFOS_LOCATION_MATERIEL", "LIBELLE_NC")) {
                    InfosLocationMaterielDao.dropTable(db, true);
                    InfosLocationMaterielDao.createTable(db, true);
                }

                // Each later addition to this table checks its own column. A database missing only
                // some of them gets exactly those and keeps the rest.
                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.LibelleNC.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.LibelleNC.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                // The two address complements are separate steps, so a table holding one but not
                // the other gets only the missing one.
                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.ChantiersComplementAdresse1.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.ChantiersComplementAdresse1.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.ChantiersComplementAdresse2.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.ChantiersComplementAdresse2.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                // createTable with ifNotExists true never alters a table that already exists.
                // Columns added to an existing table must therefore come through ALTER steps like
                // this one.
                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.IsPrestation.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.IsPrestation.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.IsPrestationTransfertServer.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.IsPrestationTransfertServer.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                // ECOLM_CHAUFFEURS gains columns at several points in this list. Each step depends
                // only on its own column being absent, not on the steps around it.
                if (!Utils.checkColumnTable(db, "ECOLM_CHAUFFEURS", ChauffeursDao.Properties.CodeEDC2.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHAUFFEURS ADD COLUMN " + ChauffeursDao.Properties.CodeEDC2.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_CHAUFFEURS", ChauffeursDao.Properties.NbrBonEcoLM.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHAUFFEURS ADD COLUMN " + ChauffeursDao.Properties.NbrBonEcoLM.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                LogPrestationDao.createTable(db, true);


                if (!Utils.checkColumnTable(db, "ECOLM_INFOS_LOCATION_MATERIEL", InfosLocationMaterielDao.Properties.NumBon.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_INFOS_LOCATION_MATERIEL ADD COLUMN " + InfosLocationMaterielDao.Properties.NumBon.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                // New tables such as this one are created whole from the DAO definition, so none
                // of their columns need their own ALTER step.
                ExutoireDao.createTable(db, true);

                if (!Utils.checkColumnTable(db, "ECOLM_CHANTIER", ChantierDao.Properties.NomClientChantier.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHANTIER ADD COLUMN " + ChantierDao.Properties.NomClientChantier.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                if (!Utils.checkColumnTable(db, "ECOLM_CHANTIER", ChantierDao.Properties.VilleChantier.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHANTIER ADD COLUMN " + ChantierDao.Properties.VilleChantier.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                if (!Utils.checkColumnTable(db, "ECOLM_CHANTIER", ChantierDao.Properties.Adresse1Chantier.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHANTIER ADD COLUMN " + ChantierDao.Properties.Adresse1Chantier.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                if (!Utils.checkColumnTable(db, "ECOLM_CHANTIER", ChantierDao.Properties.Adresse2Chantier.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHANTIER ADD COLUMN " + ChantierDao.Properties.Adresse2Chantier.columnName + " TEXT NOT NULL DEFAULT ''");
                }


                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.IsNonConfSaisie.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.IsNonConfSaisie.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                VilleDao.createTable(db, true);

                InfoSuppDao.createTable(db, true);

                if (!Utils.checkColumnTable(db, "ECOLM_CHAUFFEURS", ChauffeursDao.Properties.ClefCamion.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHAUFFEURS ADD COLUMN " + ChauffeursDao.Properties.ClefCamion.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_CHANTIER", ChantierDao.Properties.TelChantier.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHANTIER ADD COLUMN " + ChantierDao.Properties.TelChantier.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                ConsommationCarburantDao.createTable(db, true);


                if (!Utils.checkColumnTable(db, "ECOLM_LOG", LogEcoMobileDao.Properties.ClefTypeHorodatage.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOG ADD COLUMN " + LogEcoMobileDao.Properties.ClefTypeHorodatage.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                // This check runs after LogPrestationDao.createTable at the top of the branch, so
                // the table is present here. The literal name, spelled as it is here, has to equal
                // LogPrestationDao's table name for the check and the ALTER to reach that table.
                if (!Utils.checkColumnTable(db, "ECOLM_LOG_PRESTATIION", LogPrestationDao.Properties.ClefTypeHorodatage.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOG_PRESTATIION ADD COLUMN " + LogPrestationDao.Properties.ClefTypeHorodatage.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                TypeHorodatageDao.createTable(db, true);


                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.RapportVisite.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.RapportVisite.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.DateRapportVisite.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.DateRapportVisite.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_ASSO_ART_LOC_MAT", AssoArticleLocMatDao.Properties.IsFicheArticleParPage.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_ASSO_ART_LOC_MAT ADD COLUMN " + AssoArticleLocMatDao.Properties.IsFicheArticleParPage.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_LOG", LogEcoMobileDao.Properties.VersionAndroid.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOG ADD COLUMN " + LogEcoMobileDao.Properties.VersionAndroid.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                DateMessageDao.createTable(db, true);
                MessageDao.createTable(db, true);

                ServiceDemandeDao.createTable(db, true);

                TypeDemandeDao.createTable(db, true);

                DemandeDao.createTable(db, true);

                // These three service columns are checked only after ServiceDemandeDao.createTable
                // above. On a database that lacked the table, the new table already has them and
                // the three ALTERs add nothing.
                if (!Utils.checkColumnTable(db, "ECOLM_SERVICE_DEMANDE", ServiceDemandeDao.Properties.ClefIconServiceUser.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_SERVICE_DEMANDE ADD COLUMN " + ServiceDemandeDao.Properties.ClefIconServiceUser.columnName + " INTEGER NOT NULL DEFAULT 0");
                }
                if (!Utils.checkColumnTable(db, "ECOLM_SERVICE_DEMANDE", ServiceDemandeDao.Properties.LibelleIconServiceUser.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_SERVICE_DEMANDE ADD COLUMN " + ServiceDemandeDao.Properties.LibelleIconServiceUser.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                if (!Utils.checkColumnTable(db, "ECOLM_SERVICE_DEMANDE", ServiceDemandeDao.Properties.NomFichierServiceUser.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_SERVICE_DEMANDE ADD COLUMN " + ServiceDemandeDao.Properties.NomFichierServiceUser.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                // ECOLM_CLIENT and ECOLM_ARTICLE are created only in the version 4 branch, so this
                // list relies on them already being present. An ALTER against a missing table
                // raises an SQLite error, and the catch below rethrows it, which ends the upgrade.
                if (!Utils.checkColumnTable(db, "ECOLM_CLIENT", ClientDao.Properties.IsTrackDechet.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CLIENT ADD COLUMN " + ClientDao.Properties.IsTrackDechet.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_ARTICLE", ArticleDao.Properties.IsDIS.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_ARTICLE ADD COLUMN " + ArticleDao.Properties.IsDIS.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                // CodeTrackDechet and the two flags after it are added one by one to
                // ECOLM_LOCATION_MATERIEL. Existing rows get '' for the code and 0 for both flags.
                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.CodeTrackDechet.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.CodeTrackDechet.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.IsClientTrackDechet.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.IsClientTrackDechet.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_LOCATION_MATERIEL", LocationMaterielDao.Properties.IsCodeTrackDechetSend.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_LOCATION_MATERIEL ADD COLUMN " + LocationMaterielDao.Properties.IsCodeTrackDechetSend.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_ASSO_ART_LOC_MAT", AssoArticleLocMatDao.Properties.IsDIS.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_ASSO_ART_LOC_MAT ADD COLUMN " + AssoArticleLocMatDao.Properties.IsDIS.columnName + " INTEGER NOT NULL DEFAULT 0");
                }


                if (!Utils.checkColumnTable(db, "ECOLM_CHANTIER", ChantierDao.Properties.IsTrackDechetClientChantier.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHANTIER ADD COLUMN " + ChantierDao.Properties.IsTrackDechetClientChantier.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_ASSO_ART_LOC_MAT", AssoArticleLocMatDao.Properties.NumBSDDTrackdechets.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_ASSO_ART_LOC_MAT ADD COLUMN " + AssoArticleLocMatDao.Properties.NumBSDDTrackdechets.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_CHAUFFEURS", ChauffeursDao.Properties.UrlSuiviGoogleSociete.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHAUFFEURS ADD COLUMN " + ChauffeursDao.Properties.UrlSuiviGoogleSociete.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_CHAUFFEURS", ChauffeursDao.Properties.NomSociete.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHAUFFEURS ADD COLUMN " + ChauffeursDao.Properties.NomSociete.columnName + " TEXT NOT NULL DEFAULT ''");
                }

                EtatTrackDechetDao.createTable(db, true);

                if (!Utils.checkColumnTable(db, "ECOLM_CHAUFFEURS", ChauffeursDao.Properties.IsTourVehiculeSaisie.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHAUFFEURS ADD COLUMN " + ChauffeursDao.Properties.IsTourVehiculeSaisie.columnName + " INTEGER NOT NULL DEFAULT 0");
                }

                if (!Utils.checkColumnTable(db, "ECOLM_CHAUFFEURS", ChauffeursDao.Properties.DateTourVehiculeSaisie.columnName)) {
                    db.execSQL("ALTER TABLE ECOLM_CHAUFFEURS ADD COLUMN " + ChauffeursDao.Properties.DateTourVehiculeSaisie.columnName + " TEXT NOT NULL DEFAULT ''");
                }
                // The three vehicle-check tables close the list. A new step belongs after them,
                // since every upgrade from version 4 or above passes through all the guarded steps
                // and so picks it up.
                ChampsTourVehiculeDao.createTable(db, true);
                TourVehiculeDao.createTable(db, true);
                QuestionTourVehiculeDao.createTable(db, true);

            }

            Log.e("Ecolm", "Update open helper - fin");

        } catch (final Exception ex) {
            // The exception goes on to SQLiteOpenHelper, which rolls the upgrade back and keeps
            // oldVersion, so the whole list runs again at the next opening.
            ex.printStackTrace();
            // If the exception were swallowed here, SQLiteOpenHelper would treat the upgrade as
            // done and store newVersion even though the later steps never ran.
            throw ex;
        }
    }
}
