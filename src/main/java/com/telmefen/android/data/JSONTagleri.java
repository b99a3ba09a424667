/*
 * Holds the JSON key names the data classes use to read the news feed: the category list, each
 * list entry, the detail document, and the items of its photo and video arrays.
 */
package com.telmefen.android.data;

public class JSONTagleri {

	//KATEGORILER SECTION
	public static final String HABERLER = "sectionNews";

	//HABERLER
	public static final String HABER_ID = "newsId";
	public static final String HABER_BASLIK = "title";
	public static final String HABER_LINK = "link";
	public static final String HABER_TARIH = "date";
	public static final String HABER_SAAT = "time";

	public static final String HABER_MUHABIR = "correspondent";
	public static final String HABER_YAZAR = "columnistName";
	public static final String HABER_BUYUK_RESIM = "newsPicture";
	public static final String HABER_KUCUK_RESIM = "newsMediumPicture";

	public static final String HABER_SPOT = "spot";

	//HABERDETAY
	public static final String HABERDETAY = "news";
	public static final String HABERDETAY_TYPE = "type";
	public static final String HABERDETAY_CONTENT = "newsText";
	/**
	 * These two keys include a trailing colon, so lookups match only fields whose names contain
	 * it.
	 */
	public static final String HABERDETAY_RESIMLER = "newsPhoto:";
	public static final String HABERDETAY_VIDEOLAR = "newsVideo:";
	public static final String HABERDETAY_SECTION = "section";
	public static final String HABERDETAY_SECTION_ID = "sectionId";

	/**
	 * Photo and video items share the mFile and title keys. Only their link keys differ: filePath
	 * for photos and link for videos.
	 */
	public static final String HABERDETAY_RESIM = "mFile";
	public static final String HABERDETAY_RESIM_TITLE = "title";
	public static final String HABERDETAY_RESIM_LINK = "filePath";
	public static final String HABERDETAY_RESIM_CONTENT = "content";
	public static final String HABERDETAY_VIDEO = "mFile";
	public static final String HABERDETAY_VIDEO_TITLE = "title";
	public static final String HABERDETAY_VIDEO_LINK = "link";
}
