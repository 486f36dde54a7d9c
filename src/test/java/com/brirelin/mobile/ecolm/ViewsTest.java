/*
 * Opens the about screen and the table viewer from the drawer of the no-bon screen. menu clicks
 * the logo, picks an entry and returns the intent that entry started. page then picks a table from
 * the list dialog and returns the HTML the viewer loaded into its WebView, which the tests search
 * as text.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.vues.ViewAPropos;
import com.brirelin.mobile.ecolm.vues.ViewContentTable;
import com.brirelin.mobile.ecolm.vues.ViewPasMouvement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 22 and 23 (about, table viewer), opened by the base screen's menu. */
public class ViewsTest extends AppTestBase {

    @Test
    public void aboutShowsTheVersion() throws Exception {
        loggedIn();
        ViewAPropos screen = start(ViewAPropos.class, menu(noBon(), 6));
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.textVersion)).getText().toString());

        screen.findViewById(R.id.btnRetour).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tableViewerShowsNewestRowsAndMasksThePassword() throws Exception {
        synced();
        String bons = page("LOCATIONS MATERIELS");
        // indexOf gives -1 for a missing number, so the > 0 check also proves B1003 is present,
        // and its place before B1001 shows that newer rows come first.
        assertTrue(bons.indexOf("B1003") > 0 && bons.indexOf("B1003") < bons.indexOf("B1001"));

        String chauffeurs = page("CHAUFFEURS");
        // Password cells are written as ****, and the seeded value edc1 must not appear anywhere
        // in the page.
        assertTrue(chauffeurs.contains("<td>****</td>"));
        assertFalse(chauffeurs.contains("edc1"));
    }

    private Activity noBon() {
        return start(ViewPasMouvement.class, new Intent(RuntimeEnvironment.getApplication(), ViewPasMouvement.class));
    }

    /** The logo opens the menu; returns what the entry starts (null when it opens a dialog). */
    private static Intent menu(Activity screen, int entree) {
        screen.findViewById(R.id.imgv_ecolmlogo).performClick();
        ((ListView) screen.findViewById(R.id.navigationView)).performItemClick(null, entree, entree);
        return shadowOf(screen).getNextStartedActivity();
    }

    private String page(String table) {
        Activity noBon = noBon();
        // Entry 4 opens a dialog instead of a screen, so the intent it returns is ignored.
        menu(noBon, 4);
        String[] tables = noBon.getResources().getStringArray(R.array.base_liste_tables);
        // The position is the table's index in base_liste_tables; a name missing from that array
        // gives -1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(java.util.Arrays.asList(tables).indexOf(table));
        ViewContentTable screen = start(ViewContentTable.class, shadowOf(noBon).getNextStartedActivity());
        return shadowOf((WebView) screen.findViewById(R.id.WebViewContentTable)).getLastLoadDataWithBaseURL().data;
    }
}
