/*
 * Suggests chantier addresses within the city chosen in the session, fetched from the server as
 * the user types. Filter.performFiltering runs getChantier on a worker thread. getChantier builds
 * a GET URL from the saved server settings, the encoded text and the city, blocks on a Volley
 * RequestFuture and maps each JSON element to a filled Chantier. publishResults swaps that list
 * into resultList on the main thread, and getView shows each item's first address line.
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
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteAdresseChantierAdapter extends BaseAdapter implements Filterable, Parameters {

    /**
     * Replaced as a whole by publishResults; getCount, getItem and getView all read whatever list
     * was last published.
     */
    private List<Chantier> resultList = new ArrayList<Chantier>();
    private Context mContext;
    private int textColor=0;
    public AutocompleteAdresseChantierAdapter(Context pContext) {
        mContext=pContext;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Chantier getItem(int position) {
        // On an empty list this returns a fresh empty Chantier rather than null; past the end of a
        // non-empty list ArrayList throws.
        if(resultList.size()==0){
            return new Chantier();
        }else{
            return resultList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setTextColor(int pTextcolor){
        textColor=pTextcolor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view on every call, ignoring convertView; the row text is the first address line,
        // not the chantier name.
        CustomFontTextView textview=new CustomFontTextView(mContext);
        textview.setGravity(Gravity.LEFT);
        textview.setPadding(5, 5, 5, 5);
        textview.setText(resultList.get(position).getAdresse1Chantier());
        textview.setCompoundDrawablePadding(12);

        TypedValue value = new TypedValue();
        mContext.getResources().getValue(R.dimen.testdim_text_size_global_spinner, value, true);
        // The float resource is read as sp; the widths below are truncated to whole pixels.
        textview.setTextSize(value.getFloat());

        TypedValue value_width = new TypedValue();
        mContext.getResources().getValue(R.dimen.dim_min_width_spinner_global, value_width, true);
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

                // A null constraint skips the request, leaving values null and count 0.
                if (constraint != null) {

                    try {
                        // The text is encoded for the URL path, e.g. "12 rue" becomes "12%20rue".
                        List<Chantier> listResult=getChantier(mContext,Uri.encode(constraint.toString()));
                        filterResults.values = listResult;
                        filterResults.count = listResult.size();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    resultList = (List<Chantier>) results.values;
                    notifyDataSetChanged();
                } else {
                    // A search with no result empties the list too; a null constraint keeps it.
                    if (results != null && results.values != null) {
                        resultList = (List<Chantier>) results.values;
                    }
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }

    private List<Chantier> getChantier(Context pcontext, String pArgsRequest) throws Exception{
        // Runs on the filter thread: fills a new list, which publishResults puts in the resultList
        // field on the main thread.
        List<Chantier> resultList = new ArrayList<Chantier>();
        // The session city is read on every search, so changing the selected city affects the next
        // keystroke's results without rebuilding the adapter.
        String ville=SessionUserUtils.getVilleSeleted().getVille();
        Log.e("Ecolm", "param = " + pArgsRequest);
        Log.e("Ecolm", "ville = " + ville);
        // Both values must be non-empty: with "12 rue" typed but no city chosen, no request is
        // made, an empty list is returned, and publishResults empties the dropdown.
        if(!pArgsRequest.equals("") && !ville.equals("")){
            HashMap<String,String> data = SessionUserUtils.getParametreUser(pcontext);
            // Boolean.valueOf gives true only for "true" in any letter case.
            boolean isHttps=Boolean.valueOf(data.get("isHttps"));
            String adresse = data.get("prefIpEcorec");
            String port = data.get("prefPortIpEcorec");

            // The port is joined as in AutoCompleteAdapter: "srv" and "8080" give "srv:8080", and
            // an empty port gives just "srv".
            String urlServer= SessionUserUtils.createURLWithPortAndIP(isHttps,adresse + (port.equals("")?"":":"+port));

            // The city is encoded as the last path segment, e.g.
            // ".../delay/12%20rue/Saint%20Priest".
            String urlChantier=urlServer+"EcoMobile/rest/ecomobile/ecolocmobile/get/list/adresse/chantier/delay/"+pArgsRequest+"/"+Uri.encode(ville);
            RequestFuture<JSONArray> future = RequestFuture.newFuture();

            Log.e("Ecolm", "urlAutocompleteChantier = " + urlChantier);
            JsonArrayRequest jsObjRequest = new JsonArrayRequest(Request.Method.GET, urlChantier, null, future, future);
            ECOLMApplication.getInstance().addToRequestQueue(jsObjRequest, 20000);

            try {
                // Blocks this worker thread with no time limit; a Volley error arrives here as an
                // ExecutionException.
                JSONArray response = future.get();
                if (response.toString() != null && !response.toString().equals("") ) {
                    if (response.length() > 0) {

                        // A JSONException on element i keeps the elements before it, since the
                        // catch returns the list built so far.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject curObj = response.getJSONObject(i);
                            int clefChantierEcolm = curObj.getInt("clefChantierEcolm");
                            String nomChantierEcolm = curObj.getString("nomChantierEcolm");
                            int clefClientChantierEcolm = curObj.getInt("clefClientChantierEcolm");
                            String nomClientChantierEcolm = curObj.getString("nomClientChantierEcolm");
                            String villeChantierEcolm = curObj.getString("villeChantierEcolm");
                            String adresseChantierEcolm = curObj.getString("adresseChantierEcolm");
                            String telChantierEcolm = curObj.getString("telChantierEcolm");

                            // optBoolean below gives false when clientIsTrackDechet is missing,
                            // whereas getInt and getString throw on a missing key.
                            Chantier object=new Chantier();
                            object.setClefChantier(clefChantierEcolm);
                            // Only the name is trimmed; the other strings are stored exactly as
                            // the server sends them.
                            object.setNomChantier(nomChantierEcolm.trim());
                            object.setClefClientChantier(clefClientChantierEcolm);
                            object.setNomClientChantier(nomClientChantierEcolm);
                            object.setVilleChantier(villeChantierEcolm);
                            object.setAdresse1Chantier(adresseChantierEcolm);
                            // The response carries no second address line, so it is set to an
                            // empty string.
                            object.setAdresse2Chantier("");
                            object.setTelChantier(telChantierEcolm);
                            // same key as the chantier download (LoadingTask); the prestation takes it from here
                            object.setIsTrackDechetClientChantier(curObj.optBoolean("clientIsTrackDechet"));
                            resultList.add(object);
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
