/*
 * Robolectric tests for the category screen KategoriHaberActivity on phone and large screens, for
 * its story pages (HaberFragment) and for the single-story screen TekHaberActivity, all served by
 * the stub news server. open() fetches category 101, backdates its update time and starts the
 * screen with the extras kategoriId and sira. On a phone, pager item 0 is the list and story i
 * sits at item i+1. On a large screen, the list is a separate left panel and item i is story i.
 * The helpers shown(), storiesShown() and tap() read the fragment manager and drain the main
 * looper, so each assert sees the result of the click before it.
 */
package com.telmefen.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.HaberManager;
import com.telmefen.android.data.Kategori;
import com.telmefen.android.data.KategoriManager;
import com.telmefen.android.events.TextSizeChangedEvent;
import com.telmefen.stubs.NewsServer;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J7, J8, J9, J26: the category screen (phone and large screen), the story and the single story. */
public class StoryTest extends StubServerTest {

	/** Loads category 101 from the feed (updated age ms ago), then opens its screen as a row label (-1) or a box (index) does. */
	static ActivityController<KategoriHaberActivity> open(int sira, long age) throws Exception {
		// The fetch reaches the stub server's /section endpoint; phoneCategoryScreen later expects
		// a second request after Refresh.
		Kategori k = app().getKategoriFromId("101");
		KategoriManager.kategoriGuncelle(app(), k);
		// The update time is set after the fetch, so the "updated … ago" label reflects the age
		// the caller asked for.
		k.setLastUpdated(new Date(System.currentTimeMillis() - age));
		return Robolectric.buildActivity(KategoriHaberActivity.class, new Intent(app(), KategoriHaberActivity.class)
				.putExtra("kategoriId", "101").putExtra("sira", sira)).setup();
	}

