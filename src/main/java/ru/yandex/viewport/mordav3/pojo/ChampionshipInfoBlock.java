/*
 * Carries six TextCell fields covering colors, texts and a type. Lombok names each getter after
 * its field as written, so text_color becomes getText_color, which is the name the mapper calls.
 * getParts lists the fields.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@lombok.Getter
@lombok.ToString
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@Pojo
public class ChampionshipInfoBlock extends Block {

    private TextCell text_color;

    private TextCell background_color_top;

    private TextCell background_color_bottom;

    private TextCell description;

    private TextCell championship_type;

    private TextCell minimized_text;

    /**
     * Produces a new six-entry list in field declaration order, from text_color through
     * minimized_text. Each field is wrapped singly, even when unset.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<OneOrMany<? extends Part>>();
        result.add(OneOrMany.one(text_color));
        result.add(OneOrMany.one(background_color_top));
        result.add(OneOrMany.one(background_color_bottom));
        result.add(OneOrMany.one(description));
        result.add(OneOrMany.one(championship_type));
        result.add(OneOrMany.one(minimized_text));

        return result;
    }
}
