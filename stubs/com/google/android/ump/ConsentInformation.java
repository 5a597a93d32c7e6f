// Stand-in for Google's User Messaging Platform ConsentInformation (not served here): every update
// succeeds with consent not required and no form available.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        // Success is reported before this returns and failure never; the real platform answers
        // only after its network check.
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public int getConsentStatus() {
        return ConsentStatus.NOT_REQUIRED;
    }

    public static final class ConsentStatus {
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
