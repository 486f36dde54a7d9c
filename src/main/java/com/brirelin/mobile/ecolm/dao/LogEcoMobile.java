/*
 * Holds one log entry as a mutable bean: a time as strings, a GPS latitude and longitude, optional
 * vitesse and precision, numeric keys, a transfer flag, and text about user type, device and
 * versions. It is created empty, with only an id, or with every field through one positional
 * constructor, then read and changed through paired accessors that store values without checks.
 */
package com.brirelin.mobile.ecolm.dao;

public class LogEcoMobile {

    private Long id;

    private String heureLog;
    /**
     * Primitive doubles default to 0.0, so an unset position reads as latitude 0.0, longitude 0.0,
     * which is a valid point; nothing here marks a missing fix.
     */
    private double coordGPSLat;
    private double coordGPSLong;
    private int clefTypeOperation;
    private boolean isTransfertServeur;

    /**
     * Kept as long here while LocationMateriel holds clefBon as int, so a value such as 2147483648
     * fits here but has no int equivalent there.
     */
    private long clefBon;
    private long clefBenneChantiers;

    /**
     * Boxed, so these two can stay null, unlike the coordinates above, which read 0.0 when unset.
     */
    private Double vitesse;
    private Double precision;

    private String typeUser;

    private String dateLogString;
    private String deviceID;
    /**
     * Integer here, so it may be null, whereas LocationMateriel keeps clefChauffeur as int;
     * unboxing a null into that int throws NullPointerException.
     */
    private Integer clefChauffeur;
    private String version;

    private Integer clefTypeHorodatage;
    private String versionAndroid;

    public LogEcoMobile() {
    }

    public LogEcoMobile(Long id) {
        this.id = id;
    }

    /**
     * Takes all seventeen fields in declaration order; the adjacent latitude and longitude doubles
     * and the two long keys can be swapped without any compile error.
     */
    public LogEcoMobile(Long id, String heureLog, double coordGPSLat, double coordGPSLong, int clefTypeOperation,
            boolean isTransfertServeur, long clefBon, long clefBenneChantiers, Double vitesse, Double precision,
            String typeUser, String dateLogString, String deviceID, Integer clefChauffeur, String version,
            Integer clefTypeHorodatage, String versionAndroid) {
        this.id = id;
        this.heureLog = heureLog;
        this.coordGPSLat = coordGPSLat;
        this.coordGPSLong = coordGPSLong;
        this.clefTypeOperation = clefTypeOperation;
        this.isTransfertServeur = isTransfertServeur;
        this.clefBon = clefBon;
        this.clefBenneChantiers = clefBenneChantiers;
        this.vitesse = vitesse;
        this.precision = precision;
        this.typeUser = typeUser;
        this.dateLogString = dateLogString;
        this.deviceID = deviceID;
        this.clefChauffeur = clefChauffeur;
        this.version = version;
        this.clefTypeHorodatage = clefTypeHorodatage;
        this.versionAndroid = versionAndroid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHeureLog() {
        return heureLog;
    }

    public void setHeureLog(String heureLog) {
        this.heureLog = heureLog;
    }

    public double getCoordGPSLat() {
        return coordGPSLat;
    }

    public void setCoordGPSLat(double coordGPSLat) {
        this.coordGPSLat = coordGPSLat;
    }

    public double getCoordGPSLong() {
        return coordGPSLong;
    }

    public void setCoordGPSLong(double coordGPSLong) {
        this.coordGPSLong = coordGPSLong;
    }

    public int getClefTypeOperation() {
        return clefTypeOperation;
    }

    public void setClefTypeOperation(int clefTypeOperation) {
        this.clefTypeOperation = clefTypeOperation;
    }

    /**
     * Primitive boolean here, so it reads false when unset, whereas LocationMateriel returns a
     * Boolean that may be null.
     */
    public boolean getIsTransfertServeur() {
        return isTransfertServeur;
    }

    public void setIsTransfertServeur(boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }

    public long getClefBon() {
        return clefBon;
    }

    public void setClefBon(long clefBon) {
        this.clefBon = clefBon;
    }

    public long getClefBenneChantiers() {
        return clefBenneChantiers;
    }

    public void setClefBenneChantiers(long clefBenneChantiers) {
        this.clefBenneChantiers = clefBenneChantiers;
    }

    public Double getVitesse() {
        return vitesse;
    }

    public void setVitesse(Double vitesse) {
        this.vitesse = vitesse;
    }

    public Double getPrecision() {
        return precision;
    }

    public void setPrecision(Double precision) {
        this.precision = precision;
    }

    public String getTypeUser() {
        return typeUser;
    }

    public void setTypeUser(String typeUser) {
        this.typeUser = typeUser;
    }

    public String getDateLogString() {
        return this.dateLogString;
    }

    public void setDateLogString(String dateLogString) {
        this.dateLogString = dateLogString;
    }

    public String getDeviceID() {
        return this.deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public Integer getClefChauffeur() {
        return clefChauffeur;
    }

    public void setClefChauffeur(Integer clefChauffeur) {
        this.clefChauffeur = clefChauffeur;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getClefTypeHorodatage() {
        return clefTypeHorodatage;
    }

    public void setClefTypeHorodatage(Integer clefTypeHorodatage) {
        this.clefTypeHorodatage = clefTypeHorodatage;
    }

    public String getVersionAndroid() {
        return versionAndroid;
    }

    public void setVersionAndroid(String versionAndroid) {
        this.versionAndroid = versionAndroid;
    }

}
