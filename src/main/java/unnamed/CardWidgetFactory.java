/*
 * Builds a card widget of a given type for a context.
 */
package unnamed;

import android.content.Context;

public interface CardWidgetFactory<T extends CardWidget> {
    T create(Context context);
}
