/*
 * Shows one gallery photo with its optional caption, built from a Foto passed in through the
 * fragment arguments. While resumed, the fragment is registered on the application's shared bus.
 * Tapping the photo or caption posts a caption-visibility event, and every registered
 * FotoFragment, including the sender, applies it. Text-size events rescale the caption the same
 * way.
 */
package com.telmefen.android;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.telmefen.android.data.Foto;
import com.telmefen.android.events.TextSizeChangedEvent;

public class FotoFragment extends SherlockFragment implements View.OnClickListener {
	Foto foto;
	TextView tv;

    /**
     * Storing the Foto in the argument Bundle instead of a constructor lets the framework rebuild
     * the fragment after recreation. onCreateView reads it back under the same "foto" key.
     */
    public static FotoFragment newInstance(Foto foto) {
        FotoFragment ff = new FotoFragment();
        Bundle args = new Bundle();
        args.putSerializable("foto", foto);
        ff.setArguments(args);
        return ff;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.foto_fragment, container, false);
		foto = (Foto) getArguments().getSerializable("foto");
		ImageView iw = (ImageView) view.findViewById(R.id.galeriImage);
		tv = (TextView) view.findViewById(R.id.fotoAciklama);
		// A blank or whitespace-only title hides the caption entirely, so changeVisibility later
		// finds empty text and onClick shows the toast.
		if(foto.getTitle().trim().length()>0) {
			tv.setText(foto.getTitle());
		} else {
			tv.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(foto.getLink(),iw, ((ZamanApplication) getActivity().getApplication()).photoGalleryImageDIO());
		iw.setOnClickListener(this);
		tv.setOnClickListener(this);
		return view;
	}

 
	@Override
	public void onResume() {
		super.onResume();
        // The fragment receives bus events only between onResume and onPause, and tv is already
        // set by onCreateView at that point.
        ZamanApplication.bus.register(this);
	}

	@Override
	public void onPause() {
        ZamanApplication.bus.unregister(this);
        super.onPause();
	}


    @Subscribe
    public void onTextSizeChanged(TextSizeChangedEvent event) {
        // getDimension returns pixels, which is why the unit is COMPLEX_UNIT_PX. For example, a 16
        // px base with carpan 1.25 gives 20 px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.haber_metin) * event.carpan);
    }
	
	@Subscribe
	@TargetApi(16)
	public void onPhotoTextVisibilityChanged(PhotoTextVisibilityChangedEvent event) {
		if(Build.VERSION.SDK_INT>=16) {
			if(event.newVisibility) {
				// The view is made VISIBLE when the 200 ms fade-in starts, so the fade can be
				// seen.
				tv.animate().setDuration(200).alpha(1f).withStartAction(new Runnable() {
					
					@Override
					public void run() {
						tv.setVisibility(View.VISIBLE);
					}
				}) .start();
				
			} else {
				// GONE is set only in the end action, so the 200 ms fade-out plays before the view
				// leaves the layout.
				tv.animate().setDuration(200).alpha(0).withEndAction(new Runnable() {
					
					@Override
					public void run() {
						tv.setVisibility(View.GONE);
					}
				}).start();
			}
		} else {
			if(event.newVisibility) {
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		if(!changeVisibility()) {
			Toast.makeText(getActivity(), "Bu fotoğrafın açıklaması bulunmamaktadır.", Toast.LENGTH_SHORT).show();
		} else {
			// The event carries the inverse of this fragment's current state, and all registered
			// fragments are set to that state, not each toggled separately.
			boolean visibility = tv.getVisibility()==View.VISIBLE;
			visibility = !visibility;
			ZamanApplication.bus.post(new PhotoTextVisibilityChangedEvent(visibility));
							}
						
	}

	private boolean changeVisibility() {
		return tv.getText().toString().trim().length() >0;
	}
}
