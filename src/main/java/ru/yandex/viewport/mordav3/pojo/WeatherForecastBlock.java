/*
 * Holds one forecast entry with a temperature, an icon, a time label and a background colour, and
 * exposes them to the Block base class through getParts in that order. Its fields are set either
 * by the four-argument constructor, which WeatherForecastBlockMapper uses, or left null by the
 * no-argument one.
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
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
public class WeatherForecastBlock extends Block {

    /**
     * Fields are not final, unlike those in WeatherForecastBlock2, and no setters are shown, so
     * only the constructor assigns them.
     */
    private QuantityCell temperature;
    private ImageCell2 icon;
    private TextCell time;
    private TextCell bgColor;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        final List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(temperature));
        parts.add(OneOrMany.one(icon));
        parts.add(OneOrMany.one(time));
        parts.add(OneOrMany.one(bgColor));
        return parts;
    }

    public QuantityCell getTemperature() {
        return temperature;
    }

    public ImageCell2 getIcon() {
        return icon;
    }

    public TextCell getTime() {
        return time;
    }

    public TextCell getBgColor() {
        return bgColor;
    }

    @Override
    public String toString() {
        // Reads through the getters rather than the fields, so it prints the same values that
        // callers of the getters see.
        return "WeatherForecastBlock(" +
                "temperature=" + getTemperature() +
                ", icon=" + getIcon() +
                ", time=" + getTime() +
                ", bgColor=" + getBgColor() +
                ')';
    }

    public WeatherForecastBlock(final QuantityCell temperature,
                                final ImageCell2 icon,
                                final TextCell time,
                                final TextCell bgColor) {
        this.temperature = temperature;
        this.icon = icon;
        this.time = time;
        this.bgColor = bgColor;
    }

    /**
     * Leaves all four fields null; getParts then wraps those nulls through OneOrMany.one.
     */
    public WeatherForecastBlock() {
    }

}
