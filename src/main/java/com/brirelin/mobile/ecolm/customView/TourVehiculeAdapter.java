/*
 * Shows a list of checklist fields as RecyclerView rows, each with a label, an Oui/Non radio pair,
 * a comment box and a photo button, and keeps every answer in one map keyed by field key, read and
 * written through SessionUserUtils. Each bind reads that map to restore the row, then attaches
 * listeners that fetch the map again, create it or the entry if missing, change one value and
 * store the whole map back. The photo button needs an answer first; it stores the field key as the
 * current image key and opens an image viewer or the camera, depending on whether that key's
 * folder already holds images.
 */
package com.brirelin.mobile.ecolm.customView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehicule;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.brirelin.mobile.ecolm.vues.CameraActivity;
import com.brirelin.mobile.ecolm.vues.ViewImageSwitcher;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class TourVehiculeAdapter extends RecyclerView.Adapter<ViewTourVehiculeHolder> implements Parameters {

    private Context                        context;
    final  Activity                        activity;
    private List<ChampsTourVehicule>       mChampsTourVehicules;
    private String                         storagePath;

    public TourVehiculeAdapter(final Context context, List<ChampsTourVehicule> mChampsTourVehicules) {
        this.context = context;
        // The cast throws ClassCastException unless the context given is an Activity; the activity
        // is then used for external storage and string resources.
        this.activity = (Activity) context;
        this.mChampsTourVehicules = mChampsTourVehicules;
        File FileStorage = activity.getExternalFilesDir(null);

        // getExternalFilesDir returns null when that storage is not available; the early return
        // leaves storagePath null.
        if(FileStorage == null){
            return;
        }

        storagePath = FileStorage.getAbsolutePath();
    }

    @Override
    public ViewTourVehiculeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed to inflate, the layout_ attributes on the row's root in the XML
        // are not applied.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_tour_vehicule_item, null);
        return new ViewTourVehiculeHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewTourVehiculeHolder viewTourVehiculeHolder, int position) {

        final ChampsTourVehicule champsTourVehicule = mChampsTourVehicules.get(position);

        // A null map or a key with no entry leaves dataTourVehicule null, so the row shows the
        // defaults below.
        HashMap<Integer, DataTourVehicule> listDataTourVehicule = SessionUserUtils.getListDataTourVehicule();
        DataTourVehicule dataTourVehicule = null;

        if(listDataTourVehicule != null && listDataTourVehicule.containsKey(champsTourVehicule.getClefchampsTourVehicule())){
            dataTourVehicule = listDataTourVehicule.get(champsTourVehicule.getClefchampsTourVehicule());
        }

        // -1 means no answer for this field; 0 is shown as Non and 1 as Oui.
        int statusRadio =  -1;
        String commentaire =  "";

        if(dataTourVehicule != null){
            statusRadio = dataTourVehicule.statusRadio;
            commentaire = dataTourVehicule.commentaire;
        }

        // Logs every bind at error level.
        Log.e("Ecolm","clefChampsTourVehicule = " +champsTourVehicule.getClefchampsTourVehicule() +
                 " &&  statusRadio = " + statusRadio + " && commentaire = "   + commentaire);

        // The listeners and the watcher of the field this recycled holder showed before would
        // store this field's answer and comment under that field's key.
        viewTourVehiculeHolder.rdOui.setOnCheckedChangeListener(null);
        viewTourVehiculeHolder.rdNon.setOnCheckedChangeListener(null);
        viewTourVehiculeHolder.txt_libelleComm.removeTextChangedListener(viewTourVehiculeHolder.commentWatcher);

        // Clearing while the listeners are detached drops the check left by the previous field
        // without storing anything.
        viewTourVehiculeHolder.rgFiche.clearCheck();

        // A saved 0 checks Non, a saved 1 checks Oui, and -1 or any other value leaves both
        // unchecked.
        if (statusRadio == 0){
            viewTourVehiculeHolder.rdNon.setChecked(true);
        }
        else if (statusRadio == 1){
            viewTourVehiculeHolder.rdOui.setChecked(true);
        }
        else{
            viewTourVehiculeHolder.rgFiche.clearCheck();
        }

        // The comment is restored before the watcher is added again, so setText does not write it
        // back into the map.
        viewTourVehiculeHolder.txt_libelleComm.setText(commentaire);
        viewTourVehiculeHolder.txtElementFiche.setText(champsTourVehicule.getLibelle());


        viewTourVehiculeHolder.btnPhotosFiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // -1 means neither radio button is checked; a toast asks for an answer and no
                // screen opens.
                if(viewTourVehiculeHolder.rgFiche.getCheckedRadioButtonId() == -1)
                {
                    String message = activity.getResources().getString(R.string.txt_choix_reponse_tour_vehicule);
                    Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
                    return;
                }

                // The key is kept in the session and read back from there for the check, the
                // folder and the "clefBon" extra.
                SessionUserUtils.setCurrentClefImageTourVehicule(champsTourVehicule.getClefchampsTourVehicule());

                // A key of 0 or below is stored but opens nothing.
                if(SessionUserUtils.getCurrentClefImageTourVehicule() > 0)
                {
                    boolean isRecuFiche = false;

                   // For key 12 the folder is storagePath + "/TOUR_VEHICULE/12/"; isRecuFiche is
                   // passed as false.
                   List<String> listImagesNonConforme =  Utils.getListImagesNonConforme(storagePath + "/TOUR_VEHICULE/" + SessionUserUtils.getCurrentClefImageTourVehicule() + "/" ,isRecuFiche);


                    // A non-empty list opens ViewImageSwitcher; a null or empty list opens
                    // CameraActivity, and both get the key as "clefBon" and "isTourVehicule" set
                    // to true.
                    if(listImagesNonConforme != null && ! listImagesNonConforme.isEmpty())
                    {
                        Intent intent = new Intent(context, ViewImageSwitcher.class);
                        intent.putExtra("clefBon",SessionUserUtils.getCurrentClefImageTourVehicule());
                        intent.putExtra("isTourVehicule",true);
                        context.startActivity(intent);
                    }
                    else {

                        Intent intent = new Intent(context, CameraActivity.class);
                        intent.putExtra("clefBon",SessionUserUtils.getCurrentClefImageTourVehicule());
                        intent.putExtra("isTourVehicule",true);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // Only the checked event stores anything; when the user moves from Non to Oui, Non's
        // unchecked event is ignored and this one stores 1 over the saved 0.
        viewTourVehiculeHolder.rdOui.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //On commence à cocher un rediobutton
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    HashMap<Integer, DataTourVehicule> listDataTourVehicule = SessionUserUtils.getListDataTourVehicule();
                    DataTourVehicule dataTourVehicule = null;

                   if(listDataTourVehicule != null && listDataTourVehicule.containsKey(champsTourVehicule.getClefchampsTourVehicule())){
                        dataTourVehicule = listDataTourVehicule.get(champsTourVehicule.getClefchampsTourVehicule());
                    }
                   else {
                       dataTourVehicule = new DataTourVehicule();
                   }

                   // A map created here becomes the session map once it is stored back below, so
                   // later rows add to it.
                   if(listDataTourVehicule == null){
                       listDataTourVehicule = new HashMap<>();
                   }

                   dataTourVehicule.statusRadio = 1;
                   listDataTourVehicule.put(champsTourVehicule.getClefchampsTourVehicule(),dataTourVehicule);
                   SessionUserUtils.setListDataTourVehicule(listDataTourVehicule);
                }
            }
        });

        // Same steps as the Oui listener, but stores 0.
        viewTourVehiculeHolder.rdNon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() { //On commence à cocher un rediobutton
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    HashMap<Integer, DataTourVehicule> listDataTourVehicule = SessionUserUtils.getListDataTourVehicule();
                    DataTourVehicule dataTourVehicule = null;

                    if(listDataTourVehicule != null && listDataTourVehicule.containsKey(champsTourVehicule.getClefchampsTourVehicule())){
                        dataTourVehicule = listDataTourVehicule.get(champsTourVehicule.getClefchampsTourVehicule());
                    }
                    else {
                        dataTourVehicule = new DataTourVehicule();
                    }

                    if(listDataTourVehicule == null){
                        listDataTourVehicule = new HashMap<>();
                    }

                    dataTourVehicule.statusRadio = 0;
                    listDataTourVehicule.put(champsTourVehicule.getClefchampsTourVehicule(),dataTourVehicule);
                    SessionUserUtils.setListDataTourVehicule(listDataTourVehicule);
                }
            }
        });



        // The watcher is kept in the holder so that the next bind of this holder can remove it.
        viewTourVehiculeHolder.txt_libelleComm.addTextChangedListener(viewTourVehiculeHolder.commentWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                // The text is trimmed, so "  abc " is stored as "abc".
                String commentaire = "";

                if(s.toString().trim() != null && ! s.toString().trim().equals(""))
                {
                    commentaire = s.toString().trim();
                }

                // Empty or whitespace-only text changes nothing, so clearing the box leaves the
                // comment already stored.
                if( ! commentaire.equals("")) {
                    HashMap<Integer, DataTourVehicule> listDataTourVehicule = SessionUserUtils.getListDataTourVehicule();
                    DataTourVehicule dataTourVehicule = null;

                    if (listDataTourVehicule != null && listDataTourVehicule.containsKey(champsTourVehicule.getClefchampsTourVehicule()) ) {
                        dataTourVehicule = listDataTourVehicule.get(champsTourVehicule.getClefchampsTourVehicule());
                    } else {
                        dataTourVehicule = new DataTourVehicule();
                    }

                    if (listDataTourVehicule == null) {
                        listDataTourVehicule = new HashMap<>();
                    }

                    // Only the comment is changed; an entry created here keeps statusRadio at its
                    // default of -1 (no answer).
                    dataTourVehicule.commentaire = commentaire;
                    listDataTourVehicule.put(champsTourVehicule.getClefchampsTourVehicule(), dataTourVehicule);
                    SessionUserUtils.setListDataTourVehicule(listDataTourVehicule);
                }
            }
            // Only afterTextChanged is used; these two callbacks do nothing.
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which is kept as passed.
        return mChampsTourVehicules.size();
    }

      /**
       * Saved answer for one field. A new instance has statusRadio -1, no answer, which the bind
       * shows with neither Oui nor Non checked, and an empty comment.
       */
      public static class DataTourVehicule{

    public int statusRadio = -1;
    public String commentaire = "";

        @Override
        public String toString() {
            // For example " statusRadio = 1 && commentaire = abc".
            return " statusRadio = " + statusRadio +
                    " && commentaire = " + commentaire;
        }
    }

}
