/*
 * Checks when DataEyeSdkImp configures the agent. Configuration needs both a registered activity
 * context and a non-empty app id, and a repeat init is ignored. Pause and resume reach the agent
 * only once it is configured. onKillProcessOrExit drops the context, so the next init waits for
 * registerActivityContext.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataEyeSdkImpTest {
	@Test
	public void dataEyeConfiguresOnceAfterContextAndAppId() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		DataEyeSdkImp.init(true, "", "googleplay", "1.0.0");
		controller.pause().resume();
		// The empty text counts every DCAgent line, since counts match by leading text (see
		// "initConfig" below).
		assertEquals(0, Logs.count("DCAgent", ""));

		DataEyeSdkImp.init(false, "app-7", "googleplay", "1.0.0");
		DataEyeSdkImp.init(false, "app-7", "googleplay", "1.0.0");
		// Two identical inits produce a single initConfig.
		assertEquals(1, Logs.count("DCAgent", "initConfig: appId = app-7, channel = googleplay"));
		assertEquals(1, Logs.count("DCAgent", "setDebugMode: false"));
		controller.pause().resume();
		assertEquals(1, Logs.count("DCAgent", "onPause: session ended"));
		assertEquals(1, Logs.count("DCAgent", "onResume: session started"));

		DataEyeSdkImp.onKillProcessOrExit();
		assertEquals(1, Logs.count("DCAgent", "onKillProcessOrExit"));
		// a new start needs the context again
		DataEyeSdkImp.init(false, "app-7", "googleplay", "1.0.0");
		// Still 1: after exit, init alone configures nothing.
		assertEquals(1, Logs.count("DCAgent", "initConfig"));
		DataEyeSdkImp.registerActivityContext(controller.get());
		// Registering the context runs the init that was waiting.
		assertEquals(2, Logs.count("DCAgent", "initConfig"));
	}
}
