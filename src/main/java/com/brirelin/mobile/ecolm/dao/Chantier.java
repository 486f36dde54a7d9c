/*
 * Holds one chantier row. It keeps a local id, the clefChantier key, the name, two address lines,
 * the town and the phone. It also keeps a copy of the client's key and name and a tracking flag,
 * and toString returns the name alone.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One row of ECOLM_CHANTIER, read and written by ChantierDao. Every String maps to a NOT NULL
 * column. A blank Chantier has clefChantier 0, which callers read as "no chantier".
 */
public class Chantier {

    /**
     * Null until ChantierDao inserts the row; it is separate from clefChantier.
     */
    private Long id;
    private int clefChantier;
    private String nomChantier;
    /**
     * The client's key and name are stored on the chantier itself, so showing a chantier needs no
     * lookup in Client.
     */
    private int clefClientChantier;
    private String nomClientChantier;
    private String villeChantier;
    /**
     * Both address lines go into NOT NULL columns, so an empty second line must be stored as an
     * empty string, not null.
     */
    private String adresse1Chantier;
    private String adresse2Chantier;
    private String telChantier;
    /**
     * Separate from Client's isTrackDechet, since each chantier row carries its own value.
     */
    private boolean isTrackDechetClientChantier;

    public Chantier() {
    }

    public Chantier(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow column order, and several are adjacent Strings, so swapping two still
     * compiles and stores each value in the wrong column.
     */
    public Chantier(Long id, int clefChantier, String nomChantier, int clefClientChantier,
            String nomClientChantier, String villeChantier, String adresse1Chantier,
            String adresse2Chantier, String telChantier, boolean isTrackDechetClientChantier) {
        this.id = id;
        this.clefChantier = clefChantier;
        this.nomChantier = nomChantier;
        this.clefClientChantier = clefClientChantier;
        this.nomClientChantier = nomClientChantier;
        this.villeChantier = villeChantier;
        this.adresse1Chantier = adresse1Chantier;
        this.adresse2Chantier = adresse2Chantier;
        this.telChantier = telChantier;
        this.isTrackDechetClientChantier = isTrackDechetClientChantier;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefChantier() {
        return this.clefChantier;
    }

    public void setClefChantier(int clefChantier) {
        this.clefChantier = clefChantier;
    }

    public String getNomChantier() {
        return this.nomChantier;
    }

    public void setNomChantier(String nomChantier) {
        this.nomChantier = nomChantier;
    }

    public int getClefClientChantier() {
        return this.clefClientChantier;
    }

    public void setClefClientChantier(int clefClientChantier) {
        this.clefClientChantier = clefClientChantier;
    }

    public String getNomClientChantier() {
        return this.nomClientChantier;
    }

    public void setNomClientChantier(String nomClientChantier) {
        this.nomClientChantier = nomClientChantier;
    }

    public String getVilleChantier() {
        return this.villeChantier;
    }

    public void setVilleChantier(String villeChantier) {
        this.villeChantier = villeChantier;
    }

    public String getAdresse1Chantier() {
        return this.adresse1Chantier;
    }

    public void setAdresse1Chantier(String adresse1Chantier) {
        this.adresse1Chantier = adresse1Chantier;
    }

    public String getAdresse2Chantier() {
        return this.adresse2Chantier;
    }

    public void setAdresse2Chantier(String adresse2Chantier) {
        this.adresse2Chantier = adresse2Chantier;
    }

    public String getTelChantier() {
        return this.telChantier;
    }

    public void setTelChantier(String telChantier) {
        this.telChantier = telChantier;
    }

    public boolean getIsTrackDechetClientChantier() {
        return this.isTrackDechetClientChantier;
    }

    public void setIsTrackDechetClientChantier(boolean isTrackDechetClientChantier) {
        this.isTrackDechetClientChantier = isTrackDechetClientChantier;
    }

    /**
     * Text shown by the dropdowns and autocompletes; the picked text is then looked up by name.
     */
    @Override
    public String toString() {
        // Returns only the name, so two chantiers with the same name show the same text, and a
        // null name gives null.
        return this.nomChantier;
    }
}
