/*
 * Stand-in for Google Play Billing (not served here): one purchase; only a paid flow (set by a test) makes one.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;

    Purchase(String sku, String purchaseToken, String signature) {
        this.skus.add(sku);
        this.purchaseToken = purchaseToken;
        this.originalJson = "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"purchaseState\":0}";
        this.signature = signature;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Always false, whereas Play Billing takes this from the acknowledged field of the original
     * JSON.
     */
    public boolean isAcknowledged() {
        return false;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
