/*
 * Holds one record as a mutable bean of fifty-nine fields: numeric keys to related entities, names
 * and address lines of a chantier and an exutoire copied as text, dates and hours as raw strings,
 * and several status and transfer flags. Callers create it empty, with only an id, or through one
 * positional constructor that takes every field, then read and change it through paired get and
 * set methods. No method checks, converts or links one field to another, so any rule between
 * fields lies with the calling code. No equals or hashCode is defined, so two instances holding
 * the same values still compare by identity.
 */
package com.brirelin.mobile.ecolm.dao;

/**
 * Primitive fields start at 0 or false and boxed ones (Long, Boolean) start at null, so for
 * primitives an unset value cannot be told apart from a real 0 or false, while boxed fields keep a
 * distinct unset state.
 */
public class LocationMateriel {
    /**
     * Long rather than long, so an instance from the no-argument constructor has a null id until
     * setId or the id constructor supplies one.
     */
    private Long id;
    private int clefLocMateriel;
    private int clefChauffeur;
    /**
     * dateDebut, dateFin, heureDebut and heureFin are plain strings that nothing here parses, so
     * their format, and whether the end comes after the start, depend entirely on whoever sets
     * them.
     */
    private String dateDebut;
    private String dateFin;
    private int clefClient;
    private String nomClient;
    private String heureDebut;
    /**
     * isRealise and isEncours are independent primitives; no code here stops both from being true,
     * or both false, at the same time.
     */
    private boolean isRealise;
    private boolean isEncours;
    private String heureFin;
    /**
     * The bon is held twice, as text in numBon and as a number in clefBon, and nothing here keeps
     * the two consistent when one of them changes.
     */
    private String numBon;
    private int clefBon;
    private int clefExutoire;
    /**
     * Exutoire and chantier addresses are stored as separate lines of text, not as one object, so
     * an update that changes an address must set each line, code postal and ville itself.
     */
    private String nomExutoire;
    private String adresse1Exutoire;
    private String adresse2Exutoire;
    private String adresse3Exutoire;
    private String cpExutoire;
    private String villeExutoire;
    private String infoChantiers;
    private int clefChantier;
    private String nomChantier;
    private String chantiersAdresse1;
    private String chantiersAdresse2;
    private String chantiersAdresse3;
    private String chantiersCP;
    private String chantiersVille;
    private String chantiersTel;
    private String responsableChantier;
    private String numChantier;
    private String numChantier2;
    private boolean isMorePrestation;
    private boolean isMoreMateriel;
    private int couleur;
    /**
     * listIdArticle and listIdMateriel are single strings, not collections; any splitting into
     * separate ids happens outside this class.
     */
    private String listIdArticle;
    private String listIdMateriel;
    private String signePar;
    private int clefUser;
    private int clefTypeOperation;
    /**
     * From here on several flags are boxed Boolean and two keys are Long, unlike the int keys and
     * boolean flags above, so they may be null; unboxing one that was never set, for example in an
     * if test, throws NullPointerException.
     */
    private Boolean isTransfertServeur;
    private Long clefMotifPause;
    private Long clefNCListe;
    private Boolean isTransfertNewUpdateServeur;

    private Boolean isNewOrUpdate;
    private String infoSup;
    private String infoFact;

    private int clefSite;
    /**
     * libelleNC text and the clefNCListe key are separate fields, and nothing here keeps the label
     * in step with the key.
     */
    private String libelleNC;
    private String chantiersComplementAdresse1;
    private String chantiersComplementAdresse2;
    private Boolean isPrestation;
    private Boolean isPrestationTransfertServer;
    private Boolean isNonConfSaisie;
    private String rapportVisite;
    private String dateRapportVisite;
    /**
     * The last three fields return to primitive boolean for the two flags, so they read false
     * rather than null until set.
     */
    private boolean isClientTrackDechet;
    private String codeTrackDechet;
    private boolean isCodeTrackDechetSend;

    /**
     * Leaves every field at its default: null for the id, strings, Long keys and Boolean flags, 0
     * for int keys and false for boolean flags.
     */
    public LocationMateriel() {
    }

    /**
     * Sets only the id; every other field keeps the defaults described for the empty constructor.
     */
    public LocationMateriel(Long id) {
        this.id = id;
    }

