// Stand-in for the Google Play billing helper's purchase (a billing service, not rebuilt here). The stand-in store signs
// nothing, so the signature is empty.
package com.android.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Purchase {
	private final String mSku;
	/**
	 * Unlike the real purchase, which reads its token from store JSON, each purchase gets a random
	 * one.
	 */
	private final String mToken = UUID.randomUUID().toString();
	private final String mOriginalJson;

	Purchase(String sku, String developerPayload, String packageName) {
		mSku = sku;
		try {
			mOriginalJson = new JSONObject().put("packageName", packageName).put("productId", sku)
					.put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
					.put("developerPayload", developerPayload).put("purchaseToken", mToken).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return "";
	}

	@Override
	public String toString() {
		return "Purchase:" + mOriginalJson;
	}
}
