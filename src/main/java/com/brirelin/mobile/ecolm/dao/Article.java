package com.brirelin.mobile.ecolm.dao;

/**
 * One row of ECOLM_ARTICLE, read and written by ArticleDao. isDIS is the getIsDIS/setIsDIS flag.
 */
public class Article {

    private Long id;
    private int clefArticle;
    private String nomArticle;
    private boolean isDIS;

    public Article() {
    }

    public Article(Long id) {
        this.id = id;
    }

    public Article(Long id, int clefArticle, String nomArticle, boolean isDIS) {
        this.id = id;
        this.clefArticle = clefArticle;
        this.nomArticle = nomArticle;
        this.isDIS = isDIS;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getClefArticle() {
        return this.clefArticle;
    }

    public void setClefArticle(int clefArticle) {
        this.clefArticle = clefArticle;
    }

    public String getNomArticle() {
        return this.nomArticle;
    }

    public void setNomArticle(String nomArticle) {
        this.nomArticle = nomArticle;
    }

    public boolean getIsDIS() {
        return this.isDIS;
    }

    public void setIsDIS(boolean isDIS) {
        this.isDIS = isDIS;
    }

    /**
     * Text shown by the dropdowns and autocompletes; the picked text is then looked up by name.
     */
    @Override
    public String toString() {
        return this.nomArticle;
    }
}
