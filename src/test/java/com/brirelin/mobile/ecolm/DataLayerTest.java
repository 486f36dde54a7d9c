/*
 * Rebuilds an older install's database by hand, then opens it through EcoLMOpenHelper so the
 * upgrade runs. The current schema is created first and the tables that differ are replaced or
 * dropped, and the version is set to 4. The first test checks that existing rows survive, that
 * added columns get empty values and that the dropped tables return empty. The second removes a
 * table that an upgrade step alters and expects the error to reach the caller with the version
 * still 4, so the next open retries the upgrade.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.brirelin.mobile.ecolm.controllers.EcoLMOpenHelper;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.DaoMaster;
import com.brirelin.mobile.ecolm.dao.DaoSession;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** EcoLMOpenHelper (issue 3): the upgrade of an older install's database keeps its rows. */
public class DataLayerTest extends AppTestBase {

    @Test
    public void upgradeFromVersion4AddsTheCheckedColumnsAndKeepsTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        // A version-4 install: its driver and chantier tables predate the columns the upgrade adds, and the
        // vehicle-tour tables do not exist yet.
        SQLiteDatabase old = context.openOrCreateDatabase("ancienne-db", Context.MODE_PRIVATE, null);
        // The current schema is created first and then narrowed, so only the tables below differ
        // from the latest version.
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
        // Version 4 makes the helper run every upgrade step above it on the next open.
        old.setVersion(4);
        old.close();

        // Opening through the helper triggers the upgrade from 4 to DaoMaster.SCHEMA_VERSION.
        SQLiteDatabase db = new EcoLMOpenHelper(context, "ancienne-db", null).getWritableDatabase();
        assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
        DaoSession session = new DaoMaster(db).newSession();
        Chauffeurs chauffeur = session.getChauffeursDao().loadAll().get(0);
        assertEquals("Dupont", chauffeur.getNomChauffeur());
        // Columns added by the upgrade hold empty defaults for old rows: an empty text, false and
        // 0.
        assertEquals("", chauffeur.getDateTourVehiculeSaisie());
        assertFalse(chauffeur.getIsTourVehiculeSaisie());
        Chantier chantier = session.getChantierDao().loadAll().get(0);
        assertEquals("Quai Sud", chantier.getNomChantier());
        assertEquals(0, chantier.getClefClientChantier());
        // The vehicle-tour tables are created again by the upgrade and start empty.
        assertEquals(0, session.getQuestionTourVehiculeDao().count());
        db.close();
    }

    @Test
    public void aFailedUpgradeStepKeepsTheOldVersionSoTheUpgradeRunsAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // A version-4 install without ECOLM_ASSO_ART_LOC_MAT: the step adding a column to it fails.
        SQLiteDatabase old = context.openOrCreateDatabase("sans-table-db", Context.MODE_PRIVATE, null);
        DaoMaster.createAllTables(new StandardDatabase(old), false);
        // Without this table, the upgrade step that alters it fails.
        old.execSQL("DROP TABLE ECOLM_ASSO_ART_LOC_MAT");
        old.setVersion(4);
        old.close();

        try {
            // The step's SQLiteException has to reach the caller rather than let the open succeed.
            new EcoLMOpenHelper(context, "sans-table-db", null).getWritableDatabase();
            fail("upgrade reported as done");
        } catch (SQLiteException attendue) {
            // the step's error reaches the caller
        }
        SQLiteDatabase db = context.openOrCreateDatabase("sans-table-db", Context.MODE_PRIVATE, null);
        // The version stays 4 after the failure, so the next open runs the upgrade again.
        assertEquals(4, db.getVersion());
        db.close();
    }
}
