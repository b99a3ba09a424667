/*
 * Models one news item: list data such as id, title, images, spot and date, plus details filled in
 * later, such as the body, authors, galleries and older columns. detaylanmis records whether the
 * details have been loaded. Setters normalise whitespace in the title and body as values come in,
 * and getters reshape it again on the way out. Equality and hashing are derived from the title,
 * the large image and the id.
 */
package com.telmefen.android.data;

import com.google.gson.annotations.SerializedName;
import com.telmefen.android.config.Strings;
import com.telmefen.android.helpers.HasID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Haber implements Serializable,HasID {
    
	private static final long serialVersionUID = -527537705481088525L;
	private String ufakResim;
	/**
	 * Gson reads the JSON key "resim" into this field.
	 */
	@SerializedName("resim")
	private String buyukResim;
	private String baslik;
	private String detay;
	private String webUrl;
	String spot;
	boolean detaylanmis = false;
	int id;
	String yazar = null;
	public ArrayList<Haber> eskiYazilar;
	public String getUfakResim() {
		return ufakResim;
	}
	public void setUfakResim(String ufakResim) {
		this.ufakResim = ufakResim;
	}
	public String getBuyukResim() {
		return buyukResim;
	}
	public void setBuyukResim(String buyukResim) {
		this.buyukResim = buyukResim;
	}
	public String getYazar() {
		return yazar;
	}
	public void setYazar(String yazar) {
		this.yazar = yazar;
	}
	public String getMuhabir() {
		return muhabir;
	}
	public void setMuhabir(String muhabir) {
		this.muhabir = muhabir;
	}
	public ArrayList<Haber> getEskiYazilar() {
		return eskiYazilar;
	}
	public void setEskiYazilar(ArrayList<Haber> eskiYazilar) {
		this.eskiYazilar = eskiYazilar;
	}
	String muhabir = null;

	/**
	 * new Date(0) is the epoch, earlier than any real refresh time.
	 */
	Date lastRefreshed = new Date(0);
	GaleriFoto galeriFoto;
	GaleriVideo galeriVideo;
	public void setGaleriVideo(GaleriVideo galeriVideo) {
		this.galeriVideo = galeriVideo;
	}

	public Haber(int id, String baslik) {
		this.id = id;
		this.baslik = baslik;
	}
	
	public String getAuthors() {
		// yazar wins when it is non-empty; otherwise muhabir is returned, which may be null.
		if(yazar!= null&& yazar.length() > 0 )return yazar;
		return muhabir;
	}

	public String getBaslik() {
		return baslik;
	}

	public String getDetay() {
		// Trims, turns each tab into two spaces, folds four spaces into two and prefixes two
		// spaces. The stored text "\tA\n\n\tB" comes out as "  A\n\n  B".
		return detay == null ? "" : "  " + detay.trim().replace("\t", "  ").replace("    ", "  ");
	}

	public GaleriFoto getGaleriFoto() {
		return galeriFoto;
	}

	public GaleriVideo getGaleriVideo() {
		return galeriVideo;
	}

	public int getId() {
		return id;
	}

	public Date getLastRefreshed() {
		return lastRefreshed;
	}

	
	public String getMansetUrl() {
		// Inserts "m_" before the last path segment, so "a/b/c.jpg" gives "a/b/m_c.jpg". With no
		// slash, i is -1 and "m_" goes in front of the whole string. ufakResim must not be null.
		int i = ufakResim.lastIndexOf("/");
		StringBuilder sb = new StringBuilder(ufakResim.substring(0,i+1));
		sb.append("m_").append(ufakResim.substring(i+1));
		return sb.toString();
	}

	public String getSpot() {
		return spot == null ? "" : spot.replace("\t", "  ");
	}

	public Date getTarih() {
		return tarih;
	}

	public boolean isDetaylanmis() {
		return detaylanmis;
	}

	public void setBaslik(String baslik) {
		// Each line break becomes a space, and one pass folds double spaces into single spaces.
		// baslik must not be null.
		this.baslik = baslik.replace("\n ", " ").replace("\n", " ").replace("  ", " ");
	}

	public void setDetay(String detay) {
		// Prefixes a tab, then doubles each line break that comes before two spaces, then turns
		// those two spaces into a tab. "A\n  B" is stored as "\tA\n\n\tB".
		this.detay = ("\t" + detay).replace("\n  ", "\n\n  ").replace("\n  ", "\n\t");
	}

	public void setDetaylanmis(boolean detaylanmis) {
		this.detaylanmis = detaylanmis;
	}

	public void setGaleriFoto(GaleriFoto galeriFoto) {
		this.galeriFoto = galeriFoto;
	}

	public void setLastRefreshed(Date lastRefreshed) {
		this.lastRefreshed = lastRefreshed;
	}

	public void setSpot(String spot) {
		this.spot = spot;
	}

	public void setTarih(Date tarih) {
		this.tarih = tarih;
	}
	
	public String getWebURL() {
		// A stored relative link is appended to getDomain; without one, the address is built from
		// the id by getHaberURL.
		return webUrl != null ? Strings.apss.getDomain().concat(webUrl) : Strings.apss.getHaberURL(getId());
	}

	Date tarih = new Date();

	public void setAndCleanTitle(String newTitle) {
		// The chained replaces shrink runs of spaces; five spaces in a row end as one.
		baslik = newTitle.replace("\n", " ").replace("     ", " ").replace("    ", " ").replace("   ", " ").replace("  ", " ").replace("  ", " "); 
	}
	
	@Override
	public String getID() {
		return Integer.toString(getId());
	}
	
	@Override
	public int hashCode() {
		// Title hash shifted left 15 bits, plus image hash, plus id, wrapping on int overflow.
		// Changing the title or large image changes the hash, so do not change them while the item
		// sits in a hashed collection.
		int hash = 0;
		if(baslik != null)hash += baslik.hashCode() << 15; 
		if(buyukResim != null)hash += buyukResim.hashCode();
		return hash +  id;
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality is decided by hashCode alone, so a changed title makes an item unequal to its
		// earlier copy.
		if(o != null && o instanceof Haber)return o.hashCode() == hashCode();
		return false;
	}
	public void setLink(String link) {
		// Stores the relative link that getWebURL appends to the domain.
		webUrl = link;
	}
	
}
