/*
 * Holds one ECOLM_LOG_HEURES row as LogHeuresDao reads and writes it: four strings, two doubles, a
 * boolean and a Long id that stays null until an insert or the caller sets it.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * Log des heures de saisies.
 */
public class LogHeures {

    /**
     * Null until the row is inserted or the key is set; LogHeuresDao.updateKeyAfterInsert fills it
     * from the generated row id.
     */
    private Long id;
    /**
     * All four String fields must be non-null before an insert, since LogHeuresDao binds them with
     * no null check into NOT NULL columns.
     */
    private String champs;
    private String valeurSaisie;
    private String dateSaisie;
    private String heureSaisie;
    private double latitudeCourant;
    private double longitudeCourant;
    private boolean isTransfertToServeur;


    /**
     * Leaves every string null, so the string setters must be called before the entity is
     * inserted.
     */
    public LogHeures() {
    }

    public LogHeures(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order; LogHeuresDao.readEntity calls it with
     * cursor columns 0 to 7.
     */
    public LogHeures(Long id, String champs, String valeurSaisie, String dateSaisie, String heureSaisie, double latitudeCourant, double longitudeCourant, boolean isTransfertToServeur) {
        this.id = id;
        this.champs = champs;
        this.valeurSaisie = valeurSaisie;
        this.dateSaisie = dateSaisie;
        this.heureSaisie = heureSaisie;
        this.latitudeCourant = latitudeCourant;
        this.longitudeCourant = longitudeCourant;
        this.isTransfertToServeur = isTransfertToServeur;
    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChamps() {
        return this.champs;
    }

    public void setChamps(String champs) {
        this.champs = champs;
    }

    public String getValeurSaisie() {
        return this.valeurSaisie;
    }

    public void setValeurSaisie(String valeurSaisie) {
        this.valeurSaisie = valeurSaisie;
    }

    public String getDateSaisie() {
        return this.dateSaisie;
    }

    public void setDateSaisie(String dateSaisie) {
        this.dateSaisie = dateSaisie;
    }

    public String getHeureSaisie() {
        return this.heureSaisie;
    }

    public void setHeureSaisie(String heureSaisie) {
        this.heureSaisie = heureSaisie;
    }

    public double getLatitudeCourant() {
        return this.latitudeCourant;
    }

    public void setLatitudeCourant(double latitudeCourant) {
        this.latitudeCourant = latitudeCourant;
    }

    public double getLongitudeCourant() {
        return this.longitudeCourant;
    }

    public void setLongitudeCourant(double longitudeCourant) {
        this.longitudeCourant = longitudeCourant;
    }

    /**
     * LogHeuresDao binds this value as 1 for true and 0 for false.
     */
    public boolean getIsTransfertToServeur() {
        return this.isTransfertToServeur;
    }

    public void setIsTransfertToServeur(boolean isTransfertToServeur) {
        this.isTransfertToServeur = isTransfertToServeur;
    }
}
