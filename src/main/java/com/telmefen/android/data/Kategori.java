package com.telmefen.android.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A news category with its cached item list. It is Serializable, so field changes affect stored
 * instances.
 */
public class Kategori implements Serializable {

	private static final long serialVersionUID = -2043897297970626019L;
	String id;
	String name;
	String kucukName;
	List<Haber> haberler;
	Date lastUpdated;
	/**
	 * Stays -1 until setMax is called.
	 */
	int max = -1;
	int renk;
	boolean def = false;

	public Kategori(String id, String name, String kucukName, int renk, boolean def) {
		super();
		this.id = id;
		this.renk = renk;
		this.name = name;
		this.kucukName = kucukName;
		this.def = def;
		haberler = new ArrayList<Haber>();
		// Starts at the epoch, so a category that was never updated always looks older than any
		// real update.
		lastUpdated = new Date(0);
	}

	/**
	 * @param haberler
	 *            the haberler to set
	 */
	public void setHaberler(List<Haber> haberler) {
		this.haberler = haberler;
	}

	public Kategori(String id, String name, String kucukName, int renk) {
		this(id, name, kucukName, renk, false);
	}

	/**
	 * @return the haberler
	 */
	public List<Haber> getHaberler() {
		return haberler;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the lastUpdated
	 */
	public Date getLastUpdated() {
		return lastUpdated;
	}

	/**
	 * @return the max
	 */
	public int getMax() {
		return max;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * For example, a name whose hashCode is 0 gives 0xFF000000. Any other stored colour is
	 * returned unchanged.
	 */
	public int getRenk() {
		// for the marker colour 0x88FFFFFF, derive an opaque colour from the name's hash
		return renk == 0x88FFFFFF ? 0xFF000000 + Math.round((name.hashCode() / (float) Integer.MAX_VALUE) * 0x00FFFFFF) : renk;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param lastUpdated
	 *            the lastUpdated to set
	 */
	public void setLastUpdated(Date lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	/**
	 * @param max
	 *            the max to set
	 */
	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	public boolean isDef() {
		return def;
	}

	public String getKucukName() {
		return kucukName;
	}

}
