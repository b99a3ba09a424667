/*
 * Offers the same text-size picker as a preference-screen entry: the dialog layout is bound in
 * onBindDialogView, its seek bar rescales a sample title and body, and closing with OK posts a
 * TextSizeChangedEvent on the shared bus. The preference itself saves nothing; the value lives
 * only in the posted event. Bus registration is tied to one showing of the dialog, made at the end
 * of onBindDialogView and dropped in onDialogClosed, and both outcomes are reported as analytics
 * page views.
 */
package com.telmefen.android.components;

import android.app.Activity;
import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.squareup.otto.Subscribe;
import com.telmefen.android.Fonksiyonlar;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.config.Strings;
import com.telmefen.android.events.TextSizeChangedEvent;

/**
 * Yazi boyutu ayarlama dialog'u
 *
 */
public class YaziBoyuDialogPref  extends DialogPreference{

	TextView baslik;
	TextView metin;
	
	float baseBaslikSize;
	float baseMetinSize;
	
	SeekBar bar;
	
	ZamanApplication za;
	
	public YaziBoyuDialogPref(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
		setPersistent(false);
		
		setDialogLayoutResource(R.layout.yazi_boyu_diag_pref);
		setTitle(Strings.apss.getYaziboyutunuayarlayin());
		setDialogTitle(Strings.apss.getYaziboyutunuayarlayin());
		
		// The cast requires the preference to be created with an Activity as its context; any
		// other Context throws ClassCastException here.
		za =  (ZamanApplication) ((Activity)getContext()).getApplication();
		 
		 
		// Only this two-argument constructor records a page view, so it is logged when the
		// preference is built, not when the dialog opens.
		GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix()+"/anasayfa/ayarlar/yaziboyu/");
		
		
	}
	
	public  YaziBoyuDialogPref(Context context,
            AttributeSet attrs,
            int defStyle) {
		super(context,attrs,defStyle);
		setPersistent(false);
		
		setDialogLayoutResource(R.layout.yazi_boyu_diag_pref);
		setTitle(Strings.apss.getYaziboyutunuayarlayin());
		setDialogTitle(Strings.apss.getYaziboyutunuayarlayin());
		
		za =  (ZamanApplication) ((Activity)getContext()).getApplication();

	}
	
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		
		
		
		baslik = (TextView)view.findViewById(R.id.baslik);
		metin = (TextView)view.findViewById(R.id.metin);
		
		// Read again on each showing from the freshly inflated layout, so scaling always starts
		// from the layout's own pixel sizes.
		baseBaslikSize = baslik.getTextSize();
		baseMetinSize = metin.getTextSize();
		
		bar = (SeekBar) view.findViewById(R.id.carpanAyari);
		bar.setMax(12);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				float carpan = Fonksiyonlar.progressToCarpan(progress);
				
				baslik.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseBaslikSize*carpan);
				metin.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseMetinSize*carpan);
			}
		});
		
		baslik.setTypeface(ZamanApplication.rMedium);
		metin.setTypeface(ZamanApplication.rRegular);
		
		// Registered last, after every field the subscriber touches has been set, so an event
		// arriving at once finds them ready.
		ZamanApplication.bus.register(this);
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		

		
		if(positiveResult == true){
			//seekbar sonucunu al
			int progress = bar.getProgress();
			float carpan = Fonksiyonlar.progressToCarpan(progress);
			
			ZamanApplication.bus.post(new TextSizeChangedEvent(carpan));
			// With the "/android" prefix from TelmeFenStrings and a multiplier of 1.5, the logged
			// path ends in "/yaziboyu/1.5".
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix()+"/anasayfa/ayarlar/yaziboyu/"+carpan);

		}
		else{
			Toast.makeText(getContext(), getContext().getString(R.string.degisikliklerIptal), Toast.LENGTH_SHORT).show();
			GoogleAnalyticsTracker.getInstance().trackPageView(Strings.apss.GAurlPrefix()+"/anasayfa/ayarlar/yaziboyu/cancel");

		}
		
		// Unregistering here balances the register in onBindDialogView; it comes after the post,
		// so Otto's synchronous delivery lets this preference receive its own event first.
		ZamanApplication.bus.unregister(this);
		
		super.onDialogClosed(positiveResult);

	}
	
	@Subscribe
	public void onTextSizeChanged(TextSizeChangedEvent tsce){
		
		float carpan = tsce.carpan;
		
		baslik.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseBaslikSize*carpan);
		metin.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseMetinSize*carpan);
		
		bar.setProgress(Fonksiyonlar.carpanToProgress(carpan));
		
	}
	
}
