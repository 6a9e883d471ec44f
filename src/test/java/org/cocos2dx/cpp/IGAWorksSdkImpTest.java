/*
 * Checks IGAWorksSdkImp's ordering. Only a READ_PHONE_STATE grant counts, and nothing starts
 * before an activity exists. Creating AppActivity then starts the application, and resume and
 * pause open and close sessions. Once started, each popup request, from IGAWorksSdkImp or from
 * AndroidUtil, sets the user id, requests the popup resource and shows the notice popup.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IGAWorksSdkImpTest {
	@Test
	public void igaworksStartsAfterPermissionThenContextAndShowsPopup() {
		// A CAMERA grant is ignored; only READ_PHONE_STATE matters.
		IGAWorksSdkImp.onPermissionGranted(Manifest.permission.CAMERA);
		IGAWorksSdkImp.onPermissionGranted(Manifest.permission.READ_PHONE_STATE);
		IGAWorksSdkImp.initIGAWAndShowPopUp();
		// With no activity yet, neither the grant nor the popup call logs anything.
		assertEquals(0, Logs.count("IgawCommon", "") + Logs.count("IgawLiveOps", ""));

		// create() alone is enough for startApplication, before start or resume.
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
		assertEquals(1, Logs.count("IgawCommon", "startApplication: org.cocos2dx.cpp"));
		controller.start().resume();
		assertEquals(1, Logs.count("IgawCommon", "startSession"));
		assertEquals(1, Logs.count("IgawLiveOps", "resume"));
		controller.pause();
		assertEquals(1, Logs.count("IgawCommon", "endSession"));

		IGAWorksSdkImp.initIGAWAndShowPopUp();
		AndroidUtil.showIGAWPopUp();
		// Each of the two popup calls runs the whole sequence, so every line is counted twice.
		assertEquals(2, Logs.count("IgawCommon", "setUserId: "));
		assertEquals(2, Logs.count("IgawLiveOps", "setNotificationOption: 1, -1"));
		assertEquals(2, Logs.count("IgawLiveOps", "requestPopupResource"));
		assertEquals(2, Logs.count("IgawLiveOps", "showPopUp: noticepopup"));
	}
}
