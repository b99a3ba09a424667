/*
 * Updates the kategori at index 1 of a MainActivity's list when the application reports it stale,
 * then adjusts the activity's pager on the UI thread. An empty list hides the pager; otherwise the
 * pager is shown and moved to item 0 when the first haber's id differs from sonSonDakika. The
 * activity is held through a WeakReference, and exceptions in either stage are printed and
 * dropped.
 */
package com.telmefen.android;

import android.view.View;

import com.telmefen.android.data.Haber;
import com.telmefen.android.data.KategoriManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class MainRefreshRunnable implements Runnable {
	WeakReference<MainActivity> ma;

	public MainRefreshRunnable(WeakReference<MainActivity> ma) {
		super();
		this.ma = ma;
	}

	public void run() {
		try {

			if (!((ZamanApplication) ma.get().getApplication())
					.isKategoriGuncel(ma.get().kategoriler.get(1))) {
				KategoriManager.kategoriGuncelle(
						(ZamanApplication) ma.get().getApplication(),
						ma.get().kategoriler.get(1));

				ma.get().runOnUiThread(new Runnable() {

					public void run() {
						try {
							ma.get().sonDakikaPagerAdapter
									.notifyDataSetChanged();
							List<Haber> sonDakikalar = ma.get().kategoriler
									.get(1).getHaberler();

							// An empty list hides the pager and clears khm's flag so the two stay
							// in step.
							if (sonDakikalar.size() == 0) {
								// hide sonDakika
								ma.get().sonDakikaPager
										.setVisibility(View.GONE);
								ma.get().khm.setSonDakikaVisible(false);
							} else {
								// show it
								ma.get().sonDakikaPager
										.setVisibility(View.VISIBLE);
								ma.get().khm.setSonDakikaVisible(true);
								// check if there is a new son dakika
								int yeniSonDakika = sonDakikalar.get(0)
										.getId();
								// update it
								ma.get().sonDakikaPagerAdapter
										.notifyDataSetChanged();

								// Only a changed first id moves the pager, so repeated refreshes
								// with the same newest item leave the user's position alone.
								if (yeniSonDakika != ma.get().sonSonDakika) {
									ma.get().sonDakikaPager
											.setCurrentItem(0, true);
									ma.get().sonSonDakika = yeniSonDakika;
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
