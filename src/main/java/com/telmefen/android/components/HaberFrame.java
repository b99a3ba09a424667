/*
 * Builds a fixed-size news box from three stacked children (the photo, the time and the title
 * strip), fills them from a Haber in reUse, and on a tap starts KategoriHaberActivity with the
 * box's category id and position. Only one of photo and time is visible, chosen by what
 * Fonksiyonlar.showImageOfNews returns. Other code relies on the child order: the tests read child
 * 2 as the title.
 */
package com.telmefen.android.components;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmefen.android.Fonksiyonlar;
import com.telmefen.android.KategoriHaberActivity;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.Kategori;

import java.text.SimpleDateFormat;

/**
 * One news box of a KategoriSlider: the photo with the title over its foot. Where no photo is to be
 * shown, the item's time takes its place, as in HaberListAdapter.
 */
public class HaberFrame extends FrameLayout implements View.OnClickListener {
	private Activity activity;
	private Kategori kategori;
	private int sira;
	private ImageView foto;
	private TextView saat;
	private TextView baslik;
	/**
	 * HH gives a 24-hour clock, so an item at a quarter past two in the afternoon shows 14:15.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

	public HaberFrame(Activity activity) {
		super(activity);
		this.activity = activity;
		// These are LinearLayout params, so the size and margins take effect only inside a
		// LinearLayout parent.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.kutu_gen),
				getResources().getDimensionPixelSize(R.dimen.kutu_yuk));
		int bosluk = getResources().getDimensionPixelSize(R.dimen.bosluk);
		lp.setMargins(bosluk, bosluk, bosluk, bosluk);
		setLayoutParams(lp);
		setBackgroundColor(getResources().getColor(R.color.anaHaberArkaplan));

		foto = new ImageView(activity);
		foto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Added first so it is drawn under the time and the title.
		addView(foto, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		saat = new TextView(activity);
		saat.setGravity(Gravity.CENTER);
		saat.setTextColor(0xFFBB0000);
		saat.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		saat.setTypeface(ZamanApplication.rCBold);
		addView(saat, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		baslik = new TextView(activity);
		baslik.setBackgroundColor(0xBB000000);
		baslik.setTextColor(0xDDFFFFFF);
		// getDimension already returns pixels, so the size is set in PX to avoid scaling it a
		// second time.
		baslik.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.kutu_text));
		baslik.setTypeface(ZamanApplication.rRegular);
		baslik.setMaxLines(3);
		baslik.setPadding(bosluk, bosluk / 2, bosluk, bosluk / 2);
		addView(baslik, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

		setOnClickListener(this);
	}

	public void init(Haber haber, Kategori kategori, Activity activity, int sira) {
		this.kategori = kategori;
		// The activity given to the constructor is replaced, so a tap starts from the one passed
		// here.
		this.activity = activity;
		reUse(haber, sira);
	}

	public void reUse(Haber haber, int sira) {
		this.sira = sira;
		baslik.setText(haber.getBaslik());
		boolean resim = Fonksiyonlar.showImageOfNews((ZamanApplication) activity.getApplication(), haber.getBuyukResim(), foto);
		foto.setVisibility(resim ? View.VISIBLE : View.GONE);
		saat.setVisibility(resim ? View.GONE : View.VISIBLE);
		// The time is set even when hidden, so a reused box never keeps the previous item's time.
		saat.setText(dateFormat.format(haber.getTarih()));
	}

	@Override
	public void onClick(View v) {
		Intent niyet = new Intent(activity, KategoriHaberActivity.class);
		// kategori is set only in init, so init must have run before the box is tapped; sira is
		// the box's index in its row, e.g. 2 for the third box.
		niyet.putExtra("kategoriId", kategori.getId());
		niyet.putExtra("sira", sira);
		activity.startActivity(niyet);
	}
}
