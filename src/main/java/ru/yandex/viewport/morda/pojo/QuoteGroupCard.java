/*
 * Bundles one header block and a list of quote blocks into a card and exposes them through
 * getParts in declaration order. QuoteGroupCardMapper reads and writes the same two fields.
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

/**
 * A group of quotes under an optional header.
 */
@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class QuoteGroupCard extends Card {
    /**
     * HeaderBlock and QuoteBlock are not imported, so they resolve in this morda package; the
     * mordav3 class of the same name holds that package's types instead.
     */
    private HeaderBlock header;
    private List<QuoteBlock> quotes;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // In field order; a null field still takes its slot.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // Slot 0 is the header and slot 1 the quote list; swapping these lines changes the index
        // of each part.
        parts.add(OneOrMany.one(header));
        parts.add(OneOrMany.many(quotes));
        return parts;
    }
}
