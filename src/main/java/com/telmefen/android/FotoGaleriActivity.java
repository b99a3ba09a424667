package com.telmefen.android;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.telmefen.android.adapters.FotoPagerAdapter;
import com.telmefen.android.components.SayacView;
import com.telmefen.android.components.YaziBoyuDialog;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;

/**
 * Hosts a ViewPager of FotoFragments for one Haber's gallery. It keeps the selected index in
 * secili so the page counter and the share intent follow the current page.
 */
public class FotoGaleriActivity extends SherlockFragmentActivity {
	ViewPager pager;
	
	SayacView sayacView;
	
	MenuItem paylas;
	ShareActionProvider sap;
	int secili = 0;
	Haber haber;
	
	/**
	 * sap is null until onCreateOptionsMenu runs, so a page change before then builds the intent
	 * but does not publish it. The menu callback calls this again once the provider exists.
	 */
	void setShareIntent() {
		Intent niyet = new Intent(Intent.ACTION_SEND);
		niyet.setType("text/plain");
		niyet.putExtra(Intent.EXTRA_SUBJECT, haber.getBaslik());
		niyet.putExtra(Intent.EXTRA_TEXT,  Strings.apss.sharePhotoUrl(haber, secili));
		if (sap != null) {
			sap.setShareIntent(niyet);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foto_galeri);
		Fonksiyonlar.modifyActionBar(getSupportActionBar(), true, true);
		pager = (ViewPager)findViewById(R.id.pager);
		haber = (Haber)getIntent().getSerializableExtra("haber");
		
		// The "sira" extra selects the starting photo and defaults to 0 when absent.
		int hedefSayfa = getIntent().getIntExtra("sira", 0);
		
		secili = hedefSayfa;
		
		
		sayacView = (SayacView)findViewById(R.id.sayacView);
		// The counter is set up here by hand because setCurrentItem runs before the page-change
		// listener is attached, so the first page never reaches onPageSelected.
		sayacView.init(haber.getGaleriFoto().getPhotos().size(), hedefSayfa);
		sayacView.setBackgroundColor(Color.TRANSPARENT);
		getSupportActionBar().setTitle(haber.getBaslik());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FotoPagerAdapter fotoPagerAdapter = new FotoPagerAdapter(getSupportFragmentManager(), haber.getGaleriFoto().getPhotos());
		pager.setAdapter(fotoPagerAdapter);
		pager.setCurrentItem(hedefSayfa);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
			@Override
			@TargetApi(8)
			public void onPageSelected(int arg0) {
				// On each page change, the counter, secili and the share intent are updated in
				// that order, because setShareIntent reads secili.
				sayacView.init(haber.getGaleriFoto().getPhotos().size(), arg0);
				secili = arg0;
				setShareIntent();
			}
		});
		
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
         boolean b = super.onCreateOptionsMenu(menu);
         getSupportMenuInflater().inflate(R.menu.foto_galeri, menu);
         paylas = menu.findItem(R.id.ic_paylas);
         sap = (ShareActionProvider) paylas
                 .getActionProvider();
         // The provider's share history is kept in a file of its own, separate from other share
         // menus.
         sap.setShareHistoryFileName("hfoto_paylas_v2.xml");
         setShareIntent();
         return b;
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.ic_buyut_kucult:
			YaziBoyuDialog modal=new YaziBoyuDialog();
			modal.show(getSupportFragmentManager(),"YaziBoyu");
			return true;
		case android.R.id.home:
			// There is no return here, so after onBackPressed the home item also reaches the
			// superclass handler.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
