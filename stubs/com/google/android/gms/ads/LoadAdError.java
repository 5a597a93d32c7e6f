// Stand-in for Google Mobile Ads' LoadAdError (not served here): a load failure whose zzb() bundle
// holds its code under "Code", as the callers read it.
package com.google.android.gms.ads;

import android.os.Bundle;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public Bundle zzb() {
        Bundle bundle = new Bundle();
        bundle.putInt("Code", getCode());
        bundle.putString("Message", getMessage());
        return bundle;
    }
}
