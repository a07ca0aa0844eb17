/*
 * A layout item view that differs from the base only in its fallback icon, the placeholder logo
 * drawable, and is the view InformerRegistry pairs with ActionInformerData.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Informer view with its own fallback icon.
 */
public final class BannerInformerView extends BaseLayoutItemView {
    public BannerInformerView(final Context context, final ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public final int getFallbackIconRes() {
        return R.drawable.ic_placeholder_logo;
    }
}
