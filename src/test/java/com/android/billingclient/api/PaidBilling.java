package com.android.billingclient.api;

/**
 * Test-only switch of the Play Billing stand-in: while paid, a purchase flow completes with a
 * purchase that carries the given signature.
 */
public final class PaidBilling {

    private PaidBilling() {
    }

    public static void pay(String signature) {
        BillingClient.paidSignature = signature;
    }

    public static void unpaid() {
        BillingClient.paidSignature = null;
    }
}
