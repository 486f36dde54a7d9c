/*
 * Logout screen that shows the connected driver's name and a confirmation dialog. Pressing the
 * logout button vibrates and, when the host is reachable, calls refreshData(false); otherwise a
 * toast reports the connection error. The dialog is built in onCreate and shown only from
 * onTaskFinished, so it must exist before that callback runs. Confirming deletes local data and
 * every driver row, but only when no realised rental is left unsent to the server.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontPopupDialog;
import com.brirelin.mobile.ecolm.customView.CustomFontTextView;
import com.brirelin.mobile.ecolm.dao.ChauffeursDao;
import com.brirelin.mobile.ecolm.dao.LocationMaterielDao;

public class UserConnecteActivity extends ActivityBase
{
	private CustomFontButton boutonDeconnecter;
	private CustomFontTextView txtNomPersonnel,txtintitule;
	/**
	 * Starts empty and has the driver's name appended once in onCreate.
	 */
	private String nomPersonnel="";
	private LocationMaterielDao locationMaterielDao;
	private Dialog dialogDeconnect;
	private ChauffeursDao chauffeursDao;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);

			txtv_titre_activity.setText(getString(R.string.txt_deconnexion));
			LayoutInflater inflater = getLayoutInflater();
			View contentView = inflater.inflate(R.layout.layout_user_connecte, null);
			mFrameLayout.addView(contentView);
			// The activity itself handles clicks on the four header buttons.
			btnimg_refresh.setOnClickListener(this);
			btnimg_quit.setOnClickListener(this);
			btnimg_hour.setOnClickListener(this);
			btnimg_saisieCarburant.setOnClickListener(this);
			locationMaterielDao = daoSession.getLocationMaterielDao();
			chauffeursDao       = daoSession.getChauffeursDao();
			// Last name, a space, then first name.
			nomPersonnel += chauffeursConnectee.getNomChauffeur() + " " + chauffeursConnectee.getPrenomChauffeur();
			txtintitule = (CustomFontTextView) findViewById(R.id.txt_intitule);
			// Html.fromHtml renders the u tags as underlined text.
			final String underlinedTextintitule = "<u>" + getString(R.string.txt_titre_info_user_connecte) + "</u> : ";
			txtintitule.setText(Html.fromHtml(underlinedTextintitule));
			txtNomPersonnel = (CustomFontTextView) this.findViewById(R.id.txt_personnel);
			txtNomPersonnel.setText(nomPersonnel);
			boutonDeconnecter = (CustomFontButton) findViewById(R.id.btnValiderDeconnexion);
			boutonDeconnecter.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
					// Vibrates for 500 ms on every press, before the connectivity check.
					vibrator.vibrate(500);
					Context context = getApplicationContext();
					if (isHostOnline()) // deconnexion
					{
						refreshData(false);
					}
					else
					{
						Toast.makeText(context, getResources().getString(R.string.txt_erreur_connexion_deconnexion), Toast.LENGTH_LONG).show();
					}
				}
			});

			// deconnexion
			String titre = getString(R.string.txt_deconnexion);
			String message = getString(R.string.txt_msg_deconnexion) + " " + nomPersonnel + "?";
			// Built here but not shown; onTaskFinished shows it.
			initializePopupDeconnect(titre, message);

		}
		catch(Exception e)
		{e.printStackTrace();}

    }



	private void initializePopupDeconnect(String titre, String message)
	{
		final String messageSynchro = getString(R.string.txt_msg_synchronisation) + nomPersonnel+ " au serveur";
		CustomFontPopupDialog.Builder builder = new CustomFontPopupDialog.Builder(this);
		builder.setTitle(titre).setMessage(message).setPositiveButton(getString(R.string.txt_ok), new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				// While any unsent realised row remains, only the synchronisation message is shown
				// and nothing is deleted.
				if(!isAllMouvSend()) {
					Toast.makeText(getApplicationContext(), messageSynchro, Toast.LENGTH_LONG).show();
				} else {
					removeData();
					// Deletes every driver row, not only the connected driver's.
					chauffeursDao.deleteAll();
					refreshActivity();
				}
				dialog.cancel();
			}
		}).setNegativeButton(getString(R.string.txt_annuler), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});


		dialogDeconnect = builder.create();
		// Touching outside does not close the dialog; only its two buttons do.
		dialogDeconnect.setCanceledOnTouchOutside(false);

	}

	private boolean isAllMouvSend(){
		// Matches rows marked realised whose transfer flag is not 1, that is, realised but not yet
		// sent.
		String whereCls = LocationMaterielDao.Properties.IsTransfertServeur.columnName + " <> 1 AND " +
				LocationMaterielDao.Properties.IsRealise.columnName + " = 1";
		Cursor cursor = db.query(locationMaterielDao.getTablename(),
				locationMaterielDao.getAllColumns(),
				whereCls,
				null, null, null, null);

		// True when no row matches. Example: one realised row with a transfer flag of 0 makes
		// moveToFirst true, so the method returns false and logout is refused.
		boolean isEmpty = (cursor == null || !cursor.moveToFirst());
		cursor.close();

		return isEmpty;
	}

	@Override
	public void onTaskFinished() {
		dialogDeconnect.show();
	}
}
