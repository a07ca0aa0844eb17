/*
 * Singleton CardViewFactory that constructs a new WeatherCardHolder from the host and parent view
 * group; CardRegistry uses this instance for WeatherCard.
 */
package unnamed;

import android.view.ViewGroup;

final class WeatherViewFactory implements CardViewFactory {

    private static final WeatherViewFactory INSTANCE = new WeatherViewFactory();

    private WeatherViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new WeatherCardHolder(cardActivityHost, viewGroup);
    }
}
