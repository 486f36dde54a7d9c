/*
 * Shows the stored LocationMateriel bons for one day or one week, with calJour and typeView
 * holding what is shown. afficherPlanning clears the container, loads all bons, keeps those of
 * each day through getBonsDuJour and draws either 24 hourly slots or seven day sections, each bon
 * drawn by getVueBon. onResume, onTaskFinished, the view toggle and changerPeriode all redraw
 * through afficherPlanning; changerPeriode also starts a LoadingTask for the new date. Bon dates
 * are strings parsed with formatBon.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.LoadingTask;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.utils.DateUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Planning of a day, one slot an hour, or of a week, one section a day (ChoixActivity,
 * LocationActivity, PlanningMonthActivity; extras dateClicked and typeView, 1 = day). A bon opens
 * LocationActivity on that row (eventId); an empty part of a slot opens it to create a bon at that
 * hour (dateClicked). Moving to another day or week downloads its bons with the selection "j",
 * which ChoixActivity reads back to reopen that day.
 */
public class PlanningWeekDayActivity extends ActivityBase
{
    /**
     * Value of the typeView extra; afficherPlanning draws any other value as a week.
     */
    public static final int TYPE_VIEW_JOUR = 1;
    public static final int TYPE_VIEW_SEMAINE = 7;

