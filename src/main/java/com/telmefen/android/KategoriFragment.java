/*
 * Shows one category's news list, with a last-updated label and a refresh button, inside a
 * KategoriHaberActivity that it casts its activity to. The category is looked up through the
 * application from the "kategoriId" extra of the activity's intent. Tapping an item moves the
 * activity's pager to that article. A refresh runs on a worker thread: it posts a "refreshing"
 * label, updates the category, then posts the adapter and pager refresh and the done label, and
 * finally starts an asynchronous database save.
 */
package com.telmefen.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.telmefen.android.adapters.HaberListAdapter;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.FavoriHaberler;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.Kategori;
import com.telmefen.android.data.KategoriManager;

import java.net.URLEncoder;

public class KategoriFragment extends SherlockFragment
{
	Kategori kategori;
	private TextView tv;
	private HaberListAdapter haberListAdapter;
	protected boolean tablet = !(this instanceof NonTabletKategoriFragment);

	public static KategoriFragment newInstance(String kategoriId,
			boolean tablet)
	{
		KategoriFragment kf = new KategoriFragment();
		// tablet lives on the instance, not in the arguments bundle, so a fragment recreated by
		// the system gets the default: false for NonTabletKategoriFragment, true otherwise.
		kf.tablet = tablet;
		Bundle bundle = new Bundle();
		bundle.putString("kategoriId", kategoriId);
		kf.setArguments(bundle);
		return kf;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Two page views are tracked, one per category and one shared by every category.
		GoogleAnalyticsTracker
				.getInstance()
				.trackPageView(
						Strings.apss.GAurlPrefix() + "/kategori/"
								+ kategori.getId() + "/haberListesi/");
		GoogleAnalyticsTracker.getInstance().trackPageView(
				Strings.apss.GAurlPrefix() + "/kategori/haberListesi/");
	}

	private void fillView(View ll)
	{
		ListView listView = (ListView) ll.findViewById(R.id.listView);
		haberListAdapter = new HaberListAdapter(getActivity(), kategori
				.getHaberler());
		tv = (TextView) ll.findViewById(R.id.kategoriGuncel);
		tv.setTypeface(ZamanApplication.rLight);
		String s = Fonksiyonlar
				.suKadarOnceKisa(kategori.getLastUpdated());
		// Outside NonTabletKategoriFragment, the label gets a second line that prompts a refresh.
		if(!(this instanceof NonTabletKategoriFragment))
			s = s.concat("\n"+Strings.apss.getSimdiguncelle());
		tv.setText(s);
		ll.findViewById(R.id.refresh).setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						kategoriYenile();
					}
				});
		// For the favourites category the view with id kapsar is hidden.
		if (kategori instanceof FavoriHaberler)
			ll.findViewById(R.id.kapsar).setVisibility(View.GONE);
		listView.setAdapter(haberListAdapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		if (Strings.thisAPP == Strings.APP.TODAYS)
			listView.setBackgroundResource(R.drawable.siyah_normal);
		else
			listView.setBackgroundResource(R.drawable.normal);
		
		listView.setOnItemClickListener(haberListAdapter.new OnHaberSelectedListener()
		{
			@Override
			public void onHaberSelected(Haber h)
			{
				// The tablet pager has no list page, so index i is page i. The phone pager keeps
				// the list at page 0, so the third item (index 2) opens page 3.
				int index = kategori.getHaberler().indexOf(h);
				if(tablet)
					((KategoriHaberActivity) getActivity()).setCurrentPage(index);
				else
					((KategoriHaberActivity) getActivity()).setCurrentPage(index+1);
			}
		});

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.kategori_fragment, container,
				false);
		if (Strings.thisAPP == Strings.APP.TODAYS)
			view.setBackgroundResource(R.drawable.siyah_beyaz);
		else
			view.setBackgroundResource(R.drawable.beyaz);

		setRetainInstance(false);
		// The id comes from the activity's intent, not from the arguments that newInstance sets.
		String kategoriId = getActivity().getIntent().getStringExtra(
				"kategoriId");
		kategori = ((ZamanApplication) getActivity().getApplication())
				.getKategoriFromId(kategoriId);
		fillView(view);
		return view;
	}

	private void refreshView()
	{
		// The activity then rebuilds its pager and moves to the first article on a tablet or to
		// the list page on a phone.
		haberListAdapter.notifyDataSetChanged();
		((KategoriHaberActivity) getActivity()).onHaberlerChanged();
	}

	protected void kategoriYenile()
	{
		// The short elapsed-time text is URL-encoded with the one-argument encode, which uses the
		// platform default charset, so it can sit in the tracked path.
		GoogleAnalyticsTracker
				.getInstance()
				.trackPageView(
						Strings.apss.GAurlPrefix() + "/kategori/"
								+ kategori.getId() + "/haberListesi/guncelle/"
								+ URLEncoder.encode(Fonksiyonlar
								.suKadarOnceKisa(kategori
										.getLastUpdated())));
		GoogleAnalyticsTracker.getInstance().trackPageView(
				Strings.apss.GAurlPrefix() + "/kategori/haberListesi/guncelle/"
						+ URLEncoder.encode(Fonksiyonlar
						.suKadarOnceKisa(kategori.getLastUpdated())));

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Label changes are posted to the view's UI thread, while kategoriGuncelle
					// does its update on this worker thread between the two posts.
					getView().post(new Runnable()
					{
						@Override
						public void run()
						{
							tv.setText(Strings.apss.getHaberlerguncelleniyor());
						}
					});

					KategoriManager
							.kategoriGuncelle(
									(ZamanApplication) getActivity()
											.getApplication(), kategori);
					getView().post(new Runnable()
					{
						@Override
						public void run()
						{
							refreshView();
							tv.setText(Strings.apss.getHaberleryeniguncellendi());
						}
					});
					// The save starts only after the refresh has been posted.
					ZamanApplication za = (ZamanApplication) getActivity()
							.getApplication();
					za.AsyncSaveDB();

				}
				catch (Exception e)
				{
					// If the fragment has lost its view or activity, the calls above throw. The
					// error is reported only while an activity is still attached.
					Activity a = getActivity();
					if (a != null)
						ExceptionHandler.handleException(e, a);
				}
			}
		}).start();

	}

}
