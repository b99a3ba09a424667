package com.telmefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.telmefen.android.components.HaberFrame;
import com.telmefen.android.config.Strings;
import com.telmefen.stubs.NewsServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against the stub news server, with a fresh event bus for each new application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

	@Before
	public void startServer() {
		NewsServer.start();
		NewsServer.reset();
		ExceptionHandler.lastToast = 0;
	}

	@After
	public void newBus() {
		ZamanApplication.bus = new Bus();
	}

	public static ZamanApplication app() {
		return (ZamanApplication) RuntimeEnvironment.getApplication();
	}

	/** A new application on the same stored data, with a fresh bus, as after a restart. */
	public static ZamanApplication restart() throws Exception {
		ZamanApplication za = new ZamanApplication();
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(za, app().getBaseContext());
		ZamanApplication.bus = new Bus();
		za.onCreate();
		return za;
	}

	/** A field of a class in another package. */
	public static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The intent of the next activity started from the given one, which must be of the given type. */
	public static Intent started(Activity from, Class<? extends Activity> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Starts the manifest's launcher activity, as the launcher does. */
	public static MainActivity startHome() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return (MainActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
	}

	/** The row's label text. */
	public static String label(MainActivity ma, int row) {
		return ((TextView) ma.khm.getChildAt(row).findViewById(R.id.kategoriText)).getText().toString();
	}

	/** The boxes (or other views) of the row's slider. */
	public static ViewGroup boxes(MainActivity ma, int row) {
		return (ViewGroup) ((ViewGroup) ma.khm.getChildAt(row).findViewById(R.id.kategoriSlider)).getChildAt(0);
	}

	/** True once every category row shows its news boxes or its failure. */
	public static boolean loaded(MainActivity ma) {
		for (int i = 0; i < ma.khm.getChildCount() - 1; i++) {
			String label = label(ma, i);
			if (!label.equals(Strings.apss.getGuncellenemedi())
					&& (label.equals(Strings.apss.getGuncelleniyor()) || !(boxes(ma, i).getChildAt(0) instanceof HaberFrame)))
				return false;
		}
		return true;
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