    private LinearLayout llPlanning;
    private CustomFontTextView txtPeriode;
    private CustomFontButton btnChangerVue;
    /**
     * The day shown, at 00:00; in the week view, a day of the week shown.
     */
    private Calendar calJour;
    /**
     * TYPE_VIEW_JOUR or a week view; changed by the toggle button.
     */
    private int typeView;
    private LocationMaterielDao locationMaterielDao;
    private float txtSize;
    /**
     * Format of the start and end strings of a bon; each caller handles a string that cannot be
     * parsed.
     */
    private final SimpleDateFormat formatBon = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Any failure during setup is only printed.
        try
        {
            super.onCreate(savedInstanceState);
            View v = getLayoutInflater().inflate(R.layout.activity_planning_week_day, null);
            mFrameLayout.addView(v);
            Utils.showMenuCalendar(navigationView); // selectionne le menu calendar dans le drawer
            txtv_titre_activity.setText(getString(R.string.txt_planning));
            locationMaterielDao = daoSession.getLocationMaterielDao();
            TypedValue outValue = new TypedValue();
            getResources().getValue(R.dimen.testdim_text_size_global_dynamique, outValue, true);
            txtSize = outValue.getFloat();

            calJour = Calendar.getInstance();
            // Defaults to now; the time is then cleared, because getBonsDuJour and afficherJour
            // take calJour as the start of the day.
            calJour.setTimeInMillis(getIntent().getLongExtra("dateClicked", new Date().getTime()));
            calJour.set(Calendar.HOUR_OF_DAY, 0);
            calJour.set(Calendar.MINUTE, 0);
            calJour.set(Calendar.SECOND, 0);
            calJour.set(Calendar.MILLISECOND, 0);
            typeView = getIntent().getIntExtra("typeView", TYPE_VIEW_JOUR);

            llPlanning = (LinearLayout) findViewById(R.id.llPlanning);
            txtPeriode = (CustomFontTextView) findViewById(R.id.txtPeriode);
            btnChangerVue = (CustomFontButton) findViewById(R.id.btnChangerVue);
            btnChangerVue.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Switching keeps calJour, so the day view shows the same day and the week
                    // view the week holding it.
                    typeView = (typeView == TYPE_VIEW_JOUR ? TYPE_VIEW_SEMAINE : TYPE_VIEW_JOUR);
                    afficherPlanning();
                }
            });
            CustomFontButton btnPrecedent = (CustomFontButton) findViewById(R.id.btnPrecedent);
            btnPrecedent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    changerPeriode(-1);
                }
            });
            CustomFontButton btnSuivant = (CustomFontButton) findViewById(R.id.btnSuivant);
            btnSuivant.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    changerPeriode(1);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The bons are shown again on every return, so a bon created or changed meanwhile shows.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        afficherPlanning();
    }

    /**
     * After a download the screen stays on its day and only reloads the bons.
     */
    @Override
    public void onTaskFinished()
    {
        afficherPlanning();
    }

    /**
     * Moves by one day or one week, shows it at once from the stored bons, then downloads the
     * bons around it.
     */
    private void changerPeriode(int sens)
    {
        // Moves one day in the day view and seven days otherwise, e.g. -7 days for Précédent in
        // the week view; the time stays 00:00.
        calJour.add(Calendar.DAY_OF_MONTH, sens * (typeView == TYPE_VIEW_JOUR ? 1 : 7));
        // Drawn first from the stored bons so the new period shows without waiting for the
        // download.
        afficherPlanning();

        Date dateJour = calJour.getTime();
        animateButton(btnimg_refresh);
        // The range comes from DateUtils around the new date, which is also passed as yyyy-MM-dd
        // with the selection "j".
        new LoadingTask(this, this, false, false, false, false, false, true, false, true,
                DateUtils.getPremierJourMoisAvantDate(dateJour), DateUtils.getDernierJourMoisApresDate(dateJour),
                new SimpleDateFormat("yyyy-MM-dd").format(dateJour), "j").execute();
    }

    private void afficherPlanning()
    {
        try
        {
            // Cleared first, or each onResume and each move would stack a new planning under the
            // old one.
            Utils.removeAllViewLayoutDynamique(llPlanning);
            // All bons are loaded once and filtered per day in memory.
            List<LocationMateriel> listBons = locationMaterielDao.loadAll();
            if (typeView == TYPE_VIEW_JOUR)
            {
                txtPeriode.setText(new SimpleDateFormat("EEEE dd MMMM yyyy", Locale.FRANCE).format(calJour.getTime()));
                btnChangerVue.setText(getString(R.string.planning_btn_semaine));
                afficherJour(getBonsDuJour(calJour, listBons));
            }
            else
            {
                Calendar calLundi = (Calendar) calJour.clone();
                // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Monday (2) gives 0,
                // Saturday (7) gives 5, Sunday (1) gives 6.
                calLundi.add(Calendar.DAY_OF_MONTH, -((calLundi.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                Calendar calDimanche = (Calendar) calLundi.clone();
                calDimanche.add(Calendar.DAY_OF_MONTH, 6);
                SimpleDateFormat formatJour = new SimpleDateFormat("dd/MM/yyyy");
                txtPeriode.setText(getString(R.string.planning_semaine_du, formatJour.format(calLundi.getTime()), formatJour.format(calDimanche.getTime())));
                btnChangerVue.setText(getString(R.string.planning_btn_jour));
                // Each of the seven days is filtered on its own, so a bon spanning several days
                // shows under each of them.
                for (int i = 0; i < 7; i++)
                {
                    Calendar calJourSemaine = (Calendar) calLundi.clone();
                    calJourSemaine.add(Calendar.DAY_OF_MONTH, i);
                    afficherJourSemaine(calJourSemaine, getBonsDuJour(calJourSemaine, listBons));
                }
            }
            ((ScrollView) findViewById(R.id.scrollPlanning)).scrollTo(0, 0);
        }
        catch (Exception e)
        {
            // Any failure while drawing is only printed, so the planning may stay partly drawn.
            e.printStackTrace();
        }
    }

    /**
     * One slot an hour. A bon goes in the slot of its start hour, or in the first slot when it
     * began on an earlier day. Tapping the slot outside its bons creates a bon at that hour.
     */
    private void afficherJour(List<LocationMateriel> listBonsJour) throws ParseException
    {
        // Slots 00:00 to 23:00, each with its own start time.
        for (int heure = 0; heure < 24; heure++)
        {
            // A clone per slot, so each click listener keeps its own hour.
            final Calendar calCreneau = (Calendar) calJour.clone();
            calCreneau.set(Calendar.HOUR_OF_DAY, heure);

            LinearLayout llCreneau = new LinearLayout(this);
            llCreneau.setOrientation(LinearLayout.HORIZONTAL);
            llCreneau.setMinimumHeight((int) getResources().getDimension(R.dimen.planning_hauteur_creneau));
            llCreneau.setBackgroundColor(getResources().getColor(heure % 2 == 0 ? R.color.fond_mouvcourant_alt1 : R.color.fond_mouvcourant_alt2));
            // Taps on a bon are taken by the bon's own listener; only the rest of the slot creates
            // a new bon at this hour.
            llCreneau.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
                    intent.putExtra("dateClicked", calCreneau.getTimeInMillis());
                    startActivity(intent);
                }
            });

            CustomFontTextView txtHeure = new CustomFontTextView(this);
            txtHeure.setTextSize(txtSize);
            txtHeure.setTextColor(getResources().getColor(R.color.txt_color));
            txtHeure.setText(String.format(Locale.FRANCE, "%02d:00", heure));
            txtHeure.setWidth((int) getResources().getDimension(R.dimen.planning_largeur_heure));
            llCreneau.addView(txtHeure);

            LinearLayout llBonsCreneau = new LinearLayout(this);
            llBonsCreneau.setOrientation(LinearLayout.VERTICAL);
            llCreneau.addView(llBonsCreneau, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            for (LocationMateriel bon : listBonsJour)
            {
                Date dateDebut = formatBon.parse(bon.getDateDebut());
                // A bon that starts before this day's midnight goes in slot 0; otherwise its start
                // hour picks the slot, e.g. a start at 09:30 the same day goes in slot 9.
                int heureBon = dateDebut.before(calJour.getTime()) ? 0 : Integer.parseInt(new SimpleDateFormat("H").format(dateDebut));
                if (heureBon == heure)
                {
                    llBonsCreneau.addView(getVueBon(bon));
                }
            }
            llPlanning.addView(llCreneau);
        }
    }

    /**
     * One section a day: the day and its bons.
     */
    private void afficherJourSemaine(Calendar calJourSemaine, List<LocationMateriel> listBonsJour)
    {
        CustomFontTextView txtJour = new CustomFontTextView(this);
        txtJour.setTextSize(txtSize);
        txtJour.setTypeface(txtJour.getTypeface(), Typeface.BOLD);
        txtJour.setTextColor(getResources().getColor(R.color.txt_color));
        txtJour.setBackgroundColor(getResources().getColor(R.color.whiteDark1));
        txtJour.setPadding(8, 12, 8, 12);
        txtJour.setText(new SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE).format(calJourSemaine.getTime()));
        llPlanning.addView(txtJour);

        // A day without bons gets a message line so it still has a visible section.
        if (listBonsJour.isEmpty())
        {
            CustomFontTextView txtAucun = new CustomFontTextView(this);
            txtAucun.setTextSize(txtSize);
            txtAucun.setTextColor(getResources().getColor(R.color.txt_color));
            txtAucun.setPadding(8, 8, 8, 8);
            txtAucun.setText(getString(R.string.txt_msg_aucune_prestation));
            llPlanning.addView(txtAucun);
        }
        for (LocationMateriel bon : listBonsJour)
        {
            llPlanning.addView(getVueBon(bon));
        }
    }

    /**
     * A bon: its colour, its hours (with the days when it spans several), its number, client and
     * chantier; tapping it opens it in LocationActivity. Realised bons are greyed.
     */
    private View getVueBon(final LocationMateriel bon)
    {
        LinearLayout llBon = new LinearLayout(this);
        llBon.setOrientation(LinearLayout.HORIZONTAL);
        llBon.setPadding(0, 4, 0, 4);
        // Realised bons get their own background; others keep the slot background.
        if (bon.getIsRealise())
        {
            llBon.setBackgroundColor(getResources().getColor(R.color.fond_mouvcourant_termine));
        }
        llBon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
                // LocationActivity receives the bon's key in "eventId", as opposed to
                // "dateClicked" used to create one.
                intent.putExtra("eventId", bon.getId().longValue());
                startActivity(intent);
            }
        });

        CustomFontTextView txtCouleur = new CustomFontTextView(this);
        // The stored colour is used directly as the colour of the side strip.
        txtCouleur.setBackgroundColor(bon.getCouleur());
        llBon.addView(txtCouleur, new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.planning_largeur_couleur), LinearLayout.LayoutParams.MATCH_PARENT));

        String horaire;
        try
        {
            Date dateDebut = formatBon.parse(bon.getDateDebut());
            Date dateFin = formatBon.parse(bon.getDateFin());
            SimpleDateFormat formatHeure = new SimpleDateFormat("HH:mm");
            SimpleDateFormat formatJourHeure = new SimpleDateFormat("dd/MM HH:mm");
            // When DateUtils.isDatesEquals holds for start and end, only the hours are shown;
            // otherwise day and month are added to each.
            horaire = DateUtils.isDatesEquals(dateDebut, dateFin) ? formatHeure.format(dateDebut) + " - " + formatHeure.format(dateFin)
                    : formatJourHeure.format(dateDebut) + " - " + formatJourHeure.format(dateFin);
        }
        catch (ParseException e)
        {
            // Dates that cannot be parsed show the raw start string.
            horaire = bon.getDateDebut();
        }
        CustomFontTextView txtBon = new CustomFontTextView(this);
        txtBon.setTextSize(txtSize);
        txtBon.setTextColor(getResources().getColor(R.color.txt_color));
        txtBon.setGravity(Gravity.CENTER_VERTICAL);
        txtBon.setPadding(8, 0, 8, 0);
        // The number is shown only when it is not blank.
        String numBon = (bon.getNumBon() != null && !bon.getNumBon().trim().isEmpty()) ? "  " + getString(R.string.planning_bon, bon.getNumBon()) : "";
        txtBon.setText(horaire + numBon + "\n" + bon.getNomClient() + " - " + bon.getNomChantier());
        llBon.addView(txtBon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return llBon;
    }

    /**
     * The bons that run on that day, even partly, by start time. A bon whose dates cannot be read
     * is left out.
     */
    private List<LocationMateriel> getBonsDuJour(Calendar calJourBon, List<LocationMateriel> listBons)
    {
        // The day runs from its midnight up to the next midnight, which is excluded.
        Date debutJour = calJourBon.getTime();
        Calendar calJourSuivant = (Calendar) calJourBon.clone();
        calJourSuivant.add(Calendar.DAY_OF_MONTH, 1);
        Date debutJourSuivant = calJourSuivant.getTime();

        List<LocationMateriel> listBonsJour = new ArrayList<>();
        List<Date> listDebuts = new ArrayList<>();
        for (LocationMateriel bon : listBons)
        {
            try
            {
                Date dateDebut = formatBon.parse(bon.getDateDebut());
                Date dateFin = formatBon.parse(bon.getDateFin());
                // Overlap test: starts before the next midnight and does not end before this
                // midnight, e.g. a bon from 22:00 the day before to 02:00 is included, and so is
                // one ending exactly at this midnight.
                if (dateDebut.before(debutJourSuivant) && !dateFin.before(debutJour))
                {
                    int position = 0;
                    // Insertion by start time: the loop passes entries that start at the same
                    // time, so equal starts keep their load order.
                    while (position < listDebuts.size() && !listDebuts.get(position).after(dateDebut))
                    {
                        position++;
                    }
                    listDebuts.add(position, dateDebut);
                    listBonsJour.add(position, bon);
                }
            }
            catch (Exception e)
            {
                // A bon whose dates cannot be parsed is only printed and left out of the day.
                e.printStackTrace();
            }
        }
        return listBonsJour;
    }
}
