package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.LoadingTask;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.customView.GridAdapter;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.utils.DateUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Planning by month (ChoixActivity, with VISIONCALENDRIER): one cell per day through GridAdapter,
 * marked with the bons of that day. Moving to another month downloads its bons with the selection
 * "m", which ChoixActivity reads back from LogRecupLocationMateriel to reopen that month. Tapping a
 * day opens it in PlanningWeekDayActivity.
 */
public class PlanningMonthActivity extends ActivityBase
{
    // six semaines de lundi à dimanche couvrent tous les mois
    private static final int NB_CELLULES = 42;

    private GridView calendarGrid;
    private CustomFontTextView txtMoisCourant;
    /**
     * The month shown. Its day of month is the one GridAdapter colours as the current day.
     */
    private Calendar calMoisCourant;
    private LocationMaterielDao locationMaterielDao;
    private boolean isTravailSamedi = false;
    private boolean isTravailDimanche = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            View v = getLayoutInflater().inflate(R.layout.activity_planning_month, null);
            mFrameLayout.addView(v);
            Utils.showMenuCalendar(navigationView); // selectionne le menu calendar dans le drawer
            txtv_titre_activity.setText(getString(R.string.txt_planning));
            locationMaterielDao = daoSession.getLocationMaterielDao();
            isTravailSamedi = Utils.getParam("TRAVAILSAMEDI");
            isTravailDimanche = Utils.getParam("TRAVAILDIMANCHE");

            // Without dateClicked the current month is shown.
            calMoisCourant = Calendar.getInstance();
            long dateClicked = getIntent().getLongExtra("dateClicked", 0);
            if (dateClicked > 0)
            {
                calMoisCourant.setTimeInMillis(dateClicked);
            }

            txtMoisCourant = (CustomFontTextView) findViewById(R.id.txtMoisCourant);
            calendarGrid = (GridView) findViewById(R.id.calendar_grid);
            calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Date dateJour = (Date) parent.getItemAtPosition(position);
                    Intent intent = new Intent(getApplicationContext(), PlanningWeekDayActivity.class);
                    intent.putExtra("dateClicked", dateJour.getTime());
                    intent.putExtra("typeView", PlanningWeekDayActivity.TYPE_VIEW_JOUR);
                    startActivity(intent);
                }
            });

            CustomFontButton btnMoisPrecedent = (CustomFontButton) findViewById(R.id.btnMoisPrecedent);
            btnMoisPrecedent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    changerMois(-1);
                }
            });
            CustomFontButton btnMoisSuivant = (CustomFontButton) findViewById(R.id.btnMoisSuivant);
            btnMoisSuivant.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    changerMois(1);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The grid is rebuilt on every return, so a bon created or changed meanwhile shows.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        setUpCalendarAdapter();
    }

    /**
     * After a download the screen stays on its month and only reloads the bons.
     */
    @Override
    public void onTaskFinished()
    {
        setUpCalendarAdapter();
    }

    /**
     * Shows the new month at once from the stored bons, then downloads the bons around it.
     */
    private void changerMois(int nbMois)
    {
        calMoisCourant.add(Calendar.MONTH, nbMois);
        setUpCalendarAdapter();

        Date dateMois = calMoisCourant.getTime();
        animateButton(btnimg_refresh);
        new LoadingTask(this, this, false, false, false, false, false, true, false, true,
                DateUtils.getPremierJourMoisAvantDate(dateMois), DateUtils.getDernierJourMoisApresDate(dateMois),
                new SimpleDateFormat("yyyy-MM-dd").format(dateMois), "m").execute();
    }

    private void setUpCalendarAdapter()
    {
        try
        {
            // The grid starts on the Monday of the week holding the 1st, each cell at 00:00.
            Calendar calCellule = (Calendar) calMoisCourant.clone();
            calCellule.set(Calendar.DAY_OF_MONTH, 1);
            calCellule.set(Calendar.HOUR_OF_DAY, 0);
            calCellule.set(Calendar.MINUTE, 0);
            calCellule.set(Calendar.SECOND, 0);
            calCellule.set(Calendar.MILLISECOND, 0);
            int nbJoursAvantLundi = (calCellule.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            calCellule.add(Calendar.DAY_OF_MONTH, -nbJoursAvantLundi);
            List<Date> monthlyDates = new ArrayList<>();
            while (monthlyDates.size() < NB_CELLULES)
            {
                monthlyDates.add(calCellule.getTime());
                calCellule.add(Calendar.DAY_OF_MONTH, 1);
            }

            txtMoisCourant.setText(new SimpleDateFormat("MMMM yyyy", Locale.FRANCE).format(calMoisCourant.getTime()));
            List<LocationMateriel> listBons = locationMaterielDao.loadAll();
            calendarGrid.setAdapter(new GridAdapter(this, monthlyDates, calMoisCourant, listBons, isTravailDimanche, isTravailSamedi));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
