/*
 * Fills a month calendar grid. Each cell shows the day number of one date from the supplied list,
 * a background colour picked by priority, and a small coloured square for each unfinished event
 * that touches that day. calCurrentDate serves both as the day to highlight and as the month whose
 * days are shown in white. Cells are recycled, so their event strip is cleared before it is filled
 * again, and an error while building a cell is logged while the partly filled view is still
 * returned.
 */
package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GridAdapter extends ArrayAdapter {
    private static final String TAG = "GridAdapter";
    private List<Date> monthlyDates;
    private Calendar calCurrentDate;
    private LayoutInflater mInflater;
    private List<LocationMateriel> allEvents;

    /**
     * When false, Sundays (for the next flag, Saturdays) get the grey non-working background.
     */
    private boolean isTravailDimanche;
    private boolean isTravailSamedi;

    public GridAdapter(Context context, List<Date> monthlyDates, Calendar calCurrentDate, List<LocationMateriel> allEvents, boolean isTravailDimanche, boolean isTravailSamedi) {
        // The list held by the superclass stays empty, because getCount, getItem and getPosition
        // read monthlyDates instead.
        super(context, R.layout.custom_calendar_month_single_cell_layout);
        this.monthlyDates = monthlyDates;
        this.calCurrentDate = calCurrentDate;
        this.allEvents = allEvents;
        this.isTravailDimanche = isTravailDimanche;
        this.isTravailSamedi = isTravailSamedi;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Date mDate = monthlyDates.get(position);
        Calendar dateCal = Calendar.getInstance();
        dateCal.setTime(mDate);
        int dayValue = dateCal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, hence the +1 so months compare as 1 to 12.
        int currentMonth = dateCal.get(Calendar.MONTH) + 1;
        int currentYear = dateCal.get(Calendar.YEAR);
        int currentMonthNow = calCurrentDate.get(Calendar.MONTH) + 1;
        int currentYearNow = calCurrentDate.get(Calendar.YEAR);
        int currentDayNow = calCurrentDate.get(Calendar.DAY_OF_MONTH);

        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.custom_calendar_month_single_cell_layout, parent, false);
        }
        try {

            //Add day number to the cell
            CustomFontTextView cellNumber = view.findViewById(R.id.calendar_cell_number);
            cellNumber.setText(String.valueOf(dayValue));

            //date
            CustomFontTextView cellDate = view.findViewById(R.id.calendar_date);
            cellDate.setText(dateCal.get(Calendar.DAY_OF_MONTH) + "/" + dateCal.get(Calendar.MONTH) + "/" + dateCal.get(Calendar.YEAR));

            // The first matching branch wins. The reference day comes before a weekend, a weekend
            // before a day flagged by Utils.estJourFerie, and only then are days of the reference
            // month set white and the rest grey. For example, a non-working Sunday that is also
            // flagged still gets the weekend colour.
            if ((currentYearNow == dateCal.get(Calendar.YEAR))
                    && (currentMonthNow == dateCal.get(Calendar.MONTH) + 1)
                    && (currentDayNow == dateCal.get(Calendar.DAY_OF_MONTH))) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.ab_fond_vert_droite));
                cellNumber.setTextColor(getContext().getResources().getColor(R.color.white));

            }
            // Change background color of non-working weekend days
            else if ((!isTravailDimanche && Utils.isDimanche(dateCal)) || (!isTravailSamedi && Utils.isSamedi(dateCal))) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.whiteDark1));
            } // Change background color of joursFeries
            else if (Utils.estJourFerie(mDate)) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.whiteDark4));
            } // Change background color of days not from current month
            else if (currentMonth == currentMonthNow && currentYear == currentYearNow) {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            } else {
                view.setBackgroundColor(getContext().getResources().getColor(R.color.whiteDark1));
            }

            //Display the events
            LinearLayout eventWrapper = view.findViewById(R.id.event_wrapper);
            // A recycled view still holds the previous date's markers.
            Utils.removeAllViewLayoutDynamique(eventWrapper);
            // Event dates are stored as text. A string that doesn't match this pattern throws
            // ParseException, which jumps to the catch and stops adding markers for this cell.
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            for (int i = 0; i < allEvents.size(); i++) {
                LocationMateriel locationMateriel = allEvents.get(i);

                // Events marked as done are skipped even when their dates cover this day.
                if (isEventInDate(dateCal, formatter.parse(locationMateriel.getDateDebut()), formatter.parse(locationMateriel.getDateFin())) && !locationMateriel.getIsRealise()) {
                    CustomFontTextView event = new CustomFontTextView(getContext());
                    // setHeight and setWidth take pixels, so each marker is a 15 px square
                    // followed by a 5 px gap.
                    event.setHeight(15);
                    event.setWidth(15);
                    event.setBackgroundColor(locationMateriel.getCouleur());
                    CustomFontTextView spacer = new CustomFontTextView(getContext());
                    spacer.setHeight(15);
                    spacer.setWidth(5);
                    eventWrapper.addView(event);
                    eventWrapper.addView(spacer);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Ecolm", "Error - getView = " + e.getMessage());
        }
        return view;
    }

    @Override
    public int getCount() {
        return monthlyDates.size();
    }

    @Override
    public Object getItem(int position) {
        return monthlyDates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        return monthlyDates.indexOf(item);
    }

    /**
     * Matches a day that shares day, month and year with the event's start or end, or that lies
     * strictly between them as an instant. Comparing the ends by calendar field catches end days
     * whose time falls outside the event's hours. For example, an event from 03/05 09:00 to 05/05
     * 18:00 marks the 3rd, 4th and 5th.
     */
    public boolean isEventInDate(Calendar dateCal, Date dateDebut, Date dateFin) {
        Calendar dateCalEventDebut = Calendar.getInstance();
        Calendar dateCalEventFin = Calendar.getInstance();

        dateCalEventDebut.setTime(dateDebut);
        dateCalEventFin.setTime(dateFin);

        int currentDay = dateCal.get(Calendar.DAY_OF_MONTH);
        int currentMonth = dateCal.get(Calendar.MONTH) + 1;
        int currentYear = dateCal.get(Calendar.YEAR);

        // on colori les deux extrémités
        return (currentDay == dateCalEventDebut.get(Calendar.DAY_OF_MONTH) && currentMonth == dateCalEventDebut.get(Calendar.MONTH) + 1 && currentYear == dateCalEventDebut.get(Calendar.YEAR))
                || (currentDay == dateCalEventFin.get(Calendar.DAY_OF_MONTH) && currentMonth == dateCalEventFin.get(Calendar.MONTH) + 1 && currentYear == dateCalEventFin.get(Calendar.YEAR))
                || dateCalEventDebut.before(dateCal) && dateCalEventFin.after(dateCal);
    }
}
