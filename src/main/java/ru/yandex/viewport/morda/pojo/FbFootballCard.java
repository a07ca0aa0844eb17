/*
 * Holds a list of football event blocks as the card's only content. getParts reports that list as
 * one multi-valued part, and FbFootballCardMapper constructs the card with the list reference as
 * given.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class FbFootballCard extends Card {
    private List<FootballEventBlock> events;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // The whole list becomes a single OneOrMany entry rather than one entry per event.
        parts.add(OneOrMany.many(events));

        return parts;
    }

    public List<FootballEventBlock> getEvents() { return events; }

    @Override
public String toString() {
        return "FbFootballCard(events=" + getEvents() + ")";
	}


    public FbFootballCard(List<FootballEventBlock> events) {
        this.events = events;
    }

    public FbFootballCard() {
    }
}
