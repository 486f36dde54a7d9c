package com.brirelin.mobile.ecolm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.customView.QRCodeAdapter;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMat;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehicule;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburant;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburantDao;
import com.brirelin.mobile.ecolm.dao.DaoSession;
import com.brirelin.mobile.ecolm.dao.DateMessage;
import com.brirelin.mobile.ecolm.dao.DateMessageDao;
import com.brirelin.mobile.ecolm.dao.Demande;
import com.brirelin.mobile.ecolm.dao.DemandeDao;
import com.brirelin.mobile.ecolm.dao.InfoSupp;
import com.brirelin.mobile.ecolm.dao.InfoSuppDao;
import com.brirelin.mobile.ecolm.dao.InfosLocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobile;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.LogPrestation;
import com.brirelin.mobile.ecolm.dao.LogPrestationDao;
import com.brirelin.mobile.ecolm.dao.LogRecupLocationMateriel;
import com.brirelin.mobile.ecolm.dao.LogRecupLocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.Message;
import com.brirelin.mobile.ecolm.dao.MessageDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.QuestionTourVehicule;
import com.brirelin.mobile.ecolm.dao.QuestionTourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.ServiceDemande;
import com.brirelin.mobile.ecolm.dao.ServiceDemandeDao;
import com.brirelin.mobile.ecolm.dao.TourVehicule;
import com.brirelin.mobile.ecolm.dao.TourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.TypeDemande;
import com.brirelin.mobile.ecolm.dao.TypeDemandeDao;
import com.brirelin.mobile.ecolm.vues.ActivityBase;
import com.brirelin.mobile.ecolm.vues.ListLocationMaterielActivity;
import com.brirelin.mobile.ecolm.vues.MonitorLogThread;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.greendao.database.Database;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Méthodes communes : accès à la base, paramètres, logs, envois au serveur lancés par
 * LoadingTask, vues dynamiques des bons et des messages, fichiers et dates.
 */
public class Utils {

    /**
     * Fichier du log complet (logcat), écrit par MonitorLogThread et envoyé par
     * sendLogFileToTomcatLog.
     */
    private static final String NOM_FICHIER_LOG_COMPLET = "log_complet_ecolm.log";

    private static DaoSession getDaoSession() {
        return ECOLMApplication.getInstance().getDaoSession();
    }

    /* ************************************ Base de données ************************************ */

