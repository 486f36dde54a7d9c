/*
 * Plain holder for one ECOLM_FICHE_ARTICLE row, with its local id, the bon and article keys and
 * the article label, filled and read by FicheArticleDao.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One fiche: one article of one bon. Its fields are FicheArticleDetail rows with the same
 * clefBon and clefArticle.
 */
public class FicheArticle {

    /**
     * Null before insert, then set to the SQLite row id.
     */
    private Long id;
    /**
     * An int here, while EtatTrackDechet keeps clefBon as a long.
     */
    private int clefBon;
    private int clefArticle;
    private String libelleArticle;

    public FicheArticle() {
    }

    public FicheArticle(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the column order that FicheArticleDao.readEntity passes them in.
     */
    public FicheArticle(Long id, int clefBon, int clefArticle, String libelleArticle) {
        this.id = id;
        this.clefBon = clefBon;
        this.clefArticle = clefArticle;
        this.libelleArticle = libelleArticle;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefBon() {
        return this.clefBon;
    }

    public void setClefBon(int clefBon) {
        this.clefBon = clefBon;
    }

    public int getClefArticle() {
        return this.clefArticle;
    }

    public void setClefArticle(int clefArticle) {
        this.clefArticle = clefArticle;
    }

    public String getLibelleArticle() {
        return this.libelleArticle;
    }

    public void setLibelleArticle(String libelleArticle) {
        this.libelleArticle = libelleArticle;
    }
}
