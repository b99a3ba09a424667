/*
 * Builds the category settings screen by loading the preference XML and then adding a checkbox
 * under the categories screen for each category except the headline and breaking-news ones. Each
 * checkbox is keyed by the category id, so its checked state is stored under that id and starts
 * from the category's default.
 */
package com.telmefen.android;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Kategori;
import com.telmefen.android.data.KategoriManager;

public class KategoriAyarActivity extends SherlockPreferenceActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Fonksiyonlar.modifyActionBar(getSupportActionBar(), true, true);

		addPreferencesFromResource(R.xml.kategori_ayar);
		PreferenceScreen ps = (PreferenceScreen) getPreferenceScreen()
				.findPreference(getString(R.string.kategoriler));
		for (Kategori ka : KategoriManager.butunKategorileriGetir())
		{
			// Both ids come from Strings.apss and are compared ignoring case.
			if (!ka.getId().equalsIgnoreCase(Strings.apss.getMansetkategoriid())
					&& !ka.getId().equalsIgnoreCase(
							Strings.apss.getSondakikakategoriid()))
			{
				CheckBoxPreference cbp = new CheckBoxPreference(ps.getContext());
				cbp.setKey(ka.getId());
				cbp.setTitle(ka.getKucukName());
				cbp.setDefaultValue(ka.isDef());
				ps.addPreference(cbp);
			}
		}
	}

}
