/*
 * View whose only part is an AppsCard, which getParts wraps with OneOrMany.one; the field is set
 * only through the generated all-args constructor.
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
public class AppsV3View extends View {
    private AppsCard apps;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Returns a new list with one entry on every call.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(apps));
        return parts;
    }
}
