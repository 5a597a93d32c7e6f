// Stand-in for StartApp's StartAppAd (not served here): a blank interstitial that always loads and,
// when shown, is hidden at once.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(StartAppAd.this);
            }
        });
    }

    public boolean showAd(AdDisplayListener listener) {
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }
}
