// Stand-in for the IGAWorks SDK (an ad and marketing service, not rebuilt here): it logs what it is given and sends nothing.
package com.igaworks;

import android.content.Context;
import android.util.Log;

public class IgawCommon {
	private static final String TAG = "IgawCommon";

	public static void startApplication(Context context, String deviceId) {
		Log.i(TAG, "startApplication: " + context.getPackageName() + ", deviceId = " + deviceId);
	}

	public static void startSession(Context context) {
		Log.i(TAG, "startSession");
	}

	public static void endSession() {
		Log.i(TAG, "endSession");
	}

	public static void setUserId(String userId) {
		Log.i(TAG, "setUserId: " + userId);
	}

	public static void setReferralUrl(Context context, String url) {
		Log.i(TAG, "setReferralUrl: " + url);
	}
}
