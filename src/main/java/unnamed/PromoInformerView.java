/*
 * A layout item view that differs from the base only in its fallback icon, the informer
 * placeholder drawable.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Informer view with its own fallback icon.
 */
public final class PromoInformerView extends BaseLayoutItemView {
    public PromoInformerView(final Context context, final ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public final int getFallbackIconRes() {
        return R.drawable.ic_placeholder_informer;
    }
}
