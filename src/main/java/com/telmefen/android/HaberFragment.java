/*
 * Shows one news item: its title, date, authors, large image and HTML body in a WebView, plus
 * buttons that open its photo or video gallery. The item comes from the arguments, either whole or
 * found through the application by category and item id. If the item has no details yet or they
 * are stale, tazele fetches them on a worker thread and calls fillView again on the UI thread. The
 * menu callbacks create and drop the abce holder that fillView, the gallery buttons and refresh
 * all use. Between onResume and onPause the fragment listens on the event bus for text-size
 * changes, which re-render the body at a new scale.
 */
package com.telmefen.android;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.squareup.otto.Subscribe;
import com.telmefen.android.components.HaberDetayWebViewClient;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.FavoriHaberler;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.HaberManager;
import com.telmefen.android.events.TextSizeChangedEvent;

import java.net.URLEncoder;

public class HaberFragment extends SherlockFragment implements ShareActionProvider.OnShareTargetSelectedListener
{
	
	/**
	 * Set in onCreate or onCreateView, then used to build gallery intents and passed to the
	 * exception handler from the worker thread.
	 */
	Activity activity;
	/**
	 * Set to "tekHaber" when the item was passed whole, otherwise to the category id from the
	 * arguments; it forms part of every analytics page path.
	 */
	String kid;

	/**
	 * Unregisters what onResume registered, so text-size events arrive only while the fragment is
	 * resumed.
	 */
	@Override public void onPause()
	{
		ZamanApplication.bus.unregister(this);
		super.onPause();
	}

	/**
	 * Only the ids go into the arguments; onCreate, or onCreateView as a fallback, turns them into
	 * an item.
	 */
	public static HaberFragment newInstance(int haberId, String kategoriId)
	{
		HaberFragment f = new HaberFragment();
		Bundle args = new Bundle();
		args.putInt("haberId", haberId);
		args.putString("kategoriId", kategoriId);
		f.setArguments(args);
		return f;
	}
	/**
	 * The item is stored as a Serializable under "haber", the key onCreate checks before trying
	 * any id lookup.
	 */
	public static HaberFragment newInstance(Haber h)
	{
		HaberFragment f = new HaberFragment();
		Bundle args = new Bundle();
		args.putSerializable("haber", h);
		f.setArguments(args);
		return f;
	}
	
