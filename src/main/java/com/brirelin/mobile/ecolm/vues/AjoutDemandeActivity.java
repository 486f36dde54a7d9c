/*
 * Collects the service, type and comment of a request for the bon in the clefBon extra. The
 * service spinner lists every ServiceDemande row. Choosing a service runs chargerTypesDemande,
 * which replaces listTypeDemande and the type spinner's labels together, so positions in both stay
 * aligned. The photo button checks both positions, stores the three choices in SessionUserUtils
 * for the second step, and replaces this screen with the camera.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecolm.dao.ServiceDemande;
import com.brirelin.mobile.ecolm.dao.TypeDemande;
import com.brirelin.mobile.ecolm.dao.TypeDemandeDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of a request ("Signaler") on the bon in the "clefBon" extra: a ServiceDemande, a
 * TypeDemande of that service and a comment, kept in the session, then the request's photo
 * (CameraActivity with typeImage 1, which goes on to AjoutDemandeStep2Activity).
 */
public class AjoutDemandeActivity extends ActivityBase {

    private Spinner spinnerServiceDemande;
    private Spinner spinnerTypeDemande;
    private CustomFontEditText txtCommentaire;

    private List<ServiceDemande> listServiceDemande;
    /**
     * Starts empty, so the range check of the photo button fails cleanly before any types are
     * loaded.
     */
    private List<TypeDemande> listTypeDemande = new ArrayList<TypeDemande>();
    private CustomFontSpinnerAdapter<String> adapterTypeDemande;

    /**
     * 0 when the extra is absent; the value is passed on unchanged to CameraActivity.
     */
    private long clefBon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtv_titre_activity.setText(getString(R.string.txt_signaler));
        View rootView = getLayoutInflater().inflate(R.layout.activity_ajout_demande, null);
        mFrameLayout.addView(rootView);
        toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

        clefBon = getIntent().getLongExtra("clefBon", 0);

        spinnerServiceDemande = (Spinner) findViewById(R.id.spinnerServiceDemande);
        spinnerTypeDemande = (Spinner) findViewById(R.id.spinnerTypeDemande);
        txtCommentaire = (CustomFontEditText) findViewById(R.id.txtCommentaire);

        // Spinner positions index this list directly, so the labels are added in the list's order.
        listServiceDemande = daoSession.getServiceDemandeDao().loadAll();
        List<String> libellesService = new ArrayList<String>();
        for (ServiceDemande service : listServiceDemande) {
            libellesService.add(service.getLibelle());
        }
        spinnerServiceDemande.setAdapter(new CustomFontSpinnerAdapter<String>(getApplicationContext(), libellesService));
        adapterTypeDemande = new CustomFontSpinnerAdapter<String>(getApplicationContext(), new ArrayList<String>());
        spinnerTypeDemande.setAdapter(adapterTypeDemande);

        // Les types proposés sont ceux du service choisi
        spinnerServiceDemande.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position of the chosen service label is also its index in
                // listServiceDemande.
                chargerTypesDemande(listServiceDemande.get(position).getClefService());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills the type spinner without waiting for the selection callback, which may load the
        // same types again. With no services, both spinners stay empty.
        if (!listServiceDemande.isEmpty()) {
            chargerTypesDemande(listServiceDemande.get(0).getClefService());
        }

        ((CustomFontButton) findViewById(R.id.btnPhotoDemande)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int positionService = spinnerServiceDemande.getSelectedItemPosition();
                int positionType = spinnerTypeDemande.getSelectedItemPosition();
                // An empty spinner reports position -1, so a missing service or a service without
                // types shows the error toast and nothing is stored.
                if (positionService < 0 || positionService >= listServiceDemande.size()
                        || positionType < 0 || positionType >= listTypeDemande.size()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_demande_erreur_choix), Toast.LENGTH_LONG).show();
                    return;
                }
                // These session values are what AjoutDemandeStep2Activity.enregistrerDemande reads
                // when it builds the Demande.
                SessionUserUtils.setClefServiceSelected(listServiceDemande.get(positionService).getClefService());
                SessionUserUtils.setClefTypeDemandeSelected(listTypeDemande.get(positionType).getClefTypeDemande());
                SessionUserUtils.setCommentaireSelected(txtCommentaire.getText().toString().trim());

                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("clefBon", clefBon);
                intent.putExtra("typeImage", 1);
                // This screen is finished, so the choices live on only in the session, and Back
                // from the camera does not return here.
                finish();
                startActivity(intent);
            }
        });
    }

    private void chargerTypesDemande(int clefService) {
        // The list is replaced before the adapter is updated, so spinner positions always index
        // the current list.
        listTypeDemande = daoSession.getTypeDemandeDao().queryBuilder().where(TypeDemandeDao.Properties.ClefService.eq(clefService)).list();
        List<String> libellesType = new ArrayList<String>();
        for (TypeDemande type : listTypeDemande) {
            libellesType.add(type.getLibelle());
        }
        adapterTypeDemande.updateData(libellesType);
        // Resets to the first type of the new service; with no types, the spinner stays empty.
        spinnerTypeDemande.setSelection(0);
    }
}
