// Stand-in for the Facebook SDK (a sign-in, sharing and app-events service, not rebuilt here): it logs its setup and
// logging settings and talks to no server.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
	private static final String TAG = "FacebookSdk";

	/**
	 * Unlike the real SDK, no app ID is read here.
	 */
	public static void sdkInitialize(Context context) {
		Log.i(TAG, "sdkInitialize: " + context.getPackageName());
	}

	public static void setIsDebugEnabled(boolean enabled) {
		Log.i(TAG, "setIsDebugEnabled: " + enabled);
	}

	public static void addLoggingBehavior(LoggingBehavior behavior) {
		Log.i(TAG, "addLoggingBehavior: " + behavior);
	}
}
