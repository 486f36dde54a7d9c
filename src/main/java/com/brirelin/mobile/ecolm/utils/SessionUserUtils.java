/*
 * Holds the app's session state as process-wide static fields, with static getters and setters,
 * plus a few helpers for files, time strings, IPv4 checks and server connection settings. Screens
 * and services share values by writing them here and reading them later; no instance is ever
 * created. Several getters create an empty list, map, date or Ville when the field is null, so
 * callers always get an object they can change, and the change is shared by everyone.
 * getParametreUser copies the server settings from the default SharedPreferences into one shared
 * map, which isParamValid can then check. saveSessionToFile and getListImagesNonConforme work
 * under the activity's external files directory and return an empty string, an empty list or null
 * instead of throwing when it is missing.
 */
package com.brirelin.mobile.ecolm.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.brirelin.mobile.ecolm.customView.TourVehiculeAdapter;
import com.brirelin.mobile.ecolm.dao.MotifPause;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.Ville;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Classe permettant de garder les données de session ouverte
 */
public class SessionUserUtils implements Parameters {
    /**
     * Every string here except infosMiseAJour starts as "", so its getter returns an empty string
     * before the first set; infosMiseAJour has no initializer and stays null until
     * setInfosMiseAJour is called.
     */
    private static String typeUser = "", clefMouvementEnCours = "", infosChauffeurCourant = "",
            androidDeviceID = "", infosMiseAJour;
    private static int clefChauffeur;
    private static String logContent = "";
    /**
     * These ints have no initializer, so each getter returns 0 until its setter has run.
     */
    private static int clefCamion, networkType, currentClefBon, currentIndexCB, indexPourcentageSelectionne;
    private static Map<String, String> mpListinterne;
    private static Pattern IPV4_PATTERN = Pattern.compile("(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))");
    /**
     * Last reported position, speed and accuracy values, all 0 until set; each has its own setter,
     * so a reader sees whatever the callers last wrote to each field.
     */
    private static double currentLatitude = 0, currentLongitude = 0, currentVitesse = 0, currentPrecision = 0;
    /**
     * Every flag in this group starts false.
     */
    private static boolean isLogStarting = false, isRefreshStart = false, isRefreshAutoStart = false,
            isConnected = false, isMissingParameter = false, isLocationEnabled = false,
            isSaveBitmap = false, isCommandQuit = false, userSessionDeconnect = false, missingUrlOrPort = false,
    enCours = false, incompatibleVersion = false;
    /**
     * listClefBon stays null until its getter or setter runs, while listClefClientContenant starts
     * as an empty list; both getters replace a null field with a new empty list.
     */
    private static List<Long> listClefBon, listClefClientContenant = new ArrayList<>();
    /**
     * Filled and refreshed by getParametreUser, which writes into this one map and returns it, so
     * every caller holds the same instance.
     */
    private static HashMap<String, String> parametreUser = new HashMap<>();
    private static List<ParamEcolm> listParamEcolm;
    private static List<MotifPause> listMotifPause;
    /**
     * The wake lock and keyguard objects are only stored and returned by this class; nothing here
     * acquires, releases or disables them.
     */
    private static PowerManager.WakeLock currentWL;
    private static KeyguardManager.KeyguardLock currentKL;
    private static KeyguardManager currentKM;
    /**
     * Integer-to-String maps that stay null until a getter creates them empty; a setter call with
     * null makes the next getter call start a fresh empty map.
     */
    private static Map<Integer, String> currentMapNumBenneRetireeSaisie, currentMapNumBenneDeposeeSaisie;
    /**
     * Read through two getters: getDtlastrefresh fills a null value with the current time, while
     * getDtLastRefresh returns it as it is, null included.
     */
    private static Date dtLastRefresh;
    /**
     * Starts at -1 rather than Java's default 0, and keeps that value until setPosDebut is called.
     */
    private static int posDebut = -1;
    private static String ecorecVersion = "", ecolmVersion= "";
    private static double currentTimeLocation = 0;
    private static long currentLogId = 0;
    private static boolean installationLecteurOk = false;
    private static boolean isInCreationPrestation = false;
    private static LatLng positionDemande;
    private static boolean itemNeedToRefresh;
    private static HashMap<Integer, TourVehiculeAdapter.DataTourVehicule> listDataTourVehicule;
    private static long currentClefImageTourVehicule;

