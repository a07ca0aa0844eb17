/*
 * Wraps a builder's settings in a request parcel that loadAd later sends; the public constructor
 * ignores its byte argument.
 */
package unnamed;

public final class AdRequest
{
    public static final String TAG = AdRequestParcel.TAG;
    public final AdRequestParcel parameters;

    private AdRequest(AdRequestBuilder builder)
    {
        this.parameters = new AdRequestParcel(builder.settings);
    }

    public AdRequest(AdRequestBuilder builder, byte marker)
    {
        this(builder);
    }

}