    /**
     * @return true si la colonne existe dans la table (nom exact de la table créée par le DAO)
     */
    public static boolean checkColumnTable(Database db, String table, String column) {
        Cursor c = null;
        try {
            // PRAGMA ne prend pas de paramètre : le nom de table vient toujours du code
            c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            while (c.moveToNext()) {
                if (c.getString(c.getColumnIndex("name")).equalsIgnoreCase(column)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * @return le service de cette clé, null s'il n'existe pas
     */
    public static ServiceDemande getServiceByClef(int clefService) {
        return getDaoSession().getServiceDemandeDao().queryBuilder()
                .where(ServiceDemandeDao.Properties.ClefService.eq(clefService)).limit(1).unique();
    }

    /**
     * @return le type de demande de cette clé, null s'il n'existe pas
     */
    public static TypeDemande getTypeByClef(int clefTypeDemande) {
        return getDaoSession().getTypeDemandeDao().queryBuilder()
                .where(TypeDemandeDao.Properties.ClefTypeDemande.eq(clefTypeDemande)).limit(1).unique();
    }

    /**
     * @return la clé du bon en cours (démarré ou repris, ni terminé, ni en pause, ni annulé), 0 s'il
     * n'y en a pas
     */
    public static long getClefBonLocationEnCoursInDB(LocationMaterielDao locationMaterielDao) {
        LocationMateriel locationMateriel = locationMaterielDao.queryBuilder()
                .where(LocationMaterielDao.Properties.IsEncours.eq(true), LocationMaterielDao.Properties.IsRealise.eq(false))
                .limit(1).unique();
        return locationMateriel == null ? 0 : locationMateriel.getClefBon();
    }

    public static boolean isLocationExistInDB(LocationMaterielDao locationMaterielDao) {
        return locationMaterielDao.count() > 0;
    }

    /**
     * @return la dernière période de bons téléchargée par LoadingTask, null si aucune
     */
    public static LogRecupLocationMateriel getLastLogRecupLocationMateriel() {
        return getDaoSession().getLogRecupLocationMaterielDao().queryBuilder()
                .orderDesc(LogRecupLocationMaterielDao.Properties.Id).limit(1).unique();
    }

    /**
     * @return les matériels du bon, le premier étant le camion
     */
    public static List<AssoMaterielLocMat> getListMaterielLocMatByClefBon(Activity activity, long clefBon, AssoMaterielLocMatDao assoMaterielLocMatDao, SQLiteDatabase db) {
        List<AssoMaterielLocMat> listMateriel = new ArrayList<AssoMaterielLocMat>();
        Cursor c = db.query(assoMaterielLocMatDao.getTablename(), assoMaterielLocMatDao.getAllColumns(), AssoMaterielLocMatDao.Properties.ClefBon.columnName + " = ?",
                new String[]{String.valueOf(clefBon)}, null, null, AssoMaterielLocMatDao.Properties.Id.columnName);
        while (c.moveToNext()) {
            listMateriel.add(assoMaterielLocMatDao.load(c.getLong(0)));
        }
        c.close();
        return listMateriel;
    }

    public static List<AssoArticleLocMat> getListAssoArtLocMatByClefBon(Activity activity, long clefBon, AssoArticleLocMatDao assoArticleLocMatDao, SQLiteDatabase db) {
        List<AssoArticleLocMat> listArticle = new ArrayList<AssoArticleLocMat>();
        Cursor c = db.query(assoArticleLocMatDao.getTablename(), assoArticleLocMatDao.getAllColumns(), AssoArticleLocMatDao.Properties.ClefBon.columnName + " = ?",
                new String[]{String.valueOf(clefBon)}, null, null, AssoArticleLocMatDao.Properties.Id.columnName);
        while (c.moveToNext()) {
            listArticle.add(assoArticleLocMatDao.load(c.getLong(0)));
        }
        c.close();
        return listArticle;
    }

    /**
     * @return l'article du bordereau TrackDéchets de ce numéro, null si aucun
     */
    public static AssoArticleLocMat getAssoArticleLocMatByNumBSDDTrackdechet(String numBSDDTrackdechet) {
        return getDaoSession().getAssoArticleLocMatDao().queryBuilder()
                .where(AssoArticleLocMatDao.Properties.NumBSDDTrackdechets.eq(numBSDDTrackdechet)).limit(1).unique();
    }

    /**
     * @return les dates de la conversation du bon (liste modifiable, triée par l'appelant)
     */
    public static List<DateMessage> getListDateMessage(long clefBon) {
        return new ArrayList<DateMessage>(getDaoSession().getDateMessageDao().queryBuilder()
                .where(DateMessageDao.Properties.ClefBon.eq(clefBon)).list());
    }

    /**
     * @return les messages du bon à cette date, dans l'ordre des heures
     */
    public static List<Message> getListMessage(long clefBon, String dateMessage) {
        return getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.ClefBon.eq(clefBon), MessageDao.Properties.DateMessage.eq(dateMessage))
                .orderAsc(MessageDao.Properties.HeureMessage, MessageDao.Properties.Id).list();
    }

    /**
     * @return les champs du tour véhicule, dans l'ordre reçu du serveur
     */
    public static List<ChampsTourVehicule> getListChampsTourVehicule() {
        return getDaoSession().getChampsTourVehiculeDao().queryBuilder().orderAsc(ChampsTourVehiculeDao.Properties.Id).list();
    }

    /**
     * @return le champ de cette clé, null si elle est inconnue
     */
    public static ChampsTourVehicule getChampsTourVehiculeByClef(int clefChampsTourVehicule) {
        return getDaoSession().getChampsTourVehiculeDao().queryBuilder()
                .where(ChampsTourVehiculeDao.Properties.ClefchampsTourVehicule.eq(clefChampsTourVehicule)).limit(1).unique();
    }

    /**
     * Le camion du bon terminé est reporté sur les infos supp (litrage, km) du chauffeur non encore
     * envoyées et saisies sans camion.
     */
    public static void updateClefCamionInfoSupp(int clefCamion) {
        InfoSuppDao infoSuppDao = getDaoSession().getInfoSuppDao();
        List<InfoSupp> listInfoSupp = infoSuppDao.queryBuilder().where(InfoSuppDao.Properties.ClefChauffeur.eq(SessionUserUtils.getClefChauffeur()),
                InfoSuppDao.Properties.IsTransfertServeur.eq(false), InfoSuppDao.Properties.ClefCamion.eq(0)).list();
        for (InfoSupp infoSupp : listInfoSupp) {
            infoSupp.setClefCamion(clefCamion);
            infoSuppDao.update(infoSupp);
        }
    }

    public static boolean deleteDir(File dir) {
        return SessionUserUtils.deleteDir(dir);
    }

    /* ************************************ Paramètres ************************************ */

    /**
     * @return l'état (actif) du paramètre ParamEcolm de ce nom, sans tenir compte de la casse ni des
     * espaces ; false s'il n'existe pas
     */
    public static boolean getParam(String nomParam) {
        for (ParamEcolm paramEcolm : getDaoSession().getParamEcolmDao().loadAll()) {
            if (paramEcolm.getParam() != null && paramEcolm.getParam().trim().equalsIgnoreCase(nomParam.trim())) {
                return paramEcolm.getActif();
            }
        }
        return false;
    }

    /**
     * Même lecture que getParam.
     */
    public static boolean getParamEcoLM(String nomParam) {
        return getParam(nomParam);
    }

    /* ************************************ Tour véhicule ************************************ */

    /**
     * @return true si le chauffeur connecté a déjà fait le tour véhicule aujourd'hui
     */
    public static boolean verifTourVehiculeSaisie() {
        Chauffeurs chauffeurs = getDaoSession().getChauffeursDao().queryBuilder()
                .where(ChauffeursDao.Properties.ClefChauffeur.eq(SessionUserUtils.getClefChauffeur())).limit(1).unique();
        // Même format que TourVehiculeActivity et LoadingTask
        String dateCourante = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        return chauffeurs != null && chauffeurs.getIsTourVehiculeSaisie() && dateCourante.equals(chauffeurs.getDateTourVehiculeSaisie());
    }

    /**
     * @return true si la question du tour véhicule a déjà reçu une réponse pour cette date
     */
    public static boolean isQuestionTourVehiculeExist(Date date) {
        return getDaoSession().getQuestionTourVehiculeDao().queryBuilder()
                .where(QuestionTourVehiculeDao.Properties.Date.eq(date)).count() > 0;
    }

    public static void insertSaveQuestionTourVehicule(Date date, String reponse) {
        getDaoSession().getQuestionTourVehiculeDao().insert(new QuestionTourVehicule(null, date, reponse));
    }

    /* ************************************ Logs ************************************ */

    /**
     * Log d'une opération sur un bon, à la position et à l'heure courantes.
     */
    public static void insertLog(Activity activity, long clefBenneChantiers, long clefBon, int clefDemande, int clefTypeOperation, boolean isPrestationNonTransferee) {
        Date dateCourante = new Date();
        insertLog(activity, clefBenneChantiers, SessionUserUtils.getCurrentLatitude(), SessionUserUtils.getCurrentLongitude(), clefTypeOperation, clefBon, clefDemande,
                SessionUserUtils.getCurrentVitesse(), SessionUserUtils.getCurrentPrecision(), new SimpleDateFormat("yyyy-MM-dd").format(dateCourante),
                new SimpleDateFormat("HH:mm:ss").format(dateCourante), isPrestationNonTransferee, 0);
    }

    /**
     * Log d'une opération avec image (photo, signature) : la ligne InfosLocationMateriel qui fera
     * envoyer l'image avec le bon terminé est ajoutée.
     */
    public static void insertLog(Activity activity, long clefBenneChantiers, long clefBon, int clefDemande, int clefTypeOperation, int clefLocMateriel, String nameImage,
                                 boolean isPrestationNonTransferee, String numBon) {
        insertLog(activity, clefBenneChantiers, clefBon, clefDemande, clefTypeOperation, clefLocMateriel, nameImage, isPrestationNonTransferee, numBon, 0,
                new SimpleDateFormat("HH:mm:ss").format(new Date()));
    }

    /**
     * Comme la forme à 9 paramètres, à l'heure donnée (HH:mm:ss) et avec le type d'horodatage.
     */
    public static void insertLog(Activity activity, long clefBenneChantiers, long clefBon, int clefDemande, int clefTypeOperation, int clefLocMateriel, String nameImage,
                                 boolean isPrestationNonTransferee, String numBon, int clefTypeHorodatage, String heure) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        double latitude = SessionUserUtils.getCurrentLatitude();
        double longitude = SessionUserUtils.getCurrentLongitude();
        insertLog(activity, clefBenneChantiers, latitude, longitude, clefTypeOperation, clefBon, clefDemande, SessionUserUtils.getCurrentVitesse(),
                SessionUserUtils.getCurrentPrecision(), date, heure, isPrestationNonTransferee, clefTypeHorodatage);

        InfosLocationMateriel infosLocationMateriel = new InfosLocationMateriel(null, clefBon, numBon, clefLocMateriel, nameImage, date, heure, latitude, longitude, false);
        getDaoSession().getInfosLocationMaterielDao().insert(infosLocationMateriel);
    }

    /**
     * Écrit un log (date yyyy-MM-dd, heure HH:mm:ss) avec l'utilisateur, l'appareil et les versions.
     * Les logs d'une prestation créée sur l'appareil et pas encore envoyée sont gardés à part
     * (LogPrestation) jusqu'à l'envoi de la prestation (sendPrestationToServer) ; les autres
     * partent à la synchronisation suivante. clefDemande n'est pas gardé : aucune table de log n'a
     * cette colonne.
     */
    public static void insertLog(Activity activity, long clefBenneChantiers, double latitude, double longitude, int clefTypeOperation, long clefBon, int clefDemande,
                                 double vitesse, double precision, String dateLog, String heureLog, boolean isPrestationNonTransferee, int clefTypeHorodatage) {
        String deviceID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isPrestationNonTransferee) {
            getDaoSession().getLogPrestationDao().insert(new LogPrestation(null, dateLog, heureLog, latitude, longitude, clefTypeOperation, clefBon, vitesse, precision,
                    deviceID, SessionUserUtils.getTypeUser(), SessionUserUtils.getClefChauffeur(), version, clefTypeHorodatage, Build.VERSION.RELEASE));
        } else {
            getDaoSession().getLogEcoMobileDao().insert(new LogEcoMobile(null, heureLog, latitude, longitude, clefTypeOperation, false, clefBon, clefBenneChantiers,
                    vitesse, precision, SessionUserUtils.getTypeUser(), dateLog, deviceID, SessionUserUtils.getClefChauffeur(), version, clefTypeHorodatage,
                    Build.VERSION.RELEASE));
        }
    }

    /* ************************************ Envois au serveur ************************************ */

    private static String getUrlServeur(boolean isHttps, String ip, String port) {
        return SessionUserUtils.createURLWithPortAndIP(isHttps, ip + (port == null || port.equals("") ? "" : ":" + port)) + "EcoMobile/rest/ecomobile/ecolocmobile/";
    }

    /**
     * POST du formulaire, mis en file comme les envois de LoadingTask. Comme pour eux, une réponse
     * "0" est un refus et toute autre réponse une acceptation, sur laquelle siAccepte est lancé.
     * En cas d'erreur rien ne change : les lignes repartent à la synchronisation suivante.
     */
    private static void envoyerFormulaire(String url, final Map<String, String> params, final Runnable siAccepte) {
        Log.e("Ecolm", "Utils - envoi " + url);
        StringRequest postReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            public void onResponse(String response) {
                if (response != null && !response.trim().equals("0")) {
                    siAccepte.run();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ECOLMApplication.getInstance().addToRequestQueue(postReq, 10000);
    }

    /**
     * Envoie les réponses au tour véhicule du chauffeur non encore envoyées (listTourVehicule).
     * La première photo du champ (<ext>/TOUR_VEHICULE/<clef>/) part avec la réponse, encodée en
     * base64 ; l'image encodée n'est pas gardée en base, et la photo acceptée est supprimée avec sa
     * miniature, pour ne pas repartir avec le tour suivant.
     */
    public static void sendTourVehiculeToServer(Activity activity, int idUser, String ip, String port, boolean isHttps) {
        final TourVehiculeDao tourVehiculeDao = getDaoSession().getTourVehiculeDao();
        final List<TourVehicule> listTourVehicule = tourVehiculeDao.queryBuilder().where(TourVehiculeDao.Properties.IsTransfertServeur.eq(false),
                TourVehiculeDao.Properties.ClefChauffeur.eq(idUser)).list();
        if (listTourVehicule.isEmpty()) {
            return;
        }
        File parentDir = activity.getExternalFilesDir(null);
        final List<File> imagesEnvoyees = new ArrayList<File>();
        for (TourVehicule tourVehicule : listTourVehicule) {
            if (parentDir != null) {
                ArrayList<String> images = getListImagesNonConforme(parentDir.getAbsolutePath() + "/TOUR_VEHICULE/" + tourVehicule.getClefChampsTourVehicule() + "/", false);
                if (!images.isEmpty()) {
                    File image = new File(images.get(0));
                    tourVehicule.setNomImage(image.getName());
                    tourVehicule.setBase64(Base64.encodeToString(lireOctets(image), Base64.NO_WRAP));
                    imagesEnvoyees.add(image);
                }
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("listTourVehicule", new Gson().toJson(listTourVehicule));
        for (TourVehicule tourVehicule : listTourVehicule) {
            tourVehicule.setBase64("");
        }
        envoyerFormulaire(getUrlServeur(isHttps, ip, port) + "save/tour/vehicule/", params, new Runnable() {
            public void run() {
                for (TourVehicule tourVehicule : listTourVehicule) {
                    tourVehicule.setIsTransfertServeur(true);
                    tourVehiculeDao.insertOrReplace(tourVehicule);
                }
                for (File image : imagesEnvoyees) {
                    image.delete();
                    new File(image.getParent() + "/thumb/" + image.getName()).delete();
                }
            }
        });
    }

    /**
     * Envoie les prestations créées sur l'appareil et pas encore envoyées (listPrestation). Une
     * fois acceptées, LoadingTask peut les terminer et les purger, et leurs logs gardés à part
     * rejoignent les autres logs envoyés par LoadingTask (save_log/).
     */
    public static void sendPrestationToServer(Activity activity, String ip, String port, boolean isHttps) {
        final LocationMaterielDao locationMaterielDao = getDaoSession().getLocationMaterielDao();
        final List<LocationMateriel> listPrestation = locationMaterielDao.queryBuilder().where(LocationMaterielDao.Properties.IsPrestation.eq(true),
                LocationMaterielDao.Properties.IsPrestationTransfertServer.eq(false)).list();
        if (listPrestation.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("listPrestation", new Gson().toJson(listPrestation));
        envoyerFormulaire(getUrlServeur(isHttps, ip, port) + "save/prestation/", params, new Runnable() {
            public void run() {
                LogPrestationDao logPrestationDao = getDaoSession().getLogPrestationDao();
                LogEcoMobileDao logEcoMobileDao = getDaoSession().getLogEcoMobileDao();
                for (LocationMateriel prestation : listPrestation) {
                    prestation.setIsPrestationTransfertServer(true);
                    locationMaterielDao.insertOrReplace(prestation);
                    List<LogPrestation> listLog = logPrestationDao.queryBuilder().where(LogPrestationDao.Properties.ClefBon.eq(prestation.getClefBon())).list();
                    for (LogPrestation log : listLog) {
                        logEcoMobileDao.insert(new LogEcoMobile(null, log.getHeureLog(), log.getCoordGPSLat(), log.getCoordGPSLong(), log.getClefTypeOperation(), false,
                                log.getClefBon(), 0, log.getVitesse(), log.getPrecision(), log.getTypeUser(), log.getDateLogString(), log.getDeviceID(),
                                log.getClefChauffeur(), log.getVersion(), log.getClefTypeHorodatage(), log.getVersionAndroid()));
                        logPrestationDao.delete(log);
                    }
                }
            }
        });
    }

    /**
     * Envoie les infos supp (litrage, km) non encore envoyées (listInfoSupp).
     */
    public static void sendInfoSuppToServer(Activity activity, String ip, String port, boolean isHttps) {
        final InfoSuppDao infoSuppDao = getDaoSession().getInfoSuppDao();
        final List<InfoSupp> listInfoSupp = infoSuppDao.queryBuilder().where(InfoSuppDao.Properties.IsTransfertServeur.eq(false)).list();
        if (listInfoSupp.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("listInfoSupp", new Gson().toJson(listInfoSupp));
        envoyerFormulaire(getUrlServeur(isHttps, ip, port) + "save/infosupp/", params, new Runnable() {
            public void run() {
                for (InfoSupp infoSupp : listInfoSupp) {
                    infoSupp.setIsTransfertServeur(true);
                    infoSuppDao.insertOrReplace(infoSupp);
                }
            }
        });
    }

    /**
     * Envoie les consommations de carburant non encore envoyées (listConsommation).
     */
    public static void sendConsommationToServer(Activity activity, String ip, String port, boolean isHttps) {
        final ConsommationCarburantDao consommationCarburantDao = getDaoSession().getConsommationCarburantDao();
        final List<ConsommationCarburant> listConsommation = consommationCarburantDao.queryBuilder()
                .where(ConsommationCarburantDao.Properties.IsTransfertServeur.eq(false)).list();
        if (listConsommation.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("listConsommation", new Gson().toJson(listConsommation));
        envoyerFormulaire(getUrlServeur(isHttps, ip, port) + "save/consommation/", params, new Runnable() {
            public void run() {
                for (ConsommationCarburant consommationCarburant : listConsommation) {
                    consommationCarburant.setIsTransfertServeur(true);
                    consommationCarburantDao.insertOrReplace(consommationCarburant);
                }
            }
        });
    }

    /**
     * Envoie les demandes non encore envoyées (listDemande, avec la clé du chauffeur). Les photos
     * de la demande (<ext>/<numBon>/demande/<clefHasard>/) partent avant elle, une à une, avec sa
     * clefHasard ; une photo acceptée est supprimée avec sa miniature. Appelé hors du thread
     * principal : les photos attendent la réponse.
     */
    public static void sendDemandeToServer(Activity activity, String ip, String port, boolean isHttps, int idUser) {
        final DemandeDao demandeDao = getDaoSession().getDemandeDao();
        final List<Demande> listDemande = demandeDao.queryBuilder().where(DemandeDao.Properties.IsTransfertServeur.eq(false)).list();
        if (listDemande.isEmpty()) {
            return;
        }
        String urlServeur = getUrlServeur(isHttps, ip, port);
        File parentDir = activity.getExternalFilesDir(null);
        UploadUtil uploadUtil = new UploadUtil();
        for (Demande demande : listDemande) {
            if (parentDir == null) {
                break;
            }
            String dossierDemande = parentDir.getAbsolutePath() + "/" + demande.getNumBon() + "/demande/" + demande.getClefHasard() + "/";
            ArrayList<String> photos = getListImagesNonConforme(dossierDemande, true);
            for (int i = 0; i < photos.size(); i++) {
                File photo = new File(photos.get(i));
                Map<String, String> champs = new LinkedHashMap<String, String>();
                champs.put("clefHasard", demande.getClefHasard());
                champs.put("clefBon", String.valueOf(demande.getClefBon()));
                champs.put("numBon", demande.getNumBon());
                champs.put("index", String.valueOf(i));
                if (uploadUtil.uploadFormulaire(urlServeur + "sendimage/demande/", champs, photo)) {
                    photo.delete();
                    new File(dossierDemande + "thumb/" + photo.getName()).delete();
                }
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("listDemande", new Gson().toJson(listDemande));
        params.put("clefChauffeur", String.valueOf(idUser));
        envoyerFormulaire(urlServeur + "save/demande/", params, new Runnable() {
            public void run() {
                for (Demande demande : listDemande) {
                    demande.setIsTransfertServeur(true);
                    demandeDao.insertOrReplace(demande);
                }
            }
        });
    }

    /**
     * Envoie le code TrackDéchets saisi pour le bon s'il n'a pas encore été accepté, comme
     * SignatureTrackDechetActivity : une réponse vide veut dire accepté.
     */
    public static void sendCodeTrackDechet(String ip, String port, boolean isHttps, final LocationMateriel locationMateriel) {
        if (locationMateriel.getCodeTrackDechet() == null || locationMateriel.getCodeTrackDechet().trim().isEmpty() || locationMateriel.getIsCodeTrackDechetSend()) {
            return;
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("clefBon", String.valueOf(locationMateriel.getClefBon()));
        params.put("numBon", locationMateriel.getNumBon());
        params.put("codeTrackDechet", locationMateriel.getCodeTrackDechet());
        params.put("signePar", locationMateriel.getSignePar() == null ? "" : locationMateriel.getSignePar());
        StringRequest postReq = new StringRequest(Request.Method.POST, getUrlServeur(isHttps, ip, port) + "send/code/track/dechet/", new Response.Listener<String>() {
            public void onResponse(String response) {
                if (response != null && response.equals("")) {
                    locationMateriel.setIsCodeTrackDechetSend(true);
                    getDaoSession().getLocationMaterielDao().insertOrReplace(locationMateriel);
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        ECOLMApplication.getInstance().addToRequestQueue(postReq, 100000);
    }

    /**
     * Envoie le log complet : MonitorLogThread ajoute le logcat au fichier du log, qui est envoyé
     * (champ log) puis supprimé une fois accepté. Un seul envoi à la fois. Appelé hors du thread
     * principal.
     */
    public static void sendLogFileToTomcatLog(Activity activity, String ip, String port, boolean isHttps) {
        if (SessionUserUtils.isIsLogCompletStarting()) {
            return;
        }
        SessionUserUtils.setIsLogCompletStarting(true);
        try {
            File parentDir = activity.getExternalFilesDir(null);
            if (parentDir == null) {
                return;
            }
            new MonitorLogThread(activity, true).run();
            final File fichierLog = new File(parentDir, NOM_FICHIER_LOG_COMPLET);
            if (!fichierLog.isFile()) {
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("clefChauffeur", String.valueOf(SessionUserUtils.getClefChauffeur()));
            params.put("log", new String(lireOctets(fichierLog), "UTF-8"));
            envoyerFormulaire(getUrlServeur(isHttps, ip, port) + "send/log/", params, new Runnable() {
                public void run() {
                    fichierLog.delete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SessionUserUtils.setIsLogCompletStarting(false);
        }
    }

    /**
     * Ajoute le texte au fichier du log complet, dans le dossier donné.
     */
    public static void saveContentLogToFile(String texte, String storageDir) {
        try {
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(new File(storageDir, NOM_FICHIER_LOG_COMPLET), true), "UTF-8");
            writer.append(texte);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true si le serveur des préférences répond (get/version). Attend la réponse.
     */
    public static boolean isHostOnline(Context context, boolean isHttps) {
        HashMap<String, String> parametres = SessionUserUtils.getParametreUser(context);
        String ip = parametres.get("prefIpEcorec");
        if (ip == null || ip.trim().isEmpty()) {
            return false;
        }
        return UploadUtil.lireGet(getUrlServeur(isHttps, ip, parametres.get("prefPortIpEcorec")) + "get/version") != null;
    }

    /* ************************************ Vues ************************************ */

    public static void removeAllViewLayoutDynamique(ViewGroup layout) {
        layout.removeAllViews();
    }

    /**
     * Ligne de tirets aussi large que l'écran, comme celles que les écrans comparent pour ne pas
     * la lire ni l'agrandir.
     */
    private static String getLigneSeparation(int widthPx) {
        Paint paint = new Paint();
        float lenght = paint.measureText("-");
        String ligne = "";
        for (int i = 0; i < widthPx; i = i + (Math.round(lenght) + 1)) {
            ligne += "-";
        }
        return ligne;
    }

    private static void ajouterSeparation(Activity activity, LinearLayout layout, int widthPx) {
        CustomFontTextView textView = new CustomFontTextView(activity);
        textView.setSingleLine(true);
        textView.setText(getLigneSeparation(widthPx));
        layout.addView(textView);
    }

    /**
     * Ajoute la ligne libelle + valeur si la valeur n'est pas vide.
     *
     * @return la ligne ajoutée, null sinon
     */
    private static CustomFontTextView ajouterTexte(Activity activity, LinearLayout layout, String libelle, String valeur, float txtSize) {
        if (valeur == null || valeur.trim().isEmpty()) {
            return null;
        }
        CustomFontTextView textView = new CustomFontTextView(activity);
        textView.setTextSize(txtSize);
        textView.setText(libelle + valeur.trim());
        layout.addView(textView);
        return textView;
    }

    /**
     * @return les valeurs non vides séparées par separateur
     */
    private static String joindre(String separateur, String... valeurs) {
        String texte = "";
        for (String valeur : valeurs) {
            if (valeur != null && !valeur.trim().isEmpty()) {
                texte += (texte.isEmpty() ? "" : separateur) + valeur.trim();
            }
        }
        return texte;
    }

    /**
     * Dates du bon et chantier : numéro et nom, adresse, responsable, infos et téléphone (un appui
     * appelle le numéro).
     */
    public static void initializeViewChantier(final Activity activity, LinearLayout layout, LocationMateriel locationMateriel, float txtSize, int widthPx) {
        ajouterSeparation(activity, layout, widthPx);
        ajouterTexte(activity, layout, "", joindre(" - ", locationMateriel.getDateDebut(), locationMateriel.getDateFin()), txtSize);
        ajouterTexte(activity, layout, "Chantier : ", joindre(" - ", locationMateriel.getNumChantier(), locationMateriel.getNomChantier()), txtSize);
        ajouterTexte(activity, layout, "", joindre("\n", locationMateriel.getChantiersAdresse1(), locationMateriel.getChantiersAdresse2(),
                locationMateriel.getChantiersAdresse3(), locationMateriel.getChantiersComplementAdresse1(), locationMateriel.getChantiersComplementAdresse2(),
                joindre(" ", locationMateriel.getChantiersCP(), locationMateriel.getChantiersVille())), txtSize);
        ajouterTexte(activity, layout, "Responsable : ", locationMateriel.getResponsableChantier(), txtSize);
        ajouterTexte(activity, layout, "", locationMateriel.getInfoChantiers(), txtSize);
        ajouterTexte(activity, layout, "Info : ", locationMateriel.getInfoSup(), txtSize);
        final String tel = locationMateriel.getChantiersTel();
        CustomFontTextView textViewTel = ajouterTexte(activity, layout, "Tél : ", tel, txtSize);
        if (textViewTel != null) {
            textViewTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel.trim())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void initializeViewClient(Activity activity, LinearLayout layout, LocationMateriel locationMateriel, float txtSize, int widthPx) {
        ajouterSeparation(activity, layout, widthPx);
        ajouterTexte(activity, layout, "Client : ", locationMateriel.getNomClient(), txtSize);
        ajouterTexte(activity, layout, "Info facturation : ", locationMateriel.getInfoFact(), txtSize);
    }

    public static void initializeViewMateriel(Activity activity, LinearLayout layout, List<AssoMaterielLocMat> listMateriel, float txtSize, int widthPx) {
        if (listMateriel.isEmpty()) {
            return;
        }
        ajouterSeparation(activity, layout, widthPx);
        for (AssoMaterielLocMat materiel : listMateriel) {
            ajouterTexte(activity, layout, "Matériel : ", joindre(" - ", materiel.getNumParc(), materiel.getImmatriculation()), txtSize);
        }
    }

    /**
     * Articles numérotés comme les quantités de LocationMaterielEnCoursActivity (pas de numéro s'il
     * n'y en a qu'un), avec la quantité prévue.
     */
    public static void initializeViewArticle(Activity activity, LinearLayout layout, List<AssoArticleLocMat> listArticle, float txtSize, int widthPx) {
        if (listArticle.isEmpty()) {
            return;
        }
        ajouterSeparation(activity, layout, widthPx);
        for (int i = 0; i < listArticle.size(); i++) {
            AssoArticleLocMat article = listArticle.get(i);
            String prefixe = listArticle.size() > 1 ? String.valueOf(i + 1) : "";
            ajouterTexte(activity, layout, activity.getString(R.string.txt_prefix_art) + prefixe + " : ", article.getLibelleArticle(), txtSize);
            String unite = article.getLibelleUnite() != null && !article.getLibelleUnite().trim().isEmpty() ? " (" + article.getLibelleUnite().toUpperCase() + ")" : "";
            ajouterTexte(activity, layout, activity.getString(R.string.txt_tabulation) + " Qte prévue" + unite + " : ", article.getQtePrevisionnelle(), txtSize);
        }
    }

    /**
     * Nom et adresse de l'exutoire, chacun seulement si son paramètre est actif.
     */
    public static void initializeViewExutoire(Activity activity, LinearLayout layout, LocationMateriel locationMateriel, boolean isAdresseExutoire, boolean isNomExutoire,
                                              float txtSize, int widthPx) {
        String exutoire = joindre("\n", isNomExutoire ? locationMateriel.getNomExutoire() : "",
                isAdresseExutoire ? joindre("\n", locationMateriel.getAdresse1Exutoire(), locationMateriel.getAdresse2Exutoire(), locationMateriel.getAdresse3Exutoire(),
                        joindre(" ", locationMateriel.getCpExutoire(), locationMateriel.getVilleExutoire())) : "");
        if (exutoire.isEmpty()) {
            return;
        }
        ajouterSeparation(activity, layout, widthPx);
        ajouterTexte(activity, layout, "Exutoire : ", exutoire, txtSize);
    }

    /**
     * @return toutes les vues contenues dans la vue, à tous les niveaux
     */
    public static List<View> getAllChildElements(View view) {
        List<View> listView = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                listView.add(child);
                listView.addAll(getAllChildElements(child));
            }
        }
        return listView;
    }

    /**
     * Lit les textes l'un après l'autre.
     */
    public static void read(TTSManager ttsManager, List<String> listTexte) {
        for (String texte : listTexte) {
            if (texte != null && !texte.trim().isEmpty()) {
                ttsManager.addQueue(texte);
            }
        }
    }

    /**
     * Agrandit les textes de l'écran à la taille donnée, sauf les lignes de séparation, puis
     * n'offre plus que le retour à la taille normale.
     */
    public static void zoom(View btnZoomPlus, View btnZoomMoin, RelativeLayout layout, String ligneSeparation, float taille) {
        for (View view : getAllChildElements(layout)) {
            if (view instanceof CustomFontTextView && !((TextView) view).getText().toString().contains(ligneSeparation)) {
                ((TextView) view).setTextSize(taille);
            }
        }
        btnZoomPlus.setVisibility(View.GONE);
        btnZoomMoin.setVisibility(View.VISIBLE);
    }

    /**
     * Affiche (true) ou masque (false) les bons réalisés dans la liste, qui est relancée.
     */
    public static void afficherListMouvs(Activity activity, boolean isAfficherMouvRealise) {
        SessionUserUtils.setAfficherMouvEnCours(isAfficherMouvRealise);
        Intent intent = new Intent(activity, ListLocationMaterielActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Sélectionne l'entrée calendrier du menu.
     */
    public static void showMenuCalendar(ListView navigationView) {
        navigationView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        navigationView.setItemChecked(ActivityBase.MENU_CALENDRIER, true);
    }

    /**
     * Date d'une conversation, centrée.
     */
    public static void initializeViewDate(LinearLayout layout, Activity activity, DateMessage dateMessage, int widthPx, float txtSize) {
        CustomFontTextView textView = new CustomFontTextView(activity);
        textView.setTextSize(txtSize);
        textView.setGravity(Gravity.CENTER);
        textView.setText(dateMessage.getDateMessage());
        textView.setBackgroundColor(activity.getResources().getColor(R.color.whiteDark1));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, 10, 0, 10);
        layout.addView(textView, params);
    }

    /**
     * Un message : nom et heure puis le texte (échappé à l'envoi, voir MessageActivity). Les
     * messages du chauffeur connecté sont à droite, ceux du bureau à gauche.
     */
    public static void initializeViewMessage(LinearLayout layout, Activity activity, Message message, int widthPx, float txtSize, float txtSizeHeure,
                                             Chauffeurs chauffeursConnectee) {
        boolean isMessageChauffeur = chauffeursConnectee != null && message.getClefChauffeur() > 0 && message.getClefChauffeur() == chauffeursConnectee.getClefChauffeur();

        LinearLayout bulle = new LinearLayout(activity);
        bulle.setOrientation(LinearLayout.VERTICAL);
        bulle.setPadding(10, 5, 10, 5);
        bulle.setBackgroundColor(activity.getResources().getColor(isMessageChauffeur ? R.color.fond_mouvcourant_alt1 : R.color.fond_mouvcourant_alt2));

        CustomFontTextView textViewEntete = new CustomFontTextView(activity);
        textViewEntete.setTextSize(txtSizeHeure);
        textViewEntete.setText(joindre(" - ", message.getNom(), message.getHeureMessage()));
        bulle.addView(textViewEntete);

        CustomFontTextView textViewMessage = new CustomFontTextView(activity);
        textViewMessage.setTextSize(txtSize);
        textViewMessage.setText(StringEscapeUtils.unescapeJava(message.getMessage()));
        bulle.addView(textViewMessage);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPx, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = isMessageChauffeur ? Gravity.RIGHT : Gravity.LEFT;
        params.setMargins(0, 5, 0, 5);
        layout.addView(bulle, params);
    }

    /**
     * Les QR codes des bordereaux TrackDéchets des articles du bon, dans une fenêtre.
     */
    public static void viewQRCode(Activity activity, LocationMateriel locationMateriel) {
        List<String> listNumBSDD = new ArrayList<String>();
        for (AssoArticleLocMat article : getListAssoArtLocMatByClefBon(activity, locationMateriel.getClefBon(), getDaoSession().getAssoArticleLocMatDao(),
                ECOLMApplication.getInstance().getDb())) {
            String numBSDD = article.getNumBSDDTrackdechets();
            if (numBSDD != null && !numBSDD.trim().isEmpty() && !listNumBSDD.contains(numBSDD)) {
                listNumBSDD.add(numBSDD);
            }
        }
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new QRCodeAdapter(activity, listNumBSDD));

        CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(activity);
        builder.setTitle(locationMateriel.getNumBon() == null ? "" : locationMateriel.getNumBon())
                .setContentView(recyclerView)
                .setPositiveButton(activity.getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /* ************************************ Fichiers et images ************************************ */

    /**
     * @param isSansSignature true pour laisser de côté les signatures (fichiers sign_...)
     * @return les chemins des images du dossier (sans ses sous-dossiers) triés par nom, liste vide
     * si le dossier n'existe pas
     */
    public static ArrayList getListImagesNonConforme(String dirPath, boolean isSansSignature) {
        ArrayList<String> listImages = new ArrayList<String>();
        File[] fichiers = new File(dirPath).listFiles();
        if (fichiers == null) {
            return listImages;
        }
        Arrays.sort(fichiers);
        for (File fichier : fichiers) {
            if (fichier.isFile() && !(isSansSignature && fichier.getName().startsWith("sign_"))) {
                listImages.add(fichier.getAbsolutePath());
            }
        }
        return listImages;
    }

    /**
     * Écrit dans cheminMiniature l'image réduite et recadrée au centre à largeur x hauteur.
     *
     * @param b passé à false par le seul appelant ; aucun effet connu
     */
    public static void createThumbnail(Activity activity, String cheminImage, int largeur, int hauteur, String cheminMiniature, boolean b) {
        try {
            Bitmap image = BitmapFactory.decodeFile(cheminImage);
            if (image == null) {
                return;
            }
            Bitmap miniature = ThumbnailUtils.extractThumbnail(image, largeur, hauteur);
            File fichierMiniature = new File(cheminMiniature);
            fichierMiniature.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(fichierMiniature);
            miniature.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return le QR code du texte, null si le texte ne peut pas être encodé
     */
    public static Bitmap generateQRCode(Activity activity, String texte) {
        try {
            return CodeBarreUtil.toBitmap(new QRCodeWriter().encode(texte, BarcodeFormat.QR_CODE, 400, 400));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return le nombre saisi (virgule ou point décimal), 0 s'il n'est pas valide
     */
    public static double convertDouble(String valeur) {
        try {
            return Double.parseDouble(valeur.trim().replace(',', '.'));
        } catch (Exception e) {
            return 0;
        }
    }

    private static byte[] lireOctets(File fichier) {
        ByteArrayOutputStream octets = new ByteArrayOutputStream();
        try {
            FileInputStream in = new FileInputStream(fichier);
            byte[] buffer = new byte[8192];
            int lus;
            while ((lus = in.read(buffer)) != -1) {
                octets.write(buffer, 0, lus);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return octets.toByteArray();
    }

    /* ************************************ Calendrier ************************************ */

    public static boolean isDimanche(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    public static boolean isSamedi(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
    }

    /**
     * @return true pour un jour férié en France : 1er janvier, lundi de Pâques, 1er et 8 mai,
     * Ascension, lundi de Pentecôte, 14 juillet, 15 août, 1er et 11 novembre, 25 décembre
     */
    public static boolean estJourFerie(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int annee = calendar.get(Calendar.YEAR);
        String jourMois = new SimpleDateFormat("dd/MM").format(date);
        if (Arrays.asList("01/01", "01/05", "08/05", "14/07", "15/08", "01/11", "11/11", "25/12").contains(jourMois)) {
            return true;
        }
        // Date de Pâques (calendrier grégorien, algorithme de Meeus)
        int a = annee % 19, b = annee / 100, c = annee % 100, d = b / 4, e = b % 4, f = (b + 8) / 25, g = (b - f + 1) / 3;
        int h = (19 * a + b - d - g + 15) % 30, i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7, m = (a + 11 * h + 22 * l) / 451;
        int moisPaques = (h + l - 7 * m + 114) / 31, jourPaques = ((h + l - 7 * m + 114) % 31) + 1;
        for (int decalage : new int[]{1, 39, 50}) {
            Calendar ferie = new GregorianCalendar(annee, moisPaques - 1, jourPaques);
            ferie.add(Calendar.DAY_OF_MONTH, decalage);
            if (ferie.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && ferie.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        }
        return false;
    }

    /* ************************************ Articles ************************************ */

    /**
     * @return true si un article du bon est un DIS (déchet soumis à TrackDéchets)
     */
    public static boolean isArticleDIS(Activity activity, List<AssoArticleLocMat> listArticle) {
        for (AssoArticleLocMat article : listArticle) {
            if (Boolean.TRUE.equals(article.getIsDIS())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true si un article du bon a sa fiche à remplir page par page
     */
    public static boolean isArticleFicheParParge(List<AssoArticleLocMat> listArticle) {
        for (AssoArticleLocMat article : listArticle) {
            if (Boolean.TRUE.equals(article.getIsFicheArticleParPage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true si un article du bon a un numéro de bordereau TrackDéchets
     */
    public static boolean isHaveNumBSDDTrackdechets(List<AssoArticleLocMat> listArticle) {
        for (AssoArticleLocMat article : listArticle) {
            if (article.getNumBSDDTrackdechets() != null && !article.getNumBSDDTrackdechets().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
