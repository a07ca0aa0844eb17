/*
 * Holds a badge's contents: a date, a city, an image, and two text cells named bgcolor and color.
 * getParts gives all five as single parts in declaration order, BadgeBlockMapper builds the block
 * through the five-argument constructor, and toString reads the fields back through the getters.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
public class BadgeBlock extends Block {
    private DateCell date;
    private TextCell city;
    private ImageCell2 image;
    private TextCell bgcolor;
    private TextCell color;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(date));
        list.add(OneOrMany.one(city));
        list.add(OneOrMany.one(image));
        list.add(OneOrMany.one(bgcolor));
        list.add(OneOrMany.one(color));
        return list;
    }

    public DateCell getDate() {
        return date;
    }

    public TextCell getCity() {
        return city;
    }

    public ImageCell2 getImage() {
        return image;
    }

    public TextCell getBgcolor() {
        return bgcolor;
    }

    public TextCell getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "BadgeBlock(date=" + this.getDate() + ", city=" + this.getCity() + ", image=" + this.getImage() + ", bgcolor=" + this.getBgcolor() + ", color=" + this.getColor() + ")";
    }

    /**
     * city, bgcolor and color are all TextCell, so swapping any two of these arguments still
     * compiles. BadgeBlockMapper depends on this exact order.
     */
    public BadgeBlock(DateCell date, TextCell city, ImageCell2 image, TextCell bgcolor, TextCell color) {
        this.date = date;
        this.city = city;
        this.image = image;
        this.bgcolor = bgcolor;
        this.color = color;
    }

    public BadgeBlock() {
    }
}
