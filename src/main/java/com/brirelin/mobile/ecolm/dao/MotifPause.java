package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_MOTIF_PAUSE".
 * Reason of a pause.
 */
public class MotifPause {

    private Long id;
    private long clefMotifPause;
    /** Not-null value. */
    private String libelleMotifPause;

    public MotifPause() {
    }

    public MotifPause(Long id) {
        this.id = id;
    }

    public MotifPause(Long id, long clefMotifPause, String libelleMotifPause) {
        this.id = id;
        this.clefMotifPause = clefMotifPause;
        this.libelleMotifPause = libelleMotifPause;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefMotifPause() {
        return clefMotifPause;
    }

    public void setClefMotifPause(long clefMotifPause) {
        this.clefMotifPause = clefMotifPause;
    }

    /** Not-null value. */
    public String getLibelleMotifPause() {
        return libelleMotifPause;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLibelleMotifPause(String libelleMotifPause) {
        this.libelleMotifPause = libelleMotifPause;
    }

    /** Text shown by the spinners. */
    @Override
    public String toString() {
        return libelleMotifPause;
    }
}
