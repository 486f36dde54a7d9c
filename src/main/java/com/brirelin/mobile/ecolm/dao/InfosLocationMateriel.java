/*
 * Plain mutable holder of ten values with no logic of its own: every field is set by the full
 * constructor or a setter and returned unchanged by its getter.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * Classe InfosLocationMateriel
 */
public class InfosLocationMateriel  {


    /**
     * Boxed, so it can be null; the other nine fields are primitives or Strings and start at 0,
     * false or null when the no-argument or id-only constructor is used.
     */
    private Long id;
    private long clefBon;
    private String numBon;
    private long cleflocMat;
    /**
     * nameImage, dateHorodatage and heureHorodatage are plain Strings; the class parses or checks
     * none of them.
     */
    private String nameImage;
    private String dateHorodatage;
    private String heureHorodatage;
    /**
     * Kept as a double pair with yHorodatage; their getters are getXHorodatage and getYHorodatage,
     * with the first letter after get upper-cased.
     */
    private double xHorodatage;
    private double yHorodatage;
    /**
     * Defaults to false unless passed to the full constructor or set.
     */
    private boolean isTransfertServeur;

    public InfosLocationMateriel() {
    }

    public InfosLocationMateriel(Long id) {
        this.id = id;
    }

    /**
     * Takes the values in field order, with the two doubles after the Strings and the flag last.
     */
    public InfosLocationMateriel(Long id, long clefBon, String numBon, long cleflocMat,
            String nameImage, String dateHorodatage, String heureHorodatage, double xHorodatage,
            double yHorodatage, boolean isTransfertServeur) {
        this.id = id;
        this.clefBon = clefBon;
        this.numBon = numBon;
        this.cleflocMat = cleflocMat;
        this.nameImage = nameImage;
        this.dateHorodatage = dateHorodatage;
        this.heureHorodatage = heureHorodatage;
        this.xHorodatage = xHorodatage;
        this.yHorodatage = yHorodatage;
        this.isTransfertServeur = isTransfertServeur;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefBon() {
        return this.clefBon;
    }

    public void setClefBon(long clefBon) {
        this.clefBon = clefBon;
    }

    public String getNumBon() {
        return this.numBon;
    }

    public void setNumBon(String numBon) {
        this.numBon = numBon;
    }

    public long getCleflocMat() {
        return this.cleflocMat;
    }

    public void setCleflocMat(long cleflocMat) {
        this.cleflocMat = cleflocMat;
    }

    public String getNameImage() {
        return this.nameImage;
    }

    public void setNameImage(String nameImage) {
        this.nameImage = nameImage;
    }

    public String getDateHorodatage() {
        return this.dateHorodatage;
    }

    public void setDateHorodatage(String dateHorodatage) {
        this.dateHorodatage = dateHorodatage;
    }

    public String getHeureHorodatage() {
        return this.heureHorodatage;
    }

    public void setHeureHorodatage(String heureHorodatage) {
        this.heureHorodatage = heureHorodatage;
    }

    public double getXHorodatage() {
        return this.xHorodatage;
    }

    public void setXHorodatage(double xHorodatage) {
        this.xHorodatage = xHorodatage;
    }

    public double getYHorodatage() {
        return this.yHorodatage;
    }

    public void setYHorodatage(double yHorodatage) {
        this.yHorodatage = yHorodatage;
    }

    public boolean getIsTransfertServeur() {
        return this.isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }
}
