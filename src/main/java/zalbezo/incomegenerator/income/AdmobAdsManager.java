/*
 * Shows Google Mobile Ads banners and interstitials unless the stored REMOVE_ADS preference is
 * true, and hands over to UnityAdsManager when a load error's "Code" equals NO_FILL_ERROR_CODE.
 * adsInitializer starts a purchase check through PurchaseRevenue.VerifyAdPurchase and then
 * initializes the SDK. Interstitial state lives in the static fields interstitialAd and
 * INTERSTITIAL_READY. loadInterstitialAds fills them on success. showInterstitialAds clears the
 * flag, shows the ad and, once it is dismissed, reloads 6 seconds later. The AdsDismissed callback
 * runs when the ad closes, fails to show or was never loaded.
 */
package zalbezo.incomegenerator.income;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import zalbezo.incomegenerator.manager.AdsDismissed;
import zalbezo.incomegenerator.manager.Constant;
import zalbezo.incomegenerator.manager.PreferenceM;

public class AdmobAdsManager {
    /**
     * These fields are public and non-final, so other code can assign the ad unit IDs before
     * loadBanner or loadInterstitialAds read them.
     */
    public static String BANNER_AD_UNIT = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String INTERSTITIAL_AD_UNIT = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Compared with the "Code" entry of a load error; a match is the only case that starts the
     * Unity fallback.
     */
    public static int NO_FILL_ERROR_CODE = 3;
    /**
     * Set together with INTERSTITIAL_READY by a successful load; the dismiss callback sets it back
     * to null, so the ad object is dropped after one shown ad.
     */
    public static InterstitialAd interstitialAd;
    public static boolean INTERSTITIAL_READY = false;
    private static boolean add_loaded = false;

    /**
     * VerifyAdPurchase only registers billing listeners, so the REMOVE_ADS preference can still
     * change through its callbacks after this returns.
     */
    public static void adsInitializer(Activity activity) {
        PurchaseRevenue.VerifyAdPurchase(activity);
        MobileAds.initialize(activity);
    }

    public static void loadBanner(Activity activity, RelativeLayout adContainer) {
        AdView mAdView = new AdView(activity);
        mAdView.setAdUnitId(BANNER_AD_UNIT);
        // Removes any earlier banner, including one added by a fallback network, so the container
        // holds only this AdView.
        adContainer.removeAllViews();
        adContainer.addView(mAdView);

        // Runs after the view is added, but the container may still report width 0 if it has not
        // been laid out, in which case the window width is used.
        AdSize adSize = getAdsSize(activity, adContainer);
        mAdView.setAdSize(adSize);
        // With ads removed, the container is hidden and no request or listener is set on the
        // AdView.
        if (!PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);

                    try {
                        // Reads the integer "Code" from the object returned by zzb(); any other
                        // code leaves the unfilled AdView in place, and an exception here is only
                        // printed.
                        if (loadAdError.zzb().getInt("Code") == NO_FILL_ERROR_CODE) {
                            // Unity's loadBanner clears this same container again before adding
                            // its own banner.
                            UnityAdsManager.loadBanner(activity, adContainer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            mAdView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the container width from pixels to dp by dividing by screen density and asks for an
     * anchored adaptive banner of that width.
     */
    private static AdSize getAdsSize(Activity activity, RelativeLayout adContainer) {
        // API 30 and up reads the window bounds; older versions read Display metrics, with the
        // same width fallback and conversion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            float containerWidth = (adContainer.getWidth() == 0) ? bounds.width() : adContainer.getWidth();
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            float density = displayMetrics.density;

            // The cast truncates, e.g. a 1080 px container at density 2.75 gives 392.7, so 392 dp.
            int adWidth = (int) (containerWidth / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        } else {

            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float containerWidth = (adContainer.getWidth() == 0) ? outMetrics.widthPixels : adContainer.getWidth();
            int adWidth = (int) (containerWidth / density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
    }


    /**
     * Returns null when ads are removed, so callers have to check for null, as loadInterstitialAds
     * does.
     */
    public static AdRequest requestAds(Activity activity) {
        if (!PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false)) {
            return new AdRequest.Builder().build();
        } else {
            return null;
        }

    }

    public static void loadInterstitialAds(Activity activity) {
        if (!PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false)) {
            AdRequest adRequest = requestAds(activity);

            if(adRequest == null)
                return;

            // The load is asynchronous; interstitialAd keeps its previous value until onAdLoaded
            // replaces it.
            InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            super.onAdLoaded(ad);
                            INTERSTITIAL_READY = true;
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            if (loadAdError != null) {
                                try {
                                    // Only a no-fill error clears INTERSTITIAL_READY and starts
                                    // the Unity load; other errors leave both static fields
                                    // unchanged.
                                    if (loadAdError.zzb().getInt("Code") == NO_FILL_ERROR_CODE) {
                                        INTERSTITIAL_READY = false;
                                        UnityAdsManager.loadInterstitialAds(activity);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        } else {
            // Dropping the cached ad makes showInterstitialAds go straight to the dismissed
            // callback.
            interstitialAd = null;
        }
    }

    /**
     * Clears the flag even when no ad is cached. In that case dismissed runs at once; otherwise it
     * runs from the full-screen callback.
     */
    public static void showInterstitialAds(Activity activity, AdsDismissed dismissed) {
        INTERSTITIAL_READY = false;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // Cleared so a later show without a fresh load finds null and skips to
                    // dismissed.
                    interstitialAd = null;

                    if (dismissed != null) {
                        dismissed.dismissed();
                    }

                    // 6000 ms after dismissal, a new interstitial is requested for the same
                    // activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialAds(activity);
                        }
                    }, 6000);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show calls dismissed but keeps interstitialAd and schedules no
                    // reload.
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (dismissed != null) {
                        dismissed.dismissed();
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                }
            });
            interstitialAd.show(activity);
        } else {
            if (dismissed != null) {
                dismissed.dismissed();
            }
        }
    }
}
