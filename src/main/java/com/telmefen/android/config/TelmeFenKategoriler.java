/*
 * Builds the English default category list in a fixed order, each entry an id, an upper-case
 * label, a display name and an ARGB colour.
 */
package com.telmefen.android.config;

import com.telmefen.android.data.Kategori;

import java.util.ArrayList;

public class TelmeFenKategoriler implements Kategoriler{

	@Override
	public ArrayList<Kategori> getDefaultCategories() {
		// A new list on every call, so a caller can reorder or trim it without affecting later
		// calls.
		ArrayList<Kategori> kategoriler = new ArrayList<Kategori>();
    	
    	// Colours are ARGB ints; the leading FF keeps every entry fully opaque.
    	int color = 0xFFAA0001;
    	// The first two ids come from Strings.apss, so they follow whichever strings
    	// implementation is active. With TelmeFenStrings they are "0" and "25507".
    	kategoriler.add(new Kategori(Strings.apss.getMansetkategoriid(),"HEADLINES","Headlines",color,false));
    	
    	color = 0xFFF9BA00;
    	kategoriler.add(new Kategori(Strings.apss.getSondakikakategoriid(),"LATEST NEWS","Latest News",color,true));
    	
    	color = 0xFFB65680;
    	// From here on the ids are literals, not taken from Strings.apss.
    	kategoriler.add(new Kategori("101","NATIONAL NEWS","National News",color,true));
    	
    	color = 0xFFC7C08D;
    	kategoriler.add(new Kategori("102","DIPLOMACY NEWS","Diplomacy News",color,false));
    	
    	color = 0xFFA4A0AA;
    	kategoriler.add(new Kategori("104","WORLD NEWS","World News",color,true));
    	
    	color = 0xFF2A3357;
    	kategoriler.add(new Kategori("105","BUSINESS","Business",color,true));
    	
    	color = 0xFF1968AB;
    	kategoriler.add(new Kategori("8","INTERVIEWS","Interviews",color,true));
    	
    	color = 0xFF5C323E;
    	// "6" is also the only id returned by TelmeFenStrings.getColumnistCategoryId, so keep
    	// the two in step.
    	kategoriler.add(new Kategori("6","COLUMNISTS","Columnists",color,true));
    	
    	color = 0xFFFF8069;
    	// The remaining entries use the four-argument constructor, leaving out the boolean given
    	// to the earlier ones.
    	kategoriler.add(new Kategori("109","OP-ED","OP-ED",color));

    	color = 0xFF75A776;
    	kategoriler.add(new Kategori("110","ARTS & CULTURE","Arts & Culture",color));
    	
    	color = 0xFF8C0095;
    	kategoriler.add(new Kategori("132","EXPAT ZONE","Expat Zone",color));
    	
    	color = 0xFF75A776;
    	// Same colour as ARTS & CULTURE above.
    	kategoriler.add(new Kategori("5","SPORTS","Sports",color));
    	
    	color = 0xFF444444;
    	kategoriler.add(new Kategori("116","FEATURES","Features",color));
    	
    	color = 0xFF687CA4;
    	kategoriler.add(new Kategori("133","LIFE","Life",color));
    	
    	color = 0xFFB71B67;
    	kategoriler.add(new Kategori("130","PRESS REVIEW","Press Review",color));
    	
    	color = 0xFFAA2C12;
    	kategoriler.add(new Kategori("161","ALMANAC","Almanac",color));
    	

        

    	// Sixteen entries in all.
    	return kategoriler;
	}

}
