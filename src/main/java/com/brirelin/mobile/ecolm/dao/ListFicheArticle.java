/*
 * Plain data holder for one row of ECOLM_LIST_FICHE_ARTICLE. ListFicheArticleDao fills it through
 * the four-argument constructor or the setters and reads it through the getters, with no checks or
 * derived values here.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One choice offered by a fiche field (clefFicheArticle).
 */
public class ListFicheArticle {

    /**
     * Null until inserted; ListFicheArticleDao then stores the generated row id here.
     */
    private Long id;
    private int clefFicheArticle;
    private int clefListeFicheArticle;
    private String libelle;

    public ListFicheArticle() {
    }

    public ListFicheArticle(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the cursor columns read by ListFicheArticleDao.readEntity, from _id
     * at offset 0 to LIBELLE at offset 3.
     */
    public ListFicheArticle(Long id, int clefFicheArticle, int clefListeFicheArticle,
            String libelle) {
        this.id = id;
        this.clefFicheArticle = clefFicheArticle;
        this.clefListeFicheArticle = clefListeFicheArticle;
        this.libelle = libelle;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefFicheArticle() {
        return this.clefFicheArticle;
    }

    public void setClefFicheArticle(int clefFicheArticle) {
        this.clefFicheArticle = clefFicheArticle;
    }

    public int getClefListeFicheArticle() {
        return this.clefListeFicheArticle;
    }

    public void setClefListeFicheArticle(int clefListeFicheArticle) {
        this.clefListeFicheArticle = clefListeFicheArticle;
    }

    public String getLibelle() {
        return this.libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }
}
