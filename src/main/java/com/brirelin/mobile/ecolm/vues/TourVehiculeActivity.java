/*
 * Shows a vehicle-round checklist in a RecyclerView and, when the driver validates, turns the
 * answers kept in the session into saved TourVehicule rows. The click handler reads the session
 * map into listDataTourVehicule and compares the answered count with the fields loaded from the
 * database. It then calls insertTourVehicule, which iterates that same map, so the map must be
 * assigned before the insert. After a successful save the connected driver is flagged as done and
 * the session answers are cleared. Permissions are requested at creation, and a grant restarts the
 * activity.
 */
package com.brirelin.mobile.ecolm.vues;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.TourVehiculeAdapter;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehicule;
import com.brirelin.mobile.ecolm.dao.ChampsTourVehiculeDao;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.TourVehicule;
import com.brirelin.mobile.ecolm.dao.TourVehiculeDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TourVehiculeActivity extends ActivityBase
{

	private CustomFontButton                            btnValiderTourVehicule;
	private RecyclerView                                rvChampsTourVehicule;
	TourVehiculeAdapter                                 tourVehiculeAdapter;
	/**
	 * Fields loaded from the database in onCreate; only their count is used, as the number of
	 * answers required before saving.
	 */
	List<ChampsTourVehicule>                            listChampsTourVehiculeList;
	/**
	 * Answers keyed by field key, read again from the session on each click; insertTourVehicule
	 * writes one row per entry.
	 */
	private HashMap<Integer, TourVehiculeAdapter.DataTourVehicule> listDataTourVehicule;
	private TourVehiculeDao                             mTourVehiculeDao;
	private ChampsTourVehiculeDao                       mChampsTourVehiculeDao;
	/**
	 * Request code sent with the permission request and matched in onRequestPermissionsResult.
	 */
	private int                                         REQUEST_CODE_PERMISSION = 155;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup is only printed, which can leave the screen partly built.
		try
		{
			super.onCreate(savedInstanceState);
			LayoutInflater inflater = getLayoutInflater();
			View contentView = inflater.inflate(R.layout.activity_tour_vehicule, null);
			mFrameLayout.addView(contentView);
			txtv_titre_activity.setText(getString(R.string.txt_tour_vehicule_ttl));
			// Runs before the DAOs and views are set up; when the user grants the request,
			// onRequestPermissionsResult restarts this activity.
			checkPermission();
			mTourVehiculeDao = daoSession.getTourVehiculeDao();
			mChampsTourVehiculeDao = daoSession.getChampsTourVehiculeDao();
			listChampsTourVehiculeList = mChampsTourVehiculeDao.loadAll();
			btnValiderTourVehicule = (CustomFontButton) findViewById(R.id.btnValiderTourVehicule);
			rvChampsTourVehicule = (RecyclerView) findViewById(R.id.rvChampsTourVehicule);
			// The rows shown come from this list, not from the database list loaded above.
			List<ChampsTourVehicule> listChampsTourVehicule = Utils.getListChampsTourVehicule();
			tourVehiculeAdapter = new TourVehiculeAdapter(TourVehiculeActivity.this, listChampsTourVehicule);
			rvChampsTourVehicule.setAdapter(tourVehiculeAdapter);
			rvChampsTourVehicule.setLayoutManager(new LinearLayoutManager(this));
			rvChampsTourVehicule.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
			// The view cache holds as many views as there are rows, so rows scrolled out of sight
			// are kept rather than recycled.
			rvChampsTourVehicule.setItemViewCacheSize(listChampsTourVehicule.size());


			btnValiderTourVehicule.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					String erreur = "";
					listDataTourVehicule = SessionUserUtils.getListDataTourVehicule();
					Log.e("Ecolm", "listDataTourVehicule.size = " + listDataTourVehicule.size());
					Log.e("Ecolm", "listChampsTourVehiculeList.size = " + listChampsTourVehiculeList.size());
					// Only the counts are compared. The answers kept in the session (a comment alone
					// is none) must number at least the fields loaded from the database in onCreate,
					// not the list given to the adapter.
					int nbReponses = 0;
					// Example: five fields are loaded and the session holds five answers, one with
					// statusRadio -1. That gives four answered, which is below five, so the error
					// toast is shown and nothing is saved.
					for (TourVehiculeAdapter.DataTourVehicule reponse : listDataTourVehicule.values())
					{
						if (reponse.statusRadio >= 0) nbReponses++;
					}
					if(nbReponses < listChampsTourVehiculeList.size())
					{
						erreur = getString(R.string.TXT_ERREUR_SELECTION_TOUR_VEHICULE);
						Toast.makeText(TourVehiculeActivity.this,erreur,Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Returns the save message when every insert gave a positive id, otherwise
						// the insertion error message.
						erreur = insertTourVehicule();
						// The returned text is toasted in both cases, the success message
						// included.
						if ((erreur != null) && (!erreur.trim().equals(""))) {
							Toast.makeText(TourVehiculeActivity.this, erreur, Toast.LENGTH_SHORT).show();
						}
						// After a failed insert the driver stays to do the round and the session
						// answers stay, for another try.
						if (getString(R.string.TXT_ERREUR_INSERTION_TOUR_VEHICULE).equals(erreur)) {
							return;
						}

						// On success the driver is marked as done and the session answers are cleared.
						updateIsTourVehiculeSaisie();
						// The session image key is reset to 0 along with the answers.
						SessionUserUtils.setCurrentClefImageTourVehicule(0L);
						SessionUserUtils.setListDataTourVehicule(null);
						refreshData(false);

					}

				}
			});
		}catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onBackPressed()
	{
		// Back does not leave the screen: the activity finishes and a fresh instance of itself is
		// started, so the driver stays on the checklist.
		finish();
		startActivity(new Intent(getApplicationContext(), TourVehiculeActivity.class));
	}

	private String insertTourVehicule()
	{
		// Starts as the success message. Any insert with an id of 0 or less replaces it with the
		// error message, and later successful inserts do not restore it. Rows inserted before or
		// after the failure remain saved.
		String erreur = getString(R.string.TXT_MSG_SAUVE_TOUR_VEHICULE);
		// Captured once, so every row gets the same time of day.
		Calendar dateNow = Calendar.getInstance();
		Date d;
		// Today's date with the time set to midnight, shared by all rows as their date and their
		// date string.
		Calendar mydate= Calendar.getInstance();
		mydate.set(Calendar.HOUR_OF_DAY, 0);
		mydate.set(Calendar.MINUTE, 0);
		mydate.set(Calendar.SECOND, 0);
		mydate.set(Calendar.MILLISECOND, 0);
		d = mydate.getTime();
		for(Map.Entry<Integer,TourVehiculeAdapter.DataTourVehicule> element : listDataTourVehicule.entrySet())
		{

			TourVehiculeAdapter.DataTourVehicule ele =  element.getValue();
			// The field found by the map key supplies the label copied into the row.
			ChampsTourVehicule champs = Utils.getChampsTourVehiculeByClef(element.getKey());
			TourVehicule tvh  = new TourVehicule();

			tvh.setClefChampsTourVehicule(element.getKey());
			tvh.setLibelleChampsTourVehicule(champs.getLibelle());
			tvh.setClefChauffeur(chauffeursConnectee.getClefChauffeur());
			// Each new row starts as not yet sent to the server.
			tvh.setIsTransfertServeur(false);
			  tvh.setDate(d);
			// Only statusRadio 1 is stored as true; any other answered value, such as 0, is stored
			// as false.
			tvh.setValeur(ele.statusRadio == 1);
			tvh.setLibelleComm(ele.commentaire);
			// Hours, minutes and seconds are joined without zero padding, so 9 h 5 min 3 s gives
			// "9:5:3".
			tvh.setHeure(String.valueOf(dateNow.getTime().getHours())+":"+String.valueOf(dateNow.getTime().getMinutes())+":"+String.valueOf(dateNow.getTime().getSeconds()));
			tvh.setDateString(new SimpleDateFormat("yyyy-MM-dd",Locale.FRENCH).format(d));
			tvh.setNomImage("");
			tvh.setBase64("");


			// The id returned by the DAO insert is what detects a failed insert.
			long tourVehiculeId = mTourVehiculeDao.insert(tvh);
			if(tourVehiculeId <= 0)
			{
				erreur = getString(R.string.TXT_ERREUR_INSERTION_TOUR_VEHICULE);
			}

		}
		return erreur;
	}

	/**
	 * The checks are joined with and, so a request is made only when none of the six permissions
	 * is granted; if even one is granted, nothing is asked. Example: with the camera already
	 * granted, the first test is false and no request is made. Otherwise all six are asked for in
	 * one call, unless a rationale would be shown for every one of them.
	 */
	private void checkPermission()
	{
		if (
		(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		&& (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		&& (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
		&& (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		&& (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		&& (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		)
		{

			if (
			(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
			&& (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))
			&& (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE))
			&& (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
			&& (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
			&& (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))

			)
			{
				// rationale shown for every permission: nothing is requested
			}
			else
			{
				ActivityCompat.requestPermissions(this, new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.CAMERA
				}, REQUEST_CODE_PERMISSION);
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == REQUEST_CODE_PERMISSION) {
			// Only the first result is checked, the one for WRITE_EXTERNAL_STORAGE as listed in
			// the request; when it is granted, the activity restarts with its own intent.
			if (grantResults.length > 0 && grantResults[0]
			== PackageManager.PERMISSION_GRANTED) {
				finish();
				startActivity(getIntent());

			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Marks the connected driver as having done the round and writes the driver row with
	 * insertOrReplace. chauffeursEncours is the same object as chauffeursConnectee, so the last
	 * line sets a flag that is already set.
	 */
	private void updateIsTourVehiculeSaisie()
	{
		Log.e("Ecolm","updateIsTourVehiculeSaisie");
		Date dateNow = new Date();
		Chauffeurs chauffeursEncours = this.chauffeursConnectee;
		chauffeursEncours.setIsTourVehiculeSaisie(true);
		// The driver's date is stored as day-month-year, unlike the year-month-day string on the
		// round rows.
		chauffeursEncours.setDateTourVehiculeSaisie(new SimpleDateFormat("dd-MM-yyyy", Locale.FRENCH).format(dateNow));
		ECOLMApplication.getInstance().getDaoSession().getChauffeursDao().insertOrReplace(chauffeursEncours);
		this.chauffeursConnectee.setIsTourVehiculeSaisie(true);
	}




}
