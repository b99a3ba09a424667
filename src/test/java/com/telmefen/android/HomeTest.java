/*
 * Checks the home screen against the stub news server: the rows and their boxes, the breaking-news
 * pager, the refresh item, the more button, where each tap leads, state kept over a restart, and
 * the toasts shown on failure. Each test starts from home(), which waits until the rows have
 * loaded.
 */
package com.telmefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.android.components.HaberFrame;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.Kategori;
import com.telmefen.android.data.exceptions.ConnectionException;
import com.telmefen.stubs.NewsServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends StubServerTest {

	/**
	 * Category id shown in each home row, in screen order; row 0 is the headline row. row() and
	 * the request counts index into it.
	 */
	static final String[] ROWS = { "0", "101", "104", "105", "8", "6" };

	static MainActivity home() throws Exception {
		MainActivity ma = startHome();
		waitFor(() -> loaded(ma));
		return ma;
	}

	static Kategori row(MainActivity ma, int r) {
		// The item is looked up through the app rather than the view, so the assertions compare
		// what is shown against the data.
		return ((ZamanApplication) ma.getApplication()).getKategoriFromId(ROWS[r]);
	}

	static String title(View frame) {
		// Child 2 is the title because HaberFrame adds the photo, the time and the title in that
		// order.
		return ((TextView) ((ViewGroup) frame).getChildAt(2)).getText().toString();
	}

	/** Makes the breaking-news category stale and pauses and resumes the home screen. */
	static void reloadBreaking(MainActivity ma, int visibility) {
		// Only this category gets the epoch date, so only it counts as out of date, while the
		// other rows keep their times.
		ma.kategoriler.get(1).setLastUpdated(new Date(0));
		ma.onPause();
		ma.onResume();
		// The caller passes the visibility the pager should reach, e.g. GONE after an empty or
		// failed feed.
		waitFor(() -> ma.sonDakikaPager.getVisibility() == visibility);
	}

	@Test
	public void homeRowsFromFeedAndBreakingPager() throws Exception {
		MainActivity ma = home();
		String[] names = { "HEADLINES", "NATIONAL NEWS", "WORLD NEWS", "BUSINESS", "INTERVIEWS", "COLUMNISTS" };
		// One more child than there are category rows: the customize row comes last.
		assertEquals(names.length + 1, ma.khm.getChildCount());
		for (int r = 0; r < names.length; r++) {
			assertEquals(names[r], label(ma, r));
			assertEquals(row(ma, r).getHaberler().get(0).getBaslik(), title(boxes(ma, r).getChildAt(0)));
		}
		assertEquals("City council approves new riverside park plan", title(boxes(ma, 0).getChildAt(0)));
		// A box shows its photo, or its time where the item has none.
		assertEquals(View.GONE, ((ViewGroup) boxes(ma, 1).getChildAt(0)).getChildAt(1).getVisibility());
		assertEquals(View.GONE, ((ViewGroup) boxes(ma, 1).getChildAt(3)).getChildAt(0).getVisibility());
		assertEquals(Strings.apss.getOzellestirin(),
				((TextView) ((ViewGroup) ma.khm.getChildAt(names.length)).getChildAt(0)).getText());
		waitFor(() -> ma.sonDakikaPager.isShown());
		assertEquals(4, ma.sonDakikaPagerAdapter.getCount());
		// An empty breaking feed hides the pager, a reset brings it back, and a failing feed hides
		// it again.
		NewsServer.empty("25507");
		reloadBreaking(ma, View.GONE);
		// Rows still up to date are not loaded again on resume.
		assertEquals(1, NewsServer.requests("/section?sectionId=101"));
		NewsServer.reset();
		reloadBreaking(ma, View.VISIBLE);
		NewsServer.fail("25507");
		reloadBreaking(ma, View.GONE);
	}

	@Test
	public void refreshMenuReloadsEveryRow() throws Exception {
		MainActivity ma = home();
		ZamanApplication za = (ZamanApplication) ma.getApplication();
		// Holds the app's workers so the refresh is seen in progress.
		CountDownLatch hold = new CountDownLatch(1);
		// Five waiting tasks are handed to the executor before the refresh, so its loads queue
		// behind them until the latch opens.
		for (int i = 0; i < 5; i++)
			za.tpe.execute(() -> {
				try {
					hold.await();
				} catch (InterruptedException e) {
				}
			});
		ma.onMenuItemSelected(0, ma.refreshMI);
		shadowOf(Looper.getMainLooper()).idle();
		// While the loads are held, the refresh item carries an action view; it is cleared once
		// they finish.
		assertNotNull(ma.refreshMI.getActionView());
		hold.countDown();
		waitFor(() -> ma.refreshMI.getActionView() == null && loaded(ma));
		assertFalse(ZamanApplication.unsavedChanges);
		for (int r = 0; r < ROWS.length; r++) {
			// Two requests per row: the start-up load and the refresh.
			assertEquals(2, NewsServer.requests("/section?sectionId=" + ROWS[r]));
			assertEquals(row(ma, r).getName(), label(ma, r));
		}
	}

	@Test
	public void breakingPagerAdvancesAndOpensItem() throws Exception {
		MainActivity ma = home();
		waitFor(() -> ma.sonDakikaPager.isShown());
		// The pager starts on item 0 and moves to item 1 by itself, with no input from the test.
		assertEquals(0, ma.sonDakikaPager.getCurrentItem());
		waitFor(() -> ma.sonDakikaPager.getCurrentItem() == 1);
		// Pager pages are tagged with their Haber, so the second item's page can be found and
		// tapped; it sends the breaking category id and position 1.
		ma.sonDakikaPager.findViewWithTag(ma.kategoriler.get(1).getHaberler().get(1)).performClick();
		Intent i = started(ma, KategoriHaberActivity.class);
		assertEquals("25507", i.getStringExtra("kategoriId"));
		assertEquals(1, i.getIntExtra("sira", -9));
	}

	@Test
	public void moreAppendsNextSix() throws Exception {
		MainActivity ma = home();
		ViewGroup b = boxes(ma, 1);
		// The row grows to 12 boxes after the first tap but only to 14 after the second, so the
		// second tap adds two.
		for (int shown : new int[] { 12, 14 }) {
			// The more view is second to last; 15 children then means 14 boxes, the more view and
			// one trailing child.
			View more = b.getChildAt(b.getChildCount() - 2);
			assertEquals(Strings.apss.getDahafazla(), ((TextView) more).getText());
			more.performClick();
			waitFor(() -> b.getChildAt(shown - 1) instanceof HaberFrame);
		}
		assertEquals(15, b.getChildCount());
		for (int i = 0; i < 14; i++)
			assertEquals(row(ma, 1).getHaberler().get(i).getBaslik(), title(b.getChildAt(i)));
	}

	@Test
	public void newsBoxTapOpensItem() throws Exception {
		MainActivity ma = home();
		boxes(ma, 1).getChildAt(2).performClick();
		Intent i = started(ma, KategoriHaberActivity.class);
		assertEquals("101", i.getStringExtra("kategoriId"));
		// 2 is the index of the tapped box in its row.
		assertEquals(2, i.getIntExtra("sira", -9));
	}

	@Test
	public void labelTapOpensCategoryList() throws Exception {
		MainActivity ma = home();
		// Row 3 is BUSINESS, id 105; tapping its label sends -1 rather than a box position.
		ma.khm.getChildAt(3).findViewById(R.id.kategoriText).performClick();
		Intent i = started(ma, KategoriHaberActivity.class);
		assertEquals("105", i.getStringExtra("kategoriId"));
		assertEquals(-1, i.getIntExtra("sira", -9));
	}

	@Test
	public void customizeRowOpensCategorySettings() throws Exception {
		MainActivity ma = home();
		((ViewGroup) ma.khm.getChildAt(ma.khm.getChildCount() - 1)).getChildAt(0).performClick();
		started(ma, KategoriAyarActivity.class);
	}

	@Test
	public void savedStateSurvivesRestart() throws Exception {
		MainActivity ma = home();
		waitFor(() -> ma.sonDakikaPager.isShown());
		ZamanApplication za = (ZamanApplication) ma.getApplication();
		// saveDB writes the state that restart() reads into a new app, which must have the same
		// categories in the same order with the same item counts.
		za.saveDB();
		ZamanApplication za2 = restart();
		ArrayList<Kategori> before = za.getKategoriler(), after = za2.getKategoriler();
		assertEquals(before.size(), after.size());
		for (int k = 0; k < before.size(); k++) {
			assertEquals(before.get(k).getId(), after.get(k).getId());
			assertEquals(before.get(k).getHaberler().size(), after.get(k).getHaberler().size());
		}
		Haber h = za2.getHaberFromId("101", 1101);
		// assertSame shows that getHaberFromId returns the very object held in the category's
		// list, not a copy.
		assertSame(za2.getKategoriFromId("101").getHaberler().get(0), h);
		assertEquals(za.getHaberFromId("101", 1101).getBaslik(), h.getBaslik());
		assertEquals(za.getHaberFromId("25507", 1011).getBaslik(), za2.getHaberFromId("25507", 1011).getBaslik());
	}

	@Test
	public void failedSectionShowsFailedAndToastsOncePerMinute() throws Exception {
		// Only section 104 fails, and before start-up, so row 2 shows the failed text while the
		// next row loads normally.
		NewsServer.fail("104");
		MainActivity ma = home();
		assertEquals(Strings.apss.getGuncellenemedi(), label(ma, 2));
		assertEquals("BUSINESS", label(ma, 3));
		ma.khm.getChildAt(2).findViewById(R.id.kategoriText).performClick();
		KategoriHaberActivity ka = Robolectric
				.buildActivity(KategoriHaberActivity.class, started(ma, KategoriHaberActivity.class)).setup().get();
		ka.findViewById(R.id.refresh).performClick();
		// The refresh on the category screen fails too and raises the first toast.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(Strings.apss.getSunucuhatasi(), ShadowToast.getTextOfLatestToast());
		// The handler keeps wall-clock time: its last toast is moved back 59 s, then 61 s.
		ExceptionHandler.lastToast = System.currentTimeMillis() - 59000;
		// 59 s since the last toast: the count stays at 1, so no toast is shown.
		ExceptionHandler.handleException(new ConnectionException(), ka);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		ExceptionHandler.lastToast = System.currentTimeMillis() - 61000;
		// 61 s since the last toast: a toast appears again, now with the connection error text, so
		// the limit lies between 59 and 61 seconds.
		ExceptionHandler.handleException(new ConnectionException(), ka);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Strings.apss.getBaglantihatasi(), ShadowToast.getTextOfLatestToast());
	}
}
