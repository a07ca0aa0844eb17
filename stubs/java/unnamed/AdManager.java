/* Stand-in for the ad SDK, which can't be had: the interstitial's state. There is no ad service, so no ad is ever loaded or shown. */
package unnamed;

import android.content.Context;

public final class AdManager {
    final Context context;
    AdService service;
    String adUnitId;
    boolean useAlternateAdSize;
    final AdapterCreator adapterCreator = new AdapterCreator();
    Object adListener;
    Object clickListener;
    Object appEventListener;
    Object inAppPurchaseListener;
    Object purchaseListener;
    String purchaseKey;
    Object renderListener;
    Correlator correlator;
    Object rewardListener;

    public AdManager(Context context) {
        this.context = context;
    }

    /** A call that needs the service before it is made is refused. */
    void ensureReady(String method) {
        if (service == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before " + method + " is called.");
        }
    }
}
