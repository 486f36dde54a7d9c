/*
 * Records one fuel entry, made of a distance, a quantity and an amount, for the current truck. The
 * Valider button first runs isValidData and then saveConsommationCarburant. That method fills
 * blank fields with 0, stamps the current date and time, and stores a ConsommationCarburant
 * through the DAO obtained in onCreate. A toast reports each outcome, and only a successful save
 * calls refreshData(true).
 */
package com.brirelin.mobile.ecolm.vues;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburant;
import com.brirelin.mobile.ecolm.dao.ConsommationCarburantDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CarburantActivity extends ActivityBase {

    private CustomFontEditText distance;
    private CustomFontEditText quantite;
    private CustomFontEditText montant;
    private CustomFontButton btnValider;

    /**
     * Taken from the base class daoSession in onCreate, before the button can be pressed.
     */
    private ConsommationCarburantDao mConsommationCarburantDao;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        txtv_titre_activity.setText(getString(R.string.txt_titre_carburant));
        LayoutInflater inflater = getLayoutInflater();
        View vi = inflater.inflate(R.layout.activity_carburant, null);
        mFrameLayout.addView(vi);
        hideButton(btnimg_saisieCarburant);


        mConsommationCarburantDao = daoSession.getConsommationCarburantDao();

        distance = (CustomFontEditText) findViewById(R.id.distance);
        quantite = (CustomFontEditText) findViewById(R.id.quantite);
        montant = (CustomFontEditText) findViewById(R.id.montant);
        btnValider = (CustomFontButton) findViewById(R.id.btnValider);

        btnValider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValide = isValidData();
                // A refused distance, a failed number parse and a successful save each show a
                // different message; only a save goes on to refreshData.
                if(isValide) {
                    if(!saveConsommationCarburant()) {
                        Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_nombre), Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_msg_consommation_carburant_enregistree), Toast.LENGTH_SHORT).show();

                    refreshData(true);
                } else  {
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_carburant), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Only distance is checked: a blank value passes, and anything above 1,000,000 is refused, so
     * "1000000" passes and "1000001" fails.
     */
    private boolean isValidData() {
        String distanceStr = distance.getText().toString();

        if(!distanceStr.equals("") && Long.parseLong(distanceStr) > 1000000) {
            return false;
        }
        return true;
    }

    private boolean saveConsommationCarburant() {
        String distance_str = distance.getText().toString();
        String quantite_str = quantite.getText().toString();
        String montant_str = montant.getText().toString();

        // Blank fields are saved as 0; for example, a quantity of "40.5" alone gives distance 0,
        // quantity 40.5 and amount 0.
        if ("".equals(distance_str)) {
            distance_str = "0";
        }
        if ("".equals(quantite_str)) {
            quantite_str = "0";
        }
        if ("".equals(montant_str)) {
            montant_str = "0";
        }
        // One Date feeds both strings, so the date and the time come from the same instant.
        Date date = new Date();
        String heureStr = new SimpleDateFormat("HH:mm:ss").format(date);
        String dateStr = new SimpleDateFormat("dd/MM/yyyy").format(date);

        ConsommationCarburant consommationCarburant = new ConsommationCarburant();
        int clefCamion = 0;
        // The truck key comes from the session when positive, otherwise from the connected driver,
        // otherwise it stays 0.
        if(SessionUserUtils.getClefCamion() > 0) {
            clefCamion = SessionUserUtils.getClefCamion();
        } else if(chauffeursConnectee != null && chauffeursConnectee.getClefCamion() > 0) {
            clefCamion = chauffeursConnectee.getClefCamion();
        }
        consommationCarburant.setClefCamion(clefCamion);
        // A quantity or amount that is not a number (a lone "." for example) saves nothing.
        try {
            consommationCarburant.setDistance(Integer.parseInt(distance_str));
            consommationCarburant.setQuantite(Double.parseDouble(quantite_str));
            consommationCarburant.setMontant(Double.parseDouble(montant_str));
        } catch (NumberFormatException e) {
            return false;
        }
        consommationCarburant.setDate(dateStr);
        consommationCarburant.setHeure(heureStr);
        // Each new entry starts with its transfer flag set to false.
        consommationCarburant.setIsTransfertServeur(false);

        mConsommationCarburantDao.insertOrReplace(consommationCarburant);

        return true;
    }


}
