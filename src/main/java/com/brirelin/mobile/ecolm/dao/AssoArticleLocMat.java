/*
 * Holds one article record: keys, exutoire name, code, label, tariff, unit, quantities, flags and
 * numBSDDTrackdechets. It has a no-argument constructor, an id-only constructor and one that takes
 * every field in declaration order, plus a getter and setter per field that read or write the
 * field with no checks. Fields of boxed types (Long, Integer, Double, Boolean) may be null, while
 * the primitive ones read 0 or false until set.
 */
package com.brirelin.mobile.ecolm.dao;

public class AssoArticleLocMat {

    /**
     * Stays null until set, both with the no-argument constructor and on any object built without
     * an id.
     */
    private Long id;
    private Integer clefBon;
    /**
     * A primitive long, so it reads 0 until set and cannot hold null, unlike clefBon.
     */
    private long IdEvent;
    private int clefArticle;
    private Integer clefExutoire;
    private String nomExutoire;
    private String codeArticle;
    private String libelleArticle;
    private Double tarifArticle;
    private String libelleUnite;
    /**
     * qteArticle is a Double while qtePrevisionnelle is kept as text; nothing here converts
     * between them.
     */
    private Double qteArticle;
    private String qtePrevisionnelle;
    /**
     * A primitive boolean, false until set; its getter is getIsTransfertToServeur rather than an
     * is-prefixed name.
     */
    private boolean isTransfertToServeur;
    private Integer clefLocMateriel;
    /**
     * These Boolean fields may be null; unboxing a null one into boolean throws
     * NullPointerException.
     */
    private Boolean isMorePrest;
    private Integer positionPourcentage;
    private Boolean isFicheArticleParPage;
    private Boolean isDIS;
    private String numBSDDTrackdechets;

    /**
     * Leaves every boxed field null and the primitives at 0 or false.
     */
    public AssoArticleLocMat() {
    }

    public AssoArticleLocMat(Long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in field order; several neighbours share a type (clefBon and
     * clefExutoire, or nomExutoire and codeArticle), so swapping them compiles but stores each in
     * the wrong field.
     */
    public AssoArticleLocMat(Long id, Integer clefBon, long IdEvent, int clefArticle, Integer clefExutoire, String nomExutoire, String codeArticle, String libelleArticle, Double tarifArticle, String libelleUnite, Double qteArticle, String qtePrevisionnelle, boolean isTransfertToServeur, Integer clefLocMateriel, Boolean isMorePrest, Integer positionPourcentage, Boolean isFicheArticleParPage, Boolean isDIS, String numBSDDTrackdechets) {
        this.id = id;
        this.clefBon = clefBon;
        this.IdEvent = IdEvent;
        this.clefArticle = clefArticle;
        this.clefExutoire = clefExutoire;
        this.nomExutoire = nomExutoire;
        this.codeArticle = codeArticle;
        this.libelleArticle = libelleArticle;
        this.tarifArticle = tarifArticle;
        this.libelleUnite = libelleUnite;
        this.qteArticle = qteArticle;
        this.qtePrevisionnelle = qtePrevisionnelle;
        this.isTransfertToServeur = isTransfertToServeur;
        this.clefLocMateriel = clefLocMateriel;
        this.isMorePrest = isMorePrest;
        this.positionPourcentage = positionPourcentage;
        this.isFicheArticleParPage = isFicheArticleParPage;
        this.isDIS = isDIS;
        this.numBSDDTrackdechets = numBSDDTrackdechets;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getClefBon() {
        return clefBon;
    }

    public void setClefBon(Integer clefBon) {
        this.clefBon = clefBon;
    }

    /**
     * Returns 0 when IdEvent was never set.
     */
    public long getIdEvent() {
        return IdEvent;
    }

    public void setIdEvent(long IdEvent) {
        this.IdEvent = IdEvent;
    }

    public int getClefArticle() {
        return clefArticle;
    }

    public void setClefArticle(int clefArticle) {
        this.clefArticle = clefArticle;
    }

    public Integer getClefExutoire() {
        return clefExutoire;
    }

    public void setClefExutoire(Integer clefExutoire) {
        this.clefExutoire = clefExutoire;
    }

    public String getNomExutoire() {
        return nomExutoire;
    }

    public void setNomExutoire(String nomExutoire) {
        this.nomExutoire = nomExutoire;
    }

    public String getCodeArticle() {
        return codeArticle;
    }

    public void setCodeArticle(String codeArticle) {
        this.codeArticle = codeArticle;
    }

    public String getLibelleArticle() {
        return libelleArticle;
    }

    public void setLibelleArticle(String libelleArticle) {
        this.libelleArticle = libelleArticle;
    }

    public Double getTarifArticle() {
        return tarifArticle;
    }

    public void setTarifArticle(Double tarifArticle) {
        this.tarifArticle = tarifArticle;
    }

    public String getLibelleUnite() {
        return libelleUnite;
    }

    public void setLibelleUnite(String libelleUnite) {
        this.libelleUnite = libelleUnite;
    }

    public Double getQteArticle() {
        return qteArticle;
    }

    public void setQteArticle(Double qteArticle) {
        this.qteArticle = qteArticle;
    }

    public String getQtePrevisionnelle() {
        return qtePrevisionnelle;
    }

    public void setQtePrevisionnelle(String qtePrevisionnelle) {
        this.qtePrevisionnelle = qtePrevisionnelle;
    }

    /**
     * False unless set to true.
     */
    public boolean getIsTransfertToServeur() {
        return isTransfertToServeur;
    }

    public void setIsTransfertToServeur(boolean isTransfertToServeur) {
        this.isTransfertToServeur = isTransfertToServeur;
    }

    public Integer getClefLocMateriel() {
        return clefLocMateriel;
    }

    public void setClefLocMateriel(Integer clefLocMateriel) {
        this.clefLocMateriel = clefLocMateriel;
    }

    /**
     * May return null, like the other Boolean getters below.
     */
    public Boolean getIsMorePrest() {
        return isMorePrest;
    }

    public void setIsMorePrest(Boolean isMorePrest) {
        this.isMorePrest = isMorePrest;
    }

    public Integer getPositionPourcentage() {
        return positionPourcentage;
    }

    public void setPositionPourcentage(Integer positionPourcentage) {
        this.positionPourcentage = positionPourcentage;
    }

    public Boolean getIsFicheArticleParPage() {
        return isFicheArticleParPage;
    }

    public void setIsFicheArticleParPage(Boolean isFicheArticleParPage) {
        this.isFicheArticleParPage = isFicheArticleParPage;
    }

    /**
     * May return null; check before using it directly in a condition.
     */
    public Boolean getIsDIS() {
        return isDIS;
    }

    public void setIsDIS(Boolean isDIS) {
        this.isDIS = isDIS;
    }

    public String getNumBSDDTrackdechets() {
        return numBSDDTrackdechets;
    }

    /**
     * Stored as given, with no format check.
     */
    public void setNumBSDDTrackdechets(String numBSDDTrackdechets) {
        this.numBSDDTrackdechets = numBSDDTrackdechets;
    }

}