    /**
     * Takes all fifty-nine fields in the same order they are declared. Many neighbouring
     * parameters share a type, such as the runs of String address lines or the int keys, so
     * swapping two arguments compiles and silently stores values in the wrong fields; check a call
     * against the field order above. Boxed parameters accept null and store it as is.
     */
    public LocationMateriel(Long id, int clefLocMateriel, int clefChauffeur,
            String dateDebut, String dateFin, int clefClient, String nomClient,
            String heureDebut, boolean isRealise, boolean isEncours,
            String heureFin, String numBon, int clefBon, int clefExutoire,
            String nomExutoire, String adresse1Exutoire, String adresse2Exutoire,
            String adresse3Exutoire, String cpExutoire, String villeExutoire,
            String infoChantiers, int clefChantier, String nomChantier,
            String chantiersAdresse1, String chantiersAdresse2,
            String chantiersAdresse3, String chantiersCP, String chantiersVille,
            String chantiersTel, String responsableChantier, String numChantier,
            String numChantier2, boolean isMorePrestation, boolean isMoreMateriel,
            int couleur, String listIdArticle, String listIdMateriel,
            String signePar, int clefUser, int clefTypeOperation,
            Boolean isTransfertServeur, Long clefMotifPause, Long clefNCListe,
            Boolean isTransfertNewUpdateServeur, Boolean isNewOrUpdate,
            String infoSup, String infoFact, int clefSite, String libelleNC,
            String chantiersComplementAdresse1,
            String chantiersComplementAdresse2, Boolean isPrestation,
            Boolean isPrestationTransfertServer, Boolean isNonConfSaisie,
            String rapportVisite, String dateRapportVisite,
            boolean isClientTrackDechet, String codeTrackDechet,
            boolean isCodeTrackDechetSend) {
        this.id = id;
        this.clefLocMateriel = clefLocMateriel;
        this.clefChauffeur = clefChauffeur;
        this.dateDebut = dateDebut;
        this.dateFin = dateFin;
        this.clefClient = clefClient;
        this.nomClient = nomClient;
        this.heureDebut = heureDebut;
        this.isRealise = isRealise;
        this.isEncours = isEncours;
        this.heureFin = heureFin;
        this.numBon = numBon;
        this.clefBon = clefBon;
        this.clefExutoire = clefExutoire;
        this.nomExutoire = nomExutoire;
        this.adresse1Exutoire = adresse1Exutoire;
        this.adresse2Exutoire = adresse2Exutoire;
        this.adresse3Exutoire = adresse3Exutoire;
        this.cpExutoire = cpExutoire;
        this.villeExutoire = villeExutoire;
        this.infoChantiers = infoChantiers;
        this.clefChantier = clefChantier;
        this.nomChantier = nomChantier;
        this.chantiersAdresse1 = chantiersAdresse1;
        this.chantiersAdresse2 = chantiersAdresse2;
        this.chantiersAdresse3 = chantiersAdresse3;
        this.chantiersCP = chantiersCP;
        this.chantiersVille = chantiersVille;
        this.chantiersTel = chantiersTel;
        this.responsableChantier = responsableChantier;
        this.numChantier = numChantier;
        this.numChantier2 = numChantier2;
        this.isMorePrestation = isMorePrestation;
        this.isMoreMateriel = isMoreMateriel;
        this.couleur = couleur;
        this.listIdArticle = listIdArticle;
        this.listIdMateriel = listIdMateriel;
        this.signePar = signePar;
        this.clefUser = clefUser;
        this.clefTypeOperation = clefTypeOperation;
        this.isTransfertServeur = isTransfertServeur;
        this.clefMotifPause = clefMotifPause;
        this.clefNCListe = clefNCListe;
        this.isTransfertNewUpdateServeur = isTransfertNewUpdateServeur;
        this.isNewOrUpdate = isNewOrUpdate;
        this.infoSup = infoSup;
        this.infoFact = infoFact;
        this.clefSite = clefSite;
        this.libelleNC = libelleNC;
        this.chantiersComplementAdresse1 = chantiersComplementAdresse1;
        this.chantiersComplementAdresse2 = chantiersComplementAdresse2;
        this.isPrestation = isPrestation;
        this.isPrestationTransfertServer = isPrestationTransfertServer;
        this.isNonConfSaisie = isNonConfSaisie;
        this.rapportVisite = rapportVisite;
        this.dateRapportVisite = dateRapportVisite;
        this.isClientTrackDechet = isClientTrackDechet;
        this.codeTrackDechet = codeTrackDechet;
        this.isCodeTrackDechetSend = isCodeTrackDechetSend;
    }

