/*
 * Card whose only content is a list of mordav3 informer blocks. getParts returns a new one-element
 * list holding that list as a single many slot.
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

/**
 * Links to services, as informers.
 */
@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ServicesCard extends Card {
    /**
     * InformerBlock resolves in mordav3.pojo, since it is neither imported nor qualified.
     */
    private List<InformerBlock> informers;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // In field order; a null field still takes its slot.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.many(informers));
        return parts;
    }
}
