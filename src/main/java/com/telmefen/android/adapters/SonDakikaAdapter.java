/*
 * Pages through a category's latest news items; each page shows the item's time as HH:mm and its
 * title. Tapping a page opens KategoriHaberActivity with the category id and the page position as
 * "sira". The Haber itself serves as the page key: instantiateItem tags the view with it and
 * returns it, isViewFromObject compares the two by identity, and destroyItem finds the view by
 * that tag.
 */
package com.telmefen.android.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.android.KategoriHaberActivity;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.Kategori;

import java.text.SimpleDateFormat;
import java.util.List;

public class SonDakikaAdapter extends PagerAdapter {
    Kategori kategori;
    List<Haber> haberler;
    Activity act;

    public SonDakikaAdapter(Activity act, Kategori sonDakikaKategori) {
        this.kategori = sonDakikaKategori;
        this.haberler = sonDakikaKategori.getHaberler();
        this.act = act;
    }

    // Destroy the pager view-holder
    @Override
    public void destroyItem(View collection, int position, Object haber) {
        ((ViewPager) collection).removeView(collection.findViewWithTag(haber));
    }

    @Override
    public int getCount() {
        // A category whose news list is null gives zero pages.
        return haberler == null ? 0 : haberler.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged, so
        // the pages follow the refreshed list.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View collection, final int position) {

        LayoutInflater mInflater = LayoutInflater.from(act);

        Haber haber = haberler.get(position);

        LinearLayout lll = (LinearLayout) mInflater.inflate(R.layout.son_dakika_pager_item,
                null);

        TextView saat = (TextView) lll.findViewById(R.id.sonSaat);
        saat.setTypeface(ZamanApplication.rMedium); // Medium
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        saat.setText(simpleDateFormat.format(haber.getTarih()));
        TextView sonTitle = (TextView) lll.findViewById(R.id.sonTitle);
        sonTitle.setTypeface(ZamanApplication.rRegular);
        sonTitle.setText(haber.getBaslik());
        lll.setTag(haber);
        lll.setClickable(true);
        lll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent niyet = new Intent(act, KategoriHaberActivity.class);
                niyet.putExtra("kategoriId", kategori.getId());
                niyet.putExtra("sira", position);
                act.startActivity(niyet);
            }
        });

        ((ViewPager) collection).addView(lll, 0);

        // The returned object must be the same Haber that was set as the view's tag above, because
        // both isViewFromObject and destroyItem match on it.
        return haberler.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        if (arg0.getTag() == arg1)
            return true;
        else
            return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is fetched from the category again before notifying, so a list that was
        // replaced inside kategori is picked up.
        this.haberler = kategori.getHaberler();
        super.notifyDataSetChanged();
    }

}
