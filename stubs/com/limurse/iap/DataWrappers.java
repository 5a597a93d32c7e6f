// Stand-in for the IAP wrapper's DataWrappers (com.limurse.iap, not served here): the purchase
// record handed to purchase listeners.
package com.limurse.iap;

public class DataWrappers {

    public static class PurchaseInfo {
        private final String sku;

        // Package-private: nothing in the app or the stand-ins makes a purchase record.
        PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
