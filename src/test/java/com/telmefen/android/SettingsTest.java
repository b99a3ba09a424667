/*
 * Robolectric tests that change settings and the home row layout through the screens, then check
 * that the change reaches the code that reads it. Each test starts from StubServerTest, so
 * requests go to the stub news server. home() builds MainActivity and waits until every row has
 * loaded. next() builds whichever screen the last click started. After a preference changes, a
 * pause and resume reloads the rows, and waitFor is called again because that reload is
 * asynchronous.
 */
package com.telmefen.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telmefen.android.adapters.KategoriFrameAdapter;
import com.telmefen.android.components.HaberFrame;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Kategori;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Settings and home customisation: jobs J15, J16, J17, J19, J27, J28. */
public class SettingsTest extends StubServerTest {

	/**
	 * setup() runs the whole creation lifecycle. The wait then holds until each category row shows
	 * boxes or its failure label, so later asserts see settled rows.
	 */
	static ActivityController<MainActivity> home() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> loaded(c.get()));
		return c;
	}

	/**
	 * started() takes the intent that from launched and asserts its class. The target screen is
	 * then built from that intent, so it gets the same extras the app passed.
	 */
	static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	/**
	 * Category ids in the application's current order, with the breaking-news category left out.
	 * dragRow and hideRow compare this list with the saved order.
	 */
	static List<String> ids(ZamanApplication za) {
		List<String> ids = new ArrayList<>();
		for (Kategori k : za.getKategoriler())
			if (!k.getId().equals(Strings.apss.getSondakikakategoriid()))
				ids.add(k.getId());
		return ids;
	}

	/**
	 * Makes the shadow ConnectivityManager report a connected network of the given type, for
	 * example TYPE_WIFI or TYPE_MOBILE. The cache-age rules read this network type.
	 */
	static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * The down time and the event time are the same instant, and x stays at 10. y is in the scroll
	 * view's own coordinates, so callers subtract its scroll offset.
	 */
	static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}

	/** J15: the settings screen's preferences reach the code that reads them. */
	@Test
	public void settingsFromMenu() throws Exception {
		// On mobile data, the default policy gives category 101 five minutes. That matches the
		// mobile value for "always" in cacheAges (want[0][3]).
		network(ConnectivityManager.TYPE_MOBILE);
		ActivityController<MainActivity> c = home();
		MainActivity ma = c.get();
		ZamanApplication za = (ZamanApplication) ma.getApplication();
		// next() asserts that this menu click started AyalarActivity.
		shadowOf(ma).clickMenuItem(R.id.settings);
		AyalarActivity aa = next(ma, AyalarActivity.class);
		Kategori k = za.getKategoriFromId("101");
		assertEquals(5 * 60000L, za.kategoriYaslanmaSuresiMs(k));
		((ListPreference) aa.findPreference("guncelleme")).setValue("never");
		// "never" on mobile gives 30 days, as want[2][3] does in cacheAges. The ListPreference
		// write reaches ZamanApplication at once, with no resume needed.
		assertEquals(30 * 86400000L, za.kategoriYaslanmaSuresiMs(k));
		((CheckBoxPreference) aa.findPreference(aa.getString(R.string.fotoTasarruf))).setChecked(true);
		((CheckBoxPreference) aa.findPreference(Strings.notificationSettingKey)).setChecked(false);

		// Resuming makes MainActivity reread the preferences and rebuild its rows, so loaded() has
		// to be awaited again.
		c.pause().resume();
		waitFor(() -> loaded(ma));
		// With fotoTasarruf checked, the first box of row 1 hides its first child and shows its
		// second.
		HaberFrame box = (HaberFrame) boxes(ma, 1).getChildAt(0);
		assertEquals(View.GONE, box.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, box.getChildAt(1).getVisibility());

		// Tapping the label of row 1 opens that category's screen. The same photo setting must
		// also hide the list item's photo there.
		ma.khm.getChildAt(1).findViewById(R.id.kategoriText).performClick();
		KategoriHaberActivity kha = next(ma, KategoriHaberActivity.class);
		ListView lv = (ListView) kha.findViewById(R.id.listView);
		// The list fills only after the stub server answers, so the test waits for a first child.
		waitFor(() -> lv.getChildCount() > 0);
		assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.haberFoto).getVisibility());

		// onMessage is called directly with a push for story 1101. Because the notification
		// preference was unchecked, nothing may be posted.
		Intent push = new Intent().putExtra("news_id", "1101").putExtra("title", "t");
		Robolectric.buildService(GCMIntentService.class).create().get().onMessage(za, push);
		NotificationManager nm = (NotificationManager) za.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	/** J15's rules: cache ages per update policy on Wi-Fi and mobile (category, breaking news, item). */
	@Test
	public void cacheAges() {
		// The expected values depend on the category: ordinary category 101 versus the
		// breaking-news category.
		ZamanApplication za = app();
		Kategori k = za.getKategoriFromId("101"), son = za.getKategoriFromId(Strings.apss.getSondakikakategoriid());
		long m = 60000L, d = 1440 * m;
		String[] policies = { "always", "onlyWifi", "never" };
		// Each row holds one policy. Its first three values are the Wi-Fi ages and its last three
		// the mobile ages, each as (category, breaking news, single story). For example,
		// "onlyWifi" on mobile takes the slice 3..6, which is {30 d, 5 min, 30 d}.
		long[][] want = { { 2 * m, 2 * m, 2 * m, 5 * m, 5 * m, 360 * m }, { 2 * m, 2 * m, 2 * m, 30 * d, 5 * m, 30 * d },
				{ 30 * d, 60 * m, 30 * d, 30 * d, 60 * m, 30 * d } };
		for (int p = 0; p < 3; p++) {
			za.setGuncelleme(policies[p], null);
			for (int w = 0; w < 2; w++) {
				network(w == 0 ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE);
				long[] got = { za.kategoriYaslanmaSuresiMs(k), za.kategoriYaslanmaSuresiMs(son), za.haberYaslanmaSuresi() };
				// The message joins the policy and the network index, for example "onlyWifi1" for
				// onlyWifi on mobile, so a failure names its case.
				assertArrayEquals(policies[p] + w, Arrays.copyOfRange(want[p], 3 * w, 3 * w + 3), got);
			}
		}
	}

	/** J16: one checkbox per category but headline and breaking news; home shows the checked ones. */
	@Test
	public void chooseCategories() throws Exception {
		ActivityController<MainActivity> c = home();
		MainActivity ma = c.get();
		((ViewGroup) ma.khm.getChildAt(ma.khm.getChildCount() - 1)).getChildAt(0).performClick();
		KategoriAyarActivity ka = next(ma, KategoriAyarActivity.class);
		PreferenceGroup ps = ka.getPreferenceScreen();
		// There are 14 checkboxes. Categories "0" and "25507" get none, as the two null lookups
		// below show.
		assertEquals(14, ps.getPreferenceCount());
		assertNull(ps.findPreference("0"));
		assertNull(ps.findPreference("25507"));
		((CheckBoxPreference) ps.findPreference("101")).setChecked(false);
		((CheckBoxPreference) ps.findPreference("102")).setChecked(true);

		c.pause().resume();
		waitFor(() -> loaded(ma));
		List<String> labels = new ArrayList<>();
		// The loop stops before the last child, which is not a category row.
		for (int i = 0; i < ma.khm.getChildCount() - 1; i++)
			labels.add(label(ma, i));
		assertEquals(List.of("HEADLINES", "WORLD NEWS", "BUSINESS", "INTERVIEWS", "COLUMNISTS", "DIPLOMACY NEWS"), labels);
	}

	/** J17: long press a label, drag the row down; the new order is saved and used. */
	@Test
	public void dragRow() throws Exception {
		MainActivity ma = home().get();
		ZamanApplication za = (ZamanApplication) ma.getApplication();
		// The label of row 0 refuses the long click (it returns false), so the first row cannot be
		// dragged. The label of row 1 accepts it.
		assertFalse(ma.khm.getChildAt(0).findViewById(R.id.kategoriText).performLongClick());
		View row = ma.khm.getChildAt(1);
		assertTrue(row.findViewById(R.id.kategoriText).performLongClick());
		// After scrolling 100 px, a row's touch y is its top plus 10 (inside the row) minus 100
		// (the scroll offset).
		ma.esv.scrollTo(0, 100);
		int y = row.getTop() + 10 - 100;
		touch(ma.esv, MotionEvent.ACTION_DOWN, y);
		// Moving over row 0 leaves the dragged row at index 1: nothing may move above the first
		// row.
		touch(ma.esv, MotionEvent.ACTION_MOVE, ma.khm.getChildAt(0).getTop() + 10 - 100);
		assertEquals(1, ma.khm.indexOfChild(row));
		// Moving over row 3 shifts the dragged row to index 3 at once, before the finger is
		// lifted.
		touch(ma.esv, MotionEvent.ACTION_MOVE, ma.khm.getChildAt(3).getTop() + 10 - 100);
		assertEquals(3, ma.khm.indexOfChild(row));
		touch(ma.esv, MotionEvent.ACTION_UP, 0);
		// The order was 0,101,104,105,8,6 (hideRow removes 101 from it). Category 101 moved from
		// position 1 to position 3, and lifting the finger saved that order.
		assertEquals(List.of("0", "104", "105", "101", "8", "6"), ids(za));
	}

	/** J19: send news opens an email chooser; with no mail app it toasts. */
	@Test
	public void sendNews() throws Exception {
		MainActivity ma = home().get();
		shadowOf(ma).clickMenuItem(R.id.sendNews);
		Intent chooser = shadowOf(ma).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { Strings.apss.getSendNewsEmail() }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
		// that nothing resolves. The second send therefore takes the no-mail-app path and shows
		// the failure toast.
		shadowOf(app()).checkActivities(true);
		shadowOf(ma).clickMenuItem(R.id.sendNews);
		assertEquals(Strings.apss.getSendingFailed(), ShadowToast.getTextOfLatestToast());
	}

	/** J27: a row per category; a title tap opens that category. */
	@Test
	public void categoryListAdapter() throws Exception {
		MainActivity ma = home().get();
		ArrayList<Kategori> ks = ((ZamanApplication) ma.getApplication()).getKategoriler();
		ListView lv = new ListView(ma);
		lv.setAdapter(new KategoriFrameAdapter(ma, ks));
		// A 480×4000 measure and layout gives the ListView room to create a child view for every
		// category, so the child count equals ks.size().
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 4000);
		assertEquals(ks.size(), lv.getChildCount());
		lv.getChildAt(3).findViewById(R.id.kategoriText).performClick();
		KategoriHaberActivity kha = next(ma, KategoriHaberActivity.class);
		// The opened screen holds the very Kategori object from the list, not an equal copy.
		assertSame(ks.get(3), kha.kategori);
		assertFalse(kha.isFinishing());
	}

	/** J28: removing a row drops it and stores its category as off. */
	@Test
	public void hideRow() throws Exception {
		MainActivity ma = home().get();
		ZamanApplication za = (ZamanApplication) ma.getApplication();
		View row = ma.khm.getChildAt(1);
		// Removing the row must also write false under the key "101". The read defaults to true,
		// so a missing key fails the assert.
		ma.khm.removeHolderAndCategory(row);
		assertNull(row.getParent());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(za).getBoolean("101", true));
		assertEquals(List.of("0", "104", "105", "8", "6"), ids(za));
	}
}
