/*
 * A layout item view that adds nothing to the base and is used for plain InformerData.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Default view type for informers.
 */
public final class DefaultInformerView extends BaseLayoutItemView {
    public DefaultInformerView(final Context context, final ViewGroup parent) {
        super(context, parent);
    }
}
