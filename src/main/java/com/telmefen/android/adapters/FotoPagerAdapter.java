/*
 * Supplies a fragment pager with one FotoFragment page per Foto in the given list. A null list is
 * swapped for an empty one, so the pager then has zero pages.
 */
package com.telmefen.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telmefen.android.FotoFragment;
import com.telmefen.android.data.Foto;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Bir fotoğraf listesi alarak pager adapter dolduran adapter sınıfı
 */
public class FotoPagerAdapter extends FragmentPagerAdapter {

    List<Foto> fotolar;

    public FotoPagerAdapter(FragmentManager fm, List<Foto> fotolar) {
        super(fm);
        this.fotolar = fotolar;
        // Null input is replaced by an empty list, so getCount and getItem never dereference null.
        if (fotolar == null)
            this.fotolar = new ArrayList<Foto>();
    }

    @Override
    public int getCount() {
        return fotolar.size();
    }

    @Override
    public Fragment getItem(int position) {
        return FotoFragment.newInstance(fotolar.get(position));
    }

    public void hideText() {

    }

}
