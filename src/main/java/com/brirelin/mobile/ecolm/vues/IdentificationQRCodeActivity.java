/*
 * Drives the sign-in screen that collects a server URL, login and password, either typed or filled
 * from a scanned QR code. onCreate builds the screen inside the frame inherited from ActivityBase,
 * asks for runtime permissions, and wires two buttons. The Validate button parses the URL into
 * scheme, host and port, saves everything through the inherited preferences editor, reloads the
 * saved parameters and, if the host answers, sends a Volley GET whose reply sets the session user
 * type and driver id. The QR button starts a ZXing scan whose result comes back through
 * onActivityResult into initializeLogin, which only fills the login and password fields.
 */
package com.brirelin.mobile.ecolm.vues;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Screen used both for first sign-in and as the settings page, depending on whether valid
 * parameters are already saved.
 */
public class IdentificationQRCodeActivity extends ActivityBase {
    /**
     * Form fields bound in onCreate and prefilled from the saved parameters; the Validate handler
     * reads them back, trimmed.
     */
    private CustomFontEditText      editTextPrefUrlServeurEcorec,
                                    editTextPrefLoginEcorec,
                                    editTextPrefPasswordEcorec;
    private CustomFontButton        boutonValider,
                                    boutonQRCode;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int                     REQUEST_CODE_PERMISSION = 12;
    /**
     * Snapshot of the write-storage grant taken just before permissions are requested, so the
     * result callback can tell a new grant from an existing one.
     */
    private boolean                 isEcritureAccordee = false;


