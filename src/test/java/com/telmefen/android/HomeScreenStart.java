/*
 * Prints each category row's label and box titles, then the customize row's text, whether the
 * breaking-news pager shows, and its titles; it asserts nothing.
 */
package com.telmefen.android;

import android.view.ViewGroup;
import android.widget.TextView;

import com.telmefen.android.components.HaberFrame;
import com.telmefen.android.data.Haber;
import com.telmefen.stubs.NewsServer;

import org.junit.Test;

/**
 * The start (see README): launches the app against the stub news server, lets the loads finish and
 * prints what the home screen shows.
 */
public class HomeScreenStart extends StubServerTest {

	@Test
	public void start() throws Exception {
		MainActivity ma = startHome();
		// The request count makes the wait also cover the breaking-news section being fetched at
		// least once.
		waitFor(() -> loaded(ma) && NewsServer.requests("/section?sectionId=25507") > 0);
		// The last child is the customize row, which is printed separately below.
		for (int i = 0; i < ma.khm.getChildCount() - 1; i++) {
			System.out.println("[" + label(ma, i) + "]");
			ViewGroup boxes = boxes(ma, i);
			for (int b = 0; b < boxes.getChildCount(); b++)
				if (boxes.getChildAt(b) instanceof HaberFrame)
					System.out.println("    " + ((TextView) ((ViewGroup) boxes.getChildAt(b)).getChildAt(2)).getText());
		}
		System.out.println("[customize row: " + ((TextView) ((ViewGroup) ma.khm.getChildAt(ma.khm.getChildCount() - 1)).getChildAt(0)).getText() + "]");
		System.out.println("Breaking news (" + (ma.sonDakikaPager.isShown() ? "shown" : "hidden") + "):");
		// Index 1 of kategoriler holds the items the breaking-news pager shows.
		for (Haber h : ma.kategoriler.get(1).getHaberler())
			System.out.println("    " + h.getBaslik());
	}
}
