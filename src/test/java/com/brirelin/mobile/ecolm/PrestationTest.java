/*
 * Robolectric tests of creating an unplanned service from the bon list. openPrestation syncs,
 * opens the list through ChoixActivity, waits for the reference lists and presses the service
 * button. Fields are filled by text through type. Valider then either stores a LocationMateriel
 * flagged as a service, together with its article, equipment, log and the chauffeur's bon counter,
 * or shows one error toast per missing or unknown value. With RECHERCHECHANTIERVILLE on, a town is
 * picked and the address field's filter runs on a separate thread, so its suggestions come from
 * the server. openByTownAndPickAddress then picks the first suggestion. serverBon and prestation
 * read the server store and the local database.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.customView.DelayAutoCompleteTextView;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogPrestation;
import com.brirelin.mobile.ecolm.dao.LogPrestationDao;
import com.brirelin.mobile.ecolm.dao.Ville;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.ListLocationMaterielActivity;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;
import com.brirelin.mobile.ecolm.vues.PrestationNonPlannifieActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 17: an unplanned service (PrestationNonPlannifieActivity), opened by the list's button. */
public class PrestationTest extends AppTestBase {

    @Test
    public void prestationIsStoredWithArticleAndEquipmentLoggedSentAndOpened() throws Exception {
        PrestationNonPlannifieActivity screen = openPrestation();
        type(screen, R.id.spinnerClient, "Mairie de Lyon");
        type(screen, R.id.spinnerChantier, "Ecole Jaures");
        type(screen, R.id.spinnerArticle, "Benne 10 m3");
        type(screen, R.id.spinnerExutoire, "centre de tri est");
        // Taken just before Valider, so the stored start time can be compared with it to within a
        // minute.
        Date maintenant = new Date();
        screen.findViewById(R.id.btnValider).performClick();

        LocationMateriel prestation = prestation();
        long id = prestation.getId();
        // The local id doubles as the bon key, and the article row's bon key and idEvent reuse it
        // too.
        assertEquals(id, prestation.getClefBon());
        assertEquals(100, prestation.getClefClient());
        assertEquals(200, prestation.getClefChantier());
        assertEquals(400, prestation.getClefExutoire());
        // Article keys are stored as a '|'-terminated list, so the single article 300 gives
        // "300|".
        assertEquals("300|", prestation.getListIdArticle());
        assertTrue(prestation.getIsEncours());
        // the time of Valider on the 24-hour clock, as every reader of the dates parses them; the bon's number has its month
        Date debut = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(prestation.getDateDebut());
        assertTrue(Math.abs(debut.getTime() - maintenant.getTime()) < 60000);
        // The bon number is "LM12", then the start's month and two-digit year, then "0004", which
        // matches the chauffeur's bon count of 4 asserted below.
        assertEquals("LM12" + new SimpleDateFormat("MMyy").format(debut) + "0004", prestation.getNumBon());
        AssoArticleLocMat article = dao().getAssoArticleLocMatDao().queryBuilder().where(AssoArticleLocMatDao.Properties.ClefBon.eq(id)).unique();
        assertEquals(300, article.getClefArticle());
        assertEquals(id, article.getIdEvent());
        // No equipment was chosen, so the equipment row stores "Aucun" as its plate.
        assertEquals("Aucun", dao().getAssoMaterielLocMatDao().queryBuilder().where(AssoMaterielLocMatDao.Properties.ClefBon.eq(id)).unique().getImmatriculation());
        LogPrestation log = dao().getLogPrestationDao().queryBuilder().where(LogPrestationDao.Properties.ClefBon.eq(id)).unique();
        assertEquals(3, log.getClefTypeOperation());
        assertEquals(4, dao().getChauffeursDao().queryBuilder().where(ChauffeursDao.Properties.ClefChauffeur.eq(1)).unique().getNbrBonEcoLM());

        // Valider syncs: the server gets the service, and the app opens it as the bon in progress
        start(ChoixActivity.class, waitForScreen(ChoixActivity.class));
        // The service opens as the bon in progress. The server may receive it later, hence the
        // polling.
        waitForScreen(LocationMaterielEnCoursActivity.class);
        waitFor(() -> serverBon(prestation.getNumBon()) != null);
        synchronized (server.store()) {
            // The server's copy must be attributed to chauffeur 1.
            assertEquals(1, serverBon(prestation.getNumBon()).get("clefChauffeur").getAsInt());
        }
    }

