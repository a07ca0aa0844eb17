/*
 * A static holder that can only be written: setLocationProvider replaces the stored provider,
 * including with null, and the class has no getter.
 */
package ru.yandex.speechkit.internal;

import ru.yandex.speechkit.LocationProvider;

/**
 * Holds the location provider given to SpeechKit.configure.
 */
public final class LocationProviderInternal {
    private static LocationProvider locationProvider;

    private LocationProviderInternal() { }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }
}
