/*
 * Gives objects a string ID that the list saver stores and compares.
 */
package com.telmefen.android.helpers;

public interface HasID {
	public String getID();
}
