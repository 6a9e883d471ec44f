// Stand-in for Google sign-in's account (a sign-in service, not rebuilt here).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Holds the fields of one sign-in; getPhotoUrl parses the stored string again on each call and
 * gives null when it is absent.
 */
public class GoogleSignInAccount {
	private final String mId;
	private final String mEmail;
	private final String mDisplayName;
	private final String mIdToken;
	private final String mServerAuthCode;
	private final String mPhotoUrl;

	GoogleSignInAccount(String id, String email, String displayName, String idToken, String serverAuthCode,
			String photoUrl) {
		mId = id;
		mEmail = email;
		mDisplayName = displayName;
		mIdToken = idToken;
		mServerAuthCode = serverAuthCode;
		mPhotoUrl = photoUrl;
	}

	public String getId() {
		return mId;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getIdToken() {
		return mIdToken;
	}

	public String getServerAuthCode() {
		return mServerAuthCode;
	}

	public Uri getPhotoUrl() {
		return mPhotoUrl == null ? null : Uri.parse(mPhotoUrl);
	}
}
