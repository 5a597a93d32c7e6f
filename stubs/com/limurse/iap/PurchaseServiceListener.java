// Stand-in for the IAP wrapper's PurchaseServiceListener (com.limurse.iap, not served here):
// prices by product id, and purchase results.
package com.limurse.iap;

import java.util.Map;

public interface PurchaseServiceListener {

    void onPricesUpdated(Map<String, String> iapKeyPrices);

    void onProductPurchased(DataWrappers.PurchaseInfo purchaseInfo);

    void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo);

    void onPurchaseFailed(DataWrappers.PurchaseInfo purchaseInfo, Integer billingResponseCode);
}
