/*
 * Holds mutable ad settings, seeded with the request tag on construction, which AdRequest copies
 * into its parcel.
 */
package unnamed;

public final class AdRequestBuilder
{

    public AdRequestBuilder()
    {
        settings = new AdSettings();
        settings.addParameter(AdRequest.TAG);
    }

    public final AdSettings settings;
}
