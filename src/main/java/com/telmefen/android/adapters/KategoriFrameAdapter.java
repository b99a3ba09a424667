/*
 * Shows one row per Kategori, each holding a vertical category title and a KategoriSlider set up
 * for that category. Rows are inflated once and reused through a KategoriViewHolder tag. Each
 * title view carries its Kategori as a tag, and this adapter, acting as the title's click
 * listener, opens KategoriHaberActivity for that category.
 */
package com.telmefen.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.telmefen.android.KategoriHaberActivity;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.components.KategoriSlider;
import com.telmefen.android.data.Kategori;

import java.util.ArrayList;

import org.achartengine.view.VerticalLabelView;

public class KategoriFrameAdapter extends BaseAdapter implements View.OnClickListener {
    LayoutInflater inflater;
    ArrayList<Kategori> kategoriler;
    int selectedItem = -1;
    Context mContext;
    private Activity activity;

    public KategoriFrameAdapter(Activity mainActivity, ArrayList<Kategori> kategoriler) {
        this.activity = mainActivity;
        this.mContext = mainActivity.getApplicationContext();
        this.inflater = LayoutInflater.from(mContext);
        this.kategoriler = kategoriler;
    }

    @Override
    public int getCount() {
        return kategoriler.size();
    }

    @Override
    public Object getItem(int position) {
        return kategoriler.get(position);
    }

    @Override
    public long getItemId(int position) {
        return kategoriler.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        KategoriViewHolder kvh;

        Kategori kategori = kategoriler.get(position);

        if (convertView == null) {
            LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.kategori_item, null);
            kvh = new KategoriViewHolder();
            kvh.baslik = (VerticalLabelView) ll.findViewById(R.id.kategoriText);
            kvh.baslik.setTypeface(ZamanApplication.rCondensed);
            // The adapter itself handles the click. onClick depends on the tag that is reset on
            // every bind below, so a reused title always opens the category it currently shows.
            kvh.baslik.setOnClickListener(this);

            kvh.slider = (KategoriSlider) ll.findViewById(R.id.kategoriSlider);
            ll.setTag(kvh);
            convertView = ll;

        } else {
            kvh = (KategoriViewHolder) convertView.getTag();
        }

        kvh.baslik.setText(kategori.getName());
        kvh.baslik.setTag(kategori);

        // init runs on every bind, including reused rows, so the slider is reloaded for whichever
        // category is now at this position.
        kvh.slider.init(activity, kategori);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Kategori set in getView. The intent carries its id with "sira" set to -1,
        // whereas SonDakikaAdapter sends the clicked page position there.
        Kategori kategori = (Kategori) v.getTag();
        Intent niyet = new Intent(activity, KategoriHaberActivity.class);
        niyet.putExtra("sira", -1);
        niyet.putExtra("kategoriId", kategori.getId());
        activity.startActivity(niyet);
    }

    class KategoriViewHolder {
        VerticalLabelView baslik;
        KategoriSlider slider;
    }
}
