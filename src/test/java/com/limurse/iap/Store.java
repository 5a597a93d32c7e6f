package com.limurse.iap;

import java.util.ArrayList;

/** The store's side of the latest billing connection, played by the tests: only test code can answer a purchase paid. */
public class Store {
    public static int checkouts;

    /** Counts the checkouts the stand-in answers (each one unpaid). */
    public static void watch() {
        checkouts = 0;
        IapConnector.latest.purchaseListeners.add(new PurchaseServiceListener() {
            public void onPricesUpdated(java.util.Map<String, String> prices) {
            }

            public void onProductPurchased(DataWrappers.PurchaseInfo info) {
            }

            public void onProductRestored(DataWrappers.PurchaseInfo info) {
            }

            public void onPurchaseFailed(DataWrappers.PurchaseInfo info, Integer code) {
                checkouts++;
            }
        });
    }

    /** Answers the product bought. */
    public static void pay(String sku) {
        for (PurchaseServiceListener listener : new ArrayList<>(IapConnector.latest.purchaseListeners)) {
            listener.onProductPurchased(new DataWrappers.PurchaseInfo(sku));
        }
    }
}
