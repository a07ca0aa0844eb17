/*
 * Accepts an exchange-rate card only when its rate list holds both a EUR block and a USD block
 * with a non-null value. A null card, a null list, or null or empty items all give false.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import ru.yandex.se.viewport.blocks.ListBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock;
import ru.yandex.se.viewport.blocks.RateOfExchangeBlock$Currency;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;

public class RatesOfExchangePredicate extends BaseCardPredicate<RatesOfExchangeCard> {

    @Override
    public final boolean test(RatesOfExchangeCard value) {

        boolean result = false;

        if (value != null) {

            ListBlock<RateOfExchangeBlock> list = value.getRates();
            if (list != null) {
                Collection<RateOfExchangeBlock> values = list.getItems();

                if(values != null && !values.isEmpty()){
                    boolean euro = false;
                    boolean usd = false;

                    for (Iterator<RateOfExchangeBlock> iterator = values.iterator(); iterator.hasNext();) {
                        RateOfExchangeBlock b = iterator.next();
                        RateOfExchangeBlock$Currency c = b.getCurrency();
                        // Each flag is overwritten by the latest block for that currency, so only
                        // the last occurrence decides: a valued EUR followed by a null-valued EUR
                        // leaves euro false.
                        if(RateOfExchangeBlock$Currency.EUR.equals(c)){
                            euro = b.getValue() != null;
                        }else if(RateOfExchangeBlock$Currency.USD.equals(c)){
                            usd = b.getValue() != null;
                        }
                    }

                    return euro && usd;
                }else{
                    return false;
                }
            }

        }


        // Reached only for a null card or a null rate list, where result is still false.
        return result;
    }

}
