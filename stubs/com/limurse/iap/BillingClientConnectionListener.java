// Stand-in for the IAP wrapper's connection listener (com.limurse.iap, not served here).
package com.limurse.iap;

public interface BillingClientConnectionListener {

    void onConnected(boolean status, int billingResponseCode);
}
