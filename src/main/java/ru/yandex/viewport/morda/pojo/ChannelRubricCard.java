/*
 * Pairs one rubric title block with a list of TV event blocks and hands them to the viewport
 * framework in that order through getParts. ChannelRubricCardMapper creates instances through the
 * two-argument constructor, which keeps the caller's list reference.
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
public class ChannelRubricCard extends Card {
    private TvRubricTitleBlock title;
    private List<TvEventBlock> events;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Builds a new list on each call: the title comes first, then the events list wrapped as
        // many.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(title));
        parts.add(OneOrMany.many(events));

        return parts;
    }

    public TvRubricTitleBlock getTitle() { return title; }

    public List<TvEventBlock> getEvents() { return events; }

    @Override
public String toString() {
        return "ChannelRubricCard(title=" + getTitle()
                + ", events=" + getEvents() + ")";
	}


    public ChannelRubricCard(TvRubricTitleBlock title, List<TvEventBlock> events) {
        this.title = title;
        this.events = events;
    }

    public ChannelRubricCard() {
    }
}
