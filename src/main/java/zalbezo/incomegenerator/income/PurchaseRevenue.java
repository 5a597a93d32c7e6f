/*
 * Screen that sells the non-consumable product "zalbezo.imagetopdf.remove_ads" through
 * IapConnector and records ownership in the REMOVE_ADS preference that the ad managers read.
 * onCreate builds the connector for that single product and tracks its connection state in a
 * LiveData. It also wires the purchase listener. Both a tap on remove_ads and a price update start
 * the purchase flow, and a completed purchase saves true and closes the screen. The static
 * VerifyAdPurchase, called from AdmobAdsManager.adsInitializer, builds its own connector with no
 * screen. There, a price update resets REMOVE_ADS to false, and a restored purchase sets the flag
 * from the product ID.
 */
package zalbezo.incomegenerator.income;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.limurse.iap.DataWrappers;
import com.limurse.iap.IapConnector;
import com.limurse.iap.PurchaseServiceListener;

import zalbezo.incomegenerator.R;
import zalbezo.incomegenerator.manager.Constant;
import zalbezo.incomegenerator.manager.PreferenceM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PurchaseRevenue extends AppCompatActivity {
    Activity activity;
    Context context;
    private static final String TAG = "google billing";
    /**
     * Starts false and then mirrors the last connection result reported by the connector's
     * listener.
     */
    MutableLiveData<Boolean> isBillingClientConnected = new MutableLiveData<>();
    IapConnector iapConnector = null;

    TextView remove_ads, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.purchase_revenue);
        context = this;
        activity = this;
        remove_ads = findViewById(R.id.remove_ads);
        cancel = findViewById(R.id.cancel);

        isBillingClientConnected.setValue(false);
        // Only one product ID is registered; the consumable and subscription lists stay empty.
        List<String> non_cons = Collections.singletonList("zalbezo.imagetopdf.remove_ads");
        List<String> consumables = new ArrayList<>();
        List<String> subs = new ArrayList<>();

        iapConnector = new IapConnector(this, non_cons, consumables, subs, "YOUR_GOOGLE_PLAY_LICENSE_KEY", true);
        iapConnector.addBillingClientConnectionListener((isSuccess, i) -> isBillingClientConnected.setValue(isSuccess));
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(@NonNull Map map) {
                // The purchase starts as soon as prices are reported, so opening this screen can
                // launch the billing flow without a tap.
                removeAds();
            }

            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                // Only the remove-ads product counts; true is saved before finish(), so later
                // REMOVE_ADS checks hide ads.
                if (purchaseInfo.getSku().equals("zalbezo.imagetopdf.remove_ads")) {
                    PreferenceM.saveBoolean(context, Constant.REMOVE_ADS, true);
                    finish();
                }
            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                // Any other restored product resets the flag to false, so the last restore
                // callback decides the stored value.
                if (purchaseInfo.getSku().equals("zalbezo.imagetopdf.remove_ads")) {
                    PreferenceM.saveBoolean(context, Constant.REMOVE_ADS, true);
                } else {
                    PreferenceM.saveBoolean(context, Constant.REMOVE_ADS, false);
                }
            }

            @Override
            public void onPurchaseFailed(@Nullable DataWrappers.PurchaseInfo purchaseInfo, Integer i) {

            }
        });


        remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden for 100 ms, then shown again before the purchase starts.
                v.setVisibility(View.INVISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setVisibility(View.VISIBLE);
                        removeAds();
                    }
                }, 100);

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.VISIBLE);
                finish();
            }
        });
    }


    /**
     * True only for ConnectionResult.SUCCESS; any other status returns false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }


    /**
     * Does nothing until onCreate has created the connector.
     */
    private void removeAds() {

        if (iapConnector != null) {
            iapConnector.purchase(this, "zalbezo.imagetopdf.remove_ads", "", "");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Builds a separate connector on the given activity. Its LiveData is local, so results show up
     * only through the preference writes below.
     */
    public static void VerifyAdPurchase(Activity context) {
        MutableLiveData<Boolean> isBillingClientConnected = new MutableLiveData<>();
        isBillingClientConnected.setValue(false);
        List<String> non_cons = Collections.singletonList("zalbezo.imagetopdf.remove_ads");
        List<String> consumables = new ArrayList<>();
        List<String> subs = new ArrayList<>();

        IapConnector iapConnector = new IapConnector(context, non_cons, consumables, subs, "YOUR_GOOGLE_PLAY_LICENSE_KEY", true);
        iapConnector.addBillingClientConnectionListener((isSuccess, i) -> isBillingClientConnected.setValue(isSuccess));
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {
            @Override
            public void onPricesUpdated(@NonNull Map map) {
                // A price update alone resets REMOVE_ADS to false; the flag returns to true only
                // when onProductRestored reports the remove-ads product.
                PreferenceM.saveBoolean(context, Constant.REMOVE_ADS, false);
            }

            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {

            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                if (purchaseInfo.getSku().equals("zalbezo.imagetopdf.remove_ads")) {
                    PreferenceM.saveBoolean(context, Constant.REMOVE_ADS, true);
                } else {
                    PreferenceM.saveBoolean(context, Constant.REMOVE_ADS, false);
                }
            }

            @Override
            public void onPurchaseFailed(@Nullable DataWrappers.PurchaseInfo purchaseInfo, Integer i) {

            }
        });

    }
}
