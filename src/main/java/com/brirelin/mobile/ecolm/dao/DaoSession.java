/*
 * Builds and holds one data-access object for each persisted entity type, all working over a
 * single Database and all owned by this session. The constructor takes the prototype DaoConfig for
 * each DAO class from the supplied map and clones it. It gives the clone an identity scope of the
 * requested type, builds the DAO from that clone, and registers the DAO under its entity class so
 * the generic AbstractDaoSession methods can find it. The cloned configs stay in fields so clear()
 * can empty every entity cache at once. The getters hand out the same DAO instances built in the
 * constructor for the whole life of the session.
 */
package com.brirelin.mobile.ecolm.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations, one for each entity type. Each is the object
     * the matching DAO was built from and the holder of that DAO's identity scope, so clearing a
     * scope through these fields empties the cache that DAO reads from.
     */
    private final DaoConfig chauffeursDaoConfig;
    private final DaoConfig locationMaterielDaoConfig;
    private final DaoConfig infosLocationMaterielDaoConfig;
    private final DaoConfig logEcoMobileDaoConfig;
    private final DaoConfig heuresDaoConfig;
    private final DaoConfig motifPauseDaoConfig;
    private final DaoConfig nCDaoConfig;
    private final DaoConfig paramEcolmDaoConfig;
    private final DaoConfig logHeuresDaoConfig;
    private final DaoConfig ficheArticleDaoConfig;
    private final DaoConfig ficheArticleDetailDaoConfig;
    private final DaoConfig listFicheArticleDaoConfig;
    private final DaoConfig bonFicheArticleDaoConfig;
    private final DaoConfig assoArticleLocMatDaoConfig;
    private final DaoConfig assoMaterielLocMatDaoConfig;
    private final DaoConfig clientDaoConfig;
    private final DaoConfig articleDaoConfig;
    private final DaoConfig chantierDaoConfig;
    private final DaoConfig logMajClientArticleChantierDaoConfig;
    private final DaoConfig logRecupLocationMaterielDaoConfig;
    private final DaoConfig logPrestationDaoConfig;
    private final DaoConfig exutoireDaoConfig;
    private final DaoConfig villeDaoConfig;
    private final DaoConfig infoSuppDaoConfig;
    private final DaoConfig consommationCarburantDaoConfig;
    private final DaoConfig typeHorodatageDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig dateMessageDaoConfig;
    private final DaoConfig serviceDemandeDaoConfig;
    private final DaoConfig typeDemandeDaoConfig;
    private final DaoConfig demandeDaoConfig;
    private final DaoConfig etatTrackDechetDaoConfig;
    private final DaoConfig champsTourVehiculeDaoConfig;
    private final DaoConfig tourVehiculeDaoConfig;
    private final DaoConfig questionTourVehiculeDaoConfig;

    /**
     * One DAO per entity type, final and created once in the constructor. Repeated getter calls
     * return the same instance, which shares its config's identity scope with every other caller
     * of this session.
     */
    private final ChauffeursDao chauffeursDao;
    private final LocationMaterielDao locationMaterielDao;
    private final InfosLocationMaterielDao infosLocationMaterielDao;
    private final LogEcoMobileDao logEcoMobileDao;
    private final HeuresDao heuresDao;
    private final MotifPauseDao motifPauseDao;
    private final NCDao nCDao;
    private final ParamEcolmDao paramEcolmDao;
    private final LogHeuresDao logHeuresDao;
    private final FicheArticleDao ficheArticleDao;
    private final FicheArticleDetailDao ficheArticleDetailDao;
    private final ListFicheArticleDao listFicheArticleDao;
    private final BonFicheArticleDao bonFicheArticleDao;
    private final AssoArticleLocMatDao assoArticleLocMatDao;
    private final AssoMaterielLocMatDao assoMaterielLocMatDao;
    private final ClientDao clientDao;
    private final ArticleDao articleDao;
    private final ChantierDao chantierDao;
    private final LogMajClientArticleChantierDao logMajClientArticleChantierDao;
    private final LogRecupLocationMaterielDao logRecupLocationMaterielDao;
    private final LogPrestationDao logPrestationDao;
    private final ExutoireDao exutoireDao;
    private final VilleDao villeDao;
    private final InfoSuppDao infoSuppDao;
    private final ConsommationCarburantDao consommationCarburantDao;
    private final TypeHorodatageDao typeHorodatageDao;
    private final MessageDao messageDao;
    private final DateMessageDao dateMessageDao;
    private final ServiceDemandeDao serviceDemandeDao;
    private final TypeDemandeDao typeDemandeDao;
    private final DemandeDao demandeDao;
    private final EtatTrackDechetDao etatTrackDechetDao;
    private final ChampsTourVehiculeDao champsTourVehiculeDao;
    private final TourVehiculeDao tourVehiculeDao;
    private final QuestionTourVehiculeDao questionTourVehiculeDao;

    /**
     * Requires daoConfigMap to hold an entry for each of the 35 DAO classes used below. A missing
     * entry makes get return null, and the clone call that follows throws NullPointerException, so
     * no session is built. The type argument is applied identically to every config, so all entity
     * caches in one session follow the same identity scope policy. Because each session clones its
     * own configs, several sessions built from one map keep separate caches.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for session-wide operations.
        // Java requires this call first, and it also has to come before any registerDao call
        // below.
        super(db);

        // Cloning leaves the map's prototype config untouched, so other sessions built from the
        // same map do not share cached entities with this one. initIdentityScope then creates the
        // cache for this copy, or no cache when type is IdentityScopeType.None.
        chauffeursDaoConfig = daoConfigMap.get(ChauffeursDao.class).clone();
        chauffeursDaoConfig.initIdentityScope(type);

        locationMaterielDaoConfig = daoConfigMap.get(LocationMaterielDao.class).clone();
        locationMaterielDaoConfig.initIdentityScope(type);

        infosLocationMaterielDaoConfig = daoConfigMap.get(InfosLocationMaterielDao.class).clone();
        infosLocationMaterielDaoConfig.initIdentityScope(type);

        logEcoMobileDaoConfig = daoConfigMap.get(LogEcoMobileDao.class).clone();
        logEcoMobileDaoConfig.initIdentityScope(type);

        heuresDaoConfig = daoConfigMap.get(HeuresDao.class).clone();
        heuresDaoConfig.initIdentityScope(type);

        motifPauseDaoConfig = daoConfigMap.get(MotifPauseDao.class).clone();
        motifPauseDaoConfig.initIdentityScope(type);

        nCDaoConfig = daoConfigMap.get(NCDao.class).clone();
        nCDaoConfig.initIdentityScope(type);

        paramEcolmDaoConfig = daoConfigMap.get(ParamEcolmDao.class).clone();
        paramEcolmDaoConfig.initIdentityScope(type);

        logHeuresDaoConfig = daoConfigMap.get(LogHeuresDao.class).clone();
        logHeuresDaoConfig.initIdentityScope(type);

        ficheArticleDaoConfig = daoConfigMap.get(FicheArticleDao.class).clone();
        ficheArticleDaoConfig.initIdentityScope(type);

        ficheArticleDetailDaoConfig = daoConfigMap.get(FicheArticleDetailDao.class).clone();
        ficheArticleDetailDaoConfig.initIdentityScope(type);

        listFicheArticleDaoConfig = daoConfigMap.get(ListFicheArticleDao.class).clone();
        listFicheArticleDaoConfig.initIdentityScope(type);

        bonFicheArticleDaoConfig = daoConfigMap.get(BonFicheArticleDao.class).clone();
        bonFicheArticleDaoConfig.initIdentityScope(type);

        assoArticleLocMatDaoConfig = daoConfigMap.get(AssoArticleLocMatDao.class).clone();
        assoArticleLocMatDaoConfig.initIdentityScope(type);

        assoMaterielLocMatDaoConfig = daoConfigMap.get(AssoMaterielLocMatDao.class).clone();
        assoMaterielLocMatDaoConfig.initIdentityScope(type);

        clientDaoConfig = daoConfigMap.get(ClientDao.class).clone();
        clientDaoConfig.initIdentityScope(type);

        articleDaoConfig = daoConfigMap.get(ArticleDao.class).clone();
        articleDaoConfig.initIdentityScope(type);

        chantierDaoConfig = daoConfigMap.get(ChantierDao.class).clone();
        chantierDaoConfig.initIdentityScope(type);

        logMajClientArticleChantierDaoConfig = daoConfigMap.get(LogMajClientArticleChantierDao.class).clone();
        logMajClientArticleChantierDaoConfig.initIdentityScope(type);

        logRecupLocationMaterielDaoConfig = daoConfigMap.get(LogRecupLocationMaterielDao.class).clone();
        logRecupLocationMaterielDaoConfig.initIdentityScope(type);

        logPrestationDaoConfig = daoConfigMap.get(LogPrestationDao.class).clone();
        logPrestationDaoConfig.initIdentityScope(type);

        exutoireDaoConfig = daoConfigMap.get(ExutoireDao.class).clone();
        exutoireDaoConfig.initIdentityScope(type);

        villeDaoConfig = daoConfigMap.get(VilleDao.class).clone();
        villeDaoConfig.initIdentityScope(type);

        infoSuppDaoConfig = daoConfigMap.get(InfoSuppDao.class).clone();
        infoSuppDaoConfig.initIdentityScope(type);

        consommationCarburantDaoConfig = daoConfigMap.get(ConsommationCarburantDao.class).clone();
        consommationCarburantDaoConfig.initIdentityScope(type);

        typeHorodatageDaoConfig = daoConfigMap.get(TypeHorodatageDao.class).clone();
        typeHorodatageDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        dateMessageDaoConfig = daoConfigMap.get(DateMessageDao.class).clone();
        dateMessageDaoConfig.initIdentityScope(type);

        serviceDemandeDaoConfig = daoConfigMap.get(ServiceDemandeDao.class).clone();
        serviceDemandeDaoConfig.initIdentityScope(type);

        typeDemandeDaoConfig = daoConfigMap.get(TypeDemandeDao.class).clone();
        typeDemandeDaoConfig.initIdentityScope(type);

        demandeDaoConfig = daoConfigMap.get(DemandeDao.class).clone();
        demandeDaoConfig.initIdentityScope(type);

        etatTrackDechetDaoConfig = daoConfigMap.get(EtatTrackDechetDao.class).clone();
        etatTrackDechetDaoConfig.initIdentityScope(type);

        champsTourVehiculeDaoConfig = daoConfigMap.get(ChampsTourVehiculeDao.class).clone();
        champsTourVehiculeDaoConfig.initIdentityScope(type);

        tourVehiculeDaoConfig = daoConfigMap.get(TourVehiculeDao.class).clone();
        tourVehiculeDaoConfig.initIdentityScope(type);

        // As with each pair above, this clone is initialised before any DAO exists, so no DAO can
        // observe a config without the scope chosen for the session.
        questionTourVehiculeDaoConfig = daoConfigMap.get(QuestionTourVehiculeDao.class).clone();
        questionTourVehiculeDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because a greenDAO DAO
        // takes the scope from its config when it is constructed; reordering these blocks would
        // leave DAOs without the intended cache. Passing this gives each DAO a reference to the
        // session that owns it.
        chauffeursDao = new ChauffeursDao(chauffeursDaoConfig, this);
        locationMaterielDao = new LocationMaterielDao(locationMaterielDaoConfig, this);
        infosLocationMaterielDao = new InfosLocationMaterielDao(infosLocationMaterielDaoConfig, this);
        logEcoMobileDao = new LogEcoMobileDao(logEcoMobileDaoConfig, this);
        heuresDao = new HeuresDao(heuresDaoConfig, this);
        motifPauseDao = new MotifPauseDao(motifPauseDaoConfig, this);
        nCDao = new NCDao(nCDaoConfig, this);
        paramEcolmDao = new ParamEcolmDao(paramEcolmDaoConfig, this);
        logHeuresDao = new LogHeuresDao(logHeuresDaoConfig, this);
        ficheArticleDao = new FicheArticleDao(ficheArticleDaoConfig, this);
        ficheArticleDetailDao = new FicheArticleDetailDao(ficheArticleDetailDaoConfig, this);
        listFicheArticleDao = new ListFicheArticleDao(listFicheArticleDaoConfig, this);
        bonFicheArticleDao = new BonFicheArticleDao(bonFicheArticleDaoConfig, this);
        assoArticleLocMatDao = new AssoArticleLocMatDao(assoArticleLocMatDaoConfig, this);
        assoMaterielLocMatDao = new AssoMaterielLocMatDao(assoMaterielLocMatDaoConfig, this);
        clientDao = new ClientDao(clientDaoConfig, this);
        articleDao = new ArticleDao(articleDaoConfig, this);
        chantierDao = new ChantierDao(chantierDaoConfig, this);
        logMajClientArticleChantierDao = new LogMajClientArticleChantierDao(logMajClientArticleChantierDaoConfig, this);
        logRecupLocationMaterielDao = new LogRecupLocationMaterielDao(logRecupLocationMaterielDaoConfig, this);
        logPrestationDao = new LogPrestationDao(logPrestationDaoConfig, this);
        exutoireDao = new ExutoireDao(exutoireDaoConfig, this);
        villeDao = new VilleDao(villeDaoConfig, this);
        infoSuppDao = new InfoSuppDao(infoSuppDaoConfig, this);
        consommationCarburantDao = new ConsommationCarburantDao(consommationCarburantDaoConfig, this);
        typeHorodatageDao = new TypeHorodatageDao(typeHorodatageDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        dateMessageDao = new DateMessageDao(dateMessageDaoConfig, this);
        serviceDemandeDao = new ServiceDemandeDao(serviceDemandeDaoConfig, this);
        typeDemandeDao = new TypeDemandeDao(typeDemandeDaoConfig, this);
        demandeDao = new DemandeDao(demandeDaoConfig, this);
        etatTrackDechetDao = new EtatTrackDechetDao(etatTrackDechetDaoConfig, this);
        champsTourVehiculeDao = new ChampsTourVehiculeDao(champsTourVehiculeDaoConfig, this);
        tourVehiculeDao = new TourVehiculeDao(tourVehiculeDaoConfig, this);
        questionTourVehiculeDao = new QuestionTourVehiculeDao(questionTourVehiculeDaoConfig, this);

        // Registration maps each entity class to its DAO inside AbstractDaoSession. This is how
        // the generic insert, update, delete, load and query methods that take an entity or a
        // class find the right DAO. An entity class left out here would not be found by those
        // generic calls, even though its getter would still work.
        registerDao(Chauffeurs.class, chauffeursDao);
        registerDao(LocationMateriel.class, locationMaterielDao);
        registerDao(InfosLocationMateriel.class, infosLocationMaterielDao);
        registerDao(LogEcoMobile.class, logEcoMobileDao);
        registerDao(Heures.class, heuresDao);
        registerDao(MotifPause.class, motifPauseDao);
        registerDao(NC.class, nCDao);
        registerDao(ParamEcolm.class, paramEcolmDao);
        registerDao(LogHeures.class, logHeuresDao);
        registerDao(FicheArticle.class, ficheArticleDao);
        registerDao(FicheArticleDetail.class, ficheArticleDetailDao);
        registerDao(ListFicheArticle.class, listFicheArticleDao);
        registerDao(BonFicheArticle.class, bonFicheArticleDao);
        registerDao(AssoArticleLocMat.class, assoArticleLocMatDao);
        registerDao(AssoMaterielLocMat.class, assoMaterielLocMatDao);
        registerDao(Client.class, clientDao);
        registerDao(Article.class, articleDao);
        registerDao(Chantier.class, chantierDao);
        registerDao(LogMajClientArticleChantier.class, logMajClientArticleChantierDao);
        registerDao(LogRecupLocationMateriel.class, logRecupLocationMaterielDao);
        registerDao(LogPrestation.class, logPrestationDao);
        registerDao(Exutoire.class, exutoireDao);
        registerDao(Ville.class, villeDao);
        registerDao(InfoSupp.class, infoSuppDao);
        registerDao(ConsommationCarburant.class, consommationCarburantDao);
        registerDao(TypeHorodatage.class, typeHorodatageDao);
        registerDao(Message.class, messageDao);
        registerDao(DateMessage.class, dateMessageDao);
        registerDao(ServiceDemande.class, serviceDemandeDao);
        registerDao(TypeDemande.class, typeDemandeDao);
        registerDao(Demande.class, demandeDao);
        registerDao(EtatTrackDechet.class, etatTrackDechetDao);
        registerDao(ChampsTourVehicule.class, champsTourVehiculeDao);
        registerDao(TourVehicule.class, tourVehiculeDao);
        // The Class key must be the entity class the DAO stores; registering a DAO under another
        // class would route generic calls for that entity to the wrong table.
        registerDao(QuestionTourVehicule.class, questionTourVehiculeDao);
    }
    
    /**
     * Empties the entity cache held by each config, so later loads build objects from database
     * rows instead of returning previously cached instances. The database itself is not touched.
     * Objects already handed out stay valid but are no longer the instances the DAOs return for
     * their keys. Configs created with IdentityScopeType.None have no scope, and
     * clearIdentityScope simply does nothing for them.
     */
    public void clear() {
        chauffeursDaoConfig.clearIdentityScope();
        locationMaterielDaoConfig.clearIdentityScope();
        infosLocationMaterielDaoConfig.clearIdentityScope();
        logEcoMobileDaoConfig.clearIdentityScope();
        heuresDaoConfig.clearIdentityScope();
        motifPauseDaoConfig.clearIdentityScope();
        nCDaoConfig.clearIdentityScope();
        paramEcolmDaoConfig.clearIdentityScope();
        logHeuresDaoConfig.clearIdentityScope();
        ficheArticleDaoConfig.clearIdentityScope();
        ficheArticleDetailDaoConfig.clearIdentityScope();
        listFicheArticleDaoConfig.clearIdentityScope();
        bonFicheArticleDaoConfig.clearIdentityScope();
        assoArticleLocMatDaoConfig.clearIdentityScope();
        assoMaterielLocMatDaoConfig.clearIdentityScope();
        clientDaoConfig.clearIdentityScope();
        articleDaoConfig.clearIdentityScope();
        chantierDaoConfig.clearIdentityScope();
        logMajClientArticleChantierDaoConfig.clearIdentityScope();
        logRecupLocationMaterielDaoConfig.clearIdentityScope();
        logPrestationDaoConfig.clearIdentityScope();
        exutoireDaoConfig.clearIdentityScope();
        villeDaoConfig.clearIdentityScope();
        infoSuppDaoConfig.clearIdentityScope();
        consommationCarburantDaoConfig.clearIdentityScope();
        typeHorodatageDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        dateMessageDaoConfig.clearIdentityScope();
        serviceDemandeDaoConfig.clearIdentityScope();
        typeDemandeDaoConfig.clearIdentityScope();
        demandeDaoConfig.clearIdentityScope();
        etatTrackDechetDaoConfig.clearIdentityScope();
        champsTourVehiculeDaoConfig.clearIdentityScope();
        tourVehiculeDaoConfig.clearIdentityScope();
        // This list must name the same configs as the constructor. A config left out here would
        // keep its cached objects after clear() while all the others were emptied.
        questionTourVehiculeDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor; no getter creates a DAO, so every caller of
     * this session shares the same DAO and its cache.
     */
    public ChauffeursDao getChauffeursDao() {
        return chauffeursDao;
    }

    public LocationMaterielDao getLocationMaterielDao() {
        return locationMaterielDao;
    }

    public InfosLocationMaterielDao getInfosLocationMaterielDao() {
        return infosLocationMaterielDao;
    }

    public LogEcoMobileDao getLogEcoMobileDao() {
        return logEcoMobileDao;
    }

    public HeuresDao getHeuresDao() {
        return heuresDao;
    }

    public MotifPauseDao getMotifPauseDao() {
        return motifPauseDao;
    }

    public NCDao getNCDao() {
        return nCDao;
    }

    public ParamEcolmDao getParamEcolmDao() {
        return paramEcolmDao;
    }

    public LogHeuresDao getLogHeuresDao() {
        return logHeuresDao;
    }

    public FicheArticleDao getFicheArticleDao() {
        return ficheArticleDao;
    }

    public FicheArticleDetailDao getFicheArticleDetailDao() {
        return ficheArticleDetailDao;
    }

    public ListFicheArticleDao getListFicheArticleDao() {
        return listFicheArticleDao;
    }

    public BonFicheArticleDao getBonFicheArticleDao() {
        return bonFicheArticleDao;
    }

    public AssoArticleLocMatDao getAssoArticleLocMatDao() {
        return assoArticleLocMatDao;
    }

    public AssoMaterielLocMatDao getAssoMaterielLocMatDao() {
        return assoMaterielLocMatDao;
    }

    public ClientDao getClientDao() {
        return clientDao;
    }

    public ArticleDao getArticleDao() {
        return articleDao;
    }

    /**
     * Like every getter here, it reads a final field assigned in the constructor, so the value
     * never changes and is never null once construction succeeds.
     */
    public ChantierDao getChantierDao() {
        return chantierDao;
    }

    public LogMajClientArticleChantierDao getLogMajClientArticleChantierDao() {
        return logMajClientArticleChantierDao;
    }

    public LogRecupLocationMaterielDao getLogRecupLocationMaterielDao() {
        return logRecupLocationMaterielDao;
    }

    public LogPrestationDao getLogPrestationDao() {
        return logPrestationDao;
    }

    public ExutoireDao getExutoireDao() {
        return exutoireDao;
    }

    public VilleDao getVilleDao() {
        return villeDao;
    }

    public InfoSuppDao getInfoSuppDao() {
        return infoSuppDao;
    }

    public ConsommationCarburantDao getConsommationCarburantDao() {
        return consommationCarburantDao;
    }

    public TypeHorodatageDao getTypeHorodatageDao() {
        return typeHorodatageDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public DateMessageDao getDateMessageDao() {
        return dateMessageDao;
    }

    public ServiceDemandeDao getServiceDemandeDao() {
        return serviceDemandeDao;
    }

    public TypeDemandeDao getTypeDemandeDao() {
        return typeDemandeDao;
    }

    public DemandeDao getDemandeDao() {
        return demandeDao;
    }

    public EtatTrackDechetDao getEtatTrackDechetDao() {
        return etatTrackDechetDao;
    }

    public ChampsTourVehiculeDao getChampsTourVehiculeDao() {
        return champsTourVehiculeDao;
    }

    public TourVehiculeDao getTourVehiculeDao() {
        return tourVehiculeDao;
    }

    /**
     * Last getter. A DAO added to this session needs a config field, a clone and initIdentityScope
     * pair, construction, registration, a clearIdentityScope call and a getter like this one, each
     * placed in the same order as the others.
     */
    public QuestionTourVehiculeDao getQuestionTourVehiculeDao() {
        return questionTourVehiculeDao;
    }

}
