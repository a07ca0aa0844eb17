/*
 * Assembles a WeatherCard from an image list, a Celsius temperature, a weather condition and
 * forecast blocks. Each block is stamped with one action string built from the region id and the
 * URL given at construction, so every block of a card points to the same target. Setters may be
 * called in any order. Images and forecasts accumulate across calls, while temperature and
 * condition are replaced by the latest call.
 */
package ru.yandex.se.viewport.cards.builders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock$Unit;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock$WeatherCondition;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock;
import ru.yandex.se.viewport.cards.WeatherCard;

public final class WeatherCardBuilder {

    /**
     * %1$d takes the region id, and the encoded URL is appended after the trailing url=.
     */
    private static final String ACTION = "weather://showWeather?type=current&regionId=%1$d&url=";

    private final int regionId;
    private final String url;
    private final ListBlock<ImageBlock> images = new ListBlock<ImageBlock>();
    private final ListBlock<WeatherForecastBlock> forecasts = new ListBlock<WeatherForecastBlock>();

    private TemperatureBlock temperature;
    private WeatherConditionBlock weatherCondition;

    public WeatherCardBuilder(int regionId, String url) {
        this.regionId = regionId;
        this.url = url.replace("http://", "");
    }

    private String getAction() {
        String action;
        try {
            action = String.format(ACTION, regionId) + URLEncoder.encode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new RuntimeException(e);
        }
        return action;
    }

    public final WeatherCardBuilder temperatureInCelsius(final int temperature) {
        this.temperature = new TemperatureBlock();
        this.temperature.setTemperature(temperature);
        this.temperature.setUnit(TemperatureBlock$Unit.CELSIUS);
        this.temperature.setRole(getAction());
        this.temperature.setAction(getAction());
        return this;
    }

    public final WeatherCardBuilder image(final String url) {
        return image(url, -1, -1);
    }

    public final WeatherCardBuilder image(final String url, final int width, final int height) {
        ImageBlock img = new ImageBlock();
        img.setUrl(url);
        img.setHeight(height);
        img.setWidth(width);
        img.setTitle("");
        img.setRole(getAction());
        img.setAction(getAction());
        this.images.add(img);
        return this;
    }

    public final WeatherCardBuilder weatherCondition(final WeatherConditionBlock$WeatherCondition condition, final String description) {
        this.weatherCondition = new WeatherConditionBlock();
        this.weatherCondition.setCondition(condition);
        this.weatherCondition.setDescription(description);
        this.weatherCondition.setRole(getAction());
        this.weatherCondition.setAction(getAction());
        return this;
    }

    public final WeatherCardBuilder forecasts(final List<WeatherForecastBlock> forecasts) {
        // The caller's blocks are modified in place: each gets its role set before being appended.
        // A null list throws.
        for (WeatherForecastBlock forecast : forecasts) {
            forecast.setRole(getAction());
            this.forecasts.add(forecast);
        }
        return this;
    }

    /**
     * Fields that were never set are passed as null, and the builder's own list instances are
     * handed to the card.
     */
    public final WeatherCard build() {
        return new WeatherCard(images, temperature, weatherCondition, forecasts);
    }
}
