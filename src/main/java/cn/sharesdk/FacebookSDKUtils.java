/*
 * Wraps the Facebook Android SDK in static helpers for native code. prepare must run first, with
 * an Activity: it stores the context and builds the event logger, callback manager and share
 * dialog that the other methods use. shareContent saves the caller's request id in _reqID and
 * opens a native share dialog for an image or a link. The dialog callback later passes that id and
 * a status (1 success, 2 error, 3 cancel) to the native onJavaShareCallback. The host must forward
 * activity results through onActivityResult for that callback to fire.
 */
package cn.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.igaworks.IgawCommon;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class FacebookSDKUtils {

    /**
     * When true, prepare also logs the signing key hash and turns on verbose SDK logging, and
     * every public method except onActivityResult prints its inputs.
     */
    public static boolean DEBUG = true;
    private static Context context;
    private static CallbackManager callbackManager;
    private static ShareDialog shareDialog;
    private static AppEventsLogger logger;
    /**
     * Set on the first enableLogging("true") so later calls don't add the logging behaviours
     * again; nothing resets it.
     */
    private static boolean _isLogging = false;
    private static Integer buffSize = 2*1024*1024;
		/**
		 * Request id of the one share in flight. shareContent sets it and each dialog callback
		 * reads it and resets it to 0, so a second share started before the first finishes
		 * replaces the first id.
		 */
		private static Integer _reqID = 0;

    private FacebookSDKUtils() {}

    /**
     * The context must be an Activity, because the share dialog is built from a cast of it. The
     * debug steps run before the context is stored, so printKeyHash works on the argument
     * directly.
     */
    public static void prepare(final Context _context){

        if (DEBUG) {
            System.out.println("prepare Facebook SDK");
            printKeyHash(_context);
            enableLogging("true");
        }
        
        context = _context;
        FacebookSdk.sdkInitialize(_context);
        logger = AppEventsLogger.newLogger(_context);
        // AUTO lets the SDK flush logged events on its own rather than waiting for explicit flush
        // calls.
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.AUTO);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog((Activity)context);
        // Each branch copies _reqID and clears it before calling into native code, so a request id
        // is reported once; an error passes the exception message as the result text.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {
                System.out.println("FacebookCallback Cancel!!");
                int reqID = _reqID;
                _reqID = 0;
                onJavaShareCallback(reqID,3,"Cancel");
            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("FacebookCallback Fail!!"+error.getMessage());
                int reqID = _reqID;
                _reqID = 0;
                onJavaShareCallback(reqID,2,error.getMessage());
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                System.out.println("FacebookCallback Success!!");
                int reqID = _reqID;
                _reqID = 0;
                onJavaShareCallback(reqID,1,"Success");
            }
        });
    }
    
    /**
     * Asks the SDK once for a deferred app link, using the context from prepare; a null context
     * only prints a notice before the fetch. Any exception in the handler, such as a missing URL
     * entry, is printed and dropped.
     */
    public static void setDeferredLinkListener(){
        
        if (DEBUG) System.out.println("FacebookSDKUtils setDeferredLinkListener");
        
        if (context == null)
            System.out.println("Pls invoke FacebookSDKUtils::prepare before this.");

        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // The SDK returned no link data, so no referral is set and nothing is opened.
                if (appLinkData == null) return;
                
                try {
                    // The native URL from the argument bundle goes both to
                    // IgawCommon.setReferralUrl and into a BROWSABLE ACTION_VIEW intent, in that
                    // order.
                    String deeplink = appLinkData.getArgumentBundle().getString("com.facebook.platform.APPLINK_NATIVE_URL");
                    System.out.println("Fetch Deferred Deep Link: " + deeplink);
                    
                    IgawCommon.setReferralUrl(context, deeplink);
                    
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(deeplink));
                    context.startActivity(intent);
                    
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pairs with onPause; both use the context stored by prepare.
     */
    public static void onResume() {
        if (DEBUG) System.out.println("FacebookSDKUtils activateApp");
        AppEventsLogger.activateApp(context);
    }

    public static void onPause() {
        if (DEBUG) System.out.println("FacebookSDKUtils deactivateApp");
        AppEventsLogger.deactivateApp(context);
    }

    /**
     * Needs the callback manager from prepare; without this forwarding the share callback never
     * runs and native code gets no result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void logCustomerEvent(final String event) {
        if (DEBUG) System.out.println("logFacebookCustomerEvent, event: " + event);
        logger.logEvent(event);
    }

    /**
     * Only the exact string "true" turns logging on, and only the first time; any other value
     * leaves things as they are, so this method cannot turn logging off.
     */
    public static void enableLogging(final String enabled) {
        if(DEBUG) System.out.println("enableFacebookLogging, enabled: " + enabled);

        if ("true".equals(enabled) && !_isLogging) {
            _isLogging = true;
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.CACHE);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_WARNING);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_INFO);
        }
    }

    public static void initSDKAndSetPlatfromConfig(final HashMap<String, Object> configs) {
        if(DEBUG) System.out.println("initFacebookSDKAndSetPlatfromConfig, configs: " + configs.toString());
    }

    /**
     * platformId is only printed. The result is true exactly when getApplicationInfo finds the
     * package com.facebook.katana, and false when it throws NameNotFoundException.
     */
    public static boolean isClientValid(final int platformId) {
        if (DEBUG) System.out.println("isFacebookClientValid, platformId: " + platformId);
        boolean appInstalled = false;
        try {
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
    }

    /**
     * Dispatches on shareType: 2 shares the image at imagePath; 4 shares a link built from title,
     * url, imageUrl and comment. For example, shareType 4 with reqID 7 stores 7 in _reqID and
     * shows the link dialog, and the outcome arrives later through the callback. Any other type
     * reports status 2 at once and leaves _reqID untouched.
     */
    public static void shareContent(final int reqID,int platformId,final HashMap<String, Object> content) {
        if (DEBUG) System.out.println("share to Facebook, content: "+ content.toString());
        
        Integer shareType = (Integer) content.get("shareType");
        // Comparing the Integer with an int literal unboxes it, so this compares values, not
        // references.
        if(shareType == 2){
						_reqID = reqID;
						String imagePath = (String) content.get("imagePath");
            shareImage(imagePath);
        }
        else if(shareType == 4){//links
						_reqID = reqID;
						String title = (String) content.get("title");
            String url = (String) content.get("url");
            String imageUrl = (String) content.get("imageUrl");
            String desc = (String) content.get("comment");
            shareLinks(title,url,imageUrl,desc);
        }
        else{
        	onJavaShareCallback(reqID,2,"Fail: Does not support this kind of share!");
        }
    }

    private static void shareLinks(final String title,final String url,final String imageUrl,final String desc) {   	
			ShareLinkContent link = new ShareLinkContent.Builder()
           .setContentTitle(title)
           .setContentDescription(desc)
           .setImageUrl(android.net.Uri.parse(imageUrl))
           .setContentUrl(android.net.Uri.parse(url))
           .build();
			// show returns right away; the outcome comes back only through the callback registered
			// in prepare.
			shareDialog.show(link,ShareDialog.Mode.NATIVE);
    }

    private static void shareImage(final String imagePath) {   	
			Bitmap image = getLocalOrNetBitmap(imagePath);
      SharePhoto photo = new SharePhoto.Builder()
           .setBitmap(image)
           .build();
      SharePhotoContent photoContent = new SharePhotoContent.Builder()
           .addPhoto(photo)
           .build();
			shareDialog.show(photoContent,ShareDialog.Mode.NATIVE);
    }
    
    /**
     * Treats the argument as a file path: it opens the file, decodes the stream and closes it.
     * Null is returned on IOException, or when BitmapFactory cannot decode the bytes.
     */
    private static Bitmap getLocalOrNetBitmap(String url) {
        Bitmap bitmap = null;
        try {
            FileInputStream in = new FileInputStream(url);           
            bitmap = BitmapFactory.decodeStream(in);   
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }         
        return bitmap;
	}

    /**
     * Logs, at error level, the Base64 form of the SHA digest of each signing certificate of this
     * package. Flag 0 is Base64.DEFAULT, so each logged string ends in a newline. Failures are
     * logged and never thrown.
     */
    private static void printKeyHash(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(),0));
                Log.e("hash key", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }
    }

    /**
     * Implemented in native code and reached through JNI. reqID is 0 if a callback fires when no
     * share is pending.
     */
    private static native void onJavaShareCallback(final int reqID, final int status, final String result);

}
