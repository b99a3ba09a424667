/*
 * Supplies one news app's fixed text, feed addresses, date and time patterns, drawable ids and
 * service identifiers through the AppSpecificStrings interface, so shared screens and data classes
 * read them without holding literals. Most members are static final constants returned unchanged
 * by a getter. A few methods build their result from arguments: item and photo page addresses, a
 * device registration address, and the "refreshed N hours/minutes/days ago" sentences. The class
 * holds no mutable state, so every call with the same arguments gives the same string.
 */
package com.telmefen.android.config;

import com.telmefen.android.R;
import com.telmefen.android.data.Haber;

/**
 * Uygulama spesifik stringler, URL'ler vs
 */
public class ZamanStrings implements AppSpecificStrings {
	private static final String googleAnalyticsCode = "UA-XXXXXXXX-X";
	
	/**
	 * Appends the id in decimal after the fixed query prefix, so id 42 makes 42 the final query
	 * value.
	 */
	public String getHaberURL(int id){
		return "http://www.news.example/haber.do?haberno="+id;
	}
	/**
	 * Bu URL'ye kategori ID'si eklendiginde o kategorideki haberlerin XML'i aciliyor
	 */
	private static final String kategoriXML = "http://news.example/sectionnewsxml.do?";
	public String getKategorixml() {
		return kategoriXML;
	}
	
	/**
	 * URL ye haber ID eklendiginde detay JSON aciliyor
	 */
	private static final String detayJSON = "http://news.example/news?newsId=";
	public String getDetayJSON() {
		return detayJSON;
	}
	
	/**
	 * Unlike the category prefix, this is a complete feed address, with nothing for the caller to
	 * add.
	 */
	private static final String mansetXML = "http://www.news.example/headlinenewsxml.do?manset";
	public String getMansetxml() {
		return mansetXML;
	}

	/**
	 * Headline and breaking-news lists use words as category ids, so callers compare these as
	 * strings.
	 */
	private static final String mansetKategoriId = "manset";
	public String getMansetkategoriid() {
		return mansetKategoriId;
	}

	private static final String sonDakikaKategoriId = "sondakika";
	public String getSondakikakategoriid() {
		return sonDakikaKategoriId;
	}

	/**
	 * The embedded line break splits the prompt over two lines wherever it is shown.
	 */
	private static final String ozellestirin = "İlgilendiğiniz konuları seçerek \nbu ekranı özelleştirin ";
	public String getOzellestirin() {
		return ozellestirin;
	}

	/**
	 * The status words and error messages that follow are user-facing Turkish text, each returned
	 * exactly as stored.
	 */
	private static final String guncelleniyor = "güncelleniyor";
	public String getGuncelleniyor() {
		return guncelleniyor;
	}

	private static final String guncellenemedi = "güncellenemedi";
	public String getGuncellenemedi() {
		return guncellenemedi;
	}
	
	private static final String yukleniyor = "yükleniyor";
	public String getYukleniyor() {
		return yukleniyor;
	}

	private static final String dahaFazla = "daha fazla";
	public String getDahafazla() {
		return dahaFazla;
	}

	private static final String mansetlerYukleniyor = "Manşetler yükleniyor";	
	public String getMansetleryukleniyor() {
		return mansetlerYukleniyor;
	}

	private static final String haberlerYukleniyor = "Haberler yükleniyor";	
	public String getHaberleryukleniyor() {
		return haberlerYukleniyor;
	}

	private static final String yaziBoyutunuAyarlayin = "Yazı boyutunu ayarlayın";
	public String getYaziboyutunuayarlayin() {
		return yaziBoyutunuAyarlayin;
	}

	private static final String bellekHatasi = "Bellek hatası";
	public String getBellekhatasi() {
		return bellekHatasi;
	}

	private static final String sunucuHatasi = "Sunucu hatası";
	public String getSunucuhatasi() {
		return sunucuHatasi;
	}

	private static final String baglantiHatasi = "Bağlantı hatası";
	public String getBaglantihatasi() {
		return baglantiHatasi;
	}
	

	/**
	 * Pattern letters follow java.text.SimpleDateFormat: two-digit day, two-digit month and
	 * four-digit year, separated by dots.
	 */
	private static final String tarihFormat = "dd.MM.yyyy";
	public String getTarihformat() {
		return tarihFormat;
	}
	
	/**
	 * HH is the 24-hour clock, so formatted times run from 00:00 to 23:59.
	 */
	private static final String saatFormat = "HH:mm";
	public String getSaatformat() {
		return saatFormat;
	}

	/**
	 * Equals what saatFormat produces for midnight.
	 */
	private static final String saatSifir = "00:00";
	public String getSaatsifir() {
		return saatSifir;
	}

	private static final String bugun = "Bugün";
	public String getBugun() {
		return bugun;
	}

	private static final String dun = "Dün";
	public String getDun() {
		return dun;
	}
	
	private static final String haberGuncellendi = "Haber güncellendi";
	public String getHaberguncellendi() {
		return haberGuncellendi;
	}

	/**
	 * The trailing ". " lets another sentence, such as the result of saatOnceGuncellendi, be
	 * concatenated directly after it.
	 */
	private static final String haberlerGuncelleniyor = "Haberler güncelleniyor. ";
	public String getHaberlerguncelleniyor() {
		return haberlerGuncelleniyor;
	}

