/*
 * Singleton CardViewFactory that constructs a new WeatherCardHolder2 from the host and parent view
 * group; CardRegistry uses this instance for WeatherCard2.
 */
package unnamed;

import android.view.ViewGroup;

final class WeatherV2ViewFactory implements CardViewFactory {

    private static final WeatherV2ViewFactory INSTANCE = new WeatherV2ViewFactory();

    private WeatherV2ViewFactory() {}

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public final CardView createViewHolder(CardActivityHost cardActivityHost, ViewGroup viewGroup) {
        return new WeatherCardHolder2(cardActivityHost, viewGroup);
    }
}
