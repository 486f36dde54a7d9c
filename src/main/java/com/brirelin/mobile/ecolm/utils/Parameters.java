package com.brirelin.mobile.ecolm.utils;

/**
 * Constantes partagées par les classes qui l'implémentent.
 */
public interface Parameters {

    /**
     * Choix des listes heures et minutes (saisie des heures, horodatage) : la position de chaque
     * valeur dans la liste est la valeur elle-même, "09" est en position 9.
     */
    String[] LIST_HEURES = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11",
            "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    String[] LIST_MINUTES = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31", "32", "33", "34", "35", "36", "37", "38", "39",
            "40", "41", "42", "43", "44", "45", "46", "47", "48", "49",
            "50", "51", "52", "53", "54", "55", "56", "57", "58", "59"};
}