    /**
     * Returns null for an instance built by the no-argument constructor until an id is set.
     */
    public Long getId() {
        return id;
    }

    /**
     * Replaces the id with no check, so null, or an id already carried by another instance, is
     * accepted.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getClefLocMateriel() {
        return clefLocMateriel;
    }

    public void setClefLocMateriel(int clefLocMateriel) {
        this.clefLocMateriel = clefLocMateriel;
    }

    public int getClefChauffeur() {
        return clefChauffeur;
    }

    public void setClefChauffeur(int clefChauffeur) {
        this.clefChauffeur = clefChauffeur;
    }

    public String getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(String dateDebut) {
        this.dateDebut = dateDebut;
    }

    public String getDateFin() {
        return dateFin;
    }

    public void setDateFin(String dateFin) {
        this.dateFin = dateFin;
    }

    public int getClefClient() {
        return clefClient;
    }

    public void setClefClient(int clefClient) {
        this.clefClient = clefClient;
    }

    public String getNomClient() {
        return nomClient;
    }

    public void setNomClient(String nomClient) {
        this.nomClient = nomClient;
    }

    public String getHeureDebut() {
        return heureDebut;
    }

    public void setHeureDebut(String heureDebut) {
        this.heureDebut = heureDebut;
    }

    /**
     * Boolean accessors in this class use the getIs and setIs prefix instead of the usual isX
     * form, so any code that locates properties by method name must use these exact names.
     */
    public boolean getIsRealise() {
        return isRealise;
    }

    public void setIsRealise(boolean isRealise) {
        this.isRealise = isRealise;
    }

    public boolean getIsEncours() {
        return isEncours;
    }

    public void setIsEncours(boolean isEncours) {
        this.isEncours = isEncours;
    }

    public String getHeureFin() {
        return heureFin;
    }

    public void setHeureFin(String heureFin) {
        this.heureFin = heureFin;
    }

    public String getNumBon() {
        return numBon;
    }

    public void setNumBon(String numBon) {
        this.numBon = numBon;
    }

    /**
     * Stored as int, while LogEcoMobile keeps its clefBon as long; copying from there needs a
     * narrowing cast, which turns 2147483648 into -2147483648.
     */
    public int getClefBon() {
        return clefBon;
    }

    public void setClefBon(int clefBon) {
        this.clefBon = clefBon;
    }

    public int getClefExutoire() {
        return clefExutoire;
    }

    public void setClefExutoire(int clefExutoire) {
        this.clefExutoire = clefExutoire;
    }

    public String getNomExutoire() {
        return nomExutoire;
    }

    public void setNomExutoire(String nomExutoire) {
        this.nomExutoire = nomExutoire;
    }

    public String getAdresse1Exutoire() {
        return adresse1Exutoire;
    }

    public void setAdresse1Exutoire(String adresse1Exutoire) {
        this.adresse1Exutoire = adresse1Exutoire;
    }

    public String getAdresse2Exutoire() {
        return adresse2Exutoire;
    }

    public void setAdresse2Exutoire(String adresse2Exutoire) {
        this.adresse2Exutoire = adresse2Exutoire;
    }

    public String getAdresse3Exutoire() {
        return adresse3Exutoire;
    }

    public void setAdresse3Exutoire(String adresse3Exutoire) {
        this.adresse3Exutoire = adresse3Exutoire;
    }

    public String getCpExutoire() {
        return cpExutoire;
    }

    public void setCpExutoire(String cpExutoire) {
        this.cpExutoire = cpExutoire;
    }

    public String getVilleExutoire() {
        return villeExutoire;
    }

    public void setVilleExutoire(String villeExutoire) {
        this.villeExutoire = villeExutoire;
    }

