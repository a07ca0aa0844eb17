/*
 * A card that combines a ChampionshipPushInfoBlock, a TitleBlock and a CountdownInfoBlock.
 * getParts returns them in that fixed order, each as a single part, and Lombok generates the
 * constructors, getters and toString.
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
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class CountdownCard extends Card {
    private ChampionshipPushInfoBlock push_info;
    private TitleBlock title;
    private CountdownInfoBlock info;
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // The order of the parts follows the field order: push_info, then title, then info.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(push_info));
        parts.add(OneOrMany.one(title));
        parts.add(OneOrMany.one(info));
        return parts;
    }
}
