/*
 * Binds a list of Haber items to list rows. Each row shows the title, the spot text rendered from
 * HTML, and either the news image or, when Fonksiyonlar.fotoGosterilecekMi says the image is not
 * shown, the item's time as HH:mm in a TextView placed in the image's slot. Rows are inflated once
 * in getView, keep their views in a ViewHolder tag and are reused. Because two view types are
 * declared, a recycled row already has the right kind of slot. The row at selectedItem gets a
 * highlighted background, and OnHaberSelectedListener maps list clicks back to the Haber at that
 * position.
 */
package com.telmefen.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmefen.android.Fonksiyonlar;
import com.telmefen.android.R;
import com.telmefen.android.ZamanApplication;
import com.telmefen.android.config.Strings;
import com.telmefen.android.data.Haber;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Haber listesi adapter'ı
 * <p/>
 * Fotoğrafı gösterilmeyecek haberlerde fotoğraf yerine saat gösteriliyor
 */
public class HaberListAdapter extends BaseAdapter {

    Activity mActivity;
    List<Haber> haberler;
    Context mContext;

    /**
     * -1 matches no row, so no row is highlighted until setSelectedItem is called.
     */
    int selectedItem = -1;

    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

    public HaberListAdapter(Activity activity, List<Haber> haberler) {
        this.mContext = activity.getApplicationContext();
        this.mActivity = activity;
        this.haberler = haberler;
    }

    @Override
    public int getCount() {
        return haberler.size();
    }

    @Override
    public Object getItem(int position) {
        return haberler.get(position);
    }

    /**
     * Returns the item's hashCode as its id, or -1 for any position outside 0..size-1.
     */
    @Override
    public long getItemId(int position) {
        if (position >= 0 && position < haberler.size()) {
            return haberler.get(position).hashCode();
        } else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = new ViewHolder();
        Haber haber = haberler.get(position);

        // The tag check rejects a convertView whose tag is missing or isn't a ViewHolder; such a
        // view is discarded and a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            /** Layout inflater Servisi */
            LayoutInflater inflater;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.kategori_haber_item, null);
            TextView title = (TextView) convertView.findViewById(R.id.haberTitle);
            TextView spot = (TextView) convertView.findViewById(R.id.haberSpot);
            ImageView foto = (ImageView) convertView.findViewById(R.id.haberFoto);
            vh.foto = foto;
            vh.spot = spot;
            vh.title = title;
            convertView.setTag(vh);

            title.setTypeface(ZamanApplication.rRegular);
            spot.setTypeface(ZamanApplication.rLight);

            // Type 1 rows get a time TextView that copies the image's FrameLayout params, so the
            // time occupies exactly the image's place, and the ImageView is hidden. The addView
            // cast relies on the inflated row root being a FrameLayout.
            if ( getItemViewType(position) == 1 ) {
                FrameLayout.LayoutParams myLP = (FrameLayout.LayoutParams) vh.foto.getLayoutParams();

                TextView saat = new TextView(mContext);

                FrameLayout.LayoutParams newLP = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) myLP);

                saat.setLayoutParams(newLP);

                saat.setBackgroundResource(R.drawable.foto_frame);
                saat.setGravity(Gravity.CENTER);
                saat.setTextColor(0xFFBB0000);
                saat.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                saat.setTypeface(ZamanApplication.rCBold);

                ((FrameLayout) convertView).addView(saat, newLP);

                vh.saat = saat;

                vh.foto.setVisibility(View.GONE);
            }

        }

        vh.title.setText(haber.getBaslik());
        vh.spot.setText(Html.fromHtml(haber.getSpot()));

        // Type 0 loads the big image. Type 1 uses vh.saat, which was created along with the row;
        // since rows are only recycled within their own type, it is set for this position.
        if ( getItemViewType(position)==0) {
            Fonksiyonlar.showImageOfNews((ZamanApplication) mActivity.getApplication(), haber.getBuyukResim(), vh.foto);
        } else {
            vh.saat.setText(dateFormat.format(haber.getTarih()));
        }

        // Both branches choose drawables by app: TODAYS uses the siyah variants, while ZAMAN and
        // any other app use the default ones.
        if(position == selectedItem){
            if(Strings.thisAPP == Strings.APP.ZAMAN)
                convertView.setBackgroundResource(R.drawable.selected);
            else if(Strings.thisAPP == Strings.APP.TODAYS)
                convertView.setBackgroundResource(R.drawable.siyah_selected);
            else
                convertView.setBackgroundResource(R.drawable.selected);
        }
        else {
            if(Strings.thisAPP == Strings.APP.ZAMAN)
                convertView.setBackgroundResource(R.drawable.haber_list_bg);
            else if(Strings.thisAPP == Strings.APP.TODAYS)
                convertView.setBackgroundResource(R.drawable.siyah_haber_list_bg);
            else
                convertView.setBackgroundResource(R.drawable.haber_list_bg);
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 0 when the image is shown and 1 when the time is shown instead; every value must
     * stay below getViewTypeCount, which is 2.
     */
    @Override
    public int getItemViewType(int position) {
        boolean fotoVar = Fonksiyonlar.fotoGosterilecekMi((ZamanApplication) mActivity.getApplication(),
                haberler.get(position).getBuyukResim());
        return fotoVar ? 0 : 1;
    }

    public void setSelectedItem(int position){
        selectedItem = position;
    }

    private class ViewHolder {
        ImageView foto;
        TextView title, spot, saat;
    }

    /**
     * As an inner class, each listener belongs to an adapter instance and reads that adapter's
     * haberler at click time, so the clicked position is looked up in the current list.
     */
    public abstract class OnHaberSelectedListener implements AdapterView.OnItemClickListener {

        public abstract void onHaberSelected(Haber selectedHaber);

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onHaberSelected(haberler.get(position));
        }
    }
}
