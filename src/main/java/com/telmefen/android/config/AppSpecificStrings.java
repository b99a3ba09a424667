/*
 * Declares every piece of per-app text, URL, id and placeholder image that shared code asks for,
 * so one implementation can be swapped in through Strings.apss without touching callers.
 */
package com.telmefen.android.config;

import com.telmefen.android.data.Haber;

/**
 * Her uygulama icin ayri dil destegi yapmayip, bu interface'den gelen isimleri {@link Strings} sinifindakilerin yerine koyariz.
 *
 */
public interface AppSpecificStrings {

	/**
	 * TelmeFenStrings builds this from the news item's id alone.
	 */
	String sharePhotoUrl(Haber h,int selectedIndex);
	
	/**
	 * Prepended to analytics page paths, as YaziBoyuDialogPref does with
	 * "/anasayfa/ayarlar/yaziboyu/".
	 */
	public String GAurlPrefix();
	
	String getDomain();
	
	String getGoogleanalyticscode();
	
	
	String getKategorixml();
	
	String getDetayJSON();
	
	/**
	 * Returns an Android drawable resource id, not text.
	 */
	int getNewsImageLoadingPlaceholder();
	
	int getHeadlineImageLoadingPlacholder();
	
	String getMansetxml();
	
	String getMansetkategoriid();
	
	/**
	 * The headline and breaking-news ids are also the first two entries of each Kategoriler list.
	 */
	String getSondakikakategoriid();
	
	String getOzellestirin();
	
	String getGuncelleniyor();
	
	String getGuncellenemedi();
	
	String getYukleniyor();
	
	String getDahafazla();
	
	
	String getMansetleryukleniyor();
	
	
	String getHaberleryukleniyor();
	
	String getYaziboyutunuayarlayin();
	
	String getBellekhatasi();
	
	String getSunucuhatasi();
	
	String getBaglantihatasi();
	
	String getTarihformat();
	
	String getSaatformat();
	
	String getSaatsifir();
	
	String getBugun();
	
	String getDun();
	
	/**
	 * Takes a count and returns a full sentence; TelmeFenStrings picks singular wording for counts
	 * of 1 or less.
	 */
	String dakikaOnceGuncellendi(int dakika);
	
	String saatOnceGuncellendi(int saat);
	
	String gunOnceGuncellendi(int gun);
	
	String neyYeniGuncellendi(String ney);
	
	String neyDakikaOnceYenilendi(String ney, int dakika);
	
	String neySaatOnceGuncellendi(String ney, int saat);
	
	String neyGunOnceGuncellendi(String ney, int gun);
	
	String getHaberguncellendi();
	
	String getHaberlerguncelleniyor();
	
	String getHaberdetayyukleniyor();
	
	String getVideoyuklenemiyor();
	
	String getHaber();
	
	String getSimdiguncelle();
	
	String getHaberleryeniguncellendi();
	
	String getHaberURL(int id);
	

	int getPhotoGalleryImageLoadingPlaceholder();
	
	String getSendNewsEmail();
	
	String getSendNewsSubject();
	
	String getSendingFailed();
	
	String getChooseEmailApp();
    
    /*
     * Kose yazari kategorilerinin id'leri
     */
    String[] getColumnistCategoryId();
    
    String getColumnistHistoryURL();
    
    String getGCMsenderID();
    
    /**
     * The registration id is embedded in the returned link.
     */
    String getDeviceRegisterLink(String RegistrationId);
    
    String getFavoriHaberKategoriIsmi();
    String getFavoriHaberKategoriIsmiCAPS();
    
    String getHaberYukleniyor();
    
    String getLutfenBekleyin();
}
