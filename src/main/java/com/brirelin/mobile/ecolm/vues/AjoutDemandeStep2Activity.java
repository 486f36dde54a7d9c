/*
 * Shows the photos taken for the pending request and saves the request. onCreate loads the bon
 * from its clefBon extra and shows its request thumbnails in a grid. The add-photo button goes
 * back to CameraActivity and closes this screen, so the next shot opens a new instance. Validation
 * builds a Demande from the first step's session choices and the bon's chantier fields and inserts
 * it. It then moves the staged photos and thumbnails into a folder named after the request's
 * random key.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.ImageAdapter;
import com.brirelin.mobile.ecolm.dao.Demande;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.ServiceDemande;
import com.brirelin.mobile.ecolm.dao.TypeDemande;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Second step of a request, reached from CameraActivity once a photo is taken: the request's
 * photos (<ext>/<numBon>/demande/thumb/), another photo if wanted, and on validation a Demande not
 * yet transferred, its photos moved under <numBon>/demande/<clefHasard>/, which
 * Utils.sendDemandeToServer sends at the next synchronisation.
 */
public class AjoutDemandeStep2Activity extends ActivityBase {

    private long clefBon = 0;
    private LocationMateriel mLocationMateriel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtv_titre_activity.setText(getString(R.string.txt_signaler));
        View rootView = getLayoutInflater().inflate(R.layout.activity_ajout_demande_step2, null);
        mFrameLayout.addView(rootView);
        toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

        clefBon = getIntent().getLongExtra("clefBon", 0);
        // getLocMatByClefBon never returns null, so an unknown key still gives an entity, and the
        // paths use its numBon.
        mLocationMateriel = getLocMatByClefBon(clefBon);

        // Les thumbnails écrits par CameraActivity pour typeImage 1
        List<String> listThumbs = Utils.getListImagesNonConforme(getExternalFilesDir(null) + "/" + mLocationMateriel.getNumBon() + "/demande/thumb/", true);
        RecyclerView recyclerViewImages = (RecyclerView) findViewById(R.id.recyclerViewImagesDemande);
        // Thumbnails are shown three per row.
        recyclerViewImages.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerViewImages.setAdapter(new ImageAdapter(this, listThumbs));

        ((CustomFontButton) findViewById(R.id.btnAjoutPhoto)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("clefBon", clefBon);
                intent.putExtra("typeImage", 1);
                // Closing this screen before the camera opens keeps a single instance of it in the
                // stack.
                finish();
                startActivity(intent);
            }
        });
        ((CustomFontButton) findViewById(R.id.btnValider)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enregistrerDemande();
                Toast.makeText(getApplicationContext(), getString(R.string.txt_demande_enregistree), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * The request's own keys (clefDemande, état) are given by the server; they stay 0 here.
     */
    private void enregistrerDemande() {
        // Either lookup may return null; the two labels then fall back to empty strings.
        ServiceDemande mServiceDemande = Utils.getServiceByClef(SessionUserUtils.getClefServiceSelected());
        TypeDemande mTypeDemande = Utils.getTypeByClef(SessionUserUtils.getClefTypeDemandeSelected());
        Date maintenant = new Date();
        Demande demande = new Demande();
        demande.setClefTypeDemandeEcoGED(SessionUserUtils.getClefTypeDemandeSelected());
        demande.setLibelleTypeDemandeEcoGED(mTypeDemande == null ? "" : nvl(mTypeDemande.getLibelle()));
        // Date and time come from the same instant, which is also stored in epoch milliseconds in
        // dateTimestamp.
        demande.setDate(new SimpleDateFormat("yyyy-MM-dd").format(maintenant));
        demande.setHeure(new SimpleDateFormat("HH:mm:ss").format(maintenant));
        demande.setCommentaire(nvl(SessionUserUtils.getCommentaireSelected()));
        demande.setDatePrevueBon(nvl(mLocationMateriel.getDateDebut()));
        // The planned date and the state label are left empty.
        demande.setDatePrevue("");
        demande.setLibelleEtatDemandeEcoGED("");
        demande.setClefChantier(mLocationMateriel.getClefChantier());
        demande.setNumChantier(nvl(mLocationMateriel.getNumChantier()));
        demande.setClefServiceLite(SessionUserUtils.getClefServiceSelected());
        demande.setLibelleServiceLite(mServiceDemande == null ? "" : nvl(mServiceDemande.getLibelle()));
        // The Demande holds the bon key as an int, so clefBon is narrowed here.
        demande.setClefBon((int) clefBon);
        demande.setNumBon(nvl(mLocationMateriel.getNumBon()));
        demande.setCodePostal(nvl(mLocationMateriel.getChantiersCP()));
        demande.setVille(nvl(mLocationMateriel.getChantiersVille()));
        // Parts are joined by single spaces and the result trimmed. "A", null, "C" gives "A  C"
        // with two inner spaces, and "A", null, null gives "A".
        demande.setAdresse((nvl(mLocationMateriel.getChantiersAdresse1()) + " " + nvl(mLocationMateriel.getChantiersAdresse2()) + " " + nvl(mLocationMateriel.getChantiersAdresse3())).trim());
        // The random key names both the request and its photo folder, so two requests on the same
        // bon never share a folder.
        demande.setClefHasard(UUID.randomUUID().toString());
        demande.setDateTimestamp(maintenant.getTime());
        daoSession.getDemandeDao().insert(demande);
        // Les photos de cette demande passent sous <numBon>/demande/<clefHasard>/, que lit sendDemandeToServer
        String dossierDemande = getExternalFilesDir(null) + "/" + mLocationMateriel.getNumBon() + "/demande/";
        // mkdirs creates the clefHasard folder and its thumb subfolder in one call.
        File dossierThumbs = new File(dossierDemande + demande.getClefHasard() + "/thumb/");
        dossierThumbs.mkdirs();
        // Each listed full-size photo moves into the clefHasard folder, then its same-named
        // thumbnail from demande/thumb/ moves into the new thumb folder. This clears the staging
        // folders for the next request.
        for (Object chemin : Utils.getListImagesNonConforme(dossierDemande, true)) {
            File photo = new File((String) chemin);
            photo.renameTo(new File(dossierThumbs.getParentFile(), photo.getName()));
            new File(dossierDemande + "thumb/" + photo.getName()).renameTo(new File(dossierThumbs, photo.getName()));
        }
    }

    /**
     * Turns null into an empty string, so no Demande text field is left null.
     */
    private static String nvl(String valeur) {
        return valeur == null ? "" : valeur;
    }
}
