/*
 * Maps view item classes to the builders that make their adapters. Lookup uses the item's exact
 * class, so subclasses of a registered class get no adapter. Item classes register in their static
 * blocks, so a builder is present only once its class is loaded.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ViewFactoryRegistry {
    private static final Map<Class<? extends ViewItem>, ViewBuilder> factories = Collections.synchronizedMap(new HashMap<>());

    public static <T extends ViewItem> void register(Class<T> type, ViewBuilder<T> builder) {
        factories.put(type, builder);
    }

    public static BaseItemAdapter create(Context context, ViewItem item) {
        // Null items and unregistered classes both give null, which CompositeAdapter skips.
        if (item == null) {
            return null;
        }
        ViewBuilder builder = factories.get(item.getClass());
        return builder == null ? null : builder.build(context, item);
    }
}
