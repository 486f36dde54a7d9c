/*
 * Checks that the stored server credentials still work, then in the background posts an optional
 * chat message for one bon and reloads that bon's whole conversation into the local database,
 * replacing what was cached. The constructor reads the user preferences once into fields that
 * every request URL and parameter reuses. doInBackground runs the connection check and then
 * downloadResources, which sends before it fetches so the reloaded conversation can include the
 * new message. sendMessageToServer records success in isMessageEnvoye, and onPostExecute reads it
 * on the UI thread to decide on a warning toast before calling the listener.
 */
package com.brirelin.mobile.ecolm.controllers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.dao.DateMessage;
import com.brirelin.mobile.ecolm.dao.Message;
import com.brirelin.mobile.ecolm.utils.AppStatus;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.brirelin.mobile.ecolm.vues.IdentificationQRCodeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageLoadingTask extends AsyncTask<Void, Void, Boolean> implements Parameters {

    // Callback interface
    public interface MessageLoadingTaskFinishedListener{
        void onTaskFinished();
    }

    // This is the listener that will be told when this task is finished
    private final MessageLoadingTaskFinishedListener finishedListener;
    private HashMap<String, String> mpPrefs;
    private Activity activity;
    private String message;
    /**
     * Key of the bon whose conversation is sent and reloaded; it is both a request parameter and
     * the key stamped on every stored row.
     */
    private long clefBon;

    // préférences Ecorec
    private String prefIPEcorec = "";
    private String prefPortIPEcorec = "";
    private String prefLoginEcorec = "";
    private String prefPasswordEcorec = "";
    private boolean isHttps = false;
    private int idUser = 0;
    private int id_user_ancien = 0;
    /**
     * Set in the background only after the server answers the POST, and read afterwards in
     * onPostExecute.
     */
    private boolean isMessageEnvoye = false;

    /**
     * message may be empty, which means reload only; it must not be null because it is compared
     * with equals.
     */
    public MessageLoadingTask(MessageLoadingTaskFinishedListener finishedListener, Activity activity, String message, long clefBon){
        super();
        this.finishedListener = finishedListener;
        this.activity = activity;
        this.message = message;
        this.clefBon = clefBon;

        // on récupére les préférences utilisateur
        mpPrefs = SessionUserUtils.getParametreUser(activity);
        // With no stored preferences every field keeps its empty or zero default, so if the
        // connection check passes, the empty login sends downloadResources to the identification
        // screen.
        if(!mpPrefs.isEmpty()){
            prefIPEcorec = mpPrefs.get("prefIpEcorec");
            prefPortIPEcorec = mpPrefs.get("prefPortIpEcorec");
            prefLoginEcorec = mpPrefs.get("prefLoginEcorec");
            prefPasswordEcorec = mpPrefs.get("prefPasswordEcorec");
            isHttps = Boolean.valueOf(mpPrefs.get("isHttps"));
            // Both user id entries must hold numeric strings, otherwise Integer.parseInt throws
            // NumberFormatException and the task is never built.
            idUser = Integer.parseInt(mpPrefs.get("prefUserId"));
            id_user_ancien = Integer.parseInt(mpPrefs.get("ancienPrefUserId"));
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean isConnected = false;
        AppStatus appStatus = new AppStatus();

        // The port is added with a colon only when one is set: host "host" and port "8443" give
        // "host:8443", while an empty port gives just "host".
        String urlTacto = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec+(prefPortIPEcorec.equals("") ? "" : ":"+prefPortIPEcorec));

        // on vérifie si l'application a accès à internet
        urlTacto += "EcoMobile/rest/ecomobile/ecolocmobile/get/type_user/"+Uri.encode(prefLoginEcorec)+"/";
        // le mot de passe n'est pas écrit dans le log
        Log.e("Ecolm", "MessageLoadingTask - doInBackground url = " + urlTacto + "****");
        // The password is appended after the log line, so the logged URL ends in the mask instead
        // of the password.
        urlTacto += Uri.encode(prefPasswordEcorec);
        // The type_user request with login and password serves as the credentials check; on false
        // nothing is sent or loaded and the task goes straight to onPostExecute.
        isConnected = appStatus.isOnline(activity, urlTacto, "", isHttps);

        Log.e("Ecolm", "MessageLoadingTask - doInBackground isConnected = " + isConnected);

        if(isConnected){
            // l'utilisateur est connecté
            SessionUserUtils.setUserSessionDeconnect(false);
            // on télécharge les données
            downloadResources();
        }

        // Always true; the outcome reaches onPostExecute through isMessageEnvoye, not through this
        // value.
        return true;
    }

    private void downloadResources(){
        // Both login and password must be non-empty; the send runs first and waits for its answer
        // so that the read that follows can return the new message.
        if(!prefLoginEcorec.equals("") && !prefPasswordEcorec.equals("")){
            // on envoi le message s'il y en a un
            sendMessageToServer();

            // on reçoit la réponse du serveur
            getMessageFromServer();

        } else {
            // aucune préférence
            if(prefIPEcorec.equals("")){
                // il faut effectuer la configuration
                // on lance la configuration
                Intent intentProcedureRetour = new Intent(activity, IdentificationQRCodeActivity.class);
                // Whether the address or only the credentials are missing, the same identification
                // screen is opened, nothing is downloaded and the listener is still notified.
                activity.startActivity(intentProcedureRetour);
            } else {
                // il faut effectuer la connexion au serveur
                // on lance la configuration
                Intent intentProcedureRetour = new Intent(activity, IdentificationQRCodeActivity.class);
                activity.startActivity(intentProcedureRetour);
            }
        }
    }

    private void sendMessageToServer(){

        // An empty message skips the POST and leaves isMessageEnvoye false; onPostExecute does not
        // warn then, because it also checks for an empty message.
        if(!this.message.equals("")){
            // on envoi le message au serveur

            // on récupére l'adresse du serveur
            String mUrl = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec+(!prefPortIPEcorec.equals("") ? ":"+prefPortIPEcorec : ""));

            // création de la requête
            String urlData = mUrl + "EcoMobile/rest/ecomobile/ecolocmobile/save/message/";

            Log.e("Ecolm", "sendMessageToServer -urlData = " + urlData);
            Log.e("Ecolm", "sendMessageToServer -clefBon = " + clefBon);
            Log.e("Ecolm", "sendMessageToServer -clefChauffeur = " + idUser);
            Log.e("Ecolm", "sendMessageToServer -message = " + this.message);

            // la conversation n'est relue qu'une fois le message reçu par le serveur
            final RequestFuture<String> envoi = RequestFuture.newFuture();
            // Both listeners complete the envoi future, so the background thread can block on it
            // below.
            StringRequest postRequest = new StringRequest(Request.Method.POST, urlData,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            envoi.onResponse(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            envoi.onErrorResponse(error);
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams()
                {

                    Map<String, String>  params = new HashMap<String, String>();
                    // Sent as form fields: the bon key, the user id as driver key, and the raw
                    // text.
                    params.put("clefBon", String.valueOf(clefBon));
                    params.put("clefChauffeur", String.valueOf(idUser));
                    params.put("message", message);

                    return params;
                }
            };

            int socketTimeout = 10000; //10 seconds
            // The 10 second timeout is handed to the application's request queue with the request;
            // envoi.get() itself has no limit and returns when either listener fires.
            ECOLMApplication.getInstance().addToRequestQueue(postRequest, socketTimeout);
            try {
                envoi.get();
                // Reached only when the server answered; any error or interruption is printed and
                // leaves the flag false, which triggers the warning toast.
                isMessageEnvoye = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getMessageFromServer(){

        // on récupére l'adresse du serveur
        String mUrl = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec+(!prefPortIPEcorec.equals("") ? ":"+prefPortIPEcorec : ""));
        // on créer la requête de lecture de données JSON
        String urlData = mUrl + "EcoMobile/rest/ecomobile/ecolocmobile/get/message/"+clefBon+"/"+idUser;
        Log.e("Ecolm", "getMessageFromServer -urlData = " + urlData);

        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // A null body makes Volley send a GET; the same future serves as success and error
        // listener.
        JsonObjectRequest request = new JsonObjectRequest(urlData, null, future, future);

        int socketTimeout = 40000; //40 seconds
        ECOLMApplication.getInstance().addToRequestQueue(request, socketTimeout);


        try
        {
            JSONObject response = future.get(); // this will block

            // on supprime les données en base
            deleteMessageData(clefBon);

            // on lit la réponse
            parseJSONResponse(response);

        } catch (JSONException e) {
            e.printStackTrace();
        }catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (Exception e){
            // Every failure is only printed; the task still finishes and notifies its listener.
            e.printStackTrace();
        }

    }

    /**
     * Throws JSONException if "dateList" or "messageLiteMobileList" is missing or an entry lacks a
     * field, and getMessageFromServer catches it.
     */
    private void parseJSONResponse(JSONObject response) throws JSONException {

        // 1 - Liste des dates des messages

        JSONArray dateArray = response.getJSONArray("dateList");
        Log.e("Ecolm", "getMessageFromServer -dateArray = " + dateArray);

        // Each date string is stored as received and tied to this task's bon; insertOrReplace
        // overwrites a row with the same key instead of failing on duplicates.
        for(int i=0; i<dateArray.length(); i++){
            String dateStr = dateArray.get(i).toString();

            DateMessage dateMessage = new DateMessage();
            dateMessage.setDateMessage(dateStr);
            dateMessage.setClefBon(clefBon);

            // on enregistre la date en base
            ECOLMApplication.getInstance().getDaoSession().getDateMessageDao().insertOrReplace(dateMessage);

        }

        // 2 - liste des messages
        JSONArray messageJSON = response.getJSONArray("messageLiteMobileList");
        Log.e("Ecolm", "getMessageFromServer -messageJSON = " + messageJSON);

        for(int i=0; i<messageJSON.length(); i++){

            JSONObject objectMess = messageJSON.getJSONObject(i);
            int clefMessage = objectMess.getInt("id");
            String nom = objectMess.getString("nom");
            String heure = objectMess.getString("heure");
            int clefChauffeur = objectMess.getInt("clefChauffeur");
            int clefUserEcoGED = objectMess.getInt("clefUserEcoGED");
            int clefUser = objectMess.getInt("clefUser");
            boolean luParClient = objectMess.getBoolean("luParClient");
            String dateF = objectMess.getString("date");

            String messageF = objectMess.getString("message");

            Message message = new Message();

            message.setClefMessage(clefMessage);
            message.setNom(nom);
            message.setHeureMessage(heure);
            message.setClefChauffeur(clefChauffeur);
            message.setClefUserEcoGED(clefUserEcoGED);
            message.setClefUser(clefUser);
            message.setLuParClient(luParClient);
            message.setDateMessage(dateF);
            message.setMessage(messageF);

            // The bon key comes from the task, not from the JSON, so every message is stored under
            // the conversation that was requested.
            message.setClefBon(clefBon);

            // on enregistre le message en base
            ECOLMApplication.getInstance().getDaoSession().getMessageDao().insertOrReplace(message);

        }
    }

    /**
     * Walks the stored dates of the bon and, for each one, deletes its messages before deleting
     * the date row itself.
     */
    private void deleteMessageData(long clefBon){
        List<DateMessage> listeDateMessage = Utils.getListDateMessage(clefBon);

        for(DateMessage dateMessage : listeDateMessage){

            // suppression des messages associés à la date
            List<Message> listeMessage = Utils.getListMessage(clefBon, dateMessage.getDateMessage());
            for(Message message : listeMessage){
                ECOLMApplication.getInstance().getDaoSession().getMessageDao().delete(message);
            }

            // suppression de la date
             ECOLMApplication.getInstance().getDaoSession().getDateMessageDao().delete(dateMessage);
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // le message que le serveur n'a pas reçu est signalé
        if(!message.equals("") && !isMessageEnvoye){
            Toast.makeText(activity, activity.getString(R.string.txt_msg_connexion_impossible), Toast.LENGTH_LONG).show();
        }
        // Notify the listener that this task has finished
        finishedListener.onTaskFinished();
    }

}
