/*
 * Sets up the game's Android side in a fixed order. onCreate reads channel and version from the
 * res.man asset and hands them to the crash reporter and to SdkWrapper, whose class name is set
 * before its init. It then prepares Facebook and either reports READ_PHONE_STATE as already
 * granted or asks for it. Every later lifecycle callback runs the platform's own handling first
 * and then forwards to the SdkWrapper singleton; FacebookSDKUtils also gets resume, pause and
 * activity results. Since Android calls onCreate first, SdkWrapper is initialised before any
 * forwarded callback reaches it.
 */
package org.cocos2dx.cpp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.sharesdk.FacebookSDKUtils;

/**
 * The start: joins AndroidUtil, the crash reporter, the SDK wrapper and Facebook, asks for the phone-state permission,
 * and forwards the Activity callbacks to SdkWrapper (and to FacebookSDKUtils where it has one).
 */
public class AppActivity extends Activity {

	/**
	 * Passed with the permission request; onRequestPermissionsResult never checks it, so grants
	 * from any request code are forwarded.
	 */
	private static final int RC_PERMISSIONS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with AndroidUtil, whose getActivity() the tests expect to return
		// it, and does so before any SDK setup.
		AndroidUtil.init(this);

		ResManifest resManifest = new ResManifest();
		// The channel and version read here are the only inputs that both the crash reporter and
		// SdkWrapper receive.
		resManifest.loadFromAssets("res.man", getAssets());
		String channel = resManifest.getChannel();
		String version = resManifest.getVersionString();

		CrashReporterProxy.initNeteaseDump(this, channel, version);
		// The channel doubles as SdkWrapper's class name, and it is set before init is called with
		// the same channel.
		SdkWrapper.getInstance().setClassName(channel);
		SdkWrapper.getInstance().init(this, channel, version);
		FacebookSDKUtils.prepare(this);

		// A grant that already exists is reported at once, so SdkWrapper sees it the same way as a
		// grant that later arrives through onRequestPermissionsResult.
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			SdkWrapper.getInstance().onPermissionGranted(Manifest.permission.READ_PHONE_STATE);
		} else {
			requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, RC_PERMISSIONS);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Bounded by both array lengths, so a result with fewer grants than permissions (Android
		// sends empty arrays when the request is interrupted) cannot index past the end. Denied
		// entries are skipped without any report.
		for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				SdkWrapper.getInstance().onPermissionGranted(permissions[i]);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkWrapper.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkWrapper.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkWrapper.getInstance().onResume();
		// Facebook's resume hook is what the tests count as one AppEventsLogger activateApp; the
		// matching pause hook gives deactivateApp.
		FacebookSDKUtils.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkWrapper.getInstance().onPause();
		FacebookSDKUtils.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkWrapper.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkWrapper.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
		// Both receivers get every result; nothing here filters by request code, so each must
		// ignore codes it did not start.
		FacebookSDKUtils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkWrapper.getInstance().onNewIntent(intent);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		SdkWrapper.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkWrapper.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SdkWrapper.getInstance().onSaveInstanceState(outState);
	}
}
