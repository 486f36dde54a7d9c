/*
 * Holds one row of ECOLM_BON_FICHE_ARTICLE as mapped by BonFicheArticleDao, with id as the local
 * row key and the other fields in column order.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * One answer entered on a fiche article: the value of field clefFicheArticle for article
 * clefArticle of bon clefBon. LoadingTask sends the unsent rows with Gson, so the field names
 * are the JSON keys of save/bonfiche/.
 */
public class BonFicheArticle {

    /**
     * Null until the row is inserted; the DAO then copies the new SQLite row id here.
     */
    private Long id;
    /**
     * Stored as a long, unlike the int article keys, and written to an INTEGER NOT NULL column.
     */
    private long clefBon;
    private int clefArticle;
    private int clefFicheArticle;
    /**
     * Bound with bindString into a NOT NULL column, so it must be set before insert or update.
     */
    private String valeur;
    /**
     * Starts false for an answer built with the no-argument constructor, and is stored as 1 or 0.
     */
    private boolean isTransfertServeur;

    public BonFicheArticle() {
    }

    public BonFicheArticle(Long id) {
        this.id = id;
    }

    public BonFicheArticle(Long id, long clefBon, int clefArticle, int clefFicheArticle,
            String valeur, boolean isTransfertServeur) {
        this.id = id;
        this.clefBon = clefBon;
        this.clefArticle = clefArticle;
        this.clefFicheArticle = clefFicheArticle;
        this.valeur = valeur;
        this.isTransfertServeur = isTransfertServeur;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClefBon() {
        return this.clefBon;
    }

    public void setClefBon(long clefBon) {
        this.clefBon = clefBon;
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

    public String getValeur() {
        return this.valeur;
    }

    public void setValeur(String valeur) {
        this.valeur = valeur;
    }

    public boolean getIsTransfertServeur() {
        return this.isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }
}
