/*
 * Sets up the crash handler library for an AppActivity. It registers a callback that attaches a
 * text file, named after the crash identity, to the default upload entity. It then sets a project
 * parameter, starts handling and records the engine version. postCustomException has an empty
 * body, so calling it does nothing.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.netease.androidcrashhandler.AndroidCrashHandler;
import com.netease.androidcrashhandler.MyCrashCallBack;
import com.netease.androidcrashhandler.MyNetworkUtils;
import com.netease.androidcrashhandler.MyPostEntity;

public class CrashReporterProxy {
	public static void initNeteaseDump(AppActivity appContext, String channel, String versionString)
	{
	    AndroidCrashHandler ach = AndroidCrashHandler.getInstance();
	    MyNetworkUtils networkUtils = ach.getNetworkUtils();
	    MyPostEntity defaultEntity = networkUtils.getDefaultPostEntity();   
	    ach.setCallBack(new MyCrashCallBack() {	      
	        public void crashCallBack() {
	            String crashID = AndroidCrashHandler.getInstance().getCrashIdentity();
	            MyPostEntity defaultEntity = AndroidCrashHandler.getInstance().getNetworkUtils().getDefaultPostEntity();
	            // The attachment is named "<crashID>.stack" with MIME type text/plain, and its
	            // content is the fixed string shown.
	            defaultEntity.setFile("test lua content", crashID + ".stack", "text/plain");
	        }
	    });
	            
	    defaultEntity.setParam("project", "YOUR_PROJECT_ID");
	    
	    ach.startCrashHandle(appContext);
		// The engine version is set only after startCrashHandle has been called.
		ach.setEngineVersion(versionString);
		Log.i("fbbgame","startCrashHandle().version " + versionString);
	}
	
	public static void postCustomException(Throwable thr)
	{
	}
}
