/*
 * Creates a new TrafficJamWidget for the given context on each call.
 */
package unnamed;

import android.content.Context;

final class TrafficJamWidgetFactory implements CardWidgetFactory {
    TrafficJamWidgetFactory() {
    }

    @Override
    public final CardWidget create(Context context) {
        return new TrafficJamWidget(context);
    }
}
