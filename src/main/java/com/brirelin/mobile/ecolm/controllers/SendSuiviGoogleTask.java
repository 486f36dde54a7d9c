/*
 * Posts a tracking record (company, IP, service, module name and a URL) to a follow-up address,
 * then appends the server's text reply to a map URL and opens it with an ACTION_VIEW intent. All
 * of this happens in doInBackground, which blocks on the request future; nothing runs on
 * completion.
 */
package com.brirelin.mobile.ecolm.controllers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.brirelin.mobile.ecolm.utils.Parameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class SendSuiviGoogleTask extends AsyncTask<Void, Void, String> implements Parameters {


    private Activity activity;
    private String mSociete;
    private String mIp;
    private String mService;
    private String mUrl;
    private String mUrlMap;
    private String mUrlSuivi;


    public SendSuiviGoogleTask(Activity activity, String mSociete, String mIp, String mService, String mUrl, String mUrlMap, String mUrlSuivi){
        super();
        this.activity = activity;
        this.mSociete = mSociete;
        this.mIp = mIp;
        this.mService = mService;
        this.mUrl = mUrl;
        this.mUrlMap = mUrlMap;
        this.mUrlSuivi = mUrlSuivi;

        Log.e("Ecolm", "SendSuiviGoogleTask call ");
    }

    @Override
    protected String doInBackground(Void... voids) {
        String urlAddresse = "";

        // An empty tracking address skips both the request and the map, and the task returns an
        // empty string.
        if(!mUrlSuivi.equals("")) {

            Log.e("Ecolm", "SendSuiviGoogleTask - doInBackground - urlSuivi = " + mUrlSuivi);

            RequestFuture<String> future = RequestFuture.newFuture();
            StringRequest postRequest = new StringRequest(Request.Method.POST, mUrlSuivi, future, future){
                @Override
                protected Map<String, String> getParams()
                {
                    // Post params to be sent to the server

                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("nomSociete", mSociete);
                    params.put("ip", mIp);
                    params.put("service", mService);
                    // The module is always sent as the fixed value "Ecolm".
                    params.put("module", "Ecolm");

                    // Spaces are replaced by %20 before sending, so "a b" becomes "a%20b"; other
                    // characters go through unchanged.
                    params.put("url", SendSuiviGoogleTask.this.mUrl.replaceAll(" ", "%20"));

                    return params;
                }
            };
            int socketTimeout = 5000; //5 seconds

            // on execute la requête
            ECOLMApplication.getInstance().addToRequestQueue(postRequest, socketTimeout);

            try
            {    urlAddresse = future.get(); // this will block

                // On ouvre la map
                String urlMaps = mUrlMap + urlAddresse;
                Log.e("Ecolm", "url map adresse = " + urlMaps);
                Intent intentGPS = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(urlMaps));
                activity.startActivity(intentGPS);

            } catch (InterruptedException e) {
                // A failed or interrupted request is only printed, with no map opened and an empty
                // result.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

        }

        return urlAddresse;
    }

}
