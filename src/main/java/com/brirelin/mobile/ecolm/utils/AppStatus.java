package com.brirelin.mobile.ecolm.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Test de connexion au serveur, à appeler hors du thread principal : il attend la réponse.
 */
public class AppStatus {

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
        String reponse = UploadUtil.lireGet(url);
        return reponse != null && !reponse.trim().isEmpty();
    }
}
