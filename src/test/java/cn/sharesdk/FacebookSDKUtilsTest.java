/*
 * Drives FacebookSDKUtils through a real AppActivity under Robolectric. Each test checks what the
 * calls leave behind: log lines counted by Logs, activities started, and share results that reach
 * the native side as strings recorded in ShadowGooglePlusSdkNative.calls. setUp builds a fresh
 * activity, drops whatever it started and empties the shared call list, so each test reads calls
 * from index 0.
 */
package cn.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.facebook.applinks.AppLinkData;
import com.facebook.share.widget.ShareDialog;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.Logs;
import org.cocos2dx.cpp.ShadowGooglePlusSdkNative;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookSDKUtilsTest {
	/**
	 * A static list shared with the other Robolectric tests; it is only reliable because setUp
	 * clears it.
	 */
	private static final List<String> calls = ShadowGooglePlusSdkNative.calls;
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// Without this, getNextStartedActivity could return something started during setup instead
		// of the share screen.
		shadowOf(activity).clearNextStartedActivities();
		calls.clear();
	}

	@Test
	public void appEventsAndLogging() {
		// setup() resumed the activity once, so exactly one activateApp has been logged.
		assertEquals(1, Logs.count("AppEventsLogger", "activateApp"));
		controller.pause();
		assertEquals(1, Logs.count("AppEventsLogger", "deactivateApp"));
		FacebookSDKUtils.logCustomerEvent("level_up");
		assertEquals(1, Logs.count("AppEventsLogger", "logEvent: level_up"));

		// the first prepare turned logging on while DEBUG is true; it is turned on once only
		int on = Logs.count("FacebookSdk", "setIsDebugEnabled: true");
		FacebookSDKUtils.enableLogging("true");
		FacebookSDKUtils.enableLogging("TRUE");
		// Neither "true" nor "TRUE" raises the counts again, so a repeat call does not turn
		// logging on a second time, whatever the letter case.
		assertEquals(on, Logs.count("FacebookSdk", "setIsDebugEnabled: true"));
		assertEquals(on, Logs.count("FacebookSdk", "addLoggingBehavior: GRAPH_API_DEBUG_INFO"));
	}

	@Test
	public void clientValidOnlyWithFacebookApp() {
		// False until a package named com.facebook.katana is installed, then true for the same
		// argument.
		assertFalse(FacebookSDKUtils.isClientValid(1));
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		assertTrue(FacebookSDKUtils.isClientValid(1));
	}

	/**
	 * Returns the intent the share launched, or null when it launched nothing.
	 */
	private Intent share(int reqID, HashMap<String, Object> content) {
		FacebookSDKUtils.shareContent(reqID, 1, content);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void shareLinkAndImageReportTheirResults() throws Exception {
		HashMap<String, Object> link = new HashMap<String, Object>();
		link.put("shareType", 4);
		link.put("title", "Come play");
		link.put("url", "https://example.com/game");
		link.put("imageUrl", "https://example.com/game.png");
		link.put("comment", "A fine game");
		// shareType 4 with title, url, imageUrl and comment; the reqID 7 comes back as the first
		// field of the callback.
		Intent screen = share(7, link);
		assertEquals(ShareDialog.ACTION_SHARE, screen.getAction());
		assertEquals("com.facebook.katana", screen.getPackage());
		assertEquals("Come play", screen.getStringExtra("title"));
		assertEquals(Uri.parse("https://example.com/game"), screen.getParcelableExtra("content_url"));
		// RESULT_OK with no data intent is reported as 1 with Success.
		shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, null);
		assertEquals("onJavaShareCallback[7, 1, Success]", calls.get(0));

		File image = new File(activity.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(image);
		// A tiny file is enough for the photo share to list exactly one photo.
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		out.close();
		HashMap<String, Object> photo = new HashMap<String, Object>();
		photo.put("shareType", 2);
		photo.put("imagePath", image.getPath());
		screen = share(8, photo);
		assertEquals(1, screen.getParcelableArrayListExtra("photos").size());
		// A cancelled screen is reported as 3 with Cancel.
		shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
		assertEquals("onJavaShareCallback[8, 3, Cancel]", calls.get(1));

		screen = share(9, photo);
		// The result code is OK, yet the error extra makes this a failure: code 2, carrying the
		// error text.
		shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
				new Intent().putExtra(ShareDialog.EXTRA_ERROR, "network down"));
		assertEquals("onJavaShareCallback[9, 2, network down]", calls.get(2));

		HashMap<String, Object> text = new HashMap<String, Object>();
		text.put("shareType", 1);
		// shareType 1 launches nothing and fails immediately with code 2 and a fixed message.
		assertNull(share(10, text));
		assertEquals("onJavaShareCallback[10, 2, Fail: Does not support this kind of share!]", calls.get(3));
	}

	@Test
	public void deferredDeepLink() {
		FacebookSDKUtils.setDeferredLinkListener();
		// With no deferred link set, the listener opens nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Once a link exists, the listener hands it to IgawCommon as the referral URL and opens it
		// as an ACTION_VIEW intent.
		AppLinkData.setDeferredAppLink("game://event/42");
		FacebookSDKUtils.setDeferredLinkListener();
		assertEquals(1, Logs.count("IgawCommon", "setReferralUrl: game://event/42"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("game://event/42"), opened.getData());
	}
}
