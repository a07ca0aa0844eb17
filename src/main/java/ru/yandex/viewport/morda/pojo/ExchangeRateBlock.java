/*
 * Describes one exchange rate with two money cells, sell and buy, and three text cells: what, plus
 * a label for each side. getParts lists all five in a fixed order for the viewport framework.
 * ExchangeRateBlockMapper builds instances with the five-argument constructor.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class ExchangeRateBlock extends Block {
    private MoneyCell sell;
    private MoneyCell buy;
    private TextCell what;
    private TextCell buyLabel;
    private TextCell sellLabel;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Adds five single-part entries to a new list per call; a field added to the class but not
        // here is not reported as a part.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(sell));
        parts.add(OneOrMany.one(buy));
        parts.add(OneOrMany.one(what));
        parts.add(OneOrMany.one(buyLabel));
        parts.add(OneOrMany.one(sellLabel));

        return parts;
    }

    public MoneyCell getSell() { return sell; }

    public MoneyCell getBuy() { return buy; }

    public TextCell getWhat() { return what; }

    public TextCell getBuyLabel() { return buyLabel; }

    public TextCell getSellLabel() { return sellLabel; }

    @Override
public String toString() {
        return "ExchangeRateBlock(sell=" + getSell()
                + ", buy=" + getBuy()
                + ", what=" + getWhat()
                + ", buyLabel=" + getBuyLabel()
                + ", sellLabel=" + getSellLabel() + ")";
	}


    /**
     * The last three parameters all have the type TextCell, so the compiler cannot catch swapped
     * arguments. The mapper passes them in declaration order.
     */
    public ExchangeRateBlock(MoneyCell sell, MoneyCell buy, TextCell what, TextCell buyLabel, TextCell sellLabel) {
        this.sell = sell;
        this.buy = buy;
        this.what = what;
        this.buyLabel = buyLabel;
        this.sellLabel = sellLabel;
    }

    public ExchangeRateBlock() {
    }
}
