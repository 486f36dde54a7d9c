/*
 * Shows up to 100 rows of one local database table, chosen by the TABLE_NAME intent extra, as an
 * HTML table in a WebView. onCreate sets up the screen and title bar and gets the DAOs from the
 * inherited session. It then calls getContentTable, which first calls getInfosTable to run the
 * query and fill the shared cursorTable and listChamps fields, then reads them back to write a
 * header row and one striped row per record. The finished page is loaded with the asset folder as
 * base so its stylesheet resolves. Any exception in onCreate closes the dialog and cursor and
 * shows a toast instead of the table.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.ArticleDao;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.BonFicheArticleDao;
import com.brirelin.mobile.ecolm.dao.ChantierDao;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.ClientDao;
import com.brirelin.mobile.ecolm.dao.DateMessageDao;
import com.brirelin.mobile.ecolm.dao.FicheArticleDao;
import com.brirelin.mobile.ecolm.dao.FicheArticleDetailDao;
import com.brirelin.mobile.ecolm.dao.HeuresDao;
import com.brirelin.mobile.ecolm.dao.InfosLocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.MessageDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

/**
 * layout details des tables
 */
public class ViewContentTable extends ActivityBase {

    /**
     * progressDialog
     */
    private ProgressDialog dialog;

    /**
     * webView
     */
    private WebView webView;

    /**
     * cursor
     */
    private Cursor cursorTable;

    /**
     * LogEcoMobileDao
     */
    private LogEcoMobileDao logEcoMobileDao;
    /**
     * MouvCourantDao
     */
    private LocationMaterielDao mouvCourantDao;
    /**
     * Daos
     */
    private ChauffeursDao chauffeursDao;
    private InfosLocationMaterielDao infosMouvDao;
    private HeuresDao heuresDao;
    private AssoArticleLocMatDao assoArticleLocMatDao;
    private ParamEcolmDao paramEcolmDao;
    private AssoMaterielLocMatDao assoMaterielLocMatDao;
    private ClientDao clientDao;
    private ArticleDao articleDao;
    private ChantierDao chantierDao;

    /**
     * liste colonnes table
     */
    private String[] listChamps = new String[]{};


    /**
     * Label at the top of the layout that shows the table name exactly as it was received in the
     * intent extra.
     */
    private CustomFontTextView cftv_intituletable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The table layout is inflated without a parent and added into the inherited frame
            // layout, so the base activity's title bar stays around it.
            View content = getLayoutInflater().inflate(R.layout.layout_details_table, null);
            mFrameLayout.addView(content);
            String tableName = getIntent().getStringExtra("TABLE_NAME");
            // initialisation layout
            if (!parametresUserEncours.isEmpty() && SessionUserUtils.isParamValid(parametresUserEncours)) {
                // Only a non-empty, valid user parameter set keeps the normal title bar; otherwise
                // the branch below shows the small logo at full bar height and hides the title and
                // the refresh, quit, hour and fuel buttons.
                txtv_titre_activity.setText(getString(R.string.TXT_Tables));
            } else {

                imgv_ecolmlogo.setImageDrawable(getResources().getDrawable(R.drawable.rf_logo_brirelin_petit));
                imgv_ecolmlogo.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                imgv_ecolmlogo.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                imgv_ecolmlogo.requestLayout();

                txtv_titre_activity.setVisibility(View.GONE);
                hideButton(btnimg_refresh);
                hideButton(btnimg_quit);
                hideButton(btnimg_hour);
                hideButton(btnimg_saisieCarburant);
            }

            cftv_intituletable = (CustomFontTextView) findViewById(R.id.txtNomTable);
            // The raw extra is shown as is; it is also the key that getInfosTable matches, so it
            // must be one of the exact upper-case names handled there.
            cftv_intituletable.setText(tableName);

            // Dao
            logEcoMobileDao = daoSession.getLogEcoMobileDao();
            mouvCourantDao = daoSession.getLocationMaterielDao();
            chauffeursDao = daoSession.getChauffeursDao();
            infosMouvDao = daoSession.getInfosLocationMaterielDao();
            heuresDao = daoSession.getHeuresDao();
            assoArticleLocMatDao = daoSession.getAssoArticleLocMatDao();
            paramEcolmDao = daoSession.getParamEcolmDao();
            assoMaterielLocMatDao = daoSession.getAssoMaterielLocMatDao();
            clientDao = daoSession.getClientDao();
            articleDao = daoSession.getArticleDao();
            // Fields hold the DAOs for most tables; the three article-sheet tables and the two
            // message tables get theirs from the application's DaoSession at query time.
            chantierDao = daoSession.getChantierDao();

            webView = (WebView) findViewById(R.id.WebViewContentTable);

            // The custom client returns false for every URL, so a tapped link loads inside this
            // WebView rather than being handed to another app.
            webView.setWebViewClient(new Callback());

