package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.controllers.EcoLMOpenHelper;
import com.brirelin.mobile.ecolm.controllers.LoadingTask;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.DaoMaster;
import com.brirelin.mobile.ecolm.dao.DaoSession;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Issue 3: the app's database as the manifest opens it, its upgrade from an older install, the queries the jobs read. */
public class DataLayerTest extends AppTestBase {

    @Test
    public void appSessionHoldsTheDriversBonsOfThePeriodAndFindsTheOneInProgress() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), ECOLMApplication.getInstance());
        assertEquals(DaoMaster.SCHEMA_VERSION, ECOLMApplication.getInstance().getDb().getVersion());

        // A sync for today only, as the planning screens ask for a period: driver 1's bons of today, not his bon
        // of tomorrow nor driver 2's.
        String today = LocalDate.now().toString();
        sync(today, today);
        LocationMaterielDao bons = dao().getLocationMaterielDao();
        List<Integer> clefs = new ArrayList<>();
        for (LocationMateriel bon : bons.queryBuilder().orderAsc(LocationMaterielDao.Properties.ClefBon).list()) {
            clefs.add(bon.getClefBon());
        }
        assertEquals(List.of(1001, 1002), clefs);
        assertEquals(today, Utils.getLastLogRecupLocationMateriel().getDateDebut());

        // ChoixActivity's routing: no bon in progress, then the one started (as "Démarrer" saves it), then none once done.
        assertEquals(0, Utils.getClefBonLocationEnCoursInDB(bons));
        LocationMateriel bon = bons.queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(1002)).unique();
        bon.setIsEncours(true);
        bons.insertOrReplace(bon);
        assertEquals(1002, Utils.getClefBonLocationEnCoursInDB(bons));
        bon.setIsRealise(true);
        bons.insertOrReplace(bon);
        assertEquals(0, Utils.getClefBonLocationEnCoursInDB(bons));
    }

    @Test
    public void upgradeFromVersion4AddsTheCheckedColumnsAndKeepsTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        // A version-4 install: its driver and chantier tables predate the columns the upgrade adds, and the
        // vehicle-tour tables do not exist yet.
        SQLiteDatabase old = context.openOrCreateDatabase("ancienne-db", Context.MODE_PRIVATE, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        old.execSQL("DROP TABLE ECOLM_CHAUFFEURS");
        old.execSQL("CREATE TABLE ECOLM_CHAUFFEURS (_id INTEGER PRIMARY KEY, CLEF_CHAUFFEUR INTEGER NOT NULL, NOM_CHAUFFEUR TEXT NOT NULL,"
                + " PRENOM_CHAUFFEUR TEXT NOT NULL, MATRICULE_CHAUFFEUR TEXT NOT NULL, LOGIN_EDC2 TEXT NOT NULL, PWD_EDC2 TEXT NOT NULL,"
                + " DISTANCE_GEOLOC TEXT NOT NULL, CODE_PAYS TEXT NOT NULL, COULEUR_CHAUFFEUR INTEGER NOT NULL, CLEF_USER INTEGER NOT NULL,"
                + " CLEF_SITE INTEGER NOT NULL)");
        old.execSQL("INSERT INTO ECOLM_CHAUFFEURS VALUES (1, 1, 'Dupont', 'Jean', 'CH01', 'jdupont', 'edc1', '200', 'FR', 0, 11, 1)");
        old.execSQL("DROP TABLE ECOLM_CHANTIER");
        old.execSQL("CREATE TABLE ECOLM_CHANTIER (_id INTEGER PRIMARY KEY, CLEF_CHANTIER INTEGER NOT NULL, NOM_CHANTIER TEXT NOT NULL)");
        old.execSQL("INSERT INTO ECOLM_CHANTIER VALUES (1, 31, 'Quai Sud')");
        old.execSQL("DROP TABLE ECOLM_CHAMPS_TOUR_VEHICULE");
        old.execSQL("DROP TABLE ECOLM_TOUR_VEHICULE");
        old.execSQL("DROP TABLE ECOLM_QUESTION_TOUR_VEHICULE");
        old.setVersion(4);
        old.close();

        SQLiteDatabase db = new EcoLMOpenHelper(context, "ancienne-db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        Chauffeurs chauffeur = session.getChauffeursDao().loadAll().get(0);
        assertEquals("Dupont", chauffeur.getNomChauffeur());
        assertEquals("", chauffeur.getDateTourVehiculeSaisie());
        assertFalse(chauffeur.getIsTourVehiculeSaisie());
        Chantier chantier = session.getChantierDao().loadAll().get(0);
        assertEquals("Quai Sud", chantier.getNomChantier());
        assertEquals(0, chantier.getClefClientChantier());
        assertEquals(0, session.getQuestionTourVehiculeDao().count());
        db.close();
    }

    /** A LoadingTask sync of driver 1's bons of the period, as the planning screens start it. */
    private void sync(String dateDebut, String dateFin) throws Exception {
        loggedIn();
        SessionUserUtils.setClefChauffeur(1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] fini = {false};
        new LoadingTask(() -> fini[0] = true, activity, false, false, false, false, false, true, false, true,
                dateDebut, dateFin, dateDebut, "m").execute();
        waitFor(() -> fini[0]);
    }
}
