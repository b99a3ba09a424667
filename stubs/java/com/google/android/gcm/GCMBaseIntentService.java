/*
 * Stand-in for the GCM client library's base service (see GCMRegistrar): it hands the intents the
 * push service delivers to the app's callbacks.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";

	/**
	 * The sender ids are ignored in this stub, unlike the GCM library, which keeps them for its
	 * own registration calls.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
			if (regId != null) {
				store(context, regId);
				onRegistered(context, regId);
			} else if (unregistered != null) {
				store(context, "");
				onUnregistered(context, unregistered);
			} else {
				// A registration error goes straight to onError here. The GCM library first
				// retries SERVICE_NOT_AVAILABLE with backoff.
				onError(context, intent.getStringExtra(EXTRA_ERROR));
			}
		}
	}

	private static void store(Context context, String regId) {
		context.getSharedPreferences(GCMRegistrar.PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(GCMRegistrar.PROPERTY_REG_ID, regId).commit();
	}
}