    public String getInfoChantiers() {
        return infoChantiers;
    }

    public void setInfoChantiers(String infoChantiers) {
        this.infoChantiers = infoChantiers;
    }

    /**
     * An int key reads 0 when never set, so 0 doubles as the unset value for this and the other
     * int keys.
     */
    public int getClefChantier() {
        return clefChantier;
    }

    public void setClefChantier(int clefChantier) {
        this.clefChantier = clefChantier;
    }

    public String getNomChantier() {
        return nomChantier;
    }

    public void setNomChantier(String nomChantier) {
        this.nomChantier = nomChantier;
    }

    public String getChantiersAdresse1() {
        return chantiersAdresse1;
    }

    public void setChantiersAdresse1(String chantiersAdresse1) {
        this.chantiersAdresse1 = chantiersAdresse1;
    }

    public String getChantiersAdresse2() {
        return chantiersAdresse2;
    }

    public void setChantiersAdresse2(String chantiersAdresse2) {
        this.chantiersAdresse2 = chantiersAdresse2;
    }

    public String getChantiersAdresse3() {
        return chantiersAdresse3;
    }

    public void setChantiersAdresse3(String chantiersAdresse3) {
        this.chantiersAdresse3 = chantiersAdresse3;
    }

    public String getChantiersCP() {
        return chantiersCP;
    }

    public void setChantiersCP(String chantiersCP) {
        this.chantiersCP = chantiersCP;
    }

    public String getChantiersVille() {
        return chantiersVille;
    }

    public void setChantiersVille(String chantiersVille) {
        this.chantiersVille = chantiersVille;
    }

    public String getChantiersTel() {
        return chantiersTel;
    }

    public void setChantiersTel(String chantiersTel) {
        this.chantiersTel = chantiersTel;
    }

    public String getResponsableChantier() {
        return responsableChantier;
    }

    public void setResponsableChantier(String responsableChantier) {
        this.responsableChantier = responsableChantier;
    }

    public String getNumChantier() {
        return numChantier;
    }

    public void setNumChantier(String numChantier) {
        this.numChantier = numChantier;
    }

    public String getNumChantier2() {
        return numChantier2;
    }

    public void setNumChantier2(String numChantier2) {
        this.numChantier2= numChantier2;
    }

    public boolean getIsMorePrestation() {
        return isMorePrestation;
    }

    public void setIsMorePrestation(boolean isMorePrestation) {
        this.isMorePrestation = isMorePrestation;
    }

    public boolean getIsMoreMateriel() {
        return isMoreMateriel;
    }

    public void setIsMoreMateriel(boolean isMoreMateriel) {
        this.isMoreMateriel = isMoreMateriel;
    }

    public int getCouleur() {
        return couleur;
    }

    public void setCouleur(int couleur) {
        this.couleur = couleur;
    }

    public String getListIdArticle() {
        return listIdArticle;
    }

    public void setListIdArticle(String listIdArticle) {
        this.listIdArticle = listIdArticle;
    }

    public String getListIdMateriel() {
        return listIdMateriel;
    }

    public void setListIdMateriel(String listIdMateriel) {
        this.listIdMateriel = listIdMateriel;
    }

    public String getSignePar() {
        return signePar;
    }

    public void setSignePar(String signePar) {
        this.signePar = signePar;
    }

    public int getClefUser() {
        return clefUser;
    }

    public void setClefUser(int clefUser) {
        this.clefUser = clefUser;
    }

    public int getClefTypeOperation() {
        return clefTypeOperation;
    }

    public void setClefTypeOperation(int clefTypeOperation) {
        this.clefTypeOperation = clefTypeOperation;
    }

    /**
     * Can return null, unlike the boolean getters above; testing with Boolean.TRUE.equals on the
     * result avoids the unboxing exception when the flag was never set.
     */
    public Boolean getIsTransfertServeur() {
        return isTransfertServeur;
    }

    public void setIsTransfertServeur(Boolean isTransfertServeur) {
        this.isTransfertServeur = isTransfertServeur;
    }

    /**
     * Long key that may be null, while most other keys in this class are int and read 0 when
     * unset.
     */
    public Long getClefMotifPause() {
        return clefMotifPause;
    }

