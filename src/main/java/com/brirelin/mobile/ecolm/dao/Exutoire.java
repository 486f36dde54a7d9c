package com.brirelin.mobile.ecolm.dao;

/**
 * One row of ECOLM_EXUTOIRE, read and written by ExutoireDao.
 */
public class Exutoire {

    private Long id;
    private long clefExutoire;
    private String nomExutoire;

    public Exutoire() {
    }

    public Exutoire(Long id) {
        this.id = id;
    }

    public Exutoire(Long id, long clefExutoire, String nomExutoire) {
        this.id = id;
        this.clefExutoire = clefExutoire;
        this.nomExutoire = nomExutoire;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefExutoire() {
        return this.clefExutoire;
    }

    public void setClefExutoire(long clefExutoire) {
        this.clefExutoire = clefExutoire;
    }

    public String getNomExutoire() {
        return this.nomExutoire;
    }

    public void setNomExutoire(String nomExutoire) {
        this.nomExutoire = nomExutoire;
    }

    /**
     * Text shown by the dropdowns and autocompletes; the picked text is then looked up by name.
     */
    @Override
    public String toString() {
        return this.nomExutoire;
    }
}
