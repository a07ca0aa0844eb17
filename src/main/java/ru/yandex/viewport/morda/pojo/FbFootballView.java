/*
 * Wraps one FbFootballCard as a view and reports it as the view's only part. The no-argument
 * constructor leaves the card null, while the other stores the given card.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class FbFootballView extends View {
    /**
     * Named fbFootball, matching the JSON key used by FbFootballViewMapper.
     */
    private FbFootballCard fbFootball;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // Builds a fresh single-entry list on every call.
        parts.add(OneOrMany.one(fbFootball));

        return parts;
    }

    public FbFootballCard getFbFootball() { return fbFootball; }

    @Override
public String toString() {
        return "FbFootballView(fbFootball=" + getFbFootball()
                + ")";
	}


    public FbFootballView(FbFootballCard fbFootball) {
        this.fbFootball = fbFootball;
    }

    public FbFootballView() {
    }
}
