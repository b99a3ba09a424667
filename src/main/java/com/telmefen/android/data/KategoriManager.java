/*
 * Supplies the category list for the app variant and refreshes one category from the feed.
 */
package com.telmefen.android.data;

import com.telmefen.android.ZamanApplication;
import com.telmefen.android.config.Strings;
import com.telmefen.android.config.TelmeFenKategoriler;
import com.telmefen.android.config.ZamanKategoriler;
import com.telmefen.android.data.exceptions.ConnectionException;
import com.telmefen.android.data.exceptions.MemoryException;
import com.telmefen.android.data.exceptions.ServerException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class KategoriManager {

	public static List<Kategori> butunKategorileriGetir() {
		List<Kategori> gelen = null;
		// Returns null when the variant is neither ZAMAN nor TODAYS.
		if (Strings.thisAPP == Strings.APP.ZAMAN) {
			gelen = new ZamanKategoriler().getDefaultCategories();
		} else if (Strings.thisAPP == Strings.APP.TODAYS) {
			gelen =  new TelmeFenKategoriler().getDefaultCategories();
		}
		return gelen;
	}

	public static void kategoriGuncelle(ZamanApplication app, Kategori kategori) throws MemoryException, ServerException, ConnectionException {
		if (kategori instanceof FavoriHaberler) {
			// Favorites are refreshed by fetching each saved Haber's detail while iterating over a
			// copy of the list. The first failure stops the loop and propagates.
			for (Haber h : new ArrayList<Haber>(kategori.getHaberler())) {
				HaberManager.haberDetaylandir(h);
			}
		} else {
			// A failed fetch throws here, leaving lastUpdated and the current list untouched.
			ArrayList<Haber> haberler = HaberManager.kategoriHaberleriGetir(app, kategori.id, 0, 20);
			kategori.lastUpdated = new Date();
			ZamanApplication.unsavedChanges = true;
			// An existing list is refilled in place, so anyone holding that list sees the new
			// items. Only a null list is replaced by the returned one.
			if (kategori.haberler == null)
				kategori.haberler = haberler;
			else if (kategori.haberler.size() == 0)
				kategori.haberler.addAll(haberler);
			else {
				kategori.haberler.clear();
				kategori.haberler.addAll(haberler);
			}
		}

	}

}