            WebSettings webSettings = webView.getSettings();
            // Smallest text plus the built-in zoom lets a table with many columns fit the screen,
            // while the user can still zoom in to read it.
            webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
            webView.getSettings().setBuiltInZoomControls(true);

            // on affiche la dialog pendant le chargement des 100 1ères lignes de la table
            dialog = ProgressDialog.show(ViewContentTable.this, getString(R.string.txt_chargement_bdd), getString(R.string.TXT_PATIENTER));

            Log.e("ViewContent", "ViewContent");

            // The query and the HTML building run synchronously between show and dismiss, so the
            // dialog covers only this call; the extra is read again here and gives the same value
            // as tableName.
            String html = getContentTable(getIntent().getStringExtra("TABLE_NAME"));

            dialog.dismiss();
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", "");

        } catch (Exception e) {
            // On a failure the dialog and the cursor are closed and the user is told; the activity
            // stays open in whatever state it had reached.
            e.printStackTrace();
            // The dialog is still null when the failure happens before it is shown, for example
            // while inflating or finding views.
            if (dialog != null) {
                dialog.dismiss();
            }
            // cursorTable is set only once a table name has matched a query; closing it here
            // covers a failure while rows were being read.
            if (cursorTable != null) {
                cursorTable.close();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_chargement_table), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Récuperation du contenu de la table
     */
    @SuppressWarnings("deprecation")
    private String getContentTable(String tableName) {
        Log.e("ViewContent", "getContentTable");

        // Must run first, because it fills cursorTable and listChamps, which the header loop and
        // getValuesFromDB read. For an unknown name both keep their previous values, which on
        // first use are an empty array and null, giving a page with only the title and an empty
        // table.
        getInfosTable(tableName);

        String entete = "<html><head><link rel='stylesheet' type='text/css' href='css/style.css'></head><body><p>" + getString(R.string.txt_list_donnee) + "</p>";

        String top = "<tr style='background-color:#D4F7EB;font-family: arial;'>";
        // Writes one bold header cell per column name, padded with non-breaking spaces, in the
        // same order as the query projection.
        for (int j = 0; j < listChamps.length; j++) {
            top += "<td>&nbsp;<strong>" + listChamps[j] + "</strong>&nbsp;</td>";
        }

        top += "</tr>";

        String table = "<table border='0' cellpadding='0' cellspacing='0' borderColor='gray'>";

        table += top;

        Cursor cr = getValuesFromDB();

        String lignes = "";
        // A null cursor or an empty result skips the loop, so the table holds only the header row.
        if (cr != null && cr.moveToFirst()) {
            int i = 0;
            do {
                // i counts the rendered rows to alternate colours: rows 0, 2 and 4 get #EEFAF6 and
                // rows 1, 3 and 5 get #D4F7EB, the same green as the header.
                lignes += "<tr "
                        + ((i % 2 == 0) ? (" style='background-color:#EEFAF6;font-family: arial;'") : (" style='background-color:#D4F7EB;font-family: arial;'")) + ">";
                // j indexes both listChamps and the cursor columns, which match because the query
                // projected getAllColumns in that order; the password check likewise relies on the
                // property ordinal equalling its column position.
                for (int j = 0; j < listChamps.length; j++)
                    if (tableName.equals("CHAUFFEURS") && j == ChauffeursDao.Properties.PwdEDC2.ordinal) {
                        // valeur masquée à l'affichage
                        String valeurMasquee = cr.getString(j).replaceAll("\\w", "*");
                        // replaceAll swaps every word character (letter, digit, underscore) for
                        // '*', so a value such as ab-12 is shown as **-**, keeping its length and
                        // punctuation.
                        lignes += "<td>" + valeurMasquee + "</td>";
                    } else {
                        // A SQL NULL comes back from getString as null and is written as an empty
                        // cell rather than the text null.
                        lignes += "<td>" + ((null != cr.getString(j)) ? cr.getString(j) : "") + "</td>";
                    }
                lignes += "</tr>";
                i++;
            } while (cr.moveToNext());
        }

        // The cursor is closed here once its rows have been copied into the HTML string.
        if (cr != null) {
            cr.close();
        }

        table += lignes;
        table += "</table>";

        // The header paragraph, the table and the closing tags form one complete HTML document for
        // loadDataWithBaseURL.
        return entete + table + "</body></html>";
    }

    @SuppressWarnings("deprecation")
    private void getInfosTable(String tableName) {
        String sortOrder;

        // recuperation des 100dernières entrées de la table avec l'id en ordre décroissant
        if (tableName.equals("CHAUFFEURS")) {
            // The branches are separate ifs on exact, case-sensitive names, so at most one runs.
            // Each branch passes getAllColumns both as the projection and as listChamps, so header
            // j and cursor column j name the same field.
            sortOrder = ChauffeursDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(chauffeursDao.getTablename(), chauffeursDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = chauffeursDao.getAllColumns();
        }
        if (tableName.equals("LOCATIONS MATERIELS")) {
            sortOrder = LocationMaterielDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(mouvCourantDao.getTablename(), mouvCourantDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = mouvCourantDao.getAllColumns();
        }
        if (tableName.equals("LOG ECOMOBILE")) {
            sortOrder = LogEcoMobileDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(logEcoMobileDao.getTablename(), logEcoMobileDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = logEcoMobileDao.getAllColumns();
        }
        if (tableName.equals("INFOS LOCATION")) {
            sortOrder = InfosLocationMaterielDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(infosMouvDao.getTablename(), infosMouvDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = infosMouvDao.getAllColumns();
        }
        if (tableName.equals("HEURES")) {
            sortOrder = HeuresDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(heuresDao.getTablename(), heuresDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = heuresDao.getAllColumns();
        }
        if (tableName.equals("ASSO ARTICLE")) {
            sortOrder = AssoArticleLocMatDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(assoArticleLocMatDao.getTablename(), assoArticleLocMatDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = assoArticleLocMatDao.getAllColumns();
        }
        if (tableName.equals("PARAM ECOLM")) {
            sortOrder = ParamEcolmDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(paramEcolmDao.getTablename(), paramEcolmDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = paramEcolmDao.getAllColumns();
        }
        if (tableName.equals("ASSO MATERIEL")) {
            sortOrder = AssoArticleLocMatDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(assoMaterielLocMatDao.getTablename(), assoMaterielLocMatDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = assoMaterielLocMatDao.getAllColumns();
        }
        if (tableName.equals("CLIENTS")) {
            sortOrder = ClientDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(clientDao.getTablename(), clientDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = clientDao.getAllColumns();
        }
        if (tableName.equals("ARTICLES")) {
            sortOrder = ArticleDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(articleDao.getTablename(), articleDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = articleDao.getAllColumns();
        }
        if (tableName.equals("CHANTIERS")) {
            sortOrder = ChantierDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(chantierDao.getTablename(), chantierDao
                    .getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = chantierDao.getAllColumns();
        }
        if (tableName.equals("FICHE ARTICLE")) {
            sortOrder = FicheArticleDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            // From here on the DAO is taken from the application's DaoSession on each use, since
            // no field holds it; the query keeps the same shape as above.
            cursorTable = db.query(ECOLMApplication.getInstance().getDaoSession().getFicheArticleDao().getTablename(),
                    ECOLMApplication.getInstance().getDaoSession().getFicheArticleDao().getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = ECOLMApplication.getInstance().getDaoSession().getFicheArticleDao().getAllColumns();
        }
        if (tableName.equals("DETAIL FICHE ARTICLE")) {
            sortOrder = FicheArticleDetailDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(ECOLMApplication.getInstance().getDaoSession().getFicheArticleDetailDao().getTablename(),
                    ECOLMApplication.getInstance().getDaoSession().getFicheArticleDetailDao().getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = ECOLMApplication.getInstance().getDaoSession().getFicheArticleDetailDao().getAllColumns();
        }
        if (tableName.equals("BON FICHE ARTICLE")) {
            sortOrder = BonFicheArticleDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(ECOLMApplication.getInstance().getDaoSession().getBonFicheArticleDao().getTablename(),
                    ECOLMApplication.getInstance().getDaoSession().getBonFicheArticleDao().getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = ECOLMApplication.getInstance().getDaoSession().getBonFicheArticleDao().getAllColumns();
        }
        if (tableName.equals("DATE MESSAGE")) {
            sortOrder = DateMessageDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(ECOLMApplication.getInstance().getDaoSession().getDateMessageDao().getTablename(),
                    ECOLMApplication.getInstance().getDaoSession().getDateMessageDao().getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = ECOLMApplication.getInstance().getDaoSession().getDateMessageDao().getAllColumns();
        }
        if (tableName.equals("MESSAGE")) {
            sortOrder = MessageDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
            cursorTable = db.query(ECOLMApplication.getInstance().getDaoSession().getMessageDao().getTablename(),
                    ECOLMApplication.getInstance().getDaoSession().getMessageDao().getAllColumns(), null, null, null, null, sortOrder, "100");
            listChamps = ECOLMApplication.getInstance().getDaoSession().getMessageDao().getAllColumns();
        }
    }

    /**
     * recuperation du contenu la table
     */
    @SuppressWarnings("deprecation")
    private Cursor getValuesFromDB() {
        // Returns the cursor opened by getInfosTable, or null when no name matched;
        // getContentTable closes it after reading.
        return cursorTable;
    }

    /**
     * Keeps navigation in the WebView: returning false from shouldOverrideUrlLoading lets the
     * WebView load the URL itself.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return (false);
        }
    }
}
