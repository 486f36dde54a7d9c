/*
 * Shared base for the app's screens. onCreate sets the common layout and takes the DAO session and
 * raw database from ECOLMApplication. It then reads the server preferences and the connected
 * driver, wires the toolbar buttons and builds the logo menu. Subclasses call super.onCreate first
 * and then inflate their own layout into mFrameLayout, so every protected field is set before
 * their code runs. A refresh starts a LoadingTask whose completion calls onTaskFinished, which
 * rebuilds the task from ChoixActivity. The lookup helpers run a raw single-column equality query
 * and load the first match through its DAO.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.ECOLMApplication;
import com.brirelin.mobile.ecolm.controllers.LoadingTask;
import com.brirelin.mobile.ecolm.dao.Article;
import com.brirelin.mobile.ecolm.dao.ArticleDao;
import com.brirelin.mobile.ecolm.dao.Chantier;
import com.brirelin.mobile.ecolm.dao.ChantierDao;
import com.brirelin.mobile.ecolm.dao.Chauffeurs;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.Client;
import com.brirelin.mobile.ecolm.dao.ClientDao;
import com.brirelin.mobile.ecolm.dao.DaoSession;
import com.brirelin.mobile.ecolm.dao.FicheArticleDao;
import com.brirelin.mobile.ecolm.dao.Heures;
import com.brirelin.mobile.ecolm.dao.HeuresDao;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;
import com.brirelin.mobile.ecolm.dao.ParamEcolm;
import com.brirelin.mobile.ecolm.utils.Parameters;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Base of every screen but the splash: toolbar (logo, title, buttons), the frame that receives the
 * screen's own layout, and the menu opened by the logo. It also holds the session, the user
 * preferences and the lookups the screens share.
 */
public class ActivityBase extends Activity implements View.OnClickListener, LoadingTask.LoadingTaskFinishedListener, Parameters
{
	// Position de l'entrée calendrier dans le menu (Utils.showMenuCalendar la sélectionne)
	public static final int MENU_CALENDRIER = 0;

	/**
	 * Toolbar and menu views, looked up in onCreate; btnimg_zoomPlus and btnimg_zoomMoin are found
	 * there but not registered with a click listener.
	 */
	protected View toolbar;
	protected FrameLayout mFrameLayout;
	protected TextView txtv_titre_activity;
	protected ImageView imgv_ecolmlogo;
	protected View btnimg_refresh, btnimg_quit, btnimg_hour, btnimg_saisieCarburant, btnimg_zoomPlus, btnimg_zoomMoin;
	protected ListView navigationView;

	/**
	 * Used together by every lookup helper: db runs the filtered query, and daoSession turns the
	 * first column of the first match into an entity.
	 */
	protected DaoSession daoSession;
	protected SQLiteDatabase db;
	/**
	 * Read once in onCreate from the session's driver key; it is null when no driver row has that
	 * key, and removeData sets it back to null.
	 */
	protected Chauffeurs chauffeursConnectee;

	protected SharedPreferences.Editor editor;
	/**
	 * When SessionUserUtils returns an empty map, the four pref fields keep their empty defaults
	 * and isHttps stays false.
	 */
	protected HashMap<String, String> parametresUserEncours;
	protected boolean isHttps = false;
	protected String prefIPEcorec = "";
	protected String prefPortIPEcorec = "";
	protected String prefLoginEcorec = "";
	protected String prefPasswordEcorec = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The activity_base layout must be set before any findViewById below, and subclasses add
		// their own content to it afterwards.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		// Both come from the application singleton, so every screen shares the same session and
		// database.
		daoSession = ECOLMApplication.getInstance().getDaoSession();
		db = ECOLMApplication.getInstance().getDb();

		// Préférences par défaut : celles que SessionUserUtils.getParametreUser relit
		editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		parametresUserEncours = SessionUserUtils.getParametreUser(getApplicationContext());
		if (!parametresUserEncours.isEmpty())
		{
			prefIPEcorec = parametresUserEncours.get("prefIpEcorec");
			prefPortIPEcorec = parametresUserEncours.get("prefPortIpEcorec");
			prefLoginEcorec = parametresUserEncours.get("prefLoginEcorec");
			prefPasswordEcorec = parametresUserEncours.get("prefPasswordEcorec");
			// Boolean.valueOf gives false for null or any text other than "true" in any case, so a
			// missing entry means plain HTTP.
			isHttps = Boolean.valueOf(parametresUserEncours.get("isHttps"));
		}
		// Must follow the daoSession and db assignments, since getChauffeurConnecte queries
		// through both.
		chauffeursConnectee = getChauffeurConnecte();

