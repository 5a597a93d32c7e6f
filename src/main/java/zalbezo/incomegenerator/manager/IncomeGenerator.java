/*
 * Ties ad networks, user-consent checks, the purchase screen and the paid-version flag to one
 * Activity. Construction starts an asynchronous consent info update, initializes the AdMob,
 * StartApp and Unity managers, and preloads an AdMob interstitial if none is held. Consent
 * callbacks run later and may load and show the consent form. Banner, full-screen and
 * menu-visibility calls all act through the stored activity, and the ad-free state is read from
 * the preference stored under Constant.REMOVE_ADS.
 */
package zalbezo.incomegenerator.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import zalbezo.incomegenerator.income.AdmobAdsManager;
import zalbezo.incomegenerator.income.PurchaseRevenue;
import zalbezo.incomegenerator.income.StartAppAdsManager;
import zalbezo.incomegenerator.income.UnityAdsManager;

public class IncomeGenerator {

    /**
     * Static, so the last loaded form is shared by every instance; each successful load replaces
     * it.
     */
    private static ConsentForm consentForm;
    private ConsentInformation consentInformation;
    Activity activity;


    /**
     * Consent is requested first, but it completes asynchronously, so network initialization and
     * the interstitial preload run right away rather than waiting for consent.
     */
    public IncomeGenerator(Activity activity) {
        this.activity = activity;
        consentChecker(activity);
        inComeGeneratorInitialize();
        // The interstitial is static state in AdmobAdsManager, so a second instance built while
        // one is still held does not load another.
        if (AdmobAdsManager.interstitialAd == null) {
            AdmobAdsManager.loadInterstitialAds(activity);
        }
    }

    public void inComeGeneratorInitialize() {
        // Skips initialization for a null activity.
        if (activity != null) {
            AdmobAdsManager.adsInitializer(activity);
            StartAppAdsManager.adsInitializer(activity);
            UnityAdsManager.adsInitializer(activity);
        }
    }

    public void incomeGeneratorBanner(RelativeLayout adContainer) {
        if (adContainer != null && activity != null)
            AdmobAdsManager.loadBanner(activity, adContainer);
    }


    /**
     * Networks are tried in a fixed priority: AdMob, then Unity, then StartApp. If none reports
     * ready, nothing is shown and adsDismissed is called at once, so the caller's flow goes on.
     */
    public void inComeGeneratorFullScreenAds(AdsDismissed adsDismissed) {
        // With a null activity nothing runs, and adsDismissed is not called either.
        if (activity != null) {
            if (AdmobAdsManager.INTERSTITIAL_READY)
                AdmobAdsManager.showInterstitialAds(activity, adsDismissed);
            else if (UnityAdsManager.INTERSTITIAL_READY)
                UnityAdsManager.showInterstitialAds(activity, adsDismissed);
            else if (StartAppAdsManager.INTERSTITIAL_READY)
                StartAppAdsManager.showInterstitialAds(activity, adsDismissed);
            else
                adsDismissed.dismissed();
        }
    }


    /**
     * Opens the PurchaseRevenue activity on top of the current one.
     */
    public void launchPurchase() {
        if (activity != null)
            activity.startActivity(new Intent(activity, PurchaseRevenue.class));
    }


    private void consentChecker(Activity activity) {
        // Requests consent status for a user who is not marked as under the age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, params, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                // The form is loaded only when the platform reports one is available; otherwise
                // nothing more happens.
                if (consentInformation.isConsentFormAvailable()) {
                    loadForm(activity);
                }
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            // A failed update is dropped; no form is loaded and nothing is retried.
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
            }
        });
    }

    /**
     * Loads the form and shows it only while consent status is REQUIRED. After each dismissal it
     * calls itself again, so the form reappears until the status changes, and then the reload
     * stops showing it.
     */
    private void loadForm(Activity activity) {
        UserMessagingPlatform.loadConsentForm(activity, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm form) {
                consentForm = form;
                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                    form.show(activity, new ConsentForm.OnConsentFormDismissedListener() {
                        @Override
                        public void onConsentFormDismissed(FormError formError) {
                            consentInformation.getConsentStatus();
                            // Handle dismissal by reloading form.
                            loadForm(activity);
                        }
                    });
                }
            }
        }, new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
            }

        });
    }


    /**
     * Returns false when the flag was never stored.
     */
    public boolean isPaidVersion() {
        return PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false);
    }

    /**
     * Hides the ad container while the action bar menu is open. Paid users always get GONE;
     * otherwise it turns INVISIBLE while the menu is open, keeping its layout space, and VISIBLE
     * once the menu closes.
     */
    public void handleDropDownOrPopUpmenu(ActionBar actionBar, RelativeLayout adContainer) {
        if (actionBar != null) {
            actionBar.addOnMenuVisibilityListener(new ActionBar.OnMenuVisibilityListener() {
                @Override
                public void onMenuVisibilityChanged(boolean isVisible) {
                    if (isVisible) {
                        if (isPaidVersion()) {
                            adContainer.setVisibility(View.GONE);
                        } else {
                            adContainer.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if (isPaidVersion()) {
                            adContainer.setVisibility(View.GONE);
                        } else {
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
}
