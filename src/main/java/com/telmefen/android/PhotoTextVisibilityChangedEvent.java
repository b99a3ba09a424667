/*
 * Carries a single new visibility flag for photo text.
 */
package com.telmefen.android;

public class PhotoTextVisibilityChangedEvent {
	public boolean newVisibility;
	public PhotoTextVisibilityChangedEvent(boolean visibility) {
		newVisibility = visibility;
	}
}
