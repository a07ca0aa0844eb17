/*
 * Holds a card of bridge blocks plus one badge block and exposes both to the viewport framework
 * through getParts. BridgeCardMapper fills it through the two-argument constructor, which stores
 * the given list reference rather than a copy.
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
public class BridgeCard extends Card {
    private List<BridgeBlock> bridges;
    private BridgeBadgeBlock info;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Builds a fresh list on every call, bridges before info, so callers can change it without
        // touching the card.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.many(bridges));
        parts.add(OneOrMany.one(info));

        return parts;
    }

    public List<BridgeBlock> getBridges() { return bridges; }

    public BridgeBadgeBlock getInfo() { return info; }

    @Override
public String toString() {
        return "BridgeCard(bridges=" + getBridges()
                + ", info=" + getInfo() + ")";
	}


    public BridgeCard(List<BridgeBlock> bridges, BridgeBadgeBlock info) {
        this.bridges = bridges;
        this.info = info;
    }

    public BridgeCard() {
    }
}
