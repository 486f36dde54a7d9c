/*
 * Holds one row of driver data as plain mutable fields with getters and setters and no logic of
 * its own. ChauffeursDao fills it from a Cursor through the full constructor or through the
 * setters, and reads it back through the getters when binding insert and update statements. The
 * fields map to the ECOLM_CHAUFFEURS columns in the declared order, with id as the row key.
 */
package com.brirelin.mobile.ecolm.dao;

public class Chauffeurs {
    /**
     * Stays null until the entity is inserted; then ChauffeursDao.updateKeyAfterInsert sets it to
     * the SQLite row id.
     */
    private Long id;

    private int clefChauffeur;
    /**
     * Each String field maps to a NOT NULL TEXT column, so each must be non-null before the object
     * is inserted or updated.
     */
    private String nomChauffeur;
    private String prenomChauffeur;
    private String matriculeChauffeur;
    private String loginEDC2;
    private String pwdEDC2;
    private String distanceGeoloc;
    private String codePays;
    private int couleurChauffeur;
    private int clefUser;
    private int clefSite;
    private String codeEDC2;
    private int nbrBonEcoLM;
    private int clefCamion;
    private String urlSuiviGoogleSociete;
    private String nomSociete;
    /**
     * Stored as INTEGER 1 or 0, and read back as true for any non-zero value.
     */
    private boolean isTourVehiculeSaisie;
    /**
     * Kept as text exactly as stored; nothing here parses or checks its format.
     */
    private String dateTourVehiculeSaisie;

    /**
     * Leaves id and every String null and every int and boolean at its default of 0 or false, so
     * the String fields must be set before the object is written.
     */
    public Chauffeurs() {
    }

    /**
     * Sets only the key; as with the no-arg form, the other fields still need values before a
     * write.
     */
    public Chauffeurs(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow column order 0 to 18, which is the order ChauffeursDao.readEntity passes
     * cursor values; reordering them would shift values into the wrong fields.
     */
    public Chauffeurs(Long id, int clefChauffeur, String nomChauffeur,
            String prenomChauffeur, String matriculeChauffeur, String loginEDC2,
            String pwdEDC2, String distanceGeoloc, String codePays,
            int couleurChauffeur, int clefUser, int clefSite, String codeEDC2,
            int nbrBonEcoLM, int clefCamion, String urlSuiviGoogleSociete,
            String nomSociete, boolean isTourVehiculeSaisie,
            String dateTourVehiculeSaisie) {
        this.id = id;
        this.clefChauffeur = clefChauffeur;
        this.nomChauffeur = nomChauffeur;
        this.prenomChauffeur = prenomChauffeur;
        this.matriculeChauffeur = matriculeChauffeur;
        this.loginEDC2 = loginEDC2;
        this.pwdEDC2 = pwdEDC2;
        this.distanceGeoloc = distanceGeoloc;
        this.codePays = codePays;
        this.couleurChauffeur = couleurChauffeur;
        this.clefUser = clefUser;
        this.clefSite = clefSite;
        this.codeEDC2 = codeEDC2;
        this.nbrBonEcoLM = nbrBonEcoLM;
        this.clefCamion = clefCamion;
        this.urlSuiviGoogleSociete = urlSuiviGoogleSociete;
        this.nomSociete = nomSociete;
        this.isTourVehiculeSaisie = isTourVehiculeSaisie;
        this.dateTourVehiculeSaisie = dateTourVehiculeSaisie;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefChauffeur() {
        return clefChauffeur;
    }

    public void setClefChauffeur(int clefChauffeur) {
        this.clefChauffeur = clefChauffeur;
    }

    public String getNomChauffeur() {
        return nomChauffeur;
    }

    public void setNomChauffeur(String nomChauffeur) {
        this.nomChauffeur = nomChauffeur;
    }

    public String getPrenomChauffeur() {
        return prenomChauffeur;
    }

    public void setPrenomChauffeur(String prenomChauffeur) {
        this.prenomChauffeur = prenomChauffeur;
    }

    public String getMatriculeChauffeur() {
        return matriculeChauffeur;
    }

    public void setMatriculeChauffeur(String matriculeChauffeur) {
        this.matriculeChauffeur = matriculeChauffeur;
    }

    public String getLoginEDC2() {
        return loginEDC2;
    }

    public void setLoginEDC2(String loginEDC2) {
        this.loginEDC2 = loginEDC2;
    }

    public String getPwdEDC2() {
        return pwdEDC2;
    }

    public void setPwdEDC2(String pwdEDC2) {
        this.pwdEDC2 = pwdEDC2;
    }

    public String getDistanceGeoloc() {
        return distanceGeoloc;
    }

    public void setDistanceGeoloc(String distanceGeoloc) {
        this.distanceGeoloc = distanceGeoloc;
    }

    public String getCodePays() {
        return codePays;
    }

    public void setCodePays(String codePays) {
        this.codePays = codePays;
    }

    public int getCouleurChauffeur() {
        return couleurChauffeur;
    }

    public void setCouleurChauffeur(int couleurChauffeur) {
        this.couleurChauffeur = couleurChauffeur;
    }

    public int getClefUser() {
        return clefUser;
    }

    public void setClefUser(int clefUser) {
        this.clefUser = clefUser;
    }

    public int getClefSite() {
        return clefSite;
    }

    public void setClefSite(int clefSite) {
        this.clefSite = clefSite;
    }

    public String getCodeEDC2() {
        return codeEDC2;
    }

    public void setCodeEDC2(String codeEDC2) {
        this.codeEDC2 = codeEDC2;
    }

    public int getNbrBonEcoLM() {
        return nbrBonEcoLM;
    }

    public void setNbrBonEcoLM(int nbrBonEcoLM) {
        this.nbrBonEcoLM = nbrBonEcoLM;
    }

    public int getClefCamion() {
        return clefCamion;
    }

    public void setClefCamion(int clefCamion) {
        this.clefCamion = clefCamion;
    }

    public String getUrlSuiviGoogleSociete() {
        return urlSuiviGoogleSociete;
    }

    public void setUrlSuiviGoogleSociete(String urlSuiviGoogleSociete) {
        this.urlSuiviGoogleSociete = urlSuiviGoogleSociete;
    }

    public String getNomSociete() {
        return nomSociete;
    }

    public void setNomSociete(String nomSociete) {
        this.nomSociete = nomSociete;
    }

    /**
     * The "getIs" name is the one ChauffeursDao calls when binding index 18, so renaming it means
     * changing the DAO as well.
     */
    public boolean getIsTourVehiculeSaisie() {
        return isTourVehiculeSaisie;
    }

    public void setIsTourVehiculeSaisie(boolean isTourVehiculeSaisie) {
        this.isTourVehiculeSaisie = isTourVehiculeSaisie;
    }

    public String getDateTourVehiculeSaisie() {
        return dateTourVehiculeSaisie;
    }

    public void setDateTourVehiculeSaisie(String dateTourVehiculeSaisie) {
        this.dateTourVehiculeSaisie = dateTourVehiculeSaisie;
    }
}
