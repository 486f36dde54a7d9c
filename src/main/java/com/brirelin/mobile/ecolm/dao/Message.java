package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_MESSAGE".
 * One message of a bon, grouped by dateMessage like DateMessage.
 */
public class Message {

    private Long id;
    private int clefMessage;
    /** Not-null value. */
    private String nom;
    /** Not-null value. */
    private String heureMessage;
    private int clefChauffeur;
    private int clefUserEcoGED;
    private int clefUser;
    private boolean luParClient;
    /** Not-null value. */
    private String dateMessage;
    /** Not-null value. */
    private String message;
    private long clefBon;

    public Message() {
    }

    public Message(Long id) {
        this.id = id;
    }

    public Message(Long id, int clefMessage, String nom, String heureMessage, int clefChauffeur, int clefUserEcoGED, int clefUser, boolean luParClient, String dateMessage, String message, long clefBon) {
        this.id = id;
        this.clefMessage = clefMessage;
        this.nom = nom;
        this.heureMessage = heureMessage;
        this.clefChauffeur = clefChauffeur;
        this.clefUserEcoGED = clefUserEcoGED;
        this.clefUser = clefUser;
        this.luParClient = luParClient;
        this.dateMessage = dateMessage;
        this.message = message;
        this.clefBon = clefBon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefMessage() {
        return clefMessage;
    }

    public void setClefMessage(int clefMessage) {
        this.clefMessage = clefMessage;
    }

    /** Not-null value. */
    public String getNom() {
        return nom;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setNom(String nom) {
        this.nom = nom;
    }

    /** Not-null value. */
    public String getHeureMessage() {
        return heureMessage;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setHeureMessage(String heureMessage) {
        this.heureMessage = heureMessage;
    }

    public int getClefChauffeur() {
        return clefChauffeur;
    }

    public void setClefChauffeur(int clefChauffeur) {
        this.clefChauffeur = clefChauffeur;
    }

    public int getClefUserEcoGED() {
        return clefUserEcoGED;
    }

    public void setClefUserEcoGED(int clefUserEcoGED) {
        this.clefUserEcoGED = clefUserEcoGED;
    }

    public int getClefUser() {
        return clefUser;
    }

    public void setClefUser(int clefUser) {
        this.clefUser = clefUser;
    }

    public boolean getLuParClient() {
        return luParClient;
    }

    public void setLuParClient(boolean luParClient) {
        this.luParClient = luParClient;
    }

    /** Not-null value. */
    public String getDateMessage() {
        return dateMessage;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDateMessage(String dateMessage) {
        this.dateMessage = dateMessage;
    }

    /** Not-null value. */
    public String getMessage() {
        return message;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setMessage(String message) {
        this.message = message;
    }

    public long getClefBon() {
        return clefBon;
    }

    public void setClefBon(long clefBon) {
        this.clefBon = clefBon;
    }
}
