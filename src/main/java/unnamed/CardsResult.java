/*
 * Carries the HTTP status and parsed viewport View of one card request, and flattens that View's
 * parts into a list of Card objects. MordaViewResponseParser builds it, with a null view whenever
 * the status is not 200.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;

public final class CardsResult implements Params {

    public int status;

    public View view;

    public CardsResult(int status, View view) {
        this.status = status;
        this.view = view;
    }

    public final List<Card> getCards() {
        List<Card> resultCards;
        // A null view, as on a failed request, yields an empty immutable list rather than null.
        if (view == null) {
            resultCards = Collections.emptyList();
        } else {
            Collection<OneOrMany<? extends Part>> parts = view.getParts();
            // The capacity only matches the part count; a part that holds many cards can grow the
            // list past it.
            resultCards = new ArrayList<Card>(parts.size());
            for (OneOrMany<? extends Part> part : parts) {
                Part one = part.getOne();
                // A part can supply both a single item and a collection, and both are read;
                // non-Card parts are dropped. Example: parts [one=CardA, many=[CardB, X]] give
                // [CardA, CardB].
                if (one != null && one instanceof Card) {
                    resultCards.add((Card) one);
                }
                Collection<? extends Part> many = part.getMany();
                if (many != null) {
                    for (Part partPart : many) {
                        if (partPart instanceof Card) {
                            resultCards.add((Card) partPart);
                        }
                    }
                }
            }
        }
        return resultCards;
    }
}
