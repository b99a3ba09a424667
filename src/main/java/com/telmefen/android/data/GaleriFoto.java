/*
 * Turns a JSON array of gallery entries into Foto objects in array order, unwrapping each entry's
 * HABERDETAY_RESIM object; an empty array gives an empty list.
 */
package com.telmefen.android.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GaleriFoto implements Serializable {

	private static final long serialVersionUID = 2167615031667319484L;
	private ArrayList<Foto> photos = new ArrayList<Foto>();

	public GaleriFoto(JsonArray fotolar) {
		for (int i = 0; i < fotolar.size(); i++) {
			// Each element must be a JSON object, because getAsJsonObject throws for any other
			// element type.
			JsonObject item = fotolar.get(i).getAsJsonObject();
			JsonObject file = item.getAsJsonObject(JSONTagleri.HABERDETAY_RESIM);
			Foto foto = new Foto(file);
			photos.add(foto);
		}
	}

	public ArrayList<Foto> getPhotos() {
		return photos;
	}

}
