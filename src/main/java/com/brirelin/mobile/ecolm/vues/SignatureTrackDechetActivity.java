/*
 * Collects the four-part track-déchet code and, when required, the "signé par" name for the bon
 * passed as the clefBon extra, then sends them to the server. onCreate reads the
 * SIGNATUREOBLIGATOIRE parameter, wires the views and starts VerifStatusTDTask, whose callback
 * shows either the code-entry form or a single button that sends "0000" with a blank name. Both
 * send paths first save the values on the shared mLocationMateriel record, then HostOnlineChecker
 * tests reachability and POSTs that record's fields. An empty reply marks the record as sent and
 * opens ChoixActivity, any other reply reopens this screen, and a connection failure opens
 * ChoixActivity; with no clefBon above 0 the screen goes straight to ChoixActivity.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.controllers.VerifStatusTDTask;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.EtatTrackDechet;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignatureTrackDechetActivity extends ActivityBase implements VerifStatusTDTask.VerifStatusTDTaskFinishedListener {

    private LocationMaterielDao mLocationMaterielDao;
    private ParamEcolmDao mParamEcolmDao;
    private LocationMateriel mLocationMateriel;

    private CustomFontEditText codeTrackDechet1;
    private CustomFontEditText codeTrackDechet2;
    private CustomFontEditText codeTrackDechet3;
    private CustomFontEditText codeTrackDechet4;

    private CustomFontEditText txtSignePar;

    private CustomFontTextView message;

    private CustomFontButton btnValider;
    private CustomFontButton btnNePasSaisir;

    private LinearLayout lnTD;
    private LinearLayout lnSignerPar;

    private CustomFontTextView etatTD;
    private CustomFontButton btnValiderSignerProd;

    /**
     * Stays 0 when the intent has no clefBon extra, because getLongExtra defaults to 0, and 0
     * selects the branch that leaves for ChoixActivity.
     */
    private long clefBon = 0;
    private String filename = "";
    /**
     * Decides whether an empty "signé par" blocks validation; set in onCreate and never reset
     * during the activity's life.
     */
    private boolean isSignerParObligatoire = false;
    /**
     * Normalised to "" when absent and forwarded unchanged when showPopup relaunches this screen.
     */
    private String infoSignature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txtv_titre_activity.setText(getString(R.string.title_signature_track_dechet));
        View rootView = getLayoutInflater().inflate(R.layout.activity_signature_track_dechet, null);
        mFrameLayout.addView(rootView);
        toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

        mLocationMaterielDao = daoSession.getLocationMaterielDao();
        mParamEcolmDao = daoSession.getParamEcolmDao();
        List<ParamEcolm> mListParamEcolm = mParamEcolmDao.loadAll();

        for (ParamEcolm mParamEcolm : mListParamEcolm) {
            // The name is trimmed and upper-cased, so " signatureObligatoire " matches. With no
            // break, any active matching row sets the flag, and a later inactive duplicate cannot
            // clear it.
            if ((mParamEcolm.getParam().trim().toUpperCase()).equals("SIGNATUREOBLIGATOIRE") && mParamEcolm.getActif()) {
                isSignerParObligatoire = true;
            }
        }

        clefBon = getIntent().getLongExtra("clefBon", 0);
        infoSignature = getIntent().getStringExtra("INFOS_SIGNATURE");
        if (infoSignature == null) {
            infoSignature = "";
        }
        if (clefBon > 0) {
            // intValue keeps the low 32 bits, so keys up to 2147483647 pass unchanged into the
            // session.
            SessionUserUtils.setCurrentClefBon(((Long) clefBon).intValue());
            // The record fetched here is shared by both send buttons, getParams and the success
            // handler, which all read and write the same instance.
            mLocationMateriel = getLocMatByClefBon(clefBon);
            codeTrackDechet1 = findViewById(R.id.codeTrackDechet1);
            codeTrackDechet2 = findViewById(R.id.codeTrackDechet2);
            codeTrackDechet3 = findViewById(R.id.codeTrackDechet3);
            codeTrackDechet4 = findViewById(R.id.codeTrackDechet4);
            txtSignePar = findViewById(R.id.txtSignePar);
            // Pre-fills the name from the stored record, so a name saved before a relaunch through
            // showPopup reappears.
            txtSignePar.setText(mLocationMateriel.getSignePar());
            message = findViewById(R.id.message);
            etatTD = findViewById(R.id.etatTD);

            lnTD = findViewById(R.id.lnTD);
            lnSignerPar = findViewById(R.id.lnSignerPar);

            // The three watchers chain focus 1→2→3→4 as soon as a box holds non-blank text; the
            // fourth box has no watcher, and deleting text does not move focus back.
            codeTrackDechet1.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().trim() != null && !s.toString().trim().equals("")) {

                        codeTrackDechet2.requestFocus();
                    }
                }
            });

            codeTrackDechet2.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().trim() != null && !s.toString().trim().equals("")) {

                        codeTrackDechet3.requestFocus();
                    }
                }
            });

            codeTrackDechet3.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().trim() != null && !s.toString().trim().equals("")) {

                        codeTrackDechet4.requestFocus();
                    }
                }
            });

            btnValider = findViewById(R.id.btnValider);
            btnValider.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String signerPar = txtSignePar.getText().toString().trim();

                    // The only code test is that the concatenated text is exactly 4 characters
                    // long: boxes "1","2","","3" give "123" and are rejected, while
                    // "12","3","4","" also give 4 characters and pass.
                    if (getCodeTrackDechet().equals("") ||
                            getCodeTrackDechet().equals("") ||
                            getCodeTrackDechet().length() != 4 ||
                            (isSignerParObligatoire && signerPar.equals(""))) {

                        // When both the code and the name are wrong, only the code error is shown.
                        if (getCodeTrackDechet().equals("") ||
                                getCodeTrackDechet().length() != 4) {

                            Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_code_track_dechet), Toast.LENGTH_LONG).show();
                        } else if (isSignerParObligatoire && signerPar.equals("")) {

                            Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_signer_par_obligatoire_track_dechet), Toast.LENGTH_LONG).show();
                        }
                    } else {

                        // The port is appended with ":" only when it is non-empty, e.g. host "srv"
                        // with port "8080" gives "srv:8080"; isHttps and the host and port values
                        // come from ActivityBase.
                        String urlCodeTrackDechet = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec + (!prefPortIPEcorec.equals("") ? ":" + prefPortIPEcorec : "")) + "EcoMobile/rest/ecomobile/ecolocmobile/send/code/track/dechet/";

                        mLocationMateriel.setCodeTrackDechet(getCodeTrackDechet());
                        mLocationMateriel.setSignePar(signerPar);
                        // Saving before any network call keeps the code and name on the device
                        // even if the host check or the POST fails.
                        mLocationMaterielDao.insertOrReplace(mLocationMateriel);

                        // getParams reads mLocationMateriel when Volley builds the body, so the
                        // values just saved are the ones posted.
                        new HostOnlineChecker(urlCodeTrackDechet).execute();
                    }
                }
            });

            btnValiderSignerProd = findViewById(R.id.btnValiderSignerProd);
            btnValiderSignerProd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String urlCodeTrackDechet = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec + (prefPortIPEcorec.equals("") ? "" : ":" + prefPortIPEcorec)) + "EcoMobile/rest/ecomobile/ecolocmobile/send/code/track/dechet/";

                    // The producer-signature path skips validation and stores the fixed code
                    // "0000" with an empty name before sending through the same checker.
                    mLocationMateriel.setCodeTrackDechet("0000");
                    mLocationMateriel.setSignePar("");
                    mLocationMaterielDao.insertOrReplace(mLocationMateriel);

                    new HostOnlineChecker(urlCodeTrackDechet).execute();
                }
            });

            btnNePasSaisir = findViewById(R.id.btnNePasSaisir);
            btnNePasSaisir.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Leaves without saving or sending anything; this activity is not finished, so
                    // it stays on the back stack.
                    Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
                    startActivity(intent);
                }
            });
            // Called last because its callback changes the visibility of the views found above.
            verifEtatTD();
        } else {

            Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Runs the reachability test off the main thread, then builds and queues the POST from
     * onPostExecute on the UI thread.
     */
    private class HostOnlineChecker extends AsyncTask<Void, Void, Boolean> {

        private String urlData;

        public HostOnlineChecker(String urlData) {

            this.urlData = urlData;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // The test uses only the context and isHttps; urlData is used solely for the POST that
            // follows.
            return Utils.isHostOnline(SignatureTrackDechetActivity.this, isHttps);
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (success) {
                Log.e("Ecolm", "urlCodeTrackDechet=" + urlData);
                StringRequest codeTrackDechetRequest = new StringRequest(Request.Method.POST, urlData, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("Ecolm", "response trackDechet = " + response);
                        // Only an exactly empty body counts as success; any other text, even a
                        // single space, shows the wrong-code popup with goToChoix 0, which reopens
                        // this screen.
                        if (response.equals("")) {

                            // The sent flag is set and stored only after a successful reply, so a
                            // record whose send failed keeps its code with the flag unchanged.
                            mLocationMateriel.setIsCodeTrackDechetSend(true);
                            ECOLMApplication.getInstance().getDaoSession().getLocationMaterielDao().insertOrReplace(mLocationMateriel);
                            Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
                            startActivity(intent);
                        } else {

                            showPopup(getString(R.string.txt_erreur_track_dechet_code_faux), 0);
                        }
                    }
                }, new Response.ErrorListener() {

                    // A Volley error (timeout, server error) is shown as the unreachable host is:
                    // OK leads to ChoixActivity, the code stays saved locally and unsent.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        showPopup(getString(R.string.txt_erreur_connexion_track_dechet), 1);
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {

                        // Sent as form fields; clefBon is turned to text and the other three
                        // values are passed as the record holds them.
                        Map<String, String> map = new HashMap<String, String>();

                        map.put("clefBon", String.valueOf(mLocationMateriel.getClefBon()));
                        map.put("numBon", mLocationMateriel.getNumBon());
                        map.put("codeTrackDechet", mLocationMateriel.getCodeTrackDechet());
                        map.put("signePar", mLocationMateriel.getSignePar());

                        return map;
                    }
                };
                ECOLMApplication.getInstance().addToRequestQueue(codeTrackDechetRequest, 100000);
            } else {

                // An unreachable host gives the same popup as a Volley error, so both lead to
                // ChoixActivity.
                showPopup(getString(R.string.txt_erreur_connexion_track_dechet), 1);
            }
        }
    }

    /**
     * Asks the server for the track-déchet state of this clefBon; the result arrives in
     * onVerifDataTaskFinished.
     */
    private void verifEtatTD() {

        String urlCodeTrackDechet = SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec + (!prefPortIPEcorec.equals("") ? ":" + prefPortIPEcorec : "")) + "EcoMobile/rest/ecomobile/ecolocmobile/get/etat/bsdd/td/";
        new VerifStatusTDTask(this, this, urlCodeTrackDechet, clefBon).execute();
    }

    /**
     * The entry form is shown when the list is empty or when any entry has an empty state; only
     * when every entry has a non-empty state does the producer-signature button appear. For
     * example, states "" and "X" give the form, while "X" and "Y" give the button; "Ne pas saisir"
     * stays visible in every case.
     */
    @Override
    public void onVerifDataTaskFinished(List<EtatTrackDechet> listEtatTD) {

        // The spinner is hidden before either branch, so it disappears whatever the result.
        findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        if (!listEtatTD.isEmpty()) {

            boolean afficherSaisieCode = false;
            for (EtatTrackDechet etatTrackDechet : listEtatTD) {

                if (etatTrackDechet.getEtat().equals("")) {

                    afficherSaisieCode = true;
                }
            }

            if (afficherSaisieCode) {

                lnTD.setVisibility(View.VISIBLE);
                lnSignerPar.setVisibility(View.VISIBLE);
                message.setVisibility(View.VISIBLE);
                btnValider.setVisibility(View.VISIBLE);
                btnNePasSaisir.setVisibility(View.VISIBLE);

                btnValiderSignerProd.setVisibility(View.GONE);
                etatTD.setVisibility(View.GONE);
            } else {

                lnTD.setVisibility(View.GONE);
                lnSignerPar.setVisibility(View.GONE);
                message.setVisibility(View.GONE);
                btnValider.setVisibility(View.GONE);
                btnNePasSaisir.setVisibility(View.VISIBLE);

                btnValiderSignerProd.setVisibility(View.VISIBLE);
                etatTD.setVisibility(View.VISIBLE);
            }
        } else {

            lnTD.setVisibility(View.VISIBLE);
            lnSignerPar.setVisibility(View.VISIBLE);
            message.setVisibility(View.VISIBLE);
            btnValider.setVisibility(View.VISIBLE);
            btnNePasSaisir.setVisibility(View.VISIBLE);

            btnValiderSignerProd.setVisibility(View.GONE);
            etatTD.setVisibility(View.GONE);
        }
    }

    private String getCodeTrackDechet() {

        // The boxes are joined without trimming, so a space typed in a box counts toward the
        // required length of 4.
        return codeTrackDechet1.getText().toString() + codeTrackDechet2.getText().toString() + codeTrackDechet3.getText().toString() + codeTrackDechet4.getText().toString();
    }

    /**
     * goToChoix 1 opens ChoixActivity; any other value relaunches this screen with the same
     * clefBon and infoSignature plus isFromTrackDechet set to true. Touching outside does not
     * close the dialog.
     */
    private void showPopup(final String msg, final int goToChoix) {
        final CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(this);
        builder.setTitle("").setMessage(msg)
                .setNeutralButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        if (goToChoix == 1) {

                            Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
                            startActivity(intent);
                        } else {

                            // The relaunched screen starts with empty code boxes, while the name
                            // is read again from the stored record.
                            Intent intent = new Intent(getApplicationContext(), SignatureTrackDechetActivity.class);
                            intent.putExtra("clefBon", clefBon);
                            intent.putExtra("INFOS_SIGNATURE", infoSignature);
                            intent.putExtra("isFromTrackDechet", true);
                            startActivity(intent);
                        }
                    }
                });

        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