	/** The story on the pager's current page (the one whose menu shows). */
	static HaberFragment shown(KategoriHaberActivity a) {
		// The pager also builds neighbouring pages, so several HaberFragments can exist at once.
		// Only the current page has its menu visible. The result is null when no story page is
		// current.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof HaberFragment && f.isMenuVisible())
				return (HaberFragment) f;
		return null;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** True once every story page built so far shows its fetched details. */
	static boolean storiesShown(KategoriHaberActivity a) {
		// Fragments without a view yet are skipped. sonGuncellenme becomes visible only once the
		// details have arrived; storyFetchFails shows that it stays GONE when the fetch fails.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof HaberFragment && f.getView() != null && !f.getView().findViewById(R.id.sonGuncellenme).isShown())
				return false;
		return true;
	}

	static void tap(ListView lv, int position) {
		// waitFor(() -> true) checks nothing. It only ends with an idle of the main looper, which
		// runs the work the click posted.
		lv.performItemClick(lv.getChildAt(position), position, lv.getItemIdAtPosition(position));
		waitFor(() -> true);
	}

	@Test
	public void phoneCategoryScreen() throws Exception {
		// A sira of -1 opens on the list, so the pager is at 0 and the counter's "now" is -1. The
		// two-hour age yields the "2 hours ago" label.
		KategoriHaberActivity a = open(-1, 2 * 3600000L).get();
		View d = a.getWindow().getDecorView();
		assertEquals(0, a.pager.getCurrentItem());
		assertEquals(-1, field(a.sayacView, "now"));
		assertEquals(Strings.apss.saatOnceGuncellendi(2), text(d, R.id.kategoriGuncel));
		a.findViewById(R.id.refresh).performClick();
		waitFor(() -> text(d, R.id.kategoriGuncel).equals(Strings.apss.getHaberleryeniguncellendi()));
		// One request came from open() and one from the Refresh button.
		assertEquals(2, NewsServer.requests("/section?sectionId=101"));

		tap((ListView) a.findViewById(R.id.listView), 2);
		// On a phone, list position 2 maps to pager item 3, because item 0 is the list.
		assertEquals(3, a.pager.getCurrentItem());
		assertEquals(2, field(a.sayacView, "now"));
		assertSame(a.kategori.getHaberler().get(2), a.getCurrentHaber());
		waitFor(() -> text(shown(a).getView(), R.id.title).equals(a.kategori.getHaberler().get(2).getBaslik()));
		// Back from a story returns to the list page rather than finishing the screen.
		a.onBackPressed();
		assertEquals(0, a.pager.getCurrentItem());
		assertEquals(-1, field(a.sayacView, "now"));
		assertFalse(a.isFinishing());
		// Up from the list page leaves for MainActivity; started() asserts the target class.
		shadowOf(a).clickMenuItem(android.R.id.home);
		started(a, MainActivity.class);
		// An age of 40 days is past what an int of milliseconds holds.
		assertEquals(Strings.apss.gunOnceGuncellendi(40), text(open(-1, 40 * 86400000L).get().getWindow().getDecorView(), R.id.kategoriGuncel));
	}

	/** Opened on a story (a box): Up goes to the list; after a recreation (rotation) a list tap still opens that story. */
	@Test
	public void phoneStoryUpAndRecreation() throws Exception {
		// A sira of 2 opens on story 2, which is item 3. Here Up goes back to the list, and no
		// activity is started.
		ActivityController<KategoriHaberActivity> c = open(2, 0);
		assertEquals(3, c.get().pager.getCurrentItem());
		shadowOf(c.get()).clickMenuItem(android.R.id.home);
		assertEquals(0, c.get().pager.getCurrentItem());
		assertNull(c.get().getCurrentHaber());
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		// The screen is recreated only after every built page shows its details.
		waitFor(() -> storiesShown(c.get()));
		KategoriHaberActivity a = c.recreate().get();
		tap((ListView) a.findViewById(R.id.listView), 2);
		assertEquals(3, a.pager.getCurrentItem());
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletCategoryScreen() throws Exception {
		// On a large screen the pager holds stories only, so a sira of 1 gives item 1. The left
		// panel's adapter marks the same position as selectedItem.
		KategoriHaberActivity a = open(1, 0).get();
		waitFor(() -> true);
		assertTrue(a.isTabletMode());
		ListView lv = (ListView) a.getSupportFragmentManager().findFragmentById(R.id.leftPanel).getView().findViewById(R.id.listView);
		assertEquals(1, a.pager.getCurrentItem());
		assertEquals(1, field(lv.getAdapter(), "selectedItem"));
		// Tapping list position 3 moves the pager to item 3 and the selection to 3.
		tap(lv, 3);
		assertEquals(3, a.pager.getCurrentItem());
		waitFor(() -> text(shown(a).getView(), R.id.title).equals(a.kategori.getHaberler().get(3).getBaslik().trim()));
		assertEquals(3, field(lv.getAdapter(), "selectedItem"));
		// Paging the pager directly also moves the list selection and the counter to item 2.
		a.pager.setCurrentItem(2);
		waitFor(() -> true);
		assertEquals(2, field(lv.getAdapter(), "selectedItem"));
		assertEquals(2, field(a.sayacView, "now"));
	}

	@Test
	public void storyDetails() throws Exception {
		// A sira of 0 opens story 0. The wait ends once sonGuncellenme shows, that is, once its
		// details have been fetched.
		KategoriHaberActivity a = open(0, 0).get();
		waitFor(() -> shown(a) != null && shown(a).getView().findViewById(R.id.sonGuncellenme).isShown());
		HaberFragment f = shown(a);
		View v = f.getView();
		assertEquals("Ministry announces new school calendar", text(v, R.id.title));
		// The expected date and HTML are built with the app's own Fonksiyonlar calls from the
		// fragment's Haber and prevScale, so these asserts test the wiring, not the formatting.
		assertEquals(Fonksiyonlar.tarihGosterimi(f.h.getTarih()), text(v, R.id.tarih));
		assertEquals("Ayla Demir", text(v, R.id.yazar));
		assertEquals(Strings.apss.neyYeniGuncellendi(Strings.apss.getHaber()), text(v, R.id.sonGuncellenme));
		String html = shadowOf((WebView) v.findViewById(R.id.detay)).getLastLoadDataWithBaseURL().data;
		assertEquals(Fonksiyonlar.htmlizeHaberDetay(f.h.getDetay(), f.prevScale, a), html);
		assertTrue(html.contains("more time for a mid-year break"));
		assertEquals(View.VISIBLE, v.findViewById(R.id.haberFoto).getVisibility());

		// Registers a share target for text/plain ACTION_SEND, so the share submenu has an entry
		// at index 0.
		ComponentName target = new ComponentName("com.example.share", "com.example.share.Send");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(target);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(target, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
		// The options menu is built by hand through the panel callbacks, as the framework would
		// build it.
		Menu m = new MenuBuilder(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m.findItem(R.id.ic_yenile));
		// Choosing ic_yenile fetches story 1101 again, which makes its second request after the
		// one from opening.
		waitFor(() -> NewsServer.requests("/news?newsId=1101") == 2);

		m.performIdentifierAction(R.id.ic_paylas, 0);
		Menu targets = m.findItem(R.id.ic_paylas).getSubMenu();
		targets.performIdentifierAction(targets.getItem(0).getItemId(), 0);
		// The shared text is the title, ": " and the web URL, taken from the activity the share
		// target started.
		assertEquals(f.h.getBaslik() + ": " + f.h.getWebURL(), shadowOf(app()).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void storyFetchFails() throws Exception {
		// The stub answers 500 for 1101, the first story opened here. The fetch failure must show
		// the server-error toast and leave the story without details.
		NewsServer.fail("1101");
		KategoriHaberActivity a = open(0, 0).get();
		waitFor(() -> Strings.apss.getSunucuhatasi().equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(shown(a).h.isDetaylanmis());
		assertEquals(View.GONE, shown(a).getView().findViewById(R.id.sonGuncellenme).getVisibility());
	}

	/** J9: a story photo that cannot be loaded is hidden. */
	@Test
	public void storyPhotoFails() throws Exception {
		// Story 1601 is fetched first, then given a .jpg picture. The stub server answers 404 for
		// any image path not ending in .png, so the photo cannot load.
		Haber h = HaberManager.haberDetaylandir(new Haber(1601, ""));
		h.setBuyukResim("http://www.news.example/images/missing.jpg");
		TekHaberActivity a = Robolectric.buildActivity(TekHaberActivity.class,
				new Intent(app(), TekHaberActivity.class).putExtra("haber", h)).setup().get();
		waitFor(() -> a.findViewById(R.id.haberFoto).getVisibility() == View.GONE);
	}

	@Test
	public void singleStory() throws Exception {
		Haber h = HaberManager.haberDetaylandir(new Haber(1601, ""));
		ActivityController<TekHaberActivity> c = Robolectric.buildActivity(TekHaberActivity.class,
				new Intent(app(), TekHaberActivity.class).putExtra("haber", h)).setup();
		// A recreation (rotation) keeps one story on the screen.
		TekHaberActivity a = c.recreate().get();
		// Recreating the screen must not add a second fragment to fragmentHolder.
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.fragmentHolder)).getChildCount());
		waitFor(() -> true);
		View v = a.getWindow().getDecorView();
		assertEquals("Why small parks matter more than we think", text(v, R.id.title));
		assertEquals("Selim Arslan", text(v, R.id.yazar));
		assertTrue(shadowOf((WebView) v.findViewById(R.id.detay)).getLastLoadDataWithBaseURL().data.contains("A bench under a tree"));
		// Up from the single story starts MainActivity.
		shadowOf(a).clickMenuItem(android.R.id.home);
		started(a, MainActivity.class);
	}

	/** J7, J9: a story that cannot be found shows an empty page, with no favourite to keep and no text to resize. */
	@Test
	public void storyNotFound() throws Exception {
		// Id 424242 is not in the stub server's data, so fetching it gets a 404.
		app().getKategoriFromId("101").getHaberler().add(new Haber(424242, "Missing"));
		KategoriHaberActivity a = Robolectric.buildActivity(KategoriHaberActivity.class, new Intent(app(), KategoriHaberActivity.class)
				.putExtra("kategoriId", "101").putExtra("sira", 0)).setup().get();
		Menu m = new MenuBuilder(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
		// With no details, the favourite item is hidden and refresh is disabled.
		assertFalse(m.findItem(R.id.ic_favori).isVisible());
		assertFalse(m.findItem(R.id.ic_yenile).isEnabled());
		// No assert follows: the test passes as long as no subscriber throws on the text-size
		// event for a story without details.
		ZamanApplication.bus.post(new TextSizeChangedEvent(1.21f));
	}

	/** J9: a refresh's details arrive just as the story is closed. */
	@Test
	public void storyClosedWhileRefreshing() throws Exception {
		Haber h = HaberManager.haberDetaylandir(new Haber(1601, ""));
		ActivityController<TekHaberActivity> c = Robolectric.buildActivity(TekHaberActivity.class,
				new Intent(app(), TekHaberActivity.class).putExtra("haber", h)).setup();
		HaberFragment f = (HaberFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
		ReadingTest.select(c.get(), R.id.ic_yenile);
		// This loop sleeps without idling the main looper, unlike waitFor. It runs until the
		// second request for 1601 has been made and the fragment is no longer loading, so the
		// details can be posted but not yet run.
		long end = System.currentTimeMillis() + 15000;
		while (NewsServer.requests("/news?newsId=1601") < 2 || f.loading) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		// The details are posted to the screen, not yet shown, when it closes.
		Thread.sleep(100);
		// Destroying the screen first and then idling runs the queued details after it is gone;
		// the test fails only if that throws.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
