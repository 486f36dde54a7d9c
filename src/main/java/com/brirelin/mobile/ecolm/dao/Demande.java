/*
 * Plain data holder for one row of the ECOLM_DEMANDE table built by DemandeDao, with twenty-four
 * fields: a nullable Long key, int clef values, text fields, a boolean flag and a long timestamp.
 * DemandeDao reads rows through the all-fields constructor, refreshes existing objects through the
 * setters and writes them back through the getters. Because of this, the constructor's parameter
 * order and the getter names are tied to the DAO code. No checks happen in this class; the
 * constraints live in the DAO's table definition, where every string column is NOT NULL.
 */
package com.brirelin.mobile.ecolm.dao;

public class Demande {
    /**
     * Null until DemandeDao inserts the row and copies the SQLite row id back; a null id is what
     * makes the insert generate a new key.
     */
    private Long id;
    
    private int clefDemande;
    private int clefTypeDemandeEcoGED;
    private String libelleTypeDemandeEcoGED;
    
    /**
     * date, heure, datePrevueBon and datePrevue are kept as plain strings; nothing in this class
     * parses them or checks their format.
     */
    private String date;
    private String heure;
    private String commentaire;
    private String datePrevueBon;
    
    private String datePrevue;
    private int clefEtatDemandeEcoGED;
    private String libelleEtatDemandeEcoGED;
    private int clefChantier;
    
    private String numChantier;
    private int clefServiceLite;
    private String libelleServiceLite;
    /**
     * Held as int, and DemandeDao reads it back with getInt, so values written through these
     * setters round-trip unchanged.
     */
    private int clefBon;
    
    private String numBon;
    private int clefOrigineDemande;
    private String codePostal;
    private String ville;
    
    private String adresse;
    private String clefHasard;
    /**
     * DemandeDao stores this flag as 1 or 0 and reads any nonzero stored value back as true.
     */
    private boolean isTransfertServeur;
    /**
     * Set independently of the date and heure strings; this class does not derive one from the
     * other.
     */
    private long dateTimestamp;

    /**
     * Leaves every String null and every number 0; since DemandeDao binds all the strings with
     * bindString into NOT NULL columns, each must be set before the object is inserted.
     */
    public Demande() {
    }

    /**
     * Sets only the key; the other fields keep Java defaults of 0, false and null.
     */
    public Demande(Long id) {
        this.id = id;
    }

