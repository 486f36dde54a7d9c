package com.brirelin.mobile.ecolm.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Calculs de dates. Les dates envoyées au serveur sont au format yyyy-MM-dd.
 */
public class DateUtils {

    /**
     * @return le premier jour du mois précédant la date, par exemple 2024-02-01 pour le 15/03/2024
     */
    public static String getPremierJourMoisAvantDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * @return le dernier jour du mois suivant la date, par exemple 2024-04-30 pour le 15/03/2024
     */
    public static String getDernierJourMoisApresDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * Ajoute nbJours jours ouvrés à la date (même heure) : les samedis et dimanches non
     * travaillés et les jours fériés ne comptent pas.
     */
    public static Date addJourOuvreDate(Date date, int nbJours, boolean isTravailSamedi, boolean isTravailDimanche) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int nbAjoutes = 0;
        while (nbAjoutes < nbJours) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            if ((!isTravailSamedi && Utils.isSamedi(calendar)) || (!isTravailDimanche && Utils.isDimanche(calendar))
                    || Utils.estJourFerie(calendar.getTime())) {
                continue;
            }
            nbAjoutes++;
        }
        return calendar.getTime();
    }

    /**
     * @return true si les deux dates sont le même jour, quelle que soit l'heure
     */
    public static boolean isDatesEquals(Date date1, Date date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date1).equals(format.format(date2));
    }
}
