/*
 * Splash screen that loads the stored parameters into the session, reads the VISIONCALENDRIER flag
 * and runs LoadingTask, whose completion callback routes the user. startApp checks its cases in
 * order: an incompatible version opens ViewIncompatibleVersion; an identified driver with valid
 * parameters, vehicle-tour fields and no tour entered goes to the tour screen or to a once-a-day
 * question popup; another identified driver goes to ChoixActivity; everyone else goes to QR
 * identification. A "NON" answer calls startApp again with the tour branch disabled, and
 * MonitorLogThread is started only while the session's log flag is not yet set.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.controllers.LoadingTask;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SplashActivity extends Activity implements LoadingTask.LoadingTaskFinishedListener, Parameters {

    /**
     * Read once in onCreate and checked by isParamValid on every startApp pass.
     */
    private HashMap<String, String> parametresUserEncours;
    private ParamEcolmDao paramEcolmDao;
    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    private Dialog dialogQuestionTourVehicule;

    /**
     * Stays false when no DaoSession exists or no active VISIONCALENDRIER row is found; its value
     * is passed to LoadingTask.
     */
    private boolean isVisionCalendrier = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception here is only printed and skips the remaining steps, including the
        // LoadingTask launch, so onTaskFinished and the routing never run.
        try{
            super.onCreate(savedInstanceState);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            setContentView(R.layout.layout_splash);

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            // permitAll lifts StrictMode's thread checks, so disk or network calls made on the
            // main thread are not flagged.
            StrictMode.setThreadPolicy(policy);

            parametresUserEncours = SessionUserUtils.getParametreUser(getApplicationContext());

            if (ECOLMApplication.getInstance().getDaoSession() != null) {

                paramEcolmDao = ECOLMApplication.getInstance().getDaoSession().getParamEcolmDao();
                List<ParamEcolm> listParamEcolms = paramEcolmDao.loadAll();
                // The session list is replaced only when loadAll returns non-null; otherwise the
                // loop below reads whatever list the session already held.
                if (listParamEcolms != null) {

                    SessionUserUtils.setListParamEcolm(listParamEcolms);
                }

                // Only the first VISIONCALENDRIER parameter is taken into account
                for (ParamEcolm mParamEcolm : SessionUserUtils.getListParamEcolm()) {

                    if ((mParamEcolm.getParam().trim().toUpperCase()).equals("VISIONCALENDRIER")) {

                        if (mParamEcolm.getActif()) {

                            isVisionCalendrier = true;
                        }
                        break;
                    }
                }
            }

            // LoadingTask reports back through onTaskFinished, which starts the routing.
            new LoadingTask(this, this, false, true, false, false, false, true, false, isVisionCalendrier, "", "", "", "").execute();
            Log.e("SpashActivity.onCreate", "Fin du chargement...");
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onTaskFinished() {

        completeSplash();
    }

    private void completeSplash() {

        startApp(false);

        // The session flag ensures the log thread is started at most once while the flag stays
        // true.
        if (!SessionUserUtils.isLogStarting()) {

            MonitorLogThread monitorLog = new MonitorLogThread();
            monitorLog.start();
            SessionUserUtils.setLogStarting(true);
        }
    }

    /**
     * passageVerifQuestionTourVehicule is true only when called after a "NON" answer; the fifth
     * condition of the tour branch then fails, so the driver falls through to ChoixActivity.
     */
    private void startApp(boolean passageVerifQuestionTourVehicule) {
        Log.e("Ecolm", "startApp splash activity");
        try{
            // Chooses between asking the daily question and opening the tour screen directly.
            boolean isQuestionTourVehicule = Utils.getParamEcoLM("questionTourVehicule");

            List champsTourVehiculeList = ECOLMApplication.getInstance().getDaoSession().getChampsTourVehiculeDao().loadAll();

            String filename = SessionUserUtils.saveSessionToFile(SplashActivity.this, "", "session_ecolm.log", false);
            if (filename != null && !filename.trim().equals("")) {

                // Only a name with exactly one "_" yields a driver key: "abc_42" gives 42, while
                // "a_b_42" gives 0. A non-numeric part throws, and the catch below opens QR
                // identification. A null or blank name leaves the previous key unchanged.
                SessionUserUtils.setClefChauffeur(filename.split("_").length == 2 ? Integer.parseInt(filename.split("_")[1]) : 0);
            }
            Log.e("Ecolm", "startApp splash - SessionUserUtils.getClefChauffeur() = " + SessionUserUtils.getClefChauffeur());
            Log.e("Ecolm", "startApp splash - SessionUserUtils.isParamValid(parametresUserEncours) = " + SessionUserUtils.isParamValid(parametresUserEncours));
            Log.e("Ecolm", "startApp splash - isQuestionTourVehicule = " + isQuestionTourVehicule);
            Log.e("Ecolm", "startApp splash - champsTourVehiculeList = " + champsTourVehiculeList.size());
            Log.e("Ecolm", "startApp splash - passageVerifQuestionTourVehicule = " + passageVerifQuestionTourVehicule);
            // The version check comes first, so it wins over every identification case.
            if (SessionUserUtils.isIncompatibleVersion()) {

                Log.e("Ecolm", "isIncompatibleVersion = " + filename);
                String errorMsg = SessionUserUtils.getEcolmVersion() + " " + getResources().getString(R.string.txt_erreur_version) + " " + SessionUserUtils.getEcorecVersion();

                Intent intent = new Intent(SplashActivity.this, ViewIncompatibleVersion.class);
                intent.putExtra("ERROR_MSG", errorMsg);
                startActivity(intent);
                // Each branch calls finish, so pressing back from the next screen does not return
                // to the splash.
                finish();
            } else if (SessionUserUtils.getClefChauffeur() > 0 && SessionUserUtils.isParamValid(parametresUserEncours) && !(Utils.verifTourVehiculeSaisie()) && (champsTourVehiculeList.size() > 0) && (!passageVerifQuestionTourVehicule)) {

                // Today at 00:00, the same value to look up and to save the answer.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                final Date todayDate = calendar.getTime();

                Log.e("Ecolm", "show tour vehicule - Utils.isQuestionTourVehiculeExist(todayDate) = " + Utils.isQuestionTourVehiculeExist(todayDate));

                // With the question parameter off, the tour screen opens on every start until
                // Utils.verifTourVehiculeSaisie returns true.
                if (!isQuestionTourVehicule) {

                    Intent intent = new Intent(SplashActivity.this, TourVehiculeActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    // Once an answer is stored for today, the question is not asked again that day
                    // and the driver goes to ChoixActivity.
                    if (!Utils.isQuestionTourVehiculeExist(todayDate)) {
                        Log.e("Ecolm", "affichage popup");
                        showPopupQuestionTourVehicule(todayDate);
                    } else {

                        Intent intent = new Intent(SplashActivity.this, ChoixActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            } else if (SessionUserUtils.getClefChauffeur() > 0 && SessionUserUtils.isParamValid(parametresUserEncours)) {
                Log.e("Ecolm", "startApp splash - ChoixActivity");

                Intent intent = new Intent(SplashActivity.this, ChoixActivity.class);
                startActivity(intent);
                finish();
            } else {
                Log.e("Ecolm", "startApp splash - IdentificationQRCodeActivity");

                Intent intent = new Intent(SplashActivity.this, IdentificationQRCodeActivity.class);
                startActivity(intent);
                finish();
            }
        }
        catch(Exception e){
            // Any failure during routing, including a non-numeric driver key in the file name,
            // falls back to QR identification.
            e.printStackTrace();
            startActivity(new Intent(SplashActivity.this, IdentificationQRCodeActivity.class));
            finish();
        }

    }

    /**
     * "OUI" stores the answer for today and opens the tour screen; "NON" stores it and reruns
     * startApp(true), which skips the tour branch.
     */
    private void showPopupQuestionTourVehicule(final Date todayDate) {
        try{
            final CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(this);
            builder.setTitle("")
                    .setMessage(getString(R.string.txt_question_tour_vehicule_popup))
                    .setPositiveButton("OUI", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Utils.insertSaveQuestionTourVehicule(todayDate, "OUI");

                            Intent intent = new Intent(getApplicationContext(), TourVehiculeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("NON", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            Utils.insertSaveQuestionTourVehicule(todayDate, "NON");

                            startApp(true);
                        }
                    });

            dialogQuestionTourVehicule = builder.create();
            // Touching outside does not close the popup, so the flow waits for one of the two
            // answers.
            dialogQuestionTourVehicule.setCanceledOnTouchOutside(false);
            dialogQuestionTourVehicule.show();
        }
        catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a dialog that is still showing from outliving its destroyed
        // activity window.
        if (dialogQuestionTourVehicule != null) {
            dialogQuestionTourVehicule.dismiss();
            dialogQuestionTourVehicule = null;
        }
    }
}
