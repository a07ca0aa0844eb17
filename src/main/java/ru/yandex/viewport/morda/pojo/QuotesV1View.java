/*
 * View wrapping a single QuotesCard; getParts returns a one-slot list holding that card, and
 * QuotesV1ViewMapper fills and saves the same field.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import ru.yandex.viewport.View;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

/**
 * View holding only the quotes card.
 */
@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class QuotesV1View extends View {
    /**
     * The no-args constructor leaves it null; this class declares no setter, so it is the all-args
     * constructor that sets it.
     */
    private QuotesCard quotes;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // In field order; a null field still takes its slot.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(quotes));
        return parts;
    }
}
