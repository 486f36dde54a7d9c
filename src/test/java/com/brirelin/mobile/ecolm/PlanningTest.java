/*
 * Robolectric tests of the month and day planning. openMonth turns the VISIONCALENDRIER parameter
 * on, syncs, and lets ChoixActivity lead to PlanningMonthActivity. The helpers work as follows:
 * position finds a day's cell in the month grid by comparing yyyyMMdd strings, find searches a
 * view tree for a TextView containing a text, and bon reads a bon by key from the local database.
 * One test follows a day cell into its day view and then into a bon. The other checks that a month
 * beyond the first download is fetched on demand and that ChoixActivity reopens it.
 */
package com.brirelin.mobile.ecolm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.brirelin.mobile.ecolm.vues.ChoixActivity;
import com.brirelin.mobile.ecolm.vues.LocationActivity;
import com.brirelin.mobile.ecolm.vues.PlanningMonthActivity;
import com.brirelin.mobile.ecolm.vues.PlanningWeekDayActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Job 18: the planning by month and by day, which ChoixActivity opens for a company with VISIONCALENDRIER. */
public class PlanningTest extends AppTestBase {

    @Test
    public void monthMarksTheBonsOfADayWhichListsThemAndOpensOneInLocation() throws Exception {
        PlanningMonthActivity month = openMonth();
        GridView grid = month.findViewById(R.id.calendar_grid);
        // Today's cell is located by its date, because grid positions do not follow day numbers.
        int today = position(grid, 0);
        // The adapter builds the cell directly, so its children can be counted without a layout
        // pass.
        View cell = grid.getAdapter().getView(today, null, grid);
        // bons 1001 and 1002 of driver 1 today: a colour block and a spacer each
        assertEquals(4, ((ViewGroup) cell.findViewById(R.id.event_wrapper)).getChildCount());

        grid.performItemClick(cell, today, today);
        Intent dayIntent = waitForScreen(PlanningWeekDayActivity.class);
        assertEquals(1, dayIntent.getIntExtra("typeView", 0));
        PlanningWeekDayActivity day = start(PlanningWeekDayActivity.class, dayIntent);
        ViewGroup planning = day.findViewById(R.id.llPlanning);
        // Only today's bons may be listed: B1002 must appear and B1003 must not.
        assertNotNull(find(planning, "B1002"));
        assertNull(find(planning, "B1003"));
        ((View) find(planning, "B1001").getParent()).performClick();
        // Clicking the row that holds B1001 must open LocationActivity with that bon's local id as
        // the eventId extra.
        assertEquals(bon(1001).getId().longValue(), waitForScreen(LocationActivity.class).getLongExtra("eventId", 0));
    }

    @Test
    public void nextMonthIsDownloadedAndReopenedByChoix() throws Exception {
        // a bon in two months, after the first download (previous month to next month)
        Calendar dans2Mois = Calendar.getInstance();
        dans2Mois.set(Calendar.DAY_OF_MONTH, 15);
        // Day 15 is set before adding two months because Calendar.add clamps to the month's
        // length: starting from the 31st, a month with 30 days would shift the day to the 30th.
        dans2Mois.add(Calendar.MONTH, 2);
        String jour = new SimpleDateFormat("dd/MM/yyyy").format(dans2Mois.getTime());
        synchronized (server.store()) {
            // A deep copy of bon 1003 with a new key, number and dates keeps every other field the
            // app reads.
            JsonObject bon = server.store().bon(1003).deepCopy();
            bon.addProperty("clefBon", 1010);
            bon.addProperty("numBon", "B1010");
            bon.addProperty("dateDebut", jour + " 09:00:00");
            bon.addProperty("dateFin", jour + " 11:00:00");
            server.store().list("bons").add(bon);
        }
        PlanningMonthActivity month = openMonth();
        // Its absence shows the bon lies outside the first download.
        assertNull(bon(1010));

        month.findViewById(R.id.btnMoisSuivant).performClick();
        // Both the bon and the last download log of type "m" must be in place before ChoixActivity
        // runs again.
        waitFor(() -> bon(1010) != null && "m".equals(Utils.getLastLogRecupLocationMateriel().getTypeSelectionne()));
        // the next start of the app reopens that month
        start(ChoixActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoixActivity.class));
        Calendar shown = Calendar.getInstance();
        // The month shown is read back from the dateClicked millis.
        shown.setTimeInMillis(waitForScreen(PlanningMonthActivity.class).getLongExtra("dateClicked", 0));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Only MONTH is compared, which still holds in December, when next month is January of the
        // following year.
        assertEquals(next.get(Calendar.MONTH), shown.get(Calendar.MONTH));
    }

    private PlanningMonthActivity openMonth() throws Exception {
        serverParam("VISIONCALENDRIER", true);
        synced();
        start(ChoixActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChoixActivity.class));
        return start(PlanningMonthActivity.class, waitForScreen(PlanningMonthActivity.class));
    }

    /** Position in the month grid of today + jours. */
    static int position(GridView grid, int jours) {
        // Both sides are formatted as yyyyMMdd, so the time of day never prevents a match.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, jours);
        String jour = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (new SimpleDateFormat("yyyyMMdd").format((Date) grid.getAdapter().getItem(i)).equals(jour)) return i;
        }
        // Reached when the day is not among the cells, for example when jours points far outside
        // the month shown.
        throw new AssertionError("day not in the grid");
    }

    /** The text view under the group whose text holds that text, or null. */
    static TextView find(View view, String texte) {
        // Depth first, this returns the first TextView in child order whose text contains texte.
        // It is a substring match, so "B100" would also find B1001.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(texte)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), texte);
                if (found != null) return found;
            }
        }
        return null;
    }

    private LocationMateriel bon(long clefBon) {
        // unique() returns null when no row has that key and throws if several do.
        return dao().getLocationMaterielDao().queryBuilder().where(LocationMaterielDao.Properties.ClefBon.eq(clefBon)).unique();
    }
}