	private static final String haberDetayYukleniyor = "Haber detayı yükleniyor, lütfen bekleyin.";
	public String getHaberdetayyukleniyor() {
		return haberDetayYukleniyor;
	}

	private static final String videoYuklenemiyor = "Video açılamıyor";
	@Override
	public String getVideoyuklenemiyor() {
		return videoYuklenemiyor;
	}

	private static final String haber = "Haber";
	@Override
	public String getHaber() {
		return haber;
	}

	private static final String simdiguncelle = "Şimdi güncellemek için tıklayın.";
	public String getSimdiguncelle() {
		return simdiguncelle;
	}

	private static final String haberlerYeniGuncellendi = "Haberler yeni güncellendi. ";
	public String getHaberleryeniguncellendi() {
		return haberlerYeniGuncellendi;
	}
	
	/**
	 * Joins subject, count and unit into one sentence; ney "Haberler" with saat 3 gives "Haberler
	 * en son 3 saat önce yenilendi. ", trailing space included.
	 */
	@Override
	public String neySaatOnceGuncellendi(String ney, int saat) {
		return ney + " en son " + saat + " saat önce yenilendi. ";
	}
	
	/**
	 * Same shape as the hour version, with dakika and the minute unit.
	 */
	@Override
	public String neyDakikaOnceYenilendi(String ney, int dakika) {
		return ney + " en son " + dakika + " dakika önce yenilendi. ";
	}

	@Override
	public String neyGunOnceGuncellendi(String ney, int gun) {
		return ney + " en son " + gun + " gün önce yenilendi. ";
	}

	/**
	 * Subject-less form: saat 5 gives "5 saat önce yenilendi. ".
	 */
	@Override
	public String saatOnceGuncellendi(int saat) {
		return saat + " saat önce yenilendi. ";
	}

	@Override
	public String dakikaOnceGuncellendi(int dakika) {
		return dakika + " dakika önce yenilendi. ";
	}

	@Override
	public String gunOnceGuncellendi(int gun) {
		return gun + " gün önce yenilendi. ";
	}
	
	@Override
	public String getGoogleanalyticscode() {
		return googleAnalyticsCode;
	}
	
	
	//Android'e ait, uygulamaya ozel id kullaniliyor
	@Override
	public int getNewsImageLoadingPlaceholder(){
		// Resource id from the generated R class; news and headline placeholders share this
		// drawable, while the photo gallery uses its own.
		return R.drawable.yukleniyor; 
	}

	@Override
	public int getHeadlineImageLoadingPlacholder() {
		return R.drawable.yukleniyor;
	}

	@Override
	public String GAurlPrefix() {
		return "";
	}
	@Override
	public int getPhotoGalleryImageLoadingPlaceholder() {
		return R.drawable.galeri_yukleniyor;
	}
	@Override
	public String neyYeniGuncellendi(String ney) {
		return ney + " az önce yenilendi. ";
	}
	
	@Override
	public String getSendNewsEmail() {
		return "tips@news.example"; 
	}

	@Override
	public String getSendingFailed() {
		return "Kurulu eposta uygulaması yok.";
	}
	@Override
	public String sharePhotoUrl(Haber haber, int secili) {
		return "http://news.example/haber.do?haberno="+haber.getId()+"&pageActivePhoto="+secili;
	}

	@Override
	public String getSendNewsSubject() {
		return "";
	}

	@Override
	public String getChooseEmailApp() {
		return "Eposta uygulaması seçin";
	}
	@Override
	public String[] getColumnistCategoryId() {
		return new String[]{"yazarlar", "tumyazarlar"};
	}
	/**
	 * The prefix ends with the newsId parameter, so callers append the item id directly.
	 */
	private static final String columnistHistoryURL = "http://extra.news.example/extra?act=columnistHistory&newsId=";
	@Override
	public String getColumnistHistoryURL() {
		return columnistHistoryURL;
	}
	private static final String GCMsenderID = "YOUR_GCM_SENDER_ID";

	@Override
	public String getGCMsenderID() {
		return GCMsenderID;
	}

	@Override
	public String getDeviceRegisterLink(String deviceId) {
		return "http://news.example/notification?deviceToken="+deviceId+"&deviceId=3";
	}
	
	private static final String favoriHaberListesiIsim = "Favoriler";
	@Override
	public String getFavoriHaberKategoriIsmi() {
		return favoriHaberListesiIsim;
	}
	
	/**
	 * Upper-case form of the favourites name, with the Turkish dotted capital İ; FavoriHaberler
	 * passes both forms to its Kategori constructor.
	 */
	private static final String favoriHaberListesiIsimCAPS = "FAVORİLER";
	@Override
	public String getFavoriHaberKategoriIsmiCAPS() {
		return favoriHaberListesiIsimCAPS;
	}
	@Override
	public String getHaberYukleniyor() {
		return "Haber yükleniyor";
	}
	@Override
	public String getLutfenBekleyin() {
		return "Lütfen bekleyin";
	}
	@Override
	public String getDomain() {
		// Ends with a slash because Haber.getWebURL appends stored relative links straight onto
		// it.
		return "http://news.example/";
	}
}
