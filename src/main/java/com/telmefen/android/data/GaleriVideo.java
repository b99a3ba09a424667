/*
 * Turns a JSON array of entries into Video objects in array order, unwrapping each entry's
 * HABERDETAY_VIDEO object; an empty array gives an empty list.
 */
package com.telmefen.android.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GaleriVideo implements Serializable {

	private static final long serialVersionUID = 2167615031667392342L;
	private ArrayList<Video> videos = new ArrayList<Video>();

	public GaleriVideo(JsonArray videolar) {
		for (int i = 0; i < videolar.size(); i++) {
			// Each element must be a JSON object, because getAsJsonObject throws for any other
			// element type.
			JsonObject item = videolar.get(i).getAsJsonObject();
			JsonObject file = item.getAsJsonObject(JSONTagleri.HABERDETAY_VIDEO);
			Video video = new Video(file);
			videos.add(video);
		}
	}

	public ArrayList<Video> getVideos() {
		return videos;
	}

}