    /**
     * The selected service key and request type key start at 0 and the comment starts empty, until
     * their setters run.
     */
    private static int clefServiceSelected = 0;
    private static int clefTypeDemandeSelected = 0;
    private static String commentaireSelected = "";

    public static boolean isItemNeedToRefresh() {
        return itemNeedToRefresh;
    }

    public static void setItemNeedToRefresh(boolean itemNeedToRefresh) {
        SessionUserUtils.itemNeedToRefresh = itemNeedToRefresh;
    }

    /**
     * Starts false and is changed only through setIsLogCompletStarting.
     */
    private static boolean isLogCompletStarting = false;
    /**
     * Mouvement en cours bon enlvement demmare uniquement le mob
     */
    private static boolean afficherMouvEnCours = false;
    /**
     * Unlike the other flags in this class, these four start true.
     */
    private static boolean isFirstFinishLoadClient = true, isFirstFinishLoadArticle = true, isFirstFinishLoadChantier = true,
            isFirstFinishLoadExutoire = true;
    /**
     * No initializer, so all three read false until set.
     */
    private static boolean isInfosFicheArticleRemplit, isInfosFichePrestationRemplit, paramConfirmValidation;
    private static boolean isRechercheChantierVilleActif = false;

    public static boolean isAfficherMouvEnCours() {
        return afficherMouvEnCours;
    }

    public static void setAfficherMouvEnCours(boolean afficherMouvEnCours) {
        SessionUserUtils.afficherMouvEnCours = afficherMouvEnCours;
    }

    public static int getCurrentIndexCB() {
        return currentIndexCB;
    }

    public static void setCurrentIndexCB(int currentIndexCB) {
        SessionUserUtils.currentIndexCB = currentIndexCB;
    }

    /**
     * Returns the live shared list, not a copy; adding to it changes what every other caller sees.
     */
    public static List<Long> getListClefClientContenant() {
        if (listClefClientContenant == null)
            listClefClientContenant = new ArrayList<>();
        return listClefClientContenant;
    }

    public static void setListClefClientContenant(List<Long> listClefClientContenant) {
        SessionUserUtils.listClefClientContenant = listClefClientContenant;
    }

    public static boolean isMissingUrlOrPort() {
        return missingUrlOrPort;
    }

    public static void setMissingUrlOrPort(boolean missingUrlOrPort) {
        SessionUserUtils.missingUrlOrPort = missingUrlOrPort;
    }

    public static boolean isUserSessionDeconnect() {
        return userSessionDeconnect;
    }

    public static void setUserSessionDeconnect(boolean userSessionDeconnect) {
        SessionUserUtils.userSessionDeconnect = userSessionDeconnect;
    }

    public static boolean isParamConfirmValidation() {
        return paramConfirmValidation;
    }

    public static void setParamConfirmValidation(boolean paramConfirmValidation) {
        SessionUserUtils.paramConfirmValidation = paramConfirmValidation;
    }

    public static String getInfosMiseAJour() {
        return infosMiseAJour;
    }

    public static void setInfosMiseAJour(String infosMiseAJour) {
        SessionUserUtils.infosMiseAJour = infosMiseAJour;
    }

    public static int getPosDebut() {
        return posDebut;
    }

    public static void setPosDebut(int posDebut) {
        SessionUserUtils.posDebut = posDebut;
    }

    public static PowerManager.WakeLock getCurrentWL() {
        return currentWL;
    }

    public static void setCurrentWL(PowerManager.WakeLock currentWL) {
        SessionUserUtils.currentWL = currentWL;
    }

