/*
 * Builds the Turkish default category list in a fixed order, each entry an id, an upper-case
 * label, a display name and an ARGB colour.
 */
package com.telmefen.android.config;

import com.telmefen.android.data.Kategori;

import java.util.ArrayList;

/**
 * Unlike the numeric ids in TelmeFenKategoriler, the category ids here are text slugs, except
 * for the first two.
 */
public class ZamanKategoriler implements Kategoriler {

	@Override
	public ArrayList<Kategori> getDefaultCategories() {
	    // A fresh list on every call, so callers may change it freely.
	    ArrayList<Kategori> kategoriler = new ArrayList<Kategori>();
	    	
	    	// Colours are ARGB ints with full alpha.
	    	int color = 0xFFFF8800;
	    	// Upper-case labels are written out as literals, so dotted İ and other Turkish letters
	    	// do not depend on locale case rules.
	    	kategoriler.add(new Kategori(Strings.apss.getMansetkategoriid(),"MANŞETLER","Manşetler",color,false));
	    	
	    	color = 0xFFF9BA00;
	    	// This id comes from Strings.apss. While apss is TelmeFenStrings, this list gets
	    	// "0" and "25507" for its first two entries.
	    	kategoriler.add(new Kategori(Strings.apss.getSondakikakategoriid(),"SON DAKİKA","Son Dakika",color,true));
	    	
	    	color = 0xFFB65680;
	    	kategoriler.add(new Kategori("gundem","GÜNDEM","Gündem",color,true));
	    	
	    	color = 0xFFC7C08D;
	    	kategoriler.add(new Kategori("ekonomi","EKONOMİ","Ekonomi",color,true));
	    	
	    	color = 0xFFA4A0AA;
	    	kategoriler.add(new Kategori("politika","POLİTİKA","Politika",color,true));
	    	
	    	color = 0xFF2A3357;
	    	kategoriler.add(new Kategori("dishaberler","DÜNYA","Dünya",color,true));
	    	
	    	color = 0xFF1968AB;
	    	// From here on entries use the four-argument constructor without the boolean, except
	    	// yazarlar below, which passes true.
	    	kategoriler.add(new Kategori("spor","SPOR","Spor",color));
	    	
	    	color = 0xFF5C323E;
	    	// getColumnistCategoryId in TelmeFenStrings lists only "6", so this slug counts as
	    	// a columnist category only with a strings implementation that lists it.
	    	kategoriler.add(new Kategori("yazarlar","KÖŞE YAZILARI","Köşe Yazıları",color,true));
	    	

	    	color = 0xFF424B2E;
	    	kategoriler.add(new Kategori("ramazan","RAMAZAN","Ramazan",color));
	    	
	    	color = 0xFFFF8069;
	    	kategoriler.add(new Kategori("ailesaglik","AİLE & SAĞLIK","Aile & Sağlık",color));

	    	// Shares its colour with kursu below.
	    	color = 0xFF75A776;
	    	kategoriler.add(new Kategori("bilisim","TEKNOLOJİ","Teknoloji",color));
	    	
	    	color = 0xFF8C0095;
	    	kategoriler.add(new Kategori("kultursanat","KÜLTÜR","Kültür",color));
	    	
	    	color = 0xFF75A776;
	    	kategoriler.add(new Kategori("kursu","KÜRSÜ","Kürsü",color));
	    	
	    	color = 0xFF444444;
	    	kategoriler.add(new Kategori("otomobil","OTOMOBİL","Otomobil",color));
	    	
	    	color = 0xFF687CA4;
	    	kategoriler.add(new Kategori("roportaj","RÖPORTAJ","Röportaj",color));
	    	
	    	color = 0xFFB71B67;
	    	kategoriler.add(new Kategori("cuma","CUMA","Cuma",color));
	    	
	    	color = 0xFFAA2C12;
	    	kategoriler.add(new Kategori("cumaertesi","CUMAERTESİ","CumaErtesi",color));
	    	
	    	color = 0xFFE15E32;
	    	kategoriler.add(new Kategori("pazar","PAZAR","Pazar",color));
	    	
	    	color = 0xFF7FC7AF;
	    	kategoriler.add(new Kategori("yorumlar","YORUMLAR","Yorumlar",color));
	    	
	    	// Same colour as yazarlar, and encokokunan below reuses the SON DAKİKA colour.
	    	color = 0xFF5C323E;
	    	kategoriler.add(new Kategori("tumyazarlar","TÜM YAZARLAR","Tüm Yazarlar",color));
	    	
	    	color = 0xFFF9BA00;
	    	kategoriler.add(new Kategori("encokokunan","ÇOK OKUNANLAR","Çok Okunanlar",color));
	    	

	        

	    	// Twenty-one entries in all.
	    	return kategoriler;
	}

}
