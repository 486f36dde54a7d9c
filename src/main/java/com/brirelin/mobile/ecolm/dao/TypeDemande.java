package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_TYPE_DEMANDE".
 * A type of demande within a service.
 */
public class TypeDemande {

    private Long id;
    private int clefTypeDemande;
    private int clefService;
    /** Not-null value. */
    private String libelle;

    public TypeDemande() {
    }

    public TypeDemande(Long id) {
        this.id = id;
    }

    public TypeDemande(Long id, int clefTypeDemande, int clefService, String libelle) {
        this.id = id;
        this.clefTypeDemande = clefTypeDemande;
        this.clefService = clefService;
        this.libelle = libelle;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefTypeDemande() {
        return clefTypeDemande;
    }

    public void setClefTypeDemande(int clefTypeDemande) {
        this.clefTypeDemande = clefTypeDemande;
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
}
