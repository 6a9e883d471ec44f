/*
 * Declares the native entry points through which the Java sign-in and billing code reports login,
 * logout, payment and consume results to the game.
 */
package org.cocos2dx.cpp;

class GooglePlusSdkNative
{
    public static native void nativeOnLoginTimeout();
    public static native void nativeOnInitFinish();
    public static native void nativeOnLogin(boolean result, int code, String msg);
    public static native void nativeOnLogout(boolean result, int code, String msg);
    /**
     * The callers pass the result message as state_code and the decimal price as info.
     */
    public static native void nativeOnPayFinish(boolean is_success, String state_code, String data, String signature, String purchaseToken, String orderID, String product, String info, String currencyCode);
    public static native void nativeOnConsumeFinish(boolean is_success, String message);
}
