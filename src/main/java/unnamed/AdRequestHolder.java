/*
 * Bundles a context and a requestor with a request factory; the two-argument constructor fills in
 * the factory's shared instance, so callers only pass two values.
 */
package unnamed;

import android.content.Context;

public class AdRequestHolder
{
    private final RequestFactory factory;
    public final Context context;
    public final AdRequestor loader;

    AdRequestHolder(Context context, AdRequestor adRequestor)
    {
        this(context, adRequestor, RequestFactory.getInstance());
    }

    private AdRequestHolder(Context context, AdRequestor adRequestor, RequestFactory requestFactory)
    {
        this.context = context;
        this.loader = adRequestor;
        this.factory = requestFactory;
    }
}