    /**
     * Parameter order mirrors the ECOLM_DEMANDE column order, and DemandeDao.readEntity passes
     * cursor columns by position, so reordering parameters would silently swap values between
     * fields of the same type.
     */
    public Demande(Long id, int clefDemande, int clefTypeDemandeEcoGED, String libelleTypeDemandeEcoGED, String date, String heure, String commentaire, String datePrevueBon, String datePrevue, int clefEtatDemandeEcoGED, String libelleEtatDemandeEcoGED, int clefChantier, String numChantier, int clefServiceLite, String libelleServiceLite, int clefBon, String numBon, int clefOrigineDemande, String codePostal, String ville, String adresse, String clefHasard, boolean isTransfertServeur, long dateTimestamp) {
        this.id = id;
        this.clefDemande = clefDemande;
        this.clefTypeDemandeEcoGED = clefTypeDemandeEcoGED;
        this.libelleTypeDemandeEcoGED = libelleTypeDemandeEcoGED;
        this.date = date;
        this.heure = heure;
        this.commentaire = commentaire;
        this.datePrevueBon = datePrevueBon;
        this.datePrevue = datePrevue;
        this.clefEtatDemandeEcoGED = clefEtatDemandeEcoGED;
        this.libelleEtatDemandeEcoGED = libelleEtatDemandeEcoGED;
        this.clefChantier = clefChantier;
        this.numChantier = numChantier;
        this.clefServiceLite = clefServiceLite;
        this.libelleServiceLite = libelleServiceLite;
        this.clefBon = clefBon;
        this.numBon = numBon;
        this.clefOrigineDemande = clefOrigineDemande;
        this.codePostal = codePostal;
        this.ville = ville;
        this.adresse = adresse;
        this.clefHasard = clefHasard;
        this.isTransfertServeur = isTransfertServeur;
        this.dateTimestamp = dateTimestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefDemande() {
        return clefDemande;
    }

    public void setClefDemande(int clefDemande) {
        this.clefDemande = clefDemande;
    }

    public int getClefTypeDemandeEcoGED() {
        return clefTypeDemandeEcoGED;
    }

    public void setClefTypeDemandeEcoGED(int clefTypeDemandeEcoGED) {
        this.clefTypeDemandeEcoGED = clefTypeDemandeEcoGED;
    }

    public String getLibelleTypeDemandeEcoGED() {
        return libelleTypeDemandeEcoGED;
    }

    public void setLibelleTypeDemandeEcoGED(String libelleTypeDemandeEcoGED) {
        this.libelleTypeDemandeEcoGED = libelleTypeDemandeEcoGED;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHeure() {
        return heure;
    }

    public void setHeure(String heure) {
        this.heure = heure;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }

    public String getDatePrevueBon() {
        return datePrevueBon;
    }

    public void setDatePrevueBon(String datePrevueBon) {
        this.datePrevueBon = datePrevueBon;
    }

    public String getDatePrevue() {
        return datePrevue;
    }

    public void setDatePrevue(String datePrevue) {
        this.datePrevue = datePrevue;
    }

    public int getClefEtatDemandeEcoGED() {
        return clefEtatDemandeEcoGED;
    }

    public void setClefEtatDemandeEcoGED(int clefEtatDemandeEcoGED) {
        this.clefEtatDemandeEcoGED = clefEtatDemandeEcoGED;
    }

    public String getLibelleEtatDemandeEcoGED() {
        return libelleEtatDemandeEcoGED;
    }

    public void setLibelleEtatDemandeEcoGED(String libelleEtatDemandeEcoGED) {
        this.libelleEtatDemandeEcoGED = libelleEtatDemandeEcoGED;
    }

    public int getClefChantier() {
        return clefChantier;
    }

    public void setClefChantier(int clefChantier) {
        this.clefChantier = clefChantier;
    }

    public String getNumChantier() {
        return numChantier;
    }

    public void setNumChantier(String numChantier) {
        this.numChantier = numChantier;
    }

    public int getClefServiceLite() {
        return clefServiceLite;
    }

    public void setClefServiceLite(int clefServiceLite) {
        this.clefServiceLite = clefServiceLite;
    }

    public String getLibelleServiceLite() {
        return libelleServiceLite;
    }

    public void setLibelleServiceLite(String libelleServiceLite) {
        this.libelleServiceLite = libelleServiceLite;
    }

    public int getClefBon() {
        return clefBon;
    }

    public void setClefBon(int clefBon) {
        this.clefBon = clefBon;
    }

    public String getNumBon() {
        return numBon;
    }

    public void setNumBon(String numBon) {
        this.numBon = numBon;
    }

    public int getClefOrigineDemande() {
        return clefOrigineDemande;
    }

    public void setClefOrigineDemande(int clefOrigineDemande) {
        this.clefOrigineDemande = clefOrigineDemande;
    }

    public String getCodePostal() {
        return codePostal;
    }

    public void setCodePostal(String codePostal) {
        this.codePostal = codePostal;
    }

    public String getVille() {
        return ville;
    }

    public void setVille(String ville) {
        this.ville = ville;
    }

    public String getAdresse() {
        return adresse;
    }

    public void setAdresse(String adresse) {
        this.adresse = adresse;
    }

    public String getClefHasard() {
        return clefHasard;
    }

    public void setClefHasard(String clefHasard) {
        this.clefHasard = clefHasard;
    }

    /**
     * Named getIsTransfertServeur rather than isTransfertServeur, and DemandeDao calls it by this
     * name, so renaming it means changing both bindValues overloads.
     */
    public boolean getIsTransfertServeur() {
        return isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }

    /**
     * Returns the stored long as is, with no conversion to or from the date string fields.
     */
    public long getDateTimestamp() {
        return dateTimestamp;
    }

    public void setDateTimestamp(long dateTimestamp) {
        this.dateTimestamp = dateTimestamp;
    }
}
