/*
 * Android screen where the connected driver records an unplanned service (a prestation) on the
 * spot. A parameter row named RECHERCHECHANTIERVILLE picks one of two entry modes. In the first, a
 * client and one of its chantiers are typed into autocomplete fields. In the second, a town
 * spinner and an address autocomplete yield a Chantier directly. The Valider button runs
 * verifChampsPrestationPlanifiee, and only if every check passes does savePrestationNonPlanifiee
 * insert a LocationMateriel row, its article and material association rows, raise the driver's bon
 * counter and write a log entry. The field chantierAdresseDelay carries the picked address
 * chantier from the autocomplete listener to validation and save, and a town change clears it.
 */
package com.brirelin.mobile.ecolm.vues;

import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.AutocompleteAdresseChantierAdapter;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.customView.DelayAutoCompleteTextView;
import com.brirelin.mobile.ecolm.dao.Article;
import com.brirelin.mobile.ecolm.dao.ArticleDao;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMat;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.ChantierDao;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.Client;
import com.brirelin.mobile.ecolm.dao.ClientDao;
import com.brirelin.mobile.ecolm.dao.Exutoire;
import com.brirelin.mobile.ecolm.dao.ExutoireDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.dao.Ville;
import com.brirelin.mobile.ecolm.dao.VilleDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrestationNonPlannifieActivity extends ActivityBase{

    private CustomFontButton btnValider;
    private CustomFontButton btnAnnuler;
    /**
     * Starts with every chantier; replaced by an adapter of one client's chantiers each time a
     * client is picked from the client suggestions.
     */
    ArrayAdapter<Chantier> spinnerListChantierAdapter;

    /*************************************************************
     * Les vues.
     *************************************************************/
    private AutoCompleteTextView spinnerClient;
    private Spinner spinnerVille;
    private AutoCompleteTextView spinnerChantier;
    private AutoCompleteTextView spinnerArticle;
    private AutoCompleteTextView spinnerExutoire;
    private DelayAutoCompleteTextView delayAutocompleteChoixAdresse;

    private CustomFontTextView lblClient;
    private CustomFontTextView lblVille;
    private CustomFontTextView lblChantier;
    private CustomFontTextView lblAdresse;
    /*************************************************************
     * Les objets de liaison avec la BD.
     *************************************************************/
    private ChauffeursDao chauffeursDao;
    private ParamEcolmDao paramEcolmDao;
    private ChantierDao chantierDao;
    private VilleDao mVilleDao;
    private LocationMaterielDao locationMaterielDao;
    private AssoArticleLocMatDao assoArticleLocMatDao;
    private AssoMaterielLocMatDao assoMaterielLocMatDao;
    private ClientDao clientDao;
    private ArticleDao articleDao;
    private ExutoireDao exutoireDao;
    /*************************************************************
     * Les listes.
     *************************************************************/
    private List<Client> listClients;
    private List<Chantier> listChantiers;
    private List<Exutoire> listExutoires;
    private List<Ville> listVilles;
    private List<Article> listArticles;

    /**
     * Chantier picked from the address suggestions in town mode. It stays null until a pick and
     * goes back to null on every town change, and both validation and save read it instead of the
     * typed text.
     */
    private Chantier chantierAdresseDelay ;

    /*************************************************************
     * Booleens
     *************************************************************/
    private boolean isRechercheChantierVille = false;
    /**
     * Builds the screen, loads the reference lists and wires the listeners. The mode flag is read
     * first because the empty-list warning and the field visibility both depend on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtv_titre_activity.setText(getString(R.string.txt_prest_non_qualifiee));

        View v = getLayoutInflater().inflate(R.layout.activity_prestation_non_plannifie, null);
        mFrameLayout.addView(v);

        // Marks the session as being in the middle of creating a prestation. Cancel and a
        // completed save set it back to false.
        SessionUserUtils.setIsInCreationPrestation(true);

        chauffeursDao = daoSession.getChauffeursDao();
        paramEcolmDao = daoSession.getParamEcolmDao();
        mVilleDao = daoSession.getVilleDao();

        chantierDao = daoSession.getChantierDao();
        locationMaterielDao = daoSession.getLocationMaterielDao();
        assoArticleLocMatDao = daoSession.getAssoArticleLocMatDao();
        assoMaterielLocMatDao = daoSession.getAssoMaterielLocMatDao();
        clientDao = daoSession.getClientDao();
        articleDao = daoSession.getArticleDao();
        exutoireDao = daoSession.getExutoireDao();

        // A matching parameter only ever turns the mode on: the name is compared trimmed and
        // case-insensitively, and one active row is enough, while inactive rows leave the default
        // false in place.
        List<ParamEcolm>  mListParamEcolm  =  paramEcolmDao.loadAll();
        for (ParamEcolm paramEcolm : mListParamEcolm ) {
            if(paramEcolm.getParam().trim().equalsIgnoreCase("RECHERCHECHANTIERVILLE")){
                if (paramEcolm.getActif()){
                    isRechercheChantierVille = true;
                }
            }
        }
        listClients = clientDao.loadAll();
        listArticles = articleDao.loadAll();
        listChantiers = chantierDao.loadAll();
        listExutoires = exutoireDao.loadAll();
        listVilles = mVilleDao.loadAll();


        // Warns when a list the current mode needs is empty: articles always, clients and
        // chantiers in client mode, towns in town mode. The toast does not stop the screen from
        // being built.
        if (listArticles.isEmpty() ||
                (!isRechercheChantierVille && (listClients.isEmpty() || listChantiers.isEmpty())) ||
                (isRechercheChantierVille && listVilles.isEmpty())
                ) {
            Toast.makeText(getApplicationContext(), getString(R.string.erreur_chargement_Client_Article_Chantier), Toast.LENGTH_LONG).show();
        }

        spinnerClient = (AutoCompleteTextView) findViewById(R.id.spinnerClient);
        // With a threshold of 2, suggestions only appear once two characters are typed.
        spinnerClient.setThreshold(2);

        Log.e("Ecolm","isRechercheChantierVille = "+isRechercheChantierVille);
        Log.e("Ecolm","listClients = "+listClients.size());
        Log.e("Ecolm","listVilles = "+listVilles.size());

        ArrayAdapter<Client> spinnerListClientAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, listClients);
        spinnerClient.setAdapter(spinnerListClientAdapter);

        spinnerVille = (Spinner) findViewById(R.id.spinnerVille);
        CustomFontSpinnerAdapter spinnerListVilleAdapter = new CustomFontSpinnerAdapter<Ville>(getApplicationContext(), mVilleDao.loadAll());
        spinnerVille.setAdapter(spinnerListVilleAdapter);

        // Before any client is picked, the chantier field suggests from every chantier, not only
        // those of the typed client.
        spinnerListChantierAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_dropdown_item_1line, chantierDao.loadAll());
        spinnerChantier = (AutoCompleteTextView) findViewById(R.id.spinnerChantier);
        spinnerChantier.setThreshold(2);
        spinnerChantier.setAdapter(spinnerListChantierAdapter);

        // Picking a client from its suggestions narrows the chantier suggestions to that client's
        // chantiers, looked up by client key. Typing a client name without picking it leaves the
        // previous list in place, which is why validation separately checks that the chantier
        // belongs to the client.
        spinnerClient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position,
                                    long id) {
                Client selectedClient = (Client) parent.getAdapter().getItem(position);
                List<Chantier> listChantierDuClient = getListChantierDuClient(selectedClient.getClefClient());

                spinnerListChantierAdapter = new ArrayAdapter<Chantier>(
                        getApplicationContext(),
                        android.R.layout.simple_dropdown_item_1line,
                        listChantierDuClient);
                spinnerListChantierAdapter.notifyDataSetChanged();
                spinnerChantier.setAdapter(spinnerListChantierAdapter);
                spinnerChantier.invalidate();

            }
        });

        delayAutocompleteChoixAdresse = (DelayAutoCompleteTextView) findViewById(R.id.delayAutocompleteChoixAdresse);
        // Address suggestions need five typed characters, and the drop-down is made as wide as the
        // screen in pixels.
        delayAutocompleteChoixAdresse.setThreshold(5);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels  ;
        delayAutocompleteChoixAdresse.setDropDownWidth(width);

        delayAutocompleteChoixAdresse.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter, Done and Next hide the keyboard and consume the action by returning true.
                // Any other action also hides it but returns false, so the default handling still
                // runs.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    hideKeyboard(PrestationNonPlannifieActivity.this);
                    return true;
                }
                hideKeyboard(PrestationNonPlannifieActivity.this);
                return false;
            }
        });

        AutocompleteAdresseChantierAdapter mAutocompleteAdresseChantierAdapter = new AutocompleteAdresseChantierAdapter(PrestationNonPlannifieActivity.this);
        delayAutocompleteChoixAdresse.setAdapter(mAutocompleteAdresseChantierAdapter);// 'this' is Activity instance
        delayAutocompleteChoixAdresse.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked chantier itself is kept: the adapter's list changes with each
                // filtering, so a position in it could later point at another chantier.
                chantierAdresseDelay = (Chantier) delayAutocompleteChoixAdresse.getAdapter().getItem(position);
                // The field then shows the chantier's name. Validation later requires the text to
                // still equal this name.
                delayAutocompleteChoixAdresse.setText(chantierAdresseDelay.getNomChantier());
            }
        });

        spinnerVille.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen town is stored in the session so code outside this screen can read
                // it.
                SessionUserUtils.setVilleSeleted((Ville)parent.getItemAtPosition(position));
                // Changing the town clears the chosen address and the picked chantier.
                // This keeps an address from the previous town from being submitted.
                chantierAdresseDelay = null;
                delayAutocompleteChoixAdresse.setText("");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        lblClient = (CustomFontTextView) findViewById(R.id.lblClient);
        lblVille =  (CustomFontTextView) findViewById(R.id.lblVille);
        lblChantier = (CustomFontTextView) findViewById(R.id.lblChantier);
        lblAdresse = (CustomFontTextView) findViewById(R.id.lblAdresse);

        // Exactly one of the two input pairs is shown. Client and chantier appear in client mode,
        // and town and address appear in town mode.
        if (isRechercheChantierVille) {
            lblClient.setVisibility(View.GONE);
            lblVille.setVisibility(View.VISIBLE);
            lblChantier.setVisibility(View.GONE);
            lblAdresse.setVisibility(View.VISIBLE);

            spinnerClient.setVisibility(View.GONE);
            spinnerVille.setVisibility(View.VISIBLE);
            spinnerChantier.setVisibility(View.GONE);
            delayAutocompleteChoixAdresse.setVisibility(View.VISIBLE);
        }else{
            lblClient.setVisibility(View.VISIBLE);
            lblVille.setVisibility(View.GONE);
            lblChantier.setVisibility(View.VISIBLE);
            lblAdresse.setVisibility(View.GONE);

            spinnerClient.setVisibility(View.VISIBLE);
            spinnerVille.setVisibility(View.GONE);
            spinnerChantier.setVisibility(View.VISIBLE);
            delayAutocompleteChoixAdresse.setVisibility(View.GONE);

        }

        ArrayAdapter<Article> spinnerListArticleAdapter = new ArrayAdapter<Article>(this,
                android.R.layout.simple_dropdown_item_1line, listArticles);
        spinnerArticle = (AutoCompleteTextView) findViewById(R.id.spinnerArticle);
        spinnerArticle.setThreshold(2);
        spinnerArticle.setAdapter(spinnerListArticleAdapter);

        ArrayAdapter<Exutoire> spinnerListExutoireAdapter = new ArrayAdapter<Exutoire>(this,
                android.R.layout.simple_dropdown_item_1line, listExutoires);
        // Sets the article adapter's drop-down rows to the simple_list_item_1 layout.
        spinnerListArticleAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spinnerExutoire = (AutoCompleteTextView) findViewById(R.id.spinnerExutoire);
        spinnerExutoire.setThreshold(2);
        spinnerExutoire.setAdapter(spinnerListExutoireAdapter);

        btnValider = (CustomFontButton) findViewById(R.id.btnValider);
        // Each failing field shows its own toast during validation, and saving happens only when
        // all checks pass.
        btnValider.setOnClickListener(view -> {

            boolean valid = verifChampsPrestationPlanifiee();

            if(valid){
                savePrestationNonPlanifiee();
            }
        });
        btnAnnuler = (CustomFontButton) findViewById(R.id.btnAnnuler);
        // Clears the creation flag before leaving, so the session no longer reports a prestation
        // in progress.
        btnAnnuler.setOnClickListener(view -> {
            SessionUserUtils.setIsInCreationPrestation(false);
            onBackPressed();
        });
    }

    /**
     * Returns the chantiers whose client key equals clefClient, or an empty list when there are
     * none. The client key is an int, so it is concatenated straight into the where clause. Each
     * row is reloaded through the DAO by the value in column 0, and rows that do not load are
     * skipped.
     */
    private List<Chantier> getListChantierDuClient(int clefClient){
        List<Chantier> listChantierDuClient = new ArrayList<>();
        Cursor c;
        String where = ChantierDao.Properties.ClefClientChantier.columnName + "=" + clefClient;
        c = db.query(chantierDao.getTablename(), chantierDao.getAllColumns(), where, null,
                null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                Chantier chantier;
                do {
                    chantier = chantierDao.load(c.getLong(0));
                    if( chantier  != null) {
                        listChantierDuClient.add(chantier);
                    }
                }
                while (c.moveToNext());
            }
        }
        c.close();
        return listChantierDuClient;
    }
    /**
     * Returns the chantiers whose town contains the given text anywhere, since the bound argument
     * is wrapped in % wildcards. For example, "Lyon" also matches "Lyon 3e". Any % or _ inside the
     * text act as wildcards too.
     */
    private List<Chantier> getListChantierDuVille(String ville){
        List<Chantier> listChantierDuVille = new ArrayList<>();
        Cursor c;

        String where = ChantierDao.Properties.VilleChantier.columnName + " LIKE ?";
        c = db.query(chantierDao.getTablename(), chantierDao.getAllColumns(), where,
                new String[]{"%" + ville + "%"}, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                Chantier chantier;
                do {
                    chantier = chantierDao.load(c.getLong(0));
                    if( chantier  != null) {
                        listChantierDuVille.add(chantier);
                    }

                }
                while (c.moveToNext());
            }
        }
        c.close();
        return listChantierDuVille;
    }

    /**
     * Vérification des champs saisis par le chauffeur.
     * L'article est obligatoire.
     * @return boolean valide ou pas les saisies
     */
    private boolean verifChampsPrestationPlanifiee() {
        boolean valid = true;
        Client clientSelected ;
        Chantier chantierSelected ;
        if (!isRechercheChantierVille) {
            /********************************
             * Verification du client
             ************************************/
            if (spinnerClient.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.erreur_client_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                valid = false;
            } else {
                // The typed text must resolve to a known client with a non-zero key, and an empty
                // field fails before any lookup.
                clientSelected = getClientByName(spinnerClient.getText().toString().trim());
                if (clientSelected == null || clientSelected.getClefClient() == 0) {

                    Toast.makeText(getApplicationContext(), getResources()
                            .getString(R.string.erreur_client_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
            /********************************
             * Verification du chantier
             ************************************/
            if (spinnerChantier.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.erreur_chantier_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                valid = false;
            } else {
                // The typed chantier must resolve to a non-zero key. Its client key must also
                // equal that of the client resolved again from the client field.
                chantierSelected = getChantierByName(spinnerChantier.getText().toString().trim());
                // The chantier must also belong to the typed client.
                if (chantierSelected == null || chantierSelected.getClefChantier() == 0
                        || chantierSelected.getClefClientChantier() != getClientByName(spinnerClient.getText().toString().trim()).getClefClient()) {

                    Toast.makeText(getApplicationContext(), getResources()
                            .getString(R.string.erreur_chantier_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
        }else{

            // Only a selected town with a blank name fails here. When the spinner has no selection
            // at all, this check passes.
            if (spinnerVille.getSelectedItem() != null &&
                    ((Ville)spinnerVille.getSelectedItem()).getVille().trim().equals("")) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.erreur_ville_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                valid = false;
            }

            /********************************
             * Verification de l'adresse
             ************************************/
            if (delayAutocompleteChoixAdresse.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.erreur_adresse_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                valid = false;
            } else {
                // The address field must still show the last picked suggestion. Typing without
                // picking, or after a town change, leaves no chantier or another name.
                chantierSelected = chantierAdresseDelay;
                if ( chantierSelected == null  || chantierSelected.getClefChantier() ==  0
                        || !chantierSelected.getNomChantier().equals(delayAutocompleteChoixAdresse.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), getResources()
                            .getString(R.string.erreur_adresse_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                    valid = false;
                }
            }
        }


        /********************************
         * Verification de l'article
         ************************************/
        if (spinnerArticle.getText().toString().trim().equals("")) {
            Toast.makeText(getApplicationContext(), getResources()
                    .getString(R.string.erreur_article_prestation_non_plannifie), Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            // The typed article must resolve to an article with a non-zero key. Save later relies
            // on this to read the article key without a null check.
            Article articleSelected = getArticleByName(spinnerArticle.getText().toString().trim());
            if (articleSelected == null || articleSelected.getClefArticle() == 0) {

                Toast.makeText(getApplicationContext(), getResources()
                        .getString(R.string.erreur_article_prestation_non_plannifie), Toast.LENGTH_LONG).show();
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Enregistrer la prestation
     */
    private void savePrestationNonPlanifiee() {

        try {

            Client clientSeleceted;
            Chantier chantierSeleceted;
            int idClient;
            String nomClient;
            boolean isClientTrackDechet;

            // In client mode, the client and chantier are resolved again from the same trimmed
            // text that validation accepted.
            if (!isRechercheChantierVille) {

                clientSeleceted = getClientByName(spinnerClient.getText().toString().trim());

                idClient = clientSeleceted.getClefClient();
                nomClient = clientSeleceted.getNomClient();
                isClientTrackDechet = clientSeleceted.getIsTrackDechet();

                chantierSeleceted = getChantierByName(spinnerChantier.getText().toString().trim());
            }else{

                // In town mode the chantier is the last picked suggestion, and the client comes
                // from the chantier itself rather than from the client field.
                chantierSeleceted = chantierAdresseDelay;
                idClient = chantierSeleceted.getClefClientChantier();
                nomClient = chantierSeleceted.getNomClientChantier();
                isClientTrackDechet = chantierSeleceted.getIsTrackDechetClientChantier();
            }
            /********************************
             * Création de la prestation
             ************************************/
            LocationMateriel mMateriel = new LocationMateriel();
            mMateriel.setListIdMateriel("");
            mMateriel.setClefClient(idClient);
            mMateriel.setNomClient(nomClient);
            mMateriel.setIsClientTrackDechet(isClientTrackDechet);
            mMateriel.setCodeTrackDechet("");
            mMateriel.setIsCodeTrackDechetSend(false);
            mMateriel.setNumChantier(chantierSeleceted.getNomChantier());
            mMateriel.setNomChantier("");
            mMateriel.setClefChantier(chantierSeleceted.getClefChantier());

            // One timestamp serves for every time field. A save at 14:05:30 gives the same start
            // and end hour, "14:05:30", and equal start and end dates in dd/MM/yyyy HH:mm:ss form.
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            SimpleDateFormat mSimpleDateFormatHeure = new SimpleDateFormat("HH:mm:ss");
            Date targetDate = new Date();
            mMateriel.setHeureDebut(mSimpleDateFormatHeure.format(targetDate));
            mMateriel.setHeureFin(mSimpleDateFormatHeure.format(targetDate));

            // The record takes its colour, driver key and site key from the connected driver.
            mMateriel.setCouleur(chauffeursConnectee.getCouleurChauffeur());

            mMateriel.setIsEncours(true);
            mMateriel.setIsRealise(false);

            /********************************
             * Génération du numéro du bon
             ************************************/
            String numBon = getNumBon(targetDate);
            mMateriel.setNumBon(numBon);
            mMateriel.setDateFin(mSimpleDateFormat.format(targetDate));
            mMateriel.setDateDebut(mSimpleDateFormat.format(targetDate));

            mMateriel.setNumChantier2("");
            mMateriel.setIsMoreMateriel(false);
            mMateriel.setIsMorePrestation(false);
            mMateriel.setClefChauffeur(chauffeursConnectee.getClefChauffeur());

            // The exutoire is optional: a blank or unknown name gives key 0 and an empty name.
            Exutoire exutoireSelected =  getExutoireByName(spinnerExutoire.getText().toString().trim());
            mMateriel.setClefExutoire(exutoireSelected != null ? (int) exutoireSelected.getClefExutoire() : 0);

            mMateriel.setClefUser(0);
            mMateriel.setClefTypeOperation(0);
            mMateriel.setClefBon(0);
            mMateriel.setSignePar("");
            mMateriel.setChantiersVille(chantierSeleceted.getVilleChantier());
            mMateriel.setCpExutoire("");
            mMateriel.setInfoChantiers("");
            mMateriel.setNomExutoire(exutoireSelected != null ? exutoireSelected.getNomExutoire() : "");
            mMateriel.setResponsableChantier("");
            mMateriel.setVilleExutoire("");
            mMateriel.setAdresse1Exutoire(chantierSeleceted.getAdresse1Chantier());
            mMateriel.setAdresse2Exutoire("");
            mMateriel.setAdresse3Exutoire("");
            mMateriel.setChantiersAdresse1("");
            mMateriel.setChantiersAdresse2("");
            mMateriel.setChantiersAdresse3("");
            mMateriel.setChantiersCP("");
            mMateriel.setChantiersTel(chantierSeleceted.getTelChantier());
            mMateriel.setClefLocMateriel(0);
            // This overrides the empty value set above. The id lists are pipe-terminated, so a
            // record with no material gets "0|" and article key 42 gives "42|".
            mMateriel.setListIdMateriel("0|");

            Article articleSelected =  getArticleByName(spinnerArticle.getText().toString().trim());
            mMateriel.setListIdArticle(articleSelected.getClefArticle() + "|");

            mMateriel.setClefSite(chauffeursConnectee.getClefSite());

            mMateriel.setInfoSup("");
            mMateriel.setInfoFact("");
            mMateriel.setIsTransfertServeur(false);
            mMateriel.setLibelleNC("");
            mMateriel.setRapportVisite("");
            mMateriel.setDateRapportVisite("");
            mMateriel.setChantiersComplementAdresse1("");
            mMateriel.setChantiersComplementAdresse2("");
            mMateriel.setIsPrestation(true);
            mMateriel.setIsPrestationTransfertServer(false);
            mMateriel.setIsNonConfSaisie(false);

            /********************************
             * Inserer la prestation dans la BD.
             ************************************/
            long idEvent = locationMaterielDao.insertOrReplace(mMateriel);
            mMateriel.setClefBon((int) idEvent);
            locationMaterielDao.insertOrReplace(mMateriel);

            /********************************
             * Création de l'association article
             ************************************/
            AssoArticleLocMat assoArticleLocMat = new AssoArticleLocMat();
            assoArticleLocMat.setClefBon((int) idEvent);
            assoArticleLocMat.setIdEvent(mMateriel.getId());
            assoArticleLocMat.setClefArticle(articleSelected.getClefArticle());
            assoArticleLocMat.setNomExutoire("");
            assoArticleLocMat.setClefExutoire(0);
            assoArticleLocMat.setCodeArticle("");
            assoArticleLocMat.setLibelleArticle(articleSelected.getNomArticle());
            assoArticleLocMat.setTarifArticle(0d);
            assoArticleLocMat.setLibelleUnite("");
            assoArticleLocMat.setQtePrevisionnelle("");
            assoArticleLocMat.setIsMorePrest(false);
            assoArticleLocMat.setClefLocMateriel(mMateriel.getClefLocMateriel());

            assoArticleLocMat.setIsDIS(articleSelected.getIsDIS());
            assoArticleLocMat.setNumBSDDTrackdechets("");

            assoArticleLocMatDao.insertOrReplace(assoArticleLocMat);


            /********************************
             * Création de l'association matériel
             ************************************/
            AssoMaterielLocMat assoMaterielLocMat = new AssoMaterielLocMat();
            assoMaterielLocMat.setClefMateriel(0L);
            assoMaterielLocMat.setImmatriculation("Aucun");
            assoMaterielLocMat.setNumParc("");
            assoMaterielLocMat.setClefBon((int) idEvent);
            assoMaterielLocMat.setClefLocMat(mMateriel.getClefLocMateriel());
            assoMaterielLocMatDao.insertOrReplace(assoMaterielLocMat);

            // Runs only after all three rows have been inserted, so a failure before this point
            // leaves the driver's counter unchanged.
            updateNombreBonPrestationChauffeur();

            /********************************
             * Entrée dans le log
             ************************************/
            Utils.insertLog(this, 0L, idEvent,0 ,3, true);

            // The creation flag is cleared only on this success path.
            SessionUserUtils.setIsInCreationPrestation(false);
            refreshData( true);
            
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds "LM", then the driver's codeEDC2, then the month and two-digit year as MMyy, then the
     * driver's bon counter plus one padded to four digits. A counter of 7 gives "0008", while a
     * counter of 9999 gives "10000", because %04d only sets a minimum width.
     */
    private String getNumBon(Date targetDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMyy");
        String numBon = "LM" + chauffeursConnectee.getCodeEDC2() + sdf.format(targetDate)
                + String.format("%04d", chauffeursConnectee.getNbrBonEcoLM() + 1);
        Log.e("Ecolm","creation prestation - numBon = "+numBon);
        return numBon;
    }
    
    /**
     * Adds one to the driver's bon counter and writes the driver row back. The next bon number
     * computed from this counter is therefore one higher.
     */
    private void updateNombreBonPrestationChauffeur() {

        int newNumeroBon =chauffeursConnectee.getNbrBonEcoLM() +1;
        chauffeursConnectee.setNbrBonEcoLM(newNumeroBon);

        /********************************
         * Met à jour le nombre de bon prestation dans la table chauffeur.
         ************************************/
        chauffeursDao.insertOrReplace(chauffeursConnectee);
        this.chauffeursConnectee.setNbrBonEcoLM(newNumeroBon );
    }


    /**
     * Returns each distinct town value of the chantier table once, read from column 0 in the order
     * SQLite returns them. The table name is written directly into the query.
     */
    private List<String> getListVilleChantier() {

        List<String> listVille = new ArrayList<>();

        String selectQuery = "SELECT DISTINCT(" + ChantierDao.Properties.VilleChantier.columnName +
                ") FROM ECOLM_CHANTIER";
        Cursor c;

        c = db.rawQuery(selectQuery, null);
        if (c != null && c.moveToFirst()) {
            do {
                listVille.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        return listVille;
    }

    /**
     * Matches the input, trimmed and upper-cased, against the first address line, a space and the
     * second address line, upper-cased and trimmed. For example, lines "A" and "b" match the input
     * " a B ". Only the first matching row is returned, or null when none matches. In SQLite, ||
     * with a NULL operand yields NULL, so a chantier with a NULL address line never matches.
     */
    public Chantier getChantierByAdresse(String adresse) {

        String adChantier = "TRIM(UPPER(" + ChantierDao.Properties.Adresse1Chantier.columnName + " || ' ' "
                + "|| " + ChantierDao.Properties.Adresse2Chantier.columnName + "))";
        String where = adChantier + "=?";
        Cursor c = db.query(chantierDao.getTablename(), chantierDao.getAllColumns(), where,
                new String[]{adresse.trim().toUpperCase()}, null, null, null);
        Chantier chantier  = null;
        if (c != null && c.moveToFirst()) {
            chantier = chantierDao.load(c.getLong(0));
        }
        c.close();
        Log.e("Ecolm","adChantier = "+adChantier);
        if (chantier != null){
            Log.e("Ecolm","chantier.id = "+chantier.getClefChantier());
        }
        return chantier;
    }
    /**
     * Case-insensitive exact match on the exutoire name, with the input trimmed. The first
     * matching row is loaded by its column 0 value, and null is returned when nothing matches.
     */
    public Exutoire getExutoireByName(String name) {
        String nomExutoire =  "UPPER("+ExutoireDao.Properties.NomExutoire.columnName+ ")";
        String where = nomExutoire + "=?";
        Cursor c = db.query(exutoireDao.getTablename(), exutoireDao.getAllColumns(), where,
                new String[]{name.trim().toUpperCase()}, null, null, null);
        Exutoire exutoire = null;
        if (c != null && c.moveToFirst()) {
            exutoire = exutoireDao.load(c.getLong(0));
        }
        c.close();
        return exutoire;
    }
}
