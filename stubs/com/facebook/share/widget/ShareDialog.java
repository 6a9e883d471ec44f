// Stand-in for the Facebook SDK's share dialog (a sharing service, not rebuilt here): it starts the Facebook app's share
// screen for a result, which reaches the registered callback through the CallbackManager: RESULT_OK is a success,
// a result carrying an error message an error, anything else a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
	public static final String ACTION_SHARE = "com.facebook.platform.PLATFORM_ACTIVITY";
	public static final String EXTRA_ERROR = "error_message";
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
	private static final int REQUEST_CODE = 0xface;

	/**
	 * Only NATIVE is offered here, unlike the SDK's Mode, which also has AUTOMATIC, WEB and FEED.
	 */
	public enum Mode {
		NATIVE
	}

	private final Activity mActivity;

	public ShareDialog(Activity activity) {
		mActivity = activity;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
				if (error != null) {
					callback.onError(new FacebookException(error));
				} else if (resultCode == Activity.RESULT_OK) {
					callback.onSuccess(new Sharer.Result());
				} else {
					callback.onCancel();
				}
			}
		});
	}

	public void show(ShareContent content, Mode mode) {
		Intent intent = new Intent(ACTION_SHARE).setPackage(FACEBOOK_PACKAGE).putExtras(content.toBundle())
				.putExtra("mode", mode.name());
		mActivity.startActivityForResult(intent, REQUEST_CODE);
	}
}
