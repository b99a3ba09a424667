/*
 * Fetches news from the JSON feed and turns it into Haber objects. kategoriHaberleriGetir builds a
 * category URL, and haberleriGetir parses the streamed section array into new Haber objects,
 * registering each one with the application. haberDetaylandir later fetches one item's detail
 * document and fills in that item's fields in place. Parse failures in either path are reported as
 * ServerException.
 */
package com.telmefen.android.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.exceptions.ConnectionException;
import com.telmefen.android.data.exceptions.MemoryException;
import com.telmefen.android.data.exceptions.ServerException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HaberManager {

	public static final int haberPerLoad = 10;

	/**
	 * Every list parse shares this parser. Each entry's date and time, joined by one space, must
	 * fit this pattern, or parsing throws and the whole fetch fails.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static Haber haberDetaylandir(Haber haber) throws ServerException, MemoryException, ConnectionException {

		InputStream json = HttpGetter.getHTTPtoStream(URL_Detay(haber.getId()));
		// With no stream the Haber comes back unchanged, yet the unsaved-changes flag below is
		// still set.
		if (json != null) {
			try (json) {
				// Only the first object of the detail array is read. A missing or empty array, or
				// a body that is not an object, throws inside the try.
				JsonObject detaylar = new JsonParser().parse(new InputStreamReader(json, "UTF8")).getAsJsonObject().getAsJsonArray(JSONTagleri.HABERDETAY).get(0).getAsJsonObject();
				JsonPrimitive baslik = detaylar.getAsJsonPrimitive(JSONTagleri.HABER_BASLIK);
				JsonPrimitive detay = detaylar.getAsJsonPrimitive(JSONTagleri.HABERDETAY_CONTENT);
				JsonPrimitive spot = detaylar.getAsJsonPrimitive(JSONTagleri.HABER_SPOT);
				JsonPrimitive yazar = detaylar.getAsJsonPrimitive(JSONTagleri.HABER_YAZAR);
				JsonPrimitive muhabir = detaylar.getAsJsonPrimitive(JSONTagleri.HABER_MUHABIR);
				JsonPrimitive buyukResim = detaylar.getAsJsonPrimitive(JSONTagleri.HABER_BUYUK_RESIM);
				JsonPrimitive kucukResim = detaylar.getAsJsonPrimitive(JSONTagleri.HABER_KUCUK_RESIM);
				JsonPrimitive link = detaylar.getAsJsonPrimitive(JSONTagleri.HABER_LINK);
				// Each field is copied only when its key is present, so an omitted key keeps the
				// value the list parse already set.
				if (detay != null) {
					haber.setDetay(detay.getAsString());
				} 
				if (baslik != null) {
					haber.setAndCleanTitle(baslik.getAsString());
				}
				if (spot != null) {
					haber.setSpot(spot.getAsString());
				}
				if (yazar != null) {
					haber.setYazar(yazar.getAsString());
				}
				if (muhabir != null) {
					haber.setMuhabir(muhabir.getAsString());
				}
				if (buyukResim != null) {
					haber.setBuyukResim(buyukResim.getAsString());
				}
				if (kucukResim != null) {
					haber.setUfakResim(kucukResim.getAsString());
				}
				if (link != null) {
					haber.setLink(link.getAsString());
				}
				haber.detaylanmis = true;
				haber.lastRefreshed = new Date();
							
				{
					JsonArray fotolar = detaylar.getAsJsonArray(JSONTagleri.HABERDETAY_RESIMLER);
					// Galleries are built only from non-empty arrays; otherwise the Haber's
					// gallery references are left as they were.
					if (fotolar != null && fotolar.size() > 0) {
						haber.galeriFoto = new GaleriFoto(fotolar);
					}
				}
				{
					JsonArray videolar = detaylar.getAsJsonArray(JSONTagleri.HABERDETAY_VIDEOLAR);
					if (videolar != null && videolar.size() > 0) {
						haber.galeriVideo = new GaleriVideo(videolar);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, such as a wrong JSON type or a failed gallery build, is replaced
				// by ServerException, so callers see one error kind.
				throw new ServerException();
			}
		}
		ZamanApplication.unsavedChanges = true;
		return haber;
	}

	private static ArrayList<Haber> haberleriGetir(ZamanApplication za, String url, String kid) throws MemoryException, ServerException, ConnectionException {
		ArrayList<Haber> donecek = null;

		InputStream json = HttpGetter.getHTTPtoStream(url);
		// A null resource is allowed here: try-with-resources skips closing it, the method returns
		// null, and kategoriHaberleriGetir turns that into an empty list.
		try (json) {
			if (json != null) {
				donecek = new ArrayList<Haber>();
				JsonParser parser = new JsonParser();
				JsonObject kok = parser.parse(new InputStreamReader(json, "UTF8")).getAsJsonObject();
				JsonArray haberlerXML = kok.getAsJsonArray(JSONTagleri.HABERLER);
				// A missing or empty section array counts as a server error. The throw below is
				// caught at the end and rethrown as a fresh ServerException.
				if (haberlerXML != null && haberlerXML.size() > 0) {
					for (int i = 0, m = haberlerXML.size(); i < m; ++i) {
						JsonObject nesne = haberlerXML.get(i).getAsJsonObject();
						int id = nesne.get(JSONTagleri.HABER_ID).getAsInt();
						String title = nesne.get(JSONTagleri.HABER_BASLIK).getAsString();
						Haber haber = new Haber(id, title);
						haber.detaylanmis = false;
						JsonElement muhabir = nesne.get(JSONTagleri.HABER_MUHABIR);
						if (muhabir != null) {
							haber.muhabir = muhabir.getAsString();
						}
						JsonElement yazar = nesne.get("columnist");
						if (yazar != null) {
							haber.yazar = yazar.getAsString();
						}
						final String tarihS = nesne.get(JSONTagleri.HABER_TARIH).getAsString() + " " + nesne.get(JSONTagleri.HABER_SAAT).getAsString();
						// sdf is shared by the pool's threads, and SimpleDateFormat is not thread-safe.
						synchronized (sdf) {
							haber.tarih = sdf.parse(tarihS);
						}
						JsonElement buyukResim = nesne.get(JSONTagleri.HABER_BUYUK_RESIM);
						if (buyukResim != null) {
							String haberLogo = buyukResim.getAsString();
							haber.setBuyukResim(haberLogo);
							// A list entry carries one picture, so it fills both the big and the
							// small image. A later detail fetch may replace the small one with the
							// medium picture.
							haber.setUfakResim(haberLogo);
						}
						donecek.add(haber);
						// Each Haber is keyed by the category id, a slash and the news id. For
						// example, category manset with id 42 gives the key manset/42.
						za.setHaberToId(kid + "/" + id, haber);
					}

				} else
					throw new ServerException();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new ServerException();
		}
		return donecek;
	}

	public static ArrayList<Haber> kategoriHaberleriGetir(ZamanApplication za, String kid, int start, int limit) throws MemoryException, ServerException, ConnectionException {
		ArrayList<Haber> sonuc = haberleriGetir(za, URL_Kategori(kid, start, limit), kid);
		if (sonuc == null)
			sonuc = new ArrayList<Haber>();
		return sonuc;
	}

	private static final String URL_Detay(int hid) {
		return Strings.apss.getDetayJSON() + hid;
	}

	private static final String URL_Kategori(String kid, int start, int limit) {
		// The comparison ignores case, so MANSET and manset both select the headline feed URL. Any
		// other id is appended to the category URL base.
		return kid.equalsIgnoreCase("manset") ? Strings.apss.getMansetxml() : Strings.apss.getKategorixml() + kid;
	}

}