	/**
	 * Written by the worker thread in tazele: true while details load, false once they arrive or
	 * fail.
	 */
	boolean loading = false;
	/**
	 * Stays null when neither the arguments nor either id lookup yields an item; most methods then
	 * skip their work.
	 */
	Haber h;
	/**
	 * Exists only between onCreateOptionsMenu and onDestroyOptionsMenu.
	 */
	private ActionBarControlElements abce;
	/**
	 * Body text scale passed to the HTML builder; 0 means it has not been worked out yet.
	 */
	int prevScale = 0;
	/**
	 * Pixels per density-independent unit, used to turn pixel sizes into the body scale.
	 */
	float density;
	/**
	 * Fills the layout from h and does nothing if h is null. ilk is true only on the first fill
	 * from onCreateView, which sets the title typeface, line spacing and WebView client once.
	 * Later fills from onResume and tazele skip that setup.
	 */
	private void fillView(View v, boolean ilk)
	{
		
		TextView title = (TextView)v.findViewById(R.id.title);
		TextView tarih = (TextView)v.findViewById(R.id.tarih);
		TextView yazar = (TextView)v.findViewById(R.id.yazar);
		WebView detay = (WebView)v.findViewById(R.id.detay);
		TextView sonGuncellenme = (TextView) v.findViewById(R.id.sonGuncellenme);
		ImageView haberFoto = (ImageView) v.findViewById(R.id.haberFoto);
		
		ZamanApplication za = (ZamanApplication)this.getActivity().getApplication();
		

		if (h != null)
		{
			ImageLoadingListener ill = new HaberFragmentImageLoader();
			
			// True when an image is shown; otherwise the view is removed from the layout with
			// GONE.
			boolean resim = 
					Fonksiyonlar.showImageOfNews
					(
						za, 
						h.getBuyukResim(), 
						haberFoto, 
						za.newsDetailImageDIO(), 
						ill
					);	
			if (resim)
			{
				haberFoto.setVisibility(View.VISIBLE);
			}
			else
			{
				haberFoto.setVisibility(View.GONE);
			}	
			
			title.setText(h.getBaslik());
			
			if (ilk)
			{
				title.setTypeface(ZamanApplication.rMedium);
				title.setLineSpacing(0, 1.1f);
				
				detay.setWebViewClient(new HaberDetayWebViewClient(this.getActivity()));
			}
			
			// The gallery buttons depend only on whether a gallery object exists. What a click
			// does depends on the intents built further down, which require at least one photo or
			// video.
			if (h.getGaleriFoto() != null)
			{
				ImageButton ib = (ImageButton)v.findViewById(R.id.fotoGaleriButton);
				ib.setVisibility(View.VISIBLE);
				ib.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v)
					{
						fotoGaleriOC();							
					}
				});
			}
			else
			{
				v.findViewById(R.id.fotoGaleriButton).setVisibility(View.GONE);
			}			
			if (h.getGaleriVideo() != null)
			{
				ImageButton ib = (ImageButton)v.findViewById(R.id.videoGaleriButton);
				ib.setVisibility(View.VISIBLE);
				ib.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v)
					{
						videoGaleriOC();							
					}
				});
			}
			else
			{
				v.findViewById(R.id.videoGaleriButton).setVisibility(View.GONE);
			}			
			
			
			// Details are present: hide the progress view, enable refresh, render the body and
			// show how long ago the item was refreshed.
			if (h.isDetaylanmis())
			{
				v.findViewById(R.id.progress).setVisibility(View.GONE);
				if (abce != null && abce.yenile != null)
				{
					abce.yenile.setEnabled(true);
				}
				// Worked only once, from the base body size in pixels; for example, 24 px at
				// density 1.5 gives 16. After that, onTextSizeChanged keeps the value.
				if (prevScale == 0)
					prevScale = (int)Math.floor(this.getResources().getDimension(R.dimen.haber_metin)/density);
				
				loadDetayWithScale(detay);				
				
				// Only the text half of the pair is shown; the number is not used here.
				Pair<Integer, String> pair = Fonksiyonlar.suKadarOnce(h.getLastRefreshed(), Strings.apss.getHaber());
				sonGuncellenme.setText(pair.second);
				
				
				sonGuncellenme.setVisibility(View.VISIBLE);
				
				if (h.getAuthors() != null && h.getAuthors().length() > 0)
				{
					yazar.setText(h.getAuthors());
					yazar.setVisibility(View.VISIBLE);
				}
				else
				{
					// INVISIBLE rather than GONE, so the author row keeps its space when there is
					// no author.
					yazar.setVisibility(View.INVISIBLE);
				}
				
				tarih.setText(Fonksiyonlar.tarihGosterimi(h.getTarih()));
			}
			else
			{				
				tarih.setText(Fonksiyonlar.tarihGosterimi(h.getTarih()));
				// Placeholder HTML until tazele fills in the details; the progress view is left as
				// it is.
				detay.loadDataWithBaseURL("", Strings.apss.getHaberdetayyukleniyor(), "text/html", "UTF-8", null);
				yazar.setVisibility(View.INVISIBLE);
				sonGuncellenme.setVisibility(View.GONE);
			}
			tarih.setTypeface(ZamanApplication.rLight);
			yazar.setTypeface(ZamanApplication.rLight);
			sonGuncellenme.setTypeface(ZamanApplication.rLight);
				
			// Rebuilt on every fill so the intents match the galleries the item has after a
			// refresh. This video intent carries only the URI, while onCreateOptionsMenu also sets
			// the type video/mp4; whichever ran last is used.
			if(abce != null)
			{
				if (h.getGaleriFoto() != null && h.getGaleriFoto().getPhotos().size() > 0)
				{
					Intent fotoNiyet = new Intent(activity, FotoGaleriActivity.class);
					fotoNiyet.putExtra("haber", h);
					abce.photoIntent = fotoNiyet;
				}
				else
				{
					abce.photoIntent = null;
				}
				
				if (h.getGaleriVideo() != null && h.getGaleriVideo().getVideos().size() > 0)
				{
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(h.getGaleriVideo().getVideos().get(0).getLink()));
					abce.videoIntent = i;
				}
				else
				{
					abce.videoIntent = null;
				}
			}
		}		
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A serialized item takes priority over the ids; get returns null when the fragment was
		// made from ids.
		h = (Haber)getArguments().get("haber");
		
		if (activity == null)
			activity = this.getActivity();
		
		kid = "tekHaber";
		if (h == null)
		{
			int hid = getArguments().getInt("haberId");
			// This local kid shadows the field until the line below copies it across.
			String kid = getArguments().getString("kategoriId");
			h = ((ZamanApplication)(activity.getApplication())).getHaberFromId(kid, hid);
			this.kid = kid;
		}
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		density = outMetrics.density;
		
		// Without this call the menu callbacks below are never invoked for this fragment.
		this.setHasOptionsMenu(true);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setRetainInstance(false);
		
		View v = inflater.inflate(R.layout.haber_fragment, container, false);		
		
		// A second lookup, tried when the one in onCreate found nothing. It uses the category id, a
		// slash and the item id as one key; for example, "5" and 12 give "5/12".
		if (h == null)
		{
			int hid = getArguments().getInt("haberId");
			String kid = getArguments().getString("kategoriId");
			if (activity == null)
				activity = this.getActivity();
			h = ((ZamanApplication)(activity.getApplication())).getHaberFromId(kid+"/"+hid);
			this.kid = kid;
		}
		
		// If the item can't be found, an empty plain View is returned. fillView later returns
		// without touching it because h is null.
		if (h == null)
		{
			v = new View(this.getActivity());
		}
		else
		{
			if (h.isDetaylanmis())
			{
				fillView(v, true);
				// Already detailed but judged out of date by the application, so it is shown at
				// once and refreshed in the background.
				if (!((ZamanApplication)(getActivity().getApplication())).isHaberGuncel(h))
				{
					tazele(v);
				}
			}
			else
			{
				fillView(v, true);
				tazele(v);
			}
		}
		
		return v;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		
		
		// Logs two page views, by category and by id alone, and clears any notification whose id
		// equals the item id.
		if (h != null)
		{
			GoogleAnalyticsTracker gat = GoogleAnalyticsTracker.getInstance();
			if (gat != null)
			{
				gat.trackPageView(Strings.apss.GAurlPrefix() + "/haber/"+kid+"/id/"+h.getId());
				gat.trackPageView(Strings.apss.GAurlPrefix() + "/haber/id/"+h.getId());
			}
			
			NotificationManager mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(h.getId());
		}
		
		// Refills from the current item so changes made while paused, such as the refresh time,
		// appear; ilk false skips the one-time setup.
		fillView(this.getView(), false);

		ZamanApplication.bus.register(this);
	}

	// Loads the news details on a background thread and refreshes the view when done.
	private void tazele(final View v)
	{
		Thread t = new Thread(new Runnable(){
			@Override
			public void run()
			{
				try
				{					
					// From here the worker thread and the UI thread both touch the fragment; every
					// view change goes through v.post.
					loading = true;
										
					v.post(new Runnable(){
						@Override
						public void run()
						{
							if (abce != null && abce.yenile != null)
							{
								// Replaces the refresh item with a spinner while the details load.
								abce.yenile.setActionView(R.layout.actionbar_progress);
							}
						}
					});
					
					// Blocks this worker thread and updates h itself; fillView reads the result
					// afterwards.
					HaberManager.haberDetaylandir(h);
					loading = false;
										
					v.post(new Runnable(){
						@Override
						public void run()
						{
							// The fragment may have left its activity while the details loaded.
							if (getActivity() != null)
								fillView(v, false);
							if (abce != null && abce.yenile != null)
							{
								abce.yenile.setActionView(null);
							}
						}
					});									
				}
				catch (Exception e)
				{
					// On failure the spinner is removed and the exception goes to the handler with
					// the cached activity, because getActivity may already return null here.
					v.post(new Runnable(){
						@Override
						public void run()
						{						
							if (abce != null && abce.yenile != null)
							{
								abce.yenile.setActionView(null);
							}
						}
					});
					loading = false;
					ExceptionHandler.handleException(e, activity);
				}
			}
		});
		t.start();
	}

	@Override public void onPrepareOptionsMenu(Menu menu)
	{
		menu.findItem(R.id.ic_paylas).setVisible(true);
		menu.findItem(R.id.ic_buyut_kucult).setVisible(true);
		menu.findItem(R.id.ic_yenile).setVisible(true);
		// An item that could not be found cannot be kept as a favourite.
		menu.findItem(R.id.ic_favori).setVisible(h != null);
		
		// The title and icon of the favourite item reflect whether the application already holds
		// this item as a favourite.
		if (((ZamanApplication)getActivity().getApplication()).isFavori(h))
		{
			menu.findItem(R.id.ic_favori).setTitle(getText(R.string.favori_cikar));
			menu.findItem(R.id.ic_favori).setIcon(R.drawable.ic_action_delete);
		}
		else
		{			
			menu.findItem(R.id.ic_favori).setTitle(getText(R.string.favori));
			menu.findItem(R.id.ic_favori).setIcon(R.drawable.ic_action_save);
		}
		// Assumes onCreateOptionsMenu already set abce. Refresh stays disabled until the item has
		// details, and for an item that could not be found.
		if (h != null && h.isDetaylanmis())
		{
			abce.yenile.setEnabled(true);
		}
		else
		{
			abce.yenile.setEnabled(false);
		}
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{		
		// A new holder for each menu; onDestroyOptionsMenu drops it, so no reference to an old
		// menu's items is kept.
		abce = new ActionBarControlElements();
		abce.paylas = menu.findItem(R.id.ic_paylas);
		abce.favori = menu.findItem(R.id.ic_favori);
		abce.sap = (ShareActionProvider)abce.paylas.getActionProvider();
		// The share provider keeps its ranking of recent targets in this file.
		abce.sap.setShareHistoryFileName("haber_paylas_v2.xml");
		abce.yenile = menu.findItem(R.id.ic_yenile);
		
		if (h != null)
		{
			if (h.isDetaylanmis())
			{
				abce.yenile.setEnabled(true);
			}
			else
			{
				abce.yenile.setEnabled(false);
			}
			
			if (abce != null && abce.paylas != null)
			{
				abce.paylas.setVisible(true);
				abce.favori.setVisible(true);
				menu.findItem(R.id.ic_buyut_kucult).setVisible(true);
				
				Intent niyet = new Intent();  
		        niyet.setAction(Intent.ACTION_SEND);
		        // The shared text is the trimmed title, a colon and a space, then the item's web
		        // address.
		        niyet.putExtra(Intent.EXTRA_TEXT, h.getBaslik().trim()+ ": "+ h.getWebURL());
		        niyet .setType("text/plain");
		        abce.sap.setShareIntent(niyet);
		        abce.sap.setOnShareTargetSelectedListener(this);		        
	

				if (h.getGaleriFoto() != null && h.getGaleriFoto().getPhotos().size() > 0)
				{
					Intent fotoNiyet = new Intent(activity, FotoGaleriActivity.class);
					fotoNiyet.putExtra("haber", h);

					abce.photoIntent = fotoNiyet;
				}
				else
				{
					abce.photoIntent = null;
				}
				
				if (h.getGaleriVideo() != null && h.getGaleriVideo().getVideos().size() > 0)
				{
			        String url = h.getGaleriVideo().getVideos().get(0).getLink();
			        Uri uri = Uri.parse(url);
			        Intent i = new Intent(Intent.ACTION_VIEW);
			        i.setDataAndType(uri, "video/mp4");
					abce.videoIntent = i;
				}
				else
				{
					abce.videoIntent = null;
				}
			}
		}
	}

	/**
	 * Removing a favourite also tells a KategoriHaberActivity host to drop the item. Adding puts
	 * it at index 0, so the newest favourite comes first. The list is saved after either branch.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.ic_favori:
			FavoriHaberler fh = ((ZamanApplication)getActivity().getApplication()).getFavoriHaberler(); 
			
			if (((ZamanApplication)getActivity().getApplication()).isFavori(h))
			{
				fh.favorilerdenCikar(h);
				
				if (getActivity() instanceof KategoriHaberActivity)
				{
					KategoriHaberActivity kha = (KategoriHaberActivity)getActivity();
					kha.deleteHaber();
					
				}
				
				if (abce != null && abce.favori != null)
				{
					abce.favori.setIcon(R.drawable.ic_action_save);
					abce.favori.setTitle(R.string.favori);					
				}
				
				Toast.makeText(getActivity(), R.string.favori_cikarildi, Toast.LENGTH_SHORT).show();
			}					
			else
			{					
				
				fh.getHaberler().add(0, h);
				
				abce.favori.setIcon(R.drawable.ic_action_delete);
				abce.favori.setTitle(R.string.favori_cikar);
				
				Toast.makeText(getActivity(), R.string.favori_eklendi, Toast.LENGTH_SHORT).show();
			}
			fh.saveHaberler();
			return true;
		case R.id.ic_yenile:
			// Each refresh logs two page views, with a URL-encoded short text of how long ago the
			// last refresh was, and then reloads on the fragment's own view.
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/haber/"+kid+"/id/"+h.getId()+"/guncelle/"+URLEncoder.encode(Fonksiyonlar.suKadarOnceKisa(h.getLastRefreshed())));
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/haber/id/"+h.getId()+"/guncelle/"+URLEncoder.encode(Fonksiyonlar.suKadarOnceKisa(h.getLastRefreshed())));
			tazele(this.getView());
			return true;
			
		}

		// Any other item goes to the default handling.
		return super.onOptionsItemSelected(item);
	}

	private void videoGaleriOC()
    {
    	try
    	{
    		// If no app can handle the intent, startActivity throws; the two page views are then
    		// skipped and a toast is shown instead.
    		startActivity(abce.videoIntent); 
    		GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/haber/"+kid+"/id/"+h.getId()+"/video");
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/video/id/"+h.getId());
    	}
    	catch (Exception e)
    	{
			Toast.makeText(this.getSherlockActivity(), Strings.apss.getVideoyuklenemiyor(), Toast.LENGTH_SHORT).show();
    	}
    }    
    private void fotoGaleriOC()
    {
    	// The photo intent exists only when the gallery has at least one photo, so otherwise a
    	// click does nothing.
    	if (abce.photoIntent != null)
    	{
    		GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/haber/"+kid+"/id/"+h.getId()+"/foto");
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/foto/id/"+h.getId());

			startActivity(abce.photoIntent);    		
    	}
    }

	@Override public void onDestroyOptionsMenu()
	{
		// Disables the items before the holder is dropped; code that checks abce for null then
		// leaves the menu alone.
		abce.paylas.setEnabled(false);
		abce.yenile.setEnabled(false);
		abce.favori.setEnabled(false);
		abce = null;
		super.onDestroyOptionsMenu();
	}

	@Override
	public boolean onShareTargetSelected(ShareActionProvider source, Intent intent)
	{
		// Logs three page views: by category and item with the chosen app's package, by item id
		// alone, and by package alone.
		GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/haber/"+kid+"/id/"+h.getId()+"/paylas/"+intent.getComponent().getPackageName());
		GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/paylas/id/"+h.getId());
		GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix() + "/paylas/program/"+intent.getComponent().getPackageName());
		
		return false;
	}

	/**
	 * The multiplier scales the base title and body dimensions. For example, a 24 px body size, a
	 * multiplier of 1.2 and density 1.5 give floor(28.8 / 1.5) = 19. The WebView is reloaded only
	 * when this whole-number scale changes; the title, date and author text are resized every
	 * time.
	 */
	@Subscribe public void onTextSizeChanged(TextSizeChangedEvent tsce)
	{
		// An item that could not be found shows a plain view, with no text to resize.
		if (h == null)
			return;
		View v = this.getView();
		TextView title = (TextView)v.findViewById(R.id.title);
		TextView tarih = (TextView)v.findViewById(R.id.tarih);
		TextView yazar = (TextView)v.findViewById(R.id.yazar);

		WebView detay = (WebView)v.findViewById(R.id.detay);
		
		float d = tsce.carpan;
		float f1 = getResources().getDimension(R.dimen.haber_baslik);
		float f2 = getResources().getDimension(R.dimen.haber_metin);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, f1*d);
		int newScale = (int)Math.floor((f2*d)/density);
		
		if (newScale != prevScale)
		{
			prevScale = newScale;
			loadDetayWithScale(detay);
		}				
		
		tarih.setTextSize(TypedValue.COMPLEX_UNIT_PX, f2*d);
		yazar.setTextSize(TypedValue.COMPLEX_UNIT_PX, f2*d);
	}

	/**
	 * Builds the body HTML at the current prevScale and loads it with an empty base URL and UTF-8
	 * encoding.
	 */
	private void loadDetayWithScale(WebView detay)
	{
		String htmle = Fonksiyonlar.htmlizeHaberDetay(h.getDetay(), prevScale, this.getActivity());
		detay.loadDataWithBaseURL("", htmle, "text/html", "UTF-8", null);
	}

}
