/*
 * Factory for one informer view type; InformerRegistry keeps one per data class.
 */
package unnamed;

import dagger.internal.Factory;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewCreator {
    LayoutItemView createView(final Context context, final ViewGroup parent);
}
