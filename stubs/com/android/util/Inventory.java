// Stand-in for the Google Play billing helper's inventory (a billing service, not rebuilt here).
package com.android.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps SKU details keyed by SKU and purchases in a list, where duplicates stay.
 */
public class Inventory {
	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private final List<Purchase> mPurchases = new ArrayList<Purchase>();

	void addSkuDetails(SkuDetails details) {
		mSkuMap.put(details.getSku(), details);
	}

	void addPurchase(Purchase purchase) {
		mPurchases.add(purchase);
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(mPurchases);
	}

	@Override
	public String toString() {
		return "Inventory{skus=" + mSkuMap.keySet() + ", purchases=" + mPurchases + "}";
	}
}
