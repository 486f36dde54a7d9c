package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_LOG_MAJ_CLIENT_ARTICLE_CHANTIER".
 * Date and hour of the server for the last download of one type ("client", "chantier", "article" or "exutoire").
 */
public class LogMajClientArticleChantier {

    private Long id;
    /** Not-null value. */
    private String dateS;
    /** Not-null value. */
    private String heureS;
    /** Not-null value. */
    private java.util.Date datetime;
    /** Not-null value. */
    private String type;

    public LogMajClientArticleChantier() {
    }

    public LogMajClientArticleChantier(Long id) {
        this.id = id;
    }

    public LogMajClientArticleChantier(Long id, String dateS, String heureS, java.util.Date datetime, String type) {
        this.id = id;
        this.dateS = dateS;
        this.heureS = heureS;
        this.datetime = datetime;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getDateS() {
        return dateS;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDateS(String dateS) {
        this.dateS = dateS;
    }

    /** Not-null value. */
    public String getHeureS() {
        return heureS;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setHeureS(String heureS) {
        this.heureS = heureS;
    }

    /** Not-null value. */
    public java.util.Date getDatetime() {
        return datetime;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDatetime(java.util.Date datetime) {
        this.datetime = datetime;
    }

    /** Not-null value. */
    public String getType() {
        return type;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setType(String type) {
        this.type = type;
    }
}
