/*
 * Shows a preference screen loaded from an XML resource under the action bar and pushes changes on
 * to the application while the activity lives. The listener is registered in onCreate and removed
 * in onDestroy. A change to the "guncelleme" key, or to the key named by the fotoTasarruf string
 * resource, hands the new value to the application object and records an analytics page view that
 * carries the value.
 */
package com.telmefen.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.telmefen.android.config.Strings;

public class AyalarActivity extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.ayarlar);
		PreferenceScreen ps = getPreferenceScreen();
		getSupportActionBar().setTitle(getString(R.string.ayarlar));
		Fonksiyonlar.modifyActionBar(getSupportActionBar(), true, true);
		// Paired with the unregister in onDestroy, so callbacks stop once the activity is gone.
		ps.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The two checks are separate ifs, so a key that matched both would run both branches.
		if(key.equalsIgnoreCase("guncelleme")) {			
			((ZamanApplication)getApplication()).setGuncelleme(sharedPreferences.getString(key, ""),this);
			// The page path is the prefix plus "/anasayfa/ayarlar/guncelleme/" plus the stored
			// value; a missing value gives an empty string.
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix()+"/anasayfa/ayarlar/guncelleme/"+sharedPreferences.getString(key, ""));			
		}
		if(key.equalsIgnoreCase(getResources().getString(R.string.fotoTasarruf))) {
			((ZamanApplication)getApplication()).setFotoTasarruf(sharedPreferences.getBoolean(key, false),this);
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix()+"/anasayfa/ayarlar/fotoTasarruf/"+sharedPreferences.getBoolean(key, false));
		}
	}

}
