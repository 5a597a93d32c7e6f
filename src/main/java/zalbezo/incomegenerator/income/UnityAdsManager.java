/*
 * Middle step of the ad fallback chain: AdmobAdsManager calls it on no-fill, and it passes
 * failures on to StartAppAdsManager. adsInitializer initializes Unity Ads with GAME_ID on the
 * application context and ignores the result. Banners use a fixed 320x50 size and fall back to
 * StartApp on any load failure, while interstitials fall back only on NO_FILL. INTERSTITIAL_READY
 * follows the last load result and is cleared by showInterstitialAds. A completed show triggers a
 * reload 6 seconds later.
 */
package zalbezo.incomegenerator.income;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import zalbezo.incomegenerator.manager.AdsDismissed;
import zalbezo.incomegenerator.manager.Constant;
import zalbezo.incomegenerator.manager.PreferenceM;

public class UnityAdsManager {
    /**
     * Passed to UnityAds.initialize as its test-mode argument.
     */
    private static Boolean testMode = false;
    private static String GAME_ID = "YOUR_UNITY_GAME_ID";
    private static String BANNER_ADS_UNIT = "Banner_Android";
    /**
     * The same placement ID is used by both UnityAds.load and UnityAds.show.
     */
    private static String INTERSTITIAL_ADS_UNIT = "Interstitial_Android";
    public static boolean INTERSTITIAL_READY = false;



    public static void adsInitializer(Activity activity) {
        // The application context is passed rather than the activity. Both callbacks are empty, so
        // nothing here waits for or reacts to initialization.
        UnityAds.initialize(activity.getApplicationContext(), GAME_ID, testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

            }
        });

    }

    public static void loadBanner(Activity activity, RelativeLayout bannar) {

        if (!PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false)) {

            // Removes the previous banner so a retry does not stack views in the container.
            bannar.removeAllViews();
            BannerView bv = new BannerView(activity, BANNER_ADS_UNIT, new UnityBannerSize(320, 50));
            bv.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bv) {
                    Log.e("eeee", "unity banner loaded");
                }

                @Override
                public void onBannerFailedToLoad(BannerView bv, BannerErrorInfo errorInfo) {
                    // Any failure, not only no-fill, hands the same container to
                    // StartAppAdsManager, which removes this BannerView.
                    StartAppAdsManager.loadBanner(activity,bannar);
                    Log.e("eeee", "unity banner failed to load" + errorInfo.errorMessage);
                }

                @Override
                public void onBannerClick(BannerView bv) {

                }

                @Override
                public void onBannerLeftApplication(BannerView bv) {

                }
            });
            bv.load();

            // The view is attached right after load() starts, whatever the load outcome.
            bannar.addView(bv);
        } else {
            bannar.setVisibility(View.GONE);
        }
    }


    public static void loadInterstitialAds(Activity activity) {
        Log.e("eeee", "unity interstitial load called");
        if (!PreferenceM.getBoolean(activity, Constant.REMOVE_ADS, false)) {

            UnityAds.load(INTERSTITIAL_ADS_UNIT, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    INTERSTITIAL_READY = true;
                }

                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    INTERSTITIAL_READY = false;
                    // Other errors leave the flag false with no fallback.
                    if(error.equals(UnityAds.UnityAdsLoadError.NO_FILL)){
                        StartAppAdsManager.loadInterstitialAds(activity);
                    }
                }
            });

        }
    }


    public static void showInterstitialAds(Activity activity, AdsDismissed dismissed) {
        // Shows regardless of INTERSTITIAL_READY, which is cleared first; a show failure only
        // calls dismissed and schedules no reload.
        INTERSTITIAL_READY = false;
        UnityAds.show(activity, INTERSTITIAL_ADS_UNIT, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                if (dismissed != null) {
                    dismissed.dismissed();
                }
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {

            }

            @Override
            public void onUnityAdsShowClick(String placementId) {

            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                if (dismissed != null) {
                    dismissed.dismissed();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAds(activity);
                    }
                }, 6000);
            }
        });
    }
}
