/*
 * Holds one prestation log record in memory: when it was taken, its GPS position, operation and
 * bon keys, and device, user and app details. It has a getter and setter per field and no logic of
 * its own. LogPrestationDao reads it from the ECOLM_LOG_PRESTATIION table through the full
 * constructor, and sets id after an insert. Primitive fields map to NOT NULL columns, while the
 * boxed fields may be null and are then stored as NULL.
 */
package com.brirelin.mobile.ecolm.dao;

/** Un log d'une prestation. */
public class LogPrestation{

    /** Identifiant unique. */
    private Long id;

    /** Date en String. */
    private String dateLogString;

    /** Heure du log. */
    private String heureLog;

    /** Latitude GPS. */
    private double coordGPSLat;

    /** Longitude GPS. */
    private double coordGPSLong;

    /** Clé du type d'opération. */
    private int clefTypeOperation;

    /** Clé du bon. */
    private long clefBon;

    /** Vitesse. */
    private Double vitesse;

    /** Précision du GPS. */
    private Double precision;

    /** Identifiant de l'appareil. */
    private String deviceID;

    /** Type d'utilisateur. */
    private String typeUser;

    /** Clef du chauffeur. */
    private Integer clefChauffeur;

    /** Version de l'application. */
    private String version;

    /** Clef du type d'horodatage. */
    private Integer clefTypeHorodatage;

    /** Version d'Android. */
    private String versionAndroid;


    //Constructeurs

    public LogPrestation(){}

    /**
     * Sets only the key. Every other field keeps its default: 0 for the primitive coordinates and
     * keys, null for the rest.
     */
    public LogPrestation(Long id){this.id = id;}

    /**
     * The parameters follow the table's column order, which LogPrestationDao.readEntity relies on
     * when it passes cursor values by position. Reordering them would silently swap same-typed
     * values such as the two coordinates.
     */
    public LogPrestation(Long id, String dateLogString, String heureLog, double coordGPSLat, double coordGPSLong,
                         int clefTypeOperation, long clefBon, Double vitesse, Double precision, String deviceID,
                         String typeUser, Integer clefChauffeur, String version, Integer clefTypeHorodatage, String versionAndroid) {
        this.id = id;
        this.dateLogString = dateLogString;
        this.heureLog = heureLog;
        this.coordGPSLat = coordGPSLat;
        this.coordGPSLong = coordGPSLong;
        this.clefTypeOperation = clefTypeOperation;
        this.clefBon = clefBon;
        this.vitesse = vitesse;
        this.precision = precision;
        this.deviceID = deviceID;
        this.typeUser = typeUser;
        this.clefChauffeur = clefChauffeur;
        this.version = version;
        this.clefTypeHorodatage = clefTypeHorodatage;
        this.versionAndroid = versionAndroid;
    }



    //Getters and Setters

    public Long getId() {
        // Stays null until a row id is assigned; LogPrestationDao.updateKeyAfterInsert sets it
        // after an insert.
        return id;
    }

    public void setId(Long id) { this.id = id; }

    public String getDateLogString() {
        return dateLogString;
    }

    /**
     * The DAO binds this only when it is non-null, so DATE_LOG_STRING may be NULL, unlike the hour
     * column.
     */
    public void setDateLogString(String dateLogString) {
        this.dateLogString = dateLogString;
    }

    public String getHeureLog() {
        return heureLog;
    }

    /**
     * heureLog maps to a NOT NULL column and the DAO binds it without a check, so it must be
     * non-null when inserted.
     */
    public void setHeureLog(String heureLog) {
        this.heureLog = heureLog;
    }

    /**
     * Primitive, so an unset latitude reads as 0.0 rather than null.
     */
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

    public long getClefBon() {
        return clefBon;
    }

    public void setClefBon(long clefBon) {
        this.clefBon = clefBon;
    }

    /**
     * Null means no speed was recorded, and the DAO then leaves the VITESSE column NULL.
     */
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

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getTypeUser() {
        return typeUser;
    }

    public void setTypeUser(String typeUser) {
        this.typeUser = typeUser;
    }

    /**
     * May be null; when present, LogPrestationDao binds it widened to a long.
     */
    public Integer getClefChauffeur() {
        return clefChauffeur;
    }

    public void setClefChauffeur(Integer clefChauffeur) {
        this.clefChauffeur = clefChauffeur;
    }

    public String getVersion() {
        return version;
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
