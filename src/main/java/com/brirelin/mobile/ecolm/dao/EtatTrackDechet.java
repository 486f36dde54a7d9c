/*
 * Holds one row of ECOLM_ETAT_TRACK_DECHET: a bon key, an article key, a container-type key and a
 * state text, read and written by EtatTrackDechetDao through these accessors.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * Trackdechets state of one article and container type of a bon.
 */
public class EtatTrackDechet {

    /**
     * Null until the row is inserted, then set to the SQLite row id.
     */
    private Long id;
    /**
     * Kept as a long here, while FicheArticle keeps its clefBon as an int.
     */
    private long clefBon;
    private int clefArticle;
    private int clefTypeContenant;
    /**
     * The ETAT column is NOT NULL, so this must be set before an insert.
     */
    private String etat;

    public EtatTrackDechet() {
    }

    public EtatTrackDechet(Long id) {
        this.id = id;
    }

    /**
     * Arguments come in the table's column order, which EtatTrackDechetDao.readEntity relies on.
     */
    public EtatTrackDechet(Long id, long clefBon, int clefArticle, int clefTypeContenant,
            String etat) {
        this.id = id;
        this.clefBon = clefBon;
        this.clefArticle = clefArticle;
        this.clefTypeContenant = clefTypeContenant;
        this.etat = etat;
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

    public int getClefArticle() {
        return this.clefArticle;
    }

    public void setClefArticle(int clefArticle) {
        this.clefArticle = clefArticle;
    }

    public int getClefTypeContenant() {
        return this.clefTypeContenant;
    }

    public void setClefTypeContenant(int clefTypeContenant) {
        this.clefTypeContenant = clefTypeContenant;
    }

    public String getEtat() {
        return this.etat;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }
}
