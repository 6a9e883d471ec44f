// Stand-in for the Facebook SDK's callback registry (not rebuilt here).
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
	public interface Callback {
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, Callback> mCallbacks = new HashMap<Integer, Callback>();

	public void registerCallback(int requestCode, Callback callback) {
		mCallbacks.put(requestCode, callback);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Callback callback = mCallbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		// Unlike the real one, a found callback always makes this return true.
		callback.onActivityResult(resultCode, data);
		return true;
	}
}
