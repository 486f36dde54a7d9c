/*
 * Shows the message conversation for one rental bon whose key arrives in the clefBon extra.
 * onCreate reads text sizes, stores the bon in the session and wires the send, send-file and back
 * buttons, then calls refreshMessage with an empty string. Each refresh starts a
 * MessageLoadingTask with the text and the bon key. When the task calls back onTaskFinished, the
 * message layout is cleared and rebuilt as date headers, each followed by that date's messages.
 * Picking an image only logs the returned intent.
 */
package com.brirelin.mobile.ecolm.vues;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brirelin.mobile.ecolm.R;
import com.brirelin.mobile.ecolm.controllers.MessageLoadingTask;
import com.brirelin.mobile.ecolm.customView.CustomFontButton;
import com.brirelin.mobile.ecolm.customView.CustomFontEditText;
import com.brirelin.mobile.ecolm.dao.DateMessage;
import com.brirelin.mobile.ecolm.dao.LocationMateriel;
import com.brirelin.mobile.ecolm.dao.Message;
import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

public class MessageActivity extends ActivityBase implements MessageLoadingTask.MessageLoadingTaskFinishedListener {
	private CustomFontEditText txtMessage;
	private CustomFontButton btnSendMessage;
	private CustomFontButton btnSendFileMessage;
	private CustomFontButton btnRetour;

	private LinearLayout lnMessage;
	private ScrollView scrollableContents;

	/**
	 * 0 when the extra is missing; onCreate then wires no button and loads no messages.
	 */
	private long clefBon = 0;
	private float txtSize;
	private float txtSizeHeure;

	private LocationMateriel locationMateriel;

	private String storagePath;

	/**
	 * Request code for the image chooser, matched again in onActivityResult.
	 */
	private int PICK_IMAGE = 1987;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);

		txtv_titre_activity.setText(getString(R.string.txt_conversation));
		
		View vi = getLayoutInflater().inflate(R.layout.activity_message,null);
		mFrameLayout.addView(vi);
		
		toolbar.setBackgroundColor(getResources().getColor(R.color.ab_fond_reouge_droite));
		
		// Without external storage onCreate stops here, before text sizes and buttons are set up.
		File storageDir = this.getExternalFilesDir(null);
		if (storageDir == null)
		{
			return;
		}
		storagePath = storageDir.getAbsolutePath();
		
		TypedValue value = new TypedValue();
		getResources().getValue(R.dimen.testdim_text_size_global_dynamique, value, true);
		txtSize=(value.getFloat());
		
		TypedValue valueHeure = new TypedValue();
		getResources().getValue(R.dimen.testdim_text_size_global_dynamique_cb, valueHeure, true);
		txtSizeHeure=(valueHeure.getFloat());

		clefBon = getIntent().getLongExtra("clefBon", 0);

		if(clefBon>0){

			// The long key is narrowed with intValue, so a value beyond int range would wrap.
			SessionUserUtils.setCurrentClefBon((Long.valueOf(clefBon)).intValue());

			locationMateriel = getLocMatByClefBon(clefBon);
			SessionUserUtils.setCurrentNumBon(locationMateriel.getNumBon());

			File storageDir2 = this.getExternalFilesDir(null);
			if (storageDir2 == null)
			{
				return;
			}

			txtMessage = (CustomFontEditText) findViewById(R.id.txtMessage);
			btnSendMessage = (CustomFontButton) findViewById(R.id.btnSendMessage);
			btnSendFileMessage = (CustomFontButton) findViewById(R.id.btnSendFileMessage);
			
			lnMessage = (LinearLayout) findViewById(R.id.lnMessage);
			scrollableContents = (ScrollView) findViewById(R.id.scrollableContents);
			btnRetour = (CustomFontButton) findViewById(R.id.btnRetour);

			btnSendMessage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String message = txtMessage.getText().toString();

					Log.e("Ecolm"," message = "+message);

					// Only an exactly empty string is ignored; text made only of spaces is still
					// sent. The text is escaped with Java string rules before the refresh, so a
					// line break travels as a backslash followed by n.
					if(!message.equals("")){
						hideKeyboard(MessageActivity.this);
						txtMessage.setText("");
						refreshMessage(StringEscapeUtils.escapeJava(message));
					}
				}
			});

			btnSendFileMessage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens a chooser limited to image types; the result returns to
					// onActivityResult under PICK_IMAGE.
					Intent intent = new Intent();

					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					
					startActivityForResult(Intent.createChooser(intent, "Envoie de fichier"),PICK_IMAGE);
				}
			});

			btnRetour.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();					
				}
			});

			// Initial refresh with an empty text; onTaskFinished then draws the conversation.
			refreshMessage("");			
		}
	}

	protected void refreshMessage(String message) {

		// Each call starts a new task, with this activity as both the context and the listener
		// notified through onTaskFinished.
		MessageLoadingTask messageLoad = new MessageLoadingTask(this, this, message,clefBon);
		messageLoad.execute();
	}

	@Override
	public void onTaskFinished() {
		Log.e("Ecolm","onTaskFinished - messageTask");

		List<DateMessage> listDateMessage = Utils.getListDateMessage(clefBon); 

		// The order comes from DateMessage's own compareTo, so the date headers follow whatever
		// order it defines.
		Collections.sort(listDateMessage);

		Log.e("Ecolm","onTaskFinished - listDateMessage = "+listDateMessage);

		
		// Clearing first stops repeated refreshes from stacking duplicate views.
		Utils.removeAllViewLayoutDynamique(lnMessage);
		
		
		Display display = this.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		// Date headers use the popup button width, and messages use the rest of the screen: on a
		// 1080-pixel screen with a 200-pixel dimension, messages get 880.
		int layoutParamWidth = (int) (getResources().getDimension(R.dimen.dim_width_btn_popup));
		int layoutParamMessageWidth = width-(int) (getResources().getDimension(R.dimen.dim_width_btn_popup));

		for(DateMessage date:listDateMessage){

			Utils.initializeViewDate(lnMessage, this, date, layoutParamWidth, txtSize);

			List<Message> listMessage = Utils.getListMessage(clefBon, date.getDateMessage());
			Log.e("Ecolm","onTaskFinished - messageList = "+listMessage);
			for(Message message:listMessage){
				Utils.initializeViewMessage(lnMessage, this, message, layoutParamMessageWidth, txtSize, txtSizeHeure, chauffeursConnectee);
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
	    // resultCode is not checked; any non-null result for this request is only logged.
	    if(requestCode==PICK_IMAGE && data!=null) {
	    	
	        Log.e("Ecolm",data.toString());
	    }
	} 
}
