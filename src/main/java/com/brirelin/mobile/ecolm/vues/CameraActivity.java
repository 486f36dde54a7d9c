/*
 * Takes one photo for a rental voucher through the device camera app, saves it with a thumbnail
 * under the app's external files folder, then moves on to the next screen. onCreate removes old
 * photos, reads the voucher key and image type from the intent, builds the image and thumbnail
 * folders, picks the first free file name and starts the capture. onActivityResult then writes the
 * thumbnail, logs ordinary voucher photos, and either asks whether to take another photo or calls
 * refreshPhotos. Answering yes restarts this activity with the same voucher, so each instance
 * launches at most one capture. The paths chosen in onCreate are the shared state that
 * onActivityResult relies on.
 */
package com.brirelin.mobile.ecolm.vues;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;

public class CameraActivity extends ActivityBase {

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int IMAGE_CAPTURE = 0;
    private static int NBRE_PHOTOS_CAPTURER = 0;
    private Dialog dialogTakeAnother;
    /**
     * Age in days passed to deletePhotos on every start; photos last modified before now minus
     * this many days are removed.
     */
    private static int NB_JOURS_SUPPRESSION = 15;// On supprime les photos créées il y a plus de 15 jours


    /**
     * Voucher key from the "clefBon" extra; 0 means none was given, and then no folders are built
     * and no capture starts.
     */
    private long clefBon = 0;
    /**
     * From the "typeImage" extra; 1 stores the photo under the voucher's demande folder, skips the
     * log entry and leads to AjoutDemandeStep2Activity afterwards.
     */
    private int typeImage;
    private LocationMateriel locationMateriel;
    /**
     * pathImg, pathImgThumb and nameImg are chosen in onCreate before the capture and read again
     * in onActivityResult, where the thumbnail is written and the log entry names the file.
     */
    private String pathImg = "";
    private String pathImgThumb = "";
    private String nameImg = "";
    private String dirPathImages = "";
    private String dirPathImagesThumb = "";
    private float largeur_img_thumb;
    private float hauteur_img_thumb;
    /**
     * Set to the opposite of isTourVehicule: for a vehicle tour no "take another" dialog is shown
     * and the flow goes straight to refreshPhotos.
     */
    private boolean isAffichageBoutonAjout;
    private boolean isTourVehicule;
    private int REQUEST_CODE_PERMISSION = 112;
    private String storagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            txtv_titre_activity.setText(getString(R.string.txt_planning_encour));
            LayoutInflater inflater = getLayoutInflater();
            View vi = inflater.inflate(R.layout.camera, null);
            mFrameLayout.addView(vi);
            toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));


            //Chemin par défaut du dossier contenant les images
            File fileStorage = getExternalFilesDir(null);
            // Without external storage nothing below runs: no dialog is built, no old photos are
            // removed and no capture starts.
            if (fileStorage == null) {
                return;
            }
            this.storagePath = fileStorage.getAbsolutePath();

            // Built before any capture so it already exists when onActivityResult may show it.
            initilizePopupTakeAnother();

            //Supprimer les photos vieilles de 15 jours
            deletePhotos(NB_JOURS_SUPPRESSION);

            Intent intent = getIntent();
            clefBon = intent.getLongExtra("clefBon", 0);
            typeImage = intent.getIntExtra("typeImage", 0);
            isTourVehicule = intent.getBooleanExtra("isTourVehicule", false);
            isAffichageBoutonAjout = !isTourVehicule;
            // Base file name; if it is already taken, the loop below adds a numbered suffix.
            String ref = "ecobennemobile_app.jpg";
            // Only a positive voucher key sets the session voucher, loads its rental record and
            // starts a capture.
            if (clefBon > 0) {
                int currentClefBon = Long.valueOf(clefBon).intValue();
                SessionUserUtils.setCurrentClefBon(currentClefBon);
                locationMateriel = getLocMatByClefBon(clefBon);
                String numBon = locationMateriel.getNumBon();
                SessionUserUtils.setCurrentNumBon(numBon);

                String yourDirPath = getExternalFilesDir(null) == null ? null : getExternalFilesDir(null).getAbsolutePath();
                if (yourDirPath == null) {
                    return;
                }
                // Ordinary photos go to "<files>/<numBon>/", vehicle-tour photos to
                // "<files>/TOUR_VEHICULE/<clefBon>/", each with its thumbnails in a thumb
                // subfolder.
                dirPathImages = yourDirPath + "/" + (isTourVehicule ? "TOUR_VEHICULE/" + clefBon : numBon) + "/";
                dirPathImagesThumb = dirPathImages + "/thumb/";
                // Type 1 replaces both paths with the voucher's demande folder and its thumb
                // subfolder, whatever isTourVehicule says.
                if (typeImage == 1) {
                    dirPathImages = yourDirPath + "/" + numBon + "/" + "demande/";
                    dirPathImagesThumb = yourDirPath + "/" + numBon + "/" + "demande/" + "thumb/";
                }
                //*********récupéation des dimensions depuis le fichier dimens.xml
                TypedValue typedValue = new TypedValue();
                // getFloat reads the raw float, so these dimension resources must be float-typed
                // values; they are cast to int when the thumbnail is made.
                getResources().getValue(R.dimen.largeur_img_thumb, typedValue, true);
                this.largeur_img_thumb = typedValue.getFloat();


                typedValue = new TypedValue();
                getResources().getValue(R.dimen.hauteur_img_thumb, typedValue, true);
                this.hauteur_img_thumb = typedValue.getFloat();
                //*********
                try {
                    //créer les dossiers s'ils n'existent pas encore
                    File dirImages = new File(dirPathImages);
                    File dirThumbs = new File(dirPathImagesThumb);

                    // mkdirs also creates any missing parent folders, such as the voucher folder
                    // above thumb.
                    if (!dirImages.exists())
                        dirImages.mkdirs();
                    if (!dirThumbs.exists())
                        dirThumbs.mkdirs();

                    //Path de l'image
                    pathImg = dirPathImages + ref;
                    //Path du thumbnail
                    pathImgThumb = dirPathImagesThumb + ref;
                    //Nom de l'img
                    nameImg = ref;
                    //recherche d'un nom de fichier non encore utilisé
                    File exists = new File(pathImg);
                    // Example: if ecobennemobile_app.jpg and ecobennemobile_app__1.jpg already
                    // exist, the loop tries __1 and then __2 and stops at
                    // ecobennemobile_app__2.jpg; the thumbnail gets the same name in the thumb
                    // folder.
                    int i = 1;
                    while (exists.exists()) {
                        pathImg = dirPathImages + ref.replaceAll(".jpg", "_" + "_" + i + ".jpg");
                        pathImgThumb = dirPathImagesThumb + ref.replaceAll(".jpg", "_" + "_" + i + ".jpg");
                        nameImg = ref.replaceAll(".jpg", "_" + "_" + i + ".jpg");
                        exists = new File(pathImg);
                        i++;
                    }
                    File photoFile = new File(pathImg);
                    // The camera app writes through a content URI from the FileProvider named by
                    // file_provider_authority; if that provider does not cover this folder,
                    // getUriForFile throws and the catch below logs it.
                    Uri photoURI = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), photoFile);


                    Intent capturePhotoIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    capturePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // If no app handles ACTION_IMAGE_CAPTURE, nothing is started and the activity
                    // stays open.
                    if (capturePhotoIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(capturePhotoIntent, IMAGE_CAPTURE);
                    }
                } catch (Exception e) {
                    Log.e("Ecolm", "Erreur lors de l'enregistrement de l'image");
                    e.printStackTrace();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            switch (requestCode) {

                //Si la photo a était capturé
                case IMAGE_CAPTURE:
                    // Any result other than RESULT_OK, a cancelled capture included, goes to
                    // refreshActivity.
                    if (resultCode == RESULT_OK) {
                        //création et enregistrement du thumbnail
                        Utils.createThumbnail(this, pathImg, (int) largeur_img_thumb, (int) hauteur_img_thumb, pathImgThumb, false);

                        NBRE_PHOTOS_CAPTURER++;

                        // Only ordinary voucher photos are logged, with the voucher key, the
                        // rental line key, the image file name, the voucher number, and a flag
                        // that is getIsPrestation() and not getIsPrestationTransfertServer().
                        if (typeImage != 1 && !isTourVehicule) {
                            //insertion dans le log
                            Utils.insertLog(CameraActivity.this, 0, clefBon, 0, 9, locationMateriel.getClefLocMateriel(), nameImg, locationMateriel.getIsPrestation() && !locationMateriel.getIsPrestationTransfertServer(), locationMateriel.getNumBon());
                        }
                        if (isAffichageBoutonAjout) {
                            dialogTakeAnother.show();
                        } else {
                            refreshPhotos();
                        }
                    } else {
                        refreshActivity();
                    }
                    break;
                default:
                    // Results for any other request code also lead to refreshActivity.
                    refreshActivity();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the yes/no dialog once per instance. Yes finishes this instance and starts a fresh
     * one with the same clefBon and typeImage to capture the next photo; no calls refreshPhotos.
     * isTourVehicule is not passed on, so the new instance reads false, which matches the dialog
     * being shown only when isTourVehicule is false.
     */
    private void initilizePopupTakeAnother() {
        try {
            //Popups de confirmations
            CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(this);
            builder.setTitle(getString(R.string.txt_title_photos))
                    .setMessage(getString(R.string.TXT_MSG_PHOTOS))
                    .setPositiveButton(getString(R.string.txt_oui), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            Intent intent = new Intent(CameraActivity.this, CameraActivity.class);
                            intent.putExtra("clefBon", clefBon);
                            intent.putExtra("typeImage", typeImage);
                            finish();
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(R.string.txt_non), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            refreshPhotos();
                        }
                    });

            dialogTakeAnother = builder.create();
            // Touching outside does not close it, so the user has to answer yes or no.
            dialogTakeAnother.setCanceledOnTouchOutside(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists the thumbnails in dirPathImagesThumb through Utils.getListImagesNonConforme. If any
     * exist, it opens AjoutDemandeStep2Activity for type 1 or ViewImageSwitcher otherwise, passing
     * the voucher key. With a null or empty list it only finishes; in every branch this instance
     * finishes first.
     */
    private void refreshPhotos() {


        File fileStorage = getExternalFilesDir(null);
        if (fileStorage == null) {
            return;
        }
        String storagePath = fileStorage.getAbsolutePath();
        List<File> list = Utils.getListImagesNonConforme(dirPathImagesThumb, true);

        if (list != null && !list.isEmpty()) {
            if (typeImage == 1) {
                finish();
                Intent intent = new Intent(getApplicationContext(), AjoutDemandeStep2Activity.class);
                intent.putExtra("clefBon", clefBon);
                startActivity(intent);
            } else {
                finish();
                Intent intent = new Intent(getApplicationContext(), ViewImageSwitcher.class);
                intent.putExtra("clefBon", clefBon);
                intent.putExtra("isTourVehicule", isTourVehicule);
                startActivity(intent);
            }
        } else {
            finish();
        }

    }

    //Fonction qui supprime les photos et signatures créées il y a plus de n jours
    private void deletePhotos(int daysAgo) {
        // storagePath is set in onCreate just before this method is called.
        String yourDirPath = storagePath + "";
        // The negative offset moves the limit into the past; with 15, the limit is the current
        // time minus 15 days, in milliseconds.
        long timeLimit = getTimeLimit(-daysAgo);
        File yourDir = new File(yourDirPath);
        if (yourDir.listFiles() == null || yourDir.listFiles().length == 0)
            return;
        for (File fileFolder : yourDir.listFiles()) {
            // Only first-level folders whose trimmed names are all digits are scanned, and only
            // their direct entries; subfolders such as thumb or demande and the TOUR_VEHICULE tree
            // are not entered.
            if (fileFolder.isDirectory() && NumberUtils.isDigits(fileFolder.getName().trim())) {
                File[] files = fileFolder.listFiles();
                if (files == null || files.length == 0)
                    continue;
                for (File oneFile : files) {

                    // An entry is deleted when its name starts with ecobennemobile_ or
                    // sign_ecobennemobile_app and it was last modified before the limit.
                    if ((oneFile.getName().startsWith("ecobennemobile_") || oneFile.getName().startsWith("sign_ecobennemobile_app")) && oneFile.lastModified() < timeLimit && oneFile.exists()) {
                        oneFile.delete();
                    }
                }
            }

        }


    }

    /**
     * Returns the current time shifted by daysAgo calendar days, in epoch milliseconds; Calendar
     * handles month and year rollover.
     */
    private long getTimeLimit(int daysAgo) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DATE, daysAgo);
        return cal.getTimeInMillis();

    }


    private void checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result3 = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
        int result4 = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int result5 = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.READ_PHONE_STATE);
        int result6 = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.CAMERA);
        int result7 = ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.CALL_PHONE);

        if (result1 != PackageManager.PERMISSION_GRANTED && result2 != PackageManager.PERMISSION_GRANTED && result3 != PackageManager.PERMISSION_GRANTED && result4 != PackageManager.PERMISSION_GRANTED && result5 != PackageManager.PERMISSION_GRANTED && result6 != PackageManager.PERMISSION_GRANTED && result7 != PackageManager.PERMISSION_GRANTED) {
            if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                    && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE))) {
                return;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.CALL_PHONE
                        },
                        REQUEST_CODE_PERMISSION);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        if (permsRequestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0) {
            boolean writePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (writePermission) {
                startActivity(getIntent());
            } else {
                return;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left attached to the destroyed activity's window, then
        // drops the reference.
        if (dialogTakeAnother != null) {
            dialogTakeAnother.dismiss();
            dialogTakeAnother = null;
        }
    }


}
