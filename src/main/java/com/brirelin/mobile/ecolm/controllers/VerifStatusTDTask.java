/*
 * Fetches the state of each article and container type for one bon from a status URL and hands the
 * parsed list to a listener on the UI thread. doInBackground builds the request, blocks on its
 * future and parses the JSON array, and onPostExecute forwards the result. The listener always
 * gets a non-null list, which is empty when the request was skipped or failed.
 */
package com.brirelin.mobile.ecolm.controllers;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.brirelin.mobile.ecolm.dao.EtatTrackDechet;
import com.brirelin.mobile.ecolm.utils.Parameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifStatusTDTask extends AsyncTask<Void, Void, List<EtatTrackDechet>> implements Parameters {
    // Callback interface
    public interface VerifStatusTDTaskFinishedListener {
        /**
         * Receives an empty list, never null, when nothing could be loaded.
         */
        void onVerifDataTaskFinished(List<EtatTrackDechet> listeEtatTrackDechet);
    }

    // This is the listener that will be told when this task is finished
    private final VerifStatusTDTaskFinishedListener finishedListener;
    private Activity activity;
    private String mUrl;
    private long mClefBon;

    public VerifStatusTDTask(VerifStatusTDTaskFinishedListener finishedListener, Activity activity, String url, long clefBon) {
        super();
        this.finishedListener = finishedListener;
        this.activity = activity;
        this.mUrl = url;
        this.mClefBon = clefBon;
    }

    @Override
    protected List<EtatTrackDechet> doInBackground(Void... voids) {
        List<EtatTrackDechet> listeTD = new ArrayList<EtatTrackDechet>();
        // The request runs only with a non-empty base URL and a positive bon key; otherwise the
        // empty list is returned.
        if(!mUrl.equals("") && mClefBon>0) {

            Log.e("Ecolm", "VerifStatusTDTask - doInBackground - mUrl = " + mUrl+mClefBon);

            RequestFuture<JSONArray> future = RequestFuture.newFuture();
            // The bon key is appended directly to the base URL, so a URL ending in "/" with key 42
            // requests ".../42".
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, mUrl+mClefBon, null, future, future);
            int socketTimeout = 100000; //100 seconds
            // on execute la requête
            ECOLMApplication.getInstance().addToRequestQueue(request, socketTimeout);

            // récupération du contenu de la réponse
            try
            {
                // Blocks this background thread until either listener completes the future; errors
                // are printed and the empty list is kept.
                JSONArray tabJson = future.get(); // this will block
                listeTD = parseJsonTD(tabJson);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return listeTD;
    }

    private List<EtatTrackDechet> parseJsonTD(JSONArray tabJson){
        List<EtatTrackDechet> listeTD = new ArrayList<EtatTrackDechet>();

        // parsing de la réponse
        if(tabJson!=null) {
            try {
                for (int i = 0; i < tabJson.length(); i++) {
                    JSONObject objet = tabJson.getJSONObject(i);

                    int clefArticle = objet.getInt("clefArticle");
                    int clefTypeContenant = objet.getInt("clefTypeContenant");
                    String etat = objet.getString("etat");

                    EtatTrackDechet etatTD = new EtatTrackDechet();
                    // Every entry is stamped with this task's bon key rather than a key read from
                    // the JSON.
                    etatTD.setClefBon(mClefBon);
                    etatTD.setClefArticle(clefArticle);
                    etatTD.setClefTypeContenant(clefTypeContenant);
                    etatTD.setEtat(etat);

                    listeTD.add(etatTD);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return listeTD;
    }

    @Override
    protected void onPostExecute(List<EtatTrackDechet> listeEtatTD) {
        // Runs on the UI thread after doInBackground, and only if the task was not cancelled.
        super.onPostExecute(listeEtatTD);
        // Notify the listener that this task has finished
        finishedListener.onVerifDataTaskFinished(listeEtatTD);
    }

}
