/*
 * Routes a viewed web link either to the app's own article screen or to another app. onResume
 * starts a worker thread that cuts the link down to the path after the site's host and sorts it by
 * pattern into a news, video or photo link with a numeric id. Only a news id is opened in the app:
 * its details are fetched and passed to TekHaberActivity. Every other link is rebuilt as a full
 * http address and offered in an app chooser that leaves out this package, so the link does not
 * come back here.
 */
package com.telmefen.android;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.telmefen.android.data.Haber;
import com.telmefen.android.data.HaberManager;

import java.util.ArrayList;
import java.util.List;

public class HttpLinkRouterActivity extends SherlockActivity
{
	/**
	 * Each resolved activity's package is compared to this name, ignoring case, so that the app
	 * drops out of its own chooser.
	 */
	private final static String packageNameToExclude = "com.telmefen.android";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A progress screen stays up while the worker thread resolves the link.
		setContentView(R.layout.progress_layout);
		Fonksiyonlar.modifyActionBar(getSupportActionBar(), false, false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Intent i = getIntent();
		String action = i.getAction();
		if (Intent.ACTION_VIEW.equals(action))
		{
			// Fetching the article touches the network, so it runs on a worker thread. The router
			// finishes once it has handed the link on, so a return to it fetches nothing again.
			new Thread(new GetNewsDetailAndLaunchActivityRunnable()).start();
		}
	}

	private void startLink(final String link)
	{

		// One explicit intent is built for each app that can open the link. If no activity
		// resolves, nothing is started and the caller still finishes.
		Intent link_web = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				link_web, 0);
		if (!resInfo.isEmpty())
		{
			for (ResolveInfo info : resInfo)
			{
				Intent targetedShare = new Intent(Intent.ACTION_VIEW, Uri
						.parse(link));
				if (info.activityInfo.packageName
						.equalsIgnoreCase(packageNameToExclude))
					continue;
				targetedShare.setPackage(info.activityInfo.packageName);
				targetedShareIntents.add(targetedShare);
			}
			// Only this app handles the link: there is nothing to choose from.
			if (targetedShareIntents.isEmpty())
				return;
			// The first target becomes the chooser's base intent, and the rest become initial
			// intents. Removing it first keeps it from being listed twice; for example, two apps
			// give one base intent and one extra.
			Intent chooserIntent = Intent.createChooser(
					targetedShareIntents.remove(0),
					"Linki açmak için uygulama seçin.");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[0]));
			startActivity(chooserIntent);
		}
	}

	class GetNewsDetailAndLaunchActivityRunnable implements Runnable
	{

		@Override
		public void run()
		{
			// Keeps only what follows the host and its slash; for example, a link ending in
			// host/haber.do?haberno=42 leaves haber.do?haberno=42.
			String link = getIntent().getDataString();
			link = link.substring(link.indexOf("zaman" + "" + "" + "" + "" + ""
					+ "" + ".com" + "." + "tr" + "/")
					+ "zaman.com.tr/".length());

			String newsType = null;
			int id = 0;
			// These action links carry their id in galleryId, and a type that is missing or only
			// one character long counts as news.
			if (link.startsWith("multimedia_getGalleryPage.action?")
					|| link.startsWith("multimedia.action?")
					|| link.startsWith("newsDetail_getNewsById.action?"))
			{
				Uri href = Uri.parse(link);
				newsType = href.getQueryParameter("type");
				if (newsType == null || newsType.length() < 2)
					newsType = "news";
				String galleryId = href.getQueryParameter("galleryId");
				try
				{
					id = Integer.parseInt(galleryId);
				} catch (Exception e)
				{
					// No usable id: the link goes to another app, as unparsed links do.
					newsType = null;
				}
			} else if (link.startsWith("video_") || link.startsWith("fotograf_"))
			{

				// The id is tried first between the last two underscores, then between the last
				// underscore and the dot. For "video_clip_123.html" the first try gives "clip" and
				// fails, and the second gives 123.
				int last_underscore = link.lastIndexOf('_');
				int prev_last_underscore = link.lastIndexOf('_',
						last_underscore - 1);

				int last_dot = link.lastIndexOf('.');
				// Without a dot after the last underscore, newsType stays null and the link is
				// passed on.
				if (last_dot > last_underscore)
				{
					try
					{
						String subString = link.substring(
								prev_last_underscore + 1, last_underscore);
						id = Integer.parseInt(subString);
					} catch (Exception e1)
					{
						try
						{
							String subString = link.substring(
									last_underscore + 1, last_dot);
							id = Integer.parseInt(subString);
						} catch (Exception e2)
						{
							// 2 kere baksak yeter.
						}
					}
					// id stays 0 when both parses fail, so no type is set.
					if (id > 0)
					{
						if (link.startsWith("video_"))
							newsType = "video";
						else
							newsType = "foto";
					}
				}
			}
			else if (link.matches("[a-z\\-]*[_/][a-z0-9\\-]*_([0-9]*).html"))
			{
				int last_underscore = link.lastIndexOf('_');
				int last_dot = link.lastIndexOf('.');
				String subString = link.substring(last_underscore + 1, last_dot);
				try
				{
					id = Integer.parseInt(subString);
					newsType = "news";
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			} else if (link.startsWith("haber.do?haberno="))
			{
				// "haber.do?haberno="
				String subString = link.substring("haber.do?haberno="
						.length());
				// The whole rest must be an integer. Any trailing parameter makes the parse fail,
				// and the link is passed on.
				try
				{
					id = Integer.parseInt(subString);
					newsType = "news";
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// Video, photo and unparsed links all fall through to the else branch.
			if ("news".equalsIgnoreCase(newsType))
			{
				// news
				try
				{
					Haber haber = new Haber(id, "");
					// The article's details are fetched on this worker thread, before the screen
					// that shows them is started.
					haber = HaberManager.haberDetaylandir(haber);
					Intent acmaIntent = new Intent(getApplicationContext(),
							TekHaberActivity.class);
					acmaIntent.putExtra("haber", haber);
					startActivity(acmaIntent);
					finish();
				} catch (Exception e)
				{
					Log.d("haber", id + "");
					// The toast has to be shown on the UI thread, and the router closes whether
					// the fetch fails or succeeds.
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							Toast
									.makeText(
											getApplicationContext(),
											"Haber açılamadı. Bağlantınızı kontrol edin.",
											Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}
			} else
			{
				// turkce bir portal:
				link = "http://" + "zaman" + "" + "" + "" + "" + "" + ""
						+ ".com" + "." + "tr" + "/" + link;
				startLink(link);
				finish();

			}

		}
	};

}
