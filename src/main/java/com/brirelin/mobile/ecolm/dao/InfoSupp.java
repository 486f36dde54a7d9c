/*
 * Plain mutable record for one row of the ECOLM_INFO_SUPP table, filled and read by InfoSuppDao;
 * it has no logic or checks, so value rules come only from that DAO and the table.
 */
package com.brirelin.mobile.ecolm.dao;

public class InfoSupp  {


    /**
     * Null until InfoSuppDao inserts the object and writes back the row id SQLite assigned.
     */
    private Long id;
    private long clefChauffeur;
    private long clefCamion;
    /**
     * Stored in a REAL column, so fractional values survive a save and reload.
     */
    private double litrage;
    /**
     * Both km fields are int here but stored with bindLong in an INTEGER column and read back with
     * getInt.
     */
    private int kmDebut;
    private int kmFin;
    private boolean isTransfertServeur;

    public InfoSupp() {
    }

    public InfoSupp(Long id) {
        this.id = id;
    }

    public InfoSupp(Long id, long clefChauffeur, long clefCamion, double litrage, int kmDebut, int kmFin,
            boolean isTransfertServeur) {
        this.id = id;
        this.clefChauffeur = clefChauffeur;
        this.clefCamion = clefCamion;
        this.litrage = litrage;
        this.kmDebut = kmDebut;
        this.kmFin = kmFin;
        this.isTransfertServeur = isTransfertServeur;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefChauffeur() {
        return this.clefChauffeur;
    }

    public void setClefChauffeur(long clefChauffeur) {
        this.clefChauffeur = clefChauffeur;
    }

    public long getClefCamion() {
        return this.clefCamion;
    }

    public void setClefCamion(long clefCamion) {
        this.clefCamion = clefCamion;
    }

    public double getLitrage() {
        return this.litrage;
    }

    public void setLitrage(double litrage) {
        this.litrage = litrage;
    }

    public int getKmDebut() {
        return this.kmDebut;
    }

    public void setKmDebut(int kmDebut) {
        this.kmDebut = kmDebut;
    }

    public int getKmFin() {
        return this.kmFin;
    }

    public void setKmFin(int kmFin) {
        this.kmFin = kmFin;
    }

    public boolean getIsTransfertServeur() {
        return this.isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }
}
