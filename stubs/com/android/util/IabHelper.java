// Stand-in for the Google Play billing helper (a billing service, not rebuilt here). Its store holds no products and no
// purchases, and every purchase answers unpaid, unless a test's own call adds products or lets purchases be paid; a paid
// purchase is owned until consumed. Like the real helper, it answers on the main thread after the call has returned.
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final String TAG = "IabHelper";

	// The store is shared by every helper, as the device's store is. Owned purchases are kept by SKU.
	private static final Map<String, SkuDetails> sProducts = new HashMap<String, SkuDetails>();
	private static final Map<String, Purchase> sOwned = new LinkedHashMap<String, Purchase>();
	private static boolean sPurchasesPaid = false;

	private final Context mContext;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private boolean mDisposed = false;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	/**
	 * The key is ignored here; the real helper keeps it to verify purchase signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		mContext = context;
	}

	/**
	 * For tests only: puts a product on the store.
	 */
	public static void addProduct(String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
		sProducts.put(sku, new SkuDetails(sku, price, priceAmountMicros, priceCurrencyCode));
	}

	/**
	 * For tests only: lets purchases be paid, or not.
	 */
	public static void setPurchasesPaid(boolean paid) {
		sPurchasesPaid = paid;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
		answer(result, () -> listener.onIabSetupFinished(result));
	}

	/**
	 * Unlike the real helper, no call here throws when setup is unfinished or another asynchronous
	 * call is still running.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		if (querySkuDetails && moreSkus != null) {
			for (String sku : moreSkus) {
				if (sProducts.containsKey(sku)) {
					inv.addSkuDetails(sProducts.get(sku));
				}
			}
		}
		for (Purchase p : sOwned.values()) {
			inv.addPurchase(p);
		}
		final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		answer(result, () -> listener.onQueryInventoryFinished(result, inv));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase purchase = null;
		final IabResult result;
		if (!sPurchasesPaid) {
			result = new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Purchase not paid: " + sku);
		} else if (!sProducts.containsKey(sku)) {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE, "Item unavailable: " + sku);
		} else if (sOwned.containsKey(sku)) {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned: " + sku);
		} else {
			purchase = new Purchase(sku, extraData, mContext.getPackageName());
			sOwned.put(sku, purchase);
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
		}
		final Purchase paid = purchase;
		answer(result, () -> listener.onIabPurchaseFinished(result, paid));
	}

	/**
	 * This stand-in's purchase flow answers without a store screen, so no activity result is the helper's.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		Purchase owned = sOwned.get(purchase.getSku());
		final IabResult result;
		if (owned != null && owned.getToken().equals(purchase.getToken())) {
			sOwned.remove(purchase.getSku());
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		} else {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
		}
		answer(result, () -> listener.onConsumeFinished(purchase, result));
	}

	public void dispose() {
		// A disposed helper still accepts calls and changes the store here; the real helper throws
		// IllegalStateException once disposed.
		mDisposed = true;
	}

	/**
	 * Posts the answer to the main thread; a disposed helper answers nothing.
	 */
	private void answer(final IabResult result, final Runnable call) {
		mMainHandler.post(() -> {
			if (mDisposed) {
				return;
			}
			if (mDebugLog) {
				Log.d(TAG, "answer: " + result);
			}
			call.run();
		});
	}
}
