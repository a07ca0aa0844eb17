/*
 * Card that combines one info block, one push-info block, a list of extra blocks and a list of
 * nested ChampionshipEventCard, so a card holds further cards among its parts.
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
public class ChampionshipCard extends Card {
    private ChampionshipInfoBlock info;
    private ChampionshipPushInfoBlock push_info;
    private List<ChampionshipExtraBlock> extras;
    private List<ChampionshipEventCard> events;

    /**
     * Returns a fresh list in field order. info and push_info are single parts; extras and events
     * are list parts.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(getInfo()));
        parts.add(OneOrMany.one(getPush_info()));
        parts.add(OneOrMany.many(getExtras()));
        parts.add(OneOrMany.many(getEvents()));

        return parts;
    }
}
