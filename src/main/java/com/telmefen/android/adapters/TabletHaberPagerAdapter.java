/*
 * Builds one HaberFragment page per news item of a category, passing the item's id and the
 * category id. getCount and getItem read kategori.getHaberler() on every call, so they follow the
 * list's current contents.
 */
package com.telmefen.android.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;
import com.telmefen.android.HaberFragment;
import com.telmefen.android.data.Kategori;

/**
 * Tablette içerik pagerları birer frame parçası oldukları için FragmentPagerAdapter ile oluşturuluyor.
 */
public class TabletHaberPagerAdapter extends FragmentPagerAdapter {

    Kategori kategori;

    public TabletHaberPagerAdapter(FragmentManager fm, Kategori kategori) {
        super(fm);
        this.kategori = kategori;
    }

    @Override
    public int getCount() {
        return kategori.getHaberler().size();
    }

    @Override
    public SherlockFragment getItem(int position) {

        return HaberFragment.newInstance(kategori.getHaberler().get(position).getId(), kategori.getId());
    }

    /**
     * Uses the news item's id as the page id, and -2 for any position past the end of the list.
     */
    @Override
    public long getItemId(int position) {
        return position < kategori.getHaberler().size() ? kategori.getHaberler().get(position).getId() : -2;
    }

    @Override
    public int getItemPosition(Object object) {

        return kategori.getHaberler().indexOf(object);
    }

}
