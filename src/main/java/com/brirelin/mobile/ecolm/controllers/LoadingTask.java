package com.brirelin.mobile.ecolm.controllers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.brirelin.mobile.ecolm.dao.Article;
import com.brirelin.mobile.ecolm.dao.ArticleDao;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMat;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.BonFicheArticle;
import com.brirelin.mobile.ecolm.dao.BonFicheArticleDao;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehicule;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.ChantierDao;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.Client;
import com.brirelin.mobile.ecolm.dao.ClientDao;
import com.brirelin.mobile.ecolm.dao.DaoMaster;
import com.brirelin.mobile.ecolm.dao.DaoSession;
import com.brirelin.mobile.ecolm.dao.DemandeDao;
import com.brirelin.mobile.ecolm.dao.Exutoire;
import com.brirelin.mobile.ecolm.dao.ExutoireDao;
import com.brirelin.mobile.ecolm.dao.FicheArticle;
import com.brirelin.mobile.ecolm.dao.FicheArticleDao;
import com.brirelin.mobile.ecolm.dao.FicheArticleDetail;
import com.brirelin.mobile.ecolm.dao.FicheArticleDetailDao;
import com.brirelin.mobile.ecolm.dao.Heures;
import com.brirelin.mobile.ecolm.dao.HeuresDao;
import com.brirelin.mobile.ecolm.dao.InfoSuppDao;
import com.brirelin.mobile.ecolm.dao.InfosLocationMateriel;
import com.brirelin.mobile.ecolm.dao.InfosLocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.ListFicheArticle;
import com.brirelin.mobile.ecolm.dao.ListFicheArticleDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobile;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.LogHeures;
import com.brirelin.mobile.ecolm.dao.LogHeuresDao;
import com.brirelin.mobile.ecolm.dao.LogMajClientArticleChantier;
import com.brirelin.mobile.ecolm.dao.LogMajClientArticleChantierDao;
import com.brirelin.mobile.ecolm.dao.LogRecupLocationMateriel;
import com.brirelin.mobile.ecolm.dao.LogRecupLocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.MotifPause;
import com.brirelin.mobile.ecolm.dao.MotifPauseDao;
import com.brirelin.mobile.ecolm.dao.NC;
import com.brirelin.mobile.ecolm.dao.NCDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.dao.ServiceDemande;
import com.brirelin.mobile.ecolm.dao.ServiceDemandeDao;
import com.brirelin.mobile.ecolm.dao.TypeDemande;
import com.brirelin.mobile.ecolm.dao.TypeDemandeDao;
import com.brirelin.mobile.ecolm.dao.TypeHorodatage;
import com.brirelin.mobile.ecolm.dao.TypeHorodatageDao;
import com.brirelin.mobile.ecolm.dao.Ville;
import com.brirelin.mobile.ecolm.dao.VilleDao;
import com.brirelin.mobile.ecolm.utils.AppStatus;
import com.brirelin.mobile.ecolm.utils.DateUtils;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.UploadUtil;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.brirelin.mobile.ecolm.vues.IdentificationQRCodeActivity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The String arguments given to execute are never read, and doInBackground always returns 1, so
 * the result carries no status. Callers learn only that the pass ended, not whether the server was
 * reachable or the data loaded.
 */
public class LoadingTask extends AsyncTask<String, Integer, Integer> implements Parameters
{
	private DaoMaster daoMaster;
	private DaoSession daoSession;
    private ChauffeursDao chauffeursDao;
    private LocationMaterielDao locationMaterielDao;
    private LogEcoMobileDao logEcoMobileDao;
    private InfosLocationMaterielDao infosLocationMaterielDao;
    private HeuresDao heuresDao;
    private FicheArticleDao ficheArticleDao;
    private FicheArticleDetailDao ficheArticleDetailDao;
    private ListFicheArticleDao listFicheArticleDao;
    private BonFicheArticleDao bonFicheDao;
	private LogHeuresDao logHeuresDao;
	private ParamEcolmDao paramEcolmDao;
	private MotifPauseDao motifPauseDao;
	private NCDao ncDao;
	private AssoArticleLocMatDao assoArticleLocMatDao;
	private AssoMaterielLocMatDao assoMaterielLocMatDao;
	private ClientDao clientDao;
	private VilleDao villeDao;
    private ArticleDao articleDao;
    private ChantierDao chantierDao;
    private ExutoireDao exutoireDao;
    private InfoSuppDao infoSuppDao;
    private LogMajClientArticleChantierDao logMajClientArticleChantierDao;
    private LogRecupLocationMaterielDao logRecupLocationMaterielDao;
    private TypeHorodatageDao mTypeHorodatageDao;
    private ServiceDemandeDao mServiceDemandeDao;
    private TypeDemandeDao mTypeDemandeDao;
	private ChampsTourVehiculeDao mChampsTourVehiculeDao;
	private DemandeDao mDemandeDao;

	/**
	 * Needed for preferences, package info, the external files directory, the content resolver and
	 * starting the identification screen. It must stay usable while the task and the Volley
	 * callbacks it queued are still running.
	 */
	private Activity activity;
	/**
	 * Called exactly once, from onPostExecute, after doInBackground returns. That happens whether
	 * or not the connection test succeeded.
	 */
	private final LoadingTaskFinishedListener finishedListener;
	/**
	 * Raw queries on this database build hand-written WHERE clauses. Each matching row's column 0
	 * is then handed to a DAO's load or delete, so the database and the DAOs must address the same
	 * tables.
	 */
	private SQLiteDatabase db;
	
	/**
	 * Connection settings start empty and are filled only when the user preference map is
	 * non-empty. The IP and port are joined as "host" when the port is empty and as "host:port"
	 * otherwise, for example port "8080" gives "host:8080".
	 */
	private String prefIPEcorec = "";
	private String prefPortIPEcorec = "";
	private String prefLoginEcorec = "";
	private String prefPasswordEcorec = "";
	private boolean isHttps = false;
	/**
	 * idUser is the current user's key, and 0 means no user, in which case downloadResources runs
	 * only the version check. id_user_ancien is the user id stored at the last reset; when the two
	 * differ, downloadResources wipes the tables and saves idUser in its place.
	 */
	private int idUser = 0;
	private int id_user_ancien = 0;
	/**
	 * Read only in the constructor; the keys are the preference names copied into the connection
	 * fields.
	 */
	private HashMap<String, String> mpPrefs;
	/**
	 * Selects the action code written by insertLogEcoMobile: 2 for an automatic refresh, 1
	 * otherwise.
	 */
	private boolean isRefreshAuto;
	private boolean isFirstLoad;
	/**
	 * These flags decide which incremental downloads downloadResources queues after the main
	 * driver payload. isLoadClient and isLoadChantier are consulted only when the Ville search
	 * parameter is off.
	 */
	private boolean isLoadClient;
	private boolean isLoadArticle;
	private boolean isLoadChantier;
	private boolean isLoadExutoire;
	private boolean isLoadData;
	/**
	 * Bounds of the driver download window, placed as path segments in the URL. When both are
	 * empty, downloadResources replaces them with values derived from today before building the
	 * URL.
	 */
	private String dateDebut;
	private String dateFin;
	/**
	 * Passed through unchanged into the LogRecupLocationMateriel row written after a successful
	 * driver download.
	 */
	private String dateSelectionne;
	private String typeSelectionne;
	/**
	 * Overwritten by the VISIONCALENDRIER parameter whenever the driver payload lists it.
	 */
	private boolean isVisionCalendrier;
	
	// Construction de la tache
	public LoadingTask(LoadingTaskFinishedListener finishedListener, Activity activity, boolean isRefreshAuto, boolean isFirstLoad, boolean isLoadClient, boolean isLoadArticle, boolean isLoadChantier, boolean isLoadData, boolean isLoadExutoire, boolean isVisionCalendrier, String dateDebut, String dateFin, String dateSelectionne, String typeSelectionne)
	{
		// Stores the caller's choices, then takes every DAO from the application's shared session
		// so that all helpers work on one set of tables.
		this.activity = activity;
	    this.finishedListener = finishedListener;    
	    this.isRefreshAuto = isRefreshAuto;
	    this.isFirstLoad = isFirstLoad;
	    this.isLoadClient = isLoadClient;
	    this.isLoadArticle = isLoadArticle;
	    this.isLoadChantier = isLoadChantier;
	    this.isLoadExutoire = isLoadExutoire;
	    this.isLoadData = isLoadData;
	    this.dateDebut = dateDebut;
	    this.dateFin = dateFin;
	    this.dateSelectionne = dateSelectionne;
	    this.typeSelectionne = typeSelectionne;
	    this.isVisionCalendrier = isVisionCalendrier;

        db = ECOLMApplication.getInstance().getDb();
        daoSession = ECOLMApplication.getInstance().getDaoSession();
        chauffeursDao = daoSession.getChauffeursDao();
		locationMaterielDao = daoSession.getLocationMaterielDao();
		logEcoMobileDao = daoSession.getLogEcoMobileDao();
		infosLocationMaterielDao = daoSession.getInfosLocationMaterielDao();
		heuresDao = daoSession.getHeuresDao();
		ficheArticleDao = daoSession.getFicheArticleDao();
		ficheArticleDetailDao = daoSession.getFicheArticleDetailDao();
		listFicheArticleDao = daoSession.getListFicheArticleDao();
		bonFicheDao = daoSession.getBonFicheArticleDao();
		logHeuresDao = daoSession.getLogHeuresDao();
		paramEcolmDao = daoSession.getParamEcolmDao();
		motifPauseDao = daoSession.getMotifPauseDao();
		ncDao = daoSession.getNCDao();
		assoArticleLocMatDao = daoSession.getAssoArticleLocMatDao();
		assoMaterielLocMatDao = daoSession.getAssoMaterielLocMatDao();
		clientDao = daoSession.getClientDao();
		villeDao = daoSession.getVilleDao();
		articleDao = daoSession.getArticleDao();
		chantierDao = daoSession.getChantierDao();
		exutoireDao = daoSession.getExutoireDao();
		infoSuppDao = daoSession.getInfoSuppDao();
		logMajClientArticleChantierDao = daoSession.getLogMajClientArticleChantierDao();
		logRecupLocationMaterielDao = daoSession.getLogRecupLocationMaterielDao();
		mTypeHorodatageDao = daoSession.getTypeHorodatageDao();
		mServiceDemandeDao = daoSession.getServiceDemandeDao();
		mTypeDemandeDao = daoSession.getTypeDemandeDao();
		mChampsTourVehiculeDao = daoSession.getChampsTourVehiculeDao();
		mDemandeDao = daoSession.getDemandeDao();

        // With an empty map, every connection field keeps its empty or zero default, so
        // downloadResources finds no login and opens the identification screen. With a non-empty
        // map, both user-id entries must hold integer text, otherwise Integer.parseInt throws
        // NumberFormatException and construction fails.
        mpPrefs = SessionUserUtils.getParametreUser(activity);
		if ( !mpPrefs.isEmpty() )
		{
			prefIPEcorec = mpPrefs.get("prefIpEcorec");
			prefPortIPEcorec = mpPrefs.get("prefPortIpEcorec");
			prefLoginEcorec = mpPrefs.get("prefLoginEcorec");
			prefPasswordEcorec = mpPrefs.get("prefPasswordEcorec");
			// Boolean.valueOf gives true only for the text "true" in any letter case; a missing or
			// different value gives false.
			isHttps = Boolean.valueOf(mpPrefs.get("isHttps"));
			idUser = Integer.parseInt(mpPrefs.get("prefUserId"));
			id_user_ancien = Integer.parseInt(mpPrefs.get("ancienPrefUserId"));
		}
	}

