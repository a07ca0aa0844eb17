/* Stand-in for the ad SDK's ad size, which can't be had: full screen, or the alternate interstitial size. */
package com.google.android.gms.ads.internal.client;

public final class AdSizeParcel {
    public final boolean alternate;

    public AdSizeParcel() {
        this(false);
    }

    private AdSizeParcel(boolean alternate) {
        this.alternate = alternate;
    }

    /** The alternate interstitial size. */
    public static AdSizeParcel b() {
        return new AdSizeParcel(true);
    }
}
