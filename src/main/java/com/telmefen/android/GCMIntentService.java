/*
 * Handles GCM callbacks: it registers with the sender ID and turns each push into a rich
 * notification for one Haber. When notifications are enabled, it loads the news by the pushed id
 * and adds "read later" and "read now" actions. The large photo is added only when photo-saving
 * mode is off. Registration callbacks clear the stored registration-complete flag, and
 * onRegistered then hands the id to the application.
 */
package com.telmefen.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.HaberManager;

import java.io.InputStream;
import java.net.URL;

public class GCMIntentService extends GCMBaseIntentService {
	public GCMIntentService() {
		// The base service needs the sender ID at construction, to register with GCM for that
		// sender.
		super(Strings.apss.getGCMsenderID());
	}

	@Override
	protected void onError(Context arg0, String message) {
		Log.d("error", message);
	}

	@Override
	protected synchronized void onMessage(Context context, Intent intent) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// When the setting has never been stored it defaults to true, so notifications are on
		// until the user turns them off.
		if(sp.getBoolean(Strings.notificationSettingKey, true)) {
		try {
			// A missing or non-numeric news_id throws here, and the outer catch drops the push
			// with no notification.
			int id = Integer.parseInt(intent.getExtras().getString("news_id").trim());
			String title = intent.getExtras().getString("title");
			Haber haber = new Haber(id,"");
			// The Haber is loaded from its id before its spot, image and id are read below, and
			// the large image is reused as the small one.
			HaberManager.haberDetaylandir(haber);
			haber.setUfakResim(haber.getBuyukResim());
	        
	        NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
	        
	        Intent acmaIntent = new Intent(context, TekHaberActivity.class);
	        acmaIntent.putExtra("haber", haber);
	        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
			// Adds the back stack for the Intent (but not the Intent itself)
			stackBuilder.addParentStack(MainActivity.class);
			
			// Adds the Intent that starts the Activity to the top of the stack
			stackBuilder.addNextIntent(acmaIntent);

	        
			// The news id is the request code, and FLAG_ONE_SHOT lets this intent fire only once.
			// The back stack built above makes Back from TekHaberActivity lead to MainActivity.
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(haber.getId(),PendingIntent.FLAG_ONE_SHOT);
			nb.setContentTitle(title);
			nb.setContentText(Html.fromHtml(haber.getSpot()).toString());
			nb.setSmallIcon(R.drawable.notico);
			nb.setAutoCancel(true);
			// The colour is ARGB, with the light on for 500 ms and off for 200 ms.
			nb.setLights(0xffEE7E00, 500, 200);
			nb.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher));
			
			// haber kaydetme
			Intent sonraOkuIntent = new Intent("com.telmefen.android.sonraOku");
			sonraOkuIntent.putExtra("haber", haber);
			// The news id is the request code here too, so each notification's "Sonra Oku" keeps its
			// own news; FLAG_UPDATE_CURRENT refreshes it for a repeated push of the same news.
			nb.addAction(R.drawable.ic_action_save, "Sonra Oku", PendingIntent.getBroadcast(getApplication(), haber.getId(), sonraOkuIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			nb.addAction(R.drawable.ic_action_read_now, "Şimdi Oku", resultPendingIntent);

			Bitmap bitmap = null;
			if(!((ZamanApplication) getApplication()).isFotoTasarruf()) {
				// If the download or decoding fails, the exception is only printed and bitmap
				// stays null.
				try (InputStream resim = (InputStream) new URL(haber.getBuyukResim()).getContent()) {
				    bitmap = BitmapFactory.decodeStream(resim);
				} catch (Exception e) { 
				    e.printStackTrace();
				}
			}

			// With no bitmap, in photo-saving mode or after a failure, the notification keeps the
			// default style with just the spot text.
			if(bitmap != null) {
				NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
				bps.bigPicture(bitmap);
				bps.setSummaryText(Html.fromHtml(haber.getSpot()).toString());
				
				nb.setStyle(bps);
			}
			
			
			
			nb.setContentIntent(resultPendingIntent);
	        
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Using the news id as the notification id means a second push for the same news
			// replaces the earlier notification.
			mNotificationManager.notify(id, nb.build());
		} catch(Exception e) {
			e.printStackTrace();
		}
		}
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The registration-complete flag is cleared before the id is passed to the application's
		// registerDevice.
		sp.edit().putBoolean(Strings.registrationCompleteKey, false).commit();
		((ZamanApplication)getApplication()).registerDevice(regId);
		Log.d("register", regId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Clears the same flag that onRegistered clears, so an unregistered device does not count
        // as registered.
        sp.edit().putBoolean(Strings.registrationCompleteKey, false).commit();
		Log.d("unregister", regId);
	}



}
