// Stand-in for the Google Play billing helper's product details (a billing service, not rebuilt here).
package com.android.util;

public class SkuDetails {
	private final String mSku;
	private final String mPrice;
	private final long mPriceAmountMicros;
	private final String mPriceCurrencyCode;

	/**
	 * Unlike the real details, which are parsed from store JSON, the fields come in directly.
	 */
	SkuDetails(String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
		mSku = sku;
		mPrice = price;
		mPriceAmountMicros = priceAmountMicros;
		mPriceCurrencyCode = priceCurrencyCode;
	}

	public String getSku() {
		return mSku;
	}

	public String getPrice() {
		return mPrice;
	}

	public long getPriceAmountMicros() {
		return mPriceAmountMicros;
	}

	public String getPriceCurrencyCode() {
		return mPriceCurrencyCode;
	}

	@Override
	public String toString() {
		return "SkuDetails{" + mSku + ", " + mPrice + ", " + mPriceAmountMicros + ", " + mPriceCurrencyCode + "}";
	}
}
