package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.igaworks.IgawCommon;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;

public class AndroidUtil 
{
	/**
	 * Shared context for every method below that needs one. It stays null until init runs, and
	 * each later init replaces it.
	 */
	private static Activity sActivity = null;
	
	/**
	 * Only stores the reference, and does not check it for null; it must run before any
	 * context-dependent getter.
	 */
	public static void init(Activity activity)
	{
		sActivity = activity;
	}
	
	public static Activity getActivity()
	{
		return sActivity;
	}
	
	/**
	 * Turns null into an empty string, so the wrapped getters never hand back null.
	 */
	private static String avoidNullStr(String ret)
	{
		return ret == null ? "" : ret;
	}
	
	public static String getPhoneStateModel()
	{
		// Joins four Build fields into one line, such as "Model:X Device:y Manufacturer:Z
		// Product:w". There is no null guard here, so a null field appears as the text "null".
		return "Model:" + Build.MODEL + " Device:" + Build.DEVICE + " Manufacturer:" + Build.MANUFACTURER + " Product:" + Build.PRODUCT;
	}
	
	public static String getPhoneStateID()
	{
		return avoidNullStr( Build.SERIAL );
	}
	
	public static String getPhoneStateAndroidVer()
	{
		return avoidNullStr( Build.VERSION.RELEASE );
	}
	
	public static String getPhoneStateSDKVer()
	{		
		// This is the API level in string form, such as "19", not the release name.
		return avoidNullStr( Build.VERSION.SDK );	
	}
	
	/**
	 * Used RAM here is device-wide, computed as totalMem minus availMem, and then a fixed 220 is
	 * added.
	 */
	public static float getAppUsedMemoryMB()
	{
		ActivityManager am = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		
		am.getMemoryInfo(mi);
		// Bytes are divided by 1024*1024 to get MiB. For example, totalMem of 2048 MiB and
		// availMem of 512 MiB give 1536, which is returned as 1756.
		final float usedMem = (mi.totalMem - mi.availMem) / (1024f * 1024f);
		
		return usedMem + 220f;
	}
	
	public static float getSystemMemoryMB()
	{
		ActivityManager am = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

		am.getMemoryInfo(mi);
		// The total comes from SysMemReader rather than MemoryInfo. The log line only reports
		// values, each cast to int.
		final long totalMiniMem = SysMemReader.getTotalMem();
		
		Log.i("AndroidUtil", "availmem: "+Integer.toString((int)mi.availMem) + " thremem: "+Integer.toString((int)mi.threshold)+ "totalmem: "+Integer.toString((int)totalMiniMem));

	    // Scaling by 0.001 twice divides by one million, so a reading of 3,000,000 gives 3.0.
	    float realTotalMiniMem = 0.001f * totalMiniMem * 0.001f;
	    
	    // A zero or negative reading, such as a failed read, becomes 1024, so callers never get 0.
	    if( realTotalMiniMem <= 0 )
	    	realTotalMiniMem = 1024;
	    
	    return realTotalMiniMem;	   
	    
	}

	public static float getAvailableStorageSpaceMB()
	{
		// Measures free space on the internal data partition, not on external storage.
		File root = Environment.getDataDirectory();
    	StatFs sf = new StatFs(root.getPath());
    	long blockSize = sf.getBlockSize();
    	long availCount = sf.getAvailableBlocks();
	    
    	// The long byte count is formed before the float cast and then divided twice by 1024. For
    	// example, 1000 blocks of 4096 bytes give 3.90625.
    	float ret = ((float)(availCount*blockSize) / 1024 / 1024);
    	
    	Log.i("AndroidUtil", "avail storage MB:"+Float.toString(ret));
		return ret;
	}
	
