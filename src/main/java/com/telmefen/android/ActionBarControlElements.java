/*
 * Holder with package-level fields for three action bar menu items, a share action provider and
 * two intents.
 */
package com.telmefen.android;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;

public class ActionBarControlElements {
	MenuItem yenile;
	MenuItem favori;
	MenuItem paylas;
	ShareActionProvider sap;
	Intent photoIntent;
	Intent videoIntent;

}
