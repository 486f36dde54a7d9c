package com.brirelin.mobile.ecolm.dao;

/**
 * Entity mapped to table "ECOLM_TYPE_HORODATAGE".
 * A type of time stamp.
 */
public class TypeHorodatage {

    private Long id;
    private long clefTypeHorodatage;
    /** Not-null value. */
    private String libelle;

    public TypeHorodatage() {
    }

    public TypeHorodatage(Long id) {
        this.id = id;
    }

    public TypeHorodatage(Long id, long clefTypeHorodatage, String libelle) {
        this.id = id;
        this.clefTypeHorodatage = clefTypeHorodatage;
        this.libelle = libelle;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefTypeHorodatage() {
        return clefTypeHorodatage;
    }

    public void setClefTypeHorodatage(long clefTypeHorodatage) {
        this.clefTypeHorodatage = clefTypeHorodatage;
    }

    /** Not-null value. */
    public String getLibelle() {
        return libelle;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    /** Text shown by the spinners. */
    @Override
    public String toString() {
        return libelle;
    }
}
