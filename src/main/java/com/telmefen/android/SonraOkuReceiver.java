/*
 * Handles a broadcast carrying a Haber under "haber". It cancels the notification whose id is the
 * haber id, puts the haber first in the favourites list saved under FavoriHaberler.id in the
 * default shared preferences, and stores the current time under favoriChangedKey. It then shows a
 * toast.
 */
package com.telmefen.android;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.telmefen.android.data.FavoriHaberler;
import com.telmefen.android.data.Haber;
import com.telmefen.android.helpers.ThreadUNSAFESmallListSaver;

import java.util.List;

public class SonraOkuReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Haber haber = (Haber) intent.getSerializableExtra("haber");
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(haber.getId());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

		// save it to Favoriler
		List<Haber> favoriHaberler = ThreadUNSAFESmallListSaver.getSavedList(sp, FavoriHaberler.id, null, Haber.class, false);
		// Index 0 keeps the most recently added haber at the front of the list.
		favoriHaberler.add(0,haber);
		ThreadUNSAFESmallListSaver.saveList(sp, FavoriHaberler.id, favoriHaberler, Haber.class);
		// The timestamp lets other code compare against favoriChangedKey to notice that the
		// favourites list changed.
		sp.edit().putLong(ZamanApplication.favoriChangedKey,System.currentTimeMillis()).commit();
		Toast.makeText(context, R.string.favori_eklendi, Toast.LENGTH_LONG).show();
	}

}
