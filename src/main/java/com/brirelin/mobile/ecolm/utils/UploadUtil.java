package com.brirelin.mobile.ecolm.utils;

import android.app.Activity;
import android.util.Log;

import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.dao.InfosLocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Envois multipart/form-data (texte de non-conformité, images). Chaque envoi attend la réponse du
 * serveur : à appeler hors du thread principal. Le serveur accepte un envoi en répondant autre
 * chose que "0", comme pour les envois de LoadingTask.
 */
public class UploadUtil {

    private static final int TIMEOUT = 20000;
    private static final String LIMITE = "EcolmFormBoundary7d6510d";
    private static final String FIN_LIGNE = "\r\n";

    /**
     * Envoie le libellé de non-conformité du bon (champs clefBon et libelleNC).
     */
    public void uploadDataForm(long clefBon, String libelleNC, String url) {
        Map<String, String> champs = new LinkedHashMap<String, String>();
        champs.put("clefBon", String.valueOf(clefBon));
        champs.put("libelleNC", libelleNC);
        uploadFormulaire(url, champs, null);
    }

    /**
     * Envoie une ligne InfosLocationMateriel (photo, signature ou horodatage) avec son image
     * <ext>/<numBon>/<nameImage> quand le fichier existe. index numérote les photos du bon à
     * partir de 0. Acceptée, la ligne est marquée transférée.
     */
    public void uploadImage(Activity activity, InfosLocationMateriel infosLocationMateriel, LocationMateriel locationMateriel, String url, int index) {
        File parentDir = activity.getExternalFilesDir(null);
        if (parentDir == null) {
            return;
        }
        File image = new File(parentDir.getAbsolutePath() + "/" + locationMateriel.getNumBon() + "/" + infosLocationMateriel.getNameImage());

        Map<String, String> champs = new LinkedHashMap<String, String>();
        champs.put("clefBon", String.valueOf(locationMateriel.getClefBon()));
        champs.put("numBon", locationMateriel.getNumBon());
        champs.put("clefLocMateriel", String.valueOf(infosLocationMateriel.getCleflocMat()));
        champs.put("nameImage", infosLocationMateriel.getNameImage());
        champs.put("dateHorodatage", infosLocationMateriel.getDateHorodatage());
        champs.put("heureHorodatage", infosLocationMateriel.getHeureHorodatage());
        champs.put("xHorodatage", String.valueOf(infosLocationMateriel.getXHorodatage()));
        champs.put("yHorodatage", String.valueOf(infosLocationMateriel.getYHorodatage()));
        champs.put("index", String.valueOf(index));

        if (uploadFormulaire(url, champs, image.isFile() ? image : null)) {
            infosLocationMateriel.setIsTransfertServeur(true);
            ECOLMApplication.getInstance().getDaoSession().getInfosLocationMaterielDao().insertOrReplace(infosLocationMateriel);
        }
    }

    /**
     * POST multipart/form-data des champs, et du fichier (champ "file") s'il n'est pas null.
     *
     * @return true si le serveur a répondu autre chose que "0"
     */
    public boolean uploadFormulaire(String url, Map<String, String> champs, File fichier) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + LIMITE);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            for (Map.Entry<String, String> champ : champs.entrySet()) {
                out.writeBytes("--" + LIMITE + FIN_LIGNE);
                out.writeBytes("Content-Disposition: form-data; name=\"" + champ.getKey() + "\"" + FIN_LIGNE);
                out.writeBytes("Content-Type: text/plain; charset=UTF-8" + FIN_LIGNE + FIN_LIGNE);
                out.write((champ.getValue() == null ? "" : champ.getValue()).getBytes("UTF-8"));
                out.writeBytes(FIN_LIGNE);
            }
            if (fichier != null) {
                out.writeBytes("--" + LIMITE + FIN_LIGNE);
                out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + fichier.getName() + "\"" + FIN_LIGNE).getBytes("UTF-8"));
                out.writeBytes("Content-Type: image/jpeg" + FIN_LIGNE + FIN_LIGNE);
                FileInputStream in = new FileInputStream(fichier);
                byte[] buffer = new byte[8192];
                int lus;
                while ((lus = in.read(buffer)) != -1) {
                    out.write(buffer, 0, lus);
                }
                in.close();
                out.writeBytes(FIN_LIGNE);
            }
            out.writeBytes("--" + LIMITE + "--" + FIN_LIGNE);
            out.close();

            String reponse = lireReponse(connection);
            Log.e("Ecolm", "UploadUtil - " + url + " reponse = " + reponse);
            return reponse != null && !reponse.trim().equals("0");
        } catch (Exception e) {
            Log.e("Ecolm", "UploadUtil - " + url + " erreur = " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * GET qui attend la réponse (5 s au plus).
     * @return le corps de la réponse, ou null si le serveur ne répond pas ou pas par 200
     */
    static String lireGet(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            return lireReponse(connection);
        } catch (Exception e) {
            Log.e("Ecolm", "GET " + url + " - " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * @return le corps de la réponse, ou null si le code HTTP n'est pas 200
     */
    static String lireReponse(HttpURLConnection connection) throws java.io.IOException {
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        StringBuilder reponse = new StringBuilder();
        String ligne;
        while ((ligne = reader.readLine()) != null) {
            reponse.append(ligne);
        }
        reader.close();
        return reponse.toString();
    }
}
