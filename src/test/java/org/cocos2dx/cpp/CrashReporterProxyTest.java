/*
 * Checks that starting AppActivity puts a crash handler in front of the default handler set
 * beforehand. A crash must be recorded under a fresh crash identity, passed on unchanged to the
 * earlier handler, and not uploaded when no server is configured.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.netease.androidcrashhandler.AndroidCrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterProxyTest {
	@Test
	public void crashIsReportedAndHandedOn() {
		final List<Throwable> handedOn = new ArrayList<Throwable>();
		// Set before the activity is built, so the handler installed during onCreate finds this
		// one and passes crashes on to it.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(1, Logs.count("MyPostEntity", "setParam: project = YOUR_PROJECT_ID"));
		assertEquals(1, Logs.count("AndroidCrashHandler", "setEngineVersion: 1.0.0"));

		RuntimeException crash = new RuntimeException("boom");
		// Calls the installed handler directly instead of throwing, so the test thread keeps
		// running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		String id = AndroidCrashHandler.getInstance().getCrashIdentity();
		assertFalse(id.isEmpty());
		// The stack file is named after the crash identity, as "<id>.stack".
		assertEquals(1, Logs.count("MyPostEntity", "setFile: " + id + ".stack"));
		assertEquals(1, handedOn.size());
		assertSame(crash, handedOn.get(0));
		assertEquals(1, Logs.count("AndroidCrashHandler", "no upload server"));
	}
}
