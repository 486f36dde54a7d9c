/*
 * Shows one bon (a LocationMateriel row picked by the "clefBon" intent extra) and lets the driver
 * act on it. onCreate first reads feature switches from the ParamEcolm rows through
 * initializeParam, then loads the bon and its article and materiel rows and builds the detail
 * screen through Utils helpers. After that it wires the action buttons and applies the switches to
 * their visibility. Each action changes the single locationMateriel field, saves it with
 * insertOrReplace, often logs an operation code through Utils.insertLog, and usually returns to
 * ChoixActivity. SessionUserUtils carries state shared with other screens: the current bon key and
 * number, the camion key, the en-cours flag and the barcode field index.
 */
package com.brirelin.mobile.ecolm.vues;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.customView.CustomFontSpinnerAdapter;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMat;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMat;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.MotifPause;
import com.brirelin.mobile.ecolm.dao.MotifPauseDao;
import com.brirelin.mobile.ecolm.dao.NC;
import com.brirelin.mobile.ecolm.dao.NCDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.dao.TypeHorodatageDao;
import com.brirelin.mobile.ecolm.utils.CodeBarreUtil;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.TTSManager;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fields used here but not declared in this class (txtv_titre_activity, mFrameLayout, toolbar,
 * daoSession, db, chauffeursConnectee, btnimg_zoomPlus, btnimg_zoomMoin) and helpers such as
 * getLocMatByClefBon, refreshActivity and isHostOnline are inherited from ActivityBase or its
 * parents.
 */
public class LocationMaterielEnCoursActivity extends ActivityBase {
	
