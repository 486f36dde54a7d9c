/*
 * Feeds an autocomplete view with suggestions fetched from the server as the user types.
 * Filter.performFiltering runs on a worker thread and picks one of three fetch methods by mType.
 * Each method builds a GET URL from the user's saved server settings, blocks on a Volley
 * RequestFuture and turns the JSON array into Client, Chantier or Article objects. publishResults
 * then swaps the fetched list into resultList on the main thread, where getCount, getItem and
 * getView read it. T must match the class the chosen fetch builds, because every cast to T and
 * List<T> is unchecked.
 */
package com.brirelin.mobile.ecolm.customView;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.dao.Article;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.Client;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoCompleteAdapter<T> extends BaseAdapter implements Filterable, Parameters {
    /**
     * Replaced as a whole by publishResults and never edited in place; it starts empty, so
     * getCount is 0 before the first search.
     */
    private List<T> resultList = new ArrayList<T>();
    private Context mContext;
    /**
     * Picks the endpoint in performFiltering; the one-argument constructor leaves it empty, which
     * falls to the default branch and fetches clients.
     */
    private String mType = "";

    public AutoCompleteAdapter(Context pContext){
        mContext = pContext;
    }

    /**
     * Matching of type is case-sensitive, so "Client" does not hit the "client" case and reaches
     * clients only through the default branch.
     */
    public AutoCompleteAdapter(Context pContext,String type) {
        mType=type;
        mContext=pContext;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null on an empty list; a position past the end of a non-empty list throws
        // IndexOutOfBoundsException from ArrayList.
        if(resultList.size()==0){
            return null;
        }else{
            return resultList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Builds a new text view on every call without reusing convertView; the shown text is the
        // item's toString(), so the model classes decide what each row says.
        CustomFontTextView textview=new CustomFontTextView(mContext);
        textview.setGravity(Gravity.LEFT);
        textview.setPadding(5, 5, 5, 5);
        textview.setText(resultList.get(position).toString());
        textview.setCompoundDrawablePadding(12);

        TypedValue value = new TypedValue();
        mContext.getResources().getValue(R.dimen.testdim_text_size_global_spinner, value, true);
        // The resource's float is passed as is, and setTextSize(float) reads it as sp.
        textview.setTextSize(value.getFloat());

        TypedValue value_width = new TypedValue();
        mContext.getResources().getValue(R.dimen.dim_min_width_spinner_global, value_width, true);
        // The float is truncated to whole pixels, e.g. 120.7 becomes 120; the maximum width below
        // is cut the same way.
        textview.setMinWidth((int) value_width.getFloat());

        TypedValue value_width_max = new TypedValue();
        mContext.getResources().getValue(R.dimen.dim_max_width_spinner_global, value_width_max, true);
        textview.setMaxWidth((int) value_width_max.getFloat());

        return textview;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null constraint, as when the text is cleared, skips the fetch and returns
                // results with null values and count 0.
                if (constraint != null) {

                    try {
                        List<T> autocompletelist;
                        // A null mType would throw NullPointerException on this switch; the catch
                        // below takes it and the results stay empty.
                        switch(mType){
                            case "client":
                                // The text becomes a URL path segment, so it is encoded, e.g.
                                // "le port" becomes "le%20port" and "a/b" becomes "a%2Fb".
                                autocompletelist = (List<T>) getClient(mContext,Uri.encode(constraint.toString()));
                                break;
                            case "chantier":
                                autocompletelist = (List<T>) getChantier(mContext,Uri.encode(constraint.toString()));
                                break;
                            case "article":
                                autocompletelist = (List<T>) getArticle(mContext,Uri.encode(constraint.toString()));
                                break;
                            default:
                                autocompletelist = (List<T>) getClient(mContext,Uri.encode(constraint.toString()));
                                break;
                        }
                        // The cast to List<T> is unchecked, so a T that differs from the built
                        // class fails only later, where an item is used as T.
                        filterResults.values = autocompletelist;
                        filterResults.count = autocompletelist.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A search with no result also replaces resultList, then calls
                // notifyDataSetInvalidated; a null constraint leaves resultList as it is.
                if (results != null && results.count > 0) {
                    resultList = (List<T>) results.values;
                    notifyDataSetChanged();
                } else {
                    if (results != null && results.values != null) {
                        resultList = (List<T>) results.values;
                    }
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    /**
     * Blocks until the request finishes, so it must not run on the main thread. It fills a new
     * list and returns it; publishResults puts it in the resultList field on the main thread. Empty
     * text returns an empty list without a request.
     */
    private List<T> getClient(Context pcontext, String pArgsRequest) throws Exception{
        // This local list is separate from the field, which stays untouched until publishResults
        // runs.
        List<T> resultList = new ArrayList<T>();

        if(!pArgsRequest.equals("")){
            HashMap<String,String> data = SessionUserUtils.getParametreUser(pcontext);
            // Boolean.valueOf gives true only for "true" in any letter case; a missing or
            // different value gives false.
            boolean isHttps=Boolean.valueOf(data.get("isHttps"));
            String adresse = data.get("prefIpEcorec");
            String port = data.get("prefPortIpEcorec");

            // An empty port adds nothing: adresse "srv" with port "8080" gives "srv:8080", and
            // with port "" just "srv". The path below is appended directly to the result, with no
            // slash added here.
            String urlServer= SessionUserUtils.createURLWithPortAndIP(isHttps,adresse + (port.equals("")?"":":"+port));

            // The encoded text is the last path segment, e.g. .../get/list/client/le%20port.
            String urlClient=urlServer+"EcoMobile/rest/ecomobile/ecolocmobile/get/list/client/"+pArgsRequest;
            RequestFuture<JSONArray> future = RequestFuture.newFuture();

            Log.e("Ecolm", "urlAutocompleteClient = " + urlClient);
            // The future serves as both listener and error listener, so a Volley error reaches
            // get() as an ExecutionException.
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.GET, urlClient, null, future, future);

            ECOLMApplication.getInstance().addToRequestQueue(jsObjRequest, 20000);

            try {

                // Waits with no time limit on this worker thread until Volley delivers a response
                // or an error.
                JSONArray response = future.get();
                if (response.toString() != null && !response.toString().equals("") ) {
                    if (response.length() > 0) {

                        // A missing key or wrong type in element i throws JSONException, which is
                        // caught below; the list then keeps elements 0 to i-1, so a bad third
                        // element returns two clients.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject curObj = response.getJSONObject(i);
                            int idClient = curObj.getInt("clefClient");
                            String nomClient = curObj.getString("nomClient");

                            Client object=new Client();
                            object.setClefClient(idClient);
                            // Names are trimmed, e.g. " Garage Nord " becomes "Garage Nord".
                            object.setNomClient(nomClient.trim());
                            resultList.add((T) object);
                        }
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("Ecolm", "InterruptedException = " + e.getMessage());

            } catch (ExecutionException e) {
                e.printStackTrace();
                Log.e("Ecolm", "ExecutionException = " + e.getMessage());
            } catch(Exception e)
            {
                e.printStackTrace();
                Log.e("Ecolm", "Exception = " + e.getMessage());
            }

        }
        return resultList;
    }

    /**
     * Same flow as getClient, but with the article endpoint and the keys clefArticleEcolm and
     * nomArticleEcolm; it logs no URL.
     */
    private List<T> getArticle(Context pcontext, String pArgsRequest) throws Exception{
        List<T> resultList = new ArrayList<T>();

        if(!pArgsRequest.equals("")){
            HashMap<String,String> data = SessionUserUtils.getParametreUser(pcontext);
            boolean isHttps=Boolean.valueOf(data.get("isHttps"));
            String adresse = data.get("prefIpEcorec");
            String port = data.get("prefPortIpEcorec");

            String urlServer= SessionUserUtils.createURLWithPortAndIP(isHttps,adresse + (port.equals("")?"":":"+port));

            String urlArticle=urlServer+"EcoMobile/rest/ecomobile/ecolocmobile/get/list/article/"+pArgsRequest;
            RequestFuture<JSONArray> future = RequestFuture.newFuture();

            JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.GET, urlArticle, null, future, future);

            ECOLMApplication.getInstance().addToRequestQueue(jsObjRequest, 20000);

            try {

                JSONArray response = future.get();
                if (response.toString() != null && !response.toString().equals("") ) {
                    if (response.length() > 0) {

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject curObj = response.getJSONObject(i);
                            int clefArticleEcolm = curObj.getInt("clefArticleEcolm");
                            String nomArticleEcolm = curObj.getString("nomArticleEcolm");

                            Article object=new Article();
                            object.setClefArticle(clefArticleEcolm);
                            object.setNomArticle(nomArticleEcolm.trim());
                            resultList.add((T) object);
                        }
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("Ecolm", "InterruptedException = " + e.getMessage());

            } catch (ExecutionException e) {
                e.printStackTrace();
                Log.e("Ecolm", "ExecutionException = " + e.getMessage());
            } catch(Exception e)
            {
                e.printStackTrace();
                Log.e("Ecolm", "Exception = " + e.getMessage());
            }

        }
        return resultList;
    }

    /**
     * Same flow as getClient with the chantier endpoint; each item also keeps
     * clefClientChantierEcolm, so a chosen Chantier carries its client key.
     */
    private List<T> getChantier(Context pcontext, String pArgsRequest) throws Exception{
        List<T> resultList = new ArrayList<T>();

        if(!pArgsRequest.equals("")){
            HashMap<String,String> data = SessionUserUtils.getParametreUser(pcontext);
            boolean isHttps=Boolean.valueOf(data.get("isHttps"));
            String adresse = data.get("prefIpEcorec");
            String port = data.get("prefPortIpEcorec");

            String urlServer= SessionUserUtils.createURLWithPortAndIP(isHttps,adresse + (port.equals("")?"":":"+port));

            String urlChantier=urlServer+"EcoMobile/rest/ecomobile/ecolocmobile/get/list/chantier/"+pArgsRequest;

            RequestFuture<JSONArray> future = RequestFuture.newFuture();

            Log.e("Ecolm", "urlAutocompleteChantier = " + urlChantier);
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.GET, urlChantier, null, future, future);

            ECOLMApplication.getInstance().addToRequestQueue(jsObjRequest,  20000);

            try {
                JSONArray response = future.get();
                if (response.toString() != null && !response.toString().equals("") ) {
                    if (response.length() > 0) {

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject curObj = response.getJSONObject(i);
                            int clefChantierEcolm = curObj.getInt("clefChantierEcolm");
                            String nomChantierEcolm = curObj.getString("nomChantierEcolm");
                            // getInt throws on a missing key, so an element without this key ends
                            // the list at that point, as in getClient.
                            int clefClientChantierEcolm = curObj.getInt("clefClientChantierEcolm");

                            Chantier object=new Chantier();
                            object.setClefChantier(clefChantierEcolm);
                            object.setNomChantier(nomChantierEcolm.trim());
                            object.setClefClientChantier(clefClientChantierEcolm);
                            resultList.add((T) object);
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.e("Ecolm", "InterruptedException = " + e.getMessage());

            } catch (ExecutionException e) {
                e.printStackTrace();
                Log.e("Ecolm", "ExecutionException = " + e.getMessage());
            } catch(Exception e)
            {
                e.printStackTrace();
                Log.e("Ecolm", "Exception = " + e.getMessage());
            }

        }
        return resultList;
    }

}
