/*
 * Holds one row of ECOLM_CHAMPS_TOUR_VEHICULE as mapped by ChampsTourVehiculeDao: a local id, the
 * key clefchampsTourVehicule and its label.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One field of the vehicle check (tour vehicule), as sent by the server.
 */
public class ChampsTourVehicule {

    /**
     * Null until inserted; the DAO then sets it to the new row id.
     */
    private Long id;
    private int clefchampsTourVehicule;
    /**
     * Goes into a NOT NULL TEXT column, so it must be set before saving.
     */
    private String libelle;

    public ChampsTourVehicule() {
    }

    public ChampsTourVehicule(Long id) {
        this.id = id;
    }

    public ChampsTourVehicule(Long id, int clefchampsTourVehicule, String libelle) {
        this.id = id;
        this.clefchampsTourVehicule = clefchampsTourVehicule;
        this.libelle = libelle;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefchampsTourVehicule() {
        return this.clefchampsTourVehicule;
    }

    public void setClefchampsTourVehicule(int clefchampsTourVehicule) {
        this.clefchampsTourVehicule = clefchampsTourVehicule;
    }

    public String getLibelle() {
        return this.libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
