/*
 * Wraps a single WeatherCard as a view and exposes it as the view's only part through getParts;
 * WeatherV3ViewMapper fills it through the one-argument constructor.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class WeatherV3View extends View {

    private WeatherCard weather;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        final List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(weather));
        return parts;
    }

    public WeatherCard getWeather() {
        return weather;
    }

    @Override
    public String toString() {
        return "WeatherV3View(" +
                "weather=" + getWeather() +
                ')';
    }

    public WeatherV3View(final WeatherCard weather) {
        this.weather = weather;
    }

    /**
     * Leaves weather null, so getParts then wraps a null card.
     */
    public WeatherV3View() {
    }

}
