/*
 * Shows StartApp SDK banners and interstitials unless REMOVE_ADS is true, and is reached as the
 * fallback from UnityAdsManager. adsInitializer initializes the SDK with START_APP_ID.
 * loadInterstitialAds keeps a new StartAppAd in the static startAppAd and sets INTERSTITIAL_READY
 * from the load result. showInterstitialAds calls the AdsDismissed callback when the ad is hidden,
 * not displayed or absent. After the ad is hidden, it requests a new one 6 seconds later.
 */
package zalbezo.incomegenerator.income;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import zalbezo.incomegenerator.manager.AdsDismissed;
import zalbezo.incomegenerator.manager.Constant;
import zalbezo.incomegenerator.manager.PreferenceM;

public class StartAppAdsManager {
    private static String START_APP_ID = "YOUR_START_APP_ID";
    public static boolean INTERSTITIAL_READY = false;
    public static StartAppAd startAppAd;

    public static void adsInitializer(Activity activity) {
        StartAppSDK.init(activity, START_APP_ID, false);
    }

    public static void loadBanner(Activity activity, RelativeLayout bannar) {

        if (!PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false)) {
            // Removes the previous network's banner, then adds this one centered at its
            // wrap-content size.
            bannar.removeAllViews();
            Banner startAppBanner = new Banner(activity);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
            bannar.addView(startAppBanner, bannerParameters);
        } else {
            // With ads removed, the container is hidden instead of filled.
            bannar.setVisibility(View.GONE);
        }


    }

    public static void loadInterstitialAds(Activity activity) {
        Log.e("eeee", "start app interstitial load called");
        if (!PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false)) {
            // Each call replaces startAppAd at once, before its load result arrives.
            startAppAd = new StartAppAd(activity);
            startAppAd.loadAd(new AdEventListener() {
                @Override
                public void onReceiveAd(@NonNull Ad ad) {
                    INTERSTITIAL_READY = true;
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    INTERSTITIAL_READY = false;
                }
            });
        }
    }


    public static void showInterstitialAds(Activity activity, AdsDismissed dismissed) {
        // Shows whenever startAppAd exists, regardless of INTERSTITIAL_READY, which is cleared
        // first.
        if (startAppAd != null) {
            INTERSTITIAL_READY = false;
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    if (dismissed != null) {
                        dismissed.dismissed();
                    }
                    // After the ad is hidden, a new interstitial is requested 6000 ms later for
                    // the same activity.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialAds(activity);
                        }
                    }, 6000);
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    // Here dismissed runs, but startAppAd is kept and no reload is scheduled.
                    if (dismissed != null) {
                        dismissed.dismissed();
                    }
                }

            });
        } else {
            if (dismissed != null) {
                dismissed.dismissed();
            }
        }
    }
}
