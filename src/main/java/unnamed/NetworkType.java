/*
 * Connection categories produced by NetworkUtils.getNetworkType, with UNKNOWN for anything
 * unclassified or disconnected.
 */
package unnamed;

public enum NetworkType {
    UNKNOWN,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    WIRELESS,
    ETHERNET
}
