/*
 * Full-screen ad front end that delegates all state to an AdManager holding the unit ID, listeners
 * and remote service. loadAd calls ensureReady when no unit ID is set, builds the service on first
 * use, forwards the stored listeners to it, then sends a request made from the AdRequest
 * parameters. show runs the readiness check and asks the existing service to display the ad. In
 * both calls a RemoteException is logged rather than rethrown, so the caller's call returns
 * normally.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.AdSizeParcel;

public final class InterstitialAd
{
    public final AdManager adManager;

    public InterstitialAd(Context context)
    {
        adManager = new AdManager(context);
    }

    /**
     * Only the first call creates the service, so listeners stored on the manager after that point
     * are not forwarded by this method; later loads reuse the existing service.
     */
    public final void loadAd(AdRequest adRequest)
    {
        AdManager manager = adManager;
        AdRequestParcel parameters = adRequest.parameters;
        try
        {
            // The service is created lazily on the first load and then gets every listener already set
            if (manager.service == null)
            {
                // The readiness check runs only on this path; once a unit ID exists, creation goes
                // straight to choosing the ad size.
                if (manager.adUnitId == null)
                {
                    manager.ensureReady("loadAd");
                }
                // The flag chooses between AdSizeParcel.b() and a default-constructed size; either
                // one is handed to the creation task below.
                AdSizeParcel adSize = manager.useAlternateAdSize ? AdSizeParcel.b() : new AdSizeParcel();
                AdManagerFactory managerFactory = ClientSingletons.getAdManagerFactory();
                Context context = manager.context;
                String adUnitId = manager.adUnitId;
                AdapterCreator adapterCreator = manager.adapterCreator;
                // The task is an inner-class instance of the singleton factory, built from the
                // manager's context, unit ID and adapter creator, and create also receives false.
                manager.service = AdManagerFactory.create(context, false, managerFactory.new InterstitialCreationTask(context, adSize, adUnitId, adapterCreator));
                if (manager.adListener != null)
                {
                    manager.service.setAdListener(new AdListenerWrapper(manager.adListener));
                }
                if (manager.clickListener != null)
                {
                    manager.service.setClickListener(new ClickListenerWrapper(manager.clickListener));
                }
                if (manager.appEventListener != null)
                {
                    manager.service.setAppEventListener(new AppEventListenerWrapper(manager.appEventListener));
                }
                if (manager.inAppPurchaseListener != null)
                {
                    manager.service.setInAppPurchaseListener(new InAppPurchaseListenerWrapper(manager.inAppPurchaseListener));
                }
                if (manager.purchaseListener != null)
                {
                    // Of the listeners shown, the purchase listener is the only one registered
                    // together with an extra value, the manager's purchase key.
                    manager.service.setPurchaseListener(new PurchaseListenerWrapper(manager.purchaseListener), manager.purchaseKey);
                }
                if (manager.renderListener != null)
                {
                    manager.service.setRenderListener(new RenderListenerWrapper(manager.renderListener));
                }
                // The correlator is passed as its value field rather than wrapped like the
                // listeners.
                if (manager.correlator != null)
                {
                    manager.service.setCorrelator(manager.correlator.value);
                }
                if (manager.rewardListener != null)
                {
                    manager.service.setRewardListener(new RewardListenerWrapper(manager.rewardListener));
                }
            }
            // The boolean result gates the next step: mediation extras from this request are
            // stored on the adapter creator only when the service accepts the load.
            if (manager.service.loadAd(RequestFactory.createRequest(manager.context, parameters)))
            {
                manager.adapterCreator.mediationExtras = parameters.mediationExtras;
            }
        }
        catch (RemoteException remoteexception)
        {
            AdLog.error("Failed to load ad.", remoteexception);
        }
    }

    /**
     * The ID is write-once: a second non-null call throws IllegalStateException even with the same
     * value, while passing null leaves the field unset so a later call still succeeds.
     */
    public final void setAdUnitId(String adUnitId)
    {
        AdManager manager = adManager;
        if (manager.adUnitId != null)
        {
            throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
        }
        manager.adUnitId = adUnitId;
    }

    /**
     * show never creates the service, so it depends on an earlier loadAd having assigned
     * manager.service.
     */
    public final void show()
    {
        AdManager manager = adManager;
        try
        {
            manager.ensureReady("show");
            manager.service.showInterstitial();
        }
        catch (RemoteException remoteexception)
        {
            AdLog.error("Failed to show interstitial.", remoteexception);
        }
    }

}
