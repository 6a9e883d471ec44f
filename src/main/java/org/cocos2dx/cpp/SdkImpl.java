/*
 * Contract for a channel-specific SDK back end: SdkWrapper creates one implementation by class
 * name and forwards activity lifecycle callbacks and SDK entry points to it.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Implementations need an accessible no-argument constructor, since SdkWrapper creates them
 * through Class.newInstance.
 */
public interface SdkImpl {
	public void init(Context context, String channelString, String version);
	public void initGLView(GLSurfaceView glSurfaceView);
	public void onDestroy();
	public void onStart();
	public void onPause();
	public void onResume();
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onNewIntent(Intent intent);
	public void onStop();
	public void onRestart();
	public void onWindowFocusChanged(boolean hasFocus);
	public void onConfigurationChanged(Configuration newConfig);
	public void onSaveInstanceState(Bundle outState);
	public void onTryExit();
	public void exitSdk();
	public void open163GMSite(Context context, String uin);
	public void exit();
}