    @Test
    public void missingOrUnknownClientChantierOrArticleIsRefused() throws Exception {
        PrestationNonPlannifieActivity screen = openPrestation();
        // With nothing typed, three separate toasts appear, one per missing field, and showedToast
        // finds each among all the toasts shown.
        screen.findViewById(R.id.btnValider).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_client_prestation_non_plannifie)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_chantier_prestation_non_plannifie)));
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.erreur_article_prestation_non_plannifie)));

        type(screen, R.id.spinnerClient, "Mairie de Lyon");
        type(screen, R.id.spinnerChantier, "Ecole Jaures");
        // The client and chantier are valid here, but the article name does not match any synced
        // article.
        type(screen, R.id.spinnerArticle, "Benne 99 m3");
        ShadowToast.reset();
        screen.findViewById(R.id.btnValider).performClick();
        // Only the article error remains, and it is shown once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.erreur_article_prestation_non_plannifie), ShadowToast.getTextOfLatestToast());
        // A refusal writes no service row.
        assertEquals(0, dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.IsPrestation.eq(true)).count());
    }

    @Test
    public void chantierOfAnotherClientIsRefused() throws Exception {
        PrestationNonPlannifieActivity screen = openPrestation();
        type(screen, R.id.spinnerClient, "Mairie de Lyon");
        // The chantier exists but belongs to another client, so the pair is refused.
        type(screen, R.id.spinnerChantier, "Usine Nord");
        type(screen, R.id.spinnerArticle, "Benne 10 m3");
        screen.findViewById(R.id.btnValider).performClick();

        assertEquals(screen.getString(R.string.erreur_chantier_prestation_non_plannifie), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.IsPrestation.eq(true)).count());
    }

    @Test
    public void byTownTheChantierAndItsClientComeFromTheServerSuggestion() throws Exception {
        PrestationNonPlannifieActivity screen = openByTownAndPickAddress();
        type(screen, R.id.spinnerArticle, "Dechets dangereux");
        screen.findViewById(R.id.btnValider).performClick();

        LocationMateriel prestation = prestation();
        // In town mode, the chantier, the client, the client's name and its flag all come from the
        // picked suggestion.
        assertEquals(201, prestation.getClefChantier());
        assertEquals(101, prestation.getClefClient());
        assertEquals("Chimie Rhone", prestation.getNomClient());
        assertTrue(prestation.getIsClientTrackDechet());
    }

    @Test
    public void byTownAnAddressTypedOverThePickedOneIsRefused() throws Exception {
        PrestationNonPlannifieActivity screen = openByTownAndPickAddress();
        // Text typed over the picked address no longer matches the pick, so Valider refuses the
        // address.
        type(screen, R.id.delayAutocompleteChoixAdresse, "Usine Sud");
        type(screen, R.id.spinnerArticle, "Dechets dangereux");
        screen.findViewById(R.id.btnValider).performClick();

        assertEquals(screen.getString(R.string.erreur_adresse_prestation_non_plannifie), ShadowToast.getTextOfLatestToast());
        assertEquals(0, dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.IsPrestation.eq(true)).count());
    }

    /** Town mode: Villeurbanne chosen, "avenue Nord" typed, and its first suggestion (Usine Nord) picked. */
    private PrestationNonPlannifieActivity openByTownAndPickAddress() throws Exception {
        serverParam("RECHERCHECHANTIERVILLE", true);
        PrestationNonPlannifieActivity screen = openPrestation();
        DelayAutoCompleteTextView adresse = suggestions(screen, "Villeurbanne", "avenue Nord");
        // the driver picks the first suggestion
        adresse.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("Usine Nord", adresse.getText().toString());
        return screen;
    }

    /** While the field searches the text typed since, the suggestions it shows stay in its list. */
    @Test
    public void shownSuggestionsStayUntilTheNextSearchIsAnswered() throws Exception {
        serverParam("RECHERCHECHANTIERVILLE", true);
        DelayAutoCompleteTextView adresse = suggestions(openPrestation(), "Villeurbanne", "avenue Nord");
        // A second search starts while the first one's suggestions are still shown.
        Thread filtre = filter(adresse, "8 avenue Nord");
        // Volley answers through the main looper, which this thread does not run meanwhile
        while (filtre.isAlive() && filtre.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // The earlier single suggestion must still be the only item in the list.
        assertEquals(1, adresse.getAdapter().getCount());
        assertEquals(201, ((Chantier) adresse.getAdapter().getItem(0)).getClefChantier());
        // The thread must end before the test does.
        waitFor(() -> !filtre.isAlive());
    }

    @Test
    public void townWithASpaceGetsItsAddressSuggestions() throws Exception {
        JsonObject depot = new JsonObject();
        depot.addProperty("clefChantierEcolm", 202);
        depot.addProperty("nomChantierEcolm", "Depot Est");
        depot.addProperty("clefClientChantierEcolm", 100);
        depot.addProperty("villeChantierEcolm", "Saint Priest");
        depot.addProperty("adresseChantierEcolm", "5 rue du Lac");
        depot.addProperty("telChantierEcolm", "0472000003");
        // Adds a chantier in a town whose name contains a space, to check that the town is still
        // sent correctly in the search.
        server.store().list("chantiers").add(depot);
        serverParam("RECHERCHECHANTIERVILLE", true);
        DelayAutoCompleteTextView adresse = suggestions(openPrestation(), "Saint Priest", "rue du Lac");

        assertEquals(1, adresse.getAdapter().getCount());
        assertEquals(202, ((Chantier) adresse.getAdapter().getItem(0)).getClefChantier());
    }

    /** The list of bons (company with CREATIONPRESTATION) and its button for an unplanned service. */
    private PrestationNonPlannifieActivity openPrestation() throws Exception {
        synced();
        start(ChoixActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoixActivity.class));
        ListLocationMaterielActivity list = start(ListLocationMaterielActivity.class, waitForScreen(ListLocationMaterielActivity.class));
        // the sync's client, chantier, article, exutoire and town lists arrive after it
        waitFor(() -> dao().getArticleDao().count() > 0 && dao().getExutoireDao().count() > 0
                && (dao().getChantierDao().count() > 0 || dao().getVilleDao().count() > 0));
        // The button is pressed only after the reference lists are in, so the service screen opens
        // with data to choose from.
        list.findViewById(R.id.btnPrestNonQualifier).performClick();
        return start(PrestationNonPlannifieActivity.class, waitForScreen(PrestationNonPlannifieActivity.class));
    }

    /** The town picked, then the address field once it has filtered the typed text. */
    private DelayAutoCompleteTextView suggestions(PrestationNonPlannifieActivity screen, String ville, String texte) throws Exception {
        Spinner villes = screen.findViewById(R.id.spinnerVille);
        for (int i = 0; i < villes.getCount(); i++) {
            // Selects the entry whose town equals ville; if the name appears more than once, the
            // last match wins.
            if (((Ville) villes.getItemAtPosition(i)).getVille().equals(ville)) villes.setSelection(i);
        }
        // Idling the main looper runs the selection handling that setSelection posts.
        shadowOf(Looper.getMainLooper()).idle();
        DelayAutoCompleteTextView adresse = screen.findViewById(R.id.delayAutocompleteChoixAdresse);
        Thread filtre = filter(adresse, texte);
        // Waiting for the thread to end lets the filtered suggestions reach the adapter before the
        // caller reads it.
        waitFor(() -> !filtre.isAlive());
        return adresse;
    }

    /** What the field filters 750 ms after the text is typed, on Android's filter thread. */
    private static Thread filter(DelayAutoCompleteTextView adresse, String texte) {
        Filter filter = ((Filterable) adresse.getAdapter()).getFilter();
        // Running on a separate thread lets the test watch whether that thread is still running or
        // waiting while the main looper stays idle.
        Thread filtre = new Thread(() -> filter.filter(texte));
        filtre.start();
        return filtre;
    }

    private static void type(PrestationNonPlannifieActivity screen, int id, String texte) {
        ((TextView) screen.findViewById(id)).setText(texte);
    }

    private LocationMateriel prestation() {
        // unique() returns null when there is no service row and throws when there are several, so
        // each check also shows that at most one was stored.
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.IsPrestation.eq(true)).unique();
    }

    private com.google.gson.JsonObject serverBon(String numBon) {
        // A linear search by bon number under the store lock. It returns null when the server has
        // no such bon, which lets waitFor poll it.
        synchronized (server.store()) {
            for (JsonElement e : server.store().list("bons")) {
                if (e.getAsJsonObject().get("numBon").getAsString().equals(numBon)) return e.getAsJsonObject();
            }
            return null;
        }
    }
}
