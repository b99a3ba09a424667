/*
 * KategoriFragment variant built through static factories that put the kategori id into the
 * arguments bundle. It takes part in the options menu only to hide the ic_paylas, ic_buyut_kucult,
 * ic_favori and ic_yenile items, both when the menu is created and each time it is prepared.
 */
package com.telmefen.android;

import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

public class NonTabletKategoriFragment extends KategoriFragment {
	/**
	 * Returns the base type; newNonTabletInstance returns the concrete class.
	 */
	public static KategoriFragment newInstance(String kategoriId, boolean tablet) {

		return newNonTabletInstance(kategoriId, tablet);
	}

	/**
	 * kategoriId goes into the arguments under the key "kategoriId", while tablet is set directly
	 * on the field.
	 */
	public static NonTabletKategoriFragment newNonTabletInstance(String kategoriId,
			boolean tablet) {
		NonTabletKategoriFragment kf = new NonTabletKategoriFragment();
		kf.tablet = tablet;
		Bundle bundle = new Bundle();
		bundle.putString("kategoriId", kategoriId);

		kf.setArguments(bundle);
		return kf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// findItem returns null when an item is absent, so these items must already be in the menu
		// when this runs.
		menu.findItem(R.id.ic_paylas).setVisible(false);
		menu.findItem(R.id.ic_buyut_kucult).setVisible(false);
		menu.findItem(R.id.ic_favori).setVisible(false);
		menu.findItem(R.id.ic_yenile).setVisible(false);
	}
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// onPrepareOptionsMenu runs before each showing of the menu, so the items are hidden again
		// there as well as at creation.
		menu.findItem(R.id.ic_paylas).setVisible(false);
		menu.findItem(R.id.ic_buyut_kucult).setVisible(false);
		menu.findItem(R.id.ic_favori).setVisible(false);
		menu.findItem(R.id.ic_yenile).setVisible(false);
	}
}
