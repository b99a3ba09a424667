/*
 * Holds one photo's title, link and caption, built either from a bare address or from a Gson
 * object read with JSONTagleri keys. Missing keys leave their fields null.
 */
package com.telmefen.android.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

public class Foto implements Serializable {

	private static final long serialVersionUID = 3949495705113882859L;
	String title;
	String link;
	String content;
	public String getContent() {
		return content;
	}

	public Foto(String url) {
		link = url;
	}

	public Foto(JsonObject json) {
		JsonPrimitive titlePrimitive = json.getAsJsonPrimitive(JSONTagleri.HABERDETAY_RESIM_TITLE);
		JsonPrimitive linkPrimitive = json.getAsJsonPrimitive(JSONTagleri.HABERDETAY_RESIM_LINK);
		JsonPrimitive contentPrimitive = json.getAsJsonPrimitive(JSONTagleri.HABERDETAY_RESIM_CONTENT);
		if (titlePrimitive != null) {
			this.title = titlePrimitive.getAsString();
		}
		if (linkPrimitive != null) {
			this.link = linkPrimitive.getAsString();
		}
		if (contentPrimitive != null) {
			// When a content value is present it also overwrites the title, so content wins over
			// the title key.
			this.content = contentPrimitive.getAsString();
			this.title = content;
		}

	}

	public String getLink() {
		// Any link containing "m_null" is reported as an empty string. link must be set, because a
		// Foto parsed without the link key has none.
		if(link.contains("m_null"))return "";
		return link;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setLink(String link) {
		this.link = link;
	}

}
