/*
 * Plain data holder for one row of ECOLM_FICHE_ARTICLE_DETAIL. FicheArticleDetailDao fills it from
 * a cursor through the eight-argument constructor or the setters, and reads it back through the
 * getters when binding an insert or update. No value is checked or derived here, so every rule on
 * values comes from the table, such as libelle being required when the row is written.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One field of a fiche article. The choices it offers are the ListFicheArticle rows with the
 * same clefFicheArticle.
 */
public class FicheArticleDetail {

    /**
     * Null until the row is inserted; FicheArticleDetailDao then writes the generated row id back
     * through setId.
     */
    private Long id;
    private int position;
    private String libelle;
    /**
     * Stored in an integer column: true is written as 1, and any non-zero value reads back as
     * true.
     */
    private boolean isLectureCB;
    private int clefArticle;
    private int clefFicheArticle;
    private int clefTypeChamp;
    private int clefBon;

    public FicheArticleDetail() {
    }

    public FicheArticleDetail(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the columns that FicheArticleDetailDao.readEntity reads, from _id at
     * offset 0 to CLEF_BON at offset 7.
     */
    public FicheArticleDetail(Long id, int position, String libelle, boolean isLectureCB,
            int clefArticle, int clefFicheArticle, int clefTypeChamp, int clefBon) {
        this.id = id;
        this.position = position;
        this.libelle = libelle;
        this.isLectureCB = isLectureCB;
        this.clefArticle = clefArticle;
        this.clefFicheArticle = clefFicheArticle;
        this.clefTypeChamp = clefTypeChamp;
        this.clefBon = clefBon;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLibelle() {
        return this.libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public boolean getIsLectureCB() {
        return this.isLectureCB;
    }

    public void setIsLectureCB(boolean isLectureCB) {
        this.isLectureCB = isLectureCB;
    }

    public int getClefArticle() {
        return this.clefArticle;
    }

    public void setClefArticle(int clefArticle) {
        this.clefArticle = clefArticle;
    }

    public int getClefFicheArticle() {
        return this.clefFicheArticle;
    }

    public void setClefFicheArticle(int clefFicheArticle) {
        this.clefFicheArticle = clefFicheArticle;
    }

    public int getClefTypeChamp() {
        return this.clefTypeChamp;
    }

    public void setClefTypeChamp(int clefTypeChamp) {
        this.clefTypeChamp = clefTypeChamp;
    }

    public int getClefBon() {
        return this.clefBon;
    }

    public void setClefBon(int clefBon) {
        this.clefBon = clefBon;
    }
}
