// Stand-in for the crash reporter's handler (its upload server is not rebuilt here): it really catches an uncaught
// exception, gives it a new crash identity, runs the callback and hands the exception on; it uploads nothing.
package com.netease.androidcrashhandler;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class AndroidCrashHandler {
	private static final String TAG = "AndroidCrashHandler";
	private static final AndroidCrashHandler sInstance = new AndroidCrashHandler();

	private final MyNetworkUtils mNetworkUtils = new MyNetworkUtils();
	private MyCrashCallBack mCallBack = null;
	private String mCrashIdentity = "";
	private String mEngineVersion = "";

	public static AndroidCrashHandler getInstance() {
		return sInstance;
	}

	public MyNetworkUtils getNetworkUtils() {
		return mNetworkUtils;
	}

	public void setCallBack(MyCrashCallBack callBack) {
		mCallBack = callBack;
	}

	public void setEngineVersion(String version) {
		mEngineVersion = version;
		Log.i(TAG, "setEngineVersion: " + version);
	}

	public String getCrashIdentity() {
		return mCrashIdentity;
	}

	public void startCrashHandle(Context context) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				mCrashIdentity = UUID.randomUUID().toString();
				Log.e(TAG, "crash " + mCrashIdentity + ", engine version " + mEngineVersion, ex);
				if (mCallBack != null) {
					mCallBack.crashCallBack();
				}
				Log.i(TAG, "no upload server, not posted: " + mNetworkUtils.getDefaultPostEntity());
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
		Log.i(TAG, "startCrashHandle: " + context.getPackageName());
	}
}