    public void setClefMotifPause(Long clefMotifPause) {
        this.clefMotifPause = clefMotifPause;
    }

    public Long getClefNCListe() {
        return clefNCListe;
    }

    public void setClefNCListe(Long clefNCListe) {
        this.clefNCListe= clefNCListe;
    }

    public Boolean getIsTransfertNewUpdateServeur() {
        return isTransfertNewUpdateServeur;
    }

    public void setIsTransfertNewUpdateServeur(Boolean isTransfertNewUpdateServeur) {
        this.isTransfertNewUpdateServeur= isTransfertNewUpdateServeur;
    }

    /**
     * Boxed flag, so callers see three states: true, false, or null when never set.
     */
    public Boolean getIsNewOrUpdate() {
        return isNewOrUpdate;
    }

    public void setIsNewOrUpdate(Boolean isNewOrUpdate) {
        this.isNewOrUpdate= isNewOrUpdate;
    }

    public String getInfoSup() {
        return infoSup;
    }

    public void setInfoSup(String infoSup) {
        this.infoSup= infoSup;
    }

    public String getInfoFact() {
        return infoFact;
    }

    public void setInfoFact(String infoFact) {
        this.infoFact= infoFact;
    }

    public int getClefSite() {
        return clefSite;
    }

    public void setClefSite(int clefSite) {
        this.clefSite = clefSite;
    }

    public String getLibelleNC() {
        return libelleNC;
    }

    public void setLibelleNC(String libelleNC) {
        this.libelleNC = libelleNC;
    }

    public String getChantiersComplementAdresse1() {
        return chantiersComplementAdresse1;
    }

    public void setChantiersComplementAdresse1(String chantiersComplementAdresse1) {
        this.chantiersComplementAdresse1 = chantiersComplementAdresse1;
    }
    public String getChantiersComplementAdresse2() {
        return chantiersComplementAdresse2;
    }

    public void setChantiersComplementAdresse2(String chantiersComplementAdresse2) {
        this.chantiersComplementAdresse2 = chantiersComplementAdresse2;
    }

    /**
     * Returns the boxed field directly, so null comes back when it was never set; the two getters
     * that follow behave the same way.
     */
    public Boolean getIsPrestation() {
        return this.isPrestation;
    }

    public void setIsPrestation(Boolean isPrestation) {
        this.isPrestation = isPrestation;
    }

    public Boolean getIsPrestationTransfertServer() {
        return this.isPrestationTransfertServer;
    }

    public void setIsPrestationTransfertServer(Boolean isPrestationTransfertServer) {
        this.isPrestationTransfertServer = isPrestationTransfertServer;
    }

    public Boolean getIsNonConfSaisie() {
        return this.isNonConfSaisie;
    }

    public void setIsNonConfSaisie(Boolean isNonConfSaisie) {
        this.isNonConfSaisie= isNonConfSaisie;
    }

    public String getRapportVisite() {
        return this.rapportVisite;
    }

    public void setRapportVisite(String rapportVisite) {
        this.rapportVisite= rapportVisite;
    }

    public String getDateRapportVisite() {
        return this.dateRapportVisite;
    }

    public void setDateRapportVisite(String dateRapportVisite) {
        this.dateRapportVisite= dateRapportVisite;
    }

    /**
     * Primitive flag, so it reads false both when never set and when cleared explicitly.
     */
    public boolean getIsClientTrackDechet() {
        return this.isClientTrackDechet;
    }

    public void setIsClientTrackDechet(boolean isClientTrackDechet) {
        this.isClientTrackDechet = isClientTrackDechet;
    }

    public String getCodeTrackDechet() {
        return this.codeTrackDechet;
    }

    public void setCodeTrackDechet(String codeTrackDechet) {
        this.codeTrackDechet= codeTrackDechet;
    }

    /**
     * Reads false until setIsCodeTrackDechetSend(true) is called; nothing here ties this flag to
     * codeTrackDechet being non-null.
     */
    public boolean getIsCodeTrackDechetSend() {
        return this.isCodeTrackDechetSend;
    }

    public void setIsCodeTrackDechetSend(boolean isCodeTrackDechetSend) {
        this.isCodeTrackDechetSend = isCodeTrackDechetSend;
    }
    
}
