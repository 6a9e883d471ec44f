/*
 * Bridges Google sign-in and in-app billing through IabHelper to native game code, reporting each
 * outcome through GooglePlusSdkNative callbacks. All state is static and shared through the single
 * s_inst, which is also the listener handed to every IabHelper call. init must run before login or
 * logout because they use the GoogleApiClient it builds; onStart connects that client and starts
 * billing setup. Sign-in results come back through onActivityResult to handleSignInResult, and a
 * successful sign-out starts a fresh login. A purchase waits until billing is set up and no
 * consume is outstanding; a successful one is consumed and, when its SKU details are cached,
 * reported with price and currency.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.util.IabHelper;
import com.android.util.IabResult;
import com.android.util.Inventory;
import com.android.util.Purchase;
import com.android.util.SkuDetails;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GooglePlusSdkImpl implements SdkImpl,
        GoogleApiClient.OnConnectionFailedListener,
        IabHelper.OnIabSetupFinishedListener,
        IabHelper.QueryInventoryFinishedListener,
        IabHelper.OnConsumeFinishedListener,
        IabHelper.OnIabPurchaseFinishedListener
{

    private static final String TAG = "GooglePlusSdkImpl";

    // Request code to use when launching the resolution activity
    private static final int RC_SIGN_IN = 9001;
    /**
     * RC_PICK_ACCOUNT results are handled exactly like RC_SIGN_IN, and RC_PAYMENT results are
     * forwarded to IabHelper.
     */
    private static final int RC_PICK_ACCOUNT = 9002;
    private static final int RC_PAYMENT = 9003;

    /**
     * Created at class load; it is the listener object that IabHelper calls back and that the
     * sign-out callback forwards to.
     */
    private static final GooglePlusSdkImpl s_inst = new GooglePlusSdkImpl();
    private static AppActivity      mAppContext;
    /**
     * Cancelled when a sign-in result arrives; a cancelled Timer accepts no further tasks.
     */
    private static Timer             mLoginTimer = new Timer();

    private static boolean mIsLogined = false;
    /**
     * Set while a sign-in intent is pending and cleared in handleSignInResult, so a second login
     * call cannot launch another sign-in screen.
     */
    private static boolean mIsLogining = false;
    private static String mUserName = "";
    private static String mUserEmail = "";
    private static String mUserId = "";
    private static String mUserIdToken = "";
    private static String mServerAuthCode = "";
    private static Uri mUserPhoto = null;

    /**
     * mIsIabSettingup is true between startSetup and onIabSetupFinished, and mIsIabSetuped becomes
     * true only after setup succeeds.
     */
    private static boolean mIsIabSettingup = false;
    private static boolean mIsIabSetuped = false;
    /**
     * mIsIabToPurchase marks a purchase request not yet launched. mIsIabToQuery marks a query
     * asked for while another was still running.
     */
    private static boolean mIsIabToPurchase = false;
    private static boolean mIsIabToQuery = false;
    /**
     * Order and product of the latest payForProduct call; they are read when the flow launches and
     * again when the purchase is reported.
     */
    private static String mOrderID = "";
    private static String mProductID = "";
    private static IabHelper mIabHelper = null;
    /**
     * Non-null while an inventory query is outstanding, and cleared when a successful query result
     * arrives. The lock makes the check-and-set in querySkus atomic.
     */
    private static Runnable mRegSkuTask = null;
    private static Lock mRegSkuTaskLock = new ReentrantLock();

    // SKUs registered for querying
    private static ArrayList<String> mRegSkuList = new ArrayList<String>();
    /**
     * Rebuilt on each successful query and holds only registered SKUs for which details came back.
     */
    private static Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

    static private Vector<TreeMap<String, String>> payRecord = new Vector<TreeMap<String, String>>();
    /**
     * Number of consumeAsync calls whose onConsumeFinished has not yet run; a purchase is launched
     * only when it is zero.
     */
    static private int mConsumingItem = 0;

    private static GoogleApiClient mGoogleApiClient = null;


    /**
     * GoogleSignInAccount getters may return null, so the user getters pass their values through
     * here and give "" instead.
     */
    private static String avoidNullStr(String v) {
        if (v == null) {
            v = "";
        }
        return v;
    }


    public static GooglePlusSdkImpl getInstance() {
        return s_inst;
    }


    /**
     * A server client ID without the expected suffix only produces a log line and a toast; setup
     * continues with it. The sign-in options ask for an ID token for that ID and for the email.
     * The client is built here but not connected; onStart connects it.
     */
    public void init(AppActivity appContext, String channel, String versionString) {
        Log.i(TAG, "init. mAppContext = " + appContext + ". channel = " + channel + ", versionString = " + versionString + ", serverClientId = " + appContext.getString(R.string.server_client_id));
        mAppContext = appContext;

        // Validate that there's a server client ID in strings.xml
        String serverClientId = mAppContext.getString(R.string.server_client_id);
        if (!serverClientId.trim().endsWith(".apps.googleusercontent.com")) {
            String message = "Invalid server client ID in strings.xml, must end with "
                    + ".apps.googleusercontent.com";

            Log.w(TAG, message);
            Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
        }


        // Configure sign-in to request the user's ID token and email address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();


        // Build GoogleApiClient with access to basic profile
        mGoogleApiClient = new GoogleApiClient.Builder(mAppContext)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }


    /**
     * Only signs out, and because a successful sign-out calls login, this leads to a fresh sign-in
     * prompt. Returns 0 whatever happens.
     */
    public static int pickAccount()
    {
        Log.i(TAG, "pickAccount");
        logout();

        return 0;
    }

    private void createFloatBtn()
    {

    }

    private void removeFloatBtn()
    {

    }



    public static void startTimeCount()
    {
        Log.i(TAG, "startTimeCount.");

    }


    // [START signIn]
    public static int login()
    {
        Log.i(TAG, "login.");

        // Returns 0 in every branch, and the real outcome arrives later through nativeOnLogin.
        // mIsLogining stays true until that result, so repeated calls while the sign-in screen is
        // up do nothing.
        if (mIsLogined) {
            Log.i(TAG, "already logged in.");
        } else if (mIsLogining) {
            Log.i(TAG, "logging in.");
        } else {
            mIsLogining = true;

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            mAppContext.startActivityForResult(signInIntent, RC_SIGN_IN);
        }
        return 0;
    }
    // [END signIn]

    // [START signOut]
    public static void logout()
    {
        Log.i(TAG, "logout.");

        // Sign-out is asynchronous, and its status is handled by handleSignOutResult on the
        // singleton.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        s_inst.handleSignOutResult(status);
                    }
                });
    }
    // [END signOut]

    public static boolean isLogined()
    {
        return mIsLogined;
    }

    /**
     * Both product getters return "" for a SKU that is unregistered or not yet returned by a
     * successful query. getPrice gives the formatted price string with its symbol.
     */
    public static String getProductCurrency(String sku) {
        SkuDetails pd = mSkuMap.get(sku);
        return pd != null ? pd.getPriceCurrencyCode() : "";
    }

    public static String getProductCurrencySymble(String sku) {
        SkuDetails pd = mSkuMap.get(sku);
        return pd != null ? pd.getPrice() : "";
    }


    /**
     * Does nothing before billing setup succeeds. If a query is already running, it only marks
     * mIsIabToQuery so that onQueryInventoryFinished queries again; otherwise it posts one query
     * for all registered SKUs, with details, to the UI thread.
     */
    public static void querySkus() {
        if (!mIsIabSetuped) {
            return;
        }

        mRegSkuTaskLock.lock();
        try {
            if (mRegSkuTask != null) {
                mIsIabToQuery = true;
            } else {
                mIsIabToQuery = false;
                mRegSkuTask = new Runnable() {
                    @Override
                    public void run() {
                        mIabHelper.queryInventoryAsync(true, mRegSkuList, s_inst);
                    }
                };

                AndroidUtil.getActivity().runOnUiThread(mRegSkuTask);
            }
        } finally {
            mRegSkuTaskLock.unlock();
        }
    }

    /**
     * Ignores duplicate IDs, but every call still triggers querySkus, which always asks for the
     * whole list.
     */
    public static void regProduct(String productID) {
        if (!mRegSkuList.contains(productID)) {
            mRegSkuList.add(productID);
        }
        querySkus();
    }

    /**
     * Returns 0 at once, and the result comes later through nativeOnPayFinish. The pending state
     * is set on the UI thread. If billing is not set up, only setup is started. While consumes are
     * outstanding, the launch is left to onConsumeFinished once the count reaches zero. A second
     * call before launch overwrites the pending product and order.
     */
    public static int payForProduct(String productId, String orderId)
    {
        Log.i(TAG, "payForProduct:  productId " + productId + " OrderId " + orderId);

        AndroidUtil.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsIabToPurchase = true;
                mProductID = productId;
                mOrderID = orderId;

                if (!mIsIabSetuped) {
                    setupIab();
                } else if (!mIsIabSettingup) {
                    if (mConsumingItem == 0)
                        startIabPurchase();
                }
            }
        });
        return 0;
    }

    /**
     * Returns 0 before the user answers. Confirming calls the wrapper's exit, finishes the
     * activity and then ends the process; cancelling does nothing.
     */
    public static int exitGame() {
        Log.i(TAG, "exitGame.");

        Activity appContext = AndroidUtil.getActivity();
        appContext.runOnUiThread(new Runnable() {
            public void run() {
                Activity appContext = AndroidUtil.getActivity();
                new AlertDialog.Builder(appContext)
                        .setIcon(R.drawable.notification_icon)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.quit_desc)
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        SdkWrapper.getInstance().exit();
                                        Activity activity = AndroidUtil.getActivity();
                                        activity.finish();
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.exit(0);
                                    }
                                })
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
            }
        });

        return 0;
    }

    public static String getUserName() {
        return avoidNullStr(mUserName);
    }

    public static String getUserEmail() {
        return avoidNullStr(mUserEmail);
    }

    public static String getUserID() {
        return avoidNullStr(mUserId);
    }

    public static String getUserIDToken() {
        return avoidNullStr(mUserIdToken);
    }

    public static String getServerAuthCode() {
        return avoidNullStr(mServerAuthCode);
    }

    public static Uri getUserPhoto() {
        return mUserPhoto;
    }


    /**
     * Success copies every account field and sets mIsLogined, while failure leaves the earlier
     * fields untouched. Native code is told in both cases, with the status code and message, and
     * mIsLogining is cleared so login can run again.
     */
    private static void handleSignInResult(GoogleSignInResult result)
    {
        if (result.isSuccess()) {
            Log.d(TAG, "handleSignInResult: success.");

            // Signed in successfully, keep the account data.
            GoogleSignInAccount acct = result.getSignInAccount();

            mUserName = acct.getDisplayName();
            mUserEmail = acct.getEmail();
            mUserId = acct.getId();
            mUserIdToken = acct.getIdToken();
            mServerAuthCode = acct.getServerAuthCode();
            mUserPhoto = acct.getPhotoUrl();

            Log.d(TAG, "handleSignInResult. mUserName = " + mUserName);
            Log.d(TAG, "handleSignInResult. mUserEmail = " + mUserEmail);
            Log.d(TAG, "handleSignInResult. mUserId = " + mUserId);
            // tokens are credentials, so only their presence is logged
            Log.d(TAG, "handleSignInResult. mUserIdToken = " + (mUserIdToken != null ? "<redacted>" : "null"));
            Log.d(TAG, "handleSignInResult. mServerAuthCode = " + (mServerAuthCode != null ? "<redacted>" : "null"));
            Log.d(TAG, "handleSignInResult. mUserPhoto = " + mUserPhoto);

            mIsLogined = true;

        } else {
            Log.e(TAG, "handleSignInResult: failed " + result.getStatus());
        }

        Status status = result.getStatus();
        GooglePlusSdkNative.nativeOnLogin(result.isSuccess(), status.getStatusCode(), status.getStatusMessage());
        mLoginTimer.cancel();
        mIsLogining = false;
    }

    /**
     * Success clears the account fields and immediately calls login again, and failure keeps the
     * current state. Native code is told in both cases before any new login starts.
     */
    private void handleSignOutResult(Status status)
    {
        if (status.isSuccess()) {
            Log.d(TAG, "handleSignOutResult: success");

            mUserName = "";
            mUserEmail = "";
            mUserId = "";
            mUserIdToken = "";
            mServerAuthCode = "";
            mUserPhoto = null;

            mIsLogined = false;
        } else {
            Log.e(TAG, "handleSignOutResult: failed " + status);
        }

        GooglePlusSdkNative.nativeOnLogout(status.isSuccess(), status.getStatusCode(), status.getStatusMessage());
        if (status.isSuccess()) {
            login();
        }
    }


    /**
     * Does nothing if setup is done or in progress. The helper is created once with the public key
     * from resources. mIsIabSettingup is set before startSetup so that calls made meanwhile return
     * early, and the outcome arrives in onIabSetupFinished.
     */
    private static void setupIab() {
        if (mIsIabSetuped || mIsIabSettingup)
            return;

        Log.d(TAG, "setupIab. begin");

        if (mIabHelper == null) {
            // the public key is read from strings.xml
            mIabHelper = new IabHelper(mAppContext, mAppContext.getString(R.string.base64_encoded_public_key));

            // enable debug logging (for a production application, you should set this to false).
            mIabHelper.enableDebugLogging(true);
            Log.i(TAG, "setupIab. new IabHelper");
        }

        if (mIabHelper != null) {
            mIsIabSettingup = true;
            mIabHelper.startSetup(s_inst);
            Log.i(TAG, "setupIab. setup IabHelper");
        }

        Log.d(TAG, "setupIab. end");
    }

    /**
     * Acts only after a successful setup; it resets the flags so the next setupIab builds a new
     * helper.
     */
    private static void disposeIab() {
        if (!mIsIabSetuped)
            return;

        Log.d(TAG, "disposeIab. begin");


        if (mIabHelper != null) {
            mIabHelper.dispose();
            mIabHelper = null;
            mIsIabSettingup = false;
            mIsIabSetuped = false;
            mIsIabToPurchase = false;
            Log.i(TAG, "disposeIab. disposed");
        }

        Log.d(TAG, "disposeIab. end");
    }

    /**
     * The flag is checked before posting and again on the UI thread, where it is cleared before
     * launching, so several posted runnables launch at most one purchase flow. The order ID
     * travels as the flow's extra data.
     */
    private static void startIabPurchase() {
        if (mIsIabToPurchase) {
            AndroidUtil.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsIabToPurchase) {
                        mIsIabToPurchase = false;
                        mIabHelper.launchPurchaseFlow(mAppContext, mProductID, RC_PAYMENT,
                                s_inst, mOrderID);
                    }
                }
            });
        }
    }


    /////////////////////////////////////////////////////////////////////
    // impl for SdkImpl


    public void onStart()
    {
        // Connects only a disconnected client; the setupIab call is a no-op once setup is done or
        // running.
        Log.i(TAG, "onStart.");

        if (mGoogleApiClient != null) {
            if (!mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
                Log.i(TAG, "onStart, Connect!");
            }
        }

        setupIab();
    }

    public void onStop()
    {
        Log.i(TAG, "onStop.");

        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
                Log.i(TAG, "onStart, Disconnect!");
            }
        }
    }

    public void onRestart()
    {
        Log.i(TAG, "onRestart.");
    }

    /**
     * After disposeIab the helper reference is dropped even when setup never succeeded.
     */
    public void onDestroy()
    {
        Log.i(TAG, "onDestroy.");

        disposeIab();

        mIabHelper = null;
    }

    public void onPause()
    {
        Log.i(TAG, "onPause.");
    }

    public void onResume()
    {
        Log.i(TAG, "onResume.");
    }


    /**
     * Payment results go to the helper only if it still exists; other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.i(TAG, "onActivityResult. requestCode = " + requestCode + " resultCode = " + resultCode);

        if (requestCode == RC_SIGN_IN) {
            // [START get_signin_result]
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // [END get_signin_result]
            handleSignInResult(result);
        } else if (requestCode == RC_PICK_ACCOUNT) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            handleSignInResult(result);
        } else if (requestCode == RC_PAYMENT) {
            if (mIabHelper != null)
                mIabHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////
    // unused impl for SdkImpl
    public void onNewIntent(Intent intent) {}
    /**
     * Casts the context to AppActivity, so any other Context throws ClassCastException; phoneInfo
     * becomes the channel and extraInfo the version string.
     */
    public void init(Context context, String phoneInfo, String extraInfo) {
        init((AppActivity)context, phoneInfo, extraInfo);
    }
    public void initGLView(GLSurfaceView glView) {}
    public void onWindowFocusChanged(boolean hasFocus) {}
    public void onConfigurationChanged(Configuration newConfig) {}

    public void onSaveInstanceState(Bundle outState) {}
    public void onTryExit() {}
    public void exitSdk() {}
    public void open163GMSite(Context context, String gsType) {}
    public void exit() {}


    //////////////////////////////////////////////////////////////////
    // impl for GoogleApiClient.OnConnectionFailedListener

    // [START on_connection_failed]
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The resolution reuses RC_SIGN_IN, so its result goes through handleSignInResult. Without
        // a resolution, only the log line happens.
        Log.e(TAG, "onConnectionFailed:" + connectionResult);

        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(mAppContext, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                // Unable to resolve, try connecting again
                mGoogleApiClient.connect();
            }
        }
    }
    // [END on_connection_failed]


    //////////////////////////////////////////////////////////////////
    // impl for IabHelper.OnIabSetupFinishedListener
    public void onIabSetupFinished(IabResult result) {
        Log.d(TAG, "Setup finished.");

        // Cleared on both outcomes; a failure leaves mIsIabSetuped false, so a later setupIab,
        // such as the one in onStart, tries again.
        mIsIabSettingup = false;

        if (!result.isSuccess()) {
            Log.e(TAG, "Problem setting up In-app Billing: " + result);
        } else {
            mIsIabSetuped = true;
        }
    }

    //////////////////////////////////////////////////////////////////
    // impl for IabHelper.QueryInventoryFinishedListener
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        Log.d(TAG, "onQueryInventoryFinished:" + inv + ". result: " + result);
        if (result.isFailure()) {
            Log.e(TAG, "Failed to query inventory: " + result.getMessage());
        } else {
            // Only registered SKUs that came back with details are kept; the others simply
            // disappear from the map.
            mSkuMap.clear();

            // cache the details of every registered SKU
            for(String sku : mRegSkuList) {
                SkuDetails sd = inv.getSkuDetails(sku);
                if (sd != null) {
                    mSkuMap.put(sku, sd);
                }
            }

            // consume any purchases still owned
            for(Purchase p : inv.getAllPurchases()) {
                mIabHelper.consumeAsync(p, this);
                ++mConsumingItem;
            }

            mRegSkuTask = null;
            if (mConsumingItem == 0)
                startIabPurchase();
        }

        // Runs after both outcomes, so a query asked for during this one is issued now.
        if (mIsIabToQuery) {
            mIsIabToQuery = false;
            querySkus();
        }
    }

    //////////////////////////////////////////////////////////////////
    // impl for IabHelper.OnConsumeFinishedListener
    public void onConsumeFinished(Purchase purchase, IabResult result) {
        // Each consume is reported to native code and decremented whether it succeeded or not; the
        // last one to finish launches any pending purchase.
        Log.d(TAG, "onConsumeFinished:" + purchase + ". result: " + result);

        if (result.isSuccess()) {
            Log.i(TAG, "Success consumed");
        } else {
            Log.e(TAG, "Error consuming: " + result.getMessage());
        }

        GooglePlusSdkNative.nativeOnConsumeFinish(result.isSuccess(), result.getMessage());

        --mConsumingItem;
        if (mConsumingItem == 0)
            startIabPurchase();
    }

    //////////////////////////////////////////////////////////////////
    // impl for IabHelper.OnIabPurchaseFinishedListener
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d(TAG, "onIabPurchaseFinished:" + purchase + ". result: " + result);

        // A failure because the item is already owned is not reported as an error and goes on to
        // the purchase handling below.
        if (result.isFailure() && result.getResponse() != IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
            Log.e(TAG, "Error purchasing: " + result.getMessage());
            GooglePlusSdkNative.nativeOnPayFinish(false, result.getMessage(), "", "", "", "", "", "", "");
            return;
        }

        if (purchase == null) {
            Log.e(TAG, "Error purchasing: purchase is null");
            GooglePlusSdkNative.nativeOnPayFinish(false, result.getMessage(), "", "", "", "", "", "", "");
            return;
        }

        Log.i(TAG, "Success purchased");

        // The consume is posted to the UI thread, and the counter is raised there, so a consume of
        // this purchase may still be uncounted when the report below is sent.
        AndroidUtil.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIabHelper.consumeAsync(purchase, s_inst);
                ++mConsumingItem;
            }
        });

        // Success is reported only when the SKU's details are cached; otherwise native code gets
        // no payment callback for this purchase. The order and product come from the pending
        // fields, not from the purchase itself.
        SkuDetails pd = mSkuMap.get(purchase.getSku());
        if (pd != null) {
            String purchaseData = purchase.getOriginalJson();
            String purchaseSignature = purchase.getSignature();
            String purchaseToken = purchase.getToken();
            String orderID = mOrderID;
            String productID = mProductID;
            // The price is converted from micros. For example, 990000 divided by 1000000.00 gives
            // 0.99, and that is sent as "0.99".
            String price = String.valueOf(pd.getPriceAmountMicros() / 1000000.00);
            String currency = pd.getPriceCurrencyCode();

            GooglePlusSdkNative.nativeOnPayFinish(true, result.getMessage(), purchaseData, purchaseSignature, purchaseToken, orderID, productID, price, currency);
        }
    }

}
