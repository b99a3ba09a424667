package com.telmefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.google.android.gcm.GCMBaseIntentService;
import com.telmefen.android.data.Haber;
import com.telmefen.stubs.NewsServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Push notifications, read later, device registration and the link router (J20-J23). */
public class PushTest extends StubServerTest {

	/** The site's address, built from pieces as HttpLinkRouterActivity builds it. */
	static final String HOST = "zaman" + ".com" + "." + "tr";
	static final String SITE = "http://www." + HOST + "/";

	static SharedPreferences sp() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	static NotificationManager nm() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Runs the intent in GCMIntentService, as the host runs a started service. */
	static void deliver(Intent intent) {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	static void push(String newsId) {
		Intent i = new Intent(GCMBaseIntentService.ACTION_MESSAGE);
		i.putExtra("news_id", newsId);
		i.putExtra("title", "Pushed " + newsId);
		deliver(i);
	}

	/** J23: home's onResume registers; the flag is stored only on a reply containing true. */
	@Test
	public void registrationSendsIdAndStoresFlagOnlyOnTrue() throws Exception {
		NewsServer.fail("notification");
		startHome();
		waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
		Intent reg = shadowOf(app()).getNextStartedService();
		deliver(reg);
		assertFalse(sp().getBoolean("registrationCompleteKey", true));
		NewsServer.reset();
		Intent noToken = new Intent(reg).putExtra("registration_id", "&deviceId=12345");
		deliver(noToken);
		assertFalse(sp().getBoolean("registrationCompleteKey", true));
		deliver(reg);
		assertEquals(List.of(reg.getStringExtra("registration_id")), NewsServer.tokens());
		assertTrue(sp().getBoolean("registrationCompleteKey", false));
	}

	/** J21: a push posts the fetched story's notification; none when off or news_id is bad. */
	@Test
	public void pushPostsNotificationWithActions() {
		push("1001");
		Notification n = shadowOf(nm()).getNotification(1001);
		assertEquals("Pushed 1001", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(2, n.actions.length);
		assertEquals("Sonra Oku", n.actions[0].title.toString());
		assertEquals("Şimdi Oku", n.actions[1].title.toString());
		Intent[] open = shadowOf(n.actions[1].actionIntent).getSavedIntents();
		assertEquals("City council approves new riverside park plan", ((Haber) open[open.length - 1].getSerializableExtra("haber")).getBaslik());

		push("x12");
		sp().edit().putBoolean("notificationSettingKey", false).commit();
		push("1002");
		assertEquals(1, shadowOf(nm()).getAllNotifications().size());
	}

	/** J22: read later cancels the notification and puts the story first in the favourites. */
	@Test
	public void readLaterCancelsAndSavesFirstInFavourites() throws Exception {
		ZamanApplication za = app();
		// Both are pushed first: each notification keeps its own story.
		for (String id : new String[] { "1002", "1001" })
			push(id);
		for (String id : new String[] { "1002", "1001" }) {
			za.getFavoriHaberler();
			shadowOf(nm()).getNotification(Integer.parseInt(id)).actions[0].actionIntent.send();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertNull(shadowOf(nm()).getNotification(Integer.parseInt(id)));
		}
		List<Haber> favs = za.getFavoriHaberler().getHaberler();
		assertEquals(1001, favs.get(0).getId());
		assertEquals(1002, favs.get(1).getId());
		assertEquals(app().getString(R.string.favori_eklendi), ShadowToast.getTextOfLatestToast());
	}

	static HttpLinkRouterActivity route(String path) {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + path));
		return Robolectric.buildActivity(HttpLinkRouterActivity.class, view).setup().get();
	}

	/** J20: each news link form opens the fetched story, and the router finishes; an unknown id toasts and finishes. */
	@Test
	public void newsLinksOpenTheFetchedStory() {
		for (String path : new String[] { "haber.do?haberno=1001", "gundem/city-park_1001.html",
				"newsDetail_getNewsById.action?galleryId=1001", "multimedia.action?galleryId=1001&type=news" }) {
			HttpLinkRouterActivity a = route(path);
			waitFor(a::isFinishing);
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(path, TekHaberActivity.class.getName(), i.getComponent().getClassName());
			assertEquals(path, "City council approves new riverside park plan",
					((Haber) i.getSerializableExtra("haber")).getBaslik());
		}
		HttpLinkRouterActivity a = route("haber.do?haberno=999999");
		waitFor(a::isFinishing);
		assertEquals("Haber açılamadı. Bağlantınızı kontrol edin.", ShadowToast.getTextOfLatestToast());
	}

	/** J20: video, photo and other links, and a gallery link with no id, go to a chooser without this app. */
	@Test
	public void otherLinksGoToChooserWithoutThisApp() {
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme("http");
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, f);
		for (String path : new String[] { "video_park-tour_1001_2.html", "fotograf_park_1001.html", "yazarlar/list",
				"newsDetail_getNewsById.action?type=news" }) {
			HttpLinkRouterActivity a = route(path);
			waitFor(a::isFinishing);
			Intent chooser = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			List<String> packages = new ArrayList<>();
			Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			packages.add(target.getPackage());
			assertEquals("http://" + HOST + "/" + path, target.getDataString());
			for (Parcelable p : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))
				packages.add(((Intent) p).getPackage());
			assertEquals(List.of("org.example.browser"), packages);
		}
	}
}
