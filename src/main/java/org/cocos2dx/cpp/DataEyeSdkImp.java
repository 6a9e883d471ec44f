/*
 * Wraps the DCAgent analytics SDK so it starts once a Context has been registered and init has
 * given a non-empty app ID, in either order. Both registerActivityContext and init retry _init.
 * isDataEyeInited gates the later calls: onPause and onResume forward only while it is true.
 * onKillProcessOrExit clears the flag and the context but keeps the settings, so a later
 * registerActivityContext restarts the agent with them.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.util.Log;

import com.dataeye.DCAgent;

public class DataEyeSdkImp {
	
	public static boolean isDataEyeInited = false;
	
	private static final String TAG = "DataEyeSdkImp";
	
	private static Context dataEye_Context = null;

	private static boolean dataEye_Debug = true;
	private static String dataEye_AppId = "";
	private static String dataEye_Channel = "";
	private static String dataEye_Version = "";
	
	public static void registerActivityContext(Context context) {
		DataEyeSdkImp.dataEye_Context = context;
		_init();
	}
	
	
	/**
	 * Call from C++ proxy.
	 */
	public static void init(boolean debug, String appId, String channel, String version) {
		
		Log.i(TAG, "Callback from C++, method: DataEyeSdkImp.init");
		
		DataEyeSdkImp.dataEye_Debug = debug;
		DataEyeSdkImp.dataEye_AppId = appId;
		DataEyeSdkImp.dataEye_Channel = channel;
		DataEyeSdkImp.dataEye_Version = version;
		
		_init();
	}
	
	
	private static void _init() {
		// The flag is set before the SDK calls, so repeated calls never start it twice. Values
		// given to init after startup are stored but not applied until after onKillProcessOrExit.
		if (isDataEyeInited == false && DataEyeSdkImp.dataEye_Context != null && !"".equals(DataEyeSdkImp.dataEye_AppId)) {
			
			isDataEyeInited = true;
			
			DCAgent.setDebugMode( DataEyeSdkImp.dataEye_Debug );
			DCAgent.setReportMode( 2 );
			DCAgent.setVersion( DataEyeSdkImp.dataEye_Version );
			DCAgent.initConfig( DataEyeSdkImp.dataEye_Context, DataEyeSdkImp.dataEye_AppId, DataEyeSdkImp.dataEye_Channel );
			
			Log.i(TAG, "DataEye init. debug = " + ( DataEyeSdkImp.dataEye_Debug ? "TRUE" : "FALSE" ) + ", appId = " + DataEyeSdkImp.dataEye_AppId + ", channel = " + DataEyeSdkImp.dataEye_Channel + ", version = " + DataEyeSdkImp.dataEye_Version);
		}
	}
	
	public static void onPause() {
		if (isDataEyeInited) {
			DCAgent.onPause( DataEyeSdkImp.dataEye_Context );
		}
	}

	
	public static void onResume() {
		if (isDataEyeInited) {
			DCAgent.onResume( DataEyeSdkImp.dataEye_Context );
		}
	}

	
	public static void onKillProcessOrExit() {
		if (isDataEyeInited) {
			// The flag and context are cleared before telling the agent, so no pause or resume is
			// forwarded after this point.
			isDataEyeInited = false;
			DataEyeSdkImp.dataEye_Context = null;
			DCAgent.onKillProcessOrExit();
		}
	}

}
