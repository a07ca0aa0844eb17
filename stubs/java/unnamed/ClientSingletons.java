/* Stand-in for the ad SDK, which can't be had: the process-wide ad client objects. */
package unnamed;

public final class ClientSingletons {
    private static final AdManagerFactory AD_MANAGER_FACTORY = new AdManagerFactory();

    public static AdManagerFactory getAdManagerFactory() {
        return AD_MANAGER_FACTORY;
    }
}