	public static void openUrlInBrowser(String url)
	{	
		// Any failure is swallowed with no message, including no app for the URI or an unset
		// activity. Unlike openUrl, this shows no toast.
		try
		{
			Log.i("AndroidUtil", "open url : "+url);
			Uri uri = Uri.parse(url); 
			Intent it = new Intent( Intent.ACTION_VIEW, uri );
			sActivity.startActivity( it );
		}
		catch( Exception ex )
		{
			return;
		}		
	}
	
	/**
	 * Returns what isVersionHigherThan reports for the APK's bundled res.man against the copy
	 * under the app's files/local folder.
	 */
	public static boolean checkNeedUnzipRes()
	{
		Activity activity = sActivity;
		String applocalpath = activity.getFilesDir().getAbsolutePath();
		
		ResManifest assetMan = new ResManifest();
		ResManifest localMan = new ResManifest();
		localMan.loadFromFile( applocalpath + "/local/res.man" );
		assetMan.loadFromAssets( "res.man", activity.getAssets() );

		return assetMan.isVersionHigherThan(localMan);
	}
	
	/**
     * 获取SD可写路径
     */
    public static String getSDCardWritablePath(){
        String sdPath = "";
        // When external storage is not mounted, the result is "", so callers must treat an empty
        // string as unavailable.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

        if (sdCardExist) {
            sdPath = avoidNullStr(Environment.getExternalStorageDirectory().toString());
        } else {
            Log.e("AndroidUtil", "getSDCardWritablePath: Failed.");
        }
        return sdPath;
    }
    
