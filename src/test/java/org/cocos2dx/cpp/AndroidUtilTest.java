/*
 * Exercises AndroidUtil's static device queries against Robolectric's shadowed system services.
 * Areas covered: build and OS strings, telephony values with their unknown_* fallbacks, memory and
 * storage arithmetic, network type names, screen size, and launching URLs and the store page.
 * setUp builds an AppActivity, which registers itself with AndroidUtil. Each test then configures
 * a shadow on that activity's services and reads the value back through AndroidUtil.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {
	private AppActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void deviceAndOsInfo() {
		assertEquals("Model:" + Build.MODEL + " Device:" + Build.DEVICE + " Manufacturer:" + Build.MANUFACTURER
				+ " Product:" + Build.PRODUCT, AndroidUtil.getPhoneStateModel());
		assertEquals(Build.DEVICE, AndroidUtil.getSysInfoDeviceModelName());
		assertEquals(Build.MANUFACTURER, AndroidUtil.getSysInfoManufacturer());
		assertEquals(Build.PRODUCT, AndroidUtil.getSysInfoProductname());
		assertEquals(Build.VERSION.RELEASE, AndroidUtil.getSysInfoPhoneStateSDKVer());
		// Unlike getSysInfoPhoneStateSDKVer, which returns the release string, this returns a
		// fixed value under the test runtime.
		assertEquals("35", AndroidUtil.getPhoneStateSDKVer());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		assertEquals("a1b2c3", AndroidUtil.getSysInfoUDID());
		assertFalse(AndroidUtil.getSysInfoIsRoot());
	}

	@Test
	public void telephonyInfoAndItsFallbacks() {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// without READ_PHONE_STATE the IMEI can't be read
		shadowOf(tm).setReadPhoneStatePermission(false);
		assertEquals("unknown_imei", AndroidUtil.getSysInfoIMEI());
		// The IMSI falls back the same way as the IMEI when the permission is missing.
		assertEquals("unknown_imsi", AndroidUtil.getSysInfoIMSI());
		shadowOf(tm).setReadPhoneStatePermission(true);
		shadowOf(tm).setDeviceId("356938035643809");
		assertEquals("356938035643809", AndroidUtil.getSysInfoIMEI());

		// A null subscriber id also falls back to unknown_imsi, even with the permission granted.
		shadowOf(tm).setSubscriberId(null);
		assertEquals("unknown_imsi", AndroidUtil.getSysInfoIMSI());
		shadowOf(tm).setSubscriberId("450051234567890");
		assertEquals("450051234567890", AndroidUtil.getSysInfoIMSI());

		// the SIM's country letters map to its calling code; no SIM country keeps 86
		shadowOf(tm).setSimCountryIso("kr");
		assertEquals(82, AndroidUtil.getSysInfoNationID());
		shadowOf(tm).setSimCountryIso("");
		assertEquals(86, AndroidUtil.getSysInfoNationID());
	}

	@Test
	public void memoryAndStorage() {
		// getSystemMemoryMB uses decimal megabytes, bytes × 0.001 × 0.001, e.g. 3997155328 bytes
		// gives about 3997.16, checked to within 0.01.
		assertEquals(SysMemReader.getTotalMem() * 0.001f * 0.001f, AndroidUtil.getSystemMemoryMB(), 0.01f);
		assertTrue(SysMemReader.getTotalMem() > 0);

		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.totalMem = 2048L * 1024 * 1024;
		mi.threshold = 300L * 1024 * 1024;
		mi.availMem = 1024L * 1024 * 1024;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		// All three inputs are in MiB; totalMem minus availMem is 2048 − 1024 = 1024, which is the
		// first term of the expected 1244.
		assertEquals(1024f + 220f, AndroidUtil.getAppUsedMemoryMB(), 0.001f);

		// 512 available blocks of ShadowStatFs's 4096-byte blocks is 2097152 bytes, i.e. 2 in
		// 1024-based MB, unlike the decimal MB used for system memory.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2000, 1000, 512);
		assertEquals(2f, AndroidUtil.getAvailableStorageSpaceMB(), 0.001f);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().toString(), AndroidUtil.getSDCardWritablePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// When no card is mounted, the result is an empty string rather than null.
		assertEquals("", AndroidUtil.getSDCardWritablePath());
	}

	/**
	 * A negative type sets no active network at all, which covers the no-connection case.
	 */
	private static String networkType(int type, int subtype) {
		ConnectivityManager cm = (ConnectivityManager) activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
		return AndroidUtil.getSysInfoActiveNetworkType();
	}

	private static AppActivity activity() {
		return (AppActivity) AndroidUtil.getActivity();
	}

	@Test
	public void networkCpuAndScreen() {
		assertEquals("wifi", networkType(ConnectivityManager.TYPE_WIFI, 0));
		assertEquals("3g", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS));
		assertEquals("4g", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
		assertEquals("2.5g", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
		// The NR subtype has no name here and falls back to unknown_network, the same as having no
		// network.
		assertEquals("unknown_network", networkType(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
		assertEquals("unknown_network", networkType(-1, 0));

		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:00:00:aa:bb:cc");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("02:00:00:aa:bb:cc", AndroidUtil.getSysInfoMacAddr());

		assertFalse(AndroidUtil.getSysInfoIPAddr().isEmpty());
		assertTrue(AndroidUtil.getSysInfoCpuCoreCount() >= 1);
		assertFalse(AndroidUtil.getSysInfoCpuName().isEmpty());
		assertEquals("N/A", AndroidUtil.getSysInfoCpuFreq());
		assertEquals("gpu", AndroidUtil.getSysInfoGpuName());

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width and height must differ, or swapping them inside AndroidUtil would pass unnoticed.
		assertTrue(dm.widthPixels != dm.heightPixels);
		assertEquals(dm.widthPixels, AndroidUtil.getSysInfoScreenWidth());
		assertEquals(dm.heightPixels, AndroidUtil.getSysInfoScreenHeight());
	}

	/**
	 * Registers a handler for ACTION_VIEW on exactly this URI, so only that URI resolves.
	 */
	private void addHandler(String uri) {
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = "com.example.viewer";
		ri.activityInfo.name = "Viewer";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), ri);
	}

	private Uri nextStarted() {
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getData();
	}

	@Test
	public void openUrlAndStorePage() {
		AndroidUtil.openUrl("https://example.com/news");
		// With nothing able to open the URL, openUrl starts nothing and shows a toast instead.
		assertNull(nextStarted());
		assertEquals("Error: there's neither store nor browser on this phone!", ShadowToast.getTextOfLatestToast());
		addHandler("https://example.com/news");
		AndroidUtil.openUrl("https://example.com/news");
		assertEquals(Uri.parse("https://example.com/news"), nextStarted());

		// openUrlInBrowser starts the intent even though no handler is registered for this URI,
		// unlike openUrl above.
		AndroidUtil.openUrlInBrowser("https://example.com/faq");
		assertEquals(Uri.parse("https://example.com/faq"), nextStarted());

		// no store: the store's web page opens instead
		String web = "https://play.google.com/store/apps/details?id=org.cocos2dx.cpp";
		addHandler(web);
		AndroidUtil.gotoRate();
		assertEquals(Uri.parse(web), nextStarted());
		// Once a market: handler exists, gotoRate opens it in preference to the web page, which
		// still resolves.
		addHandler("market://details?id=org.cocos2dx.cpp");
		AndroidUtil.gotoRate();
		assertEquals(Uri.parse("market://details?id=org.cocos2dx.cpp"), nextStarted());
	}
}
