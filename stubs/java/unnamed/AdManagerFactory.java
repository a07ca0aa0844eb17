/* Stand-in for the ad SDK, which can't be had: makes the ad service; here a service that takes no request and shows nothing. */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdSizeParcel;

public final class AdManagerFactory {
    public static AdService create(Context context, boolean remote, InterstitialCreationTask task) {
        return task.create();
    }

    public final class InterstitialCreationTask {
        final Context context;
        final AdSizeParcel adSize;
        final String adUnitId;
        final AdapterCreator adapterCreator;

        public InterstitialCreationTask(Context context, AdSizeParcel adSize, String adUnitId, AdapterCreator adapterCreator) {
            this.context = context;
            this.adSize = adSize;
            this.adUnitId = adUnitId;
            this.adapterCreator = adapterCreator;
        }

        AdService create() {
            return new AdService() {
                @Override
                public void setAdListener(AdListenerWrapper listener) {
                }

                @Override
                public void setClickListener(ClickListenerWrapper listener) {
                }

                @Override
                public void setAppEventListener(AppEventListenerWrapper listener) {
                }

                @Override
                public void setInAppPurchaseListener(InAppPurchaseListenerWrapper listener) {
                }

                @Override
                public void setPurchaseListener(PurchaseListenerWrapper listener, String key) {
                }

                @Override
                public void setRenderListener(RenderListenerWrapper listener) {
                }

                @Override
                public void setCorrelator(long correlator) {
                }

                @Override
                public void setRewardListener(RewardListenerWrapper listener) {
                }

                @Override
                public boolean loadAd(AdRequestParcel request) {
                    return false;
                }

                @Override
                public void showInterstitial() {
                }
            };
        }
    }
}
