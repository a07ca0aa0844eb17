/*
 * Shows a quantity informer: after the base binding it replaces the title with the value and unit
 * formatted through a string resource, and it falls back to the shop placeholder icon.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

/**
 * Renders a certain kind of informers that may have a special quantity to render.
 */
public final class QuantityInformerView extends BaseLayoutItemView {

    private final Context context;

    public QuantityInformerView(final Context context, final ViewGroup parent) {
        super(context, parent);
        this.context = context;
    }

    @Override
    public final void bind(final LayoutItem data) {
        super.bind(data);
        // The cast requires data to be a QuantityInformerData, which InformerRegistry guarantees
        // by pairing that class with this view.
        final QuantityInformerData quantityData = (QuantityInformerData) data;
        final String value = quantityData.value;
        // With an empty value the title set by the base binding stays.
        if (!TextUtils.isEmpty(value)) {
            final String quantityString = context.getString(R.string.morda_informer_value_unit, value, quantityData.unit);
            setTitle(quantityString);
        }
    }

    @Override
    public final int getFallbackIconRes() {
        return R.drawable.ic_placeholder_shop;
    }
}
