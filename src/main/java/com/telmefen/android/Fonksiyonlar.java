/*
 * Static helpers for news screens: they turn a Date into a day/time label or an "ago" message,
 * blend two colors by their alphas, and map a scale factor to and from an integer step. They also
 * set action bar branding per app flavor, load a news photo into an ImageView, and wrap article
 * HTML in a full page. Most text and patterns come from the shared Strings.apss object and the
 * flavor from Strings.thisAPP, so both must be set before any call. The methods keep no state of
 * their own. showImageOfNews depends on fotoGosterilecekMi and on the ImageView's tag.
 */
package com.telmefen.android;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telmefen.android.config.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Fonksiyonlar {

    /**
     * Picks a label by calendar day. Two dates count as the same day when they format to the same
     * string under the date pattern, compared ignoring case. Today gives only the time, yesterday
     * gives the yesterday word plus the time, and any other date, older or in the future, gives
     * the formatted date.
     */
    public static String tarihGosterimi(Date d) {
        String bGetir;
        // Both patterns are read from Strings.apss on each call, so a change there applies from
        // the next call on, and each call builds its own formatters.
        SimpleDateFormat haberGunuSDF=new SimpleDateFormat(Strings.apss.getTarihformat());
        SimpleDateFormat bugunSaatSDF=new SimpleDateFormat(Strings.apss.getSaatformat());

        if (haberGunuSDF.format(d).equalsIgnoreCase(haberGunuSDF.format(new Date()))) {
            bGetir=bugunSaatSDF.format(d);
            // A time that formats exactly to the configured midnight string is treated as a date
            // with no time part, so the bare today word is shown instead.
            if (bGetir.equals(Strings.apss.getSaatsifir())) {
                bGetir=Strings.apss.getBugun();
            }
        } else if (haberGunuSDF.format(new Date((new Date().getTime())-24*60*60*1000L)).equalsIgnoreCase(haberGunuSDF.format(d))) {
            // Yesterday is found by formatting now minus 86,400,000 ms (24*60*60*1000), with the L
            // keeping the product a long.
            bGetir=Strings.apss.getDun() + " " + bugunSaatSDF.format(d);
            // Same midnight rule: when the time part equals the midnight string, only the
            // yesterday word is kept.
            if (bGetir.equals(Strings.apss.getDun() + " " + Strings.apss.getSaatsifir())) {
                bGetir=Strings.apss.getDun();
            }
        } else {
            bGetir=haberGunuSDF.format(d);
        }
        return bGetir;
    }

    /**
     * Returns a pair. The first value is a period in milliseconds: 60,000 when the date is under a
     * day old and 3,600,000 otherwise. The second is an "ago" message about haberText, built by
     * Strings.apss. Counts are whole units, truncated, so an age of 5,400,000 ms reports 1 hour.
     */
    public static Pair<Integer,String> suKadarOnce(Date date, String haberText) {
        long now=System.currentTimeMillis();
        long date_long=date.getTime();
        // All units are milliseconds, and a day of 86,400,000 still fits in an int.
        int bir_saniye=1000;
        int bir_dakika=bir_saniye*60;
        int bir_saat=bir_dakika*60;
        int bir_gun=bir_saat*24;


        // Kept in a long, so an age of more than 24.8 days (Integer.MAX_VALUE ms) does not wrap
        // around. A date in the future gives a negative difference and lands in the first branch.
        long fark=now-date_long;

        if (fark<bir_dakika) {
            return new Pair<Integer,String>(bir_dakika, Strings.apss.neyYeniGuncellendi(haberText));
        } else if (fark<bir_saat) {
            // Integer division truncates, so an age of 119,999 ms reports 1 minute.
            return new Pair<Integer,String>(bir_dakika, Strings.apss.neyDakikaOnceYenilendi(haberText,(int)(fark/bir_dakika)));
        } else if (fark<bir_gun) {
            return new Pair<Integer,String>(bir_dakika, Strings.apss.neySaatOnceGuncellendi(haberText,(int)(fark/bir_saat)));
        } else {
            return new Pair<Integer,String>(bir_saat, Strings.apss.neyGunOnceGuncellendi(haberText,(int)(fark/bir_gun)));
        }
    }

    /**
     * Short form of suKadarOnce with the same buckets, but it returns only the message, with no
     * subject text and no period.
     */
    public static String suKadarOnceKisa(Date date) {
        String sonucText="";
        long now=System.currentTimeMillis();
        long date_long=date.getTime();
        int bir_saniye=1000;
        int bir_dakika=bir_saniye*60;
        int bir_saat=bir_dakika*60;
        int bir_gun=bir_saat*24;
        // Same long difference and buckets as suKadarOnce. For example, 7200000 ms gives 2 hours.
        long fark=now-date_long;
        if (fark<bir_dakika) {
            sonucText= Strings.apss.getHaberleryeniguncellendi();
        } else if (fark<bir_saat) {
            sonucText=Strings.apss.dakikaOnceGuncellendi((int)(fark/bir_dakika));
        } else if (fark<bir_gun) {
            sonucText=Strings.apss.saatOnceGuncellendi((int)(fark/bir_saat));
        } else {
            sonucText=Strings.apss.gunOnceGuncellendi((int)(fark/bir_gun));
        }
        return sonucText;
    }

	/**
	 * Blends two 24-bit colors, each with its own alpha, and returns an ARGB int. The second alpha
	 * is capped so the two sum to at most 255, so the first color keeps its full weight and the
	 * second only fills what is left.
	 */
	public static int renkKir(int rgb1, int a1, int rgb2, int a2) {
		// Only the low 24 bits of each color and the low 8 bits of each alpha are used, so any
		// alpha byte already in rgb1 or rgb2 is dropped.
		rgb1 = rgb1 & 0xFFFFFF;
		rgb2 = rgb2 & 0xFFFFFF;
		a1 = a1 & 0xFF;
		a2 = a2 & 0xFF;
        a2=Math.min(a2,255-a1);

		// Each byte is weighted by its alpha, then packed back at its own position.
		int b1 = rgb1 & 0xFF;
		int g1 = (rgb1 >> 8) & 0xFF;
		int r1 = (rgb1 >> 16) & 0xFF;
		int b2 = rgb2 & 0xFF;
		int g2 = (rgb2 >> 8) & 0xFF;
		int r2 = (rgb2 >> 16) & 0xFF;


		// Each term truncates. For example, red 0xFF0000 at alpha 128 over blue 0x0000FF at 200
		// caps a2 to 127 and gives r=128, g=0, b=127.
		int b = (b1 * a1 / 255) + (b2 * a2 / 255);
		int g = (g1 * a1 / 255) + (g2 * a2 / 255);
		int r = (r1 * a1 / 255) + (r2 * a2 / 255);
		int rgb = 0;
		// When the alphas sum to 255 the sums are already full-strength channels and the result is
		// opaque, so the example above returns 0xFF80007F.
		if (a1 + a2 == 255) {
			rgb = r << 16 | g << 8 | b | 0xFF << 24;
		} else {
			// Otherwise each channel is scaled up by 255/(a1+a2) and the summed alpha becomes the
			// top byte. White at 100 plus black at 50 gives 100*255/150 = 170 per channel, so the
			// result is 0x96AAAAAA.
			r = r * 255 / (a1 + a2);
			g = g * 255 / (a1 + a2);
			b = b * 255 / (a1 + a2);
			rgb = r << 16 | g << 8 | b | (a1 + a2) << 24;
		}
		return rgb;
	}

    /**
     * Maps a multiplier to an integer step on a base-1.1 log scale centered at 6. Carpan 1.0 gives
     * 6, and 1.21 gives round(2)+6 = 8. A carpan of zero or below makes the quotient infinite or
     * NaN; Math.round then returns a long that casts to 0, so the result is 6.
     */
    public static int carpanToProgress(float carpan) {
        int logaritmaNormalDegeri = (int) Math.round(Math.log(carpan) / Math.log(1.1f));
        return logaritmaNormalDegeri + 6;
    }

    /**
     * Inverse of carpanToProgress: 1.1 raised to progress-6, so 6 gives 1.0 and 8 about 1.21. A
     * carpan that is not a power of 1.1 changes on the round trip; 1.15 maps to step 7 and comes
     * back as about 1.1.
     */
    public static float progressToCarpan(int progress) {
        return (float) Math.pow(1.1f, progress - 6);
    }

    /**
     * Sets action bar branding for the current app flavor. b decides whether the title shows
     * beside the logo, and icMi picks the icon-only look for the ZAMAN flavor. Any other flavor
     * leaves the bar untouched.
     */
    public static void modifyActionBar(ActionBar ab, boolean b, boolean icMi) {
        if (Strings.thisAPP == Strings.APP.ZAMAN) {
            // In the icMi case the title setting is never touched, so b has no effect there.
            if (icMi) {
                ab.setIcon(R.drawable.zmnlogok);
                ab.setDisplayShowHomeEnabled(false);
            } else {
                ab.setLogo(R.drawable.zmnlogob);
                ab.setDisplayUseLogoEnabled(true);
                ab.setDisplayShowTitleEnabled(b);
            }
        } else if (Strings.thisAPP == Strings.APP.TODAYS) {
            ab.setLogo(R.drawable.tz_logo);
            ab.setDisplayUseLogoEnabled(true);
            ab.setDisplayShowTitleEnabled(b);
        }
    }

    /**
     * Overload that passes no display options and no loading listener.
     */
    public static boolean showImageOfNews(ZamanApplication za,String newsURL,ImageView iv) {
        return showImageOfNews(za,newsURL,iv,null,null);
    }

    /**
     * Returns whether a photo is meant to be shown for this URL, not whether a load started. It
     * stays true when the view's tag already holds the same URL and nothing is requested. On
     * false, the view and its tag are left as they were.
     */
    public static boolean showImageOfNews(ZamanApplication za,String newsURL,ImageView iv,DisplayImageOptions imageOption,ImageLoadingListener imgListener) {
        boolean dur=true;
        if (fotoGosterilecekMi(za, newsURL)) {
            // the tag holds the URL already shown, so the same image is not loaded twice
            if (newsURL!=null && !newsURL.equals(iv.getTag())) {
                ImageLoader.getInstance().displayImage(newsURL, iv, imageOption, imgListener);
                // The tag is set right after the request, before the outcome is known, so a later
                // call for the same view and URL returns early.
                iv.setTag(newsURL);
            }
        } else {
            dur=false;
        }
        return dur;
    }

    /**
     * A photo is shown only when the app-wide setting allows it and the URL is non-null with at
     * least 10 characters. Shorter strings, including an empty one, count as no image.
     */
    public static boolean fotoGosterilecekMi(ZamanApplication za,String newsURL) {
        return (za.fotoGosterilecekMi()
                && newsURL!=null
                && newsURL.length()>=10);
    }

    /**
     * Wraps an article body fragment in a full HTML page. The head links a stylesheet given inline
     * as a data URL, then a style block sets body colors and font size from resources and
     * pixelTSize. rawWebData is appended as is, without escaping, so it must already be body
     * markup.
     */
    public static String htmlizeHaberDetay(String rawWebData, int pixelTSize,Context context) {
        Resources r=context.getResources();
        StringBuilder b=new StringBuilder();
        int backgroundColor=r.getColor(R.color.haberArkaplan);
        // getColor returns ARGB, and substring(2) drops the two alpha hex digits, so 0xFFF5F5F5
        // becomes "fff5f5f5" and then "f5f5f5" for the CSS #rrggbb form.
        String bgColorHex= Integer.toHexString(backgroundColor).substring(2);
        int textColor=r.getColor(R.color.haberText);
        String txtColorHex= Integer.toHexString(textColor).substring(2);
        // The style block follows the link, and its !important body rules set background, text
        // color, zero side padding and line height over any earlier rule for body.
        b.append("<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\">" +
                "<link href=\"data:text/plain;charset=utf-8;base64,YXJ0aWNsZSxhc2lkZSxkZXRhaWxzLGZpZ2NhcHRpb24sZmlndXJlLGZvb3RlcixoZWFkZXIsaGdyb3VwLG5hdixzZWN0aW9ueyBkaXNwbGF5OmJsb2NrfWF1ZGlvLGNhbnZhcyx2aWRlb3sgZGlzcGxheTppbmxpbmUtYmxvY2s7ICpkaXNwbGF5OmlubGluZTsgKnpvb206MX1hdWRpbzpub3QoW2NvbnRyb2xzXSl7IGRpc3BsYXk6bm9uZX1odG1seyBmb250LXNpemU6MTAwJTsgLXdlYmtpdC10ZXh0LXNpemUtYWRqdXN0OjEwMCU7IC1tcy10ZXh0LXNpemUtYWRqdXN0OjEwMCV9YTpmb2N1c3sgb3V0bGluZTp0aGluIGRvdHRlZCAjMzMzOyBvdXRsaW5lOjVweCBhdXRvIC13ZWJraXQtZm9jdXMtcmluZy1jb2xvcjsgb3V0bGluZS1vZmZzZXQ6LTJweH1hOmhvdmVyLGE6YWN0aXZleyBvdXRsaW5lOjB9c3ViLHN1cHsgcG9zaXRpb246cmVsYXRpdmU7IGZvbnQtc2l6ZTo3NSU7IGxpbmUtaGVpZ2h0OjA7IHZlcnRpY2FsLWFsaWduOmJhc2VsaW5lfXN1cHsgdG9wOi0wLjVlbX1zdWJ7IGJvdHRvbTotMC4yNWVtfWltZ3sgd2lkdGg6YXV0bzk7IGhlaWdodDphdXRvOyBtYXgtd2lkdGg6MTAwJTsgdmVydGljYWwtYWxpZ246bWlkZGxlOyBib3JkZXI6MDsgLW1zLWludGVycG9sYXRpb24tbW9kZTpiaWN1YmljfSNtYXBfY2FudmFzIGltZywuZ29vZ2xlLW1hcHMgaW1neyBtYXgtd2lkdGg6bm9uZX1idXR0b24saW5wdXQsc2VsZWN0LHRleHRhcmVheyBtYXJnaW46MDsgZm9udC1zaXplOjEwMCU7IHZlcnRpY2FsLWFsaWduOm1pZGRsZX1idXR0b24saW5wdXR7ICpvdmVyZmxvdzp2aXNpYmxlOyBsaW5lLWhlaWdodDpub3JtYWx9YnV0dG9uOjotbW96LWZvY3VzLWlubmVyLGlucHV0OjotbW96LWZvY3VzLWlubmVyeyBwYWRkaW5nOjA7IGJvcmRlcjowfWJ1dHRvbixodG1sIGlucHV0W3R5cGU9ImJ1dHRvbiJdLGlucHV0W3R5cGU9InJlc2V0Il0saW5wdXRbdHlwZT0ic3VibWl0Il17IGN1cnNvcjpwb2ludGVyOyAtd2Via2l0LWFwcGVhcmFuY2U6YnV0dG9ufWxhYmVsLHNlbGVjdCxidXR0b24saW5wdXRbdHlwZT0iYnV0dG9uIl0saW5wdXRbdHlwZT0icmVzZXQiXSxpbnB1dFt0eXBlPSJzdWJtaXQiXSxpbnB1dFt0eXBlPSJyYWRpbyJdLGlucHV0W3R5cGU9ImNoZWNrYm94Il17IGN1cnNvcjpwb2ludGVyfWlucHV0W3R5cGU9InNlYXJjaCJdeyAtd2Via2l0LWJveC1zaXppbmc6Y29udGVudC1ib3g7IC1tb3otYm94LXNpemluZzpjb250ZW50LWJveDsgYm94LXNpemluZzpjb250ZW50LWJveDsgLXdlYmtpdC1hcHBlYXJhbmNlOnRleHRmaWVsZH1pbnB1dFt0eXBlPSJzZWFyY2giXTo6LXdlYmtpdC1zZWFyY2gtZGVjb3JhdGlvbixpbnB1dFt0eXBlPSJzZWFyY2giXTo6LXdlYmtpdC1zZWFyY2gtY2FuY2VsLWJ1dHRvbnsgLXdlYmtpdC1hcHBlYXJhbmNlOm5vbmV9dGV4dGFyZWF7IG92ZXJmbG93OmF1dG87IHZlcnRpY2FsLWFsaWduOnRvcH1AbWVkaWEgcHJpbnR7ICp7IGNvbG9yOiMwMDAgIWltcG9ydGFudDsgdGV4dC1zaGFkb3c6bm9uZSAhaW1wb3J0YW50OyBiYWNrZ3JvdW5kOnRyYW5zcGFyZW50ICFpbXBvcnRhbnQ7IGJveC1zaGFkb3c6bm9uZSAhaW1wb3J0YW50fSBhLCBhOnZpc2l0ZWR7IHRleHQtZGVjb3JhdGlvbjp1bmRlcmxpbmV9IGFbaHJlZl06YWZ0ZXJ7IGNvbnRlbnQ6IigiYXR0cihocmVmKSAiKSJ9IGFiYnJbdGl0bGVdOmFmdGVyeyBjb250ZW50OiIoImF0dHIodGl0bGUpICIpIn0gLmlyIGE6YWZ0ZXIsIGFbaHJlZl49ImphdmFzY3JpcHQ6Il06YWZ0ZXIsIGFbaHJlZl49IiMiXTphZnRlcnsgY29udGVudDoiIn0gcHJlLCBibG9ja3F1b3RleyBib3JkZXI6MXB4IHNvbGlkICM5OTk7IHBhZ2UtYnJlYWstaW5zaWRlOmF2b2lkfSB0aGVhZHsgZGlzcGxheTp0YWJsZS1oZWFkZXItZ3JvdXB9IHRyLCBpbWd7IHBhZ2UtYnJlYWstaW5zaWRlOmF2b2lkfSBpbWd7IG1heC13aWR0aDoxMDAlICFpbXBvcnRhbnR9IEBwYWdlIHsgbWFyZ2luOjAuNWNtfSBwLCBoMiwgaDN7IG9ycGhhbnM6Mzsgd2lkb3dzOjN9IGgyLCBoM3sgcGFnZS1icmVhay1hZnRlcjphdm9pZH19Ym9keXsgbWFyZ2luOjA7IGZvbnQtZmFtaWx5OiJIZWx2ZXRpY2EgTmV1ZSIsSGVsdmV0aWNhLEFyaWFsLHNhbnMtc2VyaWY7IGZvbnQtc2l6ZToxNHB4OyBsaW5lLWhlaWdodDoyMHB4OyBjb2xvcjojMzMzOyBiYWNrZ3JvdW5kLWNvbG9yOiNmZmZ9YXsgY29sb3I6IzA4YzsgdGV4dC1kZWNvcmF0aW9uOm5vbmV9YTpob3ZlcixhOmZvY3VzeyBjb2xvcjojMDA1NTgwOyB0ZXh0LWRlY29yYXRpb246dW5kZXJsaW5lfS5pbWctcm91bmRlZHsgLXdlYmtpdC1ib3JkZXItcmFkaXVzOjZweDsgLW1vei1ib3JkZXItcmFkaXVzOjZweDsgYm9yZGVyLXJhZGl1czo2cHh9cHsgbWFyZ2luOjAgMCAxMHB4fS5sZWFkeyBtYXJnaW4tYm90dG9tOjIwcHg7IGZvbnQtc2l6ZToyMXB4OyBmb250LXdlaWdodDoyMDA7IGxpbmUtaGVpZ2h0OjMwcHh9c21hbGx7IGZvbnQtc2l6ZTo4NSV9c3Ryb25neyBmb250LXdlaWdodDpib2xkfWVteyBmb250LXN0eWxlOml0YWxpY31jaXRleyBmb250LXN0eWxlOm5vcm1hbH1oMSxoMixoMyxoNCxoNSxoNnsgbWFyZ2luOjEwcHggMDsgZm9udC1mYW1pbHk6aW5oZXJpdDsgZm9udC13ZWlnaHQ6Ym9sZDsgbGluZS1oZWlnaHQ6MjBweDsgY29sb3I6aW5oZXJpdDsgdGV4dC1yZW5kZXJpbmc6b3B0aW1pemVsZWdpYmlsaXR5fWgxIHNtYWxsLGgyIHNtYWxsLGgzIHNtYWxsLGg0IHNtYWxsLGg1IHNtYWxsLGg2IHNtYWxseyBmb250LXdlaWdodDpub3JtYWw7IGxpbmUtaGVpZ2h0OjE7IGNvbG9yOiM5OTl9aDEsaDIsaDN7IGxpbmUtaGVpZ2h0OjQwcHh9aDF7IGZvbnQtc2l6ZTozOC41cHh9aDJ7IGZvbnQtc2l6ZTozMS41cHh9aDN7IGZvbnQtc2l6ZToyNC41cHh9aDR7IGZvbnQtc2l6ZToxNy41cHh9aDV7IGZvbnQtc2l6ZToxNHB4fWg2eyBmb250LXNpemU6MTEuOXB4fWgxIHNtYWxseyBmb250LXNpemU6MjQuNXB4fWgyIHNtYWxseyBmb250LXNpemU6MTcuNXB4fWgzIHNtYWxseyBmb250LXNpemU6MTRweH1oNCBzbWFsbHsgZm9udC1zaXplOjE0cHh9dWwsb2x7IHBhZGRpbmc6MDsgbWFyZ2luOjAgMCAxMHB4IDI1cHh9dWwgdWwsdWwgb2wsb2wgb2wsb2wgdWx7IG1hcmdpbi1ib3R0b206MH1saXsgbGluZS1oZWlnaHQ6MjBweH1kbHsgbWFyZ2luLWJvdHRvbToyMHB4fWR0LGRkeyBsaW5lLWhlaWdodDoyMHB4fWR0eyBmb250LXdlaWdodDpib2xkfWRkeyBtYXJnaW4tbGVmdDoxMHB4fWhyeyBtYXJnaW46MjBweCAwOyBib3JkZXI6MDsgYm9yZGVyLXRvcDoxcHggc29saWQgI2VlZTsgYm9yZGVyLWJvdHRvbToxcHggc29saWQgI2ZmZn1hYmJyW3RpdGxlXSxhYmJyW2RhdGEtb3JpZ2luYWwtdGl0bGVdeyBjdXJzb3I6aGVscDsgYm9yZGVyLWJvdHRvbToxcHggZG90dGVkICM5OTl9YWJici5pbml0aWFsaXNteyBmb250LXNpemU6OTAlOyB0ZXh0LXRyYW5zZm9ybTp1cHBlcmNhc2V9YmxvY2txdW90ZXsgcGFkZGluZzowIDAgMCAxNXB4OyBtYXJnaW46MCAwIDIwcHg7IGJvcmRlci1sZWZ0OjVweCBzb2xpZCAjZWVlfWJsb2NrcXVvdGUgcHsgbWFyZ2luLWJvdHRvbTowOyBmb250LXNpemU6MTcuNXB4OyBmb250LXdlaWdodDozMDA7IGxpbmUtaGVpZ2h0OjEuMjV9YmxvY2txdW90ZSBzbWFsbHsgZGlzcGxheTpibG9jazsgbGluZS1oZWlnaHQ6MjBweDsgY29sb3I6Izk5OX1ibG9ja3F1b3RlIHNtYWxsOmJlZm9yZXsgY29udGVudDonMjAxNCAAMEEwJ31xOmJlZm9yZSxxOmFmdGVyLGJsb2NrcXVvdGU6YmVmb3JlLGJsb2NrcXVvdGU6YWZ0ZXJ7IGNvbnRlbnQ6IiJ9YWRkcmVzc3sgZGlzcGxheTpibG9jazsgbWFyZ2luLWJvdHRvbToyMHB4OyBmb250LXN0eWxlOm5vcm1hbDsgbGluZS1oZWlnaHQ6MjBweH1jb2RlLHByZXsgcGFkZGluZzowIDNweCAycHg7IGZvbnQtZmFtaWx5Ok1vbmFjbyxNZW5sbyxDb25zb2xhcywiQ291cmllciBOZXciLG1vbm9zcGFjZTsgZm9udC1zaXplOjEycHg7IGNvbG9yOiMzMzM7IC13ZWJraXQtYm9yZGVyLXJhZGl1czozcHg7IC1tb3otYm9yZGVyLXJhZGl1czozcHg7IGJvcmRlci1yYWRpdXM6M3B4fWNvZGV7IHBhZGRpbmc6MnB4IDRweDsgY29sb3I6I2QxNDsgd2hpdGUtc3BhY2U6bm93cmFwOyBiYWNrZ3JvdW5kLWNvbG9yOiNmN2Y3Zjk7IGJvcmRlcjoxcHggc29saWQgI2UxZTFlOH1wcmV7IGRpc3BsYXk6YmxvY2s7IHBhZGRpbmc6OS41cHg7IG1hcmdpbjowIDAgMTBweDsgZm9udC1zaXplOjEzcHg7IGxpbmUtaGVpZ2h0OjIwcHg7IHdvcmQtYnJlYWs6YnJlYWstYWxsOyB3b3JkLXdyYXA6YnJlYWstd29yZDsgd2hpdGUtc3BhY2U6cHJlOyB3aGl0ZS1zcGFjZTpwcmUtd3JhcDsgYmFja2dyb3VuZC1jb2xvcjojZjVmNWY1OyBib3JkZXI6MXB4IHNvbGlkICNjY2M7IGJvcmRlcjoxcHggc29saWQgcmdiYSgwLDAsMCwwLjE1KTsgLXdlYmtpdC1ib3JkZXItcmFkaXVzOjRweDsgLW1vei1ib3JkZXItcmFkaXVzOjRweDsgYm9yZGVyLXJhZGl1czo0cHh9cHJlIGNvZGV7IHBhZGRpbmc6MDsgY29sb3I6aW5oZXJpdDsgd2hpdGUtc3BhY2U6cHJlOyB3aGl0ZS1zcGFjZTpwcmUtd3JhcDsgYmFja2dyb3VuZC1jb2xvcjp0cmFuc3BhcmVudDsgYm9yZGVyOjB9Zm9ybXsgbWFyZ2luOjAgMCAyMHB4fWZpZWxkc2V0eyBwYWRkaW5nOjA7IG1hcmdpbjowOyBib3JkZXI6MH1sZWdlbmR7IGRpc3BsYXk6YmxvY2s7IHdpZHRoOjEwMCU7IHBhZGRpbmc6MDsgbWFyZ2luLWJvdHRvbToyMHB4OyBmb250LXNpemU6MjFweDsgbGluZS1oZWlnaHQ6NDBweDsgY29sb3I6IzMzMzsgYm9yZGVyOjA7IGJvcmRlci1ib3R0b206MXB4IHNvbGlkICNlNWU1ZTV9bGVnZW5kIHNtYWxseyBmb250LXNpemU6MTVweDsgY29sb3I6Izk5OX1sYWJlbHsgZGlzcGxheTpibG9jazsgbWFyZ2luLWJvdHRvbTo1cHh9dGFibGV7IG1heC13aWR0aDoxMDAlOyBiYWNrZ3JvdW5kLWNvbG9yOnRyYW5zcGFyZW50OyBib3JkZXItY29sbGFwc2U6Y29sbGFwc2U7IGJvcmRlci1zcGFjaW5nOjB9QC1tcy12aWV3cG9ydHsgd2lkdGg6ZGV2aWNlLXdpZHRofQ==\"" +
                " rel=\"stylesheet\"> <style>")
                .append("body { background: #" + bgColorHex + " !important; color: #" + txtColorHex + " !important; " +
                        " padding-left: 0px !important; padding-right: 0px !important; font-weight: 300; line-height:120% !important; font-size: "+pixelTSize+"px; } ").append(" </style>").append("</head><body>");
        // The article markup sits between the opened body and the closing tags added next; its own
        // tags are not checked or closed here.
        b.append(rawWebData);
        b.append("</body></html>");
        return b.toString();
    }


}
