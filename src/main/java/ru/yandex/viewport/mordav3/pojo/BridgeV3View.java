/*
 * View that wraps a single BridgeCard, which is its only part.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BridgeV3View extends View {
    private BridgeCard bridge;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // Holds a single entry. A new list is built on each call, so changing the returned list
        // does not alter the view.
        parts.add(OneOrMany.one(getBridge()));

        return parts;
    }
}
