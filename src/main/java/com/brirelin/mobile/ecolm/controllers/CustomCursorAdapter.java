/*
 * Binds each row of a list of equipment movements from a cursor whose first column holds a
 * LocationMateriel key. The constructor reads the session's active parameters into flags once, and
 * getView uses them on every bind. getView reloads the entity, rebuilds the row's dynamic detail
 * blocks through Utils, and picks which buttons, separator and background to show. Click handlers
 * write the started movement through the DAO and refresh the list activity, or restart that
 * activity with an updated list of expanded row keys. The list activity, the DAOs, the database
 * and the speech manager are all shared with the adapter through its constructor.
 */
package com.brirelin.mobile.ecolm.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMat;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.utils.DateUtils;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.TTSManager;
import com.brirelin.mobile.ecolm.utils.Utils;
import com.brirelin.mobile.ecolm.vues.ListLocationMaterielActivity;
import com.brirelin.mobile.ecolm.vues.ViewHolder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * List adapter for movement rows; it needs a context that is a ListLocationMaterielActivity, since
 * click handlers cast the activity to that class.
 */
public class CustomCursorAdapter extends SimpleCursorAdapter implements Parameters {


    Context context;
    final Activity activity;
    private SQLiteDatabase db;
    private LocationMaterielDao locationMaterielDao;
    private LogEcoMobileDao logEcomobileDao;
    private AssoArticleLocMatDao assoArticleLocMatDao;
    private boolean isAdresseExutoire = false;
    private boolean isSyntheseVocale = false;
    private boolean isVisionGlobale = false;
    private boolean isNomExutoire = false;
    private boolean isTravailSamedi = false;
    private boolean isTravailDimanche = false;
    /**
     * Text marker used by the speech handler: a label containing it is not read aloud.
     */
    private String separation = "";
    /**
     * Keys of rows the user has expanded; it is mutated by the plus and minus buttons and then
     * passed on to the relaunched activity.
     */
    private ArrayList<Integer> clefBtnAfficheMoin;
    /**
     * Position of the one row showing the next-working-day separator, or -1 until such a row is
     * bound; once set it is never reset for the adapter's life.
     */
    private int positionSeparatorMouvDemain = -1;

    private float txtSize;
    private int widthCursor;
    private TTSManager textToSpeachManager;
    Cursor c;

    private AssoMaterielLocMatDao assoMaterielLocMatDao;

