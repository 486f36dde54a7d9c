/*
 * Shows the rental planning as a list. onCreate reads the ECOLM parameters into flags, wires the
 * show/hide-completed, unplanned-service and zoom buttons, then runs a raw SQL query over the
 * LocationMateriel table and hands the cursor to CustomCursorAdapter. The zoom size and the list
 * of expanded keys pass between restarts of this same activity through the TXT_SIZE and
 * LIST_CLEF_MOIN_ACTIF intent extras. The last key in that list decides which row is scrolled into
 * view. The cursor and the text-to-speech manager are created in onCreate and released in
 * onDestroy.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.CustomCursorAdapter;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.dao.AssoArticleLocMatDao;
import com.brirelin.mobile.ecolm.dao.AssoMaterielLocMatDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.LogEcoMobileDao;
import com.brirelin.mobile.ecolm.dao.MotifPause;
import com.brirelin.mobile.ecolm.dao.MotifPauseDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.dao.ParamEcolmDao;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.TTSManager;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListLocationMaterielActivity  extends ActivityBase{

	private CustomFontButton btnVoirMouvsRealise;
	private CustomFontButton btnMasquerMouvsRealise;
	private CustomFontButton btnPrestNonQualifier;

	/**
	 * Set back to "0" in onCreate and compared with "0" when deciding whether the
	 * completed-movement buttons may appear.
	 */
	private String tagMouvementEnCours = "0";

	private LogEcoMobileDao logEcoMobileDao;
	private LocationMaterielDao locationMaterielDao;
	private AssoArticleLocMatDao assoArticleLocMatDao;
	private AssoMaterielLocMatDao assoMaterielLocMatDao;
	private ParamEcolmDao paramEcolmDao;
	private MotifPauseDao motifPauseDao;

	private ListView listMain;
	private float txtSize;

	/**
	 * These flags are set from ParamEcolm rows in onCreate; each is only ever switched to true
	 * there, never back to false.
	 */
	private boolean isZoom = false;
	private boolean isAfficheMouvRealise = false;

	private boolean creationPrestation = false;

	/**
	 * Bon keys carried in the LIST_CLEF_MOIN_ACTIF extra: passed to the adapter, re-sent on zoom
	 * restarts, and the last element picks the row to scroll to.
	 */
	private ArrayList<Integer> clefBtnAfficheMoin;	

	/**
	 * Backs the list adapter, so it stays open while the activity lives and is closed in
	 * onDestroy.
	 */
	private Cursor cursorDetails;

	private TTSManager textToSpeachManager=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Any exception during setup is only printed, and every step after the failing one is
		// skipped, leaving the screen partly built.
		try {

			super.onCreate(savedInstanceState);

			txtv_titre_activity.setText(getString(R.string.txt_planning));

			View vi = getLayoutInflater().inflate(R.layout.layout_list_location_mat_main,null);
			mFrameLayout.addView(vi);

			logEcoMobileDao = daoSession.getLogEcoMobileDao();
			locationMaterielDao = daoSession.getLocationMaterielDao();
			paramEcolmDao = daoSession.getParamEcolmDao();
			motifPauseDao = daoSession.getMotifPauseDao();
			assoArticleLocMatDao = daoSession.getAssoArticleLocMatDao();
			assoMaterielLocMatDao = daoSession.getAssoMaterielLocMatDao();

			// Created before the adapter so it can be handed to CustomCursorAdapter; it is shut
			// down in onDestroy.
			textToSpeachManager = new TTSManager();			
			textToSpeachManager.setLocale(Locale.FRANCE);
			textToSpeachManager.init(ListLocationMaterielActivity.this);


			// Resets the session's current bon key to 0 while the list is displayed.
			SessionUserUtils.setCurrentClefBon(0);

			List<MotifPause> listMotifPause = motifPauseDao.loadAll();
			// A null result keeps the list already held in the session, so the loop below may read
			// parameters from an earlier load.
			if(listMotifPause!=null){
				SessionUserUtils.setListMotifPause(listMotifPause);
			}

			List<ParamEcolm> listParam = paramEcolmDao.loadAll();
			if(listParam!=null){
				SessionUserUtils.setListParamEcolm(listParam);
			}
			// Names are trimmed and upper-cased before comparing, so " zoom " and "Zoom" both
			// match ZOOM; unknown names are ignored.
			for(ParamEcolm paramEcolm:SessionUserUtils.getListParamEcolm()){
				if(paramEcolm.getParam().trim().toUpperCase().equals("AFFICHERMOUVREALISE")){
					if(paramEcolm.getActif()){
						isAfficheMouvRealise = true;
					}
				}else if(paramEcolm.getParam().trim().toUpperCase().equals("ZOOM")){
					if(paramEcolm.getActif()){
						isZoom = true;
					}
				}else if(paramEcolm.getParam().trim().toUpperCase().equals("CREATIONPRESTATION")){
					if(paramEcolm.getActif()){
						creationPrestation = true;
					}
				}
			}

			final Vibrator vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
			// This session flag decides which completed-movement button is visible and whether the
			// query filters out completed rows.
			boolean isAfficherMouvEnCours = SessionUserUtils.isAfficherMouvEnCours();


			btnVoirMouvsRealise = (CustomFontButton)findViewById(R.id.btnVoirMouvsRealise);
			// The two buttons differ only in the flag given to Utils.afficherListMouvs: true here,
			// false for the hide button.
			btnVoirMouvsRealise.setOnClickListener(new OnClickListener(){		      
				public void onClick(View v) {
					vibe.vibrate(500);
					animateButton(btnimg_refresh);
					Utils.afficherListMouvs(ListLocationMaterielActivity.this, true);
				}

			});
			btnMasquerMouvsRealise = (CustomFontButton)findViewById(R.id.btnMasquerMouvsRealise);
			btnMasquerMouvsRealise.setOnClickListener(new OnClickListener(){		      
				public void onClick(View v) {
					vibe.vibrate(500);
					animateButton(btnimg_refresh);
					Utils.afficherListMouvs(ListLocationMaterielActivity.this, false);
				}

			});

			btnPrestNonQualifier = (CustomFontButton)findViewById(R.id.btnPrestNonQualifier);
			btnPrestNonQualifier.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(getApplicationContext(), PrestationNonPlannifieActivity.class);
					startActivity(intent);
				}
			});
			// tagMouvementEnCours is still "0" here, so visibility depends on the
			// AFFICHERMOUVREALISE parameter and the session flag. When completed movements are
			// already shown, only the hide button appears; otherwise only the show button.
			if(isAfficheMouvRealise && tagMouvementEnCours.trim().equals("0")){
				if(isAfficherMouvEnCours){
					btnVoirMouvsRealise.setVisibility(View.GONE);
					btnMasquerMouvsRealise.setVisibility(View.VISIBLE);
				}else{
					btnVoirMouvsRealise.setVisibility(View.VISIBLE);
					btnMasquerMouvsRealise.setVisibility(View.GONE);
				}
			}else{
				btnVoirMouvsRealise.setVisibility(View.GONE);
				btnMasquerMouvsRealise.setVisibility(View.GONE);
			}

			if(creationPrestation){
				btnPrestNonQualifier.setVisibility(View.VISIBLE);
			}
			listMain = (ListView) findViewById(R.id.listMain);
			listMain.setScrollingCacheEnabled(false);
			listMain.setDrawingCacheEnabled(true);

			if(SessionUserUtils.isCommandQuit()){
				SessionUserUtils.setCommandQuit(false, ListLocationMaterielActivity.this);
			}

			// A missing extra yields null; an empty list is substituted so the size check and the
			// re-sends below work.
			clefBtnAfficheMoin = getIntent().getIntegerArrayListExtra("LIST_CLEF_MOIN_ACTIF");
			if(clefBtnAfficheMoin==null){
				this.clefBtnAfficheMoin=new ArrayList<Integer>();
			}

			// 0 when no zoom extra was passed; the txtSize<=0 branch then loads the default size
			// from resources.
			txtSize = getIntent().getFloatExtra("TXT_SIZE",0);
			if(isZoom){				
				// By operator precedence this reads (txtSize>0 && txtSize==35) || txtSize==26, so
				// it is true for the two sizes set by the zoom-plus button.
				if((txtSize>0)&&((txtSize==35))||(txtSize == 26)){
					btnimg_zoomPlus.setVisibility(View.GONE);
					btnimg_zoomMoin.setVisibility(View.VISIBLE);
				}else{
					btnimg_zoomPlus.setVisibility(View.VISIBLE);
			}

			// The zoom listeners are attached only when the ZOOM parameter is active. Both restart
			// this activity and forward the expanded keys.
			btnimg_zoomPlus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					vibrator.vibrate(500);

					// The new instance gets TXT_SIZE 35 on large or extra-large screens and 26 on
					// small or normal ones; either value makes it show zoom-minus instead of
					// zoom-plus.
					Intent intent = new Intent(getApplicationContext(), ListLocationMaterielActivity.class);
					// Taille réduite pour les petits et moyens écrans
					if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)
                            && ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_NORMAL)){
						intent.putExtra("TXT_SIZE", 35f);
					}else{
						intent.putExtra("TXT_SIZE", 26f);
					}
					intent.putExtra("LIST_CLEF_MOIN_ACTIF", clefBtnAfficheMoin);
					startActivity(intent);		
				}
			});

			btnimg_zoomMoin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
					vibrator.vibrate(500);
					// No TXT_SIZE extra is added, so the new instance reads 0 and falls back to
					// the default resource size.
					Intent intent = new Intent(getApplicationContext(), ListLocationMaterielActivity.class);

					intent.putExtra("LIST_CLEF_MOIN_ACTIF", clefBtnAfficheMoin);
					startActivity(intent);
				}
			});
		}
		// The dimension resource is read as a plain float value, not converted to pixels.
		if(txtSize<=0){

			TypedValue value = new TypedValue();
			getResources().getValue(R.dimen.testdim_text_size_global_dynamique, value, true);
			txtSize=(value.getFloat());
		}

		tagMouvementEnCours = "0";
		SessionUserUtils.setEnCours(false);

		// By default only rows with IsRealise=0 are selected. When the session asks to show
		// completed movements, the WHERE clause is dropped and every row is returned.
		String whereCondition = " WHERE "+LocationMaterielDao.Properties.IsRealise.columnName+ "=0";
		if(isAfficherMouvEnCours){
			whereCondition = " ";
		}

			String[] cols = locationMaterielDao.getAllColumns();
			int len = cols.length;
			String queryCols = "";
			// Builds a qualified column list with one "table.column AS column" per DAO column:
			// columns a and b of table T give "T.a AS a, T.b AS b". The comma is added only once
			// queryCols is non-empty, so there is no leading comma.
			for (int i = 0; i < len; i++) {
				String col = cols[i];
				if (!queryCols.trim().equals("")) {
					queryCols = queryCols + ", ";
				}
				queryCols = queryCols + locationMaterielDao.getTablename() + "." + col + " AS " + col;

			}

			String req = "SELECT "+ queryCols + " FROM " + locationMaterielDao.getTablename();

			req = req + whereCondition;

			// Rows come ordered by start date; the position used for setSelection below follows
			// this same order.
			req = req + " ORDER BY " + LocationMaterielDao.Properties.DateDebut.columnName;


			cursorDetails = db.rawQuery(req, null);

			// Resets the session truck key to 0.
			SessionUserUtils.setClefCamion(0);

			Display display = ListLocationMaterielActivity.this.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;

			// Builds a dash line about as wide as the screen: the loop steps by the rounded width
			// of one dash plus 1 pixel. With width 1080 and a dash measuring 6, the step is 7 and
			// i takes 0, 7, ... 1078, giving 155 dashes.
			Paint mPaint = new Paint();
			float w = mPaint.measureText("-");
			String separation = "";
			for(int i=0; i<width;i = i+Math.round(w)+1){
				separation = separation +"-";
			}


			// Only the client name column is mapped to a view id. The remaining arguments give the
			// adapter the database, DAOs, speech manager, separator, text size, screen width and
			// expanded keys.
			String[] from = new String[] {LocationMaterielDao.Properties.NomClient.columnName};

			int[] to = new int[] {R.id.layoutAutreDetailMouv};				
			final CustomCursorAdapter adapter = new CustomCursorAdapter (ListLocationMaterielActivity.this, R.layout.layout_details_mouvement, cursorDetails,
					from, to, db, locationMaterielDao, logEcoMobileDao, assoArticleLocMatDao, assoMaterielLocMatDao, textToSpeachManager, separation, txtSize, width, clefBtnAfficheMoin);

			listMain.setDrawingCacheEnabled(false);
			listMain.setAdapter(adapter);


			// Restores the scroll position. It walks every cursor row, loads its entity by the id
			// in column 0 and collects bon keys in cursor order, so indexes match list positions.
			// Then it looks up the last key of clefBtnAfficheMoin; a key absent from the rows
			// gives indexOf -1.
			if(clefBtnAfficheMoin.size()>0){

				ArrayList<Integer> listClef = new ArrayList<Integer>();

				if ((cursorDetails != null) && cursorDetails.moveToFirst()){

					do {

						long id = cursorDetails.getLong(0); // Le lien est en position 0
						LocationMateriel location = locationMaterielDao.load(id);

						int clef = location.getClefBon();

						listClef.add(clef);

					} while (cursorDetails.moveToNext());
				}

				int clef = clefBtnAfficheMoin.get(clefBtnAfficheMoin.size()-1);

				int indexOf = listClef.indexOf(clef);

				listMain.setSelection(indexOf);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// The cursor is closed only here because the adapter reads from it for as long as the
		// activity lives.
		textToSpeachManager.shutDown();
		if(cursorDetails!=null){
			cursorDetails.close();
		}
	}

}
