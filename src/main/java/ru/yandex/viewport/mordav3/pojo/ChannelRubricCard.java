/*
 * A card made of a TvRubricTitleBlock title followed by a list of TvEventBlock events. Lombok
 * supplies the constructors, getters and toString.
 */
package ru.yandex.viewport.mordav3.pojo;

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
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class ChannelRubricCard extends Card {
    private TvRubricTitleBlock title;
    private List<TvEventBlock> events;
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // The title comes first among the parts, as a single part.
        parts.add(OneOrMany.one(title));
        // The event list is wrapped with OneOrMany.many rather than one, so getParts reports the
        // events as a group that follows the title.
        parts.add(OneOrMany.many(events));
        return parts;
    }
}
