/*
 * A card holding a TitleBlock heading and a list of MovieBlock entries. getParts reports them as
 * one single entry followed by one multi-valued entry.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter @ToString @AllArgsConstructor @NoArgsConstructor
public class MovieCard extends Card {
    /**
     * The field order, title before movies, sets the order of the Lombok all-args constructor that
     * MovieCardMapper relies on.
     */
    private TitleBlock title;

    private List<MovieBlock> movies;

    @Override
    @SuppressWarnings("unchecked")
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();

        result.add(OneOrMany.one(title));
        result.add(OneOrMany.many(movies));

        return result;
    }
}
