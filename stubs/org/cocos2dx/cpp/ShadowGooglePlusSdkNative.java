// Stand-in for the game's native library (its C++ side is not part of this project): a Robolectric shadow that
// receives GooglePlusSdkNative's native calls, logs each with its arguments and keeps them in order for tests.
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(className = "org.cocos2dx.cpp.GooglePlusSdkNative", isInAndroidSdk = false)
public class ShadowGooglePlusSdkNative {
	private static final String TAG = "GameNative";

	/**
	 * Every native call so far, oldest first, as "name[arg, arg, ...]".
	 */
	public static final List<String> calls = new ArrayList<String>();

	static void record(String name, Object... args) {
		String call = name + Arrays.asList(args);
		Log.i(TAG, call);
		calls.add(call);
	}

	@Implementation
	public static void nativeOnLoginTimeout() {
		record("nativeOnLoginTimeout");
	}

	@Implementation
	public static void nativeOnInitFinish() {
		record("nativeOnInitFinish");
	}

	@Implementation
	public static void nativeOnLogin(boolean result, int code, String msg) {
		record("nativeOnLogin", result, code, msg);
	}

	@Implementation
	public static void nativeOnLogout(boolean result, int code, String msg) {
		record("nativeOnLogout", result, code, msg);
	}

	@Implementation
	public static void nativeOnPayFinish(boolean is_success, String state_code, String data, String signature,
			String purchaseToken, String orderID, String product, String info, String currencyCode) {
		record("nativeOnPayFinish", is_success, state_code, data, signature, purchaseToken, orderID, product, info,
				currencyCode);
	}

	@Implementation
	public static void nativeOnConsumeFinish(boolean is_success, String message) {
		record("nativeOnConsumeFinish", is_success, message);
	}
}
