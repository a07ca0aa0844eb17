/*
 * A block describing one movie: a title, a list of genre texts, a premiere text and a poster
 * image. getParts exposes them in that order.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
@Getter @ToString @AllArgsConstructor @NoArgsConstructor
public class MovieBlock extends Block {
    private TextCell title;

    /**
     * genres is the only list here, so getParts wraps it with OneOrMany.many and MovieBlockMapper
     * uses readList and writeList for it.
     */
    private List<TextCell> genres;
    private TextCell premiere;

    private ImageCell2 poster;

    @Override
    @SuppressWarnings("unchecked")
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();

        // There are always four entries, in field order, built without null checks.
        result.add(OneOrMany.one(title));
        result.add(OneOrMany.many(genres));
        result.add(OneOrMany.one(premiere));
        result.add(OneOrMany.one(poster));

        return result;
    }
}
