/*
 * Pages through one category's articles in a ViewPager, with a SayacView counter and bars tinted
 * in the category colour. The layout decides the mode: if the fakeView view is present, the app
 * runs in tablet mode, where the pager holds only articles and a left-panel KategoriFragment list
 * is kept in step. Otherwise the app runs in phone mode, where page 0 is the list and article i is
 * page i+1. hedefSayfa holds the article index, or -1 for the list, taken from the "sira" extra or
 * from the saved state. Refreshes and deletions go through onHaberlerChanged, which installs a new
 * adapter and moves to the right page.
 */
package com.telmefen.android;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.telmefen.android.adapters.HaberListAdapter;
import com.telmefen.android.adapters.NonTabletHaberPagerAdapter;
import com.telmefen.android.adapters.TabletHaberPagerAdapter;
import com.telmefen.android.components.SayacView;
import com.telmefen.android.components.YaziBoyuDialog;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.Kategori;

public class KategoriHaberActivity extends SherlockFragmentActivity implements
		View.OnClickListener
{
	Kategori kategori;
	MenuItem buyut;

	public boolean isTabletMode()
	{
		return tablet;
	}

	public boolean isHaberGorunuyor()
	{
		// hedefSayfa -1 means the list page shows; tablets always show an article.
		return hedefSayfa >= 0 | isTabletMode();
	}

	public Haber getCurrentHaber()
	{
		if (!isHaberGorunuyor())
			return null;
		// On a phone the list page is subtracted, so pager item 3 gives article 2.
		int plusOne = isTabletMode() ? 0 : 1;
		return kategori.getHaberler().get(pager.getCurrentItem() - plusOne);
	}

	@Override
	public void onBackPressed()
	{
		// On a phone, Back returns to the list page only when the screen was opened on the list;
		// otherwise it closes the screen.
		if (pager.getCurrentItem() > 0 && !isTabletMode() && kategoridenGeldi)
		{
			setCurrentPage(0);
		} else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		// Any view that uses this activity as its listener jumps to page 0.
		setCurrentPage(0);
	}

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kategori_haber);
		Fonksiyonlar.modifyActionBar(getSupportActionBar(), true, true);
		// The layout chooses the mode: only the tablet layout has fakeView, and each layout has
		// its own pager id.
		if (findViewById(R.id.fakeView) != null)
			tablet = true;
		else
			tablet = false;

		if (tablet)
			pager = (ViewPager) findViewById(R.id.pagerTablet);
		else
			pager = (ViewPager) findViewById(R.id.pager);

		String kategoriId = getIntent().getStringExtra("kategoriId");
		kategori = ((ZamanApplication) getApplication())
				.getKategoriFromId(kategoriId);
		// finish() does not return, so the else branch keeps the setup from running without a
		// category.
		if (kategori == null)
			finish();
		else
		{
			getSupportActionBar().setTitle(kategori.getName());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			// Without the extra the screen opens on the first article. A restored state replaces
			// it with the index that onSaveInstanceState saved.
			hedefSayfa = getIntent().getIntExtra("sira", 0);
			if (savedInstanceState != null)
				hedefSayfa = savedInstanceState.getInt("gosterilenHaber",
						hedefSayfa);

			if (hedefSayfa == -1)
				kategoridenGeldi = true;
			else
				kategoridenGeldi = false;

			int yeniRenk = kategori.getRenk();
			if (Strings.thisAPP == Strings.APP.TODAYS)
				yeniRenk = Fonksiyonlar.renkKir(yeniRenk, 85, 0xff222222,
						0xff);
			sayacView = ((SayacView) findViewById(R.id.sayacView));
			sayacView.init(kategori.getHaberler().size(), hedefSayfa);
			sayacView.setBackgroundColor(yeniRenk);

			findViewById(R.id.altView).setBackgroundColor(yeniRenk);
			findViewById(R.id.ustView).setBackgroundColor(yeniRenk);

			pager.setAdapter(null);
			haberPagerAdapter = null;
			if (isTabletMode())
			{
				haberPagerAdapter = new TabletHaberPagerAdapter(
						getSupportFragmentManager(), kategori);
				pager.setAdapter(haberPagerAdapter);
			} else
			{
				haberPagerAdapter = new NonTabletHaberPagerAdapter(
						getSupportFragmentManager(), kategori);
				pager.setAdapter(haberPagerAdapter);
				// -1 opens the list at page 0, and index 2 opens page 3.
				pager.setCurrentItem(hedefSayfa + 1);
			}

			opcl = new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageScrolled(int position,
						float positionOffset, int positionOffsetPixels)
				{
				}

				@Override
				public void onPageScrollStateChanged(int state)
				{
				}

				@TargetApi(8)
				@Override
				public void onPageSelected(final int position)
				{
					// On a tablet the counter follows the page, and the list highlights the same
					// position and scrolls to it on its next UI pass.
					if (isTabletMode())
					{
						sayacView.init(kategori.getHaberler().size(), position);
						KategoriFragment kf = (KategoriFragment) getSupportFragmentManager()
								.findFragmentById(R.id.leftPanel);
						// This assumes the left panel holds a KategoriFragment whose view already
						// exists.
						final ListView lv = (ListView) kf.getView()
								.findViewById(R.id.listView);
						final HaberListAdapter adapter = (HaberListAdapter) lv
								.getAdapter();
						lv.post(new Runnable()
						{

							@Override
							public void run()
							{
								adapter.setSelectedItem(position);
								// smoothScrollToPosition needs API 8, so older versions jump
								// straight to the position.
								if (Build.VERSION.SDK_INT >= 8)
									lv.smoothScrollToPosition(position);
								else
									lv.setSelection(position);
								if (kategori.getHaberler().size() > position)
								{
									Haber haber = kategori.getHaberler().get(
											position);
									haber.setBaslik(haber.getBaslik().trim()
											+ " ");
									adapter.notifyDataSetChanged();
								}
							}
						});
					} else
					{
						// Follows the page, so the list page gives -1 again.
						hedefSayfa = position - 1;
						sayacView
								.init(kategori.getHaberler().size(),
										position - 1);
					}

				}
			};
			pager.setOnPageChangeListener(opcl);
			// The first tablet page is set after layout. The listener is called directly, so the
			// counter and list are synced without depending on setCurrentItem firing it.
			if (isTabletMode())
				pager.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (hedefSayfa >= 0)
						{
							opcl.onPageSelected(hedefSayfa);
							pager.setCurrentItem(hedefSayfa);
						} else
						{
							pager.setCurrentItem(0);
							opcl.onPageSelected(0);
						}
					}
				});
		}
	}

	/**
	 * NonTabletHaberPagerAdapter is stored here too, so it has to be a subtype of
	 * TabletHaberPagerAdapter.
	 */
	TabletHaberPagerAdapter haberPagerAdapter;
	private ViewPager.OnPageChangeListener opcl;
	SayacView sayacView;
	boolean kategoridenGeldi = false;
	int hedefSayfa = -1;
	boolean tablet = false;

	public void refreshFragments()
	{
		haberPagerAdapter.notifyDataSetChanged();

	}

	public void setCurrentPage(int i)
	{
		// Jumps with no scroll animation.
		pager.setCurrentItem(i, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean b = super.onCreateOptionsMenu(menu);
		getSupportMenuInflater().inflate(R.menu.haber_detay_ana_menu, menu);
		getSupportMenuInflater().inflate(R.menu.haber_detay_menu, menu);
		buyut = menu.findItem(R.id.ic_buyut_kucult);
		return b;
	}

	@Override
	public boolean onMenuItemSelected(int featureId,
			MenuItem item)
	{

		boolean b = true;
		if (item.getItemId() == android.R.id.home)
		{
			// Home goes to MainActivity, clearing the screens above it, when the user is on a
			// tablet or on the phone list page. From a phone article it goes back to the list.
			if (pager.getCurrentItem() == 0 || isTabletMode())
			{
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			} else
				pager.setCurrentItem(0);

		} else if (item.getItemId() == R.id.ic_buyut_kucult)
		{
			YaziBoyuDialog df = new YaziBoyuDialog();
			df.show(getSupportFragmentManager(), "YaziBoyu");
		} else
			b = super.onMenuItemSelected(featureId, item);

		return b;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		int plusOne = isTabletMode() ? 0 : 1;
		// On a phone the list page is saved as -1, which marks the restored screen as opened from
		// the list.
		outState.putInt("gosterilenHaber", pager.getCurrentItem() - plusOne);
	}

	/**
	 * Safe to call from a worker thread, because the work is posted to the UI thread. yeniSayfa is
	 * an article index; on a phone it is shifted by one, so -1 gives page 0. The listener is
	 * called directly so the counter stays in step with the page.
	 */
	void onHaberlerChanged(final int yeniSayfa)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{

				if (isTabletMode())
				{
					haberPagerAdapter = new TabletHaberPagerAdapter(
							getSupportFragmentManager(), kategori);
					pager.setAdapter(haberPagerAdapter);
					pager.setCurrentItem(yeniSayfa);
					opcl.onPageSelected(yeniSayfa);
				} else
				{
					haberPagerAdapter = new NonTabletHaberPagerAdapter(
							getSupportFragmentManager(), kategori);
					pager.setAdapter(haberPagerAdapter);
					pager.setCurrentItem(yeniSayfa + 1);
					opcl.onPageSelected(yeniSayfa + 1);
				}
			}
		});
	}

	/**
	 * A tablet goes back to the first article and a phone to the list page.
	 */
	void onHaberlerChanged()
	{
		if (isTabletMode())
			onHaberlerChanged(0);
		else
			onHaberlerChanged(-1);
	}

	public void deleteHaber()
	{
		// An empty category has nothing left to show, so the screen closes.
		if (kategori.getHaberler().size() == 0)
		{
			finish();
			return;
		}
		int yeniSayfa = pager.getCurrentItem();
		if (!isTabletMode())

			yeniSayfa--;

		// if current is the last one:
		yeniSayfa = Math.min(kategori.getHaberler().size() - 1, yeniSayfa);
		onHaberlerChanged(yeniSayfa);

	}

}
