/* Stand-in for the ad SDK, which can't be had: the ad service an interstitial talks to. */
package unnamed;

import android.os.RemoteException;

public interface AdService {
    void setAdListener(AdListenerWrapper listener) throws RemoteException;

    void setClickListener(ClickListenerWrapper listener) throws RemoteException;

    void setAppEventListener(AppEventListenerWrapper listener) throws RemoteException;

    void setInAppPurchaseListener(InAppPurchaseListenerWrapper listener) throws RemoteException;

    void setPurchaseListener(PurchaseListenerWrapper listener, String key) throws RemoteException;

    void setRenderListener(RenderListenerWrapper listener) throws RemoteException;

    void setCorrelator(long correlator) throws RemoteException;

    void setRewardListener(RewardListenerWrapper listener) throws RemoteException;

    /** Whether the request was taken. */
    boolean loadAd(AdRequestParcel request) throws RemoteException;

    void showInterstitial() throws RemoteException;
}
