package com.brirelin.mobile.ecolm.dao;

/**
 * Entité mappée sur la table "ECOLM_ASSO_MATERIEL_LOC_MAT".
 */
public class AssoMaterielLocMat {

    /**
     * Stays null until the row is inserted, after which the DAO sets it from the assigned row id.
     */
    private Long id;
    private long clefBon;
    private long clefLocMat;
    private long clefMateriel;
    /** Not-null value. */
    private String numParc;
    /** Not-null value. */
    private String immatriculation;

    /**
     * Leaves numParc and immatriculation null and the keys at 0. Both strings must be set before
     * saving, because their columns are NOT NULL.
     */
    public AssoMaterielLocMat() {
    }

    public AssoMaterielLocMat(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the table's column order, which the DAO's readEntity relies on
     * when building an instance from a cursor.
     */
    public AssoMaterielLocMat(Long id, long clefBon, long clefLocMat, long clefMateriel, String numParc, String immatriculation) {
        this.id = id;
        this.clefBon = clefBon;
        this.clefLocMat = clefLocMat;
        this.clefMateriel = clefMateriel;
        this.numParc = numParc;
        this.immatriculation = immatriculation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefBon() {
        return clefBon;
    }

    public void setClefBon(long clefBon) {
        this.clefBon = clefBon;
    }

    public long getClefLocMat() {
        return clefLocMat;
    }

    public void setClefLocMat(long clefLocMat) {
        this.clefLocMat = clefLocMat;
    }

    public long getClefMateriel() {
        return clefMateriel;
    }

    public void setClefMateriel(long clefMateriel) {
        this.clefMateriel = clefMateriel;
    }

    /** Not-null value. */
    public String getNumParc() {
        return numParc;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setNumParc(String numParc) {
        this.numParc = numParc;
    }

    /** Not-null value. */
    public String getImmatriculation() {
        return immatriculation;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setImmatriculation(String immatriculation) {
        this.immatriculation = immatriculation;
    }

}