    /**
     * All setup runs inside one try block; an exception is only printed, so a failure part way
     * leaves the buttons after that point without listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // View du layout
            View layoutActivity = getLayoutInflater().inflate(R.layout.activity_qrcode, null);
            // The layout must be attached to the inherited frame before the findViewById calls
            // below, which look the views up in it.
            mFrameLayout.addView(layoutActivity);

            // Vérification de la permission
            this.checkPermission();


            // Recherche des paramètres si l'utilisateur est connecté ou pas
            if ((!this.parametresUserEncours.isEmpty() && SessionUserUtils.isParamValid(this.parametresUserEncours))){
                // Saved parameters pass validation, so the screen keeps its header buttons and
                // shows the settings title.
                txtv_titre_activity.setText(getString(R.string.txt_settings));

            } else {

                // Logo
                imgv_ecolmlogo.setImageDrawable(getResources().getDrawable(R.drawable.rf_logo_brirelin_petit));
                // No valid saved parameters: first-run mode, where the logo fills the header
                // height and the title and four header buttons are hidden.
                imgv_ecolmlogo.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
                imgv_ecolmlogo.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                imgv_ecolmlogo.setMaxHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                imgv_ecolmlogo.setPadding(0,5,0,5);
                imgv_ecolmlogo.requestLayout();

                txtv_titre_activity.setVisibility(View.GONE);

                hideButton(btnimg_refresh);
                hideButton(btnimg_quit);
                hideButton(btnimg_hour);
                hideButton(btnimg_saisieCarburant);
            }

            // The loading panel stays hidden until Validate is pressed, and every early exit in
            // the handler hides it again.
            findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);

            this.editTextPrefUrlServeurEcorec = (CustomFontEditText) findViewById(R.id.prefUrlServeurEcorec);
            this.editTextPrefLoginEcorec = (CustomFontEditText) findViewById(R.id.prefLoginEcorec);
            this.editTextPrefPasswordEcorec = (CustomFontEditText) findViewById(R.id.prefPasswordEcorec);

            // Gestion des préférences
            editTextPrefUrlServeurEcorec.setText(this.parametresUserEncours.get("prefUrlServeurEcorec"));
            editTextPrefLoginEcorec.setText(this.parametresUserEncours.get("prefLoginEcorec"));
            editTextPrefPasswordEcorec.setText(this.parametresUserEncours.get("prefPasswordEcorec"));


            boutonValider = (CustomFontButton)findViewById(R.id.btnValiderConnexion);

            boutonValider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                    // The loading panel is shown only while the refresh header button is not on
                    // screen.
                    if(!btnimg_refresh.isShown()) findViewById(R.id.loadingPanel).setVisibility(View.VISIBLE);

                    // removeData runs before any input check, so it is called even for an attempt
                    // that is then rejected.
                    removeData();


                    final String msgErreurRemplirChampParam = getString(R.string.txt_msg_remplir_param),
                            login = editTextPrefLoginEcorec.getText().toString().trim(),
                            password = editTextPrefPasswordEcorec.getText().toString().trim();

                    String str_prefUrlServeurSaisi = editTextPrefUrlServeurEcorec.getText().toString().trim(),
                            prefPortIpEcorec = "",
                            prefIpEcorec = "";

                    // All three fields are required after trimming; any blank one stops here
                    // before anything is saved.
                    if(str_prefUrlServeurSaisi.equals("") || login.equals("") || password.equals("")){
                        Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_verif_connexion_serveur), Toast.LENGTH_LONG).show();
                        findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                        return;
                    }
                    String [] arrayPrefUrlServeurSaisi = str_prefUrlServeurSaisi.split(":");

                    String prefIpEcorecSansPrefixe;

                    // Reset before parsing, so a previous attempt's missing-parameter state does
                    // not carry over.
                    SessionUserUtils.setMissingParameter(false);

                    boolean isHttps = arrayPrefUrlServeurSaisi[0].equals("https");


                    // Explicit port form: the second part must begin with "//", otherwise the
                    // input is rejected.
                    if(arrayPrefUrlServeurSaisi.length > 2) {
                        if(!arrayPrefUrlServeurSaisi[1].startsWith("//")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_verif_connexion_serveur), Toast.LENGTH_LONG).show();
                            findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                            return;
                        } else {
                            prefIpEcorecSansPrefixe = arrayPrefUrlServeurSaisi[1].substring(2);
                            prefPortIpEcorec = arrayPrefUrlServeurSaisi[2];
                        }
                        SessionUserUtils.setMissingUrlOrPort(false);
                    } else if (arrayPrefUrlServeurSaisi.length > 1 && arrayPrefUrlServeurSaisi[1].startsWith("//")){
                        prefIpEcorecSansPrefixe = arrayPrefUrlServeurSaisi[1].substring(2);
                        prefPortIpEcorec = (isHttps) ? "443" : "80";
                        SessionUserUtils.setMissingUrlOrPort(false);
                        if (StringUtils.countMatches(str_prefUrlServeurSaisi, "/") == 3){
                            String [] arrayIPEtPort = arrayPrefUrlServeurSaisi[1].substring(2).split("/");
                            String port = (isHttps) ? "443" : "80";
                            if (arrayIPEtPort.length == 2) {
                                prefIpEcorecSansPrefixe = arrayIPEtPort[0]+":"+port+"/"+arrayIPEtPort[1];
                            }
                            prefPortIpEcorec = "";
                        }
                    } else {
                        // Reached when there is no ':' or the part after it does not start with
                        // "//".
                        Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_verif_connexion_serveur), Toast.LENGTH_LONG).show();
                        findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                        return;
                    }

                    prefIpEcorec = prefIpEcorecSansPrefixe;



                    // The raw URL is saved alongside the parsed host and port so the form can be
                    // refilled with what the user typed.
                    editor.putString("prefLoginEcorec", login);
                    editor.putString("prefPasswordEcorec", password);
                    editor.putString("prefUrlServeurEcorec", str_prefUrlServeurSaisi);
                    editor.putString("prefPortIpEcorec", prefPortIpEcorec.trim());
                    editor.putString("prefIpEcorec", prefIpEcorec.trim());
                    editor.putBoolean("isHttps", isHttps);

                    editor.commit();
                    editor.apply();

                    // Updates the inherited flag right away; it is read again from the reloaded
                    // parameters below.
                    IdentificationQRCodeActivity.this.isHttps = isHttps;

                    // Reloads from storage so the checks and the request below use the values just
                    // saved rather than the stale ones.
                    parametresUserEncours = SessionUserUtils.getParametreUser(getApplicationContext());

                    // Vérification du host
                    if(!isHostOnline()){
                        // The parameters were already saved above, so an unreachable host still
                        // leaves the new values stored.
                        Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_connexion_impossible), Toast.LENGTH_LONG).show();
                        findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                        return;
                    }

                    // A second check on the stored values; failing it shows the fill-in-parameters
                    // message instead of sending a request.
                    if (!parametresUserEncours.isEmpty() && SessionUserUtils.isParamValid(parametresUserEncours)) {
                        prefIPEcorec = parametresUserEncours.get("prefIpEcorec").trim();
                        prefPortIPEcorec = parametresUserEncours.get("prefPortIpEcorec").trim();
                        prefLoginEcorec = parametresUserEncours.get("prefLoginEcorec").trim();
                        prefPasswordEcorec = parametresUserEncours.get("prefPasswordEcorec").trim();
                        IdentificationQRCodeActivity.this.isHttps = Boolean.valueOf(parametresUserEncours.get("isHttps"));

                        // The port is appended only when non-empty, so the path case above gives
                        // base host "srv:80/app" with no second port.
                        String baseUrlServeurEcorec = SessionUserUtils.createURLWithPortAndIP(IdentificationQRCodeActivity.this.isHttps, prefIPEcorec+((!prefPortIPEcorec.equals("")) ? ":" + prefPortIPEcorec : ""));

                        // Login and password go in as URL path segments; Uri.encode escapes
                        // reserved characters, e.g. "a/b" becomes "a%2Fb", so they cannot split
                        // the path.
                        String url = baseUrlServeurEcorec + "EcoMobile/rest/ecomobile/ecolocmobile/get/type_user/" + Uri.encode(prefLoginEcorec) + "/" + Uri.encode(prefPasswordEcorec);

                        // Les identifiants de l'URL ne sont pas journalisés
                        Log.e("Activity Connexion", "URL = " + baseUrlServeurEcorec);

                        // Volley delivers both callbacks on the main thread, which the Toast and
                        // view updates inside them rely on.
                        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                                new Response.Listener<String>() {

                                    @Override
                                    public void onResponse(String response) {
                                        Log.e("Activity Connexion", "response = " + response);

                                        // Any non-blank body counts as accepted; a blank body is
                                        // treated as wrong credentials.
                                        if (response != null && !response.trim().isEmpty()) {
                                            try { SessionUserUtils.saveSessionToFile(IdentificationQRCodeActivity.this, response, "session_ecolm.log", true);
                                            } catch (PackageManager.NameNotFoundException e) { }

                                            // -1 stays for unknown replies; "chauffeur_42" gives
                                            // 42 and any "user_" reply gives 0.
                                            int idUser = -1;

                                            if(response.startsWith("chauffeur_"))
                                                idUser = Integer.parseInt(response.trim().split("_")[1]);
                                            else if (response.trim().startsWith("user_"))
                                                idUser = 0;

                                            // The user type is the text before the first
                                            // underscore, e.g. "chauffeur_42" gives "chauffeur"; a
                                            // reply with no underscore stores the whole trimmed
                                            // body.
                                            SessionUserUtils.setTypeUser(response.trim().split("_")[0]);

                                            // Only a positive driver id marks the session
                                            // connected and stores prefUserId; other replies skip
                                            // this but still reach refreshDataFirstLoad.
                                            if(idUser > 0) {
                                                SessionUserUtils.setUserSessionDeconnect(false);
                                                SessionUserUtils.setClefChauffeur(idUser);
                                                SessionUserUtils.setConnected(true);

                                                editor.putString("prefUserId", String.valueOf(idUser));
                                                editor.commit();
                                                editor.apply();
                                            }

                                            refreshDataFirstLoad();
                                        } else {
                                            Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_login_or_password_incorrect), Toast.LENGTH_LONG).show();
                                            findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                                        }
                                    }

                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures, timeouts and HTTP error statuses all show the
                                // same wrong-credentials message.
                                Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_login_or_password_incorrect), Toast.LENGTH_LONG).show();
                                findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                            }
                        });
                        // Ajout de la requête à la queue
                        ECOLMApplication.getInstance().addToRequestQueue(strRequest, 5000);
                    } else {
                        // Reached when the reloaded parameters are empty or fail validation.
                        Toast.makeText(getApplicationContext(), msgErreurRemplirChampParam, Toast.LENGTH_LONG).show();
                        findViewById(R.id.loadingPanel).setVisibility(View.INVISIBLE);
                    }
                }
            });

            boutonQRCode = (CustomFontButton)findViewById(R.id.btnQrCodeConnexion);
            boutonQRCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
                    // Scanning is limited to QR codes with the beep off; the result returns
                    // through onActivityResult.
                    IntentIntegrator intentIntegrator = new IntentIntegrator(IdentificationQRCodeActivity.this);
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
                    intentIntegrator.setBeepEnabled(false);
                    intentIntegrator.setBarcodeImageEnabled(true);
                    intentIntegrator.initiateScan();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // parseActivityResult returns null for request codes that are not ZXing's own, and those
        // results are handed on to the superclass.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            // Null contents means the scan was cancelled or read nothing.
            if (result.getContents() == null) {
                Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_probleme_scan), Toast.LENGTH_SHORT).show();
            }
            else {
                Log.e("Ecolm", "FORMAT DU SCAN : "+result.getFormatName());
                // Only a masked placeholder is logged here, since the scanned text carries
                // credentials.
                Log.e("Ecolm", "RESULT SCAN : ****");
                this.initializeLogin(result.getContents().trim());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Expects newline-separated lines, a header, login and password, e.g. "ECOBM\nname\nsecret";
     * extra lines are ignored. It fills the form only, and the user still presses Validate.
     */
    private void initializeLogin (String scanResult){
        String lignes[] = scanResult.split("\n");
        String header, login, password;

        if(lignes.length >= 3) {

            header = lignes[0];
            login = lignes[1];
            password = lignes[2];
            // The header is compared trimmed and case-insensitively, so "ecobm " is accepted.
            if(header != null && !header.trim().equals("") && header.toUpperCase().trim().equals("ECOBM")) {
                // A valid header with a blank login or password changes nothing and shows no
                // message.
                if(!login.trim().equals("") && !password.trim().equals("")) {
                    Log.e("Login et pass", login.trim());
                    // Values are set untrimmed; the Validate handler trims them when it reads
                    // them.
                    editTextPrefLoginEcorec.setText(login);
                    editTextPrefPasswordEcorec.setText(password);
                }
            } else Toast.makeText(getApplicationContext(), "QRCode invalide", Toast.LENGTH_SHORT).show();
        } else Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_probleme_scan), Toast.LENGTH_SHORT).show();
    }

    /**
     * Requests the seven runtime permissions listed below when any one of them is not yet granted.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // The request is skipped only when the rationale flag is true for all seven
            // permissions; otherwise all seven are asked for together.
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE))) {
                String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , android.Manifest.permission.READ_EXTERNAL_STORAGE
                        , android.Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION
                        , android.Manifest.permission.READ_PHONE_STATE
                        , Manifest.permission.CAMERA
                        , Manifest.permission.CALL_PHONE};

                // Recorded just before the request so onRequestPermissionsResult can see whether
                // write access was already held.
                isEcritureAccordee = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION){
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because it is
            // first in the requested array. When it is newly granted, the screen is restarted with
            // the same intent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && !isEcritureAccordee) {
                // write permission newly granted: this screen is started again in place of this one
                startActivity(getIntent());
                finish();
            }
        }
    }
}
