/*
 * View whose construction is delegated entirely to AdViewBase with the given context.
 */
package unnamed;

import android.content.Context;

public final class PublisherAdView extends AdViewBase
{

    public PublisherAdView(Context context)
    {
        super(context);
    }
}
