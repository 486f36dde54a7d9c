/*
 * Startup router that decides which screen comes next. onCreate first requests the seven runtime
 * permissions, then sends a user who is not identified to IdentificationQRCodeActivity. Next it
 * hands over to displayHours when hours must be entered, or reopens a rental in progress.
 * Otherwise it opens the planning calendar or the rental list, depending on the VISIONCALENDRIER
 * parameter and on what the database holds. Each branch that starts a screen also finishes this
 * one, and the permission callback restarts the router with the same intent when write access is
 * newly granted.
 */
package com.brirelin.mobile.ecolm.vues;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogRecupLocationMateriel;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChoixActivity extends ActivityBase {


    private LocationMaterielDao locationMaterielDao;
    private ParamEcolmDao paramEcolmDao;
    /**
     * Set only when the VISIONCALENDRIER parameter is found and active; it sends the user to the
     * planning screens instead of the rental list.
     */
    private boolean isVisionCalendrier = false;
    private int REQUEST_CODE_PERMISSION = 15;
    /**
     * Whether write storage was already granted when the permissions were requested; the callback
     * uses it to tell a new grant from an existing one.
     */
    private boolean isEcritureAccordee = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            txtv_titre_activity.setText("Chargement des données");
            LayoutInflater inflater = getLayoutInflater();
            View vi = inflater.inflate(R.layout.activity_choix, null);
            mFrameLayout.addView(vi);


            // The permission request is asynchronous, so the routing below goes on without waiting
            // for the answer.
            checkPermission();

            if (SessionUserUtils.isCommandQuit()) {
                SessionUserUtils.setCommandQuit(false, ChoixActivity.this);
            }

            // The identification screen opens only when the user is neither connected nor holding
            // valid parameters; either one is enough to continue.
            if (!SessionUserUtils.isConnected() && !SessionUserUtils.isParamValid(parametresUserEncours)) {
                Intent intent = new Intent(ChoixActivity.this, IdentificationQRCodeActivity.class);
                startActivity(intent);
                finish();
            } else {


                // When hours must be entered first, none of the routing below runs and
                // displayHours("0") takes over.
                boolean isHeureObligatoire = isSaisieHeureObligatoire(SessionUserUtils.getClefChauffeur(), false, null, SessionUserUtils.getListParamEcolm());
                Log.e("Ecolm", "ChoixActivity - isHeureObligatoire = " + isHeureObligatoire);
                if (isHeureObligatoire == false) {
                    locationMaterielDao = this.daoSession.getLocationMaterielDao();
                    paramEcolmDao = this.daoSession.getParamEcolmDao();

                    //[start] *********** Mise à jour de la liste des paramètres a chaque lancement de l'appli
                    List<ParamEcolm> listParam = paramEcolmDao.loadAll();
                    if (listParam != null) {
                        SessionUserUtils.setListParamEcolm(listParam);
                    }
                    //[end] *********** Mise à jour de la liste des paramètres a chaque lancement de l'appli

                    //recuperation de la liste des paramètres
                    List<ParamEcolm> listParams = SessionUserUtils.getListParamEcolm();
                    // The name match is trimmed and case-insensitive, and the loop stops at the
                    // first match, so only that entry's actif flag counts.
                    for (ParamEcolm paramEcolm : listParams) {
                        String namParam = paramEcolm.getParam();
                        if (namParam.trim().toUpperCase().equals("VISIONCALENDRIER"))
                        {
                            if (paramEcolm.getActif()) {
                                isVisionCalendrier = true;
                            }
                            break;
                        }

                    }
                    // A rental in progress comes before the calendar and the list; its voucher key
                    // is passed on.
                    long clefBon = Utils.getClefBonLocationEnCoursInDB(locationMaterielDao);
                    if (clefBon > 0) {
                        Log.e("Ecolm", "ChoixActivity - mouv en cours - clefBon = " + clefBon);
                        SessionUserUtils.setEnCours(true);
                        Intent intent = new Intent(getApplicationContext(), LocationMaterielEnCoursActivity.class);
                        intent.putExtra("clefBon", clefBon);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    Log.e("Ecolm", "ChoixActivity - isVisionCalendrier = " + isVisionCalendrier);
                    if (isVisionCalendrier) {

                        LogRecupLocationMateriel log = Utils.getLastLogRecupLocationMateriel();
                        // The last saved selection reopens the planning where the user left it:
                        // "j" opens the day view at the saved date, "m" the month view at that
                        // date, and any other value or no log opens the month view with no date.
                        // The date is parsed as yyyy-MM-dd; a ParseException goes to the outer
                        // catch.
                        if (log != null && !log.getDateSelectionne().equals("")) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            Date dateSelectionne = format.parse(log.getDateSelectionne());
                            if (log.getTypeSelectionne().equals("j")) {
                                Intent intent = new Intent(getApplicationContext(), PlanningWeekDayActivity.class);
                                intent.putExtra("dateClicked", dateSelectionne.getTime());
                                intent.putExtra("typeView", PlanningWeekDayActivity.TYPE_VIEW_JOUR);
                                startActivity(intent);
                                finish();
                            } else if (log.getTypeSelectionne().equals("m")) {
                                Intent intent = new Intent(getApplicationContext(), PlanningMonthActivity.class);
                                intent.putExtra("dateClicked", dateSelectionne.getTime());
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), PlanningMonthActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(getApplicationContext(), PlanningMonthActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        // Without the calendar, the list opens when the database holds rentals;
                        // otherwise ViewPasMouvement shows the no-service message passed as
                        // ERROR_MSG.
                        if (Utils.isLocationExistInDB(locationMaterielDao)) {

                            Log.e("Ecolm", "ChoixActivity - list mouv");
                            Intent intent = new Intent(ChoixActivity.this, ListLocationMaterielActivity.class);
                            startActivity(intent);
                            finish();
                        } else {

                            Log.e("Ecolm", "ChoixActivity - Pas mouv");
                            String erreur = getString(R.string.txt_msg_aucune_prestation);

                            Intent viewPas = new Intent(ChoixActivity.this, ViewPasMouvement.class);
                            viewPas.putExtra("ERROR_MSG", erreur);
                            startActivity(viewPas);
                            finish();
                        }
                    }


                } else {
                    Log.e("Ecolm", "ChoixActivity - heure");
                    displayHours("0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * [Start] methode pour verifier les autorisations d'acces
     */
    private void checkPermission() {
        // If any of the seven permissions is missing, all seven are requested together, unless a
        // rationale is due for every one of them, in which case nothing is requested.
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int result4 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int result5 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result6 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result7 = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);

        if (result1 != PackageManager.PERMISSION_GRANTED || result2 != PackageManager.PERMISSION_GRANTED || result3 != PackageManager.PERMISSION_GRANTED ||
                result4 != PackageManager.PERMISSION_GRANTED || result5 != PackageManager.PERMISSION_GRANTED || result6 != PackageManager.PERMISSION_GRANTED || result7 != PackageManager.PERMISSION_GRANTED) {
            if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                    (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) &&
                    (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) &&
                    (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) &&
                    (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) &&
                    (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) &&
                    (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE))) {

                return;
            } else {
                // Recorded before the request so that the callback can tell whether write access
                // was granted by this request.
                isEcritureAccordee = result1 == PackageManager.PERMISSION_GRANTED;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_PERMISSION);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request returns an empty result array, which is ignored here.
        if (permsRequestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            // grantResults[0] is WRITE_EXTERNAL_STORAGE, first in the requested array. When it is
            // newly granted, this router is started again with the original intent, in place of
            // this one.
            boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED && !isEcritureAccordee;
            if (writePermission) {
                startActivity(getIntent());
                finish();
            } else {
                return;
            }
        }
    }
    /**
     * [End]
     */


}
