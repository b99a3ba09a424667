/*
 * Supplies the English text, server URLs, category ids and placeholder drawables for the app,
 * mostly as private constants returned unchanged by one-line getters. The refresh-time methods
 * build sentences from a count and pick singular or plural wording, and the URL methods join a
 * fixed base with an id or token. Strings.apss holds an instance of this class, so everything here
 * reaches the rest of the app through that field.
 */
package com.telmefen.android.config;

import com.telmefen.android.R;
import com.telmefen.android.data.Haber;

public class TelmeFenStrings implements AppSpecificStrings{

	/**
	 * Returned by getMansetkategoriid and used as the HEADLINES id in TelmeFenKategoriler and the
	 * MANŞETLER id in ZamanKategoriler.
	 */
	private static final String mansetKategoriId = "0"; 
	/**
	 * Used as the LATEST NEWS id in TelmeFenKategoriler, and as the SON DAKİKA id in
	 * ZamanKategoriler while this class is active.
	 */
	private static final String sonDakikaKategoriId= "25507"; 
	private static final String favoriHaberListesiIsim = "Favorites";
	private static final String favoriHaberListesiIsimCAPS = "FAVORITES";
	private static final String ozellestirin = "Customize";
	private static final String guncelleniyor = "refreshing";
	private static final String guncellenemedi = "failed";
	private static final String yukleniyor = "loading";
	private static final String dahaFazla = "more";
	private static final String mansetlerYukleniyor = "Loading headlines";
	private static final String haberlerYukleniyor = "Loading news";
	private static final String yaziBoyutunuAyarlayin = "Choose text size";
	
	private static final String bellekHatasi = "Memory Error";
	private static final String sunucuHatasi = "Server Error";
	private static final String baglantiHatasi = "Connection Error";
	
	/**
	 * Date pattern: two-digit day, full month name, four-digit year.
	 */
	private static final String tarihFormat = "dd MMMM yyyy";
	/**
	 * 24-hour clock with two-digit hours and minutes.
	 */
	private static final String saatFormat = "HH:mm";
	/**
	 * Matches what saatFormat gives at midnight.
	 */
	private static final String saatSifir = "00:00";
	private static final String bugun = "Today";
	private static final String dun= "Yesterday";
	
	private static final String kategoriXML = "http://www.news.example/section?sectionId="; //Sonuna kategoriId yazilacak
	/**
	 * A news id is appended to the end.
	 */
	private static final String detayJSON = "http://www.news.example/news?newsId=";
	private static final String mansetXML = "http://www.news.example/section?sectionId";
	
	private static final String haberGuncellendi = "News refreshed.";
	private static final String haberlerGuncelleniyor = "Refreshing news";
    
	private static final String haberleryeniGuncellendi = "News just refreshed";
	private static final String haberDetayYukleniyor = "Loading news details, please wait.";
    private static final String videoYuklenemiyor = "Video cannot be viewed";
    
    private static final String haber = "News detail";
    private static final String simdiguncelle = "Click here to refresh";

	private static final String googleAnalyticsCode = "UA-XXXXXXXX-X";

	private static final String GCMsenderID = "YOUR_GCM_SENDER_ID";
	
	@Override
	public String getGoogleanalyticscode() {
		return googleAnalyticsCode;
	}

	@Override
	public String getKategorixml() {
		return kategoriXML;
	}

	@Override
	public String getDetayJSON() {
		return detayJSON;
	}

	@Override
	public String getMansetxml() {
		return mansetXML;
	}

	@Override
	public String getMansetkategoriid() {
		return mansetKategoriId;
	}

	@Override
	public String getSondakikakategoriid() {
		return sonDakikaKategoriId;
	}

	@Override
	public String getOzellestirin() {
		return ozellestirin;
	}

	@Override
	public String getGuncelleniyor() {
		return guncelleniyor;
	}

	@Override
	public String getGuncellenemedi() {
		return guncellenemedi;
	}

	@Override
	public String getYukleniyor() {
		return yukleniyor;
	}

	@Override
	public String getDahafazla() {
		return dahaFazla;
	}

	@Override
	public String getMansetleryukleniyor() {
		return mansetlerYukleniyor;
	}

	@Override
	public String getHaberleryukleniyor() {
		return haberlerYukleniyor;
	}

	@Override
	public String getYaziboyutunuayarlayin() {
		return yaziBoyutunuAyarlayin;
	}

	@Override
	public String getBellekhatasi() {
		return bellekHatasi;
	}

	@Override
	public String getSunucuhatasi() {
		return sunucuHatasi;
	}

	@Override
	public String getBaglantihatasi() {
		return baglantiHatasi;
	}

	@Override
	public String getTarihformat() {
		return tarihFormat;
	}

	@Override
	public String getSaatformat() {
		return saatFormat;
	}

	@Override
	public String getSaatsifir() {
		return saatSifir;
	}

	@Override
	public String getBugun() {
		return bugun;
	}

	@Override
	public String getDun() {
		return dun;
	}

	@Override
	public String getHaberguncellendi() {
		return haberGuncellendi;
	}

	@Override
	public String getHaberlerguncelleniyor() {
		return haberlerGuncelleniyor;
	}

	@Override
	public String getHaberdetayyukleniyor() {
		return haberDetayYukleniyor;
	}