	/**
	 * Request code passed to startActivityForResult for the speech recogniser; onActivityResult
	 * matches it and writes the first recognised phrase into the free-text popup's field.
	 */
	protected static final int RESULT_SPEECH = 1024;
	/**
	 * Article rows of the bon, loaded once in onCreate and reused by the signature, fiche-article
	 * and document checks and by the editable quantity rows.
	 */
	private List<AssoArticleLocMat> listArtLM;
	/**
	 * The bon shown on screen; every handler and popup changes and saves this same instance, so a
	 * value set in one popup is also written by the next save from any other action.
	 */
	private LocationMateriel locationMateriel; 
	private CustomFontButton btnTerminer, btnCharger, btnPause, btnAnnulerMouv, btnPhotos, btnDoc, btnRV, btnSignature, btnSyntheseVocale,btnHorodatage, btnAfficherFicheArticle, btnNC, btnSignaler, btnPrestNonQualifier, btnMessage ;
	private CustomFontTextView txt_clefBon  ;
	/**
	 * Stays 0 when the intent has no "clefBon" extra, and onCreate then sends the user to
	 * ChoixActivity instead of building the screen.
	 */
	private long clefBon = 0;
	private RelativeLayout layoutParent ;
	private LinearLayout lnLayoutDynamique, lnSignature, lnPhoto, lnRV, lnNC, lnMessage, lnDoc;
	/**
	 * Text size read from a dimen resource, used for the Utils section builders and for the
	 * editable quantity rows.
	 */
	private float txtSize ;
    private LocationMaterielDao locationMaterielDao;
	private AssoArticleLocMatDao assoArticleLocMatDao;
	private AssoMaterielLocMatDao assoMaterielLocMatDao;
	private LogEcoMobileDao logEcoMobileDao;
	private ParamEcolmDao paramEcolmDao;
	private MotifPauseDao motifPauseDao;
	private NCDao ncDao ;
	private TypeHorodatageDao typeHorodatageDao;
	/**
	 * Request code used by checkPermission; onRequestPermissionsResult only reacts to this value.
	 */
	private int REQUEST_CODE_PERMISSION = 666 ;
	/**
	 * All switches start false and initializeParam only ever sets them to true, so a parameter
	 * that is absent or inactive leaves its feature off.
	 */
	private boolean isModifQteArticle = false, isCodeBarre = false, isSuiviChargementCamion = false, isAdresseExutoire = false, isSyntheseVocale = false,isZoom = false,
			isMessageConfirmation=false, isNomExutoire = false, isNCEcomobile = false, creationPrestation = false, isHorodatage = false,isPasDeSignature = false,
			isVisionCalendrier = false,isMessagerie = false,isMasquerRapportVisite=false, isMasquerNC = false, isMasquerPhoto = false, isSignatureTrackDechet = false;
	/**
	 * Created and initialised in onCreate and shut down in onDestroy.
	 */
	private TTSManager textToSpeachManager =null;
	private CustomFontEditText cfed_nonconformite, cfed_rv ;
	/**
	 * Trimmed text of the free-text popup, updated only by its text watcher; the popup's Valider
	 * button stores this value in the bon.
	 */
	private String valeurNonConf = "";
	/**
	 * Built once in onCreate by initilizePopupRapportVisite and shown again on each tap, so the
	 * text field keeps what was typed between openings.
	 */
	private Dialog dialogRapportVisite ;
	/**
	 * Set to "1" in onCreate before any view is built; the barcode section and hideOtherButtons
	 * test it.
	 */
	private String tagMouvementEnCours;
	private boolean isDemande = false;
	/**
	 * Timer started by validation when the confirmation message is on; it is a field so onDestroy
	 * can cancel it.
	 */
	private CountDownTimer counter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The whole set-up sits in one try block; an exception is only printed, leaving the screen
        // built up to the failing step.
        try {
			super.onCreate(savedInstanceState);
			
			txtv_titre_activity.setText(getString(R.string.txt_planning_encour));
			
			LayoutInflater inflater = getLayoutInflater();
			// The detail layout is inflated into the frame inherited from the base activity, under
			// the shared toolbar.
			View view = inflater.inflate( R.layout.layout_mouvements_courant_encour_main, null, false);
			mFrameLayout.addView(view);
			toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));

			// Permissions are asked before any data is loaded; if the first one is granted,
			// onRequestPermissionsResult starts this screen again with the same intent.
			this.checkPermission();
			//Récupérer la valeur de text-size contenue dans values/dimen
			TypedValue typedValue = new TypedValue();
			// getValue resolves references and getFloat needs the dimen to hold a float, so the
			// resource must keep that form.
			getResources().getValue(R.dimen.testdim_text_size_global_dynamique, typedValue, true);
			txtSize = typedValue.getFloat();

			// The speech engine uses the France locale; the synthesis button reads the screen text
			// with it.
			textToSpeachManager = new TTSManager();
			textToSpeachManager.setLocale(Locale.FRANCE);
			textToSpeachManager.init(this);
			/*
			chargement des Dao
			 */
			locationMaterielDao =  daoSession.getLocationMaterielDao();
			logEcoMobileDao =  daoSession.getLogEcoMobileDao();
			paramEcolmDao = daoSession.getParamEcolmDao();
			motifPauseDao = daoSession.getMotifPauseDao();
			ncDao = daoSession.getNCDao() ;
			assoArticleLocMatDao = daoSession.getAssoArticleLocMatDao();
			assoMaterielLocMatDao = daoSession.getAssoMaterielLocMatDao();
			typeHorodatageDao = daoSession.getTypeHorodatageDao();
			// Must come after paramEcolmDao is assigned and before any code below reads the
			// feature switches.
			this.initializeParam();

			this.tagMouvementEnCours = "1" ;

			// Pause reasons are cached in the session for other screens; a null list leaves the
			// cached list unchanged.
			List<MotifPause> listMotif = motifPauseDao.loadAll();
			if(listMotif!=null){
				SessionUserUtils.setListMotifPause(listMotif);
			}
			Intent intent = getIntent(); 
			clefBon = intent.getLongExtra("clefBon", 0);
			if(clefBon > 0){
				// The bon is looked up by key through the inherited getLocMatByClefBon; the code
				// below assumes a row is found.
				locationMateriel = getLocMatByClefBon(clefBon);
				// The session stores the key as an int, so the long value is narrowed here.
				SessionUserUtils.setCurrentClefBon((int) clefBon);
				SessionUserUtils.setCurrentNumBon(locationMateriel.getNumBon());
				
				// Built here, after the bon is loaded, because the popup starts with the bon's
				// saved visit report text.
				this.initilizePopupRapportVisite();

				// Signature header: client name, plus " / " and the bon number only when the name
				// is not blank; client "X" with bon "42" gives "X / 42", while a blank name gives
				// an empty header.
				String  titrebon="" ;
				if(locationMateriel.getNomClient()!=null){
					titrebon =locationMateriel.getNomClient() ;
				}
				if(!titrebon.trim().isEmpty() && locationMateriel.getNumBon()!=null  && !locationMateriel.getNumBon().trim().isEmpty()){
					titrebon += " / "+locationMateriel.getNumBon();
				}
				
				txt_clefBon = (CustomFontTextView) findViewById(R.id.clefBon);
				txt_clefBon.setText(String.valueOf(clefBon));
				
				btnPrestNonQualifier = (CustomFontButton) findViewById(R.id.btnPrestNonQualifier);
				btnPrestNonQualifier.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), PrestationNonPlannifieActivity.class);
						startActivity(intent);
					}
				});

				btnCharger = (CustomFontButton) findViewById(R.id.btnCharger);
				btnTerminer = (CustomFontButton) findViewById(R.id.btnTerminer);
				btnPause = (CustomFontButton) findViewById(R.id.btnPause);
				btnNC = (CustomFontButton) findViewById(R.id.btnNC);
				
				btnPhotos = (CustomFontButton) findViewById(R.id.btnPhotos);
				btnSignature = (CustomFontButton) findViewById(R.id.btnSignature);
				btnAnnulerMouv =  (CustomFontButton) findViewById(R.id.btnAnnulerMouv);
				btnSyntheseVocale =  (CustomFontButton) findViewById(R.id.btnSyntheseVocale);
				btnAfficherFicheArticle = (CustomFontButton) findViewById(R.id.btnFicheArticle);
				btnSignaler = (CustomFontButton) findViewById(R.id.btnSignaler);
				btnHorodatage = (CustomFontButton) findViewById(R.id.btnHorodatage);

				btnRV = (CustomFontButton) findViewById(R.id.btnRV);
				btnMessage = (CustomFontButton) findViewById(R.id.btnMessage);
				btnDoc = (CustomFontButton) findViewById(R.id.btnDoc);
				
				layoutParent = (RelativeLayout) findViewById(R.id.parentLayoutZoom);
				lnLayoutDynamique = (LinearLayout) findViewById(R.id.layoutDetailMouvDynamique);
				lnSignature = (LinearLayout) findViewById(R.id.lnSignature);
				lnRV = (LinearLayout) findViewById(R.id.lnRV);
				lnNC = (LinearLayout) findViewById(R.id.lnNC);
				lnPhoto = (LinearLayout) findViewById(R.id.lnPhoto);
				lnMessage = (LinearLayout) findViewById(R.id.lnMessage);
				lnDoc = (LinearLayout) findViewById(R.id.lnDoc);

				// Clears the dynamic area before the sections are added, so rebuilding the screen
				// does not stack duplicates.
				Utils.removeAllViewLayoutDynamique(lnLayoutDynamique);
				// Screen width in pixels, passed to each section builder and used to size the
				// separator line.
				Display currentDisplay = getWindowManager().getDefaultDisplay();
				Point dm = new Point();
				currentDisplay.getSize(dm);
				int width = dm.x;
				String ligne ="" ;
				// A default Paint measures "-" at its default text size, not at txtSize.
				Paint paint= new Paint();
				float lenght = paint.measureText("-");
				
				// ligne de séparation aussi large que l'écran
				for(int i=0; i< width; i=i+ (Math.round(lenght) +1)){
					ligne += "-";
				}
				
				//AFFICHAGE DU CODEBARRE
				if(isCodeBarre){
					if (this.tagMouvementEnCours != null && this.tagMouvementEnCours.trim().equals("1"))
						this.initializeViewCodeBarre(lnLayoutDynamique, locationMateriel);
				}

				//VIEW CHANTIER
				Utils.initializeViewChantier(this, lnLayoutDynamique, locationMateriel, txtSize, width);
				
				//VIEW CLIENT
				Utils.initializeViewClient(this, lnLayoutDynamique, locationMateriel, txtSize, width);
				
				// VIEW MATERIEL
				List<AssoMaterielLocMat> materiels = Utils.getListMaterielLocMatByClefBon(this, locationMateriel.getClefBon(), assoMaterielLocMatDao, db);
				if(materiels.size()>0){
					SessionUserUtils.setClefCamion((int) materiels.get(0).getClefMateriel());
				}else{
					SessionUserUtils.setClefCamion(0);
				}
				Utils.initializeViewMateriel(this, lnLayoutDynamique, materiels, txtSize, width); 
				
				// VIEW ARTICLE
				 this.listArtLM = Utils.getListAssoArtLocMatByClefBon(this, locationMateriel.getClefBon(), assoArticleLocMatDao, db);
				Utils.initializeViewArticle(this, lnLayoutDynamique, listArtLM, txtSize, width);
				// Exutoire name and address show only as far as the NOMEXUTOIRE and
				// ADRESSEEXUTOIRE switches allow.
				Utils.initializeViewExutoire(this, lnLayoutDynamique, locationMateriel, isAdresseExutoire,isNomExutoire, txtSize, width);

				//Si le parametre MODIFQTEARTICLE est à true on rend editable Qte articles
				Log.e("Ecolm", "listart size = "+listArtLM.size());
				// Editable quantity rows are appended after the exutoire section, one pair of rows
				// per article.
				if(isModifQteArticle){
					initializeViewEditArticle(lnLayoutDynamique, listArtLM);
				}
	//			Bouton terminer / Charger
				if(!locationMateriel.getIsRealise()){
					if(isSuiviChargementCamion){
						if(locationMateriel.getClefTypeOperation() == 8){ 
							//Masquage bouton charger et affichage bouton Terminer
							btnCharger.setVisibility(View.GONE);
							btnTerminer.setVisibility(View.VISIBLE);
							
							TextView txtTerminer = (TextView)findViewById(R.id.txtBtnTerminerCharger); 
							txtTerminer.setText(getString(R.string.txt_btn_Terminer));	
						}else{
							//Masquage bouton Terminer et affichage bouton charger et
							btnCharger.setVisibility(View.VISIBLE);
							btnTerminer.setVisibility(View.GONE);
							
							TextView txtCharger = (TextView)findViewById(R.id.txtBtnTerminerCharger); 
							txtCharger.setText(getString(R.string.txt_btn_Charger));	
						}
					}else{
						
						btnCharger.setVisibility(View.GONE);
						btnTerminer.setVisibility(View.VISIBLE);
						TextView txtTerminer = (TextView)findViewById(R.id.txtBtnTerminerCharger); 
						txtTerminer.setText(getString(R.string.txt_btn_Terminer));	
					}
					
				}else{
					btnCharger.setVisibility(View.GONE);
					btnTerminer.setVisibility(View.GONE);
				}
				
				// Charger records operation 8 and swaps itself for Terminer, so a later onCreate
				// for this bon shows Terminer straight away.
				btnCharger.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						// Each action button gives a 500 ms vibration before doing its work.
						vibrator.vibrate(500);
						if(isDataFicheValid(locationMateriel)){
							// The last argument is true only when the bon has getIsPrestation true
							// and getIsPrestationTransfertServer false.
							Utils.insertLog(LocationMaterielEnCoursActivity.this, 0, clefBon, 0, 8,locationMateriel.getIsPrestation()&& !locationMateriel.getIsPrestationTransfertServer());
							locationMateriel.setClefTypeOperation(8);
							locationMaterielDao.insertOrReplace(locationMateriel);
							btnCharger.setVisibility(View.GONE);
							btnTerminer.setVisibility(View.VISIBLE);
							TextView txtTerminer = (TextView)findViewById(R.id.txtBtnTerminerCharger); 
							txtTerminer.setText(getString(R.string.txt_btn_Terminer));	
						}else{
							Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_fiche_article_ou_prestation), Toast.LENGTH_LONG).show();
						}
						
					}
				});
				// Terminer checks the fiche data, then finishes the bon either at once or after a
				// yes/no dialog, depending on the CONFIRMVALIDATION parameter stored in the
				// session.
				btnTerminer.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						// Resets the barcode field index; onActivityResult writes scans only when
						// this index is between 1 and 120.
						SessionUserUtils.setCurrentIndexCB(0);
						SessionUserUtils.setEnCours(true);
					
						if(isDataFicheValid(locationMateriel)){
							if(SessionUserUtils.isParamConfirmValidation()){
								confirmValidation(locationMateriel);
							}else{ 
								validation(locationMateriel);
							}
						}else{
							Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_fiche_article_ou_prestation), Toast.LENGTH_LONG).show();
							// With incomplete fiche data the bon is not finished and the user is
							// sent to ChoixActivity after the message.
							Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
							startActivity(intent);
						}
					}
				});
				
				// Pause either shows a reason picker or pauses at once when no reasons exist.
				btnPause.setOnClickListener(new View.OnClickListener() {
		

					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						showPopupMotifPause(locationMateriel, txt_clefBon);
					}
				});

				btnAnnulerMouv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);

						// Only a bon with operation 3, 7, 8, 9 or 10, or one flagged en cours, is
						// reset to operation 5 and logged; any other bon is saved unchanged before
						// leaving.
						if(locationMateriel.getClefTypeOperation() == 3 || locationMateriel.getClefTypeOperation() == 7 || locationMateriel.getClefTypeOperation() == 8 
								|| locationMateriel.getClefTypeOperation() == 9 || locationMateriel.getClefTypeOperation() == 10
								|| locationMateriel.getIsEncours() ){
							locationMateriel.setClefTypeOperation(5);
							locationMateriel.setIsEncours(false);

							//insertion log operation
							Utils.insertLog(LocationMaterielEnCoursActivity.this, 0, clefBon, 0, 5,locationMateriel.getIsPrestation()&& !locationMateriel.getIsPrestationTransfertServer());
						}
						locationMaterielDao.insertOrReplace(locationMateriel);
						// Clears the session en-cours flag whatever branch ran above.
						SessionUserUtils.setEnCours(false);
						Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
						startActivity(intent);
					}
				});

				// Photos marks the bon with operation 3 and saves it before choosing between the
				// camera and the image viewer.
				btnPhotos.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						try{
							locationMateriel.setClefTypeOperation(3);
							locationMaterielDao.insertOrReplace(locationMateriel);

							Intent intent = null; 
							File chemin = getExternalFilesDir(null);
							// Without an external files directory it returns with operation 3
							// already saved and no screen opened.
							if (chemin == null) return;

							// Thumbnails are looked up under <external files dir>/<bon
							// number>/thumb/.
							String pathImage = chemin.getAbsolutePath()+"/"+locationMateriel.getNumBon()+"/thumb/";

							Log.e(pathImage, "Images = "+pathImage);
							List<?> images = Utils.getListImagesNonConforme(pathImage, true);
							// No thumbnails yet opens the camera; any existing thumbnail opens the
							// viewer instead.
							if(images == null || images.isEmpty()){
								//faire intent a camera
								intent = new Intent(getApplicationContext(), CameraActivity.class);
								intent.putExtra("clefBon", clefBon);
								startActivity(intent);
							}else{
								//faire intent pour visiionneuse
								intent = new Intent(getApplicationContext(), ViewImageSwitcher.class);
								intent.putExtra("clefBon", clefBon);
								startActivity(intent);
							}
						}catch (Exception ex){
							ex.printStackTrace();
							Log.e("Ecolm", "erreur btn photo");
						}
					}
				});
				
				
				// Final copy of the header so the click listener can capture it.
				final String infosSignature = titrebon;
				btnSignature.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						// The signature screen gets the header followed by " / " and the bon's
						// start date.
						String infosSignatureComplete = infosSignature+" / "+ locationMateriel.getDateDebut();

						locationMateriel.setClefTypeOperation(3);
						locationMaterielDao.insertOrReplace(locationMateriel);
						// The TrackDechet signature is used only when its parameter is on, the
						// client is flagged for it and Utils.isArticleDIS accepts the article
						// list; otherwise the plain signature screen opens.
						if(isSignatureTrackDechet && locationMateriel.getIsClientTrackDechet() && Utils.isArticleDIS(LocationMaterielEnCoursActivity.this, listArtLM)){
							// An empty TrackDechet code opens the signature screen; an existing
							// code shows a message and nothing opens.
							if(locationMateriel.getCodeTrackDechet().equals("")){
								Intent intent = new Intent(getApplicationContext(), SignatureTrackDechetActivity.class);
								intent.putExtra("clefBon", clefBon);
								intent.putExtra("INFOS_SIGNATURE", infosSignatureComplete);
								startActivity(intent);
							}else{
								Toast.makeText(getApplicationContext(), getString(R.string.txt_track_dechet_deja_saisie), Toast.LENGTH_LONG).show();
								return;
							}
						}else{
							Intent intent = new Intent(getApplicationContext(), SignActivity.class);
							intent.putExtra("clefBon", clefBon);
							intent.putExtra("INFOS_SIGNATURE", infosSignatureComplete);
							startActivity(intent);
						}

					}
				});
				
				btnNC.setOnClickListener(new View.OnClickListener() {
					

					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						// NCLISTE chooses between the list popup and the free-text popup.
						if(isNCEcomobile){
							showPopupNonConfirmiteListe(locationMateriel); 
						}else{
							showPopupNonConfirmite("");
						}
					}
				});
				
				// Final copy of the separator line so the speech and zoom handlers can recognise
				// and skip it.
				final String ligneVisuelle = ligne ;
				btnSyntheseVocale.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						try{
							// While the engine is speaking, a new request is refused with a
							// message rather than queued.
							if(textToSpeachManager.isSpeaking()){
								Toast.makeText(getApplicationContext(), getString(R.string.txt_erreur_synthese_vocale), Toast.LENGTH_LONG).show();
							}else{
								List<String> textList = new ArrayList<String>();
								// Collects the visible CustomFontTextView texts of the detail area
								// in tree order, skipping separator lines, lower-casing them and
								// splitting multi-line text into one entry per line, then reads
								// them in that order.
								List<View> listChildView = Utils.getAllChildElements(lnLayoutDynamique);
								for (int i = 0; i < listChildView.size(); i++) {
									View child = listChildView.get(i);
									if(child instanceof CustomFontTextView){
										CustomFontTextView cftxt = (CustomFontTextView) child;
										String text = cftxt.getText().toString();
										// isShown is false when the view or any ancestor is
										// hidden, so hidden sections are not read aloud.
										if(!text.contains(ligneVisuelle)&& cftxt.isShown()){
											if(text.toLowerCase().contains("\n")){
												
												String[] tabText = text.toLowerCase().split("\n");
												
												for (int j = 0; j < tabText.length; j++) {
													
													textList.add(tabText[j].toLowerCase());
													
												}			
											}else{
												textList.add(text.toLowerCase());
											}
												
										}
										
									}
								} 
								Utils.read(textToSpeachManager, textList);
							}
						} catch(Exception ex){
							ex.printStackTrace();
						}
						
					}
				});
				
				btnAfficherFicheArticle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						// Utils.isArticleFicheParParge picks between the paged fiche screen and
						// the single fiche screen.
						if(Utils.isArticleFicheParParge(listArtLM)){
							Intent intent = new Intent(getApplicationContext(), FicheArticleParPageActivity.class);
							intent.putExtra("clefBon", clefBon);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getApplicationContext(), FicheArticleActivity.class);
							intent.putExtra("clefBon", clefBon);
							startActivity(intent);
						}
					}
				});

				//changement visibilité du bouton fiche article
				hideOtherButtons(locationMateriel,btnAfficherFicheArticle,"ficheart",isFicheArticleExist(clefBon));

				btnSignaler.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(), AjoutDemandeActivity.class);
						intent.putExtra("clefBon", clefBon);
						startActivity(intent);
					}
				});

				// The document row is shown only when Utils finds a BSDD number on the articles;
				// otherwise it keeps its layout visibility.
				if(Utils.isHaveNumBSDDTrackdechets(listArtLM))
					lnDoc.setVisibility(View.VISIBLE);

				btnDoc.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.viewQRCode(LocationMaterielEnCoursActivity.this, locationMateriel);
					}
				});

				// The report button is shown only when the "demande" parameter is on; otherwise it
				// keeps its layout visibility.
				isDemande = Utils.getParam("demande");
						if(isDemande){
							btnSignaler.setVisibility(View.VISIBLE);
						}
				
				if(isSyntheseVocale){
					btnSyntheseVocale.setVisibility(View.VISIBLE);
					// When the barcode is also shown, the speech button is moved to the right edge
					// with a 74-pixel top margin; setMargins takes raw pixels.
					if (isCodeBarre) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnSyntheseVocale.getLayoutParams();
						layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						layoutParams.setMargins(0, 74, 5, 0);
						btnSyntheseVocale.setLayoutParams(layoutParams);
					}
					
				}
				
				//Si le parametre ZOOM est à true => on affiche les bouton zoom plus et zoom moins
				if(isZoom){
					btnimg_zoomPlus.setVisibility(View.VISIBLE);
					btnimg_zoomPlus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
							vibrator.vibrate(500);
							float zoomSize=0;
							// Normal and small screens zoom to 26, larger screens to 35.
							if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL
							  || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL){
								zoomSize = 26;
							}else{
								zoomSize = 35;
							}
							Utils.zoom(btnimg_zoomPlus, btnimg_zoomMoin,layoutParent, ligneVisuelle, zoomSize);
						}
					});
					
					btnimg_zoomMoin.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
							vibrator.vibrate(500);
							// Zoom-out rebuilds the screen through refreshActivity rather than
							// shrinking the text back.
							refreshActivity();
						}
						
					});
				}
				
				// The timestamp screen gets both the bon key and its number.
				btnHorodatage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						Intent intent = new Intent(LocationMaterielEnCoursActivity.this, HorodatageActivity.class);
						intent.putExtra("clefBon", clefBon);								
						intent.putExtra("numBon", locationMateriel.getNumBon());
						startActivity(intent);
						
					}
				});
				
				btnRV.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						// Shows the dialog built once in onCreate, so earlier unsaved typing is
						// still in the field.
						dialogRapportVisite.show();
					}
				});
				
				btnMessage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(500);
						openMessageActivity();
					}
				});
				
				// A bon that already has a saved non-conformity starts with the red button
				// background.
				if(locationMateriel.getIsNonConfSaisie()){
					Drawable drawable = this.getResources().getDrawable(R.drawable.rf_btn_nonconf_fond_rouge);
					btnNC.setBackground(drawable);
				}
				Log.e("Ecolm", "typeHorodatageDao.loadAll().size() "+typeHorodatageDao.loadAll().size());
				// The timestamp button and label show only when HORODATAGE is on and at least one
				// timestamp type row exists.
				if(isHorodatage && !typeHorodatageDao.loadAll().isEmpty()){
					btnHorodatage.setVisibility(View.VISIBLE);
					findViewById(R.id.txtBtnHorodatage).setVisibility(View.VISIBLE);
				}

				// These run in order, so when VISIONCALENDRIER and MASQUERRAPPORTVISITE are both
				// on, the report row ends up hidden.
				if(isPasDeSignature){
					lnSignature.setVisibility(View.GONE);				
				} 
				if(isVisionCalendrier){
					lnRV.setVisibility(View.VISIBLE);				
				} 
				if(isMessagerie){
					lnMessage.setVisibility(View.VISIBLE);				
				}
				if(isMasquerRapportVisite){
					lnRV.setVisibility(View.GONE);				
				} 
				if(isMasquerNC){
					lnNC.setVisibility(View.GONE);

				}
				if(isMasquerPhoto){
					lnPhoto.setVisibility(View.GONE);
					
				}

			}else{
				// Without a bon key the choice screen is started; this screen is not finished.
				startActivity(new Intent(getApplicationContext(), ChoixActivity.class));
			}
        }catch (Exception ex){
            ex.printStackTrace();
        }
	} 

	@Override
	public void onDestroy() {
		// The engine and timer are released after the base class is destroyed.
		super.onDestroy();
		//Arrêt du text To SpeachManager
		textToSpeachManager.shutDown(); 
		// Cancelling stops onFinish from starting ChoixActivity and dismissing its popup after
		// this screen is gone.
		if(counter != null){
			counter.cancel();
		}
	}
	/**
	 * Sets each switch whose parameter row is active. Names are compared after trimming and
	 * upper-casing (one by equalsIgnoreCase). An inactive row changes nothing, so with duplicate
	 * names any active row turns the feature on. CONFIRMVALIDATION goes to the session, not to a
	 * field of this class.
	 */
	private void initializeParam(){
		List<ParamEcolm> listParam = paramEcolmDao.loadAll();
		for (ParamEcolm paramEcolm : listParam) {
			if(paramEcolm.getParam().trim().toUpperCase().equals("MODIFQTEARTICLE")){
				if(paramEcolm.getActif() == true){
					this.isModifQteArticle = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("CONFIRMVALIDATION")){
				if(paramEcolm.getActif() == true){
					SessionUserUtils.setParamConfirmValidation(true);
				}
				
			}else if(paramEcolm.getParam().trim().equalsIgnoreCase("Suivichargementcamion")){
				if(paramEcolm.getActif() == true){
					this.isSuiviChargementCamion = true;
				}
			
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("CODEBARRE")){
					if(paramEcolm.getActif() == true){
						this.isCodeBarre = true;
					}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("NOMEXUTOIRE")){
				if(paramEcolm.getActif() == true){
					this.isNomExutoire = true;
				}
			
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("ADRESSEEXUTOIRE")){
				if(paramEcolm.getActif() == true){
					this.isAdresseExutoire = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("SYNTHESEVOCALE")){
				if(paramEcolm.getActif() == true){
					this.isSyntheseVocale = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("ZOOM")){
				if(paramEcolm.getActif() == true){
					
					this.isZoom = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("MESSAGECONFIRMATION")){
				if(paramEcolm.getActif() == true){
					
					this.isMessageConfirmation = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("NCLISTE")){
				if(paramEcolm.getActif() == true){
					
					this.isNCEcomobile = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("CREATIONPRESTATION")){
				if(paramEcolm.getActif() == true){
					this.creationPrestation = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("HORODATAGE")){
				if(paramEcolm.getActif() == true){
					this.isHorodatage = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("PASDESIGNATURE")){
				if(paramEcolm.getActif() == true){
					this.isPasDeSignature = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("VISIONCALENDRIER")){
				if(paramEcolm.getActif() == true){
					this.isVisionCalendrier = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("MESSAGERIE")){
				if(paramEcolm.getActif() == true){
					this.isMessagerie = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("MASQUERRAPPORTVISITE")){
				if(paramEcolm.getActif() == true){
					this.isMasquerRapportVisite = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("MASQUERNC")){
				if(paramEcolm.getActif() == true){
					this.isMasquerNC = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("MASQUERPHOTO")){
				if(paramEcolm.getActif() == true){
					this.isMasquerPhoto = true;
				}
			}else if(paramEcolm.getParam().trim().toUpperCase().equals("SIGNATURETRACKDECHET")){
				if(paramEcolm.getActif() == true){
					this.isSignatureTrackDechet = true;
				}
			}
		}
		
	}

	/**
	 * Shows or hides one button from the fiche-article flag and the bon's operation code; the only
	 * call here passes "ficheart". With a fiche and operation 3, 7, 8, 9 or 10 the button is
	 * visible; otherwise it is hidden, so a bon at operation 4 hides it even with a fiche. Other
	 * names clear the button's background and text and hide its label.
	 */
	private void hideOtherButtons(LocationMateriel locationMateriel, Button buttonVisible, String nomBouton, boolean isFicheArticleExist) {
		// The first setting is provisional; every path below sets the visibility again.
		buttonVisible.setVisibility( isFicheArticleExist ? View.VISIBLE : View.GONE);
		if(isFicheArticleExist
				&&
				(locationMateriel.getClefTypeOperation() == 3 || locationMateriel.getClefTypeOperation() == 7  || locationMateriel.getClefTypeOperation() == 8
						|| locationMateriel.getClefTypeOperation() == 9 || locationMateriel.getClefTypeOperation() == 10)){
			if(this.tagMouvementEnCours != null && this.tagMouvementEnCours.trim().equals("1")
					|| locationMateriel != null
							&& (locationMateriel.getClefTypeOperation() == 3 || locationMateriel.getClefTypeOperation() == 7 || locationMateriel.getClefTypeOperation() == 8
									|| locationMateriel.getClefTypeOperation() == 9 || locationMateriel.getClefTypeOperation() == 10)){
				
				// For the fiche button existence is checked again by key.
				if(nomBouton.trim().equals("ficheart")){
					if(isFicheArticleExist(clefBon)){
						buttonVisible.setVisibility(View.VISIBLE);
					} else{
						buttonVisible.setVisibility(View.GONE);
					}
				} else{
					buttonVisible.setVisibility(View.VISIBLE);
				}
			}
			
		}else{
			// The fiche names are just hidden; other names also lose background and text, and
			// their label view is hidden.
			if(nomBouton.trim().equals("ficheprest") || nomBouton.trim().equals("ficheart")){
				buttonVisible.setVisibility(View.GONE);
				
			}else {
				
				buttonVisible.setBackgroundDrawable(null);
				buttonVisible.setText("");
				buttonVisible.setVisibility(View.GONE);
				if(nomBouton.trim().equals("pause")){
					findViewById(R.id.txtBtnPause).setVisibility(View.GONE);
				}
				if(nomBouton.trim().equals("annuler")){
					findViewById(R.id.txtBtnAnnulerMouv).setVisibility(View.GONE);
				}
				if(nomBouton.trim().equals("photos")){
					findViewById(R.id.txtBtnPhotos).setVisibility(View.GONE);
				}
				if(nomBouton.trim().equals("signature")){
					findViewById(R.id.txtBtnSignature).setVisibility(View.GONE);
				}
				if(nomBouton.trim().equals("nc")){
					findViewById(R.id.txtBtnNC).setVisibility(View.GONE);
				}
			}
			
		}
		
	}
	/**
	 * A bon without a fiche is always valid; one with a fiche is valid only when the session says
	 * the fiche fields were filled in.
	 */
	private boolean isDataFicheValid(LocationMateriel locationMateriel){
		boolean res = true;
		boolean isFicheArticleExist = isFicheArticleExist(locationMateriel.getClefBon());
		if(isFicheArticleExist){
			res = SessionUserUtils.isInfosFicheArticleRemplit();
		}		
		return res;
	}
	
	/**
	 * Yes dismisses and finishes the bon; No cancels and leaves it unchanged.
	 */
	private void confirmValidation(final LocationMateriel locationMateriel) {

		CustomFontPopupDialog.Builder dialog = new CustomFontPopupDialog.Builder(this);
		dialog.setTitle(getString(R.string.txt_validation));
		dialog.setMessage(getString(R.string.txt_confirm_validation));
		dialog.setPositiveButton(getString(R.string.txt_oui), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				validation(locationMateriel);
			}
		});
		dialog.setNegativeButton(getString(R.string.txt_non), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		Dialog alertDialog = dialog.create();
		alertDialog.show();
	}
	/**
	 * Finishes the bon: picks a camion key, logs operation 4, saves the bon as realised and not in
	 * progress, then leaves either after the timed message or at once.
	 */
	private void validation(LocationMateriel locationMateriel) {
		SessionUserUtils.setEnCours(false);

		// The camion key is the first materiel row's key, otherwise the connected driver's camion
		// when above 0, otherwise 0.
		List<AssoMaterielLocMat> materiels = Utils.getListMaterielLocMatByClefBon(LocationMaterielEnCoursActivity.this, locationMateriel.getClefBon(), assoMaterielLocMatDao, db);
		int clefCamionEnCours = 0;
		if(materiels.size()>0){
			clefCamionEnCours = (int) materiels.get(0).getClefMateriel();
		}else if(chauffeursConnectee != null && chauffeursConnectee.getClefCamion() > 0){
			clefCamionEnCours = chauffeursConnectee.getClefCamion();
		}
		Utils.updateClefCamionInfoSupp(clefCamionEnCours);

		// The log is written before the bon itself is saved with code 4.
		Utils.insertLog(LocationMaterielEnCoursActivity.this, 0, clefBon, 0, 4,locationMateriel.getIsPrestation()&& !locationMateriel.getIsPrestationTransfertServer());
		locationMateriel.setClefTypeOperation(4);
		locationMateriel.setIsRealise(true);
		locationMateriel.setIsEncours(false);
		locationMaterielDao.insertOrReplace(locationMateriel);
		
		if(isMessageConfirmation){
			final Dialog messageConf =showPopupMessageConfirmation(locationMateriel);
			// Keeps the confirmation visible for 8 seconds, ticking every second, then opens the
			// list and closes the popup. The popup ignores touches outside it, so the timer is
			// what closes it. onDestroy cancels it.
			counter = new CountDownTimer(8000, 1000) {
		         public void onTick(long millisUntilFinished) {
		        	 Log.e("Test", "seconds remaining: " + millisUntilFinished / 1000);
		         }
		         public void onFinish() {
		        	 Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
		 			startActivity(intent);
					messageConf.dismiss();
		         }

		      };
		    counter.start();
			
		}else{
			Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
			startActivity(intent);
		}
			
	}
	/**
	 * With pause reasons a spinner dialog asks for one and Valider pauses; without any reasons the
	 * bon is paused at once and keeps its previous reason.
	 */
	private void showPopupMotifPause(final LocationMateriel locationMateriel, final CustomFontTextView txt_clefBon) {
		try {
			List<MotifPause> listMotifPause = motifPauseDao.loadAll();
			if (listMotifPause != null && !listMotifPause.isEmpty()) {
				LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
				View promptView = layoutInflater.inflate(R.layout.layout_popup_spinner, null);
				Spinner spinnerMotifPause = promptView.findViewById(R.id.spinnerPopup);

				CustomFontSpinnerAdapter<MotifPause> adapter = new CustomFontSpinnerAdapter<>(getApplicationContext(), listMotifPause);
				adapter.setTextColor(getResources().getColor(R.color.fond_ligne));
				adapter.setPictoSpinner(R.drawable.rf_picto_spinner);
				spinnerMotifPause.setAdapter(adapter);

				// Preselects the bon's current reason; a key not found in the list selects the
				// first entry.
				if (locationMateriel.getClefMotifPause() != null && locationMateriel.getClefMotifPause() > 0) {
					spinnerMotifPause.setSelection(getIndexSpinnerMotifSelected(locationMateriel.getClefMotifPause()), true);
				}
				// Each selection is written into the shared bon right away, so a choice made and
				// then cancelled stays in memory and is saved by the next insertOrReplace of this
				// bon.
				spinnerMotifPause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
						MotifPause selected = (MotifPause) adapterView.getItemAtPosition(position);
						locationMateriel.setClefMotifPause(selected.getClefMotifPause());
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});

				CustomFontPopupDialog.Builder dialog = new CustomFontPopupDialog.Builder(this);
				dialog.setTitle(getString(R.string.txt_titre_motif_pause)).setContentView(promptView)
						.setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Valider reads the spinner again so the saved reason matches what
								// is shown even if no selection event fired.
								MotifPause selectedMotifPause = (MotifPause) spinnerMotifPause.getSelectedItem();
								locationMateriel.setClefMotifPause(selectedMotifPause.getClefMotifPause());
								processPause(locationMateriel, txt_clefBon);
								dialog.dismiss();
							}
						}).setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				Dialog alertDialog = dialog.create();
				alertDialog.show();
			} else {
				this.processPause(locationMateriel, txt_clefBon);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}

	}
	/**
	 * Returns the position of the reason in loadAll order, which must match the order given to the
	 * spinner adapter; a missing key gives 0.
	 */
	private int getIndexSpinnerMotifSelected(long idMotif){
		int res =0;
		int i = 0;
		List<MotifPause> liste = motifPauseDao.loadAll();
		for (MotifPause motif : liste) {
			if(motif.getClefMotifPause()==idMotif){
				res = i;
				break;
			}
			i++;
		}
		return res;
	}
	/**
	 * Same lookup for the spinner entries loaded from ncDao, returning 0 when the key is not
	 * found.
	 */
	private int getIndexSpinnerNCSelected(long idNC){
		int res =0;
		int i = 0;
		List<NC> liste = ncDao.loadAll();
		for (NC nc : liste) {
			if(nc.getClefNC()==idNC){
				res = i;
				break;
			}
			i++;
		}
		return res;
	}

	/**
	 * Code 6 and a log entry are written only from operation 3, 7, 8, 9 or 10. The bon is always
	 * saved, so the reason chosen in the popup is stored, then the en-cours flag is cleared and
	 * ChoixActivity opens.
	 */
	private void processPause(LocationMateriel locationMateriel, CustomFontTextView txt_clefBon){
		if(locationMateriel.getClefTypeOperation() == 3 || locationMateriel.getClefTypeOperation() == 7 || locationMateriel.getClefTypeOperation() == 8
				|| locationMateriel.getClefTypeOperation() == 9 || locationMateriel.getClefTypeOperation() == 10){
			locationMateriel.setClefTypeOperation(6);
			locationMateriel.setIsEncours(false);
			//insertion log operation
			Utils.insertLog(LocationMaterielEnCoursActivity.this, 0, clefBon, 0, 6,locationMateriel.getIsPrestation() && !locationMateriel.getIsPrestationTransfertServer());
		}
		locationMaterielDao.insertOrReplace(locationMateriel);
		
		
		SessionUserUtils.setEnCours(false);
		Intent intent = new Intent(getApplicationContext(), ChoixActivity.class);
		startActivity(intent);
	}

	/**
	 * Picks an entry from ncDao in a spinner; Valider saves its label on the bon, sets the saved
	 * flag and turns the button red, while an empty list only shows a message.
	 */
	private void showPopupNonConfirmiteListe(final LocationMateriel locMat) {
		try {
			List<NC> listNC = ncDao.loadAll();
			if (listNC != null && !listNC.isEmpty()) {
				LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
				View promptView = layoutInflater.inflate(R.layout.layout_popup_spinner, null);
				final Spinner spinnerNC = promptView.findViewById(R.id.spinnerPopup);

				CustomFontSpinnerAdapter<NC> adapter = new CustomFontSpinnerAdapter<>(getApplicationContext(), listNC);
				adapter.setTextColor(getResources().getColor(R.color.fond_ligne));
				adapter.setPictoSpinner(R.drawable.rf_picto_spinner);
				spinnerNC.setAdapter(adapter);

				// A bon with no NC chosen yet (null key) starts on the first entry
				spinnerNC.setSelection(getIndexSpinnerNCSelected(locMat.getClefNCListe() != null ? locMat.getClefNCListe() : 0), true);
				// Each selection writes the chosen entry's key into locMat at once; Annuler does
				// not undo it.
				spinnerNC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						NC selectedNC = (NC) spinnerNC.getSelectedItem();
						locMat.setClefNCListe(selectedNC.getClefNC());
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				CustomFontPopupDialog.Builder dialog = new CustomFontPopupDialog.Builder(this);
				dialog.setTitle(getString(R.string.txt_titre_nc_liste)).setContentView(promptView)
						.setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								NC selectedNC = (NC) spinnerNC.getSelectedItem();
								// At the only call locMat is the locationMateriel field, so the
								// key set above and the label set here go to the same object.
								locationMateriel.setLibelleNC(selectedNC.getLibelleNC());
								locationMateriel.setIsNonConfSaisie(true);
								locationMaterielDao.insertOrReplace(locationMateriel);
								Drawable drawable = getResources().getDrawable(R.drawable.rf_btn_nonconf_fond_rouge);
								btnNC.setBackground(drawable);
								dialog.dismiss();
							}
						}).setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				Dialog alertDialog = dialog.create();
				alertDialog.show();
			} else {
				Toast.makeText(getApplicationContext(), this.getString(R.string.txt_msg_pbm_liste), Toast.LENGTH_SHORT).show();
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Free-text entry of the non-conformity. The field starts with the saved label, else with
	 * txt_nc (the only caller passes ""). Buttons: Annuler, Parler for voice input, Valider.
	 */
	private void showPopupNonConfirmite(String txt_nc) {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View promptView = inflater.inflate(R.layout.layout_popup_non_conformite, null);
		cfed_nonconformite = (CustomFontEditText) promptView.findViewById(R.id.txt_nonconformite);
		if(this.locationMateriel.getLibelleNC() != null && this.locationMateriel.getLibelleNC()!= null){
			cfed_nonconformite.setText(this.locationMateriel.getLibelleNC());
		}else{
			if(!txt_nc.equals("")){
				cfed_nonconformite.setText(txt_nc);
			}else{
				cfed_nonconformite.setText("");
			}
		}
		// The watcher is added after the initial setText, so only user or voice edits fire it.
		// Each edit trims the text, updates the label and flag, saves the bon and recolours the
		// button, so edits are kept even if Annuler is pressed.
		cfed_nonconformite.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String txtNc = "";
				if(s.toString().trim() != null && !s.toString().trim().equals("")){
					txtNc = s.toString().trim();
				}
				valeurNonConf = txtNc;
				locationMateriel.setLibelleNC(valeurNonConf);
				
				Drawable drawable = null;
				// Blank text clears the saved flag and restores the normal button; any text sets
				// the flag and the red background.
				if(valeurNonConf.equals("")){
					locationMateriel.setIsNonConfSaisie(false);
					drawable = getResources().getDrawable(R.drawable.rf_btn_nonconf);
				}else{
					locationMateriel.setIsNonConfSaisie(true);
					drawable = getResources().getDrawable(R.drawable.rf_btn_nonconf_fond_rouge);
				}
				
				locationMaterielDao.insertOrReplace(locationMateriel);
				btnNC.setBackground(drawable);
				
			}
		});

		CustomFontPopupDialog.Builder dialog = new CustomFontPopupDialog.Builder(this);
		dialog.setTitle("").setContentView(promptView).setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).setNeutralButton(this.getString(R.string.txt_parler), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(500);
								
				
				// Free-form recognition in French; the result comes back through onActivityResult,
				// and its setText fires the watcher above, which saves it.
				Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
				intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr-FR");
	
				try {
					startActivityForResult(intent, RESULT_SPEECH);
				} catch (ActivityNotFoundException a) {
					Toast t = Toast.makeText(getApplicationContext(), getString(R.string.TXT_ERREUR_VOCALE), Toast.LENGTH_SHORT);
					t.show();
				}
			}
		}).setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
					// Valider stores valeurNonConf, which changes only through the watcher, and
					// recolours the button the same way the watcher does.
					locationMateriel.setLibelleNC(valeurNonConf);
					
					Drawable drawable = null;
					if(valeurNonConf.equals("")){
						locationMateriel.setIsNonConfSaisie(false);
						drawable = getResources().getDrawable(R.drawable.rf_btn_nonconf);
					}else{
						locationMateriel.setIsNonConfSaisie(true);
						drawable = getResources().getDrawable(R.drawable.rf_btn_nonconf_fond_rouge);
					}
					locationMaterielDao.insertOrReplace(locationMateriel);
					btnNC.setBackground(drawable);
					
					dialog.dismiss();
			}
		});

		Dialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * Message-only popup with no buttons; touches outside do not close it, so the caller must
	 * dismiss the returned dialog.
	 */
	private Dialog showPopupMessageConfirmation(LocationMateriel  locMat) {
		CustomFontPopupDialog.Builder dialog = new CustomFontPopupDialog.Builder(this);
		String message = "Vous venez de terminer le bon "+ locMat.getNumBon()+ " du client "+locMat.getNomClient();
		dialog.setTitle("").setMessage(message);
		Dialog alertDialog = dialog.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		return alertDialog;
	}
	
	/**
	 * Writes a 300 by 60 barcode image of the bon number to the external files directory, reads it
	 * back and adds it to the given layout in a one-column grid. Without an external directory
	 * nothing is added.
	 */
	private void initializeViewCodeBarre(LinearLayout linearLayout, LocationMateriel locMat) {
		GridLayout gridLayout = new GridLayout(getApplicationContext());
		gridLayout.setOrientation(GridLayout.HORIZONTAL);
		gridLayout.setColumnCount(1);
		gridLayout.setPadding(0, 7, 0, 15);
		CodeBarreUtil codeBarreUtil = new CodeBarreUtil();
		File chemin = getExternalFilesDir(null);
		if (chemin == null) return;
		String pathImage = chemin.getAbsolutePath();
		codeBarreUtil.generateBarCode(locMat.getNumBon(), pathImage,"numbon_codebarre",300,60);
		ImageView imgviewcodebare = new ImageView(getApplicationContext()); 
		imgviewcodebare.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.fond_mouvcourant_alt1)); 
		imgviewcodebare.setVisibility(View.VISIBLE);
		// The image is read from the name given to generateBarCode plus ".jpg"; if decoding fails
		// the view stays empty with only its background colour.
		Bitmap myBitmap = BitmapFactory.decodeFile(pathImage+"/numbon_codebarre.jpg"); 
		if(myBitmap != null)
			imgviewcodebare.setImageBitmap(myBitmap);
		GridLayout.LayoutParams layout= new GridLayout.LayoutParams();
		// Width and height are raw pixels matching the generated image size.
		layout.width=300;
		layout.height=60;
		layout.setGravity(Gravity.CENTER);
		imgviewcodebare.setLayoutParams(layout);
		gridLayout.addView(imgviewcodebare);
		linearLayout.addView(gridLayout);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);

		
		// Request 0 is a barcode scan and RESULT_SPEECH is voice input; a scan that comes back
		// without RESULT_OK or without data shows a scan error message.
		if(resultCode == RESULT_OK && data != null){

			if(requestCode ==0){
				String contents = data.getStringExtra("SCAN_RESULT");
				if(contents != null && !contents.trim().equals(""))
				{

					// The scanned text goes into the EditText whose view id equals the session
					// index, and only for indexes 1 to 120; a view not found under the detail area
					// is skipped.
					if(SessionUserUtils.getCurrentIndexCB()>0 && SessionUserUtils.getCurrentIndexCB()<121){
						EditText editTextScanned = (EditText) lnLayoutDynamique.findViewById(SessionUserUtils.getCurrentIndexCB());
						if(editTextScanned!=null)
							editTextScanned.setText(contents.trim());
					}
				}
			}else if(requestCode == RESULT_SPEECH){
				ArrayList<String> text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				Log.e("Ecolm", "text non conf parler ="+text.get(0));
				// The first recognised phrase replaces the free-text field's content, which fires
				// its watcher and saves the label.
				cfed_nonconformite.setText(text.get(0));
			}
		}else if(requestCode==0){
			Toast.makeText(this.getApplicationContext(),this.getString( R.string.txt_msg_probleme_scan), Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Adds a label row and a quantity row per article; items are numbered from 1 only when there
	 * are two or more, and a single article gets no number.
	 */
	private void initializeViewEditArticle(LinearLayout ln_layout_dynamique, List<AssoArticleLocMat> listAssoLibArticles){

		try{

			if(listAssoLibArticles.size()>0 ){
				for (int i = 0; i < listAssoLibArticles.size(); i++) {
					AssoArticleLocMat libArticle = listAssoLibArticles.get(i);
					this.addContentEditArticle((listAssoLibArticles.size() > 1? String.valueOf(i + 1) : ""), libArticle);
				}
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds the label row and the quantity row for one article and appends both to the
	 * lnLayoutDynamique field, not to a layout passed in.
	 */
	private void addContentEditArticle(String prefixe, AssoArticleLocMat articleSelectionne){
		GridLayout gridLayoutArticle = new GridLayout(getApplicationContext());
		gridLayoutArticle.setOrientation(GridLayout.HORIZONTAL);

		GridLayout gridLayoutQte = new GridLayout(getApplicationContext());
		gridLayoutQte.setOrientation(GridLayout.HORIZONTAL);
		gridLayoutQte.setColumnCount(2);

		CustomFontTextView  textViewPrefixeLibelleArticle = new CustomFontTextView(getApplicationContext());
		textViewPrefixeLibelleArticle.setTextSize(txtSize);
		textViewPrefixeLibelleArticle.setGravity(Gravity.BOTTOM);
		String contenu = getString(R.string.txt_prefix_art)+prefixe+" : ";
		textViewPrefixeLibelleArticle.setText(contenu+articleSelectionne.getLibelleArticle());
		gridLayoutArticle.addView(textViewPrefixeLibelleArticle);


		CustomFontTextView  textViewPrefixeQte = new CustomFontTextView(getApplicationContext());
		textViewPrefixeQte.setTextSize(txtSize);
		textViewPrefixeQte.setGravity(Gravity.BOTTOM);
		textViewPrefixeQte.setWidth((int)getResources().getDimension(R.dimen.dim_width_libelle));
		String uniteIfExiste = articleSelectionne.getLibelleUnite();
		// A non-blank unit becomes " (KG)"-style text in upper case; without one nothing is shown.
		uniteIfExiste =  ((uniteIfExiste != null) && !uniteIfExiste.trim().isEmpty() ?  " (" + uniteIfExiste.toUpperCase() + ")" : "");
		// The label reads tab, " Qte", the optional unit, then " : ".
		textViewPrefixeQte.setText(getString(R.string.txt_tabulation)+ " Qte "+uniteIfExiste+" : ");
		gridLayoutQte.addView(textViewPrefixeQte);




		CustomFontEditText editTextQuantite = new CustomFontEditText(getApplicationContext());
		editTextQuantite.setTextSize(txtSize);
		editTextQuantite.setWidth((int)getResources().getDimension(R.dimen.dim_width_edit_text)); 
		// Number input with a decimal point and no sign flag.
		editTextQuantite.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
		// Negative or missing quantities (rows made on the device) are shown as 0. String.valueOf
		// on a double always shows a decimal, for example 3 becomes "3.0".
		double qte = (articleSelectionne.getQteArticle() != null && articleSelectionne.getQteArticle() > 0 ? articleSelectionne.getQteArticle(): 0);
		editTextQuantite.setText(String.valueOf(qte));

		editTextQuantite.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				double qteSaisie = Utils.convertDouble(editable.toString().trim());
				long id = articleSelectionne.getId();
				updateQteAssoArtPrest(id, qteSaisie);
			}
		});


		gridLayoutQte.addView(editTextQuantite);

		lnLayoutDynamique.addView(gridLayoutArticle);
		lnLayoutDynamique.addView(gridLayoutQte);

	}




	/**
	 * Loads the article row by id, sets the quantity and writes it back; the row must still exist.
	 */
	private void updateQteAssoArtPrest(long idAsso, double qte) {
		AssoArticleLocMat assoArticleLocMat = assoArticleLocMatDao.load(idAsso);
		assoArticleLocMat.setQteArticle(qte);
		assoArticleLocMatDao.insertOrReplace(assoArticleLocMat);

	}
	

	

	/**
	 * Requests all seven permissions in one call only when every one of them is still denied and
	 * at least one would show no rationale; otherwise nothing is asked.
	 */
	private void checkPermission(){
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
			if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					|| !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
					|| !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
					|| !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)
					|| !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
					|| !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
					|| !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)){
				ActivityCompat.requestPermissions(this,
						new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.ACCESS_FINE_LOCATION,
								Manifest.permission.ACCESS_COARSE_LOCATION,
								Manifest.permission.READ_PHONE_STATE,
								Manifest.permission.CAMERA,
								Manifest.permission.CALL_PHONE
						}, REQUEST_CODE_PERMISSION);
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result is checked; when it is granted the same intent is started again.
		if (requestCode == REQUEST_CODE_PERMISSION){
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				startActivity(this.getIntent());
			}
		}
	}

	/**
	 * Reuses the non-conformity layout as a visit-report editor. Valider stores the text and the
	 * current time as "dd/MM/yyyy HH:mm:ss" in the default locale and time zone, then saves the
	 * bon. Annuler closes without saving but keeps the typed text for the next opening.
	 */
	private void initilizePopupRapportVisite(){
		LayoutInflater inflater = LayoutInflater.from(this);
		View promptView = inflater.inflate(R.layout.layout_popup_non_conformite, null);
		cfed_rv = (CustomFontEditText) promptView.findViewById(R.id.txt_nonconformite);
		cfed_rv.setHint("Rapport de visite");
		cfed_rv.setText(locationMateriel.getRapportVisite());

		CustomFontPopupDialog.Builder dialog = new CustomFontPopupDialog.Builder(this);
		dialog.setTitle("").setContentView(promptView).setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialogRapportVisite.dismiss();
			}
		}).setPositiveButton(getString(R.string.txt_valider), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				locationMateriel.setRapportVisite(cfed_rv.getText().toString());
				Date date = new Date();
				SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				locationMateriel.setDateRapportVisite(dateformat.format(date));
				locationMaterielDao.insertOrReplace(locationMateriel);
				dialogRapportVisite.dismiss();
			}
		});
		dialogRapportVisite = dialog.create();
	}

	private void openMessageActivity() {
		// Opens the messaging screen only when the inherited isHostOnline check passes; otherwise
		// shows a network error message.
		if(isHostOnline()){
			Intent intent = new Intent(getApplicationContext(), MessageActivity.class);
			intent.putExtra("clefBon", clefBon);
			startActivity(intent);
		}else{
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.txt_Message_erreur_reseau), Toast.LENGTH_LONG).show();
		}

	}
}
