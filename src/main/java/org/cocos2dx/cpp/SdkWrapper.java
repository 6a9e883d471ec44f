/*
 * Forwards activity lifecycle and SDK calls to one SdkImpl created by reflection. It also sends
 * context, pause, resume and shutdown events to DataEyeSdkImp and IGAWorksSdkImp. setClassName
 * must run before any forwarding method, because impl stays null until then and each forward
 * dereferences it. Also defines the integer result codes for payment and login callbacks.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

public class SdkWrapper {
	private static String className;
	
	/**
	 * Payment result codes. The init and login codes below reuse the values 1 to 8, so a code only
	 * has meaning together with the callback that carries it.
	 */
	public  static final int kPaySuccess                     = 0;  //支付成功
	public  static final int kPayFail                        = 1;  //支付失败
	public  static final int kPayCancel                      = 2;  //支付取消
	public  static final int kPayNetworkError                = 3;  //支付时网络异常
	public  static final int kPayProductionInforIncomplete   = 4;  //商品信息没传递完整
	public  static final int kPayInitSuccess                 = 5;  //渠道初始化商户信息成功
	public  static final int kPayInitFail                    = 6;  //渠道初始化商户信息失败
	public  static final int kPayNowPaying                   = 7;  //支付中
	public  static final int kPayRechargeSuccess             = 8;  //支付已提交，充值失败，充值中
	
	public  static final int kInitSuccess = 1;    /**< 初始化成功 */
	public  static final int kLoginSuccess = 2;   /**< 登录成功 */
	public  static final int kLoginNetworkError = 3; /**< 登录时网络异常 */
	public  static final int kLoginNoNeed = 4;    /**< 渠道内不需要登录 */
	public  static final int kLoginFail = 5;      /**< 登录失败 */
	public  static final int kLoginCancel = 6;    /**< 登录取消 */
	public  static final int kLogoutSuccess = 7;  /**< 注销成功 */
	public  static final int kLogoutFail = 8;     /**< 注销失败 */
	public  static final int kNeedRelogin = 18;      /**< 重新登录 */

	private static SdkWrapper s_inst = new SdkWrapper();
	
	private static SdkImpl impl = null;

	public void setClassName(String channelString) {
		// The channel argument is not read; the name is always org.cocos2dx.cpp.GooglePlusSdkImpl.
		className = "org.cocos2dx.cpp." + "GooglePlus" + "SdkImpl"; 
		// The implementation is built only once; later calls change className but keep the
		// existing impl.
		if(impl == null) {
			initImpl();
		}
	}
	
	public static SdkWrapper getInstance() {
		return s_inst;
	}
	
	/**
	 * The three checked reflection failures are only printed and leave impl null.
	 */
	private static void initImpl() {
		try {
			impl = (SdkImpl) Class.forName(className).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	public void init(Context context, String channelString, String version) {
		// The back end is initialized first, then the context goes to the analytics classes.
		// IGAWorks start-up may happen right here if the phone-state permission was already
		// granted.
		impl.init(context, channelString, version);
		
		DataEyeSdkImp.registerActivityContext(context);
		IGAWorksSdkImp.registerActivityContext(context);
	}
	
	public void onPermissionGranted(String permission) {
		IGAWorksSdkImp.onPermissionGranted(permission);
	}
	
	public void initGLView(GLSurfaceView glSurfaceView) {
		impl.initGLView(glSurfaceView);
	}
	
	public void onDestroy() {
		impl.onDestroy();
		
		// The same two shutdown calls follow onDestroy, exitSdk and exit. For IGAWorksSdkImp, a
		// repeated call does nothing, because the first call clears its started flag.
		DataEyeSdkImp.onKillProcessOrExit();
		IGAWorksSdkImp.onKillProcessOrExit();
	}
	public void onStart() {
		impl.onStart();
	}
	public void onPause() {
		impl.onPause();
		
		DataEyeSdkImp.onPause();
		IGAWorksSdkImp.onPause();
	}
	public void onResume() {
		impl.onResume();
		
		DataEyeSdkImp.onResume();
		IGAWorksSdkImp.onResume();
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		impl.onActivityResult(requestCode, resultCode, data);
	}
	public void onNewIntent(Intent intent) {
		impl.onNewIntent(intent);
	}
	public void onStop() {
		impl.onStop();
	}
	public void onRestart() {
		impl.onRestart();
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		impl.onWindowFocusChanged(hasFocus);
	}
	public void onConfigurationChanged(Configuration newConfig) {
		impl.onConfigurationChanged(newConfig);
	}
	public void onSaveInstanceState(Bundle outState) {
		impl.onSaveInstanceState(outState);
	}
	public void onTryExit() {
		impl.onTryExit();
	}
	
	public void exitSdk() {
		impl.exitSdk();
		
		DataEyeSdkImp.onKillProcessOrExit();
		IGAWorksSdkImp.onKillProcessOrExit();
	}
	
	public void open163GMSite(Context context, String uin) {
		impl.open163GMSite(context, uin);
	}
	
	public void exit() {
		impl.exit();
		
		DataEyeSdkImp.onKillProcessOrExit();
		IGAWorksSdkImp.onKillProcessOrExit();
	}
}