	@Override
	public String getVideoyuklenemiyor() {
		return videoYuklenemiyor;
	}

	@Override
	public String getHaber() {
		return haber;
	}

	@Override
	public String getSimdiguncelle() {
		return simdiguncelle;
	}

	@Override
	public String getHaberleryeniguncellendi() {
		return haberleryeniGuncellendi;
	}

	@Override
	public String getHaberURL(int id) {
		return "http://www.news.example/news-"+id+"-.html";
	}

	@Override
	public int getNewsImageLoadingPlaceholder() {
		// The same drawable serves as the photo gallery placeholder below.
		return R.drawable.siyah_yukleniyor;
	}

	@Override
	public int getHeadlineImageLoadingPlacholder() {
		return R.drawable.siyah_yukleniyor_uzun;
	}

	@Override
	public String GAurlPrefix() {
		// Prefix for analytics page paths, giving for example
		// "/android/anasayfa/ayarlar/yaziboyu/" in YaziBoyuDialogPref.
		return "/android";
	}

	@Override
	public int getPhotoGalleryImageLoadingPlaceholder() {

		return R.drawable.siyah_yukleniyor;
	}


	@Override
	public String getSendNewsEmail() {
		return "report@news.example";
	}

	@Override
	public String getSendNewsSubject() {
		return "";
	}

	@Override
	public String getSendingFailed() {
		return "No email application installed";
	}

	@Override
	public String getChooseEmailApp() {
		return "Send email using";
	}

	@Override
	public String dakikaOnceGuncellendi(int dakika) {
		// Counts above 1 get a plural sentence with the number; 1, 0 and negative counts all get
		// the singular wording. For 5 the result is "Refreshed 5 minutes ago. ", trailing space
		// included.
		if(dakika>1)
    		return "Refreshed "+dakika+" minutes ago. " ;
    	else
    		return "Refreshed about a minute ago. " ;
    
	}

	@Override
	public String saatOnceGuncellendi(int saat) {
		// Same rule as dakikaOnceGuncellendi, in hours.
		if(saat>1)
    		return "Refreshed "+saat+" hours ago. " ;
    	else
    		return "Refreshed about an hour ago. " ;
	}

	@Override
	public String gunOnceGuncellendi(int gun) {
		// Same rule again, in days.
		if(gun>1)
    		return "Refreshed "+gun+" days ago. " ;
    	else
    		return "Refreshed about a day ago. " ;
	}

	@Override
	public String neyYeniGuncellendi(String ney) {
		// The name is joined as given; a null name comes out as the text "null".
		return ney + " just refreshed. ";
	}

	@Override
	public String neyDakikaOnceYenilendi(String ney,int dakika) {
		// For ney "News" and 3 minutes this returns "News refreshed 3 minutes ago. "; 1 or less
		// gives the singular form.
		if(dakika > 1)
			
			
			return ney + " refreshed " + dakika+ " minutes ago. ";
		else
			return ney + " refreshed about a minute ago. ";
	}

	@Override
	public String neySaatOnceGuncellendi(String ney,int saat) {
		// Same singular and plural split as the other ney methods, in hours.
		if(saat > 1)
			return ney + " refreshed "+ saat+ " hours ago. ";
		else
			return ney + " refreshed about an hour ago. ";
	}

	@Override
	public String neyGunOnceGuncellendi(String ney,int gun) {
		// Same split again, in days.
		if(gun>1)
			return ney + " refreshed "+gun+" days ago. " ;
    	else
    		return ney + " refreshed about a day ago. " ;

	}

	@Override
	public String[] getColumnistCategoryId() {
		// A new array is returned on each call, so callers cannot alter another caller's copy. "6"
		// is the COLUMNISTS id in TelmeFenKategoriler.
		return new String[]{"6"};
	}

	@Override
	public String getColumnistHistoryURL() {
		// Ends in "newsId=", so a news id belongs directly after it.
		return "http://extra.news.example/extra?act=TZcolumnistHistory&newsId=";
	}

	@Override
	public String getGCMsenderID() {
		
		return GCMsenderID;
	}

	@Override
	public String getDeviceRegisterLink(String RegistrationId) {
		// For token abc the link ends "notification?deviceToken=abc&deviceId=3"; deviceId is
		// always 3 and the token is inserted as given.
		return "http://news.example/notification?deviceToken="+RegistrationId+"&deviceId=3";
	}

	@Override
	public String getFavoriHaberKategoriIsmi() {
		return favoriHaberListesiIsim;
	}

	@Override
	public String getFavoriHaberKategoriIsmiCAPS() {
		return favoriHaberListesiIsimCAPS;
	}
	
	@Override
	public String getHaberYukleniyor() {
		// Same text as the haberlerYukleniyor constant, written here as a literal.
		return "Loading news";
	}

	@Override
	public String getLutfenBekleyin() {
		return "Please wait";
	}

	@Override
	public String getDomain() {
		// Ends in a slash, so a relative path can follow directly.
		return "http://news.example/";
	}
	
	@Override
	public String sharePhotoUrl(Haber h,int selectedIndex){
		
		
		// Same page URL format as getHaberURL, built from h's id; h must not be null.
		return "http://www.news.example/news-"+h.getId()+"-.html";
	}

}
