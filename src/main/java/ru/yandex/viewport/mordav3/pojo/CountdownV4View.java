/*
 * A view that holds a single CountdownCard and returns it from getParts. Lombok generates the
 * constructors, getter and toString that CountdownV4ViewMapper relies on.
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
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class CountdownV4View extends View {
    private CountdownCard countdown;
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // A fresh list is built on each call, holding the card as one part.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(countdown));
        return parts;
    }
}