    public static KeyguardManager.KeyguardLock getCurrentKL() {
        return currentKL;
    }

    public static KeyguardManager getCurrentKM() {
        return currentKM;
    }

    public static void setCurrentKL(KeyguardManager.KeyguardLock currentKL) {
        SessionUserUtils.currentKL = currentKL;
    }

    public static void setCurrentKM(KeyguardManager currentKM) {
        SessionUserUtils.currentKM = currentKM;
    }

    /**
     * Both map getters return the live map, so entries put by one screen stay visible to the
     * others until the map is replaced.
     */
    public static Map<Integer, String> getCurrentMapNumBenneDeposeeSaisie() {
        if (currentMapNumBenneDeposeeSaisie == null) currentMapNumBenneDeposeeSaisie = new HashMap<>();
        return currentMapNumBenneDeposeeSaisie;
    }

    public static Map<Integer, String> getCurrentMapNumBenneRetireeSaisie() {
        if (currentMapNumBenneRetireeSaisie == null) currentMapNumBenneRetireeSaisie = new HashMap<>();
        return currentMapNumBenneRetireeSaisie;
    }

    public static void setCurrentMapNumBenneDeposeeSaisie(Map<Integer, String> currentMapNumBenneDeposeeSaisie) {
        SessionUserUtils.currentMapNumBenneDeposeeSaisie = currentMapNumBenneDeposeeSaisie;
    }

    public static void setCurrentMapNumBenneRetireeSaisie(Map<Integer, String> currentMapNumBenneRetireeSaisie) {
        SessionUserUtils.currentMapNumBenneRetireeSaisie = currentMapNumBenneRetireeSaisie;
    }

    public static boolean isInfosFicheArticleRemplit() {
        return isInfosFicheArticleRemplit;
    }

    public static boolean isInfosFichePrestationRemplit() {
        return isInfosFichePrestationRemplit;
    }

    public static void setInfosFicheArticleRemplit(boolean isInfosFicheArticleRemplit) {
        SessionUserUtils.isInfosFicheArticleRemplit = isInfosFicheArticleRemplit;
    }

    public static void setInfosFichePrestationRemplit(boolean isInfosFichePrestationRemplit) {
        SessionUserUtils.isInfosFichePrestationRemplit = isInfosFichePrestationRemplit;
    }

