/*
 * Builds the home screen: a DragAndDropHaberMatrix placed in an EfendiScrollView shows the
 * application's kategoriler, and a ViewPager backed by SonDakikaAdapter shows the haberler of the
 * kategori at index 1. In portrait the pager comes from the layout in onCreate; in landscape
 * onCreateOptionsMenu inflates it into the action bar's custom view. onResume starts a daemon
 * Timer that advances the pager every five seconds. It also starts a thread that updates the
 * index-1 kategori when the application reports it stale, and on every resume after the first it
 * calls refreshMAIN(false). onPause cancels the timer, and the pager's visibility is mirrored into
 * khm through setSonDakikaVisible.
 */
package com.telmefen.android;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.telmefen.android.adapters.SonDakikaAdapter;
import com.telmefen.android.components.DragAndDropHaberMatrix;
import com.telmefen.android.components.EfendiScrollView;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Kategori;
import com.telmefen.android.data.KategoriManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends SherlockActivity {

	DragAndDropHaberMatrix khm;
	EfendiScrollView esv;
	ArrayList<Kategori> kategoriler;
	MenuItem refreshMI;
	ViewPager sonDakikaPager;
	SonDakikaAdapter sonDakikaPagerAdapter;
	/**
	 * True until the first onResume, so the refresh is skipped on the resume that directly follows
	 * onCreate.
	 */
	boolean ilkRun = true;
	/**
	 * Id of the first haber last shown in the pager; a different id after an update moves the
	 * pager back to item 0.
	 */
	int sonSonDakika = 0;
	TimerTask tt;
	/**
	 * Non-null only between onResume and onPause; onResume treats null as the signal to build a
	 * new timer.
	 */
	Timer t = null;
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		Fonksiyonlar.modifyActionBar(this.getSupportActionBar(),false,false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		kategoriler = ((ZamanApplication) getApplication()).getKategoriler();

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);

		khm = new DragAndDropHaberMatrix(this);

		esv = (EfendiScrollView) findViewById(R.id.scrollView);
		khm.init(this, kategoriler, esv);
		// onCreateOptionsMenu may run before or after this point, so each of the two methods hands
		// refreshMI to khm when the other has already produced its half.
		if (refreshMI != null)
			khm.setRefreshMI(refreshMI);
		esv.addView(khm);
		esv.init(khm);

		
		// In landscape the pager fields stay null here and are set only once the options menu is
		// created, which is why the timer and update code null-check them.
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			sonDakikaPager = (ViewPager) findViewById(R.id.sonPager);
			// The pager always shows the kategori at index 1 of the application's list.
			sonDakikaPagerAdapter = new SonDakikaAdapter(this, kategoriler.get(1));
			sonDakikaPager.setAdapter(sonDakikaPagerAdapter);
			if (kategoriler.get(1).getHaberler().size() > 0) {
				sonSonDakika = kategoriler.get(1).getHaberler().get(0).getId();
				sonDakikaPager.setVisibility(View.VISIBLE);
				khm.setSonDakikaVisible(true);
			} else {
				sonDakikaPager.setVisibility(View.GONE);
				khm.setSonDakikaVisible(false);
			}
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getSupportMenuInflater().inflate(R.menu.main_menu, menu);
		refreshMI = menu.findItem(R.id.refresh);
		if (khm != null)
			khm.setRefreshMI(refreshMI);
		
		
		// In landscape the pager is inflated from son_pager and shown as the action bar's custom
		// view instead of inside the layout.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			sonDakikaPager = (ViewPager) this.getLayoutInflater().inflate(R.layout.son_pager, null);
			sonDakikaPagerAdapter = new SonDakikaAdapter(this, kategoriler.get(1));
			sonDakikaPager.setAdapter(sonDakikaPagerAdapter);
			this.getSupportActionBar().setCustomView(sonDakikaPager);
			this.getSupportActionBar().setDisplayShowCustomEnabled(true);
		}
		
		return true;
	}
	

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.refresh)
			refreshMAIN(true);
		else if (item.getItemId() == R.id.settings) {
			Intent i = new Intent(this.getApplicationContext(),
					AyalarActivity.class);
			startActivity(i);
			GoogleAnalyticsTracker.getInstance().trackPageView(
					Strings.apss.GAurlPrefix() + "/anasayfa/ayarlar");
		} else if (item.getItemId() == R.id.sendNews) {
			sendEmail();
		}
		
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Writes pending changes in the background before the screen is shown again.
		if (ZamanApplication.unsavedChanges)
			((ZamanApplication) getApplication()).AsyncSaveDB();
		
		((ZamanApplication) getApplication()).checkGoogleCloudRegistration();

		
		GoogleAnalyticsTracker.getInstance().trackPageView(
				Strings.apss.GAurlPrefix()+"/anasayfa/goruntule");
		
		// Timer(true) runs on a daemon thread; the first tick comes 5000 ms after scheduling and
		// then every 5000 ms.
		if (t == null) {
			t = new Timer(true);
			tt = new TimerTask() {

				@Override
				public void run() {
					
					if (sonDakikaPager != null && sonDakikaPagerAdapter != null) {
						int prev = sonDakikaPager.getCurrentItem();
						
						if (sonDakikaPagerAdapter.getCount() > 0) {
							// Wraps around at the end: with 4 pages and item 3 showing, next = (3
							// + 1) % 4 = 0.
							final int next = (prev + 1) % sonDakikaPagerAdapter.getCount();
							// The count and current item are read on the timer thread, but moving
							// the pager touches the view, so that step is posted to the UI thread.
							MainActivity.this.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									sonDakikaPager.setCurrentItem(next,true);
									
									
								}
							});
						}

					}
					
					
				}
			};
			
			t.scheduleAtFixedRate(tt, 5000, 5000);
				
		}
		
		// load son dakikinizi
		Thread sonDakikaThread = new Thread(new Runnable() {
			public void run() {
				try {
					// The network update runs only when isKategoriGuncel reports the index-1
					// kategori as stale.
					if (!((ZamanApplication) getApplication())
							.isKategoriGuncel(kategoriler.get(1))) {
						KategoriManager.kategoriGuncelle(
								(ZamanApplication) getApplication(),
								kategoriler.get(1));
						
						MainActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								try {
									// Creates the adapter if onCreateOptionsMenu has not yet built
									// one; otherwise tells the existing adapter that the haberler
									// changed.
									if (sonDakikaPagerAdapter == null)
										sonDakikaPagerAdapter = new SonDakikaAdapter(
												MainActivity.this, kategoriler.get(1));
									else
										sonDakikaPagerAdapter.notifyDataSetChanged();
								
									// eski id ile new id karsilikli
									// sonDakikaHaber
									
									int yeniSonDakika = kategoriler.get(1)
											.getHaberler().get(0).getId();
	
									sonDakikaPager
											.setVisibility(View.VISIBLE);
									khm.setSonDakikaVisible(true);
									
									// A changed first id moves the pager to item 0 and records the
									// id. An empty list makes get(0) above throw, and the catch
									// then hides the pager.
									if (yeniSonDakika != sonSonDakika) {
										// set it:
	
										sonDakikaPager
												.setCurrentItem(0, true);
										sonSonDakika = yeniSonDakika;
									} 
								} catch (Exception e) {
									// The pager can still be null in landscape when the menu has
									// not been created yet.
									if (sonDakikaPager != null) {
										sonDakikaPager
												.setVisibility(View.GONE);
										khm.setSonDakikaVisible(false);
									}
								}
							}
						});
					}

				} catch (Exception e) {
					// on failure hide the son dakika pager
					MainActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							if (sonDakikaPager != null) {
								sonDakikaPager.setVisibility(View.GONE);
								khm.setSonDakikaVisible(false);
							}

						}
					});
				}
			}

			
		});
		sonDakikaThread.start();

		// onCreate has just built the screen from the current list, so only later resumes refresh.
		if (!ilkRun)
			try {
				refreshMAIN(false);
			} catch (Exception e) {
				ExceptionHandler.handleException(e, this);

			}
		else
			ilkRun = false;
	}

	

	/**
	 * force is true from the refresh menu item and reloads every kategori in khm; false from
	 * onResume reloads only expired ones. In both cases MainRefreshRunnable updates the index-1
	 * kategori on za.tpe, and khm receives the application's current list.
	 */
	private void refreshMAIN(boolean force) {

		ZamanApplication za = (ZamanApplication) getApplication();

		// A forced refresh skips this step, leaving the adapter to be notified by
		// MainRefreshRunnable after the update.
		if (!force && sonDakikaPagerAdapter != null)
			sonDakikaPagerAdapter.notifyDataSetChanged();
		za.tpe.execute(new MainRefreshRunnable(new WeakReference<MainActivity>(this)));

		kategoriler = za.getKategoriler();
		khm.updatedKategoriList(kategoriler);
		if (force) {
			khm.updateAll();
			GoogleAnalyticsTracker.getInstance().trackPageView(
					Strings.apss.GAurlPrefix()+"/anasayfa/yenile");
		} else
			khm.updateExpiredKategoriler();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled Timer cannot be scheduled again, so the field is cleared and the next
		// onResume creates a new one.
		t.cancel();
		tt = null;
		t.purge();
		t = null;
		
	}

	/**
	 * Opens a chooser for a plain-text send intent carrying the address and subject from
	 * Strings.apss; if no activity can take it, a short toast reports the failure.
	 */
	private void sendEmail() {
		try {
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { Strings.apss.getSendNewsEmail() });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					Strings.apss.getSendNewsSubject());

			startActivity(Intent.createChooser(emailIntent,
					Strings.apss.getChooseEmailApp()));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(),
					Strings.apss.getSendingFailed(), Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Returns the same color for every bgColor: white with alpha 0xDD.
	 */
	int getTextColorForBGColor(int bgColor) {
		
		return 0xDDFFFFFF;
	}

}
