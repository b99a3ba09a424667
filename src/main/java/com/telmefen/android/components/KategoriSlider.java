/*
 * Shows one category's news as a horizontally paged row of HaberFrame views inside an inner
 * LinearLayout, followed by either a "more" button or a loading text, and a spacer view that stays
 * last. init fills the row with as many items as were shown before, at least six, reusing frames
 * already at the same index. Tapping "more" copies the news list on a background thread, then
 * appends up to six further items on the UI thread. gosterilen counts the items shown and gives
 * the index for the next one.
 */
package com.telmefen.android.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.telmefen.android.PitPitScrollView;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.Kategori;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class KategoriSlider extends PitPitScrollView implements View.OnClickListener {
	private Activity activity;
	private AtomicInteger gosterilen = new AtomicInteger(0);
	private Kategori kategori;
	ZamanApplication za;
	protected View lastChild;

	public KategoriSlider(Context context) {
		this(context, null);
	}
	public KategoriSlider(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public KategoriSlider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// One page is a box width plus two gaps.
		pagingWidthPixels = getResources().getDimensionPixelSize(R.dimen.kutu_gen) + getResources().getDimensionPixelSize(R.dimen.bosluk) * 2;
		if(lastChild==null) {
			lastChild = new View( getContext() );
			// The spacer is screen width minus one page and the category title width, 1px high;
			// with 480, 120 and 40 px it is 320 px wide.
			int wi = getResources().getDisplayMetrics().widthPixels - pagingWidthPixels - getResources().getDimensionPixelSize( R.dimen.kategori_baslik_genislik );
			LinearLayout.LayoutParams lclp = new LinearLayout.LayoutParams( wi, 1 );
			lastChild.setLayoutParams( lclp );
		}
		ll = new LinearLayout(getContext());
		ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		ll.setLayoutParams(lp);
		addView(ll);

		
		TextView more = new TextView(getContext());
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams( getResources().getDimensionPixelSize(R.dimen.kutu_gen), getResources().getDimensionPixelSize(R.dimen.kutu_yuk) );
		int margins = getResources().getDimensionPixelSize(R.dimen.bosluk);
		// Two gaps on the left, none on the right.
		llp.leftMargin = 2 * margins;
		llp.rightMargin = 0 * margins;

		more.setBackgroundResource( R.drawable.plus_sign_bg );
		more.setLayoutParams(llp);
		more.setText(Strings.apss.getDahafazla());
		more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		more.setTextColor(getResources().getColor(R.color.anaHaberBaslik));
		more.setTypeface(ZamanApplication.rMedium);
		more.setGravity( Gravity.CENTER );
		more.setOnClickListener( this );
		plusSign = more;
		
		TextView tv = new TextView( getContext() );
		// lp1 takes llp's size and margins as they are at this point.
		ViewGroup.LayoutParams lp1 = new LinearLayout.LayoutParams( (ViewGroup.MarginLayoutParams) llp );
		tv.setBackgroundColor( getResources().getColor(R.color.anaHaberArkaplan) );
		tv.setTextColor(getResources().getColor(R.color.anaHaberBaslik));
		tv.setGravity( Gravity.CENTER );
		// Horizontal padding is 1.3 gaps rounded, vertical a quarter of that; a 10px gap gives 13
		// and 3 (integer division).
		int tp = Math.round( getResources().getDimension( R.dimen.bosluk ) *1.3f );
		tv.setPadding( tp, tp/4, tp, tp/4 );
		llp.leftMargin = 2*margins;
		llp.rightMargin = 0*margins;
		tv.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResources().getDimension( R.dimen.kutu_text ) );
		tv.setLayoutParams( lp1 );
		tv.setText( Strings.apss.getHaberleryukleniyor() );
		loadingMore = tv;
	}

	private LinearLayout ll;
	private View plusSign;
	private View loadingMore;

	/**
	 * A HaberFrame already at this index is reused; any other view there (button, loading text,
	 * spacer) is removed and a new frame is inserted at the index.
	 */
	private synchronized void addViewForHaber(Haber haber, int sira) {
		View v = ll.getChildAt(sira);
		HaberFrame hf = null;
		if (v != null && v instanceof HaberFrame)
			hf = (HaberFrame) v;
		else if (v != null)
			ll.removeView(v);
		if (hf == null) {
			hf = new HaberFrame(activity);
			hf.init(haber, kategori, activity, sira);
			ll.addView(hf, sira);
		}
		else
			hf.reUse( haber, sira );
	}

	public synchronized void init(final Activity activity, final Kategori kategori) {
		this.activity = activity;
		this.kategori = kategori;
		za = (ZamanApplication) activity.getApplication();
		// Count is min(max(6, shown), size): 12 shown of 20 keeps 12, 0 shown of 4 gives 4; the
		// ArrayList copy detaches the loop from the category's list.
		final ArrayList<Haber> eklenecekler = new ArrayList<Haber>(kategori
				.getHaberler()
				.subList(
						0,
						Math.min( Math.max( 6, gosterilen.get() ),
								kategori.getHaberler().size())));
		// Reset, then raised once per item added, so it ends equal to the number of items placed.
		gosterilen.set(0);
		for (Haber eklenecek : eklenecekler)
			addViewForHaber(eklenecek, gosterilen.getAndIncrement());
		int i = eklenecekler.size();
		// drop every remaining child after the news views
		while (ll.getChildAt(i) != null)
			ll.removeViewAt(i);
		// The button shows only when some but not all news is shown, the loading text only when
		// there is none; with all news shown neither is added.
		if(gosterilen.get()>0 && gosterilen.get()<kategori.getHaberler().size()) {
			ll.removeView( plusSign );
			ll.addView( plusSign );
		}
		else if( kategori.getHaberler().size()==0 ) {
			ll.removeView( loadingMore );
			ll.addView( loadingMore );
		}
		ll.removeView( lastChild );
		ll.addView( lastChild );
	}

	@Override
	public synchronized void onClick(final View v) {
		v.setClickable( false );
		if (v instanceof TextView) {
			final TextView tv = (TextView) v;
			tv.setText(Strings.apss.getYukleniyor());
			GoogleAnalyticsTracker.getInstance().trackPageView(
					Strings.apss.GAurlPrefix()	+ "/anasayfa/kategoriSlider/dahaFazla/");
			GoogleAnalyticsTracker.getInstance().trackPageView(
					Strings.apss.GAurlPrefix() + "/anasayfa/kategoriSlider/" + kategori.getId()+ "/dahaFazla/");
			new Thread(new Runnable() {
				public void run() {
					if (kategori.getHaberler().size() > gosterilen.get()) {
						// The list size is read once on the worker thread and the next slice is
						// taken from a copy: with 6 shown and 10 news, items 6 to 9.
						final int max = kategori.getHaberler().size();
						ArrayList<Haber> clone = (ArrayList<Haber>) ((ArrayList<Haber>) kategori
								.getHaberler()).clone();
						final List<Haber> eklenecekler = clone.subList(
								Math.min(gosterilen.get(), max), Math.min(
										gosterilen.get() + 6, max));
						// After 100 ms on the UI thread, the button and spacer are taken off,
						// items appended, the button re-added only if more remain, and the spacer
						// put back last.
						v.postDelayed( new Runnable() {
							@Override
							public void run() {
								ll.removeView( v );
								ll.removeView( lastChild );
								for (int i = 0; i < eklenecekler.size(); i++)
									addViewForHaber(eklenecekler.get(i),
											gosterilen.getAndIncrement());
								if( gosterilen.get() < max ) {
									ll.addView( v );
									tv.setText(Strings.apss.getDahafazla());
									v.setClickable( true );
								}
								ll.addView( lastChild );
							}
						}, 100 );
					}
				}
			}).start();
		}
	}
}
