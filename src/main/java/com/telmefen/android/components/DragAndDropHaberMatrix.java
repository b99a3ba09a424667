package com.telmefen.android.components;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.data.Kategori;

import java.util.ArrayList;

/**
 * The home matrix whose rows are reordered by dragging: a long press on a row's label lifts the
 * row, EfendiScrollView hands it the moves, and the release saves the new order under
 * ZamanApplication.siralamaKey. The headline row stays first and the customize row last.
 */
public class DragAndDropHaberMatrix extends KategoriHaberMatrix {
	private View sonDakikaPager;
	private View suruklenen;

	public DragAndDropHaberMatrix(Context context) {
		super(context);
	}

	public void init(Activity activity, ArrayList<Kategori> kategoriler, EfendiScrollView esv) {
		sonDakikaPager = activity.findViewById(R.id.sonPager);
		init(activity, kategoriler);
	}

	/**
	 * Keeps the first row below the breaking-news pager while the pager shows.
	 */
	public void setSonDakikaVisible(boolean visible) {
		int ust = visible && sonDakikaPager != null ? sonDakikaPager.getLayoutParams().height : 0;
		setPadding(getPaddingLeft(), ust, getPaddingRight(), getPaddingBottom());
	}

	@Override
	protected synchronized void addAndShowKategori(Kategori kategori) {
		super.addAndShowKategori(kategori);
		final View satir = getChildAt(getChildCount() - 1);
		((ViewHolder) satir.getTag()).label.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (indexOfChild(satir) < 1)
					return false;
				suruklenen = satir;
				satir.setAlpha(0.6f);
				return true;
			}
		});
	}

	boolean surukleniyor() {
		return suruklenen != null;
	}

	/**
	 * Moves the lifted row to the row under y, in this view's coordinates.
	 */
	void surukle(float y) {
		int son = getChildCount() - 1;
		for (int i = 1; i < son; i++) {
			View v = getChildAt(i);
			if (v != suruklenen && y >= v.getTop() && y < v.getBottom()) {
				removeView(suruklenen);
				addView(suruklenen, i);
				break;
			}
		}
	}

	void birak() {
		suruklenen.setAlpha(1f);
		suruklenen = null;
		ArrayList<String> sira = new ArrayList<String>();
		for (int i = 0; i < getChildCount(); i++)
			if (getChildAt(i).getTag() instanceof ViewHolder)
				sira.add(((ViewHolder) getChildAt(i).getTag()).kategori.getId());
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
		for (String id : sp.getString(ZamanApplication.siralamaKey, "").split(","))
			if (id.length() > 0 && !sira.contains(id))
				sira.add(id);
		sp.edit().putString(ZamanApplication.siralamaKey, "," + TextUtils.join(",", sira)).commit();
	}
}
