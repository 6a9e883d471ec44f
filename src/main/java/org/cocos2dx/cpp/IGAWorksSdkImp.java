/*
 * Starts the IGAWorks SDK once a context is registered and READ_PHONE_STATE is granted, then
 * drives its sessions and LiveOps popups. Each of registerActivityContext, init and
 * onPermissionGranted retries _init, so the two preconditions may arrive in either order. Session
 * calls check isIGAWInited, so they do nothing before start-up or after onKillProcessOrExit.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

public class IGAWorksSdkImp {

	private final static String TAG = "IGAWorksSdkImp";
	private static Context igaw_Context = null;
	private static boolean isIGAWInited = false;
	private static boolean isPermissionGranted = false;
	
	public static void registerActivityContext(Context context) {
		igaw_Context = context;
		_init();
	}
	
	public static void init() {
		Log.i(TAG, "Callback from C++, method: IGAWorksSdkImp.init");
		_init();
	}
	
	public static void onPermissionGranted(String permission) {
		// Only an exact match on the permission name sets the flag; a null argument throws
		// NullPointerException here.
		if(permission.compareTo("android.permission.READ_PHONE_STATE") == 0) {
			isPermissionGranted = true;
			_init();
		}
	}

	private static void _init() {

		// Returns without effect until both preconditions hold, and after any first attempt.
		if (isIGAWInited
			|| !isPermissionGranted
			|| igaw_Context == null)
			return;
		
		try {
		     TelephonyManager tm = (TelephonyManager)igaw_Context.getSystemService(Context.TELEPHONY_SERVICE);
		     // tm.getDeviceId() fails without the "android.permission.READ_PHONE_STATE" permission.
		     String IMEI = tm.getDeviceId();
			 IgawCommon.startApplication(igaw_Context,IMEI);

		} catch (Exception e) {
			 e.printStackTrace();
		} finally {
			// Set in finally, so the flag is set even when getDeviceId or startApplication throws,
			// and _init does not try again.
			isIGAWInited = true;
		}
	}
	
	public static void onPause() {

		if (isIGAWInited) {
			IgawCommon.endSession();
		} 
	}
	
	public static void onResume() {

		if (isIGAWInited) {
			IgawCommon.startSession(igaw_Context);
			IgawLiveOps.resume(igaw_Context);
		}
	}
	
	public static void onKillProcessOrExit() {

		if(isIGAWInited) {
			IgawCommon.endSession();
			isIGAWInited = false;
			// The permission flag is left set, so a later registerActivityContext call starts the
			// SDK again.
			igaw_Context = null;
		}
	}
	
	public static void initIGAWAndShowPopUp() {
		if(isIGAWInited) {
			GooglePlusSdkImpl.getInstance();
			String userID = GooglePlusSdkImpl.getUserID();
			Log.d("showIGAWPopUp UserID ", userID);
			IgawCommon.setUserId(userID);
		    IgawLiveOps.initialize(igaw_Context);

		    IgawLiveOps.setNotificationOption(igaw_Context, 1, -1);
		    IgawLiveOps.setStackingNotificationOption(igaw_Context, true, false,
		    		"More events are waiting for you", "See detail", "All events", "For Summary Text");

		    IgawLiveOps.requestPopupResource(igaw_Context, new LiveOpsPopupResourceEventListener() {
				@Override
				public void onReceiveResource(boolean isReceive) {
					Log.d("liveops", "isReceivePopupResource? :: " + isReceive);
		            // The cast assumes the registered context is an AppActivity; any other Context
		            // type makes it throw ClassCastException.
		            IgawLiveOps.showPopUp(((AppActivity)igaw_Context), "noticepopup", null);
				}
		    });
		}
	}
}
