/*
 * Holds the title and link of one video item parsed from a detail document's video array.
 */
package com.telmefen.android.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

public class Video implements Serializable{

	/**
	 * Absent keys leave the field null, so getTitle may return null.
	 */
	public Video(JsonObject jsonObject) {
		JsonPrimitive titlePrimitive = jsonObject.getAsJsonPrimitive(JSONTagleri.HABERDETAY_VIDEO_TITLE);
		JsonPrimitive linkPrimitive = jsonObject.getAsJsonPrimitive(JSONTagleri.HABERDETAY_VIDEO_LINK);
		if(titlePrimitive != null){
			this.title = titlePrimitive.getAsString();
		}
		if(linkPrimitive != null){
			this.link = linkPrimitive.getAsString();
		}
		
	}

	private static final long serialVersionUID = 3949495702368882854L;
	String title;
	String link;
	public String getLink() {
		// A missing link, or one that contains "m_null", is returned as an empty string.
		return link == null || link.contains("m_null")?"":link;
	}
	public String getTitle() {
		return title;
	}
	/**
	 * A link set here still goes through the m_null check in getLink.
	 */
	public void setLink(String link) {
		this.link = link;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
