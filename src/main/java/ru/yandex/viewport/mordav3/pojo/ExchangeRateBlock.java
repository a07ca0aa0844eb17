/*
 * A block for an exchange rate: sell and buy amounts as MoneyCell, plus the TextCell fields what,
 * buyLabel and sellLabel. getParts returns all five as single parts in declaration order, and
 * Lombok supplies the constructors, getters and toString.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class ExchangeRateBlock extends Block {
    /**
     * The two amounts are declared sell first and then buy, which is the reverse of the label pair
     * that follows.
     */
    private MoneyCell sell;
    private MoneyCell buy;
    private TextCell what;
    private TextCell buyLabel;
    private TextCell sellLabel;
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // The parts keep the declaration order, so sell comes before buy, but buyLabel comes
        // before sellLabel.
        parts.add(OneOrMany.one(sell));
        parts.add(OneOrMany.one(buy));
        parts.add(OneOrMany.one(what));
        parts.add(OneOrMany.one(buyLabel));
        parts.add(OneOrMany.one(sellLabel));
        return parts;
    }
}
