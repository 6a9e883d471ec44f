// Stand-in for the Facebook SDK's deferred app links (not rebuilt here): with no server, the fetch answers with no link
// unless a test's own call gave one.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;

public class AppLinkData {
	private static final String ARGS_NATIVE_URL = "com.facebook.platform.APPLINK_NATIVE_URL";
	private static String sDeferredLink = null;

	private final Bundle mArgumentBundle = new Bundle();

	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	/**
	 * For tests only: the deferred link that fetches answer with.
	 */
	public static void setDeferredAppLink(String url) {
		sDeferredLink = url;
	}

	public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
		AppLinkData data = null;
		if (sDeferredLink != null) {
			data = new AppLinkData();
			data.mArgumentBundle.putString(ARGS_NATIVE_URL, sDeferredLink);
		}
		// Unlike the real fetch, which answers on a background thread, this calls back at once.
		completionHandler.onDeferredAppLinkDataFetched(data);
	}

	public Bundle getArgumentBundle() {
		return mArgumentBundle;
	}
}
