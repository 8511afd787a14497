/*
 * Wraps the Play Billing client for one activity: it connects, caches product details, restores
 * owned in-app items and reports each outcome to a BillingListener. Connection state lives in
 * setupReady, which runWhenReady checks so that consuming, purchase flows and detail queries
 * either run at once or after a fresh startSetup. Purchases from onPurchasesUpdated or the
 * owned-items query pass through handlePurchases, which verifies each signature and then
 * acknowledges the noads SKU or consumes any other SKU. Grants reach the listener as
 * onPurchaseGranted, raised from history records, consume results or acknowledge results depending
 * on which SKU a purchase holds.
 */
package app.billing;

import android.app.Activity;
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

public class BillingManager implements PurchasesUpdatedListener {
    private BillingClient billingClient;
    private final Activity activity;
    /**
     * handlePurchases appends every verified purchase in the purchased state, whether it was then
     * acknowledged or consumed.
     */
    private final List<Purchase> purchases = new ArrayList<>();
    private final BillingListener listener;
    /**
     * Set to true only when a setup finishes with response code 0, and cleared on disconnect;
     * runWhenReady reads it to decide whether to reconnect first.
     */
    private boolean setupReady;
    /**
     * Keyed by SKU string and filled by querySkuDetails responses; launchPurchaseFlow reports
     * onError for any SKU not cached yet, so the constructor's detail query must have answered
     * first.
     */
    private Map<String, SkuDetails> skuDetailsMap;
    /**
     * Created on the first consume and keyed by purchase token; entries are not removed when a
     * consume finishes, so each token is consumed at most once per manager.
     */
    private Map<String, Purchase> pendingConsumes;
    /**
     * Holds the last setup response code, whatever its value.
     */
    private int setupResultCode;

    /**
     * Every int result passed here is a billing response code, where 0 means OK.
     */
    public interface BillingListener {
        void onSetupFinished();
        void onPurchaseGranted();
        void onConsumeResult(Purchase purchase, int result);
        void onAcknowledgeResult(Purchase purchase, int result);
        void onError();
    }

