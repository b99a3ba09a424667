/*
 * Stand-in for the old Google Analytics library, which no registry serves: a plain stand-in for the
 * analytics service. It keeps the page views it is given until dispatch, and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();
	private final List<String> pageViews = new ArrayList<String>();

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
	}

	public synchronized void trackPageView(String page) {
		pageViews.add(page);
	}

	public synchronized boolean dispatch() {
		pageViews.clear();
		return true;
	}
}
