/*
 * Loads Google Mobile Ads banner and interstitial ads. loadBanner creates an AdView and makes it
 * the only child of the given FrameLayout. It sizes the AdView with an anchored adaptive banner
 * for the container's width in dp, computed by getAdsize, and then loads it. Both ad types use the
 * same empty request from requestAds.
 */
package syrevex.github.io.ananas.editimage.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsManager {

    public static String BANNER_AD_UNIT= "YOUR_BANNER_AD_UNIT_ID";

    public static String INTERSTITIAL_AD_UNIT="YOUR_INTERSTITIAL_AD_UNIT_ID";


    Context context;

    public static void adsInitializer(Context context){
        MobileAds.initialize(context);
    }

    public static void loadBanner(Activity activity,Context context,FrameLayout frameLayout) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(BANNER_AD_UNIT);

        // Clearing the container first keeps repeated calls from stacking several banners in it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);


        // The size must be set before loadAd, because the AdView needs a size before its first
        // load.
        adView.setAdSize(getAdsize(activity,frameLayout));

        // Create an ad request.


        adView.loadAd(requestAds());

    }


    private static AdSize getAdsize(Activity activity, FrameLayout frameLayout) {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        int adWidth;
        // On API 30 and newer, the window bounds come from WindowMetrics; older versions read
        // DisplayMetrics from the default display.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            float widthPixel = frameLayout.getWidth();
            // A container that has not been laid out reports width 0, so the full window width is
            // used instead.
            if(widthPixel == 0){
                widthPixel = bounds.width();
            }
            float density = activity.getResources().getDisplayMetrics().density;
            // Pixels are converted to dp and truncated, so 1080 px at density 2.75 gives 392 dp.
            adWidth = (int) (widthPixel/density);
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixel = frameLayout.getWidth();
            if(widthPixel == 0){
                widthPixel = outMetrics.widthPixels;
            }
            float density = outMetrics.density;
            adWidth = (int) (widthPixel/density);
        }
        // Get adaptive ad size and return for setting on the ad view.

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, adWidth);
    }

    public static AdRequest requestAds(){
        AdRequest.Builder builder = new AdRequest.Builder();
         return builder.build();
    }

    /**
     * The ad arrives later through adLoadCallback, which must keep and show it.
     */
    public static void  loadInterstitialAds(Activity activity, InterstitialAdLoadCallback adLoadCallback
                                           ){
        AdRequest adRequest = requestAds();


        InterstitialAd.load(activity,INTERSTITIAL_AD_UNIT, adRequest,
                adLoadCallback);
    }

}