    /**
     * Yields one of "wifi", "2.5g", "3g", "4g" or "unknown_network". The last one covers no active
     * network, a disconnected one, another type such as ethernet, and any unlisted mobile subtype.
     */
    public static String getSysInfoActiveNetworkType() {
        Activity activity = sActivity;
        String stateCode = "unknown_network";
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    stateCode = "wifi";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes are grouped by generation. For example, EDGE or CDMA give
                    // "2.5g", HSPAP gives "3g", and LTE gives "4g".
                    switch (ni.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA: //电信的2G识别码
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            stateCode = "2.5g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            stateCode = "3g";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            stateCode = "4g";
                            break;
                        default:
                            stateCode = "unknown_network";
                    }
                    break;
                default:
                    stateCode = "unknown_network";
                    break;
            }
        } else {
            stateCode = "unknown_network";
        }
        return stateCode;
    }

    /**
     * Counts sysfs entries named cpu0 to cpu9. Any exception, including listFiles returning null,
     * makes the result 1.
     */
    public static int getSysInfoCpuCoreCount() {
        int cpuCount = 0;

        try {
            // get cpu core path
            File dir = new File("/sys/devices/system/cpu/");

            // filter required directory
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // check if filename is "cpu"+[0..9]
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }

            // get cpu core count
            File[] files = dir.listFiles(new CpuFilter());
            Log.d("AndroidUtil", "CPU Count: " + files.length);

            // The pattern allows only one digit, so at most 10 cores are counted. Names such as
            // cpu10, cpufreq or cpuidle are skipped.
            cpuCount = files.length;
        } catch (Exception e) {
            Log.e("AndroidUtil", "CPU Count: Failed.");
            e.printStackTrace();
            cpuCount = 1;
        }

        return cpuCount;
    }

    public static String getSysInfoCpuName() {
        try {
            // Only the first line of /proc/cpuinfo is read. The part after the first colon and its
            // whitespace is returned, so "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1".
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String[] array = br.readLine().split(":\\s+", 2);;

            for (int i = 0; i < array.length; i++) {
            }

            br.close();
            return avoidNullStr(array[1]);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        }
        return "unknown_cpu";
    }

    public static String getSysInfoDeviceModelName() {
        return avoidNullStr(Build.DEVICE);
    }

    public static String getSysInfoCpuFreq() {
        String result = "";
        try {

            // Runs cat as a child process to read cpu0's maximum frequency as raw text, such as
            // "1800000".
            String[] args = {
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
            };
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();  //取得子进程的输出流
            // The buffer starts zeroed, so a short read leaves NUL characters after the digits.
            // The final trim() strips those and the newline, because it removes every char up to
            // U+0020 from both ends.
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            // Failing to start the process gives "N/A".
            result = "N/A";
        }
        return result.trim();//返回结果
    }

    public static String getSysInfoGpuName() {
        return "gpu";
    }

    public static String getSysInfoIPAddr() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("AndroitUtil", "WifiPreference IpAddress" + ex.toString());
        }
        return "127.0.0.1";
    }

    public static String getSysInfoMacAddr() {
        String ret = "";

        try {
            // Any exception, such as a missing Wi-Fi service, leaves ret as "", which is then
            // returned.
            WifiManager wifi = (WifiManager) sActivity.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            ret = info.getMacAddress();
        } catch (Exception ex) {

        }

        return avoidNullStr(ret);
    }
    
    public static int getSysInfoNationID()
    {
    	// Starts at 86 and keeps that value unless the SIM country lookup below yields a positive
    	// code.
    	int ret = 86;
    	try
        {
            TelephonyManager telManager = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM's country letters map to its calling code ("kr" gives 82); if they can't be
            // read or are no known region, the initial value is kept.
            int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion( telManager.getSimCountryIso().toUpperCase(Locale.ROOT) );
            if( code > 0 )
            	ret = code;
        }
        catch(Exception ex)
        {
        	// Exceptions are only logged, such as a missing telephony service or a null ISO string
        	// from the SIM, and the default is returned.
        	Log.e("AndroitUtil", "getSysInfoNationID failed : " + ex.toString() );
        }
    	
    	return ret;
    }    
    
    public static int getSysInfoScreenHeight()
    {
    	// Both screen getters read fresh DisplayMetrics of the default display on each call, so
    	// the values follow the current orientation.
    	Activity activity = sActivity;
	    DisplayMetrics mDisplayMetrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
	    return mDisplayMetrics.heightPixels;
    }
    
    public static int getSysInfoScreenWidth()
    {
	    Activity activity = sActivity;
	    DisplayMetrics mDisplayMetrics = new DisplayMetrics();
	    activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
	    return mDisplayMetrics.widthPixels;
    }
    
    /**
     * Despite the name, this returns the release string like getPhoneStateAndroidVer, such as
     * "4.4.2", not the API level from getPhoneStateSDKVer.
     */
    public static String getSysInfoPhoneStateSDKVer()
	{		
		return avoidNullStr( Build.VERSION.RELEASE );	
	}
    
    public static String getSysInfoUDID() 
    {
		String android_id = "";

		try {
			Activity activity = sActivity;
			// ANDROID_ID from secure settings. A failure or a null result both end as "".
			android_id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID); 
		}
		catch(Exception ex)
		{
			
		}
		
		return avoidNullStr(android_id);
	}
    
    public static String getSysInfoIMSI()
    {
    	String ret = "";
    	
    	try
        {
            TelephonyManager telManager = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // A null subscriber ID and any exception both become "unknown_imsi". An example
            // exception is a SecurityException when phone-state permission is missing.
            ret = telManager.getSubscriberId();
            if( ret == null )
            	ret = "unknown_imsi";
        }
        catch(Exception ex)
        {
        	ret = "unknown_imsi";
        	Log.e("AndroitUtil", "getSysInfoIMSI failed : " + ex.toString() );
        }
   	
    	return ret;
    }
    
    public static String getSysInfoIMEI() 
	{
    	String ret = "";

    	try
        {
            TelephonyManager telManager = (TelephonyManager)sActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike getSysInfoIMSI, a null device ID is returned as null; only an exception gives
            // "unknown_imei".
            ret = telManager.getDeviceId();
        }
        catch(Exception ex)
        {
        	Log.e("AndroitUtil", "getSysInfoIMEI failed : " + ex.toString() );
        	ret = "unknown_imei";
        }
   	
    	return ret;
	}
    
    public static String getSysInfoManufacturer()
    {
    	return avoidNullStr( Build.MANUFACTURER );
    }
        
    public static String getSysInfoProductname()
    {
    	return avoidNullStr( Build.PRODUCT );
    }
    
    public static boolean getSysInfoIsRoot()
    {
        // Reports root when any of these paths exists, and the first match ends the search. It
        // only checks that a file is present; nothing is executed.
        String[] kSuSearchPaths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/system/sbin/su",
                "/sbin/su",
                "/vendor/bin/su",
                "/system/app/Superuser.apk"
        };

        boolean isRooted = false;

        for (String suPath : kSuSearchPaths) {
            try {
                File file = new File(suPath);
                if (file.exists()) {
                    isRooted = true;
                    break;
                }
            } catch (Exception e) {

            }

        }
        return isRooted;
    }

    public static void gotoRate() {
        final String appPackageName = AndroidUtil.getActivity().getPackageName();//获取应用包名
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + appPackageName));
        // resolveActivity is checked before each startActivity, so an unhandled URI falls through
        // to the next option instead of throwing.
        if (intent.resolveActivity(AndroidUtil.getActivity().getPackageManager()) != null){//查看是否有应用可以打开此链接
            AndroidUtil.getActivity().startActivity(intent);
        }else {//没有应用商店可以打开此链接，改用网页
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            if (intent.resolveActivity(AndroidUtil.getActivity().getPackageManager()) != null){//查看是否有浏览器可以打开此链接
                AndroidUtil.getActivity().startActivity(intent);
            }
            else {//如果都没有，则提示用户
                Toast.makeText(AndroidUtil.getActivity(), "Error: there's neither store nor browser on this phone!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void openUrl(String url) {
        final String appPackageName = AndroidUtil.getActivity().getPackageName();//获取应用包名
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Uses the same check-then-start as gotoRate, but with one caller-supplied URL. The toast
        // text speaks of a store or browser whatever the URL is.
        if (intent.resolveActivity(AndroidUtil.getActivity().getPackageManager()) != null){//查看是否有应用可以打开此链接
            AndroidUtil.getActivity().startActivity(intent);
        }else {
            Toast.makeText(AndroidUtil.getActivity(), "Error: there's neither store nor browser on this phone!", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showIGAWPopUp() {
        // Set UserID
        GooglePlusSdkImpl.getInstance();
    	// Passes the user ID to IgawCommon, then initializes LiveOps and sets notification options
    	// before requesting popup resources.
    	String userID = GooglePlusSdkImpl.getUserID();
        Log.d("showIGAWPopUp UserID ", userID);
        IgawCommon.setUserId(userID);
        IgawLiveOps.initialize(sActivity.getBaseContext());
  
        // Show notification in status bar
        IgawLiveOps.setNotificationOption(sActivity.getBaseContext(), 1, -1);
    
        // Show multiple notification in status bar
        IgawLiveOps.setStackingNotificationOption(sActivity.getBaseContext(), 
              true,                         // Show multiple notification on status bar
              false,                        // Directly go to opened download content page without notification bar
              "More events are waiting for you",  // Notification description for multiple notification
              "See detail",                       // Text for multiple notification button
              "All events",                       // Title for notification button of popup window
              "For Summary Text"                  // Summary content for notification button
              );

        // Prefetch LiveOps Popup
        IgawLiveOps.requestPopupResource(sActivity.getBaseContext(), new LiveOpsPopupResourceEventListener() {
         @Override
         // isReceive is resource download status (true : success)
         public void onReceiveResource(boolean isReceive) {
           // Debugging
           Log.d("liveops", "isReceivePopupResource? :: " + isReceive);

           // This runs whatever isReceive is, so a failed prefetch still tries to show
           // "noticepopup".
           IgawLiveOps.showPopUp(sActivity, "noticepopup", null);
         }
      });

    }
}
