/*
 * Holds one row of the ECOLM_HEURES table as a plain mutable object that HeuresDao builds from a
 * cursor and reads back when binding insert and update statements. It has no logic or validation
 * of its own, so every rule on allowed values comes only from HeuresDao and the table definition.
 * A null id marks an object not yet inserted; after insertion HeuresDao writes the generated row
 * id back through setId.
 */
package com.brirelin.mobile.ecolm.dao;

import java.util.Date;

public class Heures  {


    /**
     * Boxed so it can be null before the first insert; HeuresDao then leaves the key column
     * unbound and stores the row id SQLite assigns.
     */
    private Long id;
    private long clefHeure;
    private long clefChauffeur;
    private long clefCamion;
    /**
     * Must be non-null before saving, because HeuresDao calls getTime() on it and stores the
     * result as milliseconds.
     */
    private java.util.Date dateCourant;
    /**
     * This and the other three String fields map to NOT NULL TEXT columns, so each must be set
     * before the object is inserted.
     */
    private String heureDebut;
    private boolean isPause;
    private String heureDebutPause;
    private String heureFinPause;
    private String heureFin;
    private boolean isTransfertServeur;

    public Heures() {
    }

    public Heures(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the column order HeuresDao uses, so readEntity can pass cursor values
     * straight through.
     */
    public Heures(Long id, long clefHeure, long clefChauffeur, long clefCamion, Date dateCourant,
            String heureDebut, boolean isPause, String heureDebutPause, String heureFinPause,
            String heureFin, boolean isTransfertServeur) {
        this.id = id;
        this.clefHeure = clefHeure;
        this.clefChauffeur = clefChauffeur;
        this.clefCamion = clefCamion;
        this.dateCourant = dateCourant;
        this.heureDebut = heureDebut;
        this.isPause = isPause;
        this.heureDebutPause = heureDebutPause;
        this.heureFinPause = heureFinPause;
        this.heureFin = heureFin;
        this.isTransfertServeur = isTransfertServeur;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefHeure() {
        return this.clefHeure;
    }

    public void setClefHeure(long clefHeure) {
        this.clefHeure = clefHeure;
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

    public java.util.Date getDateCourant() {
        return this.dateCourant;
    }

    public void setDateCourant(java.util.Date dateCourant) {
        this.dateCourant = dateCourant;
    }

    public String getHeureDebut() {
        return this.heureDebut;
    }

    public void setHeureDebut(String heureDebut) {
        this.heureDebut = heureDebut;
    }

    public boolean getIsPause() {
        return this.isPause;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public String getHeureDebutPause() {
        return this.heureDebutPause;
    }

    public void setHeureDebutPause(String heureDebutPause) {
        this.heureDebutPause = heureDebutPause;
    }

    public String getHeureFinPause() {
        return this.heureFinPause;
    }

    public void setHeureFinPause(String heureFinPause) {
        this.heureFinPause = heureFinPause;
    }

    public String getHeureFin() {
        return this.heureFin;
    }

    public void setHeureFin(String heureFin) {
        this.heureFin = heureFin;
    }

    public boolean getIsTransfertServeur() {
        return this.isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }
}
