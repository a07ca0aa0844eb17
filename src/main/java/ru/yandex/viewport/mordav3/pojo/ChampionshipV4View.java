/*
 * A view that wraps a single ChampionshipCard and reports it through getParts. Lombok generates
 * the constructors, getter and toString, and ChampionshipV4ViewMapper calls the one-argument
 * constructor.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class ChampionshipV4View extends View {
    private ChampionshipCard championship;
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // A new list is built on every call, holding the card as one single part.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(championship));
        return parts;
    }
}