    public CustomCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, final SQLiteDatabase db,
                               LocationMaterielDao locationMaterielDao, LogEcoMobileDao logEcomobileDao,
                               AssoArticleLocMatDao assoArticleLocMatDao, AssoMaterielLocMatDao assoMaterielLocMatDao,
                               TTSManager textToSpeachManager, String separation, float txtSize, int widthCursor,
                               ArrayList<Integer> clefBtnAfficheMoin) {
        // Flags 0 registers no content observer, so the adapter does not requery or reload on its
        // own.
        super(context, layout, c, from, to, 0);
        // The cursor is kept here because getView moves it directly instead of relying on
        // bindView.
        this.c=c;
        this.context = context;
        // The cast fails at construction if the context is not an Activity.
        this.activity = (Activity) context;
        this.db = db;
        this.locationMaterielDao = locationMaterielDao;
        this.logEcomobileDao = logEcomobileDao;
        this.assoArticleLocMatDao=assoArticleLocMatDao;
        this.assoMaterielLocMatDao=assoMaterielLocMatDao;
        this.separation=separation;
        this.txtSize=txtSize;
        this.widthCursor=widthCursor;
        this.clefBtnAfficheMoin=clefBtnAfficheMoin;
        this.textToSpeachManager=textToSpeachManager;

        // Each flag starts false and is only ever set to true, when a parameter with the matching
        // name, after trim and upper-casing, is active. For example " syntheseVocale " with actif
        // true sets isSyntheseVocale; a later inactive duplicate does not clear it.
        List<ParamEcolm> listParam=SessionUserUtils.getListParamEcolm();
        for(ParamEcolm p:listParam){
            if(p.getParam().trim().toUpperCase().equals("NOMEXUTOIRE")){
                if(p.getActif())isNomExutoire=true;
                continue;
            }
            if(p.getParam().trim().toUpperCase().equals("ADRESSEEXUTOIRE")){
                if(p.getActif())isAdresseExutoire=true;
                continue;
            }
            if(p.getParam().trim().toUpperCase().equals("SYNTHESEVOCALE")){
                if(p.getActif())isSyntheseVocale=true;
                continue;
            }
            if(p.getParam().trim().toUpperCase().equals("VISIONGLOBALE")){
                if(p.getActif())isVisionGlobale=true;
                continue;
            }
            if(p.getParam().trim().toUpperCase().equals("TRAVAILSAMEDI")){
                if(p.getActif())isTravailSamedi=true;
                continue;
            }
            if(p.getParam().trim().toUpperCase().equals("TRAVAILDIMANCHE")){
                if(p.getActif())isTravailDimanche=true;
                continue;
            }
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while binding is logged and the view is returned as it stands, so one bad
        // row does not stop the list.
        try{
            c.moveToPosition(position);
            // Column 0 must hold the LocationMateriel key. The entity is reloaded on every bind,
            // so the click handlers below act on a fresh copy for this row.
            final LocationMateriel locationMateriel = this.locationMaterielDao.load(c.getLong(0));
            final ViewHolder holder;

            // Recycled rows reuse the ViewHolder stored as the view's tag; new rows are inflated
            // and tagged once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View.inflate(this.context, R.layout.layout_details_mouvement, null);
                holder.initialiseHolder(convertView,activity);
                convertView.setTag(holder);
            }

            holder.tv_clefBon.setText(String.valueOf(locationMateriel.getClefBon()));
            final LinearLayout layoutAutreDetailMouv=convertView.findViewById(R.id.layoutAutreDetailMouv);

            final LinearLayout layoutInfoClient=convertView.findViewById(R.id.layoutAutreDetailMouvInfoClient);
            final LinearLayout layoutResteInfo=convertView.findViewById(R.id.layoutAutreDetailMouvResteInfo);
            // Both dynamic containers are emptied first; without this a recycled row would keep
            // the previous row's detail views under the new ones.
            Utils.removeAllViewLayoutDynamique(layoutInfoClient);
            Utils.removeAllViewLayoutDynamique(layoutResteInfo);

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            // A date not in this format gives null: the row is then bound without the separator.
            Date dateMouvement= sdf.parse(locationMateriel.getDateDebut(), new ParsePosition(0));
            // Separator shown before the first movement of the next working day
            Date tomorow= DateUtils.addJourOuvreDate(new Date(new Date().getTime()),1,isTravailSamedi,isTravailDimanche);
            // Only the hour is set to zero before DateUtils.isDatesEquals compares this date with
            // the movement date.
            tomorow.setHours(0);
            // The first row bound whose date matches claims the separator and records its
            // position. After that, only that position shows it, even when other rows share the
            // date. For example, if rows 4 and 5 both match and row 4 is bound first, row 5 shows
            // none. Any other row hides it, which matters for recycled views.
            if(dateMouvement!=null&&DateUtils.isDatesEquals(tomorow ,dateMouvement)&&positionSeparatorMouvDemain==-1){
                if(holder.tvSeparatorLineMouvDemain!=null){
                    holder.tvSeparatorLineMouvDemain.setVisibility(View.VISIBLE);
                }
                positionSeparatorMouvDemain=position;
            }else if(positionSeparatorMouvDemain==position){
                if(holder.tvSeparatorLineMouvDemain!=null){
                    holder.tvSeparatorLineMouvDemain.setVisibility(View.VISIBLE);
                }
            }else if(holder.tvSeparatorLineMouvDemain!=null){
                holder.tvSeparatorLineMouvDemain.setVisibility(View.GONE);
            }

            Utils.initializeViewChantier(activity,layoutInfoClient,locationMateriel,txtSize,widthCursor);

            Utils.initializeViewClient(activity,layoutResteInfo,locationMateriel,txtSize,widthCursor);

            // Equipment and article links are fetched by the movement's clefBon and rendered into
            // the same layoutResteInfo container as the client block.
            List<AssoMaterielLocMat> listAssoMatLocMat=Utils.getListMaterielLocMatByClefBon(activity,locationMateriel.getClefBon(),assoMaterielLocMatDao,db);
            Utils.initializeViewMateriel(activity,layoutResteInfo,listAssoMatLocMat,txtSize,widthCursor);

            List<AssoArticleLocMat> listAssoArticleLocMat=Utils.getListAssoArtLocMatByClefBon(activity,locationMateriel.getClefBon(),assoArticleLocMatDao,db);
            Utils.initializeViewArticle(activity,layoutResteInfo,listAssoArticleLocMat,txtSize,widthCursor);

            Utils.initializeViewExutoire(activity,layoutResteInfo,locationMateriel,isAdresseExutoire,isNomExutoire,txtSize,widthCursor);

            // Operation type 6 shows only the resume button. A movement neither done nor sent to
            // the server shows only the start button. Any other movement shows neither.
            if(locationMateriel!=null&&locationMateriel.getClefTypeOperation()==6){
                holder.btnReprise.setVisibility(View.VISIBLE);
                holder.btnDemarrer.setVisibility(View.GONE);
            }else if(!locationMateriel.getIsRealise()&&!locationMateriel.getIsTransfertServeur()){
                holder.btnDemarrer.setVisibility(View.VISIBLE);
                holder.btnReprise.setVisibility(View.GONE);
            }else{
                holder.btnDemarrer.setVisibility(View.GONE);
                holder.btnReprise.setVisibility(View.GONE);
            }

            // With global view off, a row is collapsed with a plus button unless its key is in
            // clefBtnAfficheMoin, in which case it is expanded with a minus button. With global
            // view on, this block is skipped and the visibilities from the layout or the recycled
            // view stay as they are.
            if(!isVisionGlobale){
                if(clefBtnAfficheMoin.contains(locationMateriel.getClefBon())){
                    holder.lnLayoutDynamiqueResteInfo.setVisibility(View.VISIBLE);
                    holder.btnVisionGLobalePlus.setVisibility(View.GONE);
                    holder.btnVisionGLobaleMoin.setVisibility(View.VISIBLE);
                }else {
                    holder.lnLayoutDynamiqueResteInfo.setVisibility(View.GONE);
                    holder.btnVisionGLobalePlus.setVisibility(View.VISIBLE);
                    holder.btnVisionGLobaleMoin.setVisibility(View.GONE);
                }
            }

            // The speech button is only ever made visible here, never hidden.
            if(isSyntheseVocale)holder.btnSyntheseVocale.setVisibility(View.VISIBLE);
            
            // Listeners are set again on every bind so a recycled view's buttons act on the
            // current row's entity rather than an earlier one.
            holder.btnDemarrer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Vibrator v2 = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v2.vibrate(500);

                    SessionUserUtils.setCurrentIndexCB(0);
                    SessionUserUtils.setEnCours(true);
                    // Logs operation 3 for this movement. The last argument is true only for a
                    // service-type movement whose service data has not yet been sent to the
                    // server.
                    Utils.insertLog(activity, 0,locationMateriel.getClefBon(), 0, 3,(locationMateriel.getIsPrestation()&&!locationMateriel.getIsPrestationTransfertServer()));
                    locationMateriel.setIsEncours(true);
                    locationMateriel.setClefTypeOperation(3);
                    SessionUserUtils.setInfosFicheArticleRemplit(false);
                    SessionUserUtils.setInfosFichePrestationRemplit(false);

                    // The changed entity is persisted before the activity refresh, so the
                    // refreshed list sees the movement as in progress with type 3.
                    locationMaterielDao.insertOrReplace(locationMateriel);

                    ((ListLocationMaterielActivity)activity).refreshActivity();
                }
            });

            // Same sequence as the start button, but logging and storing operation type 7.
            holder.btnReprise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Vibrator v2 = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v2.vibrate(500);
                    
                    SessionUserUtils.setCurrentIndexCB(0);
                    SessionUserUtils.setEnCours(true);
                    Utils.insertLog(activity, 0, locationMateriel.getClefBon(), 0, 7,(locationMateriel.getIsPrestation()&&!locationMateriel.getIsPrestationTransfertServer()));
                    locationMateriel.setClefTypeOperation(7);
                    locationMateriel.setIsEncours(true);
                    SessionUserUtils.setInfosFicheArticleRemplit(false);
                    SessionUserUtils.setInfosFichePrestationRemplit(false);

                    locationMaterielDao.insertOrReplace(locationMateriel);

                    ((ListLocationMaterielActivity)activity).refreshActivity();
                }
            });

            holder.btnVisionGLobalePlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Vibrator v2 = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v2.vibrate(500);
                    // The key is added before the activity is relaunched, so the new list receives
                    // this row as expanded.
                    clefBtnAfficheMoin.add(locationMateriel.getClefBon());
                    Intent intent = new Intent(activity.getApplicationContext(), ListLocationMaterielActivity.class);
                    intent.putExtra("TXT_SIZE", txtSize);
                    intent.putExtra("LIST_CLEF_MOIN_ACTIF", clefBtnAfficheMoin);

                    activity.startActivity(intent);
                }
            });
            holder.btnVisionGLobaleMoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Vibrator v2 = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
                    v2.vibrate(500);
                    // Looking up the index first makes remove act on that element's position,
                    // rather than treating the key value itself as a list position.
                    int index = clefBtnAfficheMoin.indexOf(locationMateriel.getClefBon());
                    clefBtnAfficheMoin.remove(index);

                    Intent intent = new Intent(activity.getApplicationContext(), ListLocationMaterielActivity.class);
                    intent.putExtra("TXT_SIZE", txtSize);
                    // The list of keys is passed with the row's key removed, along with the text
                    // size, to a newly started ListLocationMaterielActivity.
                    intent.putIntegerArrayListExtra("LIST_CLEF_MOIN_ACTIF", clefBtnAfficheMoin);

                    activity.startActivity(intent);
                }
            });

            holder.btnSyntheseVocale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Vibrator vb = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
                    vb.vibrate(500);

                    try {
                        // If speech is already in progress the user gets a toast instead and
                        // nothing is queued.
                        if(textToSpeachManager.isSpeaking()){
                            Toast.makeText(activity, activity.getResources().getString(R.string.txt_erreur_synthese_vocale), Toast.LENGTH_LONG).show();
                        }else {
                            List<String> listOfSpeekString=new ArrayList<String>();
                            // Only CustomFontTextView children of the detail layout that are on
                            // screen and do not contain the separation marker are read. Multi-line
                            // text is split into one entry per line, and every entry is
                            // lowercased. For example "Chantier\nRue X" gives two entries,
                            // "chantier" and "rue x".
                            List<View> listOfViewFromLayout=Utils.getAllChildElements(layoutAutreDetailMouv);
                            for(int i=0;i<listOfViewFromLayout.size();i++){
                                final View childView=listOfViewFromLayout.get(i);
                                if(!(childView instanceof CustomFontTextView)) {
                                    continue;
                                }
                                CustomFontTextView tv = (CustomFontTextView) childView;
                                String str = tv.getText().toString();
                                if (!str.contains(separation)&&tv.isShown()) {
                                    if(str.toLowerCase().contains("\n")){
                                        String []listItemSameTextView=str.toLowerCase().split("\n");
                                        for(int index=0;index<listItemSameTextView.length;index++){
                                            listOfSpeekString.add(listItemSameTextView[index].toLowerCase());
                                        }
                                    }else {
                                        listOfSpeekString.add(str.toLowerCase());
                                    }
                                }
                            }

                            // Utils.read receives the collected lines in the order the child views
                            // were returned.
                            Utils.read(textToSpeachManager,listOfSpeekString);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // A type 6 or completed movement gets the finished background. Other rows alternate by
            // position parity, so position 0 gets alt1 and position 1 gets alt2.
            if(locationMateriel.getClefTypeOperation() == 6||locationMateriel.getIsRealise()){
                convertView.setBackgroundColor(activity.getResources().getColor(R.color.fond_mouvcourant_termine));
            }else {
                if(position%2==0){
                    convertView.setBackgroundColor(activity.getResources().getColor(R.color.fond_mouvcourant_alt1));
                }else{
                    convertView.setBackgroundColor(activity.getResources().getColor(R.color.fond_mouvcourant_alt2));
                }
            }
        }catch (Exception e){
            Log.e("Ecolm", "error adapter activity= "+e.getMessage());
        }
        return convertView;
    }

}
