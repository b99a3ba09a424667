package com.telmefen.android.config;

import com.telmefen.android.data.Kategori;

import java.util.ArrayList;

/**
 * Kategorilerin nelerolduguna dair tanimlamalarin bulundugu interface.
 */
public interface Kategoriler {

	/**
	 * Each shown implementation builds a new list on every call, so callers may change it freely.
	 */
	ArrayList<Kategori> getDefaultCategories();
	
	
}