    /**
     * Builds the client with this object as purchase listener and pending purchases enabled, then
     * starts connecting at once.
     */
    public BillingManager(Activity activity, BillingListener listener) {
        Log.d("BillingManager", "Creating Billing client.");

        this.activity = activity;
        this.listener = listener;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();
        skuDetailsMap = new HashMap<>();

        Log.d("BillingManager", "Starting setup.");

        // This runnable runs only when the first connection reports code 0; on any other code the
        // listener hears nothing and no purchase or detail query is made.
        startSetup(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished();
                Log.d("BillingManager", "Setup successful. Querying inventory.");
                queryPurchases();
                ArrayList<String> skuList = new ArrayList<> ();
                skuList.add("com.raldarel.spider.1000coins"); //買1000枚錢包
                skuList.add("com.raldarel.spider.3000coins_not_ads"); //買3000枚錢包(不顯示廣告)
                skuList.add("com.raldarel.spider.6000coins_not_ads"); // 買6000枚錢包(不顯示廣告)
                skuList.add("com.raldarel.spider.15000coins_not_ads"); // 買15000枚錢包(不顯示廣告)
                skuList.add("com.raldarel.spider.3600coins"); // 買3600枚錢包
                skuList.add("com.raldarel.spider.8000coins"); // 買8000枚錢包
                skuList.add("com.raldarel.spider.20000coins"); // 買20000枚錢包
                skuList.add("com.raldarel.spider.noads"); // 關閉廣告
                // A null listener means the response only fills skuDetailsMap.
                querySkuDetails("inapp", skuList, null);
            }
        });
    }

    public boolean isBillingReady() {
        // Asks the client for its own state, which is separate from the setupReady flag.
        return billingClient != null && billingClient.isReady();
    }

    public void consumePurchase(final Purchase purchase) {
        // A purchase with no token or no SKU list is ignored without any listener call.
        if (purchase == null || purchase.getPurchaseToken() == null || purchase.getSkus() == null) return;
        if (pendingConsumes == null) {
            pendingConsumes = new HashMap<>();
        } else if (pendingConsumes.containsKey(purchase.getPurchaseToken())) {
            Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
            return;
        }

        // Recorded before the async call, so a repeat call while this consume is still in flight
        // is skipped.
        pendingConsumes.put(purchase.getPurchaseToken(), purchase);

        final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken) {
                // The map lookup returns the purchase stored above for this token. Example: a
                // purchase holding 3000coins_not_ads that is consumed with code 0 gives
                // onConsumeResult and then onPurchaseGranted, while 1000coins with code 0 gives
                // only onConsumeResult.
                listener.onConsumeResult(pendingConsumes.get(purchase.getPurchaseToken()), result.getResponseCode());
                if (result.getResponseCode() == 0) {
                    ArrayList<String> skuList = purchase.getSkus();
                    if(skuList.contains("com.raldarel.spider.3000coins_not_ads") ||
                            skuList.contains("com.raldarel.spider.6000coins_not_ads") ||
                            skuList.contains("com.raldarel.spider.15000coins_not_ads")) {
                        // 3000, 6000, 15000錢包都要去除廣告
                        if(listener != null) {
                            listener.onPurchaseGranted();
                        }
                    }
                } else {
                    if(listener != null) {
                        listener.onError();
                    }
                }
            }
        };

        // If the client is not connected, startSetup reconnects and the consume runs only after a
        // setup with code 0.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder paramsBuilder = ConsumeParams.newBuilder();
                paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                ConsumeParams consumeParams = paramsBuilder.build();

                billingClient.consumeAsync(consumeParams, consumeListener);
            }
        });
    }

    /**
     * Calls the client directly instead of going through runWhenReady, so it must only run once
     * connected, as it does from the setup callback. The two queries answer independently and in
     * either order.
     */
    public void queryPurchases() {
        Log.i("BillingManager", "消耗已购买商品");
        billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult result, @Nullable List<PurchaseHistoryRecord> purchaseHistory) {
                int responseCode = result.getResponseCode();
                Log.i("BillingManager", "onPurchaseHistoryResponse: " + responseCode);
                if (responseCode == 0) {
                    if (purchaseHistory != null) {
                        for (PurchaseHistoryRecord record : purchaseHistory) {
                            Log.i("BillingManager", record.toString());
                            // History records with a bad signature grant nothing.
                            if (!verifyPurchase(record.getOriginalJson(), record.getSignature())) {
                                Log.i("BillingManager", "Got a history record: " + record + "; but signature is bad. Skipping...");
                                continue;
                            }
                            // The grant fires once per matching record, so several matching
                            // records raise onPurchaseGranted several times.
                            if(record.getSkus().contains("com.raldarel.spider.noads") ||
                                    record.getSkus().contains("com.raldarel.spider.3000coins_not_ads") ||
                                    record.getSkus().contains("com.raldarel.spider.6000coins_not_ads") ||
                                    record.getSkus().contains("com.raldarel.spider.15000coins_not_ads")) {
                                if(listener != null) {
                                    listener.onPurchaseGranted();
                                }
                            }
                        }
                    }
                }
            }
        });
        billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
                int responseCode = result.getResponseCode();
                Log.i("BillingManager", "onQueryPurchasesResponse:" + responseCode);
                // A nonzero code or a null list is only logged.
                if (responseCode == 0 && list != null) {
                    handlePurchases(list);
                }
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        int responseCode = result.getResponseCode();

        if (responseCode == 0) {
            handlePurchases(purchases);
        } else if (responseCode == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            listener.onError();
        }
    }

    /**
     * When not ready, a new connection is started and r runs only if that setup returns code 0; on
     * any other code r never runs.
     */
    private void runWhenReady(Runnable r) {
        if(setupReady) {
           r.run();
        } else {
            startSetup(r);
        }
    }

    public void launchPurchaseFlow(String sku, String oldSku) {
        // Passes null for oldSkus to the three-argument overload.
        launchPurchaseFlow(sku, null, oldSku);
    }

    public void launchPurchaseFlow(final String sku, final ArrayList<String> oldSkus, String oldSku) {
        // Looks up the cached details and opens the billing screen from the held activity; the
        // outcome arrives later in onPurchasesUpdated.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                Log.d("BillingManager", "Launching in-app purchase flow. Replace old SKU? " + (oldSkus != null));
                SkuDetails skuDetails = skuDetailsMap.get(sku);
                if(skuDetails == null) {
                    if(listener != null) {
                        listener.onError();
                    }
                    return;
                }

                BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder();
                paramsBuilder.setSkuDetails(skuDetails);

                BillingFlowParams purchaseParams = paramsBuilder.build();
                billingClient.launchBillingFlow(activity, purchaseParams);
            }
        });
    }

    // Checks the purchase signature against the app's public key
    private boolean verifyPurchase(String signedData, String signature) {
        try {
            // An IOException from an unreadable key is logged and counted as a failed check, so
            // callers only ever see true or false.
            return SignatureVerifier.verifyPurchase("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAte4jPPqz0D8oKqwV7pI9XiJ/FNPBSeJ52ZezRUct/0gakieM45ZA8FybMnyJ3n2ke54uSLfDJCqLFXZMr8xojR3+J1C4K5uhSBcXMB+O2TsQ6JcLeseZ12Jl19w0JXYTHYEJHWJ9MT9978Nc+UIKL/85GkAJ3z740VjYhheqALDV+YeYzZ2rVMCYg8NeE6MTDZnzHNK9VIy89+lpqG07uhF1D/lMpesx2oaF33k+322kCFGNx6omnjBe9eF1dM9C1E7/+DuLh/qqsew8f0aLfTL6QM3+1qWABVfEMszBIHy/9rPhaELRj11dh/DIZC0ynqT6g7k7kOivxc9xIw9n/QIDAQAB"
                    , signedData, signature);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    /**
     * The caller's listener receives the raw response first; then each returned detail is cached
     * by SKU, replacing any earlier entry. The cache is filled even when the code is not 0, as
     * long as a list came back.
     */
    public void querySkuDetails(final String type, final List<String> skuList, final SkuDetailsResponseListener listener) {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
                paramsBuilder.setSkusList(skuList);
                paramsBuilder.setType(type);
                billingClient.querySkuDetailsAsync(paramsBuilder.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> skuDetailsList) {
                        Log.i("BillingManager", "onSkuDetailsResponse: " + result.getResponseCode());
                        if(listener != null) {
                            listener.onSkuDetailsResponse(result, skuDetailsList);
                        }

                        if(skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                Log.i("BillingManager", skuDetails.getSku());
                                skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the acknowledgement straight to the client without runWhenReady. On code 0 only the
     * noads SKU raises onPurchaseGranted; any other code raises onError after onAcknowledgeResult.
     */
    public void acknowledgePurchase(final Purchase purchase) {
        AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
        paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
        AcknowledgePurchaseParams params = paramsBuilder.build();
        AcknowledgePurchaseResponseListener responseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult result) {
                if(listener != null) {
                    listener.onAcknowledgeResult(purchase, result.getResponseCode());
                }
                if(result.getResponseCode() == 0) {
                    if(purchase.getSkus().contains("com.raldarel.spider.noads")) {
                        // 只有去除廣告
                        if (listener != null) {
                            listener.onPurchaseGranted();
                        }
                    }
                } else {
                    if(listener != null) {
                        listener.onError();
                    }
                }
            }
        };

        billingClient.acknowledgePurchase(params, responseListener);
    }

    /**
     * Only purchases in state 1, purchased, are handled, so pending ones are skipped until a later
     * update.
     */
    private void handlePurchases(List<Purchase> purchases) {
        if (purchases == null) return;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                if (!verifyPurchase(purchase.getOriginalJson(), purchase.getSignature())) {
                    Log.i("BillingManager", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                    continue;
                }

                Log.d("BillingManager", "Got a verified purchase: " + purchase);
                // Example: an already acknowledged noads purchase is neither acknowledged again
                // nor granted here; its grant comes from the history query instead. Any other
                // verified SKU is consumed on every call, with pendingConsumes blocking a repeat
                // token.
                if(purchase.getSkus().contains("com.raldarel.spider.noads")) {
                    // 只有關閉廣告
                    if(!purchase.isAcknowledged()) {
                        acknowledgePurchase(purchase);
                    }
                } else {
                    consumePurchase(purchase);
                }
                this.purchases.add(purchase);
            }
        }
    }

    public void startSetup(final Runnable onSetupFinished) {
        // Each call opens a new connection attempt; the runnable runs only on code 0.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                int resultCode = result.getResponseCode();
                Log.d("BillingManager", "Setup finished. Response code: " + resultCode);

                if(resultCode == 0) {
                    setupReady = true;
                    if(onSetupFinished != null) {
                        onSetupFinished.run();
                    }
                }

                // Stored after the runnable has run, so code inside onSetupFinished still sees the
                // previous code.
                setupResultCode = resultCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next runWhenReady reconnect before it runs its task.
                setupReady = false;
            }
        });
    }
}
