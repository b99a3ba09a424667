/*
 * Shifts the tablet pager by one page. Position 0 is a NonTabletKategoriFragment for the category,
 * and each later position p shows the tablet adapter's page p-1, so getCount is one higher.
 */
package com.telmefen.android.adapters;

import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.SherlockFragment;
import com.telmefen.android.NonTabletKategoriFragment;
import com.telmefen.android.data.Kategori;

public class NonTabletHaberPagerAdapter extends TabletHaberPagerAdapter {

    public NonTabletHaberPagerAdapter(FragmentManager fm, Kategori kategori) {
        super(fm, kategori);
    }

    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    @Override
    public SherlockFragment getItem(int position) {
        if (position > 0) {
            return super.getItem(position - 1);
        } else {
            return NonTabletKategoriFragment.newNonTabletInstance(kategori.getId(), false);
        }
    }

    @Override
    public long getItemId(int position) {
        // The extra first page gets id -1; every other page reuses the underlying id of the item
        // one position earlier.
        if (position > 0) {
            return super.getItemId(position - 1);
        } else {
            return -1;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object) + 1;
    }
}
