package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_TOUR_VEHICULE".
 * One answered field of a vehicle check, kept until it is sent to the server.
 */
public class TourVehicule {

    private Long id;
    private int clefChampsTourVehicule;
    /** Not-null value. */
    private String libelleChampsTourVehicule;
    private int clefChauffeur;
    private boolean isTransfertServeur;
    /** Not-null value. */
    private java.util.Date date;
    private boolean valeur;
    /** Not-null value. */
    private String libelleComm;
    /** Not-null value. */
    private String heure;
    /** Not-null value. */
    private String dateString;
    /** Not-null value. */
    private String nomImage;
    /** Not-null value. */
    private String base64;

    public TourVehicule() {
    }

    public TourVehicule(Long id) {
        this.id = id;
    }

    public TourVehicule(Long id, int clefChampsTourVehicule, String libelleChampsTourVehicule, int clefChauffeur, boolean isTransfertServeur, java.util.Date date, boolean valeur, String libelleComm, String heure, String dateString, String nomImage, String base64) {
        this.id = id;
        this.clefChampsTourVehicule = clefChampsTourVehicule;
        this.libelleChampsTourVehicule = libelleChampsTourVehicule;
        this.clefChauffeur = clefChauffeur;
        this.isTransfertServeur = isTransfertServeur;
        this.date = date;
        this.valeur = valeur;
        this.libelleComm = libelleComm;
        this.heure = heure;
        this.dateString = dateString;
        this.nomImage = nomImage;
        this.base64 = base64;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefChampsTourVehicule() {
        return clefChampsTourVehicule;
    }

    public void setClefChampsTourVehicule(int clefChampsTourVehicule) {
        this.clefChampsTourVehicule = clefChampsTourVehicule;
    }

    /** Not-null value. */
    public String getLibelleChampsTourVehicule() {
        return libelleChampsTourVehicule;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLibelleChampsTourVehicule(String libelleChampsTourVehicule) {
        this.libelleChampsTourVehicule = libelleChampsTourVehicule;
    }

    public int getClefChauffeur() {
        return clefChauffeur;
    }

    public void setClefChauffeur(int clefChauffeur) {
        this.clefChauffeur = clefChauffeur;
    }

    public boolean getIsTransfertServeur() {
        return isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }

    /** Not-null value. */
    public java.util.Date getDate() {
        return date;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public boolean getValeur() {
        return valeur;
    }

    public void setValeur(boolean valeur) {
        this.valeur = valeur;
    }

    /** Not-null value. */
    public String getLibelleComm() {
        return libelleComm;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLibelleComm(String libelleComm) {
        this.libelleComm = libelleComm;
    }

    /** Not-null value. */
    public String getHeure() {
        return heure;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setHeure(String heure) {
        this.heure = heure;
    }

    /** Not-null value. */
    public String getDateString() {
        return dateString;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    /** Not-null value. */
    public String getNomImage() {
        return nomImage;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setNomImage(String nomImage) {
        this.nomImage = nomImage;
    }

    /** Not-null value. */
    public String getBase64() {
        return base64;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
