/*
 * Holds one client row mapped by ClientDao: a local id, the clefClient key, the name returned by
 * toString, and the isTrackDechet flag.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One row of ECOLM_CLIENT, read and written by ClientDao.
 */
public class Client {

    /**
     * Null until inserted; ClientDao then fills it with the new row id.
     */
    private Long id;
    private int clefClient;
    private String nomClient;
    /**
     * Stored as 1 or 0 in IS_TRACK_DECHET, and any nonzero value reads back as true.
     */
    private boolean isTrackDechet;

    public Client() {
    }

    public Client(Long id) {
        this.id = id;
    }

    public Client(Long id, int clefClient, String nomClient, boolean isTrackDechet) {
        this.id = id;
        this.clefClient = clefClient;
        this.nomClient = nomClient;
        this.isTrackDechet = isTrackDechet;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefClient() {
        return this.clefClient;
    }

    public void setClefClient(int clefClient) {
        this.clefClient = clefClient;
    }

    public String getNomClient() {
        return this.nomClient;
    }

    public void setNomClient(String nomClient) {
        this.nomClient = nomClient;
    }

    public boolean getIsTrackDechet() {
        return this.isTrackDechet;
    }

    public void setIsTrackDechet(boolean isTrackDechet) {
        this.isTrackDechet = isTrackDechet;
    }

    /**
     * Text shown by the dropdowns and autocompletes; the picked text is then looked up by name.
     */
    @Override
    public String toString() {
        // Only the name is shown, so clients that share a name look identical in a list.
        return this.nomClient;
    }
}
