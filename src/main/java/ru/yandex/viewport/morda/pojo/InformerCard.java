/*
 * A card that groups a list of InformerBlock entries with a ServicesCard. getParts reports them as
 * one multi-valued entry followed by one single-valued entry.
 */
package ru.yandex.viewport.morda.pojo;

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
@Getter @ToString @AllArgsConstructor @NoArgsConstructor
public class InformerCard extends Card {

    private List<InformerBlock> informers;
    private ServicesCard services;

    @Override
    @SuppressWarnings("unchecked")
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();

        // The list goes through OneOrMany.many rather than one, so its elements are reported as
        // many parts. The order here follows the field declarations.
        result.add(OneOrMany.many(informers));
        result.add(OneOrMany.one(services));

        return result;
    }
}
