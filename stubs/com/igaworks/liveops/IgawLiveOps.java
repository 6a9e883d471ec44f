// Stand-in for the IGAWorks LiveOps SDK (an ad and marketing service, not rebuilt here): it logs what it is given,
// receives no popup resource since there is no server, and shows nothing.
package com.igaworks.liveops;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

public class IgawLiveOps {
	private static final String TAG = "IgawLiveOps";

	public static void initialize(Context context) {
		Log.i(TAG, "initialize");
	}

	public static void resume(Context context) {
		Log.i(TAG, "resume");
	}

	public static void setNotificationOption(Context context, int option, int channel) {
		Log.i(TAG, "setNotificationOption: " + option + ", " + channel);
	}

	public static void setStackingNotificationOption(Context context, boolean stacking, boolean direct,
			String description, String button, String title, String summary) {
		Log.i(TAG, "setStackingNotificationOption: " + stacking + ", " + direct + ", " + description + ", "
				+ button + ", " + title + ", " + summary);
	}

	public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
		Log.i(TAG, "requestPopupResource: no server, nothing received");
		listener.onReceiveResource(false);
	}

	public static void showPopUp(Activity activity, String spaceKey, Object listener) {
		Log.i(TAG, "showPopUp: " + spaceKey);
	}
}
