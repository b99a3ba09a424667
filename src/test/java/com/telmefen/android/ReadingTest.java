/*
 * Checks the story screen and what it opens: adding and removing a favourite, the text size set
 * from the story menu and from the settings screen, the photo gallery with its counter, share
 * intent and hidden text, the video button, and links in the story body. Each story comes from
 * HaberManager.haberDetaylandir on a Haber that carries only an id, so it holds what the stub
 * server returns for that id.
 */
package com.telmefen.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.google.gson.JsonObject;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.HaberManager;
import com.telmefen.android.data.Video;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ReadingTest extends StubServerTest {

	/** The story, as the link router and push messages open it. */
	static TekHaberActivity story(int id) throws Exception {
		// haberDetaylandir runs on the test thread, so the story is complete before the activity
		// is built.
		Intent i = new Intent(app(), TekHaberActivity.class).putExtra("haber", HaberManager.haberDetaylandir(new Haber(id, "")));
		TekHaberActivity a = Robolectric.buildActivity(TekHaberActivity.class, i).setup().get();
		// The wait ends once the activity's buyut field has been set.
		waitFor(() -> a.buyut != null);
		return a;
	}

	static HaberFragment fragment(TekHaberActivity a) {
		return (HaberFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
	}

	/** Selects an options menu item as the action bar does. */
	static void select(SherlockFragmentActivity a, int id) {
		// A fresh menu is created and then prepared before the item is chosen, so items that are
		// set up during preparation are in the state the action bar would show.
		MenuBuilder m = new MenuBuilder(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m.findItem(id));
	}

	@Test
	public void favouritesFromStoryMenu() throws Exception {
		TekHaberActivity a = story(1001);
		select(a, R.id.ic_favori);
		assertEquals(a.getString(R.string.favori_eklendi), ShadowToast.getTextOfLatestToast());
		// A new home screen is started so that the favourites row, placed just before the
		// customize row, is built from the favourite just added.
		ActivityController<? extends MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity ma = home.get();
		waitFor(() -> loaded(ma));
		assertEquals(app().getFavoriHaberler().getName(), label(ma, ma.khm.getChildCount() - 2));
		// The favourite was saved: a restarted app still lists 1001 first.
		assertEquals(1001, restart().getFavoriHaberler().getHaberler().get(0).getId());

		// The same menu item toggles, so a second selection removes the story.
		select(a, R.id.ic_favori);
		assertEquals(a.getString(R.string.favori_cikarildi), ShadowToast.getTextOfLatestToast());
		// Pausing and resuming rebuilds the home rows, and the favourites row is gone.
		home.pause().resume();
		waitFor(() -> loaded(ma));
		assertNotEquals(app().getFavoriHaberler().getName(), label(ma, ma.khm.getChildCount() - 2));
		assertTrue(restart().getFavoriHaberler().getHaberler().isEmpty());
	}

	/** Opens the text size dialog from the menu, sets the bar and presses the button. */
	static void textSize(SherlockFragmentActivity a, int progress, int button) {
		select(a, R.id.ic_buyut_kucult);
		// The dialog fragment is added asynchronously under the tag YaziBoyu, so the test waits
		// for it.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("YaziBoyu") != null);
		AlertDialog d = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("YaziBoyu")).getDialog();
		((SeekBar) d.findViewById(R.id.carpanAyari)).setProgress(progress);
		d.getButton(button).performClick();
		waitFor(() -> !d.isShowing());
	}

	@Test
	public void textSizeFromStoryMenu() throws Exception {
		TekHaberActivity a = story(1001);
		TextView title = (TextView) fragment(a).getView().findViewById(R.id.title);
		// The multiplier is computed with the same function the app uses, so the expected sizes
		// follow it.
		float carpan = Fonksiyonlar.progressToCarpan(9);
		textSize(a, 9, DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getResources().getDimension(R.dimen.haber_baslik) * carpan, title.getTextSize(), 0.01);
		// The body's CSS size is the pixel dimension times the multiplier divided by density, cast
		// to int: e.g. 32 px, multiplier 1.25 and density 2 give 20px.
		int px = (int) (a.getResources().getDimension(R.dimen.haber_metin) * carpan / a.getResources().getDisplayMetrics().density);
		WebView body = (WebView) fragment(a).getView().findViewById(R.id.detay);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("font-size: " + px + "px"));

		// Cancelling after moving the bar to 2 shows the cancel toast and keeps the title at the
		// earlier size.
		textSize(a, 2, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(a.getString(R.string.degisikliklerIptal), ShadowToast.getTextOfLatestToast());
		assertEquals(a.getResources().getDimension(R.dimen.haber_baslik) * carpan, title.getTextSize(), 0.01);

		a.findViewById(R.id.fotoGaleriButton).performClick();
		FotoGaleriActivity g = Robolectric.buildActivity(FotoGaleriActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> page(g, 0) != null);
		// The gallery page's tv text uses the same multiplier, applied to the body dimension.
		assertEquals(a.getResources().getDimension(R.dimen.haber_metin) * carpan, page(g, 0).tv.getTextSize(), 0.01);
		// The multiplier is kept over a restart.
		assertEquals(carpan, restart().getTextSize().carpan, 0.0001);
	}

	static FotoFragment page(FotoGaleriActivity g, int i) {
		// FragmentPagerAdapter tags each page as android:switcher:, the pager id, a colon and the
		// position, so a page can be found without the adapter.
		return (FotoFragment) g.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
	}

	@Test
	public void photoGallery() throws Exception {
		TekHaberActivity a = story(1103);
		a.findViewById(R.id.fotoGaleriButton).performClick();
		FotoGaleriActivity g = Robolectric.buildActivity(FotoGaleriActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> g.sap != null && page(g, 0) != null);
		assertEquals("Combine harvesters at work on the plains.", page(g, 0).tv.getText().toString());
		g.pager.setCurrentItem(1);
		// Moving to item 1 makes the pager create item 2 as its neighbour, so the test waits for
		// that page.
		waitFor(() -> page(g, 2) != null);
		// The counter's private now and max fields, read by reflection, should be 1 and 3 for item
		// 1 of a three-photo gallery.
		assertEquals(1, field(g.sayacView, "now"));
		assertEquals(3, field(g.sayacView, "max"));
		// ActionBarSherlock's ActivityChooserModel is reached by reflection, keyed by the share
		// history file name, to read the share intent for the current photo.
		Class<?> models = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
		Method get = models.getMethod("get", Context.class, String.class), intent = models.getMethod("getIntent");
		get.setAccessible(true);
		intent.setAccessible(true);
		Intent share = (Intent) intent.invoke(get.invoke(null, g, "hfoto_paylas_v2.xml"));
		assertEquals(Strings.apss.sharePhotoUrl(g.haber, 1), share.getStringExtra(Intent.EXTRA_TEXT));

		// Page 1 has no description, so a tap only shows a toast; a tap on page 2 hides the tv
		// views of every page.
		page(g, 1).getView().findViewById(R.id.galeriImage).performClick();
		assertEquals("Bu fotoğrafın açıklaması bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
		page(g, 2).getView().findViewById(R.id.galeriImage).performClick();
		waitFor(() -> page(g, 0).tv.getVisibility() == View.GONE && page(g, 2).tv.getVisibility() == View.GONE);
		// The hidden state is stored as photoTextVisibility, so a second gallery opens with it
		// hidden.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(g).getBoolean("photoTextVisibility", true));
		FotoGaleriActivity again = Robolectric.buildActivity(FotoGaleriActivity.class, g.getIntent()).setup().get();
		waitFor(() -> page(again, 0) != null && page(again, 0).tv.getVisibility() == View.GONE);
		page(again, 0).getView().findViewById(R.id.galeriImage).performClick();
		// A tap in the second gallery makes the tv views visible again in both galleries.
		waitFor(() -> page(g, 0).tv.getVisibility() == View.VISIBLE && page(again, 0).tv.getVisibility() == View.VISIBLE);
	}

	@Test
	public void videoButton() throws Exception {
		TekHaberActivity a = story(1002);
		View button = a.findViewById(R.id.videoGaleriButton);
		button.performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The button opens the story's first video link.
		assertEquals(a.haber.getGaleriVideo().getVideos().get(0).getLink(), view.getDataString());

		// With checkActivities on, starting an activity that nothing resolves fails, and the app
		// answers with the could-not-load toast.
		shadowOf(app()).checkActivities(true);
		button.performClick();
		assertEquals(Strings.apss.getVideoyuklenemiyor(), ShadowToast.getTextOfLatestToast());

		// A video given with no link opens nothing either.
		Haber h = HaberManager.haberDetaylandir(new Haber(1002, ""));
		// A Video built from an empty JsonObject has no link, so the tap shows a second toast and
		// opens nothing.
		h.getGaleriVideo().getVideos().set(0, new Video(new JsonObject()));
		TekHaberActivity b = Robolectric.buildActivity(TekHaberActivity.class, new Intent(app(), TekHaberActivity.class).putExtra("haber", h)).setup().get();
		b.findViewById(R.id.videoGaleriButton).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void linkInStoryBody() throws Exception {
		TekHaberActivity a = story(1105);
		WebView body = (WebView) fragment(a).getView().findViewById(R.id.detay);
		// The first href in the HTML loaded into the WebView is taken as the link to follow.
		Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(shadowOf(body).getLastLoadDataWithBaseURL().data);
		assertTrue(link.find());
		// true means the WebView does not load the link itself, and the client has started an
		// ACTION_VIEW intent for it.
		assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link.group(1)));
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(link.group(1), view.getDataString());
	}

	@Test
	public void textSizeFromSettings() throws Exception {
		AyalarActivity s = Robolectric.buildActivity(AyalarActivity.class).setup().get();
		DialogPreference pref = (DialogPreference) s.findPreference("yaziBoyu");
		// The preference's order is used as its list position, which holds only while the two
		// match.
		shadowOf(s.getListView()).performItemClick(pref.getOrder());
		AlertDialog d = (AlertDialog) pref.getDialog();
		((SeekBar) d.findViewById(R.id.carpanAyari)).setProgress(4);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !d.isShowing());
		// The chosen multiplier is stored as the float preference textCarpan.
		assertEquals(Fonksiyonlar.progressToCarpan(4), PreferenceManager.getDefaultSharedPreferences(s).getFloat("textCarpan", 0), 0.0001);

		shadowOf(s.getListView()).performItemClick(pref.getOrder());
		AlertDialog cancel = (AlertDialog) pref.getDialog();
		cancel.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !cancel.isShowing());
		assertEquals(s.getString(R.string.degisikliklerIptal), ShadowToast.getTextOfLatestToast());
		// After the cancel, the app's text size still uses the multiplier for progress 4.
		assertEquals(Fonksiyonlar.progressToCarpan(4), app().getTextSize().carpan, 0.0001);
	}
}
