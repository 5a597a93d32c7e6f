// Stand-in for the IAP wrapper's IapConnector (com.limurse.iap, not served here): connects to no
// store, reports the given product ids with no price text, restores nothing, and answers every
// purchase unpaid (failed, billing unavailable).
package com.limurse.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IapConnector {
    // Play Billing response codes.
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;

    // Package-private so that tests (and only tests) in this package can reach the listeners.
    static IapConnector latest;
    final List<BillingClientConnectionListener> connectionListeners = new ArrayList<>();
    final List<PurchaseServiceListener> purchaseListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IapConnector(Context context, List<String> nonConsumableKeys, List<String> consumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
        latest = this;
        Map<String, String> prices = new LinkedHashMap<>();
        for (List<String> keys : List.of(nonConsumableKeys, consumableKeys, subscriptionKeys)) {
            for (String productId : keys) {
                prices.put(productId, "");
            }
        }
        // Listeners are added after construction, so the connection is reported on a later turn
        // of the main loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BillingClientConnectionListener listener : connectionListeners) {
                    listener.onConnected(true, OK);
                }
                for (PurchaseServiceListener listener : new ArrayList<>(purchaseListeners)) {
                    listener.onPricesUpdated(prices);
                }
            }
        });
    }

    public void addBillingClientConnectionListener(BillingClientConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        purchaseListeners.add(listener);
    }

    public void purchase(Activity activity, String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (PurchaseServiceListener listener : new ArrayList<>(purchaseListeners)) {
                    listener.onPurchaseFailed(null, BILLING_UNAVAILABLE);
                }
            }
        });
    }
}
