/*
 * Runs AppActivity through its full lifecycle and counts what each integration logs. onCreate must
 * set up every integration exactly once. IGAWorks must hold its start until READ_PHONE_STATE is
 * granted. Pause, stop and destroy must close the sessions that were opened.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startJoinsTheBridgesAndRunsTheLifecycle() {
		// The test runtime uses AppApplication as the application class.
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();

		assertSame(activity, AndroidUtil.getActivity());
		assertEquals(1, Logs.count("MyPostEntity", "setParam: project"));
		assertEquals(1, Logs.count("AndroidCrashHandler", "setEngineVersion: 1.0.0"));
		assertEquals(1, Logs.count("GoogleApiClient", "connected"));
		assertEquals(1, Logs.count("FacebookSdk", "sdkInitialize"));
		assertEquals(1, Logs.count("FacebookSdk", "addLoggingBehavior: GRAPH_API_DEBUG_INFO"));
		assertEquals(1, Logs.count("AppEventsLogger", "activateApp"));
		// READ_PHONE_STATE was asked for, so IGAWorks waits for it
		assertEquals(Manifest.permission.READ_PHONE_STATE,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(0, Logs.count("IgawCommon", "startApplication"));

		// Grants the permission on the application shadow as well, so the system state matches
		// what the callback below reports.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Request code 1 matches the one AppActivity uses when asking for the permission.
		activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.READ_PHONE_STATE },
				new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(1, Logs.count("IgawCommon", "startApplication: org.cocos2dx.cpp"));

		controller.pause().stop().destroy();
		assertEquals(1, Logs.count("AppEventsLogger", "deactivateApp"));
		assertEquals(1, Logs.count("GoogleApiClient", "disconnected"));
		// Two endSession lines across pause, stop and destroy; IGAWorksSdkImpTest shows that a
		// pause alone logs one.
		assertEquals(2, Logs.count("IgawCommon", "endSession"));
	}
}
