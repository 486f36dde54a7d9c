/*
 * Drives a two-step timestamp screen for one work order, identified by the clefBon and numBon
 * extras of the launching Intent. When both extras are present, onCreate stores them in
 * SessionUserUtils, loads the matching LocationMateriel and fills a type spinner from
 * TypeHorodatageDao plus hour and minute spinners. Otherwise it opens ListLocationMaterielActivity
 * and finishes. The validate button works in two phases keyed on mTypeHorodatageSelected. The
 * first click fixes the type and swaps in the time spinners, and the second builds an "HH:MM:00"
 * string and hands it to Utils.insertLog before calling refreshActivity.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.TypeHorodatage;
import com.brirelin.mobile.ecolm.dao.TypeHorodatageDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

public class HorodatageActivity extends ActivityBase {

    private Spinner spinnerTypeHorodatage;
    private Spinner spinnerHeureHorodatage;
    private Spinner spinnerMinuteHorodatage;

    private CustomFontButton btnValider;
    private CustomFontButton btnAnnuler;

    private CustomFontTextView tvTypeHorodatage;
    private CustomFontTextView tv_heure_horodatage;
    private CustomFontTextView tvViewSep1;

    /**
     * Null while the user is still choosing a type; once it holds a type with a non-zero key, the
     * next validate click records the time. Only isValidChoixTypeHorodatage assigns it.
     */
    private TypeHorodatage mTypeHorodatageSelected = null;

    private long clefBon = 0L;
    private String numBon = "";

    private LocationMateriel mLocationMateriel;
    private TypeHorodatageDao mTypeHorodatageDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtv_titre_activity.setText(getResources().getString(R.string.txt_horodatage));
        View v = getLayoutInflater().inflate(R.layout.activity_horodatage, null);
        // Ajout de la vue d'une activité filles au framelayout du layout Activity de base
        mFrameLayout.addView(v);
        // Coloration de la toolbar
        toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

        // A missing extra gives 0 here, which fails the check below and sends the user back to the
        // list.
        clefBon = getIntent().getLongExtra("clefBon", 0);
        numBon = getIntent().getStringExtra("numBon");

        // Both a positive key and a non-empty number are required before any view of this screen
        // is wired up.
        if (clefBon > 0 && !numBon.equals("")) {

            SessionUserUtils.setCurrentClefBon((int) clefBon);
            SessionUserUtils.setCurrentNumBon(numBon);

            mLocationMateriel = getLocMatByClefBon(clefBon);

            mTypeHorodatageDao = daoSession.getTypeHorodatageDao();

            // Init views
            spinnerTypeHorodatage = (Spinner) findViewById(R.id.spinnerTypeHorodatage);
            spinnerHeureHorodatage = (Spinner) findViewById(R.id.spinnerHeureHorodatage);
            spinnerMinuteHorodatage = (Spinner) findViewById(R.id.spinnerMinuteHorodatage);
            tvTypeHorodatage = (CustomFontTextView) findViewById(R.id.tvTypeHorodatage);
            tv_heure_horodatage = (CustomFontTextView) findViewById(R.id.tv_heure_horodatage);
            tvViewSep1 = (CustomFontTextView) findViewById(R.id.tvViewSep1);
            btnValider = (CustomFontButton) findViewById(R.id.btnValider);
            btnAnnuler = (CustomFontButton) findViewById(R.id.btnAnnuler);

            // Adapter
            CustomFontSpinnerAdapter customFontSpinnerAdapter = new CustomFontSpinnerAdapter<TypeHorodatage>(getApplicationContext(), mTypeHorodatageDao.loadAll());
            spinnerTypeHorodatage.setAdapter(customFontSpinnerAdapter);

            // The hour and minute lists come from ActivityBase and are later indexed directly by
            // the parsed current time.
            CustomFontSpinnerAdapter customFontSpinnerAdapterHeures = new CustomFontSpinnerAdapter<>(getApplicationContext(), LIST_HEURES);
            spinnerHeureHorodatage.setAdapter(customFontSpinnerAdapterHeures);

            CustomFontSpinnerAdapter customFontSpinnerAdapterMinutes = new CustomFontSpinnerAdapter<>(getApplicationContext(), LIST_MINUTES);
            spinnerMinuteHorodatage.setAdapter(customFontSpinnerAdapterMinutes);

            // Listeners

            btnValider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // First phase: confirm the chosen type. Second phase (else branch): log the
                    // chosen time.
                    if (mTypeHorodatageSelected == null) {

                        // Valide choix type horodatage
                        if (isValidChoixTypeHorodatage()) {

                            if (mTypeHorodatageSelected != null) {

                                // Only a positive key switches the screen to time entry; the type
                                // widgets are hidden and the title shows the type's label.
                                if (mTypeHorodatageSelected.getClefTypeHorodatage() > 0) {

                                    spinnerTypeHorodatage.setVisibility(View.GONE);
                                    tvTypeHorodatage.setVisibility(View.GONE);

                                    txtv_titre_activity.setText(mTypeHorodatageSelected.getLibelle());
                                    tv_heure_horodatage.setVisibility(View.VISIBLE);
                                    tvViewSep1.setVisibility(View.VISIBLE);
                                    spinnerHeureHorodatage.setVisibility(View.VISIBLE);
                                    spinnerMinuteHorodatage.setVisibility(View.VISIBLE);

                                    // The current time is split on ":" and its first two parts are
                                    // used as spinner positions. For example, "09:45:12" selects
                                    // position 9 of the hours and position 45 of the minutes.
                                    // Position n of each list is therefore expected to hold the
                                    // value n.
                                    String currentHeure = SessionUserUtils.getCurrentTime();
                                    String[] tabHeure = currentHeure.split(":");
                                    String currentHeureHoraire = tabHeure[0];
                                    String currentHeureMinute = tabHeure[1];

                                    spinnerHeureHorodatage.setSelection(Integer.parseInt(currentHeureHoraire), true);
                                    spinnerMinuteHorodatage.setSelection(Integer.parseInt(currentHeureMinute), true);

                                }
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_choix_type_horodatage), Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // Each part falls back to "00" when its spinner has no selection or a
                        // blank one. For example, hour "14" and minute "05" give "14:05:00", and
                        // an empty minute spinner gives "14:00:00".
                        String textHeure = "00";
                        if (spinnerHeureHorodatage.getSelectedItem() != null) {
                            if (!spinnerHeureHorodatage.getSelectedItem().toString().trim().equals("")) {
                                textHeure = spinnerHeureHorodatage.getSelectedItem().toString();
                            }
                        }
                        textHeure += ":";
                        String textMinute = "00";
                        if (spinnerMinuteHorodatage.getSelectedItem() != null) {
                            if (!spinnerMinuteHorodatage.getSelectedItem().toString().trim().equals("")) {
                                textMinute = spinnerMinuteHorodatage.getSelectedItem().toString();
                            }
                        }
                        textHeure += textMinute;
                        textHeure += ":00";

                        // The log entry gets the bon key, the LocationMateriel key and number, the
                        // type key narrowed to int, and the assembled time. The boolean flag is
                        // true only when the location is a prestation that has not yet been
                        // transferred to the server.
                        Utils.insertLog(
                                HorodatageActivity.this,
                                0,
                                clefBon,
                                0,
                                18,
                                mLocationMateriel.getClefLocMateriel(),
                                "sign_ecolocmobile_app.jpg",
                                (mLocationMateriel.getIsPrestation() && !mLocationMateriel.getIsPrestationTransfertServer()),
                                mLocationMateriel.getNumBon(),
                                (int) mTypeHorodatageSelected.getClefTypeHorodatage(),
                                textHeure
                        );
                        // refreshActivity runs only after the log call returns, so it is reached
                        // once per completed second-phase click.
                        refreshActivity();
                    }
                }
            });

            btnAnnuler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the screen from either phase without writing any log.
                    HorodatageActivity.this.finish();
                }
            });

        } else {
            // Reached when the bon key or number is missing. The list screen is opened and this
            // one is finished, so no spinner or button is ever initialised.
            startActivity(new Intent(getApplicationContext(), ListLocationMaterielActivity.class));
            finish();
        }
    }

    /**
     * Reads the type spinner's current item into mTypeHorodatageSelected as a side effect and
     * reports whether a usable type is now held. A null item or a key of 0 both leave the field
     * null and return false, which makes the caller show the error toast.
     */
    private boolean isValidChoixTypeHorodatage() {
        // A type with key 0 is not kept, so the next click checks the choice again.
        mTypeHorodatageSelected = (TypeHorodatage) spinnerTypeHorodatage.getSelectedItem();
        if (mTypeHorodatageSelected != null && mTypeHorodatageSelected.getClefTypeHorodatage() == 0) {
            mTypeHorodatageSelected = null;
        }
        return mTypeHorodatageSelected != null;
    }
}
