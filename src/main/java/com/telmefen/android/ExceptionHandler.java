/*
 * Prints each exception's stack trace and shows a short toast chosen by exception type. Toasts are
 * shown at most once per minute, and the static timestamp that limits them is shared by all
 * callers.
 */
package com.telmefen.android;

import android.app.Activity;
import android.widget.Toast;

import com.telmefen.android.config.Strings;
import com.telmefen.android.data.exceptions.ConnectionException;
import com.telmefen.android.data.exceptions.MemoryException;
import com.telmefen.android.data.exceptions.ServerException;

public class ExceptionHandler {
	static long lastToast = 0; 
	
	
	static void handleException(Exception e, final Activity activity) {
		e.printStackTrace();
		// 1*60*1000 is 60000 ms, so after a toast at time t no further toast appears before
		// t+60000.
		if(System.currentTimeMillis()-1*60*1000>lastToast) {
			if(e instanceof MemoryException) {
				makeToastText(Strings.apss.getBellekhatasi(),activity);
			}
			if(e instanceof ServerException) {
				makeToastText(Strings.apss.getSunucuhatasi(),activity);
			}
			if(e instanceof ConnectionException) {
				makeToastText(Strings.apss.getBaglantihatasi(),activity);
			}
			// This runs even when no type matched, so an unmatched exception also holds back
			// toasts for a minute.
			lastToast = System.currentTimeMillis();
		}
	}
	
	private static void makeToastText(final String message, final Activity activity) {
		// Lets callers on background threads show the toast.
		activity.runOnUiThread(new Runnable() {
		     @Override
		     public void run() {
		       Toast.makeText( activity, message, Toast.LENGTH_SHORT).show();
		     }
		    });
	}
}
