/*
 * Lets a driver enter the day's start, pause and end times with hour and minute spinners, stores
 * them as one Heures row per driver and sends that row to a remote REST endpoint. onCreate reads
 * the parameters and the intent extra that decide whether the start and pause times are mandatory,
 * wires the spinners, then fills them from the stored row through initializeAllDate and setHeure.
 * Each selection on the eight spinners and each pause toggle is written to LogHeures as its own
 * row, with time and location. The validate button runs saveHours, which validates, inserts or
 * updates, sends the GET request and finishes the activity, then saveInfoSupp, which stores litres
 * and kilometres in InfoSupp when the SAISIEINFOSUPP parameter is active.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.Heures;
import com.brirelin.mobile.ecolm.dao.HeuresDao;
import com.brirelin.mobile.ecolm.dao.InfoSupp;
import com.brirelin.mobile.ecolm.dao.InfoSuppDao;
import com.brirelin.mobile.ecolm.dao.LogHeures;
import com.brirelin.mobile.ecolm.dao.LogHeuresDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the item-selected listener of all eight time spinners, so onItemSelected below receives
 * each of their selections and logs it.
 */
public class HoursActivity extends ActivityBase implements AdapterView.OnItemSelectedListener 
{
	private HeuresDao heuresDao;
	/**
	 * Holds the last Heures built by getHeures; each call replaces it with a fresh object.
	 */
	private Heures heures;
		
	private LogHeuresDao logHeuresDao;
	private Button btnValiderHours;
	
	/**
	 * Driver key read from the session in onCreate. getInfoSupp and saveInfoSupp use it, so it
	 * must be set before initInfoSuppValue runs.
	 */
	private int clefChauffeur=0;

	private Button refreshDebut, refreshDebutPause, refreshFinPause,refreshFin;
    
    private Spinner spinnerRefreshDebutHour, spinnerRefreshDebutMinute;
	private Spinner spinnerRefreshDebutPauseHour, spinnerRefreshDebutPauseMinute;
	private Spinner spinnerRefreshFinPauseHour, spinnerRefreshFinPauseMinute;
	private Spinner spinnerRefreshFinHour, spinnerRefreshFinMinute;
	private CheckBox checkboxIsPause;
	
	/**
	 * Shared cursor for isHoursExistInDB, reopened and closed on each call.
	 */
	private Cursor cursorHours;
	
