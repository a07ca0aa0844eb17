/*
 * Extends IdentityProvider with access to the advertising and tracking identifiers; getInfo is the
 * only method declared to throw InterruptedException.
 */
package unnamed;

public interface ClientParams extends IdentityProvider {
    AdvertisingInfo getInfo() throws InterruptedException;

    void requestInfo(AdvertisingInfoListener listener);

    AdvertisingInfo getInfoNow();

    String getAdvertisingId();

    String getTrackingId();

    IdentityInfo getIdentityInfo();
}
