/*
 * Keeps one list per string id in a static map and creates it on first request. Each
 * single-element add prints a line to standard output.
 */
package com.telmefen.android.data;

import java.util.ArrayList;
import java.util.HashMap;

public class PersistentArrayList<T> extends ArrayList<T> {

	private static final long serialVersionUID = -4298297316511960344L;
	String id;
	private static HashMap<String, PersistentArrayList> instancesByIDs = new HashMap<String, PersistentArrayList>();

	private PersistentArrayList(String id) {
		super();
		this.id = id;
	}

	/**
	 * The map is unsynchronized, and once a list is created the static map keeps a reference to
	 * it.
	 */
	private static <K> PersistentArrayList<K> getInstance(String id) {
		PersistentArrayList<K> instance = instancesByIDs.get(id);
		if (instance == null) {
			instance = new PersistentArrayList<K>(id);
			instancesByIDs.put(id, instance);
		}
		return instance;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ArrayList#add(int, java.lang.Object)
	 */
	@Override
	public void add(int index, T object) {
		// A null element throws NullPointerException from toString before it is added.
		System.out.println(id + " adding " + object.toString() + " to index: " + index);
		super.add(index, object);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.ArrayList#add(java.lang.Object)
	 */
	@Override
	public boolean add(T object) {
		System.out.println(id + " adding " + object.toString());
		return super.add(object);
	}

}
