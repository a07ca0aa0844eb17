/*
 * Describes one application entry as five cells: a text, an image, a description, a rating and a
 * price. getParts lists them in that fixed order, AppBlockMapper fills them through the
 * five-argument constructor, and toString prints them through the getters.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.RatingCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
public class AppBlock extends Block {
    private TextCell text;
    private ImageCell2 image;
    private TextCell description;
    private RatingCell rating;
    private MoneyCell price;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(text));
        list.add(OneOrMany.one(image));
        list.add(OneOrMany.one(description));
        list.add(OneOrMany.one(rating));
        list.add(OneOrMany.one(price));
        return list;
    }

    public TextCell getText() {
        return text;
    }

    public ImageCell2 getImage() {
        return image;
    }

    public TextCell getDescription() {
        return description;
    }

    public RatingCell getRating() {
        return rating;
    }

    public MoneyCell getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "AppBlock(text=" + this.getText() + ", image=" + this.getImage() + ", description=" + this.getDescription() + ", rating=" + this.getRating() + ", price=" + this.getPrice() + ")";
    }

    /**
     * The arguments follow the field order, and AppBlockMapper passes them in the same order. text
     * and description share the TextCell type, so swapping them here would still compile; any
     * reordering must be made in the mapper as well.
     */
    public AppBlock(TextCell text, ImageCell2 image, TextCell description, RatingCell rating, MoneyCell price) {
        this.text = text;
        this.image = image;
        this.description = description;
        this.rating = rating;
        this.price = price;
    }

    public AppBlock() {
    }
}
