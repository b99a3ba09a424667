/*
 * Sets up app-wide services when the process starts and holds the state that screens share:
 * categories and their news read back from a serialized private file, id lookup maps, favourites,
 * settings from the default shared preferences, fonts, a worker pool, image-loader options, the
 * analytics tracker and push registration. onCreate runs the setup in a fixed order and registers
 * the object on the Otto bus last, so its producers already hold events built from the saved
 * settings. Screens then read categories and news through the getters, ask whether content is
 * still fresh from the update setting and the Wi-Fi state, and persist categories with saveDB or
 * AsyncSaveDB. Text-size and photo-text changes arrive as bus events and are written back to
 * preferences.
 */
package com.telmefen.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.gcm.GCMRegistrar;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.FavoriHaberler;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.HttpGetter;
import com.telmefen.android.data.Kategori;
import com.telmefen.android.data.KategoriManager;
import com.telmefen.android.events.TextSizeChangedEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ZamanApplication extends Application {
	private ArrayList<Kategori> kategoriler;
	/**
	 * Category id to category, filled by readSavedState.
	 */
	private HashMap<String, Kategori> iddenKategori = new HashMap<String, Kategori>(50);
	/**
	 * Keyed by category id, a slash and the news id; entries are added through setHaberToId.
	 */
	private HashMap<String, Haber> iddenHaber = new HashMap<String, Haber>();
	private FavoriHaberler favoriler;

	/**
	 * Preference key for a comma-separated list of category ids giving the display order;
	 * getKategoriler reads it and appends to it.
	 */
	public static final String siralamaKey = "siralamaKey";
	/**
	 * A change to this preference key makes the listener rebuild the favourites from preferences.
	 */
	public static final String favoriChangedKey = "_Favori_Haberler_Changed_Key";

	/**
	 * Stored under CARPAN_KEY with a default of 1 and carried by TextSizeChangedEvent.
	 */
	private float carpan = 1;
	private TextSizeChangedEvent textSizeChangedEvent;

	private boolean photoTextVisible;
	private static final String PHOTO_TEXT_KEY = "photoTextVisibility";
	private static final String CARPAN_KEY = "textCarpan";

	private PhotoTextVisibilityChangedEvent photoTextVisibilityChangedEvent;
	
	/**
	 * Fixed pool of five threads at priority NORM_PRIORITY - 1, used by AsyncSaveDB.
	 */
	public ExecutorService tpe;

	/**
	 * Set back to false after a successful read or save.
	 */
	public static boolean unsavedChanges = false;

	private static final String filename = "yerelDB.bin";
	
	public static Typeface rCondensed;
	public static Typeface rLight;
	public static Typeface rMedium;
	public static Typeface rRegular;
	public static Typeface rBold;
	public static Typeface rCBold;

	private boolean fotoTasarruf = false;
	/**
	 * The code compares this with "always", "onlyWifi" and "never"; any other value takes the last
	 * branch of each check.
	 */
	private String guncelleme = "always";
	
	private DisplayImageOptions newsDIO;

	private DisplayImageOptions pgDIO;

	private DisplayImageOptions headlineDIO;

	private DisplayImageOptions newsDetailDIO;
	
	public GoogleAnalyticsTracker tracker;
	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly, so a local
	 * listener could be garbage-collected and stop firing.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener;

	/**
	 * Single static bus shared across the app.
	 */
	public static Bus bus = new Bus();

	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before readSavedState, which sends page views through the tracker's shared
		// instance.
		initGoogleAnalyticsTracker();
		initFonts();
		initSettings();
		initThreadPool();
		initImageLoader();
		readSavedState();
		// Done last: on registration Otto hands produced events to existing subscribers, and the
		// producers return events built in initSettings.
		bus.register(this);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void readSavedState() {
		// Any read failure, such as a missing file or a class that no longer deserializes, falls
		// back to an empty list.
		try (FileInputStream fis = openFileInput(filename);
				ObjectInputStream oin = new ObjectInputStream(fis)) {
			Object yerelDB = oin.readObject();
			oin.close();
			unsavedChanges = false;
			if (yerelDB instanceof ArrayList)
				kategoriler = (ArrayList) yerelDB;
		} catch (Exception e) {
			kategoriler = new ArrayList<Kategori>();
		}
		// An empty list, from the fallback or from the file, is filled with the full category list
		// from KategoriManager.
		if (kategoriler.size() == 0) {
			kategoriler.addAll(KategoriManager.butunKategorileriGetir());
		}
		for (Kategori kategori : kategoriler) {
			iddenKategori.put(kategori.getId(), kategori);
			if (kategori.getHaberler() != null) {
				for (Haber haber : kategori.getHaberler()) {
					// The lookup key is the category id, a slash and the news id, e.g. "12" and 5
					// give "12/5"; getHaberFromId(kid, hid) builds the same key.
					setHaberToId(kategori.getId() + "/" + haber.getId(), haber);
				}
			} else {
				// A category saved without a news list gets an empty one, and a page view is sent;
				// if building the URL with the id throws, a "no_id" page view is sent instead.
				kategori.setHaberler(new ArrayList<Haber>());
				try {
					GoogleAnalyticsTracker.getInstance().trackPageView(
							Strings.apss.GAurlPrefix() + "/exception/readSavedState/" + kategori.getId());
					GoogleAnalyticsTracker.getInstance().dispatch();
				} catch (Exception e) {
					GoogleAnalyticsTracker.getInstance().trackPageView(
							Strings.apss.GAurlPrefix() + "/exception/readSavedState/no_id");
					GoogleAnalyticsTracker.getInstance().dispatch();
				}
			}
		}
	}

	private void initThreadPool() {
		tpe = Executors.newFixedThreadPool(5, new ThreadFactory() {

			public Thread newThread(Runnable r) {
				Thread t = new Thread(r);
				t.setPriority(Thread.NORM_PRIORITY - 1);
				return t;
			}
		});
	}

	private void initSettings() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Read before the events are built so that the first produced event carries the stored
		// value.
		carpan = sp.getFloat(CARPAN_KEY, 1);
		textSizeChangedEvent = new TextSizeChangedEvent(carpan);

		photoTextVisible = sp.getBoolean(PHOTO_TEXT_KEY, true);
		photoTextVisibilityChangedEvent = new PhotoTextVisibilityChangedEvent(photoTextVisible);
		
		carpan = sp.getFloat(CARPAN_KEY, 1);
		// The preference key comes from a string resource and not from a constant.
		fotoTasarruf = sp.getBoolean(getString(R.string.fotoTasarruf), false);

		guncelleme = sp.getString("guncelleme", "always");

		prefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				// Compared case-insensitively; every other key is ignored.
				if (key.equalsIgnoreCase(favoriChangedKey)) {
					createFavoriler();
				}
			}
		};
		sp.registerOnSharedPreferenceChangeListener(prefChangeListener);
	}

	private void initFonts() {

		rCondensed = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Condensed.ttf");
		rLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		rMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
		rRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
		rBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
		rCBold = Typeface.createFromAsset(getAssets(), "fonts/bc.ttf");

	}

	private void initGoogleAnalyticsTracker() {

		tracker = GoogleAnalyticsTracker.getInstance();
		// Opens the analytics session with 20 as the dispatch period.
		tracker.startNewSession(Strings.apss.getGoogleanalyticscode(), 20, getApplicationContext());

	}

	private void initImageLoader() {
		File cacheDir = StorageUtils.getIndividualCacheDirectory(this);

		ImageLoader il = ImageLoader.getInstance();

		DisplayImageOptions dio = newsImageDIO();

		// disc cache entries expire after three days (in seconds)
		ImageLoaderConfiguration ilc = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.denyCacheImageMultipleSizesInMemory().threadPriority(2)
				.threadPoolSize(3)
				.memoryCache(new WeakMemoryCache())
				.discCache(new LimitedAgeDiscCache(cacheDir, 259200L))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).defaultDisplayImageOptions(dio).build();
		il.init(ilc);
	}

	/**
	 * Returns false only when the active network is not Wi-Fi and fotoTasarruf is on; having no
	 * active network counts as not Wi-Fi.
	 */
	public boolean fotoGosterilecekMi() {
		boolean wifi;
		boolean sonuc = true;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			wifi = true;
		else
			wifi = false;
		if (!wifi && fotoTasarruf) {
			sonuc = false;
		}
		return sonuc;
	}

	public String getGuncelleme() {
		return guncelleme;
	}

	public Haber getHaberFromId(String kid, int hid) {
		// Favourites are searched by numeric id; if none matches, the lookup falls back to the
		// shared map under "_Favori_Haberler_/" plus the id.
		if (kid.equalsIgnoreCase(FavoriHaberler.id)) {
			for (Haber haber : getFavoriHaberler().getHaberler()) {
				if (haber.getId() == hid) {
					return haber;
				}
			}
		}
		// For example, kid "12" and hid 5 look up "12/5".
		return getHaberFromId(kid + "/" + hid);
	}

	public Haber getHaberFromId(String id) {
		return iddenHaber.get(id);
	}

	public Kategori getKategoriFromId(String key) {
		// The favourites object itself is returned as the category for the favourites id.
		if (key.equalsIgnoreCase(FavoriHaberler.id)) {
			return getFavoriHaberler();
		}
		return iddenKategori.get(key);
	}

	@SuppressWarnings({ "rawtypes" })
	public ArrayList<Kategori> getKategoriler() {
		ArrayList<Kategori> kg = new ArrayList();
		kg.add(kategoriler.get(0));
		kg.add(kategoriler.get(1));

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		String siralamaStr = sp.getString(siralamaKey, "");
		boolean sDegisti = false;
		// An empty stored order splits into one empty string, so no id matches and every enabled
		// category goes to the third loop; with ids 5 and 7 the saved order becomes ",5,7".
		List<String> siraliKategoriler = Arrays.asList(siralamaStr.split(","));
		ArrayList<Kategori> olmemisSiraliKategoriler = new ArrayList<Kategori>();
		for (Kategori ka : kategoriler) {

			if (siraliKategoriler.contains(ka.getId())) {
				// A category is enabled when the boolean preference under its id is true,
				// defaulting to isDef().
				if (sp.getBoolean(ka.getId(), ka.isDef())) {
					olmemisSiraliKategoriler.add(ka);
				}
			}

		}

		// Looping over the saved ids on the outside gives the saved order rather than the list
		// order, e.g. order "3,1" adds 3 before 1.
		for (String id : siraliKategoriler) {

			for (Kategori ka : olmemisSiraliKategoriler) {
				if (ka.getId().equalsIgnoreCase(id))
					kg.add(ka);
			}
		}

		for (Kategori ka : kategoriler) {
			if (!siraliKategoriler.contains(ka.getId())) {
				if (sp.getBoolean(ka.getId(), ka.isDef())) {
					kg.add(ka);
					// Newly seen ids are appended, e.g. "3,1" plus 7 becomes "3,1,7", and written
					// back once after the loop.
					siralamaStr = siralamaStr.concat("," + ka.getId());
					sDegisti = true;
				}
			}
		}

		if (sDegisti)
			sp.edit().putString(siralamaKey, siralamaStr).commit();

		FavoriHaberler favoriHaberler = getFavoriHaberler();
		if (favoriHaberler.getHaberler().size() > 0) {
			kg.add(favoriHaberler);
		}
		return kg;
	}

	public FavoriHaberler getFavoriHaberler() {
		if (favoriler == null) {
			createFavoriler();
		}
		return favoriler;
	}

	private synchronized void createFavoriler() {
		favoriler = new FavoriHaberler(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
	}

	public long haberYaslanmaSuresi() {
		// Default of 30 days in milliseconds, kept when the setting is "never".
		long sure = 1000L * 60 * 60 * 24 * 30;
		boolean wifi;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			wifi = true;
		else
			wifi = false;
		String secim = guncelleme;
		// Wi-Fi gives 2 minutes for every setting except "never"; off Wi-Fi "always" gives 6 hours
		// and any other value keeps 30 days.
		if (!secim.equalsIgnoreCase("never")) {
			if (wifi) {
				sure = 1000L * 60 * 2;
			} else {
				if (secim.equalsIgnoreCase("always")) {
					sure = 1000L * 60 * 60 * 6;
				}
			}
		}
		return sure;
	}

	public boolean imageCached(String URL) {
		return false;
	}

	public boolean isFotoTasarruf() {
		return fotoTasarruf;
	}

	public boolean isHaberGuncel(Haber haber) {
		// Fresh when the last refresh falls inside the window, e.g. on Wi-Fi a news item refreshed
		// 90 seconds ago passes the 2-minute limit.
		return (haber.getLastRefreshed().getTime() >= (System.currentTimeMillis() - haberYaslanmaSuresi()));
	}

	public boolean isKategoriGuncel(Kategori kategori) {
		// A category without news is never fresh, whatever its timestamp.
		return (!kategori.getHaberler().isEmpty() && kategori.getLastUpdated().getTime() >= (System
				.currentTimeMillis() - kategoriYaslanmaSuresiMs(kategori)));
	}

	/**
	 * Windows: "always" gives 2 minutes on Wi-Fi and 5 minutes otherwise; "onlyWifi" gives 2
	 * minutes on Wi-Fi, and off Wi-Fi 5 minutes for the category whose id matches
	 * getSondakikakategoriid() and 30 days for the rest; other values give that category 1 hour
	 * and others 30 days regardless of network.
	 */
	public long kategoriYaslanmaSuresiMs(Kategori kategori) {
		long sure = 1000L * 60 * 2;
		String secim = guncelleme;
		boolean wifi;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
			wifi = true;
		else
			wifi = false;

		if (secim.equalsIgnoreCase("always")) {
			if (!wifi) {
				sure = 1000L * 60 * 5;
			}
		} else {
			if (secim.equalsIgnoreCase("onlyWifi")) {
				if (!wifi) {
					if (kategori.getId().equalsIgnoreCase(Strings.apss.getSondakikakategoriid())) {
						sure = 1000L * 60 * 5;
					} else {
						sure = 1000L * 60 * 60 * 24 * 30;
					}
				}
			} else {
				if (kategori.getId().equalsIgnoreCase(Strings.apss.getSondakikakategoriid())) {
					sure = 1000L * 60 * 60;
				} else {
					sure = 1000L * 60 * 60 * 24 * 30;
				}
			}
		}

		return sure;
	}

	/**
	 * Synchronized so that saves queued by AsyncSaveDB on different pool threads do not write the
	 * file at the same time.
	 */
	public synchronized void saveDB() {
		// The old file is removed first; if writing then fails, the exception is swallowed and
		// unsavedChanges keeps its value.
		deleteFile(filename);
		try (ObjectOutputStream oos = new ObjectOutputStream(openFileOutput(filename, Context.MODE_PRIVATE))) {
			oos.writeObject(kategoriler);
			oos.close();
			unsavedChanges = false;
		} catch (Exception e) {
		}

	}

	public void setFotoTasarruf(boolean fotoTasarruf, SherlockPreferenceActivity pa) {
		// Only the in-memory value changes; fotoGosterilecekMi uses it on its next call.
		this.fotoTasarruf = fotoTasarruf;
	}

	public void setGuncelleme(String guncelleme, SherlockPreferenceActivity pa) {
		// Only the in-memory value changes; the freshness windows use it on their next call.
		this.guncelleme = guncelleme;
	}

	public void setHaberToId(String id, Haber haber) {

		iddenHaber.put(id, haber);
	}

	/**
	 * Each options getter builds its object once and reuses it: cached in memory and on disc,
	 * decoded at a power-of-two sample size, with a stub image from Strings.apss until loading
	 * finishes.
	 */
	public DisplayImageOptions newsDetailImageDIO() {
		if (newsDetailDIO == null) {
			newsDetailDIO = new DisplayImageOptions.Builder()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.showStubImage(Strings.apss.getNewsImageLoadingPlaceholder())
					.cacheInMemory()
					.cacheOnDisc()
					.build();
		}
		return newsDetailDIO;
	}

	/**
	 * Also passed to the loader configuration as the default options.
	 */
	public DisplayImageOptions newsImageDIO() {
		if (newsDIO == null) {
			newsDIO = new DisplayImageOptions.Builder()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.showStubImage(Strings.apss.getNewsImageLoadingPlaceholder())
					.cacheInMemory()
					.cacheOnDisc()
					.build();
		}

		return newsDIO;
	}

	public DisplayImageOptions photoGalleryImageDIO() {
		if (pgDIO == null) {
			pgDIO = new DisplayImageOptions.Builder()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.showStubImage(Strings.apss.getPhotoGalleryImageLoadingPlaceholder())
					.cacheInMemory()
					.cacheOnDisc()
					.build();
		}

		return pgDIO;
	}

	public DisplayImageOptions headlineImageDIO() {
		if (headlineDIO == null) {
			headlineDIO = new DisplayImageOptions.Builder()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.showStubImage(Strings.apss.getHeadlineImageLoadingPlacholder())
					.cacheInMemory()
					.cacheOnDisc()
					.build();
		}

		return headlineDIO;

	}

	public void AsyncSaveDB() {
		// The save runs on the pool, and any Throwable is caught so that a failed save does not
		// end the worker thread.
		tpe.execute(new Runnable() {

			@Override
			public void run() {
				try {
					saveDB();
				} catch (Throwable t) {

				}
			}

		});
	}

	public void checkGoogleCloudRegistration() {
		boolean successful = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(
				Strings.registrationCompleteKey, false);
		// Once the flag is set, the current id is only logged; otherwise registration runs on a
		// new thread because registerDevice makes a network request.
		if (successful) {
			Log.d("registration", "already sent successfully");
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			final String regId = GCMRegistrar.getRegistrationId(this);
			Log.d("regid", regId);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					registerDevice(null);
				}
			}).start();

		}

	}

	public void registerDevice(String deviceId) {
		Log.d("regiterDevice", "calisti");
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// An id shorter than 10 characters is treated as missing, and one is asked from
		// GCMRegistrar, registering first if none is stored.
		if (deviceId == null || deviceId.length() < 10) {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			if (GCMRegistrar.getRegistrationId(this).equals("")) {
				GCMRegistrar.register(this, Strings.apss.getGCMsenderID());
			} else {
				Log.v("gcm", "Already registered");
			}
			deviceId = GCMRegistrar.getRegistrationId(this);
			// Right after register is requested the stored id can still be empty, and in that case
			// the method returns without sending anything.
			if (deviceId.length() < 10)
				return;
		}

		String url = Strings.apss.getDeviceRegisterLink(deviceId);
		String result = "";
		try {

			result = HttpGetter.getHTTPtoString(url);
			// Success means the response text contains "true"; only then is the flag stored that
			// checkGoogleCloudRegistration tests, so failures are retried on a later call.
			if (result.contains("true")) {
				Log.d("reg id yollandi", url);
				sp.edit().putBoolean(Strings.registrationCompleteKey, true).commit();
			} else {
				Log.d("reg id yollama basarisiz", url);
			}
		} catch (Exception e) {
			Log.d("reg id yollama basarisiz", url);
		}

	}

	public boolean isFavori(Haber haber) {
		boolean sonuc = false;
		if (haber != null) {
			List<Haber> haberler = getFavoriHaberler().getHaberler();
			// Tests equals first, then falls back to matching ids, so another instance of the same
			// news item also counts; null gives false.
			sonuc = haberler.contains(haber);
			if (!sonuc) {
				for (Haber favoriHaber : haberler) {
					if (favoriHaber.getId() == haber.getId()) {
						sonuc = true;
						break;
					}
				}
			}
		}
		return sonuc;
	}

	/**
	 * Otto calls this when a subscriber for the event registers, handing it the current value.
	 */
	@Produce
	public TextSizeChangedEvent getTextSize() {
		return textSizeChangedEvent;
	}

	@Subscribe
	public void onTextSizeChanged(TextSizeChangedEvent event) {
		// Updates the shared event object as well, so later producer calls return the new value,
		// then saves it to preferences.
		this.carpan = event.carpan;
		this.textSizeChangedEvent.carpan = this.carpan;

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putFloat(CARPAN_KEY, carpan)
				.commit();

	}

	@Produce
	public PhotoTextVisibilityChangedEvent getPhotoTextVisibility() {
		return photoTextVisibilityChangedEvent;
	}

	@Subscribe
	public void onPhotoTextVisibilityChanged(PhotoTextVisibilityChangedEvent event) {
		// Same pattern as the text-size handler: update the produced event, then save the value
		// under PHOTO_TEXT_KEY.
		this.photoTextVisible = event.newVisibility;
		this.photoTextVisibilityChangedEvent.newVisibility = photoTextVisible;

		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
				.putBoolean(PHOTO_TEXT_KEY, photoTextVisible).commit();

	}
}
