/*
 * Dumps the logcat buffer with timestamps. Depending on isFromLogComplet, it either appends each
 * line to a file under the activity's external files directory or turns the lines into HTML table
 * rows with alternating colours, added to the session log content. The logcat buffer is cleared
 * afterwards, so the next run sees only newer entries. The no-argument constructor leaves the flag
 * false and no activity, which selects the HTML path.
 */
package com.brirelin.mobile.ecolm.vues;

import android.app.Activity;

import com.brirelin.mobile.ecolm.utils.SessionUserUtils;
import com.brirelin.mobile.ecolm.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class MonitorLogThread extends Thread{
	
	BufferedReader br;

	private boolean isFromLogComplet = false;
	
	private Activity activity = null;

	/**
	 * -d makes logcat print the buffer and exit, so the read loop ends at end of output; -c
	 * empties the buffer.
	 */
	private static final String LogCatCommand = "logcat -d -v time";
	private static final String ClearLogCatCommand = "logcat -c";
	
	public MonitorLogThread(Activity activity, boolean isFromLogComplet){

		this.isFromLogComplet = isFromLogComplet;
		this.activity = activity;
	}
	
	public MonitorLogThread(){

	}
	
	@Override
	public void run(){

		try {

			Process process = Runtime.getRuntime().exec(LogCatCommand);
			br = new BufferedReader(new InputStreamReader(process.getInputStream()));

			int lineCount = 0;

			String text = "";
				
			String storagePath = "";
			
			// File mode needs the activity for its storage directory; without external storage the
			// process is stopped and nothing is read.
			if(isFromLogComplet){
				File storageDir = activity.getExternalFilesDir(null);
				if (storageDir == null)
				{
					br.close();
					process.destroy();
					return;
				}
				storagePath = storageDir.getAbsolutePath();
			}

			while (true) {

				String line = br.readLine();

				// The loop also stops when the thread is interrupted, leaving the rest of the
				// output unread.
				if (line != null && !this.isInterrupted()) {

					if(isFromLogComplet){
						if(!storagePath.equals("")){
							
							Utils.saveContentLogToFile(line+ "\n", storagePath);
						}
						
					}else{
													
						String strColorBg ="";

						// Even rows get the lighter background and odd rows the darker one, giving
						// alternating stripes.
						if (lineCount%2==0){
							strColorBg=" style='background-color:#EEFAF6;font-family: arial;'";
						}
						else{
							strColorBg=" style='background-color:#D4F7EB;font-family: arial;'";
						}

						text = text +"<tr "+strColorBg+">"+  "<td>"+line+"</td></tr>";
						lineCount++;
					}

				}else {
					break;
				}
			}

			br.close();
			
			// In file mode text stays empty, so the session content is only written back with its
			// own value.
			String logText = SessionUserUtils.getLogContent() + text;
				
			if(!logText.equals("")){
				SessionUserUtils.setLogContent(logText);
			}

			Runtime.getRuntime().exec(ClearLogCatCommand);

		} catch (IOException e) {

			e.printStackTrace();
		}

	}
}
