/*
 * Keeps the user's favourite news items as a special Kategori whose list is stored in
 * SharedPreferences through ThreadUNSAFESmallListSaver, under the fixed id key. The constructor
 * loads the saved list, rebuilding each item from its id with HaberCreator. It then starts a
 * background thread that fetches details for every item not yet detailed. Callers change the list
 * through favorilerdenCikar or Kategori, then call saveHaberler to write it back.
 */
package com.telmefen.android.data;

import android.content.SharedPreferences;

import com.telmefen.android.config.Strings;
import com.telmefen.android.helpers.ThreadUNSAFESmallListSaver;

import java.util.ArrayList;

public class FavoriHaberler extends Kategori{

	private static final long serialVersionUID = -1170682315565322415L;

	/**
	 * Serves as both the Kategori id and the preference key prefix, so the version key is
	 * "_Favori_Haberler_/version".
	 */
	public static final String id = "_Favori_Haberler_";
	SharedPreferences sp;
	public FavoriHaberler(SharedPreferences sp) {
		super(id, Strings.apss.getFavoriHaberKategoriIsmiCAPS(), Strings.apss.getFavoriHaberKategoriIsmi(), 0xFFE74C3C, true);
		this.sp = sp;
		// A missing entry reads as 0, which differs from the constant, so the current
		// serialVersionUID is written on first run and after any change to it.
		long storedVersion = sp.getLong(id+"/version", 0);
		boolean forceFetch = false;
		if(storedVersion != serialVersionUID){
			sp.edit().putLong(id+"/version", serialVersionUID).commit();
		}
		haberler = ThreadUNSAFESmallListSaver.getSavedList(sp, id, new HaberCreator(), Haber.class, forceFetch);
		// Detaylanmamis favori haberleri arka planda detaylandir; hata sonrasi 5 sn bekle
		new Thread(new Runnable() {
			private long lastFailed = 0;
			public void run() {
				// A copy is walked, since the screens add and remove favourites meanwhile.
				for(Haber h:new ArrayList<Haber>(haberler)){
					// After a failure, items are skipped until five seconds have passed since
					// lastFailed. Skipped items are not retried in this single pass.
					if(!h.detaylanmis & lastFailed < System.currentTimeMillis() - 5000){
						try {
							HaberManager.haberDetaylandir(h);
						} catch (Exception e) {
							lastFailed = System.currentTimeMillis();
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}
	
	public void saveHaberler(){
		ThreadUNSAFESmallListSaver.saveList(sp, id, haberler, Haber.class);
	}
	/**
	 * First removes by Haber.equals, which compares hash codes. If that finds nothing, such as
	 * after the title changed, the first item with the same numeric id is removed instead. Nothing
	 * is saved here.
	 */
	public void favorilerdenCikar(Haber h) {
		if(!haberler.remove(h)){
			Haber silinecek = null;
			for(Haber yukaridakiHaber:haberler){
				if(yukaridakiHaber.getId()==h.getId()){
					silinecek = yukaridakiHaber ;
					break;
				}
			}
			if(silinecek != null)haberler.remove(silinecek);
			return;
		}
	}
	private static class HaberCreator implements
			ThreadUNSAFESmallListSaver.TCreator<Haber> {
		private static long lastFailed = 0;
		@Override
		public Haber createTFromID(String ID) throws Exception {
			// A non-numeric stored id throws NumberFormatException out to the list saver.
			int haberId = Integer.parseInt(ID);
			Haber h =  new Haber(haberId, "");
			// lastFailed is static, so after any failure every item created in the next five
			// seconds comes back with an empty title and no details.
			if(lastFailed < System.currentTimeMillis() -5000){
				try {
					HaberManager.haberDetaylandir(h);
				} catch (Exception e) {
					lastFailed = System.currentTimeMillis();
					e.printStackTrace();
				}
			}
			return h;
		}
		
	}
}
