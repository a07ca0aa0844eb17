/*
 * Creates a new WeatherWidget for the given context on each call.
 */
package unnamed;

import android.content.Context;

final class WeatherWidgetFactory implements CardWidgetFactory {
    WeatherWidgetFactory() {
    }

    @Override
    public final CardWidget create(Context context) {
        return new WeatherWidget(context);
    }
}
