package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_SERVICE_DEMANDE".
 * A service a demande can be addressed to, with its icon.
 */
public class ServiceDemande {

    private Long id;
    private int clefService;
    /** Not-null value. */
    private String libelle;
    private int clefIconServiceUser;
    /** Not-null value. */
    private String libelleIconServiceUser;
    /** Not-null value. */
    private String nomFichierServiceUser;

    public ServiceDemande() {
    }

    public ServiceDemande(Long id) {
        this.id = id;
    }

    public ServiceDemande(Long id, int clefService, String libelle, int clefIconServiceUser, String libelleIconServiceUser, String nomFichierServiceUser) {
        this.id = id;
        this.clefService = clefService;
        this.libelle = libelle;
        this.clefIconServiceUser = clefIconServiceUser;
        this.libelleIconServiceUser = libelleIconServiceUser;
        this.nomFichierServiceUser = nomFichierServiceUser;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefService() {
        return clefService;
    }

    public void setClefService(int clefService) {
        this.clefService = clefService;
    }

    /** Not-null value. */
    public String getLibelle() {
        return libelle;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public int getClefIconServiceUser() {
        return clefIconServiceUser;
    }

    public void setClefIconServiceUser(int clefIconServiceUser) {
        this.clefIconServiceUser = clefIconServiceUser;
    }

    /** Not-null value. */
    public String getLibelleIconServiceUser() {
        return libelleIconServiceUser;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLibelleIconServiceUser(String libelleIconServiceUser) {
        this.libelleIconServiceUser = libelleIconServiceUser;
    }

    /** Not-null value. */
    public String getNomFichierServiceUser() {
        return nomFichierServiceUser;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setNomFichierServiceUser(String nomFichierServiceUser) {
        this.nomFichierServiceUser = nomFichierServiceUser;
    }
}
