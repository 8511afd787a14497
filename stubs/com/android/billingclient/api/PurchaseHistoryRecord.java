/*
 * Stand-in for Google Play Billing (not served here): a past purchase; the stand-in's history is always empty.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }

    public String getSignature() {
        return purchase.getSignature();
    }

    public ArrayList<String> getSkus() {
        return purchase.getSkus();
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + getOriginalJson();
    }
}
