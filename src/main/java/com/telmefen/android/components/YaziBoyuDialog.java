/*
 * Shows a text-size picker in a DialogFragment: a seek bar scales a sample title and body live,
 * and OK broadcasts the chosen multiplier as a TextSizeChangedEvent on the shared Otto bus. The
 * fragment subscribes to that bus between onResume and onPause, so it also receives its own event
 * and any other size change, and brings both the preview and the bar in line with it. The view
 * fields are filled in onCreateDialog, which the fragment lifecycle runs before onResume, so the
 * subscriber does not see them unset.
 */
package com.telmefen.android.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.telmefen.android.Fonksiyonlar;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.events.TextSizeChangedEvent;

/**
 * Yazi boyutu ayarlama dialog'u
 *
 */
public class YaziBoyuDialog extends DialogFragment{

	TextView baslik;
	TextView metin;
	
	/**
	 * Text sizes read from the inflated layout, in pixels, before any scaling; every multiplier is
	 * applied to these rather than to the current size, so repeated changes do not compound.
	 */
	float baseBaslikSize;
	float baseMetinSize;
	
	SeekBar bar;

	ZamanApplication za;
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
       // Get the layout inflater
       za = (ZamanApplication)getActivity().getApplication();
       LayoutInflater inflater = getActivity().getLayoutInflater();
       View inflatedLayout = inflater.inflate(R.layout.yazi_boyu_diag_pref, null);
       
       baslik = (TextView)inflatedLayout.findViewById(R.id.baslik);
       metin = (TextView)inflatedLayout.findViewById(R.id.metin);
       
       baseBaslikSize = baslik.getTextSize();
       baseMetinSize = metin.getTextSize();
       
       baslik.setTypeface(ZamanApplication.rMedium);
       metin.setTypeface(ZamanApplication.rRegular);
       
       bar = (SeekBar)inflatedLayout.findViewById(R.id.carpanAyari);
		// Progress runs from 0 to 12, giving 13 steps that Fonksiyonlar.progressToCarpan turns
		// into a multiplier.
		bar.setMax(12);
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				float carpan = Fonksiyonlar.progressToCarpan(progress);
				
				// COMPLEX_UNIT_PX is needed because the base sizes are pixel values; the default
				// sp unit would scale them a second time by the display's font scale.
				baslik.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseBaslikSize*carpan);
				metin.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseMetinSize*carpan);
			}
		});
       
       
       // Inflate and set the layout for the dialog
       // Pass null as the parent view because its going in the dialog layout
       builder.setView(inflatedLayout)
      // Add action buttons
             .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int id) {
                 	int progress = bar.getProgress();
                 	float carpan = Fonksiyonlar.progressToCarpan(progress);
                 	
                 	// Only this button publishes a change; moving the bar alters nothing outside
                 	// the dialog.
                 	ZamanApplication.bus.post(new TextSizeChangedEvent(carpan));

                 }
             })
             .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int id) {
                	 Toast.makeText(getActivity(), getString(R.string.degisikliklerIptal), Toast.LENGTH_SHORT).show();                	 
                 }
             });      
       return builder.create();
	}
	
	@Subscribe
	public void onTextSizeChanged(TextSizeChangedEvent tsce){
		
		float carpan = tsce.carpan;
		
		baslik.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseBaslikSize*carpan);
		metin.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseMetinSize*carpan);
		
		bar.setProgress(Fonksiyonlar.carpanToProgress(carpan));
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		ZamanApplication.bus.register(this);
	}
	
	@Override
	public void onPause(){
		ZamanApplication.bus.unregister(this);
		super.onPause();
	}
	
	
}
