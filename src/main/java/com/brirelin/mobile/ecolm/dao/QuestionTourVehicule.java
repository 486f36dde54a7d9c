package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_QUESTION_TOUR_VEHICULE".
 * Answer ("OUI" or "NON") to the vehicle check question of a day.
 */
public class QuestionTourVehicule {

    private Long id;
    /** Not-null value. */
    private java.util.Date date;
    /** Not-null value. */
    private String reponse;

    public QuestionTourVehicule() {
    }

    public QuestionTourVehicule(Long id) {
        this.id = id;
    }

    public QuestionTourVehicule(Long id, java.util.Date date, String reponse) {
        this.id = id;
        this.date = date;
        this.reponse = reponse;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public java.util.Date getDate() {
        return date;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDate(java.util.Date date) {
        this.date = date;
    }

    /** Not-null value. */
    public String getReponse() {
        return reponse;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setReponse(String reponse) {
        this.reponse = reponse;
    }
}
