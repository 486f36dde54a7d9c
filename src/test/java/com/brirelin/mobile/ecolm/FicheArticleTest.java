/*
 * Robolectric tests of the article sheet attached to bon 1001. The driver fills a choice field (a
 * spinner) and a barcode field, which is filled from a simulated scanner result, then validates.
 * The answers are stored as BonFicheArticle rows keyed by field number (700, 701, ...). A complete
 * sheet lets Terminer finish the bon, and its rows are uploaded on refresh. An incomplete one
 * keeps the sheet open and blocks Terminer. The per-page test adds a second article to the
 * server's bon before syncing, so the sheet spans two pages. The helpers find the spinner by
 * walking the view tree, feed a scan result back to the activity, and list stored answers as
 * "key=value" strings ordered by field key.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.BonFicheArticle;
import com.brirelin.mobile.ecolm.dao.BonFicheArticleDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.FicheArticleActivity;
import com.brirelin.mobile.ecolm.vues.FicheArticleParPageActivity;
import com.brirelin.mobile.ecolm.vues.LocationMaterielEnCoursActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 10: the article sheet of bon 1001 (a choice "Etat de la benne" and a scanned "Numero de scelle"). */
public class FicheArticleTest extends AppTestBase {

    @Test
    public void filledSheetIsSavedLetsTheBonFinishAndIsUploaded() throws Exception {
        synced();
        LocationMaterielEnCoursActivity bon = openBon(1001);
        bon.findViewById(R.id.btnFicheArticle).performClick();
        FicheArticleActivity fiche = start(FicheArticleActivity.class, waitForScreen(FicheArticleActivity.class));
        // Position 2 of the choice field is stored as "Abime", as the assertion below shows.
        choix(fiche).setSelection(2);
        scanne(fiche, "SC-778");
        fiche.findViewById(R.id.btnValider).performClick();

        assertEquals(fiche.getString(R.string.fiche_msg_enregistree), ShadowToast.getTextOfLatestToast());
        assertTrue(fiche.isFinishing());
        // reponses(false) lists the rows not yet transferred. Sorted by field key, they are the
        // choice (700) and then the scanned seal (701).
        assertEquals(List.of("700=Abime", "701=SC-778"), reponses(false));

        // Terminer is accepted here because the sheet is complete, so the bon is marked done
        // before the return to ChoixActivity.
        bon.findViewById(R.id.btnTerminer).performClick();
        assertTrue(bon(1001).getIsRealise());
        waitForScreen(ChoixActivity.class);
        bon.findViewById(R.id.btnimg_refresh).performClick();
        waitForScreen(ChoixActivity.class);
        // The test waits until both rows are flagged transferred, then compares them with what the
        // server received, in its order.
        waitFor(() -> reponses(true).size() == 2);
        synchronized (server.store()) {
            List<String> recues = new ArrayList<>();
            for (JsonElement e : server.store().list("bonFiches")) {
                recues.add(e.getAsJsonObject().get("clefFicheArticle").getAsInt() + "=" + e.getAsJsonObject().get("valeur").getAsString());
            }
            assertEquals(List.of("700=Abime", "701=SC-778"), recues);
        }
    }

