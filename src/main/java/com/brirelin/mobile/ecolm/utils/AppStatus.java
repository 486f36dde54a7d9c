package com.brirelin.mobile.ecolm.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Test de connexion au serveur, à appeler hors du thread principal : il attend la réponse.
 */
public class AppStatus {

    private static final int TIMEOUT = 5000;

    /**
     * @param url URL d'identification (get/type_user/{login}/{password}), qui répond "chauffeur_N"
     *            ou "user_..." quand le login et le mot de passe sont reconnus, et rien sinon
     * @param x   non utilisé (toujours "")
     * @return true si le réseau est disponible et que le serveur reconnaît l'utilisateur
     */
    public boolean isOnline(Activity activity, String url, String x, boolean isHttps) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Log.e("Ecolm", "AppStatus.isOnline - pas de réseau");
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            String reponse = UploadUtil.lireReponse(connection);
            return reponse != null && !reponse.trim().isEmpty();
        } catch (Exception e) {
            Log.e("Ecolm", "AppStatus.isOnline - " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
