/*
 * Card that groups a list of BridgeBlock entries with one BridgeBadgeBlock, which gives a
 * two-level tree of parts.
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
public class BridgeCard extends Card {
    private List<BridgeBlock> bridges;
    private BridgeBadgeBlock info;

    /**
     * Returns a new list holding the bridges list as one multi-valued entry, followed by the info
     * block.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.many(getBridges()));
        parts.add(OneOrMany.one(getInfo()));

        return parts;
    }
}
