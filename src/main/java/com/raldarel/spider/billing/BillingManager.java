/*
 * Wraps the Play Billing client for one activity. It connects when constructed, and after a
 * successful setup it restores the ad-free state from purchase history, processes owned purchases,
 * and caches product details by SKU. Purchases from that query or from onPurchasesUpdated go
 * through handlePurchase, which checks the signature, acknowledges the noads product and consumes
 * every other product. Outcomes reach the BillingUpdatesListener, including onBlockAd when an
 * ad-removing product is acknowledged, consumed or found in history. Most requests go through
 * executeServiceRequest, which runs them at once when connected or reconnects first, and a
 * purchase flow needs querySkuDetailsAsync to have filled the SKU map beforehand.
 */
package com.raldarel.spider.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import app.billing.SignatureVerifier;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Returned by getBillingClientResponseCode until the first setup callback stores a real
     * response code.
     */
    public static final int BILLING_MANAGER_NOT_INITIALIZED = -1;
    /**
     * Key handed to SignatureVerifier whenever a purchase's signed JSON is checked.
     */
    private static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private static final String TAG = "BillingManager";
    private final Activity mActivity;
    /**
     * Each verified PURCHASED purchase is appended, so a purchase reported again by a later query
     * is added a second time.
     */
    private final List<Purchase> mPurchases = new ArrayList<>();
    private final BillingUpdatesListener mBillingUpdatesListener;
    private BillingClient mBillingClient;
    /**
     * Maps SKU id to details and is filled by querySkuDetailsAsync responses; initiatePurchaseFlow
     * can only launch for ids present here.
     */
    private Map<String, SkuDetails> mSkuDetailsMap;
    /**
     * Set true only on an OK setup result and false on disconnect; executeServiceRequest reads it
     * to decide whether to reconnect first.
     */
    private boolean mIsServiceConnected;
    /**
     * Keyed by purchase token so the same purchase is never sent for consumption twice; the map is
     * created lazily and entries are never removed.
     */
    private Map<String, Purchase> mPurchasesToBeConsumed;
    private int mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED;

    public BillingManager(Activity activity, final BillingUpdatesListener billingUpdatesListener) {
        Log.d(TAG, "Creating Billing client.");
        mActivity = activity;
        mBillingUpdatesListener = billingUpdatesListener;
        // Registers this object as the purchase listener, so launched purchase flows report back
        // through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(mActivity).setListener(this).enablePendingPurchases().build();
        mSkuDetailsMap = new HashMap<>();
        Log.d(TAG, "Starting setup.");
        // Runs only after an OK setup. On any other code nothing is queried and
        // onBillingClientSetupFinished is not called.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                mBillingUpdatesListener.onBillingClientSetupFinished();
                Log.d(TAG, "Setup successful. Querying inventory.");
                // Starts restoring the ad-free state and processing owned purchases before the
                // product list is requested.
                consumeOwned();
                ArrayList<String> skuList = new ArrayList<>();
                skuList.add("com.raldarel.spider.1000coins");
                skuList.add("com.raldarel.spider.3000coins_not_ads");
                skuList.add("com.raldarel.spider.6000coins_not_ads");
                skuList.add("com.raldarel.spider.15000coins_not_ads");
                skuList.add("com.raldarel.spider.3600coins");
                skuList.add("com.raldarel.spider.8000coins");
                skuList.add("com.raldarel.spider.20000coins");
                skuList.add("com.raldarel.spider.noads");
                // A null listener means the results only fill mSkuDetailsMap.
                querySkuDetailsAsync(BillingClient.SkuType.INAPP, skuList, null);
            }
        });
    }

    /**
     * When disconnected, the runnable waits for the next setup and runs only if that setup returns
     * OK; otherwise it is not run at all.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    /**
     * Purchases in any state other than PURCHASED, such as pending ones, are skipped and get
     * neither acknowledgement nor consumption here.
     */
    private void handlePurchase(List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // A purchase whose signature fails to verify, or whose check throws, is skipped
                // entirely and not recorded.
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                    continue;
                }
                Log.d(TAG, "Got a verified purchase: " + purchase);
                // The noads product is acknowledged rather than consumed, so it stays owned, and
                // one that is already acknowledged skips the call but is still recorded. Every
                // other product, including the coin packs that also remove ads, is consumed so it
                // can be bought again.
                if (purchase.getSkus().contains("com.raldarel.spider.noads")) {
                    if (!purchase.isAcknowledged()) {
                        acknowledgeAsync(purchase);
                    }
                } else {
                    consumeAsync(purchase);
                }
                mPurchases.add(purchase);
            }
        }
    }

    /**
     * Returns false instead of throwing when the verifier raises IOException, so the caller treats
     * the purchase as unverified.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return SignatureVerifier.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * Calls the client directly rather than through executeServiceRequest, so it relies on the
     * client already being connected.
     */
    public void acknowledgeAsync(final Purchase purchase) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // The listener always receives the raw response code first, and then onBlockAd or
                // onError follows depending on whether that code was OK.
                if (mBillingUpdatesListener != null) {
                    mBillingUpdatesListener.onAcknowledgeFinished(purchase, billingResult.getResponseCode());
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Only the noads SKU unlocks ad removal on acknowledgement; other acknowledged
                    // purchases get no further callback.
                    if (purchase.getSkus().contains("com.raldarel.spider.noads")) {
                        if (mBillingUpdatesListener != null) {
                            mBillingUpdatesListener.onBlockAd();
                        }
                    }
                } else {
                    if (mBillingUpdatesListener != null) {
                        mBillingUpdatesListener.onError();
                    }
                }
            }
        });
    }

    /**
     * Only OK counts as supported; any other code is logged and reported as false.
     */
    public boolean areSubscriptionsSupported() {
        int responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: " + responseCode);
        }
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    public void consumeAsync(final Purchase purchase) {
        // Incomplete purchases return early without any callback to the listener.
        if (purchase == null || purchase.getPurchaseToken() == null || purchase.getSkus() == null) {
            return;
        }
        // A token already scheduled returns early. For example, a purchase seen both by the
        // startup query and by onPurchasesUpdated is consumed only once.
        if (mPurchasesToBeConsumed == null) {
            mPurchasesToBeConsumed = new HashMap<>();
        } else if (mPurchasesToBeConsumed.containsKey(purchase.getPurchaseToken())) {
            Log.i(TAG, "Token was already scheduled to be consumed - skipping...");
            return;
        }
        // The token is marked before the request is sent, so a second call with the same token is
        // skipped even if this request never runs.
        mPurchasesToBeConsumed.put(purchase.getPurchaseToken(), purchase);
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull @NotNull BillingResult billingResult, @NonNull @NotNull String purchaseToken) {
                // Reports the stored purchase for the captured token along with the response code,
                // before branching to onBlockAd or onError.
                mBillingUpdatesListener.onConsumeFinished(
                        mPurchasesToBeConsumed.get(purchase.getPurchaseToken()),
                        billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    ArrayList<String> skus = purchase.getSkus();
                    // Only the three not_ads coin packs also remove ads. A plain pack such as
                    // 1000coins only reports the consumption.
                    if (skus.contains("com.raldarel.spider.3000coins_not_ads")
                            || skus.contains("com.raldarel.spider.6000coins_not_ads")
                            || skus.contains("com.raldarel.spider.15000coins_not_ads")) {
                        if (mBillingUpdatesListener != null) {
                            mBillingUpdatesListener.onBlockAd();
                        }
                    }
                } else {
                    if (mBillingUpdatesListener != null) {
                        mBillingUpdatesListener.onError();
                    }
                }
            }
        };
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams consumeParams =
                        ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.consumeAsync(consumeParams, listener);
            }
        });
    }

    /**
     * Issues two independent queries whose callbacks can arrive in either order.
     */
    public void consumeOwned() {
        Log.i(TAG, "消耗已购买商品");
        // History records include products already consumed, so a not_ads coin pack consumed
        // earlier still restores the ad-free state.
        mBillingClient.queryPurchaseHistoryAsync(
                BillingClient.SkuType.INAPP,
                new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult,
                                                          @Nullable List<PurchaseHistoryRecord> list) {
                        int responseCode = billingResult.getResponseCode();
                        Log.i(TAG, "onPurchaseHistoryResponse: " + responseCode);
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            if (list != null) {
                                for (PurchaseHistoryRecord record : list) {
                                    Log.i(TAG, record.toString());
                                    // Records with no ad-removing SKU are skipped. Each matching
                                    // record calls onBlockAd, so the callback can fire several
                                    // times in one pass.
                                    if (!record.getSkus().contains("com.raldarel.spider.noads")
                                            && !record.getSkus().contains("com.raldarel.spider.3000coins_not_ads")
                                            && !record.getSkus().contains("com.raldarel.spider.6000coins_not_ads")
                                            && !record.getSkus().contains("com.raldarel.spider.15000coins_not_ads")) {
                                        continue;
                                    }
                                    if (mBillingUpdatesListener != null) {
                                        mBillingUpdatesListener.onBlockAd();
                                    }
                                }
                            }
                        }
                    }
                }
        );
        // Currently owned purchases go through handlePurchase, which consumes leftover coin packs
        // and acknowledges noads if that is still needed.
        mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                int responseCode = billingResult.getResponseCode();
                Log.i(TAG, "onQueryPurchasesResponse:" + responseCode);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    if (list != null) {
                        handlePurchase(list);
                    }
                }
            }
        });
    }

    public void destroy() {
        Log.d(TAG, "Destroying the manager.");
        // Only a ready client is ended and cleared; a client that is not ready keeps its
        // reference, so isReady still queries it.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
            mBillingClient = null;
        }
    }

    /**
     * Delegates with oldSkus set to null.
     */
    public void initiatePurchaseFlow(final String skuId, final String billingType) {
        initiatePurchaseFlow(skuId, null, billingType);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // OK hands the purchases to handlePurchase, which ignores a null list; a user cancel is
        // only logged, and any other code reports onError.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchase(purchases);
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            mBillingUpdatesListener.onError();
        }
    }

    public void querySkuDetailsAsync(final String skuType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(skuType);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull @NotNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                                Log.i(TAG, "onSkuDetailsResponse: " + billingResult.getResponseCode());
                                // The caller's listener, if any, sees the raw result before the
                                // cache is updated.
                                if (listener != null) {
                                    listener.onSkuDetailsResponse(billingResult, list);
                                }
                                // A returned SKU id overwrites any earlier cached entry with the
                                // same id, and a null list leaves the cache unchanged.
                                if (list != null) {
                                    for (SkuDetails sku : list) {
                                        Log.i(TAG, sku.getSku());
                                        mSkuDetailsMap.put(sku.getSku(), sku);
                                    }
                                }
                            }
                        }
                );
            }
        });
    }

    /**
     * Needs the SKU's details cached by an earlier querySkuDetailsAsync; otherwise it reports
     * onError and launches nothing.
     */
    public void initiatePurchaseFlow(final String skuId, final ArrayList<String> oldSkus,
                                     final String billingType) {
        Runnable purchaseFlowRequest = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Launching in-app purchase flow. Replace old SKU? " + (oldSkus != null));
                SkuDetails skuDetails = mSkuDetailsMap.get(skuId);
                if (skuDetails == null) {
                    if(mBillingUpdatesListener != null) {
                        mBillingUpdatesListener.onError();
                    }
                    return;
                }
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails);
                BillingFlowParams flowParams = builder.build();
                // The purchase result arrives later through onPurchasesUpdated, not from this
                // call.
                mBillingClient.launchBillingFlow(mActivity, flowParams);
            }
        };
        executeServiceRequest(purchaseFlowRequest);
    }

    /**
     * Returns -1 until the first setup callback, then the latest setup response code, whether or
     * not it was OK.
     */
    public int getBillingClientResponseCode() {
        return mBillingClientResponseCode;
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * Returns false after destroy has cleared the client, or while the client is not connected.
     */
    public boolean isReady() {
        return mBillingClient != null && mBillingClient.isReady();
    }

    /**
     * Stores the setup code whether or not it succeeded, but marks the service connected and runs
     * executeOnSuccess only when the code is OK.
     */
    public void startServiceConnection(final Runnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(@NonNull @NotNull BillingResult billingResult) {
                int billingResponseCode = billingResult.getResponseCode();
                Log.d(TAG, "Setup finished. Response code: " + billingResponseCode);
                if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                }
                mBillingClientResponseCode = billingResponseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only clears the flag, so the next executeServiceRequest call starts a new
                // connection.
                mIsServiceConnected = false;
            }
        });
    }


    /**
     * For one user, onBlockAd can arrive several times: from history, from acknowledgement and
     * from consumption.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(Purchase purchase, int code);

        void onAcknowledgeFinished(Purchase purchase, int code);

        void onError();

        void onBlockAd();
    }

    public interface ServiceConnectedListener {
        void onServiceConnected(int resultCode);
    }
}
