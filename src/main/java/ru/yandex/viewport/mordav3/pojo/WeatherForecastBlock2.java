/*
 * Holds one forecast entry of WeatherCard2 with a title, an icon, a day temperature and a night
 * temperature, all in final fields set once by the constructor. getParts lists the four in that
 * order for the Block base class, and WeatherForecastBlock2Mapper reads and writes them through
 * the getters.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;

import unnamed.ImageCell2;

public class WeatherForecastBlock2 extends Block {

    private final TextCell mTitle;
    private final ImageCell2 mIcon;
    private final QuantityCell mTemperature;
    /**
     * May be null: the mock card's current-day entries leave it out and only the following-day
     * entries set it.
     */
    private final QuantityCell mNightTemperature;

    public WeatherForecastBlock2(final TextCell title,
                                 final ImageCell2 icon,
                                 final QuantityCell temperature,
                                 final QuantityCell nightTemperature) {
        mTitle = title;
        mIcon = icon;
        mTemperature = temperature;
        mNightTemperature = nightTemperature;
    }

    /**
     * Builds a new list on each call, so changes to the returned list never reach the block; the
     * order here is title, icon, temperature, night temperature.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        final List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(mTitle));
        parts.add(OneOrMany.one(mIcon));
        parts.add(OneOrMany.one(mTemperature));
        parts.add(OneOrMany.one(mNightTemperature));
        return parts;
    }

    public TextCell getTitle() {
        return mTitle;
    }

    public ImageCell2 getIcon() {
        return mIcon;
    }

    public QuantityCell getTemperature() {
        return mTemperature;
    }

    public QuantityCell getNightTemperature() {
        return mNightTemperature;
    }

    @Override
    public String toString() {
        return "WeatherForecastBlock2(" +
                "title=" + mTitle +
                ", icon=" + mIcon +
                ", temperature=" + mTemperature +
                ", nightTemperature=" + mNightTemperature +
                ')';
    }
}
