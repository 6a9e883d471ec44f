// Stand-in for Google Play services' API key type (a sign-in service, not rebuilt here).
package com.google.android.gms.common.api;

public final class Api<O> {
	private final String mName;

	public Api(String name) {
		mName = name;
	}

	@Override
	public String toString() {
		return mName;
	}
}