	/**
	 * Whether a start time must be entered. It is forced to false when the intent reports a
	 * movement in progress.
	 */
	private boolean isHeureObligatoire;
	/**
	 * Whether a pause start must be entered. It is computed in onCreate and recomputed in
	 * confirmerHeure against the current spinner values.
	 */
	private boolean isHeurePauseObligatoire;
	private CustomFontTextView tvLitrage;
	private CustomFontTextView tvKmDebut;
	private CustomFontTextView tvKmFin;
	private CustomFontEditText etLitrage;
	private CustomFontEditText etKmDebut;
	private CustomFontEditText etKmFin;
	private InfoSuppDao infoSuppDao;
	/**
	 * Turned on in onCreate when an active SAISIEINFOSUPP parameter exists. It gates the
	 * visibility of the litres and kilometre fields and the work done by saveInfoSupp.
	 */
	private boolean isSaisieInfoSup=false;
	private ParamEcolmDao paramEcolmDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		try 
		{			
			super.onCreate(savedInstanceState);
			
			txtv_titre_activity.setText(getResources().getString(R.string.txt_heures));
				
			LayoutInflater factory = getLayoutInflater();
		    View contentView = factory.inflate(R.layout.layout_hours, null);
		    mFrameLayout.addView(contentView);

		    hideButton(btnimg_hour);
			
			btnimg_refresh.setOnClickListener(this);
			btnimg_quit.setOnClickListener(this);
			btnimg_saisieCarburant.setOnClickListener(this);
		    
			infoSuppDao=daoSession.getInfoSuppDao();
			paramEcolmDao = daoSession.getParamEcolmDao();
			List<ParamEcolm> list = paramEcolmDao.loadAll();
			for (ParamEcolm paramEcolm : list) 
			{
				// Parameter names are compared trimmed and upper-cased, so surrounding spaces or
				// lower case still match. An inactive entry leaves the flag unchanged, so one
				// active entry among duplicates is enough.
				if(paramEcolm.getParam().trim().toUpperCase().equals("SAISIEINFOSUPP"))
				{
					if(paramEcolm.getActif())
					{
						isSaisieInfoSup=true;
					}
				}
			}
			
			/**
			 * Ttester le cas ou le chauffeur a un mouvement en cours, on le laisse terminé sa journée
			 * sinon on l'empeche.
			 */
			
			int tagMouvementEnCours = getIntent().getStringExtra("TAG_MOUV_EN_COURS") != null && !getIntent().getStringExtra("TAG_MOUV_EN_COURS").trim().isEmpty() ? Integer.parseInt(getIntent().getStringExtra("TAG_MOUV_EN_COURS").trim()) : 0;
			// A missing or blank TAG_MOUV_EN_COURS extra is read as 0. A positive value (a
			// movement still open) lifts the mandatory start time, while the pause rule is
			// computed either way.
			if(tagMouvementEnCours > 0)
			{
				isHeureObligatoire = false;	
			}
			else
			{
				isHeureObligatoire = isSaisieHeureObligatoire(SessionUserUtils.getClefChauffeur(), false, null, SessionUserUtils.getListParamEcolm());
			}
			isHeurePauseObligatoire = isSaisieHeureObligatoire(SessionUserUtils.getClefChauffeur(), true, null, SessionUserUtils.getListParamEcolm());
			
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			
			refreshDebut = (Button) findViewById(R.id.refreshTimeDebut);
			refreshDebut.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					// Each refresh button splits the session's current time at ':' and selects the
					// positions equal to the hour and minute numbers. For example, '14:05' selects
					// hour position 14 and minute position 5.
					String currentTime = SessionUserUtils.getCurrentTime();
					String currentHeure = currentTime.split(":")[0];
					String currentMinute = currentTime.split(":")[1];
					
					spinnerRefreshDebutHour.setSelection(Integer.parseInt(currentHeure), true);
					spinnerRefreshDebutMinute.setSelection(Integer.parseInt(currentMinute), true);
				}
			});
			
			refreshFin = (Button) findViewById(R.id.refreshTimeFin);
			refreshFin.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String currentTime = SessionUserUtils.getCurrentTime();
					String currentHeure = currentTime.split(":")[0];
					String currentMinute = currentTime.split(":")[1];
					
					spinnerRefreshFinHour.setSelection(Integer.parseInt(currentHeure), true);
					spinnerRefreshFinMinute.setSelection(Integer.parseInt(currentMinute), true);
				}
			});
			
			refreshFinPause = (Button) findViewById(R.id.refreshTimeFinPause);
			refreshFinPause.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String currentTime = SessionUserUtils.getCurrentTime();
					String currentHeure = currentTime.split(":")[0];
					String currentMinute = currentTime.split(":")[1];
					
					spinnerRefreshFinPauseHour.setSelection(Integer.parseInt(currentHeure), true);
					spinnerRefreshFinPauseMinute.setSelection(Integer.parseInt(currentMinute), true);
				}
			});
			
			refreshDebutPause = (Button) findViewById(R.id.refreshTimeDebutPause);
			refreshDebutPause.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					String currentTime = SessionUserUtils.getCurrentTime();
					String currentHeure = currentTime.split(":")[0];
					String currentMinute = currentTime.split(":")[1];
					
					spinnerRefreshDebutPauseHour.setSelection(Integer.parseInt(currentHeure), true);
					spinnerRefreshDebutPauseMinute.setSelection(Integer.parseInt(currentMinute), true);
				}
			});
			
			btnValiderHours = (Button) findViewById(R.id.btnValiderHours);
			btnValiderHours.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Both saves run even when the first fails, so info supp errors are still
					// shown. refreshActivity is reached only when both return true; saveHours
					// itself finishes the activity on success.
					boolean save = saveHours(getHeures());
					boolean saveInfoSup = saveInfoSupp();
					
					if(save && saveInfoSup)
					{
						refreshActivity();
					}
					
				}
			});
			
			// Spinners are looked up after the refresh listeners are created. The listeners only
			// read these fields when clicked, by which time the fields are set.
			spinnerRefreshDebutHour = (Spinner) findViewById(R.id.spinnerHourDebut);
			spinnerRefreshDebutMinute = (Spinner) findViewById(R.id.spinnerMinuteDebut);
			spinnerRefreshDebutPauseHour = (Spinner) findViewById(R.id.spinnerHourDebutPause);
			spinnerRefreshDebutPauseMinute = (Spinner) findViewById(R.id.spinnerMinuteDebutPause);
			spinnerRefreshFinPauseHour = (Spinner) findViewById(R.id.spinnerHourFinPause);
			spinnerRefreshFinPauseMinute = (Spinner) findViewById(R.id.spinnerMinuteFinPause);
			spinnerRefreshFinHour = (Spinner) findViewById(R.id.spinnerHourFin);
			spinnerRefreshFinMinute = (Spinner) findViewById(R.id.spinnerMinuteFin);
			
			checkboxIsPause = (CheckBox) findViewById(R.id.checkBoxIsPause);
			heuresDao = daoSession.getHeuresDao();
			logHeuresDao = daoSession.getLogHeuresDao();
			
			//Initialiser le chauffeur
			clefChauffeur = SessionUserUtils.getClefChauffeur();

			// initializeAllDate uses checkboxIsPause and the pause refresh buttons found above. It
			// runs before the adapters are attached below.
			initializeAllDate();
			//Remplir les champs heures, minutes
			CustomFontSpinnerAdapter<String> mAdapterHeure = new CustomFontSpinnerAdapter<String>(getApplicationContext(), LIST_HEURES);
			CustomFontSpinnerAdapter<String> mAdapterMinute = new CustomFontSpinnerAdapter<String>(getApplicationContext(), LIST_MINUTES);
			
			spinnerRefreshDebutHour.setAdapter(mAdapterHeure);
			spinnerRefreshDebutMinute.setAdapter(mAdapterMinute);
			spinnerRefreshDebutPauseHour.setAdapter(mAdapterHeure);
			spinnerRefreshDebutPauseMinute.setAdapter(mAdapterMinute);
			spinnerRefreshFinPauseHour.setAdapter(mAdapterHeure);
			spinnerRefreshFinPauseMinute.setAdapter(mAdapterMinute);
			spinnerRefreshFinHour.setAdapter(mAdapterHeure);
			spinnerRefreshFinMinute.setAdapter(mAdapterMinute);
			
			checkboxIsPause.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// A user toggle clears the pause spinners when unchecked, enables or disables
					// them to match the box, and logs the new pause value.
					disablePause(true);
				}
			});
			
			// Listeners are set before setHeure, so the selections it makes can reach
			// onItemSelected and be logged in the same way as user choices.
			spinnerRefreshDebutHour.setOnItemSelectedListener(this);
			spinnerRefreshDebutMinute.setOnItemSelectedListener(this);
			spinnerRefreshDebutPauseHour.setOnItemSelectedListener(this);
			spinnerRefreshDebutPauseMinute.setOnItemSelectedListener(this);
			spinnerRefreshFinPauseHour.setOnItemSelectedListener(this);
			spinnerRefreshFinPauseMinute.setOnItemSelectedListener(this);
			spinnerRefreshFinHour.setOnItemSelectedListener(this);
			spinnerRefreshFinMinute.setOnItemSelectedListener(this);

			// setHeure runs after initializeAllDate and overrides its selections wherever a stored
			// hour is above zero.
			setHeure(clefChauffeur);
			
			tvLitrage = (CustomFontTextView) findViewById(R.id.tvLitrage);
			tvKmDebut = (CustomFontTextView) findViewById(R.id.tvKmDebut);
			tvKmFin = (CustomFontTextView) findViewById(R.id.tvKmFin);
			etLitrage = (CustomFontEditText) findViewById(R.id.etLitrage);
			etKmDebut = (CustomFontEditText) findViewById(R.id.etKmDebut);
			etKmFin = (CustomFontEditText) findViewById(R.id.etKmFin);
			// The litres and kilometre fields stay hidden unless the parameter is active. Only
			// then are they filled from the latest untransferred InfoSupp.
			if(isSaisieInfoSup)
			{
				tvLitrage.setVisibility(View.VISIBLE);
				tvKmDebut.setVisibility(View.VISIBLE);
				tvKmFin.setVisibility(View.VISIBLE);
				etLitrage.setVisibility(View.VISIBLE);
				etKmDebut.setVisibility(View.VISIBLE);
				etKmFin.setVisibility(View.VISIBLE);
				
				initInfoSuppValue();
			}
			
		} 
		catch (Exception e) 
		{
			// Any failure during setup is only printed, which leaves the screen partly
			// initialised.
			e.printStackTrace();
		}	
	}
	
	/**
	 * Vibrates for 500 ms, closes this screen and opens ChoixActivity with
	 * IS_SAISIE_HEURE_PAUSE_ANNULLE set to 1. This is the path taken when the driver answers No in
	 * the confirmation dialog.
	 */
	private void displayDetailsListeMouvement() 
	{
		Vibrator vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500);
		finish();
		Intent i = new Intent(HoursActivity.this,ChoixActivity.class);
		i.putExtra("IS_SAISIE_HEURE_PAUSE_ANNULLE", 1);
		startActivity(i);
	}
	
	/**
	 * Keeps the pause controls in step with the checkbox: unchecking resets all four pause
	 * spinners to position 0 and disables them along with both pause refresh buttons. Only a user
	 * toggle passes true and writes a log row with '1' or '0'. initializeAllDate passes false, so
	 * loading stored data is not logged.
	 */
	private void disablePause(boolean isModifHeure)
	{
		if(!checkboxIsPause.isChecked()){
			spinnerRefreshDebutPauseHour.setSelection(0);
			spinnerRefreshDebutPauseMinute.setSelection(0);
			spinnerRefreshFinPauseHour.setSelection(0);
			spinnerRefreshFinPauseMinute.setSelection(0);
		}
		spinnerRefreshDebutPauseHour.setEnabled(checkboxIsPause.isChecked());
		spinnerRefreshDebutPauseMinute.setEnabled(checkboxIsPause.isChecked());
		spinnerRefreshFinPauseHour.setEnabled(checkboxIsPause.isChecked());
		spinnerRefreshFinPauseMinute.setEnabled(checkboxIsPause.isChecked());
		refreshDebutPause.setEnabled(checkboxIsPause.isChecked());
		refreshFinPause.setEnabled(checkboxIsPause.isChecked());

		if(isModifHeure){
			saveLogHeures(HeuresDao.Properties.IsPause.columnName, checkboxIsPause.isChecked()?"1":"0");
		}
	}

	
	public Heures getHeures()
	{
		// Builds a new Heures from the current spinner choices without saving it. A null or blank
		// item becomes '00' and seconds are always '00', so '07' and '45' give '07:45:00'. With
		// the pause box unchecked, both pause times are '00:00:00' whatever the spinners show.
		heures=new Heures();
		
		int clfchauffeur=SessionUserUtils.getClefChauffeur();
		
		String debutHour=spinnerRefreshDebutHour.getSelectedItem() != null && !spinnerRefreshDebutHour.getSelectedItem().toString().trim().equals("") ? spinnerRefreshDebutHour.getSelectedItem().toString() :"00";
		String debutMinute=spinnerRefreshDebutMinute.getSelectedItem() != null && !spinnerRefreshDebutMinute.getSelectedItem().toString().trim().equals("") ? spinnerRefreshDebutMinute.getSelectedItem().toString() :"00";
		String heurDebut=debutHour+":"+debutMinute+":"+"00";
		
		String debutPauseHour=checkboxIsPause.isChecked() && spinnerRefreshDebutPauseHour.getSelectedItem() != null && !spinnerRefreshDebutPauseHour.getSelectedItem().toString().trim().equals("") ? spinnerRefreshDebutPauseHour.getSelectedItem().toString() :"00";
		String debutPauseMinute=checkboxIsPause.isChecked() && spinnerRefreshDebutPauseMinute.getSelectedItem() != null && !spinnerRefreshDebutPauseMinute.getSelectedItem().toString().trim().equals("") ? spinnerRefreshDebutPauseMinute.getSelectedItem().toString() :"00";
		String heurDebutPause=debutPauseHour+":"+debutPauseMinute+":"+"00";	
		
		String finPauseHour=checkboxIsPause.isChecked() && spinnerRefreshFinPauseHour.getSelectedItem() != null && !spinnerRefreshFinPauseHour.getSelectedItem().toString().trim().equals("") ? spinnerRefreshFinPauseHour.getSelectedItem().toString() :"00";
		String finPauseMinute=checkboxIsPause.isChecked() && spinnerRefreshFinPauseMinute.getSelectedItem() != null && !spinnerRefreshFinPauseMinute.getSelectedItem().toString().trim().equals("") ? spinnerRefreshFinPauseMinute.getSelectedItem().toString() :"00";
		String heurFinPause=finPauseHour+":"+finPauseMinute+":"+"00";	
		
		String finHour=spinnerRefreshFinHour.getSelectedItem() != null && !spinnerRefreshFinHour.getSelectedItem().toString().trim().equals("") ? spinnerRefreshFinHour.getSelectedItem().toString() :"00";
		String finMinute=spinnerRefreshFinMinute.getSelectedItem() != null && !spinnerRefreshFinMinute.getSelectedItem().toString().trim().equals("") ? spinnerRefreshFinMinute.getSelectedItem().toString() : "00";
		String heurFin=finHour+":"+finMinute+":"+"00";
		
		heures.setClefChauffeur(clfchauffeur);
		heures.setDateCourant(new Date());
		heures.setHeureDebut(heurDebut);
		heures.setHeureDebutPause(heurDebutPause);
		heures.setHeureFinPause(heurFinPause);
		heures.setHeureFin(heurFin);
		heures.setIsTransfertServeur(false);
		
		if(checkboxIsPause.isChecked())
		{
			heures.setIsPause(true);
		}
		else
		{
			heures.setIsPause(false);
		}

		return heures;		
	}

	/**
	 * Vibrates, then validates with isValidData. Through this path a driver has at most one Heures
	 * row: if none matches the driver key, a row is inserted. Otherwise the existing row is loaded
	 * by id, overwritten field by field and updated, and that loaded row is the one sent to the
	 * server, so its id and clefHeure go with the request.
	 */
	private boolean saveHours(Heures heurs)
	{
		Vibrator vibrator=(Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500);
		
		if(isValidData())
		{
			if(! isHoursExistInDB(heurs.getClefChauffeur()))
			{
				heuresDao.insert(heurs);
			}
			else
			{
				Heures heuresExist = getHeureByClefChauffeur(heurs.getClefChauffeur());
				Heures newHeure = heuresDao.load(heuresExist.getId());
				
				newHeure.setClefChauffeur(heurs.getClefChauffeur());
				newHeure.setDateCourant(heurs.getDateCourant());
				newHeure.setHeureDebut(heurs.getHeureDebut());
				newHeure.setHeureDebutPause(heurs.getHeureDebutPause());
				newHeure.setHeureFinPause(heurs.getHeureFinPause());
				newHeure.setHeureFin(heurs.getHeureFin());
				newHeure.setIsPause(heurs.getIsPause());
				newHeure.setIsTransfertServeur(false);
				
				heuresDao.update(newHeure);
				heurs = newHeure;
			}
			updateToServer(heurs);
			
			Toast.makeText(this, getString(R.string.txt_msg_horaire_enregistree), Toast.LENGTH_SHORT).show();
			// Success closes the screen; the caller then decides whether to call refreshActivity.
			finish();
			
			return true;
		}
		else
		{
			String message = getString(R.string.txt_msg_heure_obligatoire);
			
			// isValidData fails only on a '00:00' start or, with the pause box checked, on a
			// '00:00' pause start. A start other than midnight therefore means the pause start is
			// the missing value, so its message is shown instead.
			if(!getHeures().getHeureDebut().trim().equals("00:00:00"))
			{
				message = getString(R.string.txt_msg_heure_debut_pause_obligatoire);
			}
			
			infosAlert(getString(R.string.txt_titre_heure_obligatoire), message);
		}
		
		
		return false;
	}
	
	/**
	 * Shows a dialog with a single OK button that only closes it. Touching outside the dialog does
	 * not dismiss it.
	 */
	protected void infosAlert(String title, String message) 
	{
		CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(HoursActivity.this);
		builder.setTitle(title)
        	.setMessage(message)
        	.setNeutralButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener(){
                   @Override
                    public void onClick(DialogInterface dialog, int which) 
                    {
                       dialog.cancel();
                    }
                });
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
	}
	
	private void updateToServer(Heures h)
	{
		// Sends only when a server address and a non-blank port are configured. Otherwise the row
		// keeps its untransferred flag. The date is formatted as yyyy-MM-dd for the URL.
		if(prefIPEcorec != null && prefPortIPEcorec != null && !prefPortIPEcorec.trim().isEmpty())
		{
			updateHoursToServer(h.getId(), h.getClefHeure(),
					SessionUserUtils.getClefChauffeur(), 
					SessionUserUtils.getClefCamion(), 
					new SimpleDateFormat("yyyy-MM-dd").format(h.getDateCourant()), 
					h.getHeureDebut(), 
					h.getHeureDebutPause(), 
					h.getHeureFinPause(), 
					h.getHeureFin(), 
					h.getIsPause());
		}
	}
	
	/**
	 * Encodes each value as a path segment of a GET request. The segments follow the base URL
	 * (built from the HTTPS flag, the host and the optional port) in this order: driver, date,
	 * start, pause start, pause end, end, pause flag as 1 or 0, then clefHeure.
	 */
	private void updateHoursToServer(final long idHour, long clefHeure, int clefChofeur, int clefCamion, String dateCourant, String heureDebut, String heureDebutPause, String heureFinPause, String heureFin, boolean isPause)
	{
		String isPauseStr = isPause ? "1" : "0";
		
		StringBuffer sb = new StringBuffer()
		.append(SessionUserUtils.createURLWithPortAndIP(isHttps, prefIPEcorec + (!prefPortIPEcorec.equals("") ? (":" + prefPortIPEcorec) : "")) + "EcoMobile/rest/ecomobile/ecolocmobile/save/heures/").append(clefChofeur).append("/" + dateCourant).append("/" + heureDebut).append("/" + heureDebutPause).append("/" + heureFinPause).append("/" + heureFin).append("/".concat(isPauseStr)).append("/" + clefHeure);
		
	    StringRequest jsObjRequest = new StringRequest (Request.Method.GET, sb.toString(), new Response.Listener<String> ()
	    {
	        @Override
	        public void onResponse(String response) 
	        {
	        	// A positive integer reply is taken as acceptance: the row is reloaded by its
	        	// local id, captured as final, and rewritten with the transfer flag set. Any other
	        	// reply, and any network error, leaves the flag false.
	        	if(response != null && !response.trim().isEmpty() && Integer.parseInt(response.trim()) > 0)
	        	{
	        		Heures hours = heuresDao.load(idHour);
	        		hours.setIsTransfertServeur(true);
	    			heuresDao.insertOrReplace(hours);
	        	}
	        }
	     }, 
	     new Response.ErrorListener()
	     {
	         @Override
	         public void onErrorResponse(VolleyError error) {
	         }
	     });
	    
	    int socketTimeout = 10000 ;
        
    	// The request and the timeout value are handed to the application-wide request queue,
    	// which performs the call asynchronously.
    	ECOLMApplication.getInstance().addToRequestQueue(jsObjRequest, socketTimeout);
	}
	
	/**
	 * Writes five LogHeures rows, one per column from getListColonnesSaisissable, each stamped
	 * with its own current date, time and session location and marked untransferred. The pause
	 * flag is logged here as 'true' or 'false', unlike the '1' or '0' written by disablePause.
	 */
	public void saveLogHeures(Heures heur)
	{
		String valeurSaisie = "";
		
		for (String colonne : getListColonnesSaisissable())
		{
			LogHeures log = new LogHeures();
			Date date = new Date();
			String date_saisie = new SimpleDateFormat("yyyy-MM-dd").format(date);
			String heure_saisie = new SimpleDateFormat("HH:mm:ss").format(date);
			
			// Each listed column matches one of these checks, so valeurSaisie never carries a
			// value over from the previous iteration.
			if(colonne.trim().equalsIgnoreCase(HeuresDao.Properties.HeureDebut.columnName))
			{
				valeurSaisie = heur.getHeureDebut();
			}
			if(colonne.trim().equalsIgnoreCase(HeuresDao.Properties.HeureFin.columnName))
			{
				valeurSaisie = heur.getHeureFin();
			}
			if(colonne.trim().equalsIgnoreCase(HeuresDao.Properties.HeureDebutPause.columnName))
			{
				valeurSaisie = heur.getHeureDebutPause();
			}
			if(colonne.trim().equalsIgnoreCase(HeuresDao.Properties.HeureFinPause.columnName))
			{
				valeurSaisie = heur.getHeureFinPause();
			}
			if(colonne.trim().equalsIgnoreCase(HeuresDao.Properties.IsPause.columnName))
			{
				valeurSaisie = String.valueOf(heur.getIsPause());
			}
			
			log.setChamps(colonne);
			log.setValeurSaisie(valeurSaisie);
			log.setDateSaisie(date_saisie);
			log.setHeureSaisie(heure_saisie);
			log.setLatitudeCourant(SessionUserUtils.getCurrentLatitude());
			log.setLongitudeCourant(SessionUserUtils.getCurrentLongitude());
			log.setIsTransfertToServeur(false);
			
			logHeuresDao.insert(log);
		}
	}
	
	/**
	 * Logs one field change with the caller's label and raw value, stamped with the current date,
	 * time and location and marked untransferred. Spinner selections and pause toggles use this
	 * overload.
	 */
	private void saveLogHeures(String colonne, String valeurSaisie)
	{
		
			LogHeures log = new LogHeures();
			Date date = new Date();
			String date_saisie = new SimpleDateFormat("yyyy-MM-dd").format(date);
			String heure_saisie = new SimpleDateFormat("HH:mm:ss").format(date);
			
			 			
			log.setChamps(colonne);
			log.setValeurSaisie(valeurSaisie);
			log.setDateSaisie(date_saisie);
			log.setHeureSaisie(heure_saisie);
			log.setLatitudeCourant(SessionUserUtils.getCurrentLatitude());
			log.setLongitudeCourant(SessionUserUtils.getCurrentLongitude());
			log.setIsTransfertToServeur(false);
			
			logHeuresDao.insert(log);
		
	}
	
	/**
	 * Fixed order: start, end, pause flag, pause start, pause end. The Heures overload of
	 * saveLogHeures writes its rows in this order.
	 */
	private List<String> getListColonnesSaisissable()
	{
		List<String> list = new ArrayList<String>();
		
		list.add(HeuresDao.Properties.HeureDebut.columnName);
		list.add(HeuresDao.Properties.HeureFin.columnName);
		list.add(HeuresDao.Properties.IsPause.columnName);
		list.add(HeuresDao.Properties.HeureDebutPause.columnName);
		list.add(HeuresDao.Properties.HeureFinPause.columnName);
		
		return list;
	}
	
	/**
	 * Runs a raw query for the driver key, which is a number concatenated into the WHERE clause.
	 * Returns true when at least one row exists and closes the cursor before returning.
	 */
	private boolean isHoursExistInDB(long clefChaffeur)
	{
		boolean result = false;
		
		String condition=HeuresDao.Properties.ClefChauffeur.columnName+"="+clefChaffeur;
		cursorHours = db.query(heuresDao.getTablename(), heuresDao.getAllColumns(), condition, null, null, null, null);
		
		if(cursorHours != null && cursorHours.moveToFirst())
		{
			result=true;
		}
		
		cursorHours.close();
		return result;
	}
	
	private void initializeAllDate()
	{
		// Loads the stored row for the session driver, if any, and splits each 'HH:mm:ss' into
		// hour and minute strings, falling back to '00' for a missing value. Each spinner then
		// selects the number plus one: a stored '08:30:00' start selects hour position 9 and
		// minute position 31, and '00' selects position 1.
		String heureD="00" ,minuteD="00", heureDP="00", minuteDP="00", heureFP="00", minuteFP="00",heureF="00", minuteF="00";
		boolean ckBox=false;
		
		/**
		 * Remplir l'heure actuel
		 */
		
		int clefChauffeur = SessionUserUtils.getClefChauffeur();
		
		if(clefChauffeur > 0)
		{
			Heures heures = getHeureByClefChauffeur(clefChauffeur);
			if(heures != null)
			{
				heureD=(heures.getHeureDebut() != null && !heures.getHeureDebut().trim().equals("")) ? heures.getHeureDebut().split(":")[0] : "00";
				minuteD=(heures.getHeureDebut() != null && !heures.getHeureDebut().trim().equals("")) ? heures.getHeureDebut().split(":")[1] : "00";
				heureDP=(heures.getHeureDebutPause() != null && !heures.getHeureDebutPause().trim().equals("")) ? heures.getHeureDebutPause().split(":")[0] : "00";
				minuteDP=(heures.getHeureDebutPause() != null && !heures.getHeureDebutPause().trim().equals("")) ? heures.getHeureDebutPause().split(":")[1] : "00";
				heureFP=(heures.getHeureFinPause() != null && !heures.getHeureFinPause().trim().equals("")) ? heures.getHeureFinPause().split(":")[0] : "00";
				minuteFP=(heures.getHeureFinPause() != null && !heures.getHeureFinPause().trim().equals("")) ? heures.getHeureFinPause().split(":")[1] : "00";
				heureF=(heures.getHeureFin() != null && !heures.getHeureFin().trim().equals("")) ? heures.getHeureFin().split(":")[0] : "00";
				minuteF=(heures.getHeureFin() != null && !heures.getHeureFin().trim().equals("")) ? heures.getHeureFin().split(":")[1] : "00";
				ckBox=heures.getIsPause();
			}
		}
		
		// Pause controls are enabled and the box is checked from the stored flag before
		// disablePause(false). When the flag is false, that call also clears the pause spinners,
		// without logging.
		spinnerRefreshDebutPauseHour.setEnabled(ckBox);
		spinnerRefreshDebutPauseMinute.setEnabled(ckBox);
		spinnerRefreshFinPauseHour.setEnabled(ckBox);
		spinnerRefreshFinPauseMinute.setEnabled(ckBox);
		checkboxIsPause.setChecked(ckBox);
		refreshDebutPause.setEnabled(ckBox);
		refreshFinPause.setEnabled(ckBox);
		disablePause(false);
		
		if(heureD!=null && !heureD.trim().equals(""))
		{
			spinnerRefreshDebutHour.setSelection(Integer.parseInt(heureD)+1,true);
		}
		
		if(minuteD!=null && !minuteD.trim().equals(""))
		{
			spinnerRefreshDebutMinute.setSelection(Integer.parseInt(minuteD)+1,true);
		}
		
		if(heureDP!=null && !heureDP.trim().equals(""))
		{
			spinnerRefreshDebutPauseHour.setSelection(Integer.parseInt(heureDP)+1,true);
		}
		
		if(minuteDP!=null && !minuteDP.trim().equals(""))
		{
			spinnerRefreshDebutPauseMinute.setSelection(Integer.parseInt(minuteDP)+1,true);	
		}
		
		if(heureFP!=null && !heureFP.trim().equals(""))
		{
			spinnerRefreshFinPauseHour.setSelection(Integer.parseInt(heureFP)+1,true);
		}
		
		if(minuteFP!=null && !minuteFP.trim().equals(""))
		{
			spinnerRefreshFinPauseMinute.setSelection(Integer.parseInt(minuteFP)+1,true);
		}
		
		if(heureF!=null && !heureF.trim().equals(""))
		{
			spinnerRefreshFinHour.setSelection(Integer.parseInt(heureF)+1,true);
		}

		if(minuteF!=null && !minuteF.trim().equals(""))
		{
			spinnerRefreshFinMinute.setSelection(Integer.parseInt(minuteF)+1,true);	
		}
	}
	
	/**
	 * Only the start and the pause start are checked; the end time and the pause end are not
	 * validated. Blank items count as '00'. A 00:00 start fails; a 07:30 start fails if the box is
	 * checked with a 00:00 pause start; a 07:30 start with the box unchecked passes.
	 */
	private boolean isValidData()
	{
		String heureDebut = spinnerRefreshDebutHour.getSelectedItem().toString();
		String minuteDebut = spinnerRefreshDebutMinute.getSelectedItem().toString();
		
		boolean isPause = checkboxIsPause.isChecked();
		
		String heureDebutPause = spinnerRefreshDebutPauseHour.getSelectedItem().toString();
		String minuteDebutPause = spinnerRefreshDebutPauseMinute.getSelectedItem().toString();
		
		String heureFinPause = spinnerRefreshFinPauseHour.getSelectedItem().toString();
		String minuteFinPause = spinnerRefreshFinPauseMinute.getSelectedItem().toString();
		
		if(heureDebut == null || heureDebut.trim().isEmpty())
		{
			heureDebut = "00";
		}
		else
		{
			heureDebut = heureDebut.trim();
		}
		
		if(minuteDebut == null || minuteDebut.trim().isEmpty())
		{
			minuteDebut = "00";
		}
		else
		{
			minuteDebut = minuteDebut.trim();
		}
		
		if(heureDebutPause == null || heureDebutPause.trim().isEmpty())
		{
			heureDebutPause = "00";
		}
		else
		{
			heureDebutPause = heureDebutPause.trim();
		}
		
		if(minuteDebutPause == null || minuteDebutPause.trim().isEmpty())
		{
			minuteDebutPause = "00";
		}
		else
		{
			minuteDebutPause = minuteDebutPause.trim();
		}
		
		if(heureFinPause == null || heureFinPause.trim().isEmpty())
		{
			heureFinPause = "00";
		}
		else
		{
			heureFinPause = heureFinPause.trim();
		}
		
		if(minuteFinPause == null || minuteFinPause.trim().isEmpty())
		{
			minuteFinPause = "00";
		}
		else
		{
			minuteFinPause = minuteFinPause.trim();
		}
		
		String debut = heureDebut.trim() + ":" + minuteDebut.trim();
		String debutPause = heureDebutPause.trim() + ":" + minuteDebutPause.trim();
		
		if(debut.trim().equals("00:00"))
		{
			return false;
		}
		
		if(isPause && debutPause.trim().equals("00:00"))
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		String colonne = "";
		
		// Maps the spinner to a log label. Hour spinners use the Heures column names and minute
		// spinners use fixed labels such as MINUTE_DEBUT, so each half of a time is logged as its
		// own row with the raw item text.
		switch(parent.getId())
		{
			case R.id.spinnerHourDebut : colonne = HeuresDao.Properties.HeureDebut.columnName; break;
			case R.id.spinnerMinuteDebut : colonne = "MINUTE_DEBUT"; break;
			case R.id.spinnerHourDebutPause : colonne = HeuresDao.Properties.HeureDebutPause.columnName; break;
			case R.id.spinnerMinuteDebutPause : colonne = "MINUTE_DEBUT_PAUSE"; break;
			case R.id.spinnerHourFinPause : colonne = HeuresDao.Properties.HeureFinPause.columnName; break;
			case R.id.spinnerMinuteFinPause : colonne = "MINUTE_FIN_PAUSE"; break;
			case R.id.spinnerHourFin : colonne = HeuresDao.Properties.HeureFin.columnName; break;
			case R.id.spinnerMinuteFin : colonne = "MINUTE_FIN"; break;
			default : colonne = ""; break;
		}
		
		String value = (String) parent.getItemAtPosition(position);
		
		// Views outside the eight spinners fall to the empty default label and are not logged.
		if(colonne != null && !colonne.trim().equals(""))
		{
			saveLogHeures(colonne, value);
		}
	}
	
	/**
	 * Asks the driver to confirm the displayed time. Oui saves through saveHours and refreshes on
	 * success. Non closes the dialog and leaves through displayDetailsListeMouvement without
	 * saving.
	 */
	private void confirmValidationHeure(String titre, String message)
	{
		CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(this);
		builder.setTitle(titre)
			.setMessage(message)
			.setPositiveButton("Oui", new DialogInterface.OnClickListener() 
        	{
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    boolean save = saveHours(getHeures());
					if(save)
					{
						refreshActivity();
					}
                }
            })
			.setNegativeButton("Non", new DialogInterface.OnClickListener() 
			{
            	@Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    dialog.cancel();
                    displayDetailsListeMouvement();
                }
            });
		
		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
    	dialog.show();
	}
	
	/**
	 * Contrôle des horaires par l'utilisateur.
	 */
	private void confirmerHeure()
	{
		String messageHeureObligatoire = getString(R.string.txt_msg_heure_obligatoire);
		/**
		 * Ttester le cas ou le chauffeur a un mouvement en cours, on le laisse terminé sa journée
		 * sinon on l'empeche.
		 */
		int tagMouvementEnCours = Integer.parseInt(getIntent().getStringExtra("TAG_MOUV_EN_COURS").trim());
		
		Log.e("tagMouvementEnCours", tagMouvementEnCours + "");
		// With a movement in progress, only the start requirement is lifted and the pause
		// requirement keeps its earlier value. Otherwise the pause requirement is recomputed
		// against the current spinner values.
		if(tagMouvementEnCours > 0)
		{
			isHeureObligatoire = false;
		}
		else
		{
			isHeurePauseObligatoire = isSaisieHeureObligatoire(SessionUserUtils.getClefChauffeur(), true, getHeures(), SessionUserUtils.getListParamEcolm());
		}
		
		// A mandatory start that fails isValidData gets the general message. Otherwise, a
		// mandatory pause that fails gets the pause-start message. Both cases return before
		// anything is saved or confirmed.
		if(isHeureObligatoire)
		{
			if(!isValidData())
			{
				infosAlert(getString(R.string.txt_msg_heure_obligatoire), messageHeureObligatoire);
				return;
			}
		}
		else
		{
			if(isHeurePauseObligatoire)
			{
				if(!isValidData())
				{
					String messagePause = getString(R.string.txt_msg_heure_debut_pause_obligatoire);
					infosAlert(getString(R.string.txt_titre_heure_obligatoire), messagePause);
					return;
				}
			}
		}
		
		Heures heureOld = getHeureByClefChauffeur(SessionUserUtils.getClefChauffeur());
		
		String currentHourDebut = getHeures().getHeureDebut();
		String currentHourDebutPause = getHeures().getHeureDebutPause();
		
		// With no movement open, confirmation is asked when nothing is stored yet or the stored
		// start differs from the current one. The message shows the first five characters, so
		// '07:45:00' gives '07:45'.
		if(tagMouvementEnCours == 0 && (heureOld == null || heureOld.getHeureDebut() == null || !heureOld.getHeureDebut().trim().equals(currentHourDebut.trim())))
		{
			String message = getString(R.string.txt_msg_validation_heure, currentHourDebut.subSequence(0, 5));
			confirmValidationHeure(getString(R.string.txt_titre_heure_obligatoire), message);
		}
		else if(tagMouvementEnCours == 0 && isHeurePauseObligatoire)
		{	
			// This branch is reached only when heureOld and its start are non-null, since with a
			// tag of 0 the first branch already caught those cases. The stored pause start is
			// compared with the current one in the same way.
			if(!heureOld.getHeureDebutPause().trim().equals(currentHourDebutPause.trim()))
			{
				String message = getString(R.string.txt_msg_validation_heure, currentHourDebutPause.subSequence(0, 5));
				confirmValidationHeure(getString(R.string.txt_titre_heure_obligatoire), message);
			}
			else 
			{
				refreshActivity();
			}
		}
		else
		{
			// With a movement in progress, or with nothing changed, the screen refreshes without
			// saving.
			refreshActivity();
		}
					
	}
	
	public void setHeure(int clefchauffeur)
	{
		// Selects spinner positions straight from the stored numbers, with no offset: '07:45:00'
		// selects hour 7 and minute 45. Both checks test the hour, so a minute is applied only
		// when its hour is above zero; a zero hour keeps whatever initializeAllDate chose. Pause
		// times are applied only when the stored pause flag is true.
		if(clefchauffeur > 0 && isHoursExistInDB(clefchauffeur))
		{
			Heures heures=getHeureByClefChauffeur(clefchauffeur);
		
			String[] debut=heures.getHeureDebut().split(":");
			if(debut.length>0)
			{
				int hourHeureDebut=Integer.valueOf(debut[0]);
				int minuteHeureDebut=Integer.valueOf(debut[1]);
				
				if(hourHeureDebut > 0)
				{
					spinnerRefreshDebutHour.setSelection(hourHeureDebut,true);
				}
				
				if(hourHeureDebut > 0)
				{
					spinnerRefreshDebutMinute.setSelection(minuteHeureDebut,true);
				}
			}
			
			// The box is checked programmatically, which does not fire its click listener, so no
			// pause log row is written here.
			checkboxIsPause.setChecked(heures.getIsPause());
			
			if(heures.getIsPause())
			{
				String[] pause=heures.getHeureDebutPause().split(":");
				if(pause.length>0)
				{
					int hourHeureDebutPause=Integer.valueOf(pause[0]);
					int minuteHeureDebutPause=Integer.valueOf(pause[1]);
					
					
					if(hourHeureDebutPause > 0)
					{
						spinnerRefreshDebutPauseHour.setSelection(hourHeureDebutPause,true);
					}
					
					if(hourHeureDebutPause > 0)
					{
						spinnerRefreshDebutPauseMinute.setSelection(minuteHeureDebutPause,true);
					}
				}
				
				String[] pause2=heures.getHeureFinPause().split(":");
				if(pause2.length>0)
				{
					int hourHeureFinPause=Integer.valueOf(pause2[0]);
					int minuteHeureFinPause=Integer.valueOf(pause2[1]);
					
					
					if(hourHeureFinPause > 0)
					{
						spinnerRefreshFinPauseHour.setSelection(hourHeureFinPause,true);
					}
					
					if(hourHeureFinPause > 0)
					{
						spinnerRefreshFinPauseMinute.setSelection(minuteHeureFinPause,true);
					}
					
				}
			}
			
			String[] fin=heures.getHeureFin().split(":");
			if(fin.length>0)
			{
				int hourHeureFin=Integer.valueOf(fin[0]);
				int minuteHeureFin=Integer.valueOf(fin[1]);
		
				if(hourHeureFin>0)
				{
					spinnerRefreshFinHour.setSelection(hourHeureFin,true);
				}
				
				if(hourHeureFin>0)
				{
					spinnerRefreshFinMinute.setSelection(minuteHeureFin,true);
				}
			}
		}
	}
	
	/**
	 * Remplir les champs d'infos supp si elle existe
	 */
	private void initInfoSuppValue()
	{
		InfoSupp infoSupp = getInfoSupp();
		if(infoSupp != null)
		{
			// Values of zero or below are shown as empty fields; for example, a km debut of 0
			// leaves etKmDebut blank.
			etLitrage.setText(infoSupp.getLitrage()>0?String.valueOf(infoSupp.getLitrage()):"");
			etKmDebut.setText(infoSupp.getKmDebut()>0?String.valueOf(infoSupp.getKmDebut()):"");
			etKmFin.setText(infoSupp.getKmFin()>0?String.valueOf(infoSupp.getKmFin()):"");
		}
	}
	
	/**
	 * Retourne la dernière info supp du chauffeur non transférée au serveur, sinon null
	 */
	protected InfoSupp getInfoSupp()
	{
		InfoSupp infoSupp = null;
		
		// Selects the driver's rows whose transfer flag is not 1, orders them by id descending and
		// appends LIMIT 1 to the order clause, so the newest untransferred row is returned. Column
		// 0 of the result is read as the key passed to load.
		String isTransfertServeur = InfoSuppDao.Properties.IsTransfertServeur.columnName;
		String clefChauffeurString = InfoSuppDao.Properties.ClefChauffeur.columnName;
		String id = InfoSuppDao.Properties.Id.columnName;
		
		String condition=clefChauffeurString+"="+clefChauffeur+" AND "+isTransfertServeur+" <> 1";
		String order = id + " DESC LIMIT 1";
		
		Cursor cursor = db.query(infoSuppDao.getTablename(), infoSuppDao.getAllColumns(), condition, null, null, null, order);
		
		if(cursor != null && cursor.moveToFirst())
		{
			infoSupp = infoSuppDao.load(cursor.getLong(0));
		}
		
		cursor.close();
		
		return infoSupp;
	}
	
	private boolean isValidInfoSupp()
	{
		// Each kilometre value must be at most 1,000,000, and when both are given the start must
		// not exceed the end: 120000 then 119500 fails, while 119500 then 120000 passes. Empty
		// fields are skipped, and litres are not checked here.
		boolean result =true;
		
		String kmDebut = etKmDebut.getText().toString();
		String kmFin = etKmFin.getText().toString();
		
		// Kilométrage limité à 1 000 000
		if(!kmDebut.equals(""))
		{
			if(Long.parseLong(kmDebut) > 1000000L)
			{
				result = false;
			}
		}
		
		if(!kmFin.equals(""))
		{
			if(Long.parseLong(kmFin) > 1000000L)
			{
				result = false;
			}
		}
		
		if(!kmDebut.equals("") && (!kmFin.equals("")))
		{
			if(Long.parseLong(kmDebut) > Long.parseLong(kmFin))
			{
				result = false;
			}
		}
		
		return result;
	}
	
	private boolean saveInfoSupp()
	{
		// Returns true without touching InfoSupp when the feature is off, so the validate button
		// then depends only on saveHours. Otherwise the newest untransferred row for the driver is
		// updated, or a new one is created.
		if(isSaisieInfoSup)
		{
			if(isValidInfoSupp())
			{
				String litrage = etLitrage.getText().toString();
				String kmDebut = etKmDebut.getText().toString();
				String kmFin = etKmFin.getText().toString();
				
				// Blank inputs are stored as 0, which initInfoSuppValue later shows as empty
				// fields again.
				litrage = "".equals(litrage)? "0" : litrage;
				kmDebut = "".equals(kmDebut)? "0" : kmDebut;
				kmFin = "".equals(kmFin)? "0" : kmFin;
						
				InfoSupp interSu = getInfoSupp();
				if(interSu == null)
				{
					interSu = new InfoSupp();
				}
				
				// A litrage that is not a number (a lone "." for example) is refused with a message.
				try
				{
					interSu.setLitrage(Double.parseDouble(litrage));
				}
				catch (NumberFormatException e)
				{
					infosAlert(getString(R.string.txt_titre_erreur_info_supp), getString(R.string.txt_erreur_nombre));
					return false;
				}
				interSu.setKmDebut(Integer.parseInt(kmDebut));
				interSu.setKmFin(Integer.parseInt(kmFin));
				interSu.setClefChauffeur(clefChauffeur);
				// An existing truck key above 0 is kept; a new row gets 0.
				interSu.setClefCamion(interSu != null && interSu.getClefCamion() > 0 ? interSu.getClefCamion() : 0L);
				interSu.setIsTransfertServeur(false);
				
				infoSuppDao.insertOrReplace(interSu);
				
				// Only a row already tied to a truck, with litres and both kilometre readings
				// above 0, triggers the extra row below.
				if(interSu.getClefCamion() > 0 && interSu.getKmDebut() > 0 && interSu.getLitrage() > 0 && interSu.getKmFin() > 0)
				{
					/**
					 * On insère une nouvelle info supp, qui n'est reliée à aucun camion
					 */
					InfoSupp interSu2 = new InfoSupp();
					interSu2.setLitrage(Double.parseDouble(litrage));
					interSu2.setKmDebut(Integer.parseInt(kmDebut));
					interSu2.setKmFin(Integer.parseInt(kmFin));
					interSu2.setClefChauffeur(clefChauffeur);
					interSu2.setClefCamion(0L);
					interSu2.setIsTransfertServeur(false);
					
					infoSuppDao.insertOrReplace(interSu2);
				}
				Toast.makeText(this, getString(R.string.txt_msg_info_supp_enregistree), Toast.LENGTH_SHORT).show();
				
				return true;
			}
			else
			{
				String messageErreur = getString(R.string.txt_erreur_info_supp);
				infosAlert(getString(R.string.txt_titre_erreur_info_supp), messageErreur);
				return false;
			}
		}
		
		return true;
	}

	/**
	 * A spinner losing its selection writes no log row.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}	
}
