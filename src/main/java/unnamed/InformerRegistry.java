/*
 * Maps each informer data class to a factory for its view, and uses the map's index as the view
 * type id. A caller gets an id for a data item's class, turns the id back into the class, and then
 * creates the matching view. The map is filled once in a static initializer and never changed
 * afterwards.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import android.content.Context;
import android.view.ViewGroup;

public final class InformerRegistry {

    /**
     * ArrayMap keeps keys ordered by hash code rather than by the order of these put calls, so the
     * index of a class is not its position in this list.
     */
    private final static ArrayMap<Class<? extends LayoutItem>, ViewCreator> CREATORS =
            new ArrayMap<Class<? extends LayoutItem>, ViewCreator>() {{
                put(QuantityInformerData.class, new ViewCreator() {
                    @Override
                    public final LayoutItemView createView(final Context context, final ViewGroup parent) {
                        return new QuantityInformerView(context, parent);
                    }
                });
                put(InformerData.class, new ViewCreator() {
                    @Override
                    public final LayoutItemView createView(final Context context, final ViewGroup parent) {
                        return new DefaultInformerView(context, parent);
                    }
                });
                put(KeyedInformerData.class, new ViewCreator() {
                    @Override
                    public final LayoutItemView createView(final Context context, final ViewGroup parent) {
                        return new PromoInformerView(context, parent);
                    }
                });
                put(ServicesInformerData.class, new ViewCreator() {
                    @Override
                    public final LayoutItemView createView(final Context context, final ViewGroup parent) {
                        return new ServicesInformerView(context, parent);
                    }
                });
                put(ActionInformerData.class, new ViewCreator() {
                    @Override
                    public final LayoutItemView createView(final Context context, final ViewGroup parent) {
                        return new BannerInformerView(context, parent);
                    }
                });
            }};

    public final static int getTypeId(final Class<? extends LayoutItem> clazz) {
        // Returns a negative value when the class was not registered. Because the ids come from
        // class hash order, they only hold within the running process.
        return CREATORS.indexOfKey(clazz);
    }

    public final static Class<? extends LayoutItem> getTypeById(final int typeId) {
        // Inverse of getTypeId for ids it returned.
        return CREATORS.keyAt(typeId);
    }

    /**
     * The lookup matches the exact class, so clazz must be one of the five registered classes; for
     * any other class get returns null and the createView call below throws a
     * NullPointerException.
     */
    public final static <T extends LayoutItem> LayoutItemView createView(
            final Context context, final Class<T> clazz, final ViewGroup parent) {
        final ViewCreator viewCreator = CREATORS.get(clazz);
        // builds the missing-creator message; the result is not used
        new StringBuilder("There is no registered view creator for informer ").append(clazz);
        return viewCreator.createView(context, parent);
    }
}