    @Test
    public void incompleteSheetKeepsTheBonFromFinishing() throws Exception {
        synced();
        LocationMaterielEnCoursActivity bon = openBon(1001);
        bon.findViewById(R.id.btnFicheArticle).performClick();
        FicheArticleActivity fiche = start(FicheArticleActivity.class, waitForScreen(FicheArticleActivity.class));
        // The choice is set but the barcode field is left empty, so validation must refuse the
        // sheet.
        choix(fiche).setSelection(1);
        fiche.findViewById(R.id.btnValider).performClick();

        assertEquals(fiche.getString(R.string.fiche_msg_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(fiche.isFinishing());
        // The session flag stays false. Terminer then shows the sheet-or-service error and leaves
        // the bon unfinished.
        assertFalse(SessionUserUtils.isInfosFicheArticleRemplit());
        bon.findViewById(R.id.btnTerminer).performClick();
        assertEquals(bon.getString(R.string.txt_erreur_fiche_article_ou_prestation), ShadowToast.getTextOfLatestToast());
        assertFalse(bon(1001).getIsRealise());
    }

    @Test
    public void sheetByPageShowsOneArticleAPageAndSavesEveryPage() throws Exception {
        synchronized (server.store()) {
            JsonObject b = server.store().bon(1001);
            // Adds article 301 with the per-page flag set, plus its sheet: one field 702 "Poids"
            // of field type 1 that is not read by barcode. Together with the existing sheet this
            // gives two pages.
            b.getAsJsonArray("listArticleMobile").add(JsonParser.parseString(
                    "{\"clefArticle\": 301, \"qtePrevisionnelle\": \"1\", \"isFicheArticleParPage\": true}"));
            b.getAsJsonArray("ficheArticles").add(JsonParser.parseString("{\"clefArticle\": 301, \"libelleArticle\": \"Dechets dangereux\","
                    + " \"listDetailFicheArticle\": [{\"clefFicheArticle\": 702, \"libelle\": \"Poids\", \"lectureCB\": false,"
                    + " \"clefTypeChamp\": 1, \"position\": 1, \"listFicheArticle\": []}]}"));
        }
        synced();
        openBon(1001).findViewById(R.id.btnFicheArticle).performClick();
        FicheArticleParPageActivity fiche = start(FicheArticleParPageActivity.class, waitForScreen(FicheArticleParPageActivity.class));
        TextView page = fiche.findViewById(R.id.txtPage);
        assertEquals(fiche.getString(R.string.fiche_page, 1, 2), page.getText().toString());
        choix(fiche).setSelection(1);
        ((EditText) fiche.findViewById(2)).setText("SC-1");
        fiche.findViewById(R.id.btnSuivant).performClick();
        assertEquals(fiche.getString(R.string.fiche_page, 2, 2), page.getText().toString());
        // On page 2, the first child of the field container (page 1's content) is hidden, not
        // removed.
        assertEquals(View.GONE, ((ViewGroup) fiche.findViewById(R.id.llFicheArticle)).getChildAt(0).getVisibility());
        ((EditText) fiche.findViewById(3)).setText("1.2 t");
        fiche.findViewById(R.id.btnValider).performClick();

        // Validating on the last page saves the answers of every page and sets the session flag.
        assertEquals(List.of("700=Bon", "701=SC-1", "702=1.2 t"), reponses(false));
        assertTrue(SessionUserUtils.isInfosFicheArticleRemplit());
    }

    /** The choice field of "Etat de la benne". */
    private Spinner choix(Activity fiche) {
        // The choice field is the first Spinner found anywhere under llFicheArticle, however
        // deeply it is nested.
        return (Spinner) premier((ViewGroup) fiche.findViewById(R.id.llFicheArticle), Spinner.class);
    }

    /**
     * Depth-first search over the children in order. It returns the first view of the given type,
     * or null when there is none or the group is empty. On a hit inside a nested group, the
     * recursive call runs twice (once to test, once to return), which gives the same view.
     */
    private static View premier(ViewGroup parent, Class<?> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (type.isInstance(v)) return v;
            if (v instanceof ViewGroup && premier((ViewGroup) v, type) != null) return premier((ViewGroup) v, type);
        }
        return null;
    }

    /** The scan button of the barcode field, and the scanner's answer. */
    private void scanne(FicheArticleActivity fiche, String code) {
        // The barcode field's parent row holds the field and, as its second child, the scan
        // button.
        ViewGroup ligne = (ViewGroup) fiche.findViewById(2).getParent();
        ((Button) ligne.getChildAt(1)).performClick();
        // The scan button starts an activity for a result. The test captures that intent and
        // answers it with RESULT_OK and a SCAN_RESULT extra, as a scanner app would, so the code
        // comes back as the field's value.
        ShadowActivity.IntentForResult scan = shadowOf(fiche).getNextStartedActivityForResult();
        shadowOf(fiche).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
    }

    /**
     * Only rows of bon 1001 with the given transfer flag are listed, in ascending field key. The
     * lists therefore compare equal whatever order the rows were inserted in.
     */
    private List<String> reponses(boolean transferees) {
        List<String> reponses = new ArrayList<>();
        for (BonFicheArticle b : dao().getBonFicheArticleDao().queryBuilder().where(BonFicheArticleDao.Properties.ClefBon.eq(1001),
                BonFicheArticleDao.Properties.IsTransfertServeur.eq(transferees)).orderAsc(BonFicheArticleDao.Properties.ClefFicheArticle).list()) {
            reponses.add(b.getClefFicheArticle() + "=" + b.getValeur());
        }
        return reponses;
    }

    private LocationMateriel bon(long clefBon) {
        // greenDAO's unique gives the single matching row, or null when there is none.
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(clefBon)).unique();
    }
}