    /**
     * When the flag is true it is only stored. When it is false, the activity is finished and a
     * new Intent for its own class is started with PREVIOUS_IS_TOP and REORDER_TO_FRONT. In that
     * case activity must not be null.
     */
    public static void setCommandQuit(boolean isCommandQuit, Activity activity) {
        SessionUserUtils.isCommandQuit = isCommandQuit;
        // The restart runs on false, not on true.
        if (!isCommandQuit) {
            activity.finish();
            Intent intent = new Intent(activity, activity.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
        }
    }

    public static boolean isCommandQuit() {
        return isCommandQuit;
    }

    /**
     * The list is created empty on first access, so callers can iterate it before
     * setListParamEcolm has ever run.
     */
    public static List<ParamEcolm> getListParamEcolm() {
        if (listParamEcolm == null) {
            listParamEcolm = new ArrayList<>();
        }
        return listParamEcolm;
    }

    public static void setListParamEcolm(List<ParamEcolm> listParamEcolm) {
        SessionUserUtils.listParamEcolm = listParamEcolm;
    }

    /**
     * Same lazy creation as the parameter list: a null field becomes a new empty list on first
     * read.
     */
    public static List<MotifPause> getListMotifPause() {
        if (listMotifPause == null) {
            listMotifPause = new ArrayList<>();
        }
        return listMotifPause;
    }

    public static void setListMotifPause(List<MotifPause> listMotifPause) {
        SessionUserUtils.listMotifPause = listMotifPause;
    }

    /**
     * Creates the map on first read and returns the shared instance.
     */
    public static Map<String, String> getMpListinterne() {
        if (mpListinterne == null) {
            mpListinterne = new HashMap<>();
        }
        return mpListinterne;
    }

    public static void setMpListinterne(Map<String, String> mpListinterne) {
        SessionUserUtils.mpListinterne = mpListinterne;
    }

    public static boolean isSaveBitmap() {
        return isSaveBitmap;
    }

    public static void setSaveBitmap(boolean isSaveBitmap) {
        SessionUserUtils.isSaveBitmap = isSaveBitmap;
    }

    public static void setClefCamion(int clefCamion) {
        SessionUserUtils.clefCamion = clefCamion;
    }

    public static int getClefCamion() {
        return clefCamion;
    }

    public static void setLocationEnabled(boolean isLocationEnabled) {
        SessionUserUtils.isLocationEnabled = isLocationEnabled;
    }

    public static boolean isLocationEnabled() {
        return isLocationEnabled;
    }

    public static void setMissingParameter(boolean isMissingParameter) {
        SessionUserUtils.isMissingParameter = isMissingParameter;
    }

    public static boolean isMissingParameter() {
        return isMissingParameter;
    }

    public static void setConnected(boolean isConnected) {
        SessionUserUtils.isConnected = isConnected;
    }

    public static boolean isConnected() {
        return isConnected;
    }

    public static int getCurrentClefBon() {
        return currentClefBon;
    }

    public static void setCurrentClefBon(int currentClefBon) {
        SessionUserUtils.currentClefBon = currentClefBon;
    }

    public static boolean isRefreshStart() {
        return isRefreshStart;
    }

    public static void setRefreshStart(boolean isRefreshStart) {
        SessionUserUtils.isRefreshStart = isRefreshStart;
    }

    public static boolean isRefreshAutoStart() {
        return isRefreshAutoStart;
    }

    public static void setRefreshAutoStart(boolean isRefreshAutoStart) {
        SessionUserUtils.isRefreshAutoStart = isRefreshAutoStart;
    }

    public static void setLogStarting(boolean isLogStarting) {
        SessionUserUtils.isLogStarting = isLogStarting;
    }

    public static boolean isLogStarting() {
        return isLogStarting;
    }

    public static double getCurrentLatitude() {
        return currentLatitude;
    }

    public static double getCurrentLongitude() {
        return currentLongitude;
    }

    public static void setCurrentLatitude(double currentLatitude) {
        SessionUserUtils.currentLatitude = currentLatitude;
    }

    public static void setCurrentLongitude(double currentLongitude) {
        SessionUserUtils.currentLongitude = currentLongitude;
    }

    public static double getCurrentVitesse() {
        return currentVitesse;
    }

    public static void setCurrentVitesse(double currentVitesse) {
        SessionUserUtils.currentVitesse = currentVitesse;
    }

    public static double getCurrentPrecision() {
        return currentPrecision;
    }

    public static void setCurrentPrecision(double currentPrecision) {
        SessionUserUtils.currentPrecision = currentPrecision;
    }

    /**
     * Unlike getDtLastRefresh, this getter stores the current time when the field is null, so the
     * first call fixes the date at the moment of that call.
     */
    public static Date getDtlastrefresh() {
        if (dtLastRefresh == null) dtLastRefresh = new Date();
        return dtLastRefresh;
    }

    public static void setDtLastRefresh(Date dtLastRefresh) {
        SessionUserUtils.dtLastRefresh = dtLastRefresh;
    }

    /**
     * Matches the whole string against IPV4_PATTERN; see that field for what is accepted.
     */
    public static boolean isValidIPV4(final String ip) {
        return IPV4_PATTERN.matcher(ip).matches();
    }

    /**
     * @param value
     * @return Verifie si le param passé est un nombre
     */
    public static boolean isNumeric(String value) {
        // Integer.parseInt decides the result: "12" and "-3" give true, while "1.5", " 12", "" and
        // "2147483648" (above int range) give false. A null value also gives false, because
        // parseInt throws NumberFormatException for null.
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String createURLWithPortAndIP(boolean isHttps, String ipAdress) {
        return (isHttps ? "https://" : "http://") + ipAdress + "/";
    }

    public static String getLogContent() {
        return logContent;
    }

    public static void setLogContent(String logContent) {
        SessionUserUtils.logContent = logContent;
    }

    /**
     * Lazy creation as for the other lists; the returned list is the shared one.
     */
    public static List<Long> getListClefBon() {
        if (listClefBon == null) listClefBon = new ArrayList<>();
        return listClefBon;
    }

    public static void setListClefBon(List<Long> listClefBon) {
        SessionUserUtils.listClefBon = listClefBon;
    }

    public static String getAndroidDeviceID() {
        return androidDeviceID;
    }

    public static void setAndroidDeviceID(String androidDeviceID) {
        SessionUserUtils.androidDeviceID = androidDeviceID;
    }

    public static int getNetworkType() {
        return networkType;
    }

    public static void setNetworkType(int networkType) {
        SessionUserUtils.networkType = networkType;
    }

    public static int getClefChauffeur() {
        return clefChauffeur;
    }

    public static String getTypeUser() {
        return typeUser;
    }

    public static void setClefChauffeur(int clefChauffeur) {
        SessionUserUtils.clefChauffeur = clefChauffeur;
    }

    public static void setTypeUser(String typeUser) {
        SessionUserUtils.typeUser = typeUser;
    }

    public static String getClefMouvementEnCours() {
        return clefMouvementEnCours;
    }

    public static void setClefMouvementEnCours(String clefMouvementEnCours) {
        SessionUserUtils.clefMouvementEnCours = clefMouvementEnCours;
    }

    public static String getInfosChauffeurCourant() {
        return infosChauffeurCourant;
    }

    public static void setInfosChauffeurCourant(String infosChauffeurCourant) {
        SessionUserUtils.infosChauffeurCourant = infosChauffeurCourant;
    }

    /**
     * Deletes depth-first: the contents of a directory must be gone before dir.delete() can remove
     * the directory itself, and a plain file skips the loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // Stops at the first child that cannot be deleted and returns false; the children
                // already deleted stay deleted and the directory itself is kept.
                if (!success) {
                    return false;
                }
            }
        }
        // Also returns false when the path does not exist, because File.delete() then fails.
        return dir.delete();
    }

    /**
     * @param activity
     * @param strReslt
     * @param fileName
     * @param isSave
     * @return Methode permettant de sauvegarder une chaine {@param strReslt} dans un fichier fileName
     * @throws PackageManager.NameNotFoundException
     */
    public static String saveSessionToFile(Activity activity, String strReslt, String fileName, boolean isSave) throws PackageManager.NameNotFoundException {
        // With no external storage directory there is nothing to read or write, so both modes
        // return "" at once.
        File extBaseDir = activity.getExternalFilesDir(null);
        if (extBaseDir == null) return "";
        else {
            String strPath = extBaseDir.getAbsolutePath();
            // The file sits directly in the app's external files directory, under the exact
            // fileName given.
            File file = new File(strPath + "/" + fileName);
            // Write mode: the return value is always "", so a caller cannot tell a successful
            // write from a failed one.
            if (isSave) {//On crée le fichier si n'existe pas et on ecrit dedans
                try {
                    // The result of createNewFile is ignored. FileOutputStream without append
                    // truncates the file, so the new text replaces the old content and is not
                    // added to it.
                    file.createNewFile();
                    // try-with-resources closes the writer before the stream, which flushes the
                    // appended text; the writer uses the platform default charset.
                    try (FileOutputStream f = new FileOutputStream(file);
                         OutputStreamWriter osw = new OutputStreamWriter(f)) {
                        osw.append(strReslt);
                    }
                } catch (Exception e) {
                    // Any I/O error is printed and swallowed, and the method still returns "".
                    e.printStackTrace();
                }
                return "";
            } else {// on retourne le string resultsoit chaine vides si on a rien
                // Read mode: a missing file falls through to the final return "".
                if (file.exists()) {//le fichier existe deja, on peut lire dedans
                    try (FileInputStream fis = new FileInputStream(file);
                         BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
                        // readLine removes the line endings, so content "a\nb" comes back as "ab";
                        // the stored text is only returned unchanged when it has no line breaks.
                        String mLine = null, filecontene = "";
                        while ((mLine = reader.readLine()) != null) {
                            filecontene += mLine;
                        }
                        return filecontene;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A read error gives "", the same result as an empty or missing file.
                        return "";
                    }
                }
            }
        }
        return "";

    }

    /**
     * @return Retourne l'heure courant
     */
    public static String getCurrentTime() {
        // Formats the current moment as 24-hour "HH:mm:ss", for example 14:05:09, using the
        // default locale and time zone. A new formatter is built on each call.
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("HH:mm:ss");
        return simpledateformat.format(date);
    }

    /**
     * @param activity
     * @param clefMouvementEnCours
     * @return On recupeer la liste des images associees au mouvement en cours
     */
    public static ArrayList<String> getListImagesNonConforme(Activity activity, long clefMouvementEnCours) {
        // Lists the files in a folder named after the movement key under the external files
        // directory, leaving out names with the prefix tested below.
        ArrayList<String> list = new ArrayList<String>();
        File externalFilesDir = activity.getExternalFilesDir(null);
        // The caller must handle two empty cases: null when external storage is unavailable, and
        // an empty list when the movement folder does not exist.
        if (externalFilesDir == null) return null;
        else {
            // For key 42 the folder is <externalFilesDir>/42/; each returned entry joins this
            // path, a further "/" and the file name.
            String strPath = externalFilesDir.getAbsolutePath() + "/" + clefMouvementEnCours + "/";
            Log.e("Path Images", "" + strPath);
            File fDir = new File(strPath);
            if (fDir.exists()) {
                // The order of the results is whatever listFiles returns; the File API does not
                // guarantee any order.
                for (File f : fDir.listFiles()) {
                    Log.i("List Images :::", f.getName());
                    // The name is trimmed before the prefix test, so leading spaces do not stop a
                    // file from being excluded.
                    if (!f.getName().trim().startsWith("sign_ecobennemobile_app")) list.add(strPath + "/" + f.getName());
                }
            }
            return list;
        }
    }

    public static int getIndexPourcentageSelectionne() {
        return indexPourcentageSelectionne;
    }

    public static void setIndexPourcentageSelectionne(int indexPourcentageSelectionne) {
        SessionUserUtils.indexPourcentageSelectionne = indexPourcentageSelectionne;
    }

    public static boolean isParamValid(HashMap<String, String> params) {
        // All four values start as "" so that a null map counts as invalid and does not fail the
        // equals calls below.
        String prefIpEcorec = "", prefPortIpEcorec = "", prefLoginEcorec = "", prefPasswordEcorec = "";
        if (params != null) {
            // These keys are the ones getParametreUser fills, so passing its map here checks the
            // stored settings.
            prefIpEcorec = params.get("prefIpEcorec");
            prefPortIpEcorec = params.get("prefPortIpEcorec");
            prefLoginEcorec = params.get("prefLoginEcorec");
            prefPasswordEcorec = params.get("prefPasswordEcorec");
        }
        return (prefIpEcorec.equals("") || prefLoginEcorec.equals("") || prefPasswordEcorec.equals("")) ? false : true;
    }

    public static boolean isEnCours() {
        return enCours;
    }

    public static void setEnCours(boolean enCours) {
        SessionUserUtils.enCours = enCours;
    }

    public static boolean isIncompatibleVersion() {
        return incompatibleVersion;
    }

    public static void setIncompatibleVersion(boolean incompatibleVersion) {
        SessionUserUtils.incompatibleVersion = incompatibleVersion;
    }

    public static String getEcorecVersion() {
        return ecorecVersion;
    }

    public static void setEcorecVersion(String ecorecVersion) {
        SessionUserUtils.ecorecVersion = ecorecVersion;
    }

    public static String getEcolmVersion() {
        return ecolmVersion;
    }

    public static void setEcolmVersion(String ecolmVersion) {
        SessionUserUtils.ecolmVersion = ecolmVersion;
    }

    public static double getCurrentTimeLocation() {
        return currentTimeLocation;
    }

    public static void setCurrentTimeLocation(double currentTimeLocation) {
        SessionUserUtils.currentTimeLocation = currentTimeLocation;
    }

    public static long getCurrentLogId() {
        return currentLogId;
    }

    public static void setCurrentLogId(long currentLogId) {
        SessionUserUtils.currentLogId = currentLogId;
    }

    /**
     * Re-reads the default SharedPreferences on each call and overwrites the eight keys in the
     * shared map. Any change a caller makes to those keys therefore lasts only until the next
     * call, while other keys it adds are kept.
     */
    public static HashMap<String, String> getParametreUser(Context context) {
        // parametreUser starts as a new map, and this null check only matters if it has been set
        // to null.
        if (parametreUser == null)
            parametreUser = new HashMap<>();

        // Uses the app's default preferences file, so these keys must be written there, not in a
        // named preferences file.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String prefIpEcorec = sp.getString("prefIpEcorec", "");
        String prefPortIpEcorec = sp.getString("prefPortIpEcorec", "");
        String prefUrlServeurEcorec = sp.getString("prefUrlServeurEcorec", "");
        String prefLoginEcorec = sp.getString("prefLoginEcorec", "");
        String prefPasswordEcorec = sp.getString("prefPasswordEcorec", "");
        // User ids default to the string "0", not "", when the preference has never been saved.
        String prefUserId = sp.getString("prefUserId", "0");
        String prefAncienUserId = sp.getString("ancienPrefUserId", "0");
        // The preference is stored as a boolean but ends up in the map as the string "true" or
        // "false", so readers must parse it back.
        boolean https = sp.getBoolean("isHttps", false);

        parametreUser.put("prefIpEcorec", prefIpEcorec);
        parametreUser.put("prefPortIpEcorec", prefPortIpEcorec);
        parametreUser.put("prefUrlServeurEcorec", prefUrlServeurEcorec);
        parametreUser.put("prefLoginEcorec", prefLoginEcorec);
        parametreUser.put("prefPasswordEcorec", prefPasswordEcorec);
        parametreUser.put("prefUserId", prefUserId);
        parametreUser.put("ancienPrefUserId", prefAncienUserId);
        parametreUser.put("isHttps", String.valueOf(https));

        // Returns the shared map itself, not a copy.
        return parametreUser;
    }

    public static boolean isInstallationLecteurOk() {
        return installationLecteurOk;
    }

    public static void setInstallationLecteurOk(boolean installationLecteurOk) {
        SessionUserUtils.installationLecteurOk = installationLecteurOk;
    }

    /**
     * Unlike getDtlastrefresh, this getter does not create a date, so it can return null before
     * the first refresh is recorded.
     */
    public static Date getDtLastRefresh() {
        return dtLastRefresh;
    }

    public static boolean isFirstFinishLoadClient() {
        return isFirstFinishLoadClient;
    }

    public static void setIsFirstFinishLoadClient(boolean isFirstFinishLoadClient) {
        SessionUserUtils.isFirstFinishLoadClient = isFirstFinishLoadClient;
    }

    public static boolean isFirstFinishLoadArticle() {
        return isFirstFinishLoadArticle;
    }

    public static void setIsFirstFinishLoadArticle(boolean isFirstFinishLoadArticle) {
        SessionUserUtils.isFirstFinishLoadArticle = isFirstFinishLoadArticle;
    }

    public static boolean isFirstFinishLoadChantier() {
        return isFirstFinishLoadChantier;
    }

    public static void setIsFirstFinishLoadChantier(boolean isFirstFinishLoadChantier) {
        SessionUserUtils.isFirstFinishLoadChantier = isFirstFinishLoadChantier;
    }

    public static boolean isIsFirstFinishLoadExutoire() {
        return isFirstFinishLoadExutoire;
    }

    public static void setIsFirstFinishLoadExutoire(boolean isFirstFinishLoadExutoire) {
        SessionUserUtils.isFirstFinishLoadExutoire = isFirstFinishLoadExutoire;
    }

    public static boolean isIsRechercheChantierVilleActif() {
        return isRechercheChantierVilleActif;
    }

    public static void setIsRechercheChantierVilleActif(boolean isRechercheChantierVilleActif) {
        SessionUserUtils.isRechercheChantierVilleActif = isRechercheChantierVilleActif;
    }

    private static String currentNumBon = "";

    public static String getCurrentNumBon() {
        return currentNumBon;
    }

    public static void setCurrentNumBon(String currentNumBon) {
        SessionUserUtils.currentNumBon = currentNumBon;
    }

    /**
     * Starts as a new Ville, and the getter creates another one if the field is later set to null,
     * so callers never receive null.
     */
    private static Ville villeSeleted = new Ville();

    public static Ville getVilleSeleted() {
        if (villeSeleted == null) {
            villeSeleted = new Ville();
        }
        return villeSeleted;
    }

    public static void setVilleSeleted(Ville villeSeleted) {
        SessionUserUtils.villeSeleted = villeSeleted;
    }

    public static boolean isIsInCreationPrestation() {
        return isInCreationPrestation;
    }

    public static void setIsInCreationPrestation(boolean isInCreationPrestation) {
        SessionUserUtils.isInCreationPrestation = isInCreationPrestation;
    }

    public static LatLng getPositionDemande() {
        return positionDemande;
    }

    public static void setPositionDemande(LatLng positionDemande) {
        SessionUserUtils.positionDemande = positionDemande;
    }

    public static int getClefServiceSelected() {
        return clefServiceSelected;
    }

    public static void setClefServiceSelected(int clefServiceSelected) {
        SessionUserUtils.clefServiceSelected = clefServiceSelected;
    }

    public static int getClefTypeDemandeSelected() {
        return clefTypeDemandeSelected;
    }

    public static void setClefTypeDemandeSelected(int clefTypeDemandeSelected) {
        SessionUserUtils.clefTypeDemandeSelected = clefTypeDemandeSelected;
    }

    public static String getCommentaireSelected() {
        return commentaireSelected;
    }

    public static void setCommentaireSelected(String commentaireSelected) {
        SessionUserUtils.commentaireSelected = commentaireSelected;
    }

    public static boolean isIsLogCompletStarting() {
        return isLogCompletStarting;
    }

    public static void setIsLogCompletStarting(boolean isLogCompletStarting) {
        SessionUserUtils.isLogCompletStarting = isLogCompletStarting;
    }

    /**
     * Creates an empty map keyed by Integer on first access and returns the live shared instance,
     * so entries added by one screen are kept for the rest of the process.
     */
    public static HashMap<Integer, TourVehiculeAdapter.DataTourVehicule> getListDataTourVehicule() {
        if (listDataTourVehicule == null) listDataTourVehicule = new HashMap<>();
        return listDataTourVehicule;
    }

    public static void setListDataTourVehicule(HashMap<Integer, TourVehiculeAdapter.DataTourVehicule> listDataTourVehicule) {
        SessionUserUtils.listDataTourVehicule = listDataTourVehicule;
    }

    public static long getCurrentClefImageTourVehicule() {
        return currentClefImageTourVehicule;
    }

    public static void setCurrentClefImageTourVehicule(long currentClefImageTourVehicule) {
        SessionUserUtils.currentClefImageTourVehicule = currentClefImageTourVehicule;
    }
}
