/*
 * Event object whose only data is the public float carpan.
 */
package com.telmefen.android.events;

public class TextSizeChangedEvent {
    
	public float carpan;
	
	public TextSizeChangedEvent(float carpan){
		this.carpan = carpan;
	}

}
