/*
 * Builds a vertical list of category rows, each a coloured vertical label next to a KategoriSlider
 * of that category's news, followed by a "customize" button frame that is kept as the last child.
 * init stores the activity and application, adds a row for every category except the breaking-news
 * id, moves the button to the end and starts a refresh of categories that are not current.
 * Refreshes run each row on za.tpe; view changes from those tasks are posted to this view's
 * thread. A CountDownLatch lets a helper thread wait for all tasks, then save the database and
 * clear the progress view on refreshMenuItem. veri keeps the row holders so updatedKategoriList
 * can reuse rows for categories still listed.
 */
package com.telmefen.android.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.telmefen.android.Fonksiyonlar;
import com.telmefen.android.KategoriAyarActivity;
import com.telmefen.android.KategoriHaberActivity;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Kategori;
import com.telmefen.android.data.KategoriManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.achartengine.view.VerticalLabelView;

public class KategoriHaberMatrix extends LinearLayout implements
		View.OnClickListener {
	private Activity activity;
	ZamanApplication za;
	boolean tasarrufModu = false;

	/**
	 * Ties a row to its label, slider and category; the holder is set as the tag of both the row
	 * and the label, so a click or removal handler can get it back from either view.
	 */
	class ViewHolder {
		LinearLayout self;
		VerticalLabelView label;
		KategoriSlider slider;
		Kategori kategori;
		long lastShown = 0;
	}

	ArrayList<ViewHolder> veri = new ArrayList<ViewHolder>();

	public KategoriHaberMatrix(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Height is one box height plus one gap above and one below.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				getResources().getDimensionPixelSize(R.dimen.kutu_yuk)
						+ getResources().getDimensionPixelSize(R.dimen.bosluk) * 2);
		TextView tv = new TextView(getContext());
		FrameLayout fl = new FrameLayout(getContext());
		fl.setLayoutParams(lp);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The alpha byte is masked off and replaced: for a colour of 0x123456, pressedC is
		// 0xFF123456 (opaque) and otherC is 0xBB123456.
		int renk = getResources().getColor(R.color.customizeButtonColor) & 0x00FFFFFF;
		int pressedC = renk + (0xFF << 24);
		int otherC = renk + (0xBB << 24);
		// Only ZAMAN and TODAYS get a translucent frame background, at alpha 0x30 and 0x55; other
		// apps leave it unset.
		if (Strings.thisAPP == Strings.APP.ZAMAN)
			fl.setBackgroundColor(renk + (0x30 << 24));
		else if (Strings.thisAPP == Strings.APP.TODAYS)
			fl.setBackgroundColor(renk + (0x55 << 24));
		flp.gravity = Gravity.CENTER;
		int ikiBosluk = getResources().getDimensionPixelSize(R.dimen.ikiBosluk);
		flp.setMargins(0, ikiBosluk, 0, ikiBosluk);

		tv.setLayoutParams(flp);
		tv.setText(Strings.apss.getOzellestirin());
		StateListDrawable sld = new StateListDrawable();
		sld.addState(View.PRESSED_ENABLED_STATE_SET, new ColorDrawable(pressedC));
		// StateListDrawable uses the first state that matches, so the wildcard has to come after
		// the pressed state or it would hide it.
		sld.addState(StateSet.WILD_CARD, new ColorDrawable(otherC));
		tv.setBackgroundDrawable(sld);
		tv.setTextColor(0xDDFFFFFF);
		tv.setOnClickListener(this);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(18);
		tv.setTypeface(ZamanApplication.rRegular);
		fl.addView(tv);
		// The frame, not the TextView, is kept; it is only attached to the layout by init and
		// updatedKategoriList.
		lastElement = fl;
	}

	/**
	 * Field initializers run right after super(context), so getContext() already returns the
	 * context here.
	 */
	LayoutInflater inflater = LayoutInflater.from(getContext());

	/**
	 * Needs activity to be set by init first, since both the slider and the label click use it;
	 * the new holder is appended to veri and its row to the end of the layout.
	 */
	protected synchronized void addAndShowKategori(final Kategori kategori) {
		final ViewHolder holder = new ViewHolder();
		final LinearLayout ll = (LinearLayout) inflater.inflate(
				R.layout.kategori_item, null);
		holder.self = ll;
		StateListDrawable sld = new StateListDrawable();
		// Pressed shows the category colour opaque; EMPTY_STATE_SET matches any state and shows it
		// at alpha 0xBB.
		sld.addState(
				PRESSED_ENABLED_STATE_SET,
				new ColorDrawable(0xFF000000 | (kategori.getRenk() & 0x00FFFFFF)));
		sld.addState(
				EMPTY_STATE_SET,
				new ColorDrawable(0xBB000000 | (kategori.getRenk() & 0x00FFFFFF)));
		// The ratio, 48 or 85 for TODAYS, goes to Fonksiyonlar.renkKir with the category colour
		// and the main background colour, and the result becomes the row background.
		int ratio = 48;
		if (Strings.thisAPP == Strings.APP.TODAYS)
			ratio = 85;
		int renk = Fonksiyonlar.renkKir(kategori.getRenk(), ratio, getResources().getColor(	R.color.anaArkaplan), 255);
		ll.setBackgroundColor(renk);
		holder.label = (VerticalLabelView) ll.findViewById(R.id.kategoriText);
		holder.label.setBackgroundDrawable(sld);
		holder.label.setClickable(true);
		holder.label.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent niyet = new Intent(getContext(),
						KategoriHaberActivity.class);
				// holder.kategori is only assigned further down, but the listener reads it at
				// click time, when it is already set.
				niyet.putExtra("sira", -1);
				niyet.putExtra("kategoriId", holder.kategori.getId());
				activity.startActivity(niyet);
			}
		});
		holder.label.setText(kategori.getName());
		holder.label.setTypeface(ZamanApplication.rCondensed);
		holder.label.setTag(holder);
		holder.slider = (KategoriSlider) ll.findViewById(R.id.kategoriSlider);
		holder.self.setTag(holder);
		holder.slider.init(activity, kategori);

		holder.kategori = kategori;
		holder.lastShown = System.currentTimeMillis();
		veri.add(holder);

		addView(ll);
	}

	/**
	 * Matches by reference, so a different Kategori object with the same id gets no holder.
	 */
	ViewHolder findHolderForKategori(Kategori kategori) {
		for (ViewHolder holder : veri) {
			if (holder.kategori == kategori)
				return holder;
		}
		return null;
	}

	/**
	 * Called from pool threads, so the label change is posted to this view's thread.
	 */
	private void guncellendi(final ViewHolder holder) {
		post(new Runnable() {
			@Override
			public void run() {
				holder.label.setText(holder.kategori.getName());
			}
		});
	}

	private void guncelleniyor(final ViewHolder holder) {
		post(new Runnable() {
			@Override
			public void run() {
				holder.label.setText(Strings.apss.getGuncelleniyor());
			}
		});
	}

	private void handleException(final ViewHolder holder, Exception e) {
		e.printStackTrace();
		post(new Runnable() {
			@Override
			public void run() {
				holder.label.setText(Strings.apss.getGuncellenemedi());
			}
		});
	}

	View lastElement;

	/**
	 * The id check is case-insensitive; removing and re-adding lastElement moves the button below
	 * the new rows.
	 */
	public void init(final Activity activity, ArrayList<Kategori> kategoriler) {
		this.activity = activity;
		za = (ZamanApplication) activity.getApplication();
		tasarrufModu = za.fotoGosterilecekMi();

		for (Kategori kategori : kategoriler)
			if (!kategori.getId().equalsIgnoreCase(
					Strings.apss.getSondakikakategoriid()))
				addAndShowKategori(kategori);
		removeView(lastElement);
		addView(lastElement);
		updateExpiredKategoriler();
	}

	private MenuItem refreshMenuItem = null;

	/**
	 * Refreshes every category on za.tpe, current or not. While refreshMenuItem is set, it shows a
	 * progress view until every task has counted down, then saves the database.
	 */
	public synchronized void updateAll() {
		if (refreshMenuItem != null)
			post(new Runnable() {
				public void run() {
					refreshMenuItem.setActionView(R.layout.actionbar_progress);

				}
			});
		// One count per holder present now; each pool task counts down once, whether or not its
		// update failed, because updateAndShowKategori catches its own exceptions.
		final CountDownLatch countDownLatch = new CountDownLatch(veri.size());
		final WeakReference<KategoriHaberMatrix> weakKhm = new WeakReference<KategoriHaberMatrix>(	this );
		for (final ViewHolder holder : veri)
			za.tpe.execute(new Runnable() {
				@Override
				public void run() {
					weakKhm.get().updateAndShowKategori(holder);
					countDownLatch.countDown();
				}
			});

		// Only with a menu item set does a thread wait, save the database and, in finally, clear
		// the progress view; on interrupt the save is skipped but the view is still cleared.
		if (refreshMenuItem != null)
			new Thread(new Runnable() {
				public void run() {
					try {
						countDownLatch.await();
						za.saveDB();
					} catch (InterruptedException e) {
						return;
					} finally {
						post(new Runnable() {
							public void run() {
								refreshMenuItem.setActionView(null);
							}
						});
					}
				}
			}).start();

	}

	/**
	 * Runs on a pool thread: shows a status text, calls KategoriManager.kategoriGuncelle on this
	 * thread, then posts the slider rebuild and, after it in the queue, the restored name; any
	 * exception shows the failure text instead.
	 */
	void updateAndShowKategori(final ViewHolder holder) {
		try {
			if (holder != null) {
				if (holder.kategori.getHaberler().isEmpty())
					yukleniyor(holder);
				else
					guncelleniyor(holder);
				KategoriManager.kategoriGuncelle(za, holder.kategori);
				post(new Runnable() {
					@Override
					public void run() {
						holder.slider.init(activity, holder.kategori);
					}
				});
				guncellendi(holder);
			}
		} catch (Exception e) {
			handleException(holder, e);
		}
	}

	public synchronized void updated() {
		for (ViewHolder holder : veri)
			holder.slider.init(activity, holder.kategori);
	}

	/**
	 * When the photo setting has changed, all holders are dropped so every row is rebuilt;
	 * otherwise holders whose category is not in the new list (by equals) are dropped. With veri
	 * [A, B] and new list [B, C], A goes, B's row is re-added and C is built, shown as B, C.
	 */
	public synchronized void updatedKategoriList(List<Kategori> yeniKategoriler) {
		removeAllViews();
		boolean yeniTasarrufModu = za.fotoGosterilecekMi();
		if (tasarrufModu != yeniTasarrufModu) {
			tasarrufModu = yeniTasarrufModu;
			veri.clear();
		} else {
			// Removes run over a copy because removing from veri while iterating it would throw
			// ConcurrentModificationException.
			ArrayList<ViewHolder> clone = (ArrayList<ViewHolder>) veri.clone();
			for (ViewHolder holder : clone)
				if (!yeniKategoriler.contains(holder.kategori)) {
					veri.remove(holder);
				}
		}
		for (Kategori yeniKategori : yeniKategoriler)
			if (!yeniKategori.getId().equalsIgnoreCase(
					Strings.apss.getSondakikakategoriid())) {
				ViewHolder holder = findHolderForKategori(yeniKategori);
				if (holder == null)
					addAndShowKategori(yeniKategori);
				else
					addView(holder.self);
			}
		updated();
		removeView(lastElement);
		addView(lastElement);
	}

	/**
	 * Like updateAll, but only categories that isKategoriGuncel reports as not current are
	 * refreshed, and the waiting thread is always started, clearing the progress view before
	 * saving; with no rows the latch starts at zero and the save follows at once.
	 */
	public synchronized void updateExpiredKategoriler() {
		final CountDownLatch verilerCekildi = new CountDownLatch(veri.size());
		if (refreshMenuItem != null)
			post(new Runnable() {
				public void run() {
					refreshMenuItem.setActionView(R.layout.actionbar_progress);
				}
			});
		final WeakReference<KategoriHaberMatrix> weakKhm = new WeakReference<KategoriHaberMatrix>(
				this);
		final WeakReference<CountDownLatch> weakVerilerCekildi = new WeakReference<CountDownLatch>(	verilerCekildi );
		for (final ViewHolder holder : veri) {
			za.tpe.execute(new Runnable() {
				@Override
				public void run() {
					if (!weakKhm.get().za.isKategoriGuncel(holder.kategori) )
						weakKhm.get().updateAndShowKategori(holder);
					weakVerilerCekildi.get().countDown();
				}
			});
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					verilerCekildi.await();
					if (refreshMenuItem != null) {
						post(new Runnable() {
							public void run() {
								refreshMenuItem.setActionView(null);
							}
						});
					}
					za.saveDB();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}).start();
	}

	private void yukleniyor(final ViewHolder holder) {
		post(new Runnable() {
			@Override
			public void run() {
				holder.label.setText(Strings.apss.getGuncelleniyor());
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent niyet = new Intent(getContext(), KategoriAyarActivity.class);
		activity.startActivity(niyet);
	}

	public void setRefreshMI(MenuItem refreshMI) {
		refreshMenuItem = refreshMI;
	}

	/**
	 * The view's tag must be a ViewHolder; false is committed under the category id in the default
	 * shared preferences before the holder and view are removed.
	 */
	public void removeHolderAndCategory(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
				.putBoolean(holder.kategori.getId(), false).commit();
		veri.remove(holder);
		removeView(view);
	}

}
