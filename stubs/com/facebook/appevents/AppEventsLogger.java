// Stand-in for the Facebook SDK's app-events logger (an analytics service, not rebuilt here): it logs the events and
// the app's activation and sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	/**
	 * The real enum also has EXPLICIT_ONLY.
	 */
	public enum FlushBehavior {
		AUTO
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void setFlushBehavior(FlushBehavior flushBehavior) {
		Log.i(TAG, "setFlushBehavior: " + flushBehavior);
	}

	public static void activateApp(Context context) {
		Log.i(TAG, "activateApp");
	}

	public static void deactivateApp(Context context) {
		Log.i(TAG, "deactivateApp");
	}

	public void logEvent(String eventName) {
		Log.i(TAG, "logEvent: " + eventName);
	}
}
