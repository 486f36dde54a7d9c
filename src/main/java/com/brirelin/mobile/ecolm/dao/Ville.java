package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_VILLE".
 * A town the chantiers can be searched in.
 */
public class Ville {

    private Long id;
    /** Not-null value. */
    private String ville;

    public Ville() {
    }

    public Ville(Long id) {
        this.id = id;
    }

    public Ville(Long id, String ville) {
        this.id = id;
        this.ville = ville;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getVille() {
        return ville;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setVille(String ville) {
        this.ville = ville;
    }

    /** Text shown by the spinners. */
    @Override
    public String toString() {
        return ville;
    }
}