		toolbar = findViewById(R.id.toolbar);
		mFrameLayout = (FrameLayout) findViewById(R.id.mFrameLayout);
		txtv_titre_activity = (TextView) findViewById(R.id.txtv_titre_activity);
		imgv_ecolmlogo = (ImageView) findViewById(R.id.imgv_ecolmlogo);
		btnimg_refresh = findViewById(R.id.btnimg_refresh);
		btnimg_quit = findViewById(R.id.btnimg_quit);
		btnimg_hour = findViewById(R.id.btnimg_hour);
		btnimg_saisieCarburant = findViewById(R.id.btnimg_saisieCarburant);
		btnimg_zoomPlus = findViewById(R.id.btnimg_zoomPlus);
		btnimg_zoomMoin = findViewById(R.id.btnimg_zoomMoin);

		// Only these five views are routed to onClick.
		btnimg_refresh.setOnClickListener(this);
		btnimg_quit.setOnClickListener(this);
		btnimg_hour.setOnClickListener(this);
		btnimg_saisieCarburant.setOnClickListener(this);
		imgv_ecolmlogo.setOnClickListener(this);

		initializeMenu();
	}

	/**
	 * The menu opens the screens no other screen starts. Its order follows MENU_CALENDRIER.
	 */
	private void initializeMenu()
	{
		navigationView = (ListView) findViewById(R.id.navigationView);
		// The array order is the switch order below: 0 planning (MENU_CALENDRIER), 1 hours, 2
		// fuel, 3 disconnection, 4 tables, 5 settings, 6 about. Adding or moving an entry means
		// changing both places.
		String[] libelles = new String[] {
				getString(R.string.txt_planning),
				getString(R.string.txt_heures),
				getString(R.string.txt_titre_carburant),
				getString(R.string.txt_deconnexion),
				getString(R.string.TXT_Tables),
				getString(R.string.txt_settings),
				getString(R.string.txt_menu_apropos)};
		navigationView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, libelles));
		navigationView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The menu is hidden before any action, so it is closed when the user comes back
				// to this screen.
				navigationView.setVisibility(View.GONE);
				switch (position)
				{
					case MENU_CALENDRIER:
						startActivity(new Intent(ActivityBase.this, PlanningMonthActivity.class));
						break;
					case 1:
						// Same path as the hours toolbar button, with the key of the bon in
						// progress.
						displayHours(getTagMouvEnCours());
						break;
					case 2:
						startActivity(new Intent(ActivityBase.this, CarburantActivity.class));
						break;
					case 3:
						// The disconnection entry only opens UserConnecteActivity; no data is
						// cleared here.
						startActivity(new Intent(ActivityBase.this, UserConnecteActivity.class));
						break;
					case 4:
						showChoixTable();
						break;
					case 5:
						// The settings entry opens the QR code identification screen.
						startActivity(new Intent(ActivityBase.this, IdentificationQRCodeActivity.class));
						break;
					case 6:
						startActivity(new Intent(ActivityBase.this, ViewAPropos.class));
						break;
				}
			}
		});
	}

	// Choix de la table à afficher dans ViewContentTable
	private void showChoixTable()
	{
		// The chosen name is passed as TABLE_NAME exactly as it is written in the string array
		// resource.
		final String[] tables = getResources().getStringArray(R.array.base_liste_tables);
		new AlertDialog.Builder(this).setTitle(getString(R.string.TXT_Tables)).setItems(tables, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(ActivityBase.this, ViewContentTable.class);
				intent.putExtra("TABLE_NAME", tables[which]);
				startActivity(intent);
			}
		}).show();
	}

	@Override
	public void onClick(View v)
	{
		// Views are compared by identity with the fields set in onCreate, so any other view that
		// reaches this listener does nothing.
		if (v == btnimg_refresh)
		{
			// A manual refresh passes false for isRefreshAuto.
			refreshData(false);
		}
		else if (v == btnimg_quit)
		{
			// ChoixActivity and the list reset the flag when the application is opened again
			SessionUserUtils.setCommandQuit(true, this);
			// Closes this activity and the activities below it in the task that share its
			// affinity.
			finishAffinity();
		}
		else if (v == btnimg_hour)
		{
			displayHours(getTagMouvEnCours());
		}
		else if (v == btnimg_saisieCarburant)
		{
			startActivity(new Intent(this, CarburantActivity.class));
		}
		else if (v == imgv_ecolmlogo)
		{
			// The logo toggles the menu: a visible menu is hidden, and a hidden one is shown.
			navigationView.setVisibility(navigationView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	// The key of the bon in progress, "0" when there is none (HoursActivity reads it as a number)
	private String getTagMouvEnCours()
	{
		return String.valueOf(Utils.getClefBonLocationEnCoursInDB(daoSession.getLocationMaterielDao()));
	}

	protected void hideButton(View button)
	{
		button.setVisibility(View.GONE);
	}

	protected void animateButton(View button)
	{
		// The pivot is at half the width and half the height of the view itself, so the icon turns
		// in place: one full turn in 1000 ms, played once.
		RotateAnimation rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotation.setDuration(1000);
		button.startAnimation(rotation);
	}

	/**
	 * Synchronisation with the server: pending rows are sent, then the bons and the client, chantier,
	 * article and exutoire lists are loaded. onTaskFinished follows.
	 */
	protected void refreshData(boolean isRefreshAuto)
	{
		animateButton(btnimg_refresh);
		// Differs from refreshDataFirstLoad only in isRefreshAuto and the fourth argument (false
		// here, true there). The calendar-view value is taken from Utils.getParam at each call.
		new LoadingTask(this, this, isRefreshAuto, false, true, true, true, true, true, Utils.getParam("VISIONCALENDRIER"), "", "", "", "").execute();
	}

	// Premier chargement après l'identification
	protected void refreshDataFirstLoad()
	{
		// This variant plays no refresh animation and sets the fourth argument to true.
		new LoadingTask(this, this, false, true, true, true, true, true, true, Utils.getParam("VISIONCALENDRIER"), "", "", "", "").execute();
	}

	@Override
	public void onTaskFinished()
	{
		// Every LoadingTask started from this class reports back here, so each synchronisation
		// ends by rebuilding the screen stack.
		refreshActivity();
	}

	/**
	 * Goes back through ChoixActivity, which opens the screen the data now calls for (bon in
	 * progress, planning, list, hours or identification).
	 */
	public void refreshActivity()
	{
		finish();
		Intent intent = new Intent(this, ChoixActivity.class);
		// NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back cannot
		// return to a screen that shows data from before the refresh.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	/**
	 * Local data is removed: the tables LoadingTask empties for a new user (the drivers excepted),
	 * the session file and state, and the stored login and password, so ChoixActivity opens the
	 * identification screen next.
	 */
	protected void removeData()
	{
		daoSession.getLocationMaterielDao().deleteAll();
		daoSession.getLogEcoMobileDao().deleteAll();
		daoSession.getInfosLocationMaterielDao().deleteAll();
		daoSession.getFicheArticleDao().deleteAll();
		daoSession.getFicheArticleDetailDao().deleteAll();
		daoSession.getListFicheArticleDao().deleteAll();
		daoSession.getBonFicheArticleDao().deleteAll();
		daoSession.getParamEcolmDao().deleteAll();
		daoSession.getMotifPauseDao().deleteAll();
		daoSession.getHeuresDao().deleteAll();
		daoSession.getAssoArticleLocMatDao().deleteAll();
		daoSession.getAssoMaterielLocMatDao().deleteAll();
		daoSession.getClientDao().deleteAll();
		daoSession.getVilleDao().deleteAll();
		daoSession.getArticleDao().deleteAll();
		daoSession.getChantierDao().deleteAll();
		daoSession.getExutoireDao().deleteAll();
		daoSession.getInfoSuppDao().deleteAll();
		daoSession.getLogMajClientArticleChantierDao().deleteAll();
		daoSession.getLogRecupLocationMaterielDao().deleteAll();
		daoSession.getTypeHorodatageDao().deleteAll();

		try {
			// A failure here is only printed, so the in-memory and preference resets below still
			// run.
			SessionUserUtils.saveSessionToFile(this, "", "session_ecolm.log", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SessionUserUtils.setConnected(false);
		// Key 0 matches no driver, and isSaisieHeureObligatoire treats it as having no driver.
		SessionUserUtils.setClefChauffeur(0);
		SessionUserUtils.setEnCours(false);

		// commit writes synchronously, so the map read again just below already sees the empty
		// login and password.
		editor.putString("prefLoginEcorec", "");
		editor.putString("prefPasswordEcorec", "");
		editor.putString("prefUserId", "0");
		editor.commit();
		parametresUserEncours = SessionUserUtils.getParametreUser(getApplicationContext());
		// The removed session's driver must not stay in use on this screen.
		chauffeursConnectee = null;
	}

	// Le serveur est-il joignable ? (adresse lue dans les préférences)
	protected boolean isHostOnline()
	{
		return Utils.isHostOnline(this, isHttps);
	}

	protected void hideKeyboard(Activity activity)
	{
		// When nothing has focus, the decor view is used so that a window token is still
		// available.
		View view = activity.getCurrentFocus();
		if (view == null)
		{
			view = activity.getWindow().getDecorView();
		}
		hideKeyboard(view);
	}

	protected void hideKeyboard(View view)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// With flags 0, the request also hides a keyboard that was shown explicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	protected void displayHours(String tagMouvEnCours)
	{
		Intent intent = new Intent(this, HoursActivity.class);
		intent.putExtra("TAG_MOUV_EN_COURS", tagMouvEnCours);
		startActivity(intent);
	}

	/**
	 * Hour entry is required when the SAISIEHEUREOBLIGATOIRE parameter is active and today's start
	 * (with isPause, the pause start of a day with a pause) is not entered. With heures null, the
	 * driver's stored row is checked.
	 */
	protected boolean isSaisieHeureObligatoire(int clefChauffeur, boolean isPause, Heures heures, List<ParamEcolm> listParamEcolm)
	{
		// Only the first row whose trimmed, upper-cased name matches counts. With no such row, the
		// parameter is inactive and entry is never required.
		boolean isParamActif = false;
		for (ParamEcolm paramEcolm : listParamEcolm)
		{
			if (paramEcolm.getParam().trim().toUpperCase().equals("SAISIEHEUREOBLIGATOIRE"))
			{
				isParamActif = paramEcolm.getActif();
				break;
			}
		}
		// A key of 0 or less means no connected driver, so no entry is required.
		if (!isParamActif || clefChauffeur <= 0)
		{
			return false;
		}
		if (heures == null)
		{
			// getHeureByClefChauffeur returns an empty Heures rather than null when the driver has
			// no row.
			heures = getHeureByClefChauffeur(clefChauffeur);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Both dates are formatted as yyyy-MM-dd, so only the calendar day in the device's time
		// zone is compared, not the time of day.
		boolean isAujourdhui = heures.getDateCourant() != null && format.format(heures.getDateCourant()).equals(format.format(new Date()));
		if (isPause)
		{
			// Pause case: entry is required only when today's row marks a pause and its pause
			// start is not entered. A row from another day requires nothing.
			return isAujourdhui && heures.getIsPause() && !isHeureSaisie(heures.getHeureDebutPause());
		}
		// Start case: a row from another day requires entry, and so does today's row with no
		// start. For example, a row dated yesterday with start "07:30:00" gives true.
		return !isAujourdhui || !isHeureSaisie(heures.getHeureDebut());
	}

	// "00:00:00" est la valeur d'une heure non saisie
	private boolean isHeureSaisie(String heure)
	{
		// "08:15:00" counts as entered, while null, blank, "00:00" and "00:00:00" do not. A start
		// of exactly midnight therefore also counts as not entered.
		return heure != null && !heure.trim().isEmpty() && !heure.trim().startsWith("00:00");
	}

	// Chauffeur de la session, null s'il n'est pas en base
	private Chauffeurs getChauffeurConnecte()
	{
		ChauffeursDao chauffeursDao = daoSession.getChauffeursDao();
		Chauffeurs chauffeurs = null;
		// The first selected column of the first match is passed to load, which returns the entity
		// stored under that key.
		Cursor c = db.query(chauffeursDao.getTablename(), chauffeursDao.getAllColumns(), ChauffeursDao.Properties.ClefChauffeur.columnName + "=?",
				new String[]{String.valueOf(SessionUserUtils.getClefChauffeur())}, null, null, null);
		if (c != null && c.moveToFirst())
		{
			chauffeurs = chauffeursDao.load(c.getLong(0));
		}
		c.close();
		return chauffeurs;
	}

	/**
	 * Returns an empty LocationMateriel, never null, when no row has this key.
	 */
	protected LocationMateriel getLocMatByClefBon(long clefBon)
	{
		LocationMaterielDao locationMaterielDao = daoSession.getLocationMaterielDao();
		// The empty default lets callers read fields without a null check when the key is unknown.
		LocationMateriel locationMateriel = new LocationMateriel();
		Cursor c = db.query(locationMaterielDao.getTablename(), locationMaterielDao.getAllColumns(), LocationMaterielDao.Properties.ClefBon.columnName + "=?",
				new String[]{String.valueOf(clefBon)}, null, null, null);
		if (c != null && c.moveToFirst())
		{
			locationMateriel = locationMaterielDao.load(c.getLong(0));
		}
		c.close();
		return locationMateriel;
	}

	/**
	 * Returns the first hours row of the driver, or an empty Heures when there is none.
	 */
	protected Heures getHeureByClefChauffeur(long clefChauffeur)
	{
		HeuresDao heuresDao = daoSession.getHeuresDao();
		// Only the first matching row is used when the driver has several.
		Heures heure = new Heures();
		Cursor c = db.query(heuresDao.getTablename(), heuresDao.getAllColumns(), HeuresDao.Properties.ClefChauffeur.columnName + "=?",
				new String[]{String.valueOf(clefChauffeur)}, null, null, null);
		if (c != null && c.moveToFirst())
		{
			heure = heuresDao.load(c.getLong(0));
		}
		c.close();
		return heure;
	}

	protected boolean isFicheArticleExist(long clefBon)
	{
		FicheArticleDao ficheArticleDao = daoSession.getFicheArticleDao();
		Cursor c = db.query(ficheArticleDao.getTablename(), ficheArticleDao.getAllColumns(), FicheArticleDao.Properties.ClefBon.columnName + "=?",
				new String[]{String.valueOf(clefBon)}, null, null, null);
		// Only whether a first row exists matters; the columns that were read are not used.
		boolean isExiste = c != null && c.moveToFirst();
		c.close();
		return isExiste;
	}

	/**
	 * The three lookups below match the whole name, ignoring case, and return an empty entity (key
	 * 0) when none matches.
	 */
	protected Client getClientByName(String name)
	{
		ClientDao clientDao = daoSession.getClientDao();
		Client client = new Client();
		// The argument is trimmed and both sides are upper-cased, so " nord " finds a row stored
		// as "Nord". A row stored with surrounding spaces is not found.
		Cursor c = db.query(clientDao.getTablename(), clientDao.getAllColumns(), "UPPER(" + ClientDao.Properties.NomClient.columnName + ")=?",
				new String[]{name.trim().toUpperCase()}, null, null, null);
		if (c != null && c.moveToFirst())
		{
			client = clientDao.load(c.getLong(0));
		}
		c.close();
		return client;
	}

	protected Chantier getChantierByName(String name)
	{
		ChantierDao chantierDao = daoSession.getChantierDao();
		Chantier chantier = new Chantier();
		// The same matching rule as getClientByName, applied to the chantier name column.
		Cursor c = db.query(chantierDao.getTablename(), chantierDao.getAllColumns(), "UPPER(" + ChantierDao.Properties.NomChantier.columnName + ")=?",
				new String[]{name.trim().toUpperCase()}, null, null, null);
		if (c != null && c.moveToFirst())
		{
			chantier = chantierDao.load(c.getLong(0));
		}
		c.close();
		return chantier;
	}

	protected Article getArticleByName(String name)
	{
		ArticleDao articleDao = daoSession.getArticleDao();
		Article article = new Article();
		// The same matching rule as getClientByName, applied to the article name column.
		Cursor c = db.query(articleDao.getTablename(), articleDao.getAllColumns(), "UPPER(" + ArticleDao.Properties.NomArticle.columnName + ")=?",
				new String[]{name.trim().toUpperCase()}, null, null, null);
		if (c != null && c.moveToFirst())
		{
			article = articleDao.load(c.getLong(0));
		}
		c.close();
		return article;
	}
}
