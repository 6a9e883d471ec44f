// Stand-in for Google Play services' client (a sign-in service, not rebuilt here): it connects when asked.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";

	private boolean mConnected = false;

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void connect() {
		// Connects at once, unlike Play services, where connect() is asynchronous and reports
		// through callbacks.
		mConnected = true;
		Log.i(TAG, "connected");
	}

	public void disconnect() {
		mConnected = false;
		Log.i(TAG, "disconnected");
	}

	public static final class Builder {
		public Builder(Context context) {
		}

		public <O> Builder addApi(Api<O> api, O options) {
			Log.i(TAG, "addApi: " + api);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
