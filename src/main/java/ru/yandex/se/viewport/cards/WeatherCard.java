/*
 * Weather card holding a list of images, the current temperature, the current condition and a list
 * of forecast blocks. Each has a getter and a setter. The no-argument constructor starts the two
 * lists empty and the two single blocks as new empty instances.
 */
package ru.yandex.se.viewport.cards;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.TemperatureBlock;
import ru.yandex.se.viewport.blocks.WeatherConditionBlock;
import ru.yandex.se.viewport.blocks.WeatherForecastBlock;

public class WeatherCard extends Card {
    /**
     * Gives each field a new instance, so a default card has no null fields and the two ListBlocks
     * start empty.
     */
    public WeatherCard() {
        images = new ListBlock<>();
        temperature = new TemperatureBlock();
        weatherCondition = new WeatherConditionBlock();
        forecasts = new ListBlock<>();
    }

    /**
     * Stores the four arguments as given. The two ListBlocks are shared with the caller, not
     * copied.
     */
    public WeatherCard(ListBlock<ImageBlock> images, TemperatureBlock temperature, WeatherConditionBlock weatherCondition, ListBlock<WeatherForecastBlock> forecasts) {
        this.images = images;
        this.temperature = temperature;
        this.weatherCondition = weatherCondition;
        this.forecasts = forecasts;
    }

    private ListBlock<ImageBlock> images;

    private TemperatureBlock temperature;

    private WeatherConditionBlock weatherCondition;

    /**
     * Each element is one forecast, such as one built by WeatherForecastBlockBuilder with its own
     * period, condition and temperature.
     */
    private ListBlock<WeatherForecastBlock> forecasts;

    public ListBlock<ImageBlock> getImages() {
        return images;
    }

    public void setImages(ListBlock<ImageBlock> images) {
        this.images = images;
    }

    public TemperatureBlock getTemperature() {
        return temperature;
    }

    public void setTemperature(TemperatureBlock temperature) {
        this.temperature = temperature;
    }

    public WeatherConditionBlock getWeatherCondition() {
        return weatherCondition;
    }

    public void setWeatherCondition(WeatherConditionBlock weatherCondition) {
        this.weatherCondition = weatherCondition;
    }

    public ListBlock<WeatherForecastBlock> getForecasts() {
        return forecasts;
    }

    public void setForecasts(ListBlock<WeatherForecastBlock> forecasts) {
        this.forecasts = forecasts;
    }
}
