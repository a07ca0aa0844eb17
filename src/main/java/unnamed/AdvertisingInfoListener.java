/*
 * Callback interface that is handed an AdvertisingInfo.
 */
package unnamed;

public interface AdvertisingInfoListener {
    void onInfo(AdvertisingInfo info);
}
