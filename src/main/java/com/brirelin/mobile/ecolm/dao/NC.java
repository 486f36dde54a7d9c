package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_NC".
 * A non-conformity of the NC list.
 */
public class NC {

    private Long id;
    private long clefNC;
    /** Not-null value. */
    private String libelleNC;

    public NC() {
    }

    public NC(Long id) {
        this.id = id;
    }

    public NC(Long id, long clefNC, String libelleNC) {
        this.id = id;
        this.clefNC = clefNC;
        this.libelleNC = libelleNC;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefNC() {
        return clefNC;
    }

    public void setClefNC(long clefNC) {
        this.clefNC = clefNC;
    }

    /** Not-null value. */
    public String getLibelleNC() {
        return libelleNC;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLibelleNC(String libelleNC) {
        this.libelleNC = libelleNC;
    }

    /** Text shown by the spinners. */
    @Override
    public String toString() {
        return libelleNC;
    }
}
