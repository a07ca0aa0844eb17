/*
 * Card made of one badge block and a list of alert blocks; getParts returns the badge as a single
 * part, followed by the whole alert list as one many-part.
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
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class AlertCard extends Card {
    private BadgeBlock badge;
    private List<AlertBlock> alerts;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(badge));
        // A card with five alerts still yields a parts list of just two entries.
        parts.add(OneOrMany.many(alerts));
        return parts;
    }
}
