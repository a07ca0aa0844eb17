package unnamed;

import android.content.Context;

/**
 * Creates the adapter that shows one view item of type T; one builder is registered per item class
 * in ViewFactoryRegistry.
 */
public abstract class ViewBuilder<T extends ViewItem> {
    public abstract BaseItemAdapter build(Context context, T t);
}
