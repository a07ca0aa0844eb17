/*
 * Immutable pair of advertising and tracking identifiers.
 */
package unnamed;

import android.text.TextUtils;

public final class AdvertisingInfo {
    public final String advertisingId;
    public final String trackingId;

    public AdvertisingInfo(String advertisingId, String trackingId) {
        this.advertisingId = advertisingId;
        this.trackingId = trackingId;
    }

    public AdvertisingInfo() {
        this((String)null, (String)null);
    }

    /**
     * Valid only when both strings are non-null and non-empty, so the no-argument instance is
     * never valid.
     */
    public final boolean isValid() {
        return !TextUtils.isEmpty(this.advertisingId) && !TextUtils.isEmpty(this.trackingId);
    }
}
