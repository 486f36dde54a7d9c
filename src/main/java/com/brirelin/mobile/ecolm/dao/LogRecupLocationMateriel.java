package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_LOG_RECUP_LOCATION_MATERIEL".
 * Date range of a bookings download, with the calendar date (yyyy-MM-dd or "") and view ("j", "m" or "") then selected.
 */
public class LogRecupLocationMateriel {

    private Long id;
    /** Not-null value. */
    private String dateDebut;
    /** Not-null value. */
    private String dateFin;
    /** Not-null value. */
    private String dateSelectionne;
    /** Not-null value. */
    private String typeSelectionne;

    public LogRecupLocationMateriel() {
    }

    public LogRecupLocationMateriel(Long id) {
        this.id = id;
    }

    public LogRecupLocationMateriel(Long id, String dateDebut, String dateFin, String dateSelectionne, String typeSelectionne) {
        this.id = id;
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.dateSelectionne = dateSelectionne;
        this.typeSelectionne = typeSelectionne;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getDateDebut() {
        return dateDebut;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDateDebut(String dateDebut) {
        this.dateDebut = dateDebut;
    }

    /** Not-null value. */
    public String getDateFin() {
        return dateFin;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDateFin(String dateFin) {
        this.dateFin = dateFin;
    }

    /** Not-null value. */
    public String getDateSelectionne() {
        return dateSelectionne;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDateSelectionne(String dateSelectionne) {
        this.dateSelectionne = dateSelectionne;
    }

    /** Not-null value. */
    public String getTypeSelectionne() {
        return typeSelectionne;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setTypeSelectionne(String typeSelectionne) {
        this.typeSelectionne = typeSelectionne;
    }
}
