// Stand-in for the DataEye analytics SDK's agent (an analytics service, not rebuilt here): it logs its settings,
// its configuration and the session state, and reports nothing.
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	private static final String TAG = "DCAgent";

	public static void setDebugMode(boolean debug) {
		Log.i(TAG, "setDebugMode: " + debug);
	}

	public static void setReportMode(int mode) {
		Log.i(TAG, "setReportMode: " + mode);
	}

	public static void setVersion(String version) {
		Log.i(TAG, "setVersion: " + version);
	}

	public static void initConfig(Context context, String appId, String channel) {
		Log.i(TAG, "initConfig: appId = " + appId + ", channel = " + channel);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume: session started");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause: session ended");
	}

	public static void onKillProcessOrExit() {
		Log.i(TAG, "onKillProcessOrExit");
	}
}
