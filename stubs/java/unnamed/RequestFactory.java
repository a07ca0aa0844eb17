/* Stand-in for the ad SDK's request factory, which can't be had: there is no ad service, so a request is only the parcel it was given. */
package unnamed;

import android.content.Context;

public final class RequestFactory {
    private static final RequestFactory INSTANCE = new RequestFactory();

    public static RequestFactory getInstance() {
        return INSTANCE;
    }

    public static AdRequestParcel createRequest(Context context, AdRequestParcel parameters) {
        return parameters;
    }
}
