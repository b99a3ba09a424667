/*
 * Shows the single Haber passed under "haber" in a HaberFragment inside fragmentHolder, with up
 * navigation in the action bar. The menu is built from two resources, and its ic_buyut_kucult item
 * opens a YaziBoyuDialog.
 */
package com.telmefen.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telmefen.android.components.YaziBoyuDialog;
import com.telmefen.android.data.Haber;

public class TekHaberActivity extends SherlockFragmentActivity {

	Haber haber;
	MenuItem buyut;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tek_haber);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		haber = (Haber) getIntent().getExtras().get("haber");
		Fonksiyonlar.modifyActionBar(this.getSupportActionBar(),false,false);
		// After a recreation the fragment manager has already restored the fragment.
		if (savedInstanceState == null) {
			Fragment f = HaberFragment.newInstance(haber);
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentHolder,f).commit();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The superclass result is returned after both menu resources are inflated into the same
		// menu.
		boolean menuCreated = super.onCreateOptionsMenu(menu);
		
		this.getSupportMenuInflater().inflate(R.menu.haber_detay_ana_menu, menu);
		this.getSupportMenuInflater().inflate(R.menu.haber_detay_menu, menu);
		
		buyut=menu.findItem(R.id.ic_buyut_kucult);
		
		return menuCreated;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward
		// and the activities above it are finished.
		if (item.getItemId() == android.R.id.home) {
		    Intent intent = new Intent(this, MainActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // to clean the stack

		    startActivity(intent);
		} else if (item.getItemId() == R.id.ic_buyut_kucult) {
			YaziBoyuDialog modal = new YaziBoyuDialog();
			modal.show(this.getSupportFragmentManager(), "YaziBoyu");
		}
		
		else
			return super.onMenuItemSelected(featureId, item);
		
		// Handled items return true; every other item goes to the superclass.
		return true;
	}
}
