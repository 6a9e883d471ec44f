// Stand-in for Google sign-in (a sign-in service, not rebuilt here): the sign-in screen's result carries the account
// as extras, and signing out always succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_ID = "id";
	public static final String EXTRA_EMAIL = "email";
	public static final String EXTRA_DISPLAY_NAME = "displayName";
	public static final String EXTRA_ID_TOKEN = "idToken";
	public static final String EXTRA_SERVER_AUTH_CODE = "serverAuthCode";
	public static final String EXTRA_PHOTO_URL = "photoUrl";

	private static final int SUCCESS = 0;
	private static final int CANCELED = 16;

	public Intent getSignInIntent(GoogleApiClient client) {
		// The client is ignored and the intent carries no options, unlike the SDK, whose intent
		// carries the sign-in configuration.
		return new Intent(ACTION_SIGN_IN);
	}

	public PendingResult<Status> signOut(GoogleApiClient client) {
		return new PendingResult<Status>(new Status(SUCCESS, "signed out"));
	}

	/**
	 * Fails with the cancelled status when the screen gave no result or no account.
	 */
	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		if (data == null || data.getStringExtra(EXTRA_ID) == null) {
			return new GoogleSignInResult(null, new Status(CANCELED, "sign-in cancelled"));
		}
		GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
				data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME),
				data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_SERVER_AUTH_CODE),
				data.getStringExtra(EXTRA_PHOTO_URL));
		return new GoogleSignInResult(account, new Status(SUCCESS, "signed in"));
	}
}
