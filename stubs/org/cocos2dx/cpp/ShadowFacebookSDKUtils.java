// Stand-in for the game's native library (its C++ side is not part of this project): a Robolectric shadow that
// receives FacebookSDKUtils' native share callback and records it with the other native calls.
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "cn.sharesdk.FacebookSDKUtils", isInAndroidSdk = false)
public class ShadowFacebookSDKUtils {
	@Implementation
	protected static void onJavaShareCallback(int reqID, int status, String result) {
		ShadowGooglePlusSdkNative.record("onJavaShareCallback", reqID, status, result);
	}
}
