/*
 * Holds one fuel entry: the truck key, distance, quantity and amount, with the date and time kept
 * as separate strings and a transfer flag.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One fuel entry of a truck, saved by CarburantActivity. date is dd/MM/yyyy, heure HH:mm:ss.
 */
public class ConsommationCarburant {

    /**
     * Null for an entry that has not yet been given a row id.
     */
    private Long id;
    private int clefCamion;
    /**
     * Whole units only, so a fractional distance cannot be stored here.
     */
    private int distance;
    /**
     * quantite and montant are doubles, so decimal values may not be exact; round them before
     * showing or summing.
     */
    private double quantite;
    private double montant;
    /**
     * Compared as strings, dates in this day-first form order by day rather than by year, so sort
     * on a parsed value.
     */
    private String date;
    private String heure;
    /**
     * False on an entry built with the no-argument constructor.
     */
    private boolean isTransfertServeur;

    public ConsommationCarburant() {
    }

    public ConsommationCarburant(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow field order, with quantite and montant both double and date and heure
     * both String, so swapped arguments still compile.
     */
    public ConsommationCarburant(Long id, int clefCamion, int distance, double quantite,
            double montant, String date, String heure, boolean isTransfertServeur) {
        this.id = id;
        this.clefCamion = clefCamion;
        this.distance = distance;
        this.quantite = quantite;
        this.montant = montant;
        this.date = date;
        this.heure = heure;
        this.isTransfertServeur = isTransfertServeur;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefCamion() {
        return this.clefCamion;
    }

    public void setClefCamion(int clefCamion) {
        this.clefCamion = clefCamion;
    }

    public int getDistance() {
        return this.distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getQuantite() {
        return this.quantite;
    }

    public void setQuantite(double quantite) {
        this.quantite = quantite;
    }

    public double getMontant() {
        return this.montant;
    }

    public void setMontant(double montant) {
        this.montant = montant;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHeure() {
        return this.heure;
    }

    public void setHeure(String heure) {
        this.heure = heure;
    }

    public boolean getIsTransfertServeur() {
        return this.isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }
}
