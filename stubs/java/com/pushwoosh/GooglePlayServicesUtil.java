/* Stand-in for the push SDK's Play services check, which can't be had: this machine has no Play services. */
package com.pushwoosh;

import android.content.Context;

public final class GooglePlayServicesUtil {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private GooglePlayServicesUtil() {
    }

    /**
     * Always SERVICE_MISSING, context ignored; a real check inspects the device.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }

    public static String getErrorString(int status) {
        return status == SUCCESS ? "SUCCESS" : status == SERVICE_MISSING ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE";
    }
}