    /**
     * Tells whether a row with business key clef exists in the table picked by typeDate. For
     * example ("nc", 17) builds the condition "<ClefNC column>=17" on the NC table. typeDate must
     * match one of the case labels exactly, including letter case such as "typeHorodatage". The
     * key is concatenated as a number, so no quoting is needed.
     */
    private boolean isDataExistInDB(String typeDate,long clef){
        Cursor c = null;
        switch (typeDate){
            case "chauffeurs":{
                String WHERE_COND = ChauffeursDao.Properties.ClefChauffeur.columnName+"="+clef;
                c = db.query(chauffeursDao.getTablename(), chauffeursDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "location" :{
                String WHERE_COND = LocationMaterielDao.Properties.ClefBon.columnName+"="+clef;
                c = db.query(locationMaterielDao.getTablename(), locationMaterielDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "nc" :{
                String WHERE_COND = NCDao.Properties.ClefNC.columnName+"="+clef;
                c = db.query(ncDao.getTablename(), ncDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "motifpause" :{
                String WHERE_COND = MotifPauseDao.Properties.ClefMotifPause.columnName+"="+clef;
                c = db.query(motifPauseDao.getTablename(), motifPauseDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "paramecolm" :{
                String WHERE_COND = ParamEcolmDao.Properties.ClefParamECOLM.columnName+"="+clef;
                c = db.query(paramEcolmDao.getTablename(), paramEcolmDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "listfichearticle" :{
                String WHERE_COND = ListFicheArticleDao.Properties.ClefListeFicheArticle.columnName+"="+clef;
                c = db.query(listFicheArticleDao.getTablename(), listFicheArticleDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "heures" :{
                String WHERE_COND = HeuresDao.Properties.ClefHeure.columnName+"="+clef;
                c = db.query(heuresDao.getTablename(), heuresDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "client" :{
                String WHERE_COND = ClientDao.Properties.ClefClient.columnName+"="+clef;
                c = db.query(clientDao.getTablename(), clientDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "article" :{
                String WHERE_COND = ArticleDao.Properties.ClefArticle.columnName+"="+clef;
                c = db.query(articleDao.getTablename(), articleDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "chantier" :{
                String WHERE_COND = ChantierDao.Properties.ClefChantier.columnName+"="+clef;
                c = db.query(chantierDao.getTablename(), chantierDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
            case "exutoire" :{
                String WHERE_COND = ExutoireDao.Properties.ClefExutoire.columnName+"="+clef;
                c = db.query(exutoireDao.getTablename(), exutoireDao.getAllColumns(), WHERE_COND, null, null, null, null);
                break;
            }
			case "typeHorodatage" :{
				String WHERE_COND = TypeHorodatageDao.Properties.ClefTypeHorodatage.columnName+"="+clef;
				c = db.query(mTypeHorodatageDao.getTablename(), mTypeHorodatageDao.getAllColumns(), WHERE_COND, null, null, null, null);
				break;
			}
			case "service" :{
				String WHERE_COND = ServiceDemandeDao.Properties.ClefService.columnName+"="+clef;
				c = db.query(mServiceDemandeDao.getTablename(), mServiceDemandeDao.getAllColumns(), WHERE_COND, null, null, null, null);
				break;
			}
			case "typeDemande" :{
				String WHERE_COND = TypeDemandeDao.Properties.ClefTypeDemande.columnName+"="+clef;
				c = db.query(mTypeDemandeDao.getTablename(), mTypeDemandeDao.getAllColumns(), WHERE_COND, null, null, null, null);
				break;
			}
			case "champsTourVehicule" :{
				String WHERE_COND = ChampsTourVehiculeDao.Properties.ClefchampsTourVehicule.columnName+"="+clef;
				c = db.query(mChampsTourVehiculeDao.getTablename(), mChampsTourVehiculeDao.getAllColumns(), WHERE_COND, null, null, null, null);
				break;
			}
        }
        // moveToFirst returns false on an empty result, so the method answers true only when at
        // least one row matched.
        boolean isExiste = c != null && c.moveToFirst();
        c.close();
        return isExiste;
    }

    /**
     * Checks the pair (article, bon) rather than either key alone, because one article can be
     * linked to many bons and one bon to many articles.
     */
    private boolean isAssoExistInDB(long clefArticle,long clefBon){
        String WHERE_COND = AssoArticleLocMatDao.Properties.ClefArticle.columnName+"="+clefArticle+" AND "+AssoArticleLocMatDao.Properties.ClefBon.columnName+"="+clefBon;
        Cursor c = db.query(assoArticleLocMatDao.getTablename(), assoArticleLocMatDao.getAllColumns(), WHERE_COND, null, null, null, null);
        boolean isExiste = c != null && c.moveToFirst();
        c.close();
        return isExiste;
    }

    /**
     * Inserts a link only when the pair is absent. An existing link is left exactly as stored, so
     * values changed on the device, such as the entered quantity or its transfer flag, survive
     * every reload.
     */
    private void addAssoArticleEcoLM(AssoArticleLocMat assoArticleLocMat){
        if(!isAssoExistInDB(assoArticleLocMat.getClefArticle(), assoArticleLocMat.getClefBon())){
            assoArticleLocMatDao.insert(assoArticleLocMat);
        }
    }

    /**
     * Returns the stored row for this bon key, or a new empty LocationMateriel when none exists,
     * never null. The row id is read from column 0 of the query and then loaded through the DAO.
     */
    private LocationMateriel getLocMatByClefBon(long clefBon){
        LocationMateriel locationMateriel = new LocationMateriel();
        String WHERE_COND = LocationMaterielDao.Properties.ClefBon.columnName+"="+clefBon;
        Cursor c = db.query(locationMaterielDao.getTablename(), locationMaterielDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()){
            locationMateriel = locationMaterielDao.load(c.getLong(0));
        }
        c.close();
        return locationMateriel;
    }

    /**
     * Same lookup keyed by (clefBon, clefArticle); callers use it only after isFicheArtExistInDB
     * has confirmed the row exists.
     */
    private FicheArticle getFicheArticleByClef(long clefBon,long clefArticle){
        FicheArticle ficheArticle = new FicheArticle();
        String WHERE_COND = FicheArticleDao.Properties.ClefBon.columnName+"="+clefBon+" AND "+FicheArticleDao.Properties.ClefArticle.columnName+"="+clefArticle;
        Cursor c = db.query(ficheArticleDao.getTablename(), ficheArticleDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()){
            ficheArticle = ficheArticleDao.load(c.getLong(0));
        }
        c.close();
        return ficheArticle;
    }

    /**
     * Lookup on the three-part key (bon, article, fiche); an empty FicheArticleDetail comes back
     * when no row matches.
     */
    private FicheArticleDetail getDetailFicheArticleByClef(long clefBon,long clefArticle,long clefFicheArticle){
        FicheArticleDetail ficheArticleDetail = new FicheArticleDetail();
        String WHERE_COND = FicheArticleDetailDao.Properties.ClefBon.columnName+"="+clefBon+" AND "+FicheArticleDetailDao.Properties.ClefArticle.columnName+" = "+clefArticle+" AND "+FicheArticleDetailDao.Properties.ClefFicheArticle.columnName+"="+clefFicheArticle;
        Cursor c = db.query(ficheArticleDetailDao.getTablename(), ficheArticleDetailDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()){
            ficheArticleDetail = ficheArticleDetailDao.load(c.getLong(0));
        }
        c.close();
        return ficheArticleDetail;
    }

    /**
     * Returns the stored ParamEcolm for the server key, or a new empty one when no row matches.
     */
    private ParamEcolm getParamEcolmByClef(long clefParamEcolm){
        ParamEcolm paramEcolm = new ParamEcolm();
        String WHERE_COND = ParamEcolmDao.Properties.ClefParamECOLM.columnName+"="+clefParamEcolm;
        Cursor c = db.query(paramEcolmDao.getTablename(), paramEcolmDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()){
            paramEcolm = paramEcolmDao.load(c.getLong(0));
        }
        c.close();
        return paramEcolm;
    }

    /**
     * Returns the stored MotifPause for the server key, or an empty instance when none exists.
     */
    private MotifPause getMotifPauseEcolmByClef(long clefMotifPause){
        MotifPause motifPause = new MotifPause();
        String WHERE_COND = MotifPauseDao.Properties.ClefMotifPause.columnName+"="+clefMotifPause;
        Cursor c = db.query(motifPauseDao.getTablename(), motifPauseDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()) {
            motifPause = motifPauseDao.load(c.getLong(0));
        }
        c.close();
        return motifPause;
    }

    /**
     * Returns the stored NC for the server key, or an empty NC when none exists.
     */
    private NC getNCEcobmByClef(long clefNCEcolm){
        NC nc = new NC();
        String WHERE_COND = NCDao.Properties.ClefNC.columnName+"="+clefNCEcolm;
        Cursor c = db.query(ncDao.getTablename(), ncDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()) {
            nc = ncDao.load(c.getLong(0));
        }
        c.close();
        return nc;
    }

    /**
     * Upserts by server key while keeping the local row id. For example, NC key 17 stored as row 5
     * with an old label ends up as row 5 with the new label. Delete followed by insertOrReplace
     * under the same id yields one row, never a duplicate.
     */
    private void addNcECOLM(NC nc){
        if(!isDataExistInDB("nc",nc.getClefNC())){
            ncDao.insert(nc);
        }else{
            NC ncEcolm = getNCEcobmByClef(nc.getClefNC());
            ncEcolm.setLibelleNC(nc.getLibelleNC());
            ncDao.deleteByKey(ncEcolm.getId());
            ncDao.insertOrReplace(ncEcolm);
        }
    }

	/**
	 * Unlike the NC upsert, the incoming object itself takes the stored row id and replaces the
	 * row wholesale, so every field comes from the server.
	 */
	private void addTypeHorodatageECOLM(TypeHorodatage typeHorodatage){
		if(!isDataExistInDB("typeHorodatage",typeHorodatage.getClefTypeHorodatage())){
			mTypeHorodatageDao.insert(typeHorodatage);
		}else{
			TypeHorodatage typeHorodatageEcolm = getTypeHorodatageEcolmByClef(typeHorodatage.getClefTypeHorodatage());
			typeHorodatage.setId(typeHorodatageEcolm.getId());
			mTypeHorodatageDao.delete(typeHorodatageEcolm);
			mTypeHorodatageDao.insertOrReplace(typeHorodatage);
		}
	}

	/**
	 * Returns the stored TypeHorodatage for the server key, or an empty one when none exists.
	 */
	private TypeHorodatage getTypeHorodatageEcolmByClef(long clefTypeHorodatage){
		TypeHorodatage typeHorodatage = new TypeHorodatage();
		String WHERE_COND = TypeHorodatageDao.Properties.ClefTypeHorodatage.columnName+"="+clefTypeHorodatage;
		Cursor c = db.query(mTypeHorodatageDao.getTablename(), mTypeHorodatageDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if(c != null && c.moveToFirst()) {
			typeHorodatage = mTypeHorodatageDao.load(c.getLong(0));
		}
		c.close();
		return typeHorodatage;
	}

	/**
	 * Both branches end in insertOrReplace. For an existing key, the row id comes from
	 * Utils.getServiceByClef, so the server's copy overwrites that row instead of adding a second
	 * one.
	 */
	private void addService(ServiceDemande service){
		if(!isDataExistInDB("service",service.getClefService())){
			mServiceDemandeDao.insertOrReplace(service);
		}else{
			ServiceDemande serviceDemande = Utils.getServiceByClef(service.getClefService());
			service.setId(serviceDemande.getId());
			mServiceDemandeDao.deleteByKey(serviceDemande.getId());
			mServiceDemandeDao.insertOrReplace(service);
		}
	}

	/**
	 * Same upsert for TypeDemande rows; the parameter named service holds a TypeDemande.
	 */
	private void addType(TypeDemande service){
		if(!isDataExistInDB("typeDemande",service.getClefTypeDemande())){
			mTypeDemandeDao.insertOrReplace(service);
		}else{
			TypeDemande serviceDemande = Utils.getTypeByClef(service.getClefTypeDemande());
			service.setId(serviceDemande.getId());
			mTypeDemandeDao.deleteByKey(serviceDemande.getId());
			mTypeDemandeDao.insertOrReplace(service);
		}
	}

	/**
	 * Insert-only: a field whose key is already stored keeps its current label.
	 */
	private void addChampsTourVehicule(ChampsTourVehicule champsTourVehicule){
		if(!isDataExistInDB("champsTourVehicule",champsTourVehicule.getClefchampsTourVehicule())){
			mChampsTourVehiculeDao.insert(champsTourVehicule);
		}
	}

    /**
     * Returns the stored Heures for the server key, or an empty Heures when none exists.
     */
    private Heures getHeuresEcolmByClef(long clefHeure){
		Heures heures = new Heures();
		String WHERE_COND = HeuresDao.Properties.ClefHeure.columnName+"="+clefHeure;
		Cursor c = db.query(heuresDao.getTablename(), heuresDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if(c != null && c.moveToFirst()) {
			heures = heuresDao.load(c.getLong(0));
		}
		c.close();
		return heures;
    }

    /**
     * Returns the stored ListFicheArticle for its list key, or an empty one when none exists.
     */
    private ListFicheArticle getListFicheArticleByClef(long clefListeFicheArticle){
        ListFicheArticle listFicheArticle = new ListFicheArticle();
        String WHERE_COND = ListFicheArticleDao.Properties.ClefListeFicheArticle.columnName+"="+clefListeFicheArticle;
        Cursor c = db.query(listFicheArticleDao.getTablename(), listFicheArticleDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()) {
            listFicheArticle = listFicheArticleDao.load(c.getLong(0));
        }
        c.close();
        return listFicheArticle;
    }

    /**
     * A fiche article is identified by its bon and article keys together.
     */
    private boolean isFicheArtExistInDB(long clefBon,long clefArticle){
        String WHERE_COND = FicheArticleDao.Properties.ClefBon.columnName+"="+clefBon+" AND "+FicheArticleDao.Properties.ClefArticle.columnName+"="+clefArticle;
        Cursor c = db.query(ficheArticleDao.getTablename(), ficheArticleDao.getAllColumns(), WHERE_COND, null, null, null, null);
        boolean isExiste = c != null && c.moveToFirst();
        c.close();
        return isExiste;
    }

    /**
     * A detail is identified by bon, article and fiche keys together, matching the lookup in
     * getDetailFicheArticleByClef.
     */
    private boolean isDetailFicheArtExistInDB(long clefBon,long clefArticle,long clefFicheArticle){
        String WHERE_COND = FicheArticleDetailDao.Properties.ClefBon.columnName+"="+clefBon+" AND "+FicheArticleDetailDao.Properties.ClefArticle.columnName+" = "+clefArticle+" AND "+FicheArticleDetailDao.Properties.ClefFicheArticle.columnName+"="+clefFicheArticle;
        Cursor c = db.query(ficheArticleDetailDao.getTablename(), ficheArticleDetailDao.getAllColumns(), WHERE_COND, null, null, null, null);
        boolean isExiste = c != null && c.moveToFirst();
        c.close();
        return isExiste;
    }

    /**
     * For an existing (bon, article) pair, only the label actually changes; the two keys are
     * rewritten with the values they already matched. The row keeps its local id.
     */
    private void addFicheArticle(FicheArticle ficheArticle){
        if(!isFicheArtExistInDB(ficheArticle.getClefBon(),ficheArticle.getClefArticle())){
            ficheArticleDao.insert(ficheArticle);
        }else{
            FicheArticle ficheArticleEcolm = getFicheArticleByClef(ficheArticle.getClefBon(),ficheArticle.getClefArticle());
            ficheArticleEcolm.setClefBon(ficheArticle.getClefBon());
            ficheArticleEcolm.setClefArticle(ficheArticle.getClefArticle());
            ficheArticleEcolm.setLibelleArticle(ficheArticle.getLibelleArticle());
            ficheArticleDao.deleteByKey(ficheArticleEcolm.getId());
            ficheArticleDao.insertOrReplace(ficheArticleEcolm);
        }
    }

    /**
     * Refreshes position, label, barcode flag, field type and keys on the stored detail while
     * keeping its row id. New details are inserted as received.
     */
    private void addListDetailFicheArticle(FicheArticleDetail ficheArticleDetail){
        if(!isDetailFicheArtExistInDB(ficheArticleDetail.getClefBon(),ficheArticleDetail.getClefArticle(),ficheArticleDetail.getClefFicheArticle())){
            ficheArticleDetailDao.insert(ficheArticleDetail);
        }else{
            FicheArticleDetail detailFicheArticle = getDetailFicheArticleByClef(ficheArticleDetail.getClefBon(),ficheArticleDetail.getClefArticle(),ficheArticleDetail.getClefFicheArticle());
            detailFicheArticle.setPosition(ficheArticleDetail.getPosition());
            detailFicheArticle.setPosition(ficheArticleDetail.getPosition());
            detailFicheArticle.setLibelle(ficheArticleDetail.getLibelle());
            detailFicheArticle.setIsLectureCB(ficheArticleDetail.getIsLectureCB());
            detailFicheArticle.setClefArticle(ficheArticleDetail.getClefArticle());
            detailFicheArticle.setClefFicheArticle(ficheArticleDetail.getClefFicheArticle());
            detailFicheArticle.setClefTypeChamp(ficheArticleDetail.getClefTypeChamp());
            detailFicheArticle.setClefBon(ficheArticleDetail.getClefBon());

            ficheArticleDetailDao.deleteByKey(detailFicheArticle.getId());
            ficheArticleDetailDao.insertOrReplace(detailFicheArticle);
        }
    }

    /**
     * Keyed by clefListeFicheArticle alone. For an existing entry only the label is refreshed, and
     * its clefFicheArticle stays as first stored.
     */
    private void addListFicheArticle(ListFicheArticle listFicheArticle){
        if(!isDataExistInDB("listfichearticle",listFicheArticle.getClefListeFicheArticle())){
            listFicheArticleDao.insert(listFicheArticle);
        }else{
			ListFicheArticle listFicheArticleEcolm = getListFicheArticleByClef(listFicheArticle.getClefListeFicheArticle());
            listFicheArticleEcolm.setLibelle(listFicheArticle.getLibelle());
            listFicheArticleDao.deleteByKey(listFicheArticleEcolm.getId());
            listFicheArticleDao.insertOrReplace(listFicheArticleEcolm);
        }
    }

    /**
     * Upsert by motif key that refreshes only the label and keeps the local row id.
     */
    private void addMotifPauseECOBM(MotifPause motifPause){
        if(!isDataExistInDB("motifpause",motifPause.getClefMotifPause())){
            motifPauseDao.insert(motifPause);
        }else{
            MotifPause motifPauseEcolm = getMotifPauseEcolmByClef(motifPause.getClefMotifPause());
            motifPauseEcolm.setLibelleMotifPause(motifPause.getLibelleMotifPause());
            motifPauseDao.deleteByKey(motifPauseEcolm.getId());
            motifPauseDao.insertOrReplace(motifPauseEcolm);
        }
    }

    /**
     * Clears every stored hours row first, so after the call the table holds only the record just
     * received.
     */
    private void addHoursECOLM(Heures heures){
		heuresDao.deleteAll();
        if(!isDataExistInDB("heures",heures.getClefHeure())){
            heuresDao.insert(heures);
        }else{
            Heures heuresEcolm = getHeuresEcolmByClef(heures.getClefHeure());
			heuresDao.insertOrReplace(heuresEcolm);
        }
    }

	/**
	 * Removes every LocationMateriel row not listed by the server, together with its dependent
	 * rows and its image folder. The one exception is a prestation still waiting for transfer.
	 */
	private void deleteAllLocationMat(ArrayList<Integer> listBon){
		String ITEM = LocationMaterielDao.Properties.ClefBon.columnName;
		String typePrestation = LocationMaterielDao.Properties.IsPrestation.columnName;
		// Trace of the filter: IsPrestation=0 matches through the first test; IsPrestation=1 with
		// IsPrestationTransfertServer=1 matches through the second; IsPrestation=1 with
		// IsPrestationTransfertServer=0 fails both and is kept.
		String WHERE_COND = "(" + typePrestation + "<> 1" + " OR (" + typePrestation + " <> 0 AND " + LocationMaterielDao.Properties.IsPrestationTransfertServer.columnName + " <> 0 ))";
		// A null or empty list adds no NOT IN clause, so every row passing the prestation filter
		// is deleted.
		if(listBon != null && listBon.size() > 0){
			String listBonNotDelete = "";
			// Builds the comma list, for example [101, 205] gives "101,205" and the clause
			// "<ClefBon> NOT IN (101,205)".
			for(long taskId : listBon){
				if (!listBonNotDelete.trim().equals(""))
				{
					listBonNotDelete += ",";
				}
				listBonNotDelete += taskId;
			}

			if (!listBonNotDelete.trim().equals(""))
			{
				WHERE_COND += " AND " + ITEM + " NOT IN (" + listBonNotDelete + ")";
			}
		}
		Cursor c = db.query(locationMaterielDao.getTablename(), locationMaterielDao.getAllColumns(), WHERE_COND, null, null, null, null);

		if (c!=null && c.moveToFirst())
		{
			do
			{
				// Dependents are removed before the row itself: all info rows, article links,
				// equipment links and bon fiche rows of this bon (isAll=true, sent or not), then
				// the folder named after numBon.
				LocationMateriel locationMateriel = locationMaterielDao.load(c.getLong(0));

				List<InfosLocationMateriel> listInfoMouv = getAllInfoMouvToSend(locationMateriel.getClefBon(), true);
				for(int i = 0 ; i < listInfoMouv.size() ; i++)
				{
					InfosLocationMateriel infosMouv = listInfoMouv.get(i);

					// suppression de infosMouv
					infosLocationMaterielDao.delete(infosMouv);
				}
				List<AssoArticleLocMat> listArticle = getAllArticleToSend(locationMateriel.getClefBon(), true);
				for (int i = 0 ; i < listArticle.size() ; i++)
				{
					AssoArticleLocMat assoArticle = listArticle.get(i);
					assoArticleLocMatDao.delete(assoArticle);
				}
				List<AssoMaterielLocMat> listMateriel = getAllMateriel(locationMateriel.getClefBon());
				for (int i = 0 ; i < listMateriel.size() ; i++)
				{
					AssoMaterielLocMat assoMateriel = listMateriel.get(i);
					assoMaterielLocMatDao.delete(assoMateriel);
				}

				List<BonFicheArticle> listBonFiche = getAllBonFicheToSend(locationMateriel.getClefBon(), true);

				for (int i=0; i < listBonFiche.size(); i++)
				{
					BonFicheArticle bonFicheArticle = listBonFiche.get(i);

					// suppression de bonFicheArticle
					bonFicheDao.delete(bonFicheArticle);
				}
				// Without an external files directory the purge stops entirely, so this row and
				// all later rows stay in place.
				File PARENT_DIR = activity.getExternalFilesDir(null);
				if(PARENT_DIR == null){
					c.close();
					return;
				}
				// Images of a bon live under <external files dir>/<numBon>/; Utils.deleteDir is
				// given that folder.
				String imageFolder = PARENT_DIR.getAbsolutePath() + "/" + locationMateriel.getNumBon() + "/";
				File file = new File(imageFolder);
				Utils.deleteDir(file);

				locationMaterielDao.delete(locationMateriel);
			} while (c.moveToNext());
		}
		c.close();
	}

    /**
     * A new bon key is inserted as received. For a known key, the server's copy replaces the row
     * but keeps the device's state. Each of the three comparisons takes the local value whenever
     * it differs, so the stored realised, transferred and in-progress flags always end up as they
     * were locally. For example, server isRealise false with local true stores true.
     */
    private void addLocationMateriel(LocationMateriel locationMateriel){
        if(!isDataExistInDB("location",locationMateriel.getClefBon())){
            locationMaterielDao.insert(locationMateriel);
        }else{
			LocationMateriel locationMaterielEcolm = getLocMatByClefBon(locationMateriel.getClefBon());
			if (locationMaterielEcolm.getIsRealise() != locationMateriel.getIsRealise())
			{
				locationMateriel.setIsRealise(locationMaterielEcolm.getIsRealise());
			}
			if (locationMaterielEcolm.getIsTransfertServeur() != locationMateriel.getIsTransfertServeur())
			{
				locationMateriel.setIsTransfertServeur(locationMaterielEcolm.getIsTransfertServeur());
			}
			if (locationMaterielEcolm.getIsEncours() != locationMateriel.getIsEncours())
			{
				locationMateriel.setIsEncours(locationMaterielEcolm.getIsEncours());
			}

			// Reusing the local id makes insertOrReplace overwrite the existing row. It also
			// leaves that id on locationMateriel, which parseJSONResponse then copies into each
			// article link as idEvent.
			locationMateriel.setId(locationMaterielEcolm.getId());
			// These fields are entered on the device, so the stored values are kept instead of the
			// blanks or defaults the server payload carries.
			locationMateriel.setLibelleNC(locationMaterielEcolm.getLibelleNC());
			locationMateriel.setRapportVisite(locationMaterielEcolm.getRapportVisite());
			locationMateriel.setDateRapportVisite(locationMaterielEcolm.getDateRapportVisite());
			locationMateriel.setIsPrestation(locationMaterielEcolm.getIsPrestation());
			locationMateriel.setIsPrestationTransfertServer(locationMaterielEcolm.getIsPrestationTransfertServer());
			locationMateriel.setIsNonConfSaisie(locationMaterielEcolm.getIsNonConfSaisie());
			locationMateriel.setSignePar(locationMaterielEcolm.getSignePar());

			locationMateriel.setCodeTrackDechet(locationMaterielEcolm.getCodeTrackDechet());
			locationMateriel.setIsCodeTrackDechetSend(locationMaterielEcolm.getIsCodeTrackDechetSend());

            locationMaterielDao.insertOrReplace(locationMateriel);
        }
    }

    /**
     * Upserts a driver by server key while keeping the local row id. The counter and
     * tour-of-vehicle fields are reconciled against the stored copy before the replacement.
     */
    private void addChauffeurs(Chauffeurs chauffeur, boolean isDebutNum){
        if(!isDataExistInDB("chauffeurs",chauffeur.getClefChauffeur())){
            chauffeursDao.insert(chauffeur);
        }else{
            Chauffeurs chauffeurEcolm = getChauffeurByClef(chauffeur.getClefChauffeur());
			chauffeurEcolm.setCodePays(chauffeur.getCodePays());

			// Keeps the higher local bon counter unless the server starts a new numbering. For
			// example, local 42 and server 40 store 42 when isDebutNum is false, and 40 when it is
			// true.
			if (!isDebutNum && chauffeurEcolm.getNbrBonEcoLM() > chauffeur.getNbrBonEcoLM()) {
				chauffeur.setNbrBonEcoLM(chauffeurEcolm.getNbrBonEcoLM());
			}
			Date now = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			String dateCourante = dateFormat.format(now);
			// Each flag is true only when the tour is marked done and its date string equals
			// today's date formatted as dd-MM-yyyy. Both date fields must be non-null here for
			// equals to be called.
			boolean isEDCaffichee2 = (chauffeurEcolm.getIsTourVehiculeSaisie() && !chauffeurEcolm.getDateTourVehiculeSaisie().equals("") && chauffeurEcolm.getDateTourVehiculeSaisie().equals(dateCourante));
			boolean isEDCasaisir2 = (chauffeur.getIsTourVehiculeSaisie() && !chauffeur.getDateTourVehiculeSaisie().equals("") && chauffeur.getDateTourVehiculeSaisie().equals(dateCourante));

			// Today's vehicle tour done on the device and not yet known to the server stays done.
			if (isEDCaffichee2 && !isEDCasaisir2)
			{
				chauffeur.setIsTourVehiculeSaisie(true);
				chauffeur.setDateTourVehiculeSaisie(dateCourante);
			}
			// The server's copy takes the local row id, so delete plus insertOrReplace leaves a
			// single row for the driver.
			chauffeur.setId(chauffeurEcolm.getId());
            chauffeursDao.deleteByKey(chauffeurEcolm.getId());
            chauffeursDao.insertOrReplace(chauffeur);
        }
    }

    /**
     * Returns the stored driver for the key, or a new empty Chauffeurs when none exists.
     */
    private Chauffeurs getChauffeurByClef(long clefChauffeur){
        Chauffeurs chauffeurs = new Chauffeurs();
        String WHERE_COND = ChauffeursDao.Properties.ClefChauffeur.columnName+"="+clefChauffeur;
        Cursor c = db.query(chauffeursDao.getTablename(), chauffeursDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if(c != null && c.moveToFirst()){
            chauffeurs = chauffeursDao.load(c.getLong(0));
        }
        c.close();
        return chauffeurs;
    }
	
	/**
	 * Probes the type_user endpoint with the encoded login and password through
	 * AppStatus.isOnline. Only when it answers does the task clear the disconnected flag and run
	 * downloadResources. The return value is 1 in every case.
	 */
	@Override
	protected Integer doInBackground(String... params)
	{
		Log.e("Ecolm", "LoadingTask.doInBackground - Test Connexion");
		AppStatus appStatus = new AppStatus();
		// Uri.encode percent-encodes the login and password so characters such as "/" or spaces
		// cannot split the path. The port is appended only when set, for example "host:8443".
		String urlSansPassword = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/type_user/"+Uri.encode(prefLoginEcorec)+"/";
		String url = urlSansPassword+Uri.encode(prefPasswordEcorec);
		// The logged form ends in asterisks instead of the password.
		Log.e("Ecolm", "doInBackground url = " + urlSansPassword + "****");

		boolean isConnected = appStatus.isOnline(activity, url,"",isHttps);
		Log.e("Ecolm", "doInBackground isConnected = " + isConnected);

		if(isConnected){
			SessionUserUtils.setUserSessionDeconnect(false);
			downloadResources();
		}
		return 1;
	}
	
	/**
	 * Runs on the worker thread. Pending local data is queued for upload first, then the driver
	 * payload is downloaded synchronously and merged, then incremental reference downloads are
	 * queued. When login or password is empty, it only opens the identification screen.
	 */
	private void downloadResources()
	{
		boolean isTypeDataEcoReport = false;
		boolean isTypeDataEcoKelog = false;
		boolean isDbReinitialise = false;
		// Uses the parameters stored from an earlier load, before this run's payload refreshes
		// them. The comparison trims and upper-cases, so " photonc " matches PHOTONC.
		// MODIFQTEARTICLE enables article quantity uploads, and PHOTONC lets photos alone trigger
		// a non-conformity upload.
		List<ParamEcolm> listParamEcolm = SessionUserUtils.getListParamEcolm();
		for(ParamEcolm paramEcolm : listParamEcolm){
			if(paramEcolm.getParam().trim().toUpperCase().equals("SAISIENUMBENNE")){
				paramEcolm.getActif();
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("MODIFQTEARTICLE")){
				if(paramEcolm.getActif()){
					isTypeDataEcoReport = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("MODIFQTECONTENANT")){
				paramEcolm.getActif();
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("PHOTONC")){
				if(paramEcolm.getActif()){
					isTypeDataEcoKelog = true;
				}
			}
		}
		if(!prefLoginEcorec.equals("") && !prefPasswordEcorec.equals("")){
			String urlGetVersion = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/version";
			// Version check, queued asynchronously: when the server's text differs from the app's
			// versionName, both versions and the incompatible flag go to SessionUserUtils. A
			// failed request changes nothing.
			StringRequest strReqGetVersion = new StringRequest(com.android.volley.Request.Method.GET, urlGetVersion,  new Response.Listener<String>()
			{
				public void onResponse(String response)
				{
					PackageManager packageManager = activity.getPackageManager();
					String versionName = "";
					try
					{
						versionName = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
					} catch (PackageManager.NameNotFoundException e)
					{
						e.printStackTrace();
					}
					if(!response.equals(versionName)){
						SessionUserUtils.setIncompatibleVersion(true);
						SessionUserUtils.setEcolmVersion(versionName);
						SessionUserUtils.setEcorecVersion(response);
					}
				}
			}, new Response.ErrorListener()
			{
				public void onErrorResponse(VolleyError error){ }
			});
			ECOLMApplication.getInstance().addToRequestQueue(strReqGetVersion,5000);

			Log.e("LoadingTask.idUser", String.valueOf(idUser));
			// With no user key, nothing beyond the version check runs.
			if(idUser != 0){
				// Writes the session log entry before the uploads so that updateAllLogsToServer, a
				// few steps later, can include it unless it is the current log.
				insertLogEcoMobile(0,0,isRefreshAuto);
				// The Utils uploads come first, followed by this class's own uploads. Requests are
				// only queued here; each POST payload is serialized when its request is built, so
				// a later reset of the tables does not change what is sent.
				Utils.sendTourVehiculeToServer(activity, idUser, prefIPEcorec, prefPortIPEcorec, isHttps);
				Utils.sendPrestationToServer(activity, prefIPEcorec, prefPortIPEcorec, isHttps);
				Utils.sendInfoSuppToServer(activity, prefIPEcorec, prefPortIPEcorec, isHttps);
				Utils.sendConsommationToServer(activity, prefIPEcorec, prefPortIPEcorec, isHttps);
				if(Utils.getParam("demande")){
					Utils.sendDemandeToServer(activity, prefIPEcorec, prefPortIPEcorec, isHttps, idUser);
				}
				// Order of the local uploads: new or edited bons, in-progress statuses, the
				// current hours, unsent hour logs, then activity logs.
				sendAllLocMatNewOrUpdateToServer();
				updateAllMouvStatutToServer();
				int clefChauffeur = SessionUserUtils.getClefChauffeur();
				updateHourToServer(clefChauffeur);
				updateAllLogHoursToServer(clefChauffeur);
				SessionUserUtils.getTypeUser();
				updateAllLogsToServer();
				Log.e("Ecolm","logComplet = " + Utils.getParam("logComplet"));
				if (Utils.getParam("logComplet"))
				{
					try
					{
						Utils.sendLogFileToTomcatLog(activity, prefIPEcorec, prefPortIPEcorec, isHttps);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
				// Sends finished bons with their photos, quantities and sheets, using the two
				// flags read from the stored parameters above.
				realizeAllMouvementStandBy(isTypeDataEcoReport, isTypeDataEcoKelog);
				// A different user than at the last reset clears the listed tables, then saves
				// idUser so the next run does not clear them again.
				if (id_user_ancien != idUser)
				{
					reinitializeDB();
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
					editor.putString("ancienPrefUserId", String.valueOf(idUser));
					editor.commit();
					editor.apply();
					isDbReinitialise = true;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// When both dates are empty, the window is computed by DateUtils from today, and
				// the new values are kept in the fields for the log written below.
				if(isLoadData){
					if(dateDebut.equals("") && dateFin.equals("")){
						Date today = new Date();
						dateDebut = DateUtils.getPremierJourMoisAvantDate(today);
						dateFin = DateUtils.getDernierJourMoisApresDate(today);
					}
					String urlData = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/list/chauffeur/"+idUser+"/"+dateDebut+"/"+dateFin;
					Log.e("Ecolm", "urlData = " + urlData);
					// The future acts as both listener and error listener. get() blocks this
					// worker thread until Volley delivers a response or an error. An error
					// surfaces as ExecutionException and is only printed, so neither the merge nor
					// the LogRecupLocationMateriel row happens.
					RequestFuture<JSONObject> future = RequestFuture.newFuture();
					JsonObjectRequest request = new JsonObjectRequest(urlData, null, future, future);
					ECOLMApplication.getInstance().addToRequestQueue(request, 40000);
					try {
						parseJSONResponse(future.get().toString(),isDbReinitialise);
						// parseJSONResponse returns normally even when its booking loop fails,
						// since it catches that error itself, so this log row is still written in
						// that case.
						insertLogRecupLocationMateriel();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (ExecutionException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// This flag can have just been set from the RECHERCHECHANTIERVILLE parameter in
				// the payload merged above. When on, the Ville list replaces the Client and
				// Chantier downloads.
				if(SessionUserUtils.isIsRechercheChantierVilleActif()){
					String urlGetChantier = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/list/ville";
					Log.e("Ecolm", "LoadingTask.downloadResources - URL GET CHANTIER:" + urlGetChantier);
					JsonArrayRequest reqArrGetChantier = new JsonArrayRequest(com.android.volley.Request.Method.GET, urlGetChantier, null, new Response.Listener<JSONArray>()
					{
						public void onResponse(JSONArray response)
						{
							try
							{
								// The Ville table is emptied and refilled from the array of
								// strings, so it mirrors the last response. A JSONException midway
								// leaves only the cities inserted before it.
								villeDao.deleteAll();
								for (int i=0; i < response.length(); i++) {
									String ville = response.get(i).toString();
									Ville villeChantier = new Ville();
									villeChantier.setVille(ville);
									villeDao.insertOrReplace(villeChantier);
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener()
					{
						public void onErrorResponse(VolleyError error){}
					});
					ECOLMApplication.getInstance().addToRequestQueue(reqArrGetChantier,10000);
				}else{
					if(isLoadClient){
						// Incremental download: the date and time from the last "client" log
						// become path segments. Without any log, the defaults "0000-00-00" and
						// "00:00:00" are sent.
						String datetime = "0000-00-00";
						String heure = "00:00:00";
						LogMajClientArticleChantier logMajClientArticleChantier = getLastLogMajClientArticleChantier("client");
						if(logMajClientArticleChantier != null){
							datetime = logMajClientArticleChantier.getDateS();
							heure = logMajClientArticleChantier.getHeureS();
						}
						String urlGetClient = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/client/"+datetime+"/"+heure;
						Log.e("Ecolm", "LoadingTask.downloadResources - URL GET CLIENT - ARTICLE - CHANTIER:" + urlGetClient);
						JsonObjectRequest reqGetClient = new JsonObjectRequest(com.android.volley.Request.Method.GET, urlGetClient, null, new Response.Listener<JSONObject>()
						{
							public void onResponse(JSONObject response)
							{
								try {
									// Volley delivers this response on its delivery thread;
									// parseJSONClientResponse hands the inserts to a new thread.
									parseJSONClientResponse(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener()
						{
							public void onErrorResponse(VolleyError error){}
						});
						ECOLMApplication.getInstance().addToRequestQueue(reqGetClient,20000);
					}

					if(isLoadChantier){
						// Same incremental scheme as the client download, driven by the last
						// "chantier" log.
						String datetime = "0000-00-00";
						String heure = "00:00:00";
						LogMajClientArticleChantier logMajClientArticleChantier = getLastLogMajClientArticleChantier("chantier");
						if(logMajClientArticleChantier != null){
							datetime = logMajClientArticleChantier.getDateS();
							heure = logMajClientArticleChantier.getHeureS();
						}
						String urlGetChantier = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/chantier/"+datetime+"/"+heure;
						Log.e("Ecolm", "LoadingTask.downloadResources - URL GET CHANTIER:" + urlGetChantier);
						JsonObjectRequest reqGetChantier = new JsonObjectRequest(com.android.volley.Request.Method.GET, urlGetChantier, null, new Response.Listener<JSONObject>()
						{
							public void onResponse(JSONObject response)
							{
								try {
									parseJSONChantierResponse(response);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}, new Response.ErrorListener()
						{
							public void onErrorResponse(VolleyError error){}
						});
						ECOLMApplication.getInstance().addToRequestQueue(reqGetChantier,20000);
					}
				}

				if(isLoadArticle){
					// Article download, independent of the Ville parameter, driven by the last
					// "article" log.
					String datetime = "0000-00-00";
					String heure = "00:00:00";
					LogMajClientArticleChantier logMajClientArticleChantier = getLastLogMajClientArticleChantier("article");
					if(logMajClientArticleChantier != null){
						datetime = logMajClientArticleChantier.getDateS();
						heure = logMajClientArticleChantier.getHeureS();
					}
					String urlGetArticle = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/article/"+datetime+"/"+heure;
					Log.e("Ecolm", "LoadingTask.downloadResources - URL GET ARTICLE:" + urlGetArticle);
					JsonObjectRequest reqGetArticle = new JsonObjectRequest(com.android.volley.Request.Method.GET, urlGetArticle, null, new Response.Listener<JSONObject>()
					{
						public void onResponse(JSONObject response)
						{
							try {
								parseJSONArticleResponse(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener()
					{
						public void onErrorResponse(VolleyError error){}
					});
					ECOLMApplication.getInstance().addToRequestQueue(reqGetArticle,20000);
				}
				if(isLoadExutoire){
					// Exutoire download, driven by the last "exutoire" log.
					String datetime = "0000-00-00";
					String heure = "00:00:00";
					LogMajClientArticleChantier logMajClientArticleChantier = getLastLogMajClientArticleChantier("exutoire");
					if(logMajClientArticleChantier != null){
						datetime = logMajClientArticleChantier.getDateS();
						heure = logMajClientArticleChantier.getHeureS();
					}
					String urlGetExutoire = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/get/exutoire/"+datetime+"/"+heure;
					Log.e("Ecolm", "LoadingTask.downloadResources - URL GET EXUTOIRE:" + urlGetExutoire);
					JsonObjectRequest reqGetExutoire = new JsonObjectRequest(com.android.volley.Request.Method.GET, urlGetExutoire, null, new Response.Listener<JSONObject>()
					{
						public void onResponse(JSONObject response)
						{
							try {
								parseJSONExutoireResponse(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener()
					{
						public void onErrorResponse(VolleyError error){}
					});
					ECOLMApplication.getInstance().addToRequestQueue(reqGetExutoire,20000);
				}

				// Records when this refresh ran, formatted with the pattern shown, in
				// SessionUserUtils. The queued downloads may still be running at that point.
				SimpleDateFormat dateFormatMaj = new SimpleDateFormat("dd/MM/yyyy a HH:mm:ss");
				Date dateNow = new Date();
				String formatDateMaj = dateFormatMaj.format(dateNow);
				SessionUserUtils.setInfosMiseAJour(formatDateMaj);
			}
		}else{
			// Missing credentials send the user to the QR identification screen whether or not an
			// IP is stored.
			if(prefIPEcorec.equals("")){
				Intent intent = new Intent(activity, IdentificationQRCodeActivity.class);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity, IdentificationQRCodeActivity.class);
				activity.startActivity(intent);
			}
		}
	}

	/**
	 * Records the date window and selection that the merged data was fetched for.
	 */
	private void insertLogRecupLocationMateriel(){
		LogRecupLocationMateriel logRecupLocationMateriel = new LogRecupLocationMateriel();
		logRecupLocationMateriel.setDateDebut(dateDebut);
		logRecupLocationMateriel.setDateFin(dateFin);
		logRecupLocationMateriel.setDateSelectionne(dateSelectionne);
		logRecupLocationMateriel.setTypeSelectionne(typeSelectionne);
		logRecupLocationMaterielDao.insert(logRecupLocationMateriel);
	}

    /**
     * Stores the server's date and time, which become the path segments of the next incremental
     * request, together with the device time. The device time is what orders the rows in
     * getLastLogMajClientArticleChantier.
     */
    private void insertLogMajClientArticleChantier(String dateServeur,String heureServeur,String type){
        LogMajClientArticleChantier logMajClientArticleChantier = new LogMajClientArticleChantier();
        Date dateEnvoie = new Date();
        logMajClientArticleChantier.setDateS(dateServeur);
        logMajClientArticleChantier.setHeureS(heureServeur);
        logMajClientArticleChantier.setDatetime(dateEnvoie);
        logMajClientArticleChantier.setType(type);
        logMajClientArticleChantierDao.insert(logMajClientArticleChantier);
    }

	/**
	 * Gives downloadResources the date and time of the most recent update of one type. "client",
	 * "chantier", "article" and "exutoire" are the types written by the traitement methods.
	 */
	public LogMajClientArticleChantier getLastLogMajClientArticleChantier(String type){
		LogMajClientArticleChantier logMajClientArticleChantier = null;
		String ITEM = LogMajClientArticleChantierDao.Properties.Datetime.columnName;
		// SQLiteDatabase.query places the selection after WHERE, so the ORDER BY and LIMIT clauses
		// travel inside it; the latest log comes first. The type is quoted as a SQL string literal.
		// The method returns null when this type has never been logged.
		String WHERE_COND = LogMajClientArticleChantierDao.Properties.Type.columnName + " = " + "'"+type+"'" + " ORDER BY " + ITEM + " DESC LIMIT 1";
		Cursor c = db.query(logMajClientArticleChantierDao.getTablename(), logMajClientArticleChantierDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if (c!=null && c.moveToFirst()) {
            logMajClientArticleChantier = logMajClientArticleChantierDao.load(c.getLong(0));
		}
		c.close();
		return logMajClientArticleChantier;
	}
	
	/**
	 * Posts every LocationMateriel row on each run. The response is ignored and no row is flagged,
	 * so the full list goes out again next time.
	 */
	private void updateAllMouvStatutToServer()
	{
		final List<LocationMateriel> listMouvement = locationMaterielDao.loadAll();
		try
		{
			if (listMouvement.size()>0)
			{
				String urlUploadMouv = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(!prefPortIPEcorec.equals("")?":"+prefPortIPEcorec:""))+"EcoMobile/rest/ecomobile/ecolocmobile/save/encours/";
				
				Gson gson = new Gson();
				// Serialized once here; the anonymous request captures the string and returns it
				// from getParams.
				String jsonListlistMouvement = gson.toJson(listMouvement);

				StringRequest postReqMouv = new StringRequest(com.android.volley.Request.Method.POST, urlUploadMouv, new Response.Listener<String>()
				{
				    public void onResponse(String response){}
				},
				new Response.ErrorListener()
				{
				    public void onErrorResponse(VolleyError error){}
				}){
				    // Volley sends the map from getParams as the form body of the POST, here a
				    // single field holding the JSON list.
				    @Override
				    protected Map<String, String> getParams()
				    {
				            Map<String, String>  params = new HashMap<String, String>();  
								
							params.put("listMouvement", jsonListlistMouvement); 

				            return params;
				    }
				};
				ECOLMApplication.getInstance().addToRequestQueue(postReqMouv,10000);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends each hour log not yet flagged as transferred as its own GET request. A row whose value
	 * is null or blank is skipped and stays unflagged, so it is selected again on every later run.
	 */
	private void updateAllLogHoursToServer(int clefChauffeur) {
		// Settings.Secure.ANDROID_ID identifies the device and is sent as a path segment of each
		// request.
		String android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		String WHERE_COND = LogHeuresDao.Properties.IsTransfertToServeur.columnName+" <> 1 ";
		Cursor c = db.query(logHeuresDao.getTablename(), logHeuresDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if (c!=null && c.moveToFirst())
		{
			do
			{
				LogHeures logHeures = logHeuresDao.load(c.getLong(0));
				if (logHeures.getValeurSaisie() != null && !logHeures.getValeurSaisie().trim().isEmpty() )
				{
					updateLogHoursToServer(logHeures.getId(), clefChauffeur, android_id, logHeures.getChamps(), logHeures.getValeurSaisie(), logHeures.getDateSaisie(), logHeures.getHeureSaisie(), logHeures.getLatitudeCourant(), logHeures.getLongitudeCourant());
				}
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Sends the driver's stored hours only when a row exists. getHeureByClefChauffeur returns a
	 * new Heures with a null id when none is stored, and the id test skips that case.
	 */
	private void updateHourToServer(int clefChauffeur) {
		Heures heure = getHeureByClefChauffeur(SessionUserUtils.getClefChauffeur());
		Log.e("Ecolm","heure " + heure.getId());
		if (heure != null && heure.getId() != null && heure.getId() > 0)
		{
			updateHoursToServer(heure.getId(), heure.getClefHeure(), heure.getClefChauffeur(), heure.getClefCamion(), new SimpleDateFormat("yyyy-MM-dd").format(heure.getDateCourant()), heure.getHeureDebut(), heure.getHeureDebutPause(), heure.getHeureFinPause(), heure.getHeureFin(), heure.getIsPause());
		}
	}

	/**
	 * Returns the first hours row of the driver, or a new empty Heures when none exists, never
	 * null.
	 */
	protected Heures getHeureByClefChauffeur(long clefChauffeur)
	{
		String ITEM = HeuresDao.Properties.ClefChauffeur.columnName;
		String WHERE_COND = ITEM + "=" + clefChauffeur;
		Heures heure = null;
		Cursor c = db.query(heuresDao.getTablename(), heuresDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if (c!=null && c.moveToFirst()) {
			heure = heuresDao.load(c.getLong(0));
		}
		c.close();
		if (heure == null)
		{
			heure = new Heures();
		}
		return heure;
	}


	/**
	 * Every value becomes a path segment in this order: driver, date, start, pause start, pause
	 * end, end, pause flag, hour key. For example, driver 12, start "07:30", isPause true and key
	 * 88 give ".../save/heures/12/<date>/07:30/<pause start>/<pause end>/<end>/1/88".
	 */
	private void updateHoursToServer(final long idHour, long clefHeure, long clefChauffeur, long clefCamion, String dateCourant, String heureDebut, String heureDebutPause, String heureFinPause, String heureFin,  boolean isPause)
	{
		String ispause = isPause? "1" : "0";
		StringBuffer urlSaveHeures = new StringBuffer();
		urlSaveHeures.append(SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(!prefPortIPEcorec.equals("")?":"+prefPortIPEcorec:""))+"EcoMobile/rest/ecomobile/ecolocmobile/save/heures/");
		urlSaveHeures.append(clefChauffeur+"");
		urlSaveHeures.append("/"+dateCourant);
		urlSaveHeures.append("/"+heureDebut);
		urlSaveHeures.append("/"+heureDebutPause);
		urlSaveHeures.append("/"+heureFinPause);
		urlSaveHeures.append("/"+heureFin);
		urlSaveHeures.append("/"+ispause);
		urlSaveHeures.append("/"+clefHeure);
		Log.e("URL save Hours", urlSaveHeures.toString());
		StringRequest getReq = new StringRequest(com.android.volley.Request.Method.GET, urlSaveHeures.toString(),
				new Response.Listener<String>()
				{
					public void onResponse(String response)
					{
						// The server answers with numeric text; any value above 0 counts as
						// success.
						if(response != null && !response.trim().isEmpty())
						{
							int result = Integer.parseInt(response.trim());
							if(result > 0)
							{
								// Reloads by row id at callback time, so the flag is applied to
								// the row as currently stored rather than to the captured values.
								Heures heures = heuresDao.load(idHour);
								if (heures != null) {
									heures.setIsTransfertServeur(true);
									heuresDao.insertOrReplace(heures);
								}
							}
						}
					}
				},
				new Response.ErrorListener()
				{
					public void onErrorResponse(VolleyError error){}
				});
		ECOLMApplication.getInstance().addToRequestQueue(getReq,10000);
	}

	/**
	 * Builds a GET whose segments are driver, device id, field, value, date, time, latitude and
	 * longitude. Only the entered value is percent-encoded, and the doubles appear in Java's
	 * default decimal form, for example 45.75.
	 */
	private void updateLogHoursToServer(final long clefLogHeureEcomobile , int clefChauffeur, String codeAndroid, String champ, String valeurSaisie,  String dateSaisie,  String heureSaisie, double latitudeCourant, double longitudeCourant)
	{
		StringBuffer urlSaveLogHeures = new StringBuffer();
		urlSaveLogHeures.append(SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(!prefPortIPEcorec.equals("")?":"+prefPortIPEcorec:""))+"EcoMobile/rest/ecomobile/ecolocmobile/save/log_heures/");
		urlSaveLogHeures.append(clefChauffeur+"");
		urlSaveLogHeures.append("/"+codeAndroid);
		urlSaveLogHeures.append("/"+champ);
		urlSaveLogHeures.append("/"+Uri.encode(valeurSaisie));
		urlSaveLogHeures.append("/"+dateSaisie);
		urlSaveLogHeures.append("/"+heureSaisie);
		urlSaveLogHeures.append("/"+latitudeCourant);
		urlSaveLogHeures.append("/"+longitudeCourant);

		StringRequest getReq = new StringRequest(com.android.volley.Request.Method.GET, urlSaveLogHeures.toString(),
				new Response.Listener<String>()
				{
					public void onResponse(String response)
					{
						if(response != null && !response.trim().isEmpty())
						{
							int result = Integer.parseInt(response.trim());
							if(result > 0)
							{
								// The first parameter is the local log row id, so the callback
								// flags exactly the row that was sent.
								LogHeures logHeures = logHeuresDao.load(clefLogHeureEcomobile);
								logHeures.setIsTransfertToServeur(true);
								logHeuresDao.insertOrReplace(logHeures);
							}
						}
					}
				},
				new Response.ErrorListener()
				{
					public void onErrorResponse(VolleyError error){}
				});
		ECOLMApplication.getInstance().addToRequestQueue(getReq,10000);
		Log.e("Ecolm", "LoadingTask.updateLogHoursToServer - FIN URL");
	}

	/**
	 * With isAll true, returns every BonFicheArticle of the bon, which the purge uses. With false,
	 * returns only the rows not yet transferred, which the upload uses.
	 */
	private List<BonFicheArticle> getAllBonFicheToSend(long clefBon, boolean isAll)
	{
		String ITEM = BonFicheArticleDao.Properties.IsTransfertServeur.columnName;
		String WHERE_COND = BonFicheArticleDao.Properties.ClefBon.columnName + " = " + clefBon;
		if(!isAll)
		{
			WHERE_COND += " AND " + ITEM + " <> 1";
		}
		Cursor c = db.query(bonFicheDao.getTablename(), bonFicheDao.getAllColumns(), WHERE_COND, null, null, null, null);
		List<BonFicheArticle> listBon = new ArrayList<BonFicheArticle>();
		if (c!=null && c.moveToFirst())
		{
			do
			{
				BonFicheArticle bon = bonFicheDao.load(c.getLong(0));
				listBon.add(bon);
			} while (c.moveToNext());
		}
		c.close();
		return listBon;
	}
	
	/**
	 * Posts the sheet rows as one JSON form field. Any non-null response other than "0" marks all
	 * of them transferred; an error or "0" leaves them for the next run.
	 */
	private void updateAllBonFicheToServer(final List<BonFicheArticle> listBonFicheFinal)
	{
		try
		{
			if (listBonFicheFinal.size()>0)
			{
				String urlUploadMouv = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(!prefPortIPEcorec.equals("")?":"+prefPortIPEcorec:""))+"EcoMobile/rest/ecomobile/ecolocmobile/save/bonfiche/";

				final Gson gson = new Gson();
				String jsonListBonFiche = gson.toJson(listBonFicheFinal);
								
				StringRequest postReqMouv = new StringRequest(com.android.volley.Request.Method.POST, urlUploadMouv, new Response.Listener<String>()
				{
				    public void onResponse(String response)
				    {
				    	if(response != null && !response.trim().equals("0"))
						{
					    	for(int i = 0 ; i < listBonFicheFinal.size() ; i++)
					    	{
					    		BonFicheArticle bon = listBonFicheFinal.get(i);
					    		// si l'envoie a été fait avec succes, on met le champs isTransfertSERVEUR à true
					    		bon.setIsTransfertServeur(true);
					    		bonFicheDao.insertOrReplace(bon);
					    	}
						}
				    }
				},
				new Response.ErrorListener()
				{
				    public void onErrorResponse(VolleyError error){}
				})
				{
				    @Override
				    protected Map<String, String> getParams()
				    {
				            Map<String, String>  params = new HashMap<String, String>();  
				
							params.put("listBonFiche", jsonListBonFiche); 
				            return params;
				    }
				};
				ECOLMApplication.getInstance().addToRequestQueue(postReqMouv,10000);
	    	}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clears the local tables listed below. The service, request-type, vehicle-tour-field and
	 * request tables are left as they are.
	 */
	private void reinitializeDB()
	{
		locationMaterielDao.deleteAll();
		chauffeursDao.deleteAll();
		logEcoMobileDao.deleteAll();
		infosLocationMaterielDao.deleteAll();
		ficheArticleDao.deleteAll();
        ficheArticleDetailDao.deleteAll();
        listFicheArticleDao.deleteAll();
		bonFicheDao.deleteAll();
		paramEcolmDao.deleteAll();
		motifPauseDao.deleteAll();
		heuresDao.deleteAll();
		assoArticleLocMatDao.deleteAll();
		assoMaterielLocMatDao.deleteAll();
        clientDao.deleteAll();
        villeDao.deleteAll();
        articleDao.deleteAll();
        chantierDao.deleteAll();
        exutoireDao.deleteAll();
        infoSuppDao.deleteAll();
        logMajClientArticleChantierDao.deleteAll();
		logRecupLocationMaterielDao.deleteAll();
		mTypeHorodatageDao.deleteAll();
	}

	/**
	 * Merges the driver payload. For each driver it upserts parameters, the driver, the reference
	 * lists and the hours, then upserts each bon with its sheets, article links and equipment
	 * links. Bon keys from every driver are collected and only the bons missing from that set are
	 * purged at the end. A JSONException outside the booking loop leaves the method before the
	 * purge.
	 */
	private void parseJSONResponse(String resultat, boolean isDbReinitialise) throws JSONException
	{
		ArrayList<Integer> listIdBon = new ArrayList<>();
		// A null or empty payload skips the whole merge. The purge still runs with an empty key
		// list, which removes every bon except prestations waiting for transfer.
		if ((resultat != null) && (!resultat.equals(""))) {
			chauffeursDao.loadAll();
			JSONObject json = new JSONObject(resultat);
			// A missing "chauffeurs" array throws JSONException to the caller, so nothing is
			// merged and nothing is purged.
			JSONArray jArray = json.getJSONArray("chauffeurs");
			for (int i = 0; i < jArray.length(); i++)
			{
				JSONObject json_data = jArray.getJSONObject(i);

				String idChauffeur = json_data.getString("id");
				String nomChauffeur = json_data.getString("nom");
				String prenomChauffeur = json_data.getString("prenom");
				String matriculeChauffeur = json_data.getString("matricule");
				String loginEDC2 = json_data.getString("loginEDC2");
				String passwordEDC2 = json_data.getString("passwordEDC2");
				String distanceGeoloc = json_data.getString("distanceGeoloc");
				String codePays = json_data.getString("codePays");
				int couleurChauffeur = json_data.getInt("couleurChauffeur");
				int clefUser = json_data.getInt("clefUser");
				int clefSite = json_data.getInt("clefSite");
				String codeEDC2 = "";
				// Optional fields fall back to defaults: codeEDC2 "", counter 0,
				// isDebutNumerotation false, tour not done with an empty date.
				if(json_data.has("codeEDC2")){
					codeEDC2 = json_data.getString("codeEDC2");
				}
				int nbrBonEcoHDM = 0;
				boolean isDebutNumerotation = false;
				if(json_data.has("nbrBonEcoBM")){
					nbrBonEcoHDM = json_data.getInt("nbrBonEcoBM");
				}
				if(json_data.has("isDebutNumerotation")){
					isDebutNumerotation = json_data.getBoolean("isDebutNumerotation");
				}
				int clefCamion = json_data.getInt("clefCamion");
				String urlSuiviGoogleSociete = json_data.getString("urlSuiviGoogleSociete");
				String nomSociete = json_data.getString("nomSociete");
				boolean isEDCaffichee = false;
				if(json_data.has("isTourVehiculeSaisie")){
					isEDCaffichee = json_data.getBoolean("isTourVehiculeSaisie");
				}
				String dateAffichageEDC = "";
				if(json_data.has("dateTourVehiculeSaisie")){
					dateAffichageEDC = json_data.getString("dateTourVehiculeSaisie");
				}
				// Parameters are stored before the driver. Only VISIONCALENDRIER and
				// RECHERCHECHANTIERVILLE also change state right away, in the task field and in
				// SessionUserUtils.
				JSONArray listParamAffichageEcolm = json_data.getJSONArray("listParamAffichageEcolm");
				for (int j = 0; j < listParamAffichageEcolm.length(); j++)
				{
					JSONObject jObjParam = listParamAffichageEcolm.getJSONObject(j);
					String param = jObjParam.getString("param");
					long clefParamEcolm = jObjParam.getLong("clefParamEcolm");
					Boolean actif = jObjParam.getBoolean("actif");
					ParamEcolm paramEcolm = new ParamEcolm();
					paramEcolm.setClefParamECOLM(clefParamEcolm);
					paramEcolm.setParam(param);
					paramEcolm.setActif(actif);
					addParamECOLM(paramEcolm);

					if (paramEcolm.getParam().trim().toUpperCase().equals("VISIONCALENDRIER")) {
						isVisionCalendrier = paramEcolm.getActif();
					}
					if (paramEcolm.getParam().trim().toUpperCase().equals("RECHERCHECHANTIERVILLE")) {
						SessionUserUtils.setIsRechercheChantierVilleActif(paramEcolm.getActif());
					}
				}
				Chauffeurs chauffeur = new Chauffeurs();
				// The id arrives as text and is trimmed before parsing, for example " 12 " gives
				// 12.
				chauffeur.setClefChauffeur(Integer.parseInt(idChauffeur.trim()));
				chauffeur.setNomChauffeur(nomChauffeur);
				chauffeur.setPrenomChauffeur(prenomChauffeur);
				chauffeur.setMatriculeChauffeur(matriculeChauffeur);
				chauffeur.setLoginEDC2(loginEDC2);
				chauffeur.setPwdEDC2(passwordEDC2);
				chauffeur.setDistanceGeoloc(distanceGeoloc);
				chauffeur.setCodePays(codePays);
				chauffeur.setCouleurChauffeur(couleurChauffeur);
				chauffeur.setClefUser(clefUser);
				chauffeur.setClefSite(clefSite);
				chauffeur.setCodeEDC2(codeEDC2);
				chauffeur.setNbrBonEcoLM(nbrBonEcoHDM);
				chauffeur.setClefCamion(clefCamion);
				chauffeur.setUrlSuiviGoogleSociete(urlSuiviGoogleSociete);
				chauffeur.setNomSociete(nomSociete);
				chauffeur.setIsTourVehiculeSaisie(isEDCaffichee);
				chauffeur.setDateTourVehiculeSaisie(dateAffichageEDC);
				addChauffeurs(chauffeur, isDebutNumerotation);

				Log.e("Ecolm", "LoadingTask.parseJSONResponse - Chargement motif pause");
				// Each reference list goes through its own upsert keyed by the server key, so
				// entries missing from the payload are never removed here.
				JSONArray jArrayMotifPause = json_data.getJSONArray("listMotifPause");
				for (int k = 0; k < jArrayMotifPause.length(); k++) {
					JSONObject jObjMotifPause = jArrayMotifPause.getJSONObject(k);
					String libelleMotifPause = jObjMotifPause.getString("libelleMotifPause");
					long clefMotifPause = jObjMotifPause.getLong("clefMotifPause");
					MotifPause motifPause = new MotifPause();
					motifPause.setClefMotifPause(clefMotifPause);
					motifPause.setLibelleMotifPause(libelleMotifPause);
					addMotifPauseECOBM(motifPause);
				}


				Log.e("Ecolm", "LoadingTask.parseJSONResponse - Chargement NC pause");
				JSONArray jArrayNC = json_data.getJSONArray("listNCEcomobile");
				for (int k = 0; k < jArrayNC.length(); k++) {
					JSONObject jObjNC = jArrayNC.getJSONObject(k);
					String libelleNC = jObjNC.getString("libelleNCEcomobile");
					long clefNC = jObjNC.getLong("clefNCEcomobile");
					NC nc = new NC();
					nc.setClefNC(clefNC);
					nc.setLibelleNC(libelleNC);
					addNcECOLM(nc);
				}

				Log.e("Ecolm", "LoadingTask.parseJSONResponse - Chargement TypeHorodatage");
				JSONArray jArrayTypeTimeStamp = json_data.getJSONArray("listTypeHorodatage");
				for (int k = 0; k < jArrayTypeTimeStamp.length(); k++) {
					JSONObject jObjTypeHorodatage = jArrayTypeTimeStamp.getJSONObject(k);
					long clefTypeHorodatage = jObjTypeHorodatage.getLong("clefTypeHorodatage");
					String libelle = jObjTypeHorodatage.getString("libelle");
					TypeHorodatage horodatage = new TypeHorodatage();
					horodatage.setClefTypeHorodatage(clefTypeHorodatage);
					horodatage.setLibelle(libelle);
					addTypeHorodatageECOLM(horodatage);
				}
				Log.e("Ecolm", "LoadingTask.parseJSONResponse - Chargement ServiceDemandeEcoGED");
				JSONArray jArraySERVICE = json_data.getJSONArray("listServiceDemandeEcoGEDMobile");
				for (int k = 0; k < jArraySERVICE.length(); k++) {
					JSONObject jObjService = jArraySERVICE.getJSONObject(k);
					String libelle = jObjService.getString("libelle");
					int id = jObjService.getInt("id");
					String libelleIconeService = jObjService.getString("libelleIconServiceDemande");
					String nomfichierIcone = jObjService.getString("nomFichierIconServiceDemande");
					int cleficoneservice = jObjService.getInt("clefIconServiceDemande");
					ServiceDemande serviceDemande = new ServiceDemande();
					serviceDemande.setClefService(id);
					serviceDemande.setLibelle(libelle);
					serviceDemande.setClefIconServiceUser(cleficoneservice);
					serviceDemande.setLibelleIconServiceUser(libelleIconeService);
					serviceDemande.setNomFichierServiceUser(nomfichierIcone);
					addService(serviceDemande);
				}
				Log.e("Ecolm", "LoadingTask.parseJSONResponse - Chargement Type Demande");
				JSONArray jArrayTypeDemande = json_data.getJSONArray("listTypeDemandeEcoGEDMobile");
				for (int k = 0; k < jArrayTypeDemande.length(); k++) {
					JSONObject jObjType = jArrayTypeDemande.getJSONObject(k);
					String libelleType = jObjType.getString("libelle");
					int clefType = jObjType.getInt("id");
					int clefService = jObjType.getInt("clefService");
					TypeDemande typeDemande = new TypeDemande();
					typeDemande.setClefTypeDemande(clefType);
					typeDemande.setClefService(clefService);
					typeDemande.setLibelle(libelleType);
					addType(typeDemande);
				}
				Log.e("Ecolm", "LoadingTask.parseJSONResponse - Fin Chargement Type Demande");

				// An absent array is allowed and simply adds no vehicle-tour fields.
				JSONArray jArrayChampsTourVehicule = null;
				if (json_data.has("listChampsTourVehicule")) {
					jArrayChampsTourVehicule = json_data.getJSONArray("listChampsTourVehicule");
				}
				if (jArrayChampsTourVehicule != null) {
					for (int k = 0; k < jArrayChampsTourVehicule.length(); k++) {
						JSONObject jObjChps = jArrayChampsTourVehicule.getJSONObject(k);
						int clefChps = jObjChps.getInt("clef");
						String libellePhps = jObjChps.getString("libelle");
						ChampsTourVehicule champsTourVehicule = new ChampsTourVehicule();
						champsTourVehicule.setClefchampsTourVehicule(clefChps);
						champsTourVehicule.setLibelle(libellePhps);
						addChampsTourVehicule(champsTourVehicule);
					}
				}

				//Chargement des heures de travail
				JSONObject jSonObjectHeure = json_data.getJSONObject("heures");
				// A key of 0 or less means the payload has no hours, and the stored hours row is
				// left untouched.
				long clefHeure = jSonObjectHeure.getLong("clefHeure");
				if(clefHeure > 0){
					Heures heure = loadHours(jSonObjectHeure);
					addHoursECOLM(heure);
				}
				Log.e("Ecolm", "LoadingTask.parseJSONResponse - Chargement des prestations");
				// This try covers the whole booking loop. An error in one booking stops the
				// remaining ones and skips the purge at the end, so no booking is removed locally
				// on an incomplete download.
				try
				{
					// One JSON object per bon; all of its fields are read before the entity is
					// built.
					JSONArray listMouvement = json_data.getJSONArray("dateMouv");
					for (int k = 0; k < listMouvement.length(); k++) {
						JSONObject jObjMouvement = listMouvement.getJSONObject(k);
						String listIdArticle = jObjMouvement.getString("listIdArticle");
						int clefClient = jObjMouvement.getInt("clefClient");
						String nomClient = jObjMouvement.getString("nomClient");
						String nomChantier = jObjMouvement.getString("nomChantier");
						int clefChantier = jObjMouvement.getInt("clefChantier");
						String heureDebut = jObjMouvement.getString("heureDebut");
						String heureFin = jObjMouvement.getString("heureFin");
						String numChantier = jObjMouvement.getString("numChantier");
						int codeCouleur = jObjMouvement.getInt("couleur");
						boolean etatMouv = jObjMouvement.getBoolean("isEncours");
						boolean isRealise = jObjMouvement.getBoolean("isRealise");
						String numBon = jObjMouvement.getString("numBon");
						String dateFinBon = jObjMouvement.getString("dateFin");
						String dateDebutBon = jObjMouvement.getString("dateDebut");
						String numChantier2 = jObjMouvement.getString("numChantier2");
						boolean isMoreMateriel = jObjMouvement.getBoolean("isMoreMateriel");
						boolean isMorePrestation = jObjMouvement.getBoolean("isMorePrestation");
						int clefChauffeur = jObjMouvement.getInt("clefChauffeur");
						int clefExutoire = jObjMouvement.getInt("clefExutoire");
						int clefUserMouv = jObjMouvement.getInt("clefUser");
						int clefTypeOperation = jObjMouvement.getInt("clefTypeOperation");
						int clefBon = jObjMouvement.getInt("clefBon");
						String signePar = jObjMouvement.getString("signePar");
						String chantiersVille = jObjMouvement.getString("chantiersVille");
						String cpExutoire = jObjMouvement.getString("cpExutoire");
						String infoChantiers = jObjMouvement.getString("infoChantiers");
						String nomExutoire = jObjMouvement.getString("nomExutoire");
						String responsableChantier = jObjMouvement.getString("responsableChantier");
						String villeExutoire = jObjMouvement.getString("villeExutoire");
						String adresse1Exutoire = jObjMouvement.getString("adresse1Exutoire");
						String adresse2Exutoire = jObjMouvement.getString("adresse2Exutoire");
						String adresse3Exutoire = jObjMouvement.getString("adresse3Exutoire");
						String chantiersAdresse1 = jObjMouvement.getString("chantiersAdresse1");
						String chantiersAdresse2 = jObjMouvement.getString("chantiersAdresse2");
						String chantiersAdresse3 = jObjMouvement.getString("chantiersAdresse3");
						String chantiersCP = jObjMouvement.getString("chantiersCP");
						String chantiersTel = jObjMouvement.getString("chantiersTel");
						int clefLocMateriel = jObjMouvement.getInt("clefLocMateriel");
						String listIdMateriel = jObjMouvement.getString("listIdMateriel");
						int clefSiteMouv = jObjMouvement.getInt("clefSite");
						String infoSup = jObjMouvement.getString("infoSup");
						String infoFact = jObjMouvement.getString("infoFact");
						String chantiersComplementAdresse1 = jObjMouvement.getString("chantiersComplementAdresse1");
						String chantiersComplementAdresse2 = jObjMouvement.getString("chantiersComplementAdresse2");
						// The key is recorded before the remaining fields are read. A booking that
						// fails in parsing skips the final purge (see the catch below), so it is
						// kept even though it was not upserted.
						listIdBon.add(clefBon);
						boolean isClientTrackDechet = jObjMouvement.getBoolean("isClientTrackDechet");
						LocationMateriel locationMateriel = new LocationMateriel();
						locationMateriel.setListIdMateriel(listIdMateriel);
						locationMateriel.setClefClient(clefClient);
						locationMateriel.setNomClient(nomClient.trim());
						locationMateriel.setNomChantier(nomChantier.trim());
						locationMateriel.setClefChantier(clefChantier);
						locationMateriel.setHeureDebut(heureDebut);
						locationMateriel.setHeureFin(heureFin);
						locationMateriel.setNumChantier(numChantier);
						locationMateriel.setCouleur(codeCouleur);
						locationMateriel.setIsEncours(etatMouv);
						locationMateriel.setIsRealise(isRealise);
						locationMateriel.setNumBon(numBon);
						locationMateriel.setDateFin(dateFinBon);
						locationMateriel.setDateDebut(dateDebutBon);
						locationMateriel.setNumChantier2(numChantier2);
						locationMateriel.setIsMoreMateriel(isMoreMateriel);
						locationMateriel.setIsMorePrestation(isMorePrestation);
						locationMateriel.setClefChauffeur(clefChauffeur);
						locationMateriel.setClefExutoire(clefExutoire);
						locationMateriel.setClefUser(clefUserMouv);
						locationMateriel.setClefTypeOperation(clefTypeOperation);
						locationMateriel.setClefBon(clefBon);
						locationMateriel.setSignePar(signePar);
						locationMateriel.setChantiersVille(chantiersVille);
						locationMateriel.setCpExutoire(cpExutoire);
						locationMateriel.setInfoChantiers(infoChantiers);
						locationMateriel.setNomExutoire(nomExutoire);
						locationMateriel.setResponsableChantier(responsableChantier);
						locationMateriel.setVilleExutoire(villeExutoire);
						locationMateriel.setAdresse1Exutoire(adresse1Exutoire);
						locationMateriel.setAdresse2Exutoire(adresse2Exutoire);
						locationMateriel.setAdresse3Exutoire(adresse3Exutoire);
						locationMateriel.setChantiersAdresse1(chantiersAdresse1);
						locationMateriel.setChantiersAdresse2(chantiersAdresse2);
						locationMateriel.setChantiersAdresse3(chantiersAdresse3);
						locationMateriel.setChantiersCP(chantiersCP);
						locationMateriel.setChantiersTel(chantiersTel);
						locationMateriel.setClefLocMateriel(clefLocMateriel);
						locationMateriel.setListIdMateriel(listIdMateriel);
						locationMateriel.setListIdArticle(listIdArticle);
						locationMateriel.setClefSite(clefSiteMouv);
						locationMateriel.setInfoSup(infoSup);
						locationMateriel.setInfoFact(infoFact);
						locationMateriel.setNomChantier(nomChantier);
						// A new bon starts as already transferred exactly when the server reports
						// it realised. For an existing bon, addLocationMateriel keeps the local
						// transfer flag instead.
						locationMateriel.setIsTransfertServeur(isRealise);
						locationMateriel.setLibelleNC("");
						locationMateriel.setRapportVisite("");
						locationMateriel.setDateRapportVisite("");
						locationMateriel.setChantiersComplementAdresse1(chantiersComplementAdresse1);
						locationMateriel.setChantiersComplementAdresse2(chantiersComplementAdresse2);
						// A bon is a prestation when its number starts with "LM" followed by the
						// driver's codeEDC2. For example, with code "A1", "LMA1-0045" is a
						// prestation and "LMB2-0045" is not.
						locationMateriel.setIsPrestation(numBon.startsWith("LM" + codeEDC2));
						locationMateriel.setIsPrestationTransfertServer(numBon.startsWith("LM" + codeEDC2));

						locationMateriel.setIsNonConfSaisie(false);

						locationMateriel.setIsClientTrackDechet(isClientTrackDechet);
						locationMateriel.setCodeTrackDechet("");
						locationMateriel.setIsCodeTrackDechetSend(false);

						// The bon is upserted before its children; the article links below take
						// its row id as idEvent.
						addLocationMateriel(locationMateriel);

						// Three nested levels are upserted in turn: fiche article, then its
						// details, then each detail's list entries. None is removed here; fiche
						// rows go only when their article link is deleted.
						JSONArray listFicheArticle = jObjMouvement.getJSONArray("ficheArticles");
						for (int ficheArticle = 0; ficheArticle < listFicheArticle.length(); ficheArticle++) {
							JSONObject json_ficheArticle = listFicheArticle.getJSONObject(ficheArticle);
							String libelleArticle = json_ficheArticle.getString("libelleArticle");
							int clefArticle = json_ficheArticle.getInt("clefArticle");

							FicheArticle ficheArticle1 = new FicheArticle();
							ficheArticle1.setLibelleArticle(libelleArticle);
							ficheArticle1.setClefArticle(clefArticle);
							ficheArticle1.setClefBon(locationMateriel.getClefBon());
							addFicheArticle(ficheArticle1);

							JSONArray listDetailFicheArticle = json_ficheArticle.getJSONArray("listDetailFicheArticle");
							for (int detailFicheArticle = 0; detailFicheArticle < listDetailFicheArticle.length(); detailFicheArticle++) {
								JSONObject json_detailficheArticle = listDetailFicheArticle.getJSONObject(detailFicheArticle);
								String libelleDetailArticle = json_detailficheArticle.getString("libelle");
								boolean lectureCB = json_detailficheArticle.getBoolean("lectureCB");
								int clefFicheArticle = json_detailficheArticle.getInt("clefFicheArticle");
								int clefTypeChamp = json_detailficheArticle.getInt("clefTypeChamp");
								int position = json_detailficheArticle.getInt("position");

								FicheArticleDetail ficheArticleDetail = new FicheArticleDetail();
								ficheArticleDetail.setPosition(position);
								ficheArticleDetail.setLibelle(libelleDetailArticle);
								ficheArticleDetail.setIsLectureCB(lectureCB);
								ficheArticleDetail.setClefArticle(ficheArticle1.getClefArticle());
								ficheArticleDetail.setClefFicheArticle(clefFicheArticle);
								ficheArticleDetail.setClefTypeChamp(clefTypeChamp);
								ficheArticleDetail.setClefBon(locationMateriel.getClefBon());
								addListDetailFicheArticle(ficheArticleDetail);

								JSONArray listFicheArticleEcolm = json_detailficheArticle.getJSONArray("listFicheArticle");
								for (int detailFicheArticleEcolm = 0; detailFicheArticleEcolm < listFicheArticleEcolm.length(); detailFicheArticleEcolm++) {
									JSONObject json_listDetailficheArticle = listFicheArticleEcolm.getJSONObject(detailFicheArticleEcolm);
									ListFicheArticle listFicheArticle1 = new ListFicheArticle();
									int clefListFicheArticle = json_listDetailficheArticle.getInt("clefListeFicheArticle");
									String libelleListFicheArticle = json_listDetailficheArticle.getString("libelleListFicheArticle");

									listFicheArticle1.setClefFicheArticle(clefFicheArticle);
									listFicheArticle1.setClefListeFicheArticle(clefListFicheArticle);
									listFicheArticle1.setLibelle(libelleListFicheArticle);

									addListFicheArticle(listFicheArticle1);
								}
							}
						}

						// The article keys received are collected so that links no longer listed
						// for this bon can be removed afterwards.
						JSONArray listArticle = jObjMouvement.getJSONArray("listArticleMobile");
						ArrayList<Integer> listIdArticleUpdated = new ArrayList<>();
						for (int j = 0; j < listArticle.length(); j++) {
							JSONObject jObjArticle = listArticle.getJSONObject(j);
							String quantite = jObjArticle.getString("qtePrevisionnelle");
							int clefArticle = jObjArticle.getInt("clefArticle");
							double prixUnite = jObjArticle.getDouble("tarifArticle");
							String code = jObjArticle.getString("codeArticle");
							String libelle = jObjArticle.getString("libelleArticle");
							String unite = jObjArticle.getString("libelleUnite");
							String exutoire = jObjArticle.getString("nomExutoire");
							int clefExutoireArticle = jObjArticle.getInt("clefExutoire");
							boolean isFicheArticle = jObjArticle.getBoolean("isFicheArticleParPage");
							boolean isDIS = jObjArticle.getBoolean("isDIS");
							String numBSDDTrackDechets = jObjArticle.getString("numBSDDTrackDechets");
							AssoArticleLocMat assoArticleLocMat = new AssoArticleLocMat();
							assoArticleLocMat.setClefBon(locationMateriel.getClefBon());
							assoArticleLocMat.setIdEvent(locationMateriel.getId());
							assoArticleLocMat.setClefArticle(clefArticle);
							assoArticleLocMat.setNomExutoire(exutoire);
							assoArticleLocMat.setClefExutoire(clefExutoireArticle);
							assoArticleLocMat.setCodeArticle(code);
							assoArticleLocMat.setLibelleArticle(libelle.trim());
							assoArticleLocMat.setTarifArticle(prixUnite);
							assoArticleLocMat.setLibelleUnite(unite);
							assoArticleLocMat.setQtePrevisionnelle(quantite);
							assoArticleLocMat.setIsMorePrest(false);
							assoArticleLocMat.setClefLocMateriel(locationMateriel.getClefLocMateriel());
							assoArticleLocMat.setQteArticle(0.0);
							assoArticleLocMat.setIsFicheArticleParPage(isFicheArticle);
							assoArticleLocMat.setIsDIS(isDIS);
							assoArticleLocMat.setNumBSDDTrackdechets(numBSDDTrackDechets);
							addAssoArticleEcoLM(assoArticleLocMat);
							listIdArticleUpdated.add(clefArticle);
						}

						// For example, if the server lists articles 4 and 7 for bon 12 while the
						// device also holds article 9, the link to 9 and its fiche rows are
						// deleted.
						deleteArticleModifie(listIdArticleUpdated, clefBon);

						// Same add-then-prune scheme for the equipment links, using
						// deleteAssoMaterielModifie.
						JSONArray listMateriel = jObjMouvement.getJSONArray("listMaterielMobile");
						ArrayList<Long> listIdMaterielUpdated = new ArrayList<Long>();
						for (int j = 0; j < listMateriel.length(); j++) {
							JSONObject jObjMateriel = listMateriel.getJSONObject(j);
							String matricule = jObjMateriel.getString("immatriculation");
							long clefMateriel = jObjMateriel.getLong("clefMaterielMobile");
							String numParc = jObjMateriel.getString("numParc");
							AssoMaterielLocMat assoMaterielLocMat = new AssoMaterielLocMat();
							assoMaterielLocMat.setClefMateriel(clefMateriel);
							assoMaterielLocMat.setImmatriculation(matricule);
							assoMaterielLocMat.setNumParc(numParc);
							assoMaterielLocMat.setClefBon(locationMateriel.getClefBon());
							assoMaterielLocMat.setClefLocMat(locationMateriel.getClefLocMateriel());
							addAssoMateriel(assoMaterielLocMat);
							listIdMaterielUpdated.add(clefMateriel);
						}
						deleteAssoMaterielModifie(listIdMaterielUpdated, clefBon);
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					return;
				}
			}
		}
		// Purges with the keys of every bon seen across all drivers. For example, keys [101, 205]
		// remove a stored bon 150 with its files, but never an unsent prestation.
		deleteAllLocationMat(listIdBon);
	}

	/**
	 * Moves the inserts onto a new thread so they run off the thread that delivered the response.
	 * The finished flag is set after traitementJSONClient returns, which happens even if that
	 * method caught an error midway.
	 */
	private void parseJSONClientResponse(JSONObject response) throws JSONException {
		try {
			final JSONObject result = response;
			Runnable myrunnable = new Runnable() {
				@Override
				public void run() {
					try {
						traitementJSONClient(result);
						SessionUserUtils.setIsFirstFinishLoadClient(true);
						Log.e("Ecolm","setIsFirstFinishLoadClient = true");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread = new Thread(myrunnable);
			thread.start();
		}catch (Exception e){
			e.printStackTrace();
			Log.e("Ecolm", "Erreur parseJSONClientArticleChantierResponse : " + e.getMessage());
		}
	}

	/**
	 * The update log is written before the list is processed, so the next request starts from the
	 * server's date even if the loop stops on a bad entry. Existing client keys are skipped, not
	 * updated.
	 */
	private void traitementJSONClient(JSONObject result){
		try
		{
			String datetime = result.getString("date");
			String heure = result.getString("heure");
			insertLogMajClientArticleChantier(datetime,heure,"client");

			JSONArray listClient = result.getJSONArray("clients");
			for (int k = 0; k < listClient.length(); k++) {
				JSONObject jObjClient = listClient.getJSONObject(k);
				int clefClient = jObjClient.getInt("clefClientEcolm");
				String nomClient = jObjClient.getString("nomClientEcolm");
				boolean isTrackDechet = jObjClient.getBoolean("isTrackDechet");
				Client client = new Client();
				client.setClefClient(clefClient);
				client.setNomClient(nomClient.trim());
				client.setIsTrackDechet(isTrackDechet);
				addClient(client);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same threading as the client parse; the article-finished flag is set once
	 * traitementJSONArticle returns.
	 */
	private void parseJSONArticleResponse(JSONObject response) throws JSONException {
		try {
			final JSONObject result = response;
			Runnable myrunnable = new Runnable() {
				@Override
				public void run() {
					try {
						traitementJSONArticle(result);
						SessionUserUtils.setIsFirstFinishLoadArticle(true);
						Log.e("Ecolm","setIsFirstFinishLoadArticle = true");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread = new Thread(myrunnable);
			thread.start();
		}catch (Exception e){
			e.printStackTrace();
			Log.e("Ecolm","Erreur parseJSONClientArticleChantierResponse : "+e.getMessage());
		}
	}

	/**
	 * Logs the server's date and time as type "article", then inserts only the articles whose key
	 * is not stored yet.
	 */
	private void traitementJSONArticle(JSONObject result){
		try
		{
			String datetime = result.getString("date");
			String heure = result.getString("heure");
			insertLogMajClientArticleChantier(datetime,heure,"article");

			JSONArray listArticle = result.getJSONArray("articles");
			for (int k = 0; k < listArticle.length(); k++) {
				JSONObject jObjArticle = listArticle.getJSONObject(k);
				int clefArticle = jObjArticle.getInt("clefArticleEcolm");
				String nomArticle = jObjArticle.getString("nomArticleEcolm");
				boolean isDIS = jObjArticle.getBoolean("isDIS");
				Article article = new Article();
				article.setClefArticle(clefArticle);
				article.setNomArticle(nomArticle.trim());
				article.setIsDIS(isDIS);
				addArticle(article);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same threading; the chantier-finished flag is set once traitementJSONChantier returns.
	 */
	private void parseJSONChantierResponse(JSONObject response) throws JSONException {
		try {
			final JSONObject result = response;
			Runnable myrunnable = new Runnable() {
				@Override
				public void run() {
					try {
						traitementJSONChantier(result);
						SessionUserUtils.setIsFirstFinishLoadChantier(true);
						Log.e("Ecolm","setIsFirstFinishLoadChantier = true");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread = new Thread(myrunnable);
			thread.start();
		}catch (Exception e){
			e.printStackTrace();
			Log.e("Ecolm","Erreur parseJSONClientArticleChantierResponse : "+e.getMessage());
		}
	}

	/**
	 * Logs type "chantier", then inserts new building sites only. The single address string goes
	 * into the first address field, and the second address is always empty.
	 */
	private void traitementJSONChantier(JSONObject result){
		try
		{
			String datetime = result.getString("date");
			String heure = result.getString("heure");
			insertLogMajClientArticleChantier(datetime,heure,"chantier");

			JSONArray listChantier = result.getJSONArray("chantiers");
			for (int k = 0; k < listChantier.length(); k++) {
				JSONObject jObjChantier = listChantier.getJSONObject(k);
				int clefChantierEcolm = jObjChantier.getInt("clefChantierEcolm");
				String nomChantierEcolm = jObjChantier.getString("nomChantierEcolm");
				int clefClientEcolm = jObjChantier.getInt("clefClientChantierEcolm");
				String nomClientEcolm = jObjChantier.getString("nomClientChantierEcolm");
				String villeChantierEcolm = jObjChantier.getString("villeChantierEcolm");
				String adressesChantierEcolm = jObjChantier.getString("adresseChantierEcolm");
				String telChantierEcolm = jObjChantier.getString("telChantierEcolm");
				boolean isTrackDechetClientChantier = jObjChantier.getBoolean("clientIsTrackDechet");
				Chantier chantier = new Chantier();
				chantier.setClefChantier(clefChantierEcolm);
				chantier.setNomChantier(nomChantierEcolm.trim());
				chantier.setClefClientChantier(clefClientEcolm);
				chantier.setNomClientChantier(nomClientEcolm);
				chantier.setVilleChantier(villeChantierEcolm);
				chantier.setAdresse1Chantier(adressesChantierEcolm);
				chantier.setAdresse2Chantier("");
				chantier.setTelChantier(telChantierEcolm);
				chantier.setIsTrackDechetClientChantier(isTrackDechetClientChantier);
				addChantier(chantier);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Same threading; the exutoire-finished flag is set once traitementJSONExutoire returns.
	 */
	private void parseJSONExutoireResponse(JSONObject response) throws JSONException {
		try {
			final JSONObject result = response;
			Runnable myrunnable = new Runnable() {
				@Override
				public void run() {
					try {
						traitementJSONExutoire(result);
						SessionUserUtils.setIsFirstFinishLoadExutoire(true);
						Log.e("Ecolm","setIsFirstFinishLoadExutoire = true");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Thread thread = new Thread(myrunnable);
			thread.start();
		}catch (Exception e){
			e.printStackTrace();
			Log.e("Ecolm","Erreur parseJSONClientArticleChantierResponse : "+e.getMessage());
		}
	}

	/**
	 * Logs type "exutoire", then inserts only the exutoires whose key is not stored yet, with the
	 * name trimmed.
	 */
	private void traitementJSONExutoire(JSONObject result){
		try
		{
			String datetime = result.getString("date");
			String heure = result.getString("heure");
			insertLogMajClientArticleChantier(datetime,heure,"exutoire");

			JSONArray listExutoire = result.getJSONArray("exutoires");
			for (int k = 0; k < listExutoire.length(); k++) {
				JSONObject jObjExutoire = listExutoire.getJSONObject(k);
				int clefExutoireEcolm = jObjExutoire.getInt("clefExutoireLocMat");
				String nomExutoireEcolm = jObjExutoire.getString("nomExutoireLocMat");
				Exutoire exutoire = new Exutoire();
				exutoire.setClefExutoire(clefExutoireEcolm);
				exutoire.setNomExutoire(nomExutoireEcolm.trim());
				addExutoire(exutoire);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Insert-only: a client already stored keeps its name and flag even if the server changed
	 * them.
	 */
	private void addClient(Client client){
		if(!isDataExistInDB("client",client.getClefClient())){
			clientDao.insert(client);
		}
	}

	/**
	 * Insert-only by article key; stored articles are not refreshed.
	 */
	private void addArticle(Article article){
		if(!isDataExistInDB("article",article.getClefArticle())){
			articleDao.insert(article);
        }
	}

	/**
	 * Insert-only by exutoire key.
	 */
	private void addExutoire(Exutoire exutoire){
		if(!isDataExistInDB("exutoire",exutoire.getClefExutoire())){
			exutoireDao.insert(exutoire);
		}
	}

	/**
	 * Insert-only by chantier key.
	 */
	private void addChantier(Chantier chantier){
		if(!isDataExistInDB("chantier",chantier.getClefChantier())){
			chantierDao.insert(chantier);
		}
	}

	/**
	 * Deletes the equipment links of booking clefBon whose key is not in listClefMatNotDelete.
	 * Example: list [3, 9] and booking 12 give ClefMateriel NOT IN (3,9) AND ClefBon = 12. With an
	 * empty list, every link of the booking is removed; other bookings' links are never touched.
	 */
	private void deleteAssoMaterielModifie(ArrayList<Long> listClefMatNotDelete,int clefBon){
		String ITEM = AssoMaterielLocMatDao.Properties.ClefBon.columnName;
		String ITEM1 = AssoMaterielLocMatDao.Properties.ClefMateriel.columnName;
		String WHERE_COND = "";
		if(listClefMatNotDelete != null && listClefMatNotDelete.size()>0){
			String listClefMatNotDeleteTemp = "";
			for(long taskId : listClefMatNotDelete){
				if (!listClefMatNotDeleteTemp.trim().equals(""))
				{
					listClefMatNotDeleteTemp += ",";
				}
				listClefMatNotDeleteTemp += taskId;
			}

			if (!listClefMatNotDeleteTemp.trim().equals(""))
			{
				WHERE_COND = ITEM1 + " NOT IN (" + listClefMatNotDeleteTemp + ") AND " + ITEM + " = " + clefBon;
			}
		}else{
			WHERE_COND = ITEM + " = " + clefBon;
		}

		Cursor c = db.query(assoMaterielLocMatDao.getTablename(), assoMaterielLocMatDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if (c!=null && c.moveToFirst())
		{
			do
			{
				AssoMaterielLocMat assoMaterielLocMat = assoMaterielLocMatDao.load(c.getLong(0));
				assoMaterielLocMatDao.delete(assoMaterielLocMat);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Deletes the fiche article of (article, bon) after its details. Details are matched by
	 * article and bon only, so every detail of that article on that bon goes, whatever its fiche
	 * key.
	 */
	private void deleteFicheArticle(long clefArticle,long clefBon){
		String ITEM = FicheArticleDao.Properties.ClefBon.columnName;
		String ITEM1 = FicheArticleDao.Properties.ClefArticle.columnName;
		String WHERE_COND = ITEM1+" = "+clefArticle+" AND "+ITEM+" = "+clefBon;
		Cursor c = db.query(ficheArticleDao.getTablename(), ficheArticleDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if (c!=null && c.moveToFirst())
		{
			do
			{
				FicheArticle ficheArticle = ficheArticleDao.load(c.getLong(0));
				String ITEM_FICHE = FicheArticleDetailDao.Properties.ClefBon.columnName;
				String WHERE_COND_FICHE = FicheArticleDetailDao.Properties.ClefArticle.columnName+" = "+ficheArticle.getClefArticle()+" AND "+ITEM_FICHE+" = "+clefBon;
				Cursor c_fiche = db.query(ficheArticleDetailDao.getTablename(), ficheArticleDetailDao.getAllColumns(), WHERE_COND_FICHE, null, null, null, null);
				if (c_fiche!=null && c_fiche.moveToFirst())
				{
					do
					{
						FicheArticleDetail ficheArticleDetail = ficheArticleDetailDao.load(c_fiche.getLong(0));
						ficheArticleDetailDao.delete(ficheArticleDetail);
					} while (c_fiche.moveToNext());
				}
				c_fiche.close();
				ficheArticleDao.delete(ficheArticle);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Mirror of deleteAssoMaterielModifie for article links: the same NOT IN and ClefBon clause,
	 * or every link of the bon when the list is empty. Each deleted link also takes its fiche
	 * articles and details through deleteFicheArticle.
	 */
	private void deleteArticleModifie(ArrayList<Integer> listClefArticleNotDelete,int clefBon){
		String ITEM = AssoArticleLocMatDao.Properties.ClefBon.columnName;
		String ITEM1 = AssoArticleLocMatDao.Properties.ClefArticle.columnName;
		String WHERE_COND = "";
		if(listClefArticleNotDelete != null && listClefArticleNotDelete.size()>0){
			String listClefArticleNotDeleteTemp = "";
			for(long taskId : listClefArticleNotDelete){
				if (!listClefArticleNotDeleteTemp.trim().equals(""))
				{
					listClefArticleNotDeleteTemp += ",";
				}
				listClefArticleNotDeleteTemp += taskId;
			}

			if (!listClefArticleNotDeleteTemp.trim().equals(""))
			{
				WHERE_COND = ITEM1 + " NOT IN (" + listClefArticleNotDeleteTemp + ") AND " + ITEM + " = " + clefBon;
			}
		}else{
			WHERE_COND = ITEM + " = " + clefBon;
		}

		Cursor c = db.query(assoArticleLocMatDao.getTablename(), assoArticleLocMatDao.getAllColumns(), WHERE_COND, null, null, null, null);
		if (c!=null && c.moveToFirst())
		{
			do
			{
				AssoArticleLocMat assoArticleLocMat = assoArticleLocMatDao.load(c.getLong(0));

				long clefArticle = assoArticleLocMat.getClefArticle();
				deleteFicheArticle(clefArticle,clefBon);

				assoArticleLocMatDao.delete(assoArticleLocMat);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Upserts a parameter by server key, refreshing name and active flag while keeping the local
	 * row id.
	 */
	private void addParamECOLM(ParamEcolm paramEcolm){
		if(!isDataExistInDB("paramecolm",paramEcolm.getClefParamECOLM())){
			paramEcolmDao.insert(paramEcolm);
		}else{
			ParamEcolm paramEcolm1 = getParamEcolmByClef(paramEcolm.getClefParamECOLM());
			paramEcolm1.setActif(paramEcolm.getActif());
			paramEcolm1.setParam(paramEcolm.getParam());
			paramEcolmDao.deleteByKey(paramEcolm1.getId());
			paramEcolmDao.insertOrReplace(paramEcolm1);
		}
	}

	/**
	 * An equipment link is identified by equipment key and bon key together.
	 */
	private boolean isAssoMatExistInDB(long clefMat,long clefBon){
		String WHERE_COND = AssoMaterielLocMatDao.Properties.ClefMateriel.columnName+"="+clefMat+" AND "+AssoMaterielLocMatDao.Properties.ClefBon.columnName+"="+clefBon;
		Cursor c = db.query(assoMaterielLocMatDao.getTablename(), assoMaterielLocMatDao.getAllColumns(), WHERE_COND, null, null, null, null);
		boolean isExiste = c != null && c.moveToFirst();
		c.close();
		return isExiste;
	}

	/**
	 * Insert-only, so a link already stored keeps its current values; stale links are pruned
	 * separately.
	 */
	private void addAssoMateriel(AssoMaterielLocMat assoMaterielLocMat){
		if(!isAssoMatExistInDB(assoMaterielLocMat.getClefMateriel(), assoMaterielLocMat.getClefBon())){
			assoMaterielLocMatDao.insert(assoMaterielLocMat);
		}
	}

	/**
	 * Posts all unsent activity logs as one JSON field and flags them when a response arrives. The
	 * row id reported as current by SessionUserUtils is left out, and nothing is collected while
	 * no driver key is set.
	 */
	public void updateAllLogsToServer()
	{
		String WHERE_COND = "";
		
		PackageManager packageManager = activity.getPackageManager();
		String versionName = "";
		try
		{
			versionName = packageManager.getPackageInfo(activity.getPackageName(), 0).versionName;
			Log.e("versionName", versionName + "");
		} catch (PackageManager.NameNotFoundException e1)
		{
			e1.printStackTrace();
		}

		String ITEM1 = LogEcoMobileDao.Properties.Id.columnName;
		String ITEM = LogEcoMobileDao.Properties.IsTransfertServeur.columnName + "<> 1";

		if (SessionUserUtils.getCurrentLogId() > 0)
		{
			// For example, current log id 31 gives "<IsTransfertServeur><> 1 AND <Id> <> 31".
			WHERE_COND = ITEM + " AND " + ITEM1 + " <> " + SessionUserUtils.getCurrentLogId();
		} else
		{
			WHERE_COND = ITEM;
		}

		Cursor c = db.query(logEcoMobileDao.getTablename(), logEcoMobileDao.getAllColumns(), WHERE_COND, null, null, null, null);
		final List<LogEcoMobile> listLogEcoMobilesFinal = new ArrayList<LogEcoMobile>();
		// A driver key of 0 or less leaves the list empty, so no request is made.
		if (c != null && c.moveToFirst() && SessionUserUtils.getClefChauffeur() > 0)
		{
			do
			{
				LogEcoMobile logEcoMobile = logEcoMobileDao.load(c.getLong(0));
				if (logEcoMobile != null)
				{
					listLogEcoMobilesFinal.add(logEcoMobile);
				}
			} while (c.moveToNext());
		}
		c.close();
		try {
			if (listLogEcoMobilesFinal.size() > 0) {
				StringBuilder urlUploadListLog = new StringBuilder();
				urlUploadListLog.append(SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec + (!prefPortIPEcorec.equals("") ? ":" + prefPortIPEcorec : "")) + "EcoMobile/rest/ecomobile/ecolocmobile/save_log/");

				Log.e("Ecolm", "URL Upload send group log = " + urlUploadListLog.toString());
				final Gson gson = new Gson();
				String jsonListLog = gson.toJson(listLogEcoMobilesFinal);

				StringRequest postReqListLog = new StringRequest(com.android.volley.Request.Method.POST, urlUploadListLog.toString(), new Response.Listener<String>() {
					public void onResponse(String response) {

						// Any non-null response counts as success here, including "0", unlike the
						// other batch uploads.
						if (response != null) {
							for (int k = 0; k < listLogEcoMobilesFinal.size(); k++) {
								LogEcoMobile log = listLogEcoMobilesFinal.get(k);
								log.setIsTransfertServeur(true);
								logEcoMobileDao.insertOrReplace(log);
							}
						}

					}
				},
						new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error) {}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();

						params.put("listLog", jsonListLog);

						return params;
					}
				};
				ECOLMApplication.getInstance().addToRequestQueue(postReqListLog, 20000);
				// Runs right after queueing, so it removes only rows an earlier response already
				// flagged. The rows posted here are flagged when their response arrives and
				// deleted on a later run.
				deleteAllLogSend();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes every log row whose transfer flag is set.
	 */
	public void deleteAllLogSend(){
		String WHERE_COND = LogEcoMobileDao.Properties.IsTransfertServeur.columnName + "<> 0";
        Cursor c = db.query(logEcoMobileDao.getTablename(), logEcoMobileDao.getAllColumns(), WHERE_COND, null, null, null, null);
        if (c != null && c.moveToFirst())
		{
            do {
                LogEcoMobile log = logEcoMobileDao.load(c.getLong(0));
                logEcoMobileDao.delete(log);
            } while (c.moveToNext());
        }
        c.close();
	}
	
	/**
	 * Selects bons realised on the device but not yet transferred, excluding prestations still
	 * waiting for transfer. For each one, it uploads non-conformity data and images, gathers
	 * unsent article quantities and sheets, then posts the bons in one batch.
	 */
	public void realizeAllMouvementStandBy(boolean isTypeDataEcoReport, boolean isTypeDataEcoKelog)
	{
		Log.e("Ecolm", "LoadingTask.realizeAllMouvementStandBy - DEBUT URL");
		String ITEM = LocationMaterielDao.Properties.IsTransfertServeur.columnName;
		String ITEM2 = LocationMaterielDao.Properties.IsRealise.columnName;
		String ITEM3 = LocationMaterielDao.Properties.IsPrestation.columnName;
		// Trace: transfer 0, realised 1, IsPrestation 0 is selected. The same with IsPrestation 1
		// is selected only when IsPrestationTransfertServer is 1.
		String WHERE_COND = ITEM + " <> 1 AND " + ITEM2 + " <> 0 AND (" + ITEM3 + " <> 1 OR (" + ITEM3 + " <> 0 AND " + LocationMaterielDao.Properties.IsPrestationTransfertServer.columnName + " <> 0))";
		Cursor c = db.query(locationMaterielDao.getTablename(), locationMaterielDao.getAllColumns(), WHERE_COND, null, null, null, null);
		final List<LocationMateriel> listMouvFinal = new ArrayList<LocationMateriel>();
		if (c!=null && c.moveToFirst())
		{
			do
			{
				LocationMateriel mouv = locationMaterielDao.load(c.getLong(0));

				listMouvFinal.add(mouv);

			} while (c.moveToNext());
		}
		c.close();
		try
		{
			if (listMouvFinal.size()>0)
			{
				final List<AssoArticleLocMat> listAssoArticlesMouvFinal = new ArrayList<AssoArticleLocMat>();
				final List<BonFicheArticle> listBonFicheFinal = new ArrayList<BonFicheArticle>();
				for (int k = 0; k < listMouvFinal.size(); k++) {
					LocationMateriel mouv = listMouvFinal.get(k);
					// Uploads for each bon are started one after another in the loop, before the
					// batch posts below are built.
					updateAllInfosMouvement(mouv, isTypeDataEcoKelog);

					// The track code is sent only when the signatureTrackDechet parameter is
					// active.
					if (Utils.getParamEcoLM("signatureTrackDechet"))
					{
						Log.e("Ecolm", "Appel LoadingTask.sendCodeTrackDechet");
						Utils.sendCodeTrackDechet(prefIPEcorec, prefPortIPEcorec, isHttps, mouv);
					}
					// Article quantities are sent only when MODIFQTEARTICLE was active in the
					// stored parameters; sheet rows are always gathered.
					if (isTypeDataEcoReport) {
						listAssoArticlesMouvFinal.addAll(getAllArticleToSend(mouv.getClefBon(), false));
					}
					listBonFicheFinal.addAll(getAllBonFicheToSend(mouv.getClefBon(), false));
				}

				if (listAssoArticlesMouvFinal.size() > 0) {
					updateAllQteXArticleToServer(listAssoArticlesMouvFinal);
				}

				if (listBonFicheFinal.size() > 0) {
					updateAllBonFicheToServer(listBonFicheFinal);
				}

				StringBuffer urlUploadMouv = new StringBuffer();
				urlUploadMouv.append(SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec + (!prefPortIPEcorec.equals("") ? ":" + prefPortIPEcorec : "")) +
						"EcoMobile/rest/ecomobile/ecolocmobile/finish/mouvement/");
				Log.e("Ecolm", "LoadingTask.realizeMouvement - URL FINISH MVTS:" + urlUploadMouv.toString());

				final Gson gson = new Gson();
				String jsonListMouv = gson.toJson(listMouvFinal);
				StringRequest postReqMouv = new StringRequest(com.android.volley.Request.Method.POST, urlUploadMouv.toString(), new Response.Listener<String>() {
					public void onResponse(String response) {
						// On any non-null response other than "0", every bon in the batch is
						// flagged transferred, so the next run no longer selects it.
						if (response != null && !response.trim().equals("0")) {
							for (int k = 0; k < listMouvFinal.size(); k++) {
								LocationMateriel mouv = listMouvFinal.get(k);
								mouv.setIsTransfertServeur(true);
								locationMaterielDao.insertOrReplace(mouv);
							}
						}
					}
				},
						new Response.ErrorListener() {
							public void onErrorResponse(VolleyError error)
							{
							}
						}) {
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();

						params.put("listLocationMateriel", jsonListMouv);

						return params;
					}
				};
				ECOLMApplication.getInstance().addToRequestQueue(postReqMouv, 10000);
			}
		} catch (Exception e){
			e.printStackTrace();
		}
		Log.e("Ecolm", "LoadingTask.realizeAllMouvementStandBy - FIN URL");
	}
	
	/**
	 * With isAll true, returns every info row of the bon, for the purge. With false, returns only
	 * rows not yet transferred.
	 */
	private List<InfosLocationMateriel> getAllInfoMouvToSend(long clefBon, boolean isAll)
	{
		String ITEM = InfosLocationMaterielDao.Properties.IsTransfertServeur.columnName;
		String WHERE_COND = InfosLocationMaterielDao.Properties.ClefBon.columnName + " = " + clefBon;
		if(!isAll)
		{
			WHERE_COND += " AND " + ITEM + " <> 1";
		}

		Cursor c = db.query(infosLocationMaterielDao.getTablename(), infosLocationMaterielDao.getAllColumns(), WHERE_COND, null, null, null, null);
		List<InfosLocationMateriel> listInfoMouv = new ArrayList<InfosLocationMateriel>();
		if (c!=null && c.moveToFirst())
		{
			do
			{
				InfosLocationMateriel infosMouv = infosLocationMaterielDao.load(c.getLong(0));
				listInfoMouv.add(infosMouv);
			} while (c.moveToNext());
		}
		c.close();
		return listInfoMouv;
	}
	
	/**
	 * Sends one bon's non-conformity record, then each of its untransferred images. Nothing is
	 * sent when no external files directory exists, and exceptions are printed without stopping
	 * the caller's loop.
	 */
	public void updateAllInfosMouvement(LocationMateriel locationMateriel, boolean isTypeDataEcoKelog)
	{
		Log.e("Ecolm", "LoadingTask.updateInfosMouvement - Debut");
		Log.e("Ecolm", "LoadingTask.updateAllInfosMouvement - Debut - ClefBon = " + locationMateriel.getClefBon());
		UploadUtil uploadUtil = new UploadUtil();
		try {
			Log.e("Ecolm", "LoadingTask.updateInfosMouvement - Recup images");
			long clefBon = locationMateriel.getClefBon();
			File PARENT_DIR = activity.getExternalFilesDir(null);
			if(PARENT_DIR == null){
				return;
			}
			String pathDossierBon = PARENT_DIR.getAbsolutePath()+"/" + locationMateriel.getNumBon() + "/";
			// Lists the non-conformity images found in the bon's folder under the external files
			// directory.
			ArrayList<String> filesName = Utils.getListImagesNonConforme(pathDossierBon,true);
			String libelleNC = "";
			// A record is sent when the bon has a label, or when photos exist and PHOTONC was
			// active. In the photo-only case the label "Prise photo" is used.
			if ( ( locationMateriel.getLibelleNC() != null && !locationMateriel.getLibelleNC().trim().isEmpty() ) || (filesName != null && !filesName.isEmpty() && isTypeDataEcoKelog))
			{
				libelleNC = locationMateriel.getLibelleNC();
				if (libelleNC == null || libelleNC.trim().isEmpty()) {
					libelleNC = "Prise photo";
				}

				String urlUploadConforme = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(prefPortIPEcorec.equals("")?"":":"+prefPortIPEcorec))+"EcoMobile/rest/ecomobile/ecolocmobile/send/nonconformite/";
				Log.e("Ecolm", "LoadingTask.updateInfosMouvement Envoi NC : " + libelleNC + " && URL = " + urlUploadConforme);
				uploadUtil.uploadDataForm(clefBon,libelleNC, urlUploadConforme);
			}

			String urlUploadImage = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(!prefPortIPEcorec.equals("")?":"+prefPortIPEcorec:""))+"EcoMobile/rest/ecomobile/ecolocmobile/sendimage/nonconformite/";
			Log.e("Ecolm", "LoadingTask.updateInfosMouvement Upload photos  && URL = " + urlUploadImage);

			String ITEM0 = InfosLocationMaterielDao.Properties.IsTransfertServeur.columnName;
			// Here numBon is bound as a selection argument instead of being concatenated into the
			// clause.
			String WHERE_COND = InfosLocationMaterielDao.Properties.NumBon.columnName + " = ? AND " + ITEM0 + " <> 1";
			Cursor c = db.query(infosLocationMaterielDao.getTablename(), infosLocationMaterielDao.getAllColumns(), WHERE_COND, new String[]{String.valueOf(locationMateriel.getNumBon())}, null, null, null);
			if (c!=null && c.moveToFirst())
			{
				// k numbers the photos in upload order. For example, photo, signature, photo are
				// sent with k = 0, 1, 1, because a signature is sent with the current number
				// without advancing it.
				int k = 0;
				do
				{
					InfosLocationMateriel infosLocationMateriel = infosLocationMaterielDao.load(c.getLong(0));

					uploadUtil.uploadImage(activity, infosLocationMateriel, locationMateriel, urlUploadImage, k);
					// les signatures ne comptent pas dans la numérotation des photos
					if (!infosLocationMateriel.getNameImage().startsWith("sign_ecolocmobile_app"))
					{
						k++;
					}

				} while (c.moveToNext());
			}
			c.close();

			Log.e("Ecolm", "LoadingTask.updateInfosMouvement Fin");
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		Log.e("Ecolm", "LoadingTask.updateAllInfosMouvement - Fin - ClefBon = " + locationMateriel.getClefBon());
	}
	
	/**
	 * With isAll true, returns every article link of the bon, for the purge. With false, returns
	 * only links not yet transferred, for the quantity upload.
	 */
	private List<AssoArticleLocMat> getAllArticleToSend(long clefBon, boolean isAll)
	{
		String ITEM = AssoArticleLocMatDao.Properties.IsTransfertToServeur.columnName;
		String WHERE_COND = AssoArticleLocMatDao.Properties.ClefBon.columnName + " = " + clefBon;
		if(!isAll)
		{
			WHERE_COND += " AND " + ITEM + " <> 1";
		}
		
		Cursor c = db.query(assoArticleLocMatDao.getTablename(), assoArticleLocMatDao.getAllColumns(), WHERE_COND, null, null, null, null);
		List<AssoArticleLocMat> listAssoArticlesMouv = new ArrayList<AssoArticleLocMat>();
		if (c!=null && c.moveToFirst())
		{
			do
			{
				AssoArticleLocMat assoArticlesMouv = assoArticleLocMatDao.load(c.getLong(0));
				listAssoArticlesMouv.add(assoArticlesMouv);
			} while (c.moveToNext());
		}
		c.close();
		return listAssoArticlesMouv;
	}
	
	/**
	 * Returns every equipment link of the bon; there is no transfer filter because equipment links
	 * are not uploaded.
	 */
	private List<AssoMaterielLocMat> getAllMateriel(long clefBon)
	{
		String WHERE_COND = AssoMaterielLocMatDao.Properties.ClefBon.columnName + " = " + clefBon;
		
		Cursor c = db.query(assoMaterielLocMatDao.getTablename(), assoMaterielLocMatDao.getAllColumns(), WHERE_COND, null, null, null, null);
		List<AssoMaterielLocMat> listAssoMaterielsMouv = new ArrayList<AssoMaterielLocMat>();
		if (c!=null && c.moveToFirst())
		{
			do
			{
				AssoMaterielLocMat assoMaterielsMouv = assoMaterielLocMatDao.load(c.getLong(0));
				listAssoMaterielsMouv.add(assoMaterielsMouv);
			} while (c.moveToNext());
		}
		c.close();
		return listAssoMaterielsMouv;
	}
	
	/**
	 * Posts the article links as one JSON field. A response other than "0" flags each link
	 * transferred, so getAllArticleToSend skips them next time.
	 */
	private void updateAllQteXArticleToServer(final List<AssoArticleLocMat> listAssoArticlesMouvFinal)
	{
		try
		{
			if (listAssoArticlesMouvFinal.size()>0)
			{
				String urlUploadMouv = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(!prefPortIPEcorec.equals("")?":"+prefPortIPEcorec:""))+"EcoMobile/rest/ecomobile/ecolocmobile/saveqte/xprest/";

				final Gson gson = new Gson();
				String jsonListAssoArticlesMouv = gson.toJson(listAssoArticlesMouvFinal);
								
				StringRequest postReqMouv = new StringRequest(com.android.volley.Request.Method.POST, urlUploadMouv, new Response.Listener<String>()
				{
				    public void onResponse(String response)
				    {
				    	if(response != null && !response.trim().equals("0"))
						{
					    	for(int i = 0 ; i < listAssoArticlesMouvFinal.size() ; i++)
					    	{
					    		AssoArticleLocMat assoArticlesMouv = listAssoArticlesMouvFinal.get(i);
					    		// si l'envoie a été fait avec succes, on met le champs isTransfertSERVEUR à true
					    		assoArticlesMouv.setIsTransfertToServeur(true);
					    		assoArticleLocMatDao.insertOrReplace(assoArticlesMouv);
					    	}
						}
				    }
				},
				new Response.ErrorListener()
				{
				    public void onErrorResponse(VolleyError error){}
				})
				{
				    @Override
				    protected Map<String, String> getParams()
				    {
				            Map<String, String>  params = new HashMap<String, String>();  
				
							params.put("listAssoArticle", jsonListAssoArticlesMouv); 
				            return params;
				    }
				};
				ECOLMApplication.getInstance().addToRequestQueue(postReqMouv,10000);
	    	}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		Log.e("Ecolm", "LoadingTask.updateAllQteXArticleToServer FIN");
	}

	/**
	 * Writes an activity log through Utils.insertLog with the current position and speed from
	 * SessionUserUtils. The action code is 2 for an automatic refresh and 1 otherwise, and date
	 * and time use yyyy-MM-dd and HH:mm:ss.
	 */
	private void insertLogEcoMobile(long clefBon, long clefDemandeEcogedmobile, boolean isRefreshAuto){
		int action = 1;
		if(isRefreshAuto){
			action = 2;
		}
		Date dateCourant = new Date();
		SimpleDateFormat hdf = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat hdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String timeStamp1 = hdf.format(dateCourant);
		String date = hdf1.format(dateCourant);
		Utils.insertLog(activity, 0, SessionUserUtils.getCurrentLatitude(), SessionUserUtils.getCurrentLongitude(), action, clefBon, (int)clefDemandeEcogedmobile, SessionUserUtils.getCurrentVitesse(), SessionUserUtils.getCurrentPrecision(), date, timeStamp1, false, 0);
	}
	
	/**
	 * Builds an Heures from the JSON object; every listed key must be present or JSONException is
	 * thrown. A date that fails to parse as yyyy-MM-dd is printed and left unset, while the other
	 * fields are still filled.
	 */
	private Heures loadHours(JSONObject jObjHeure) throws JSONException
	{
		Heures hour = new Heures();
		if(jObjHeure != null)
		{
			boolean pause = jObjHeure.getBoolean("pause");
			long clefChauffeur = jObjHeure.getLong("clefChauffeur");
			String heureDebut = jObjHeure.getString("heureDebut");
			String heureFin = jObjHeure.getString("heureFin");
			String heureDebutPause = jObjHeure.getString("heureDebutPause");
			String heureFinPause = jObjHeure.getString("heureFinPause");
			long clefHour = jObjHeure.getLong("clefHeure");
			long clefCamion = jObjHeure.getLong("clefCamion");
			String dateCourant = jObjHeure.getString("dateCourant");
			try
			{
				hour.setDateCourant(new SimpleDateFormat("yyyy-MM-dd").parse(dateCourant));
			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			hour.setClefHeure(clefHour);
			hour.setClefChauffeur(clefChauffeur);
			hour.setHeureDebut(heureDebut == null?"":heureDebut);
			hour.setHeureFin(heureFin == null?"":heureFin);
			hour.setHeureDebutPause(heureDebutPause == null?"":heureDebutPause);
			hour.setHeureFinPause(heureFinPause == null?"":heureFinPause);
			hour.setClefCamion(clefCamion);
			hour.setIsPause(pause);
		}
		return hour;
	}
	
	/**
	 * Posts the bons marked new or updated whose change is not yet sent. On a response other than
	 * "0", bons with a positive server key are flagged, and bons without one are deleted locally.
	 */
	public void sendAllLocMatNewOrUpdateToServer()
	{
		String WHERE_COND = LocationMaterielDao.Properties.IsTransfertNewUpdateServeur.columnName + " <> 1" +" AND " + LocationMaterielDao.Properties.IsNewOrUpdate.columnName + " = 1";
		Cursor c1 = db.query(locationMaterielDao.getTablename(), locationMaterielDao.getAllColumns(), WHERE_COND, null, null, null, null);
		final List<LocationMateriel> listLocMatFinal = new ArrayList<LocationMateriel>();
		if (c1!=null && c1.moveToFirst())
		{
			do
			{
				LocationMateriel locationMateriel = locationMaterielDao.load(c1.getLong(0));

				listLocMatFinal.add(locationMateriel);
			} while (c1.moveToNext());
		}
		c1.close();

		try
		{
			if (listLocMatFinal.size() > 0)
			{
				String url = SessionUserUtils.createURLWithPortAndIP(isHttps,prefIPEcorec+(!prefPortIPEcorec.equals("")?":"+prefPortIPEcorec:""))+"EcoMobile/rest/ecomobile/ecolocmobile/majinsert/";
				Log.e("Ecolm", "url maj = " + url);

				final Gson gson = new Gson();
				String jsonLocMatComm = gson.toJson(listLocMatFinal);
				StringRequest postInsert = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>()
				{
					public void onResponse(String response)
					{
						if(response != null && !response.trim().equals("0"))
						{
							for(int i = 0 ; i < listLocMatFinal.size() ; i++)
							{
								LocationMateriel locMat = listLocMatFinal.get(i);
								if (locMat.getClefBon() > 0)
								{
									locMat.setIsTransfertNewUpdateServeur(true);
									locationMaterielDao.insertOrReplace(locMat);
								}else{
									locationMaterielDao.delete(locMat);
								}
							}
						}
					}
				},
						new Response.ErrorListener()
						{
							public void onErrorResponse(VolleyError error){}
						})
				{
					@Override
					protected Map<String, String> getParams()
					{
						Map<String, String>  params = new HashMap<String, String>();

						params.put("listLocation", jsonLocMatComm);
						return params;
					}
				};
				Log.e("Ecolm","listLocation="+jsonLocMatComm);
				ECOLMApplication.getInstance().addToRequestQueue(postInsert,10000);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.e("Ecolm","Erreur sendAllLocMatNewOrUpdateToServer = "+e.getMessage());
		}
	}

	/**
	 * Only forwards to the base class; the task never publishes progress.
	 */
	@Override
	protected void onProgressUpdate(Integer... values)
	{
		super.onProgressUpdate(values);
	}

	/**
	 * Runs after doInBackground returns and notifies the listener, while asynchronous requests
	 * queued during the pass may still be pending.
	 */
	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		finishedListener.onTaskFinished();
	}
	
	// Class qui detail les actions à exécuter lorsque la tâche est finie
	public interface LoadingTaskFinishedListener
	{
		/**
		 * Called once per task run, from onPostExecute, whether or not the server was reached.
		 */
		void onTaskFinished();
	}
}
