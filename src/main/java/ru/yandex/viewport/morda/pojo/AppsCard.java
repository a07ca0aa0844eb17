/*
 * Pairs a title block with a list of app blocks and gives them to the part tree as one part, then
 * many. AppsCardMapper builds it from the title and apps JSON keys.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class AppsCard extends Card {
    private TitleBlock title;
    private List<AppBlock> apps;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(title));
        // The apps list is passed on as given. The constructor stored the caller's own reference,
        // so its contents are shared with the caller.
        list.add(OneOrMany.many(apps));
        return list;
    }

    public TitleBlock getTitle() {
        return title;
    }

    public List<AppBlock> getApps() {
        return apps;
    }

    @Override
    public String toString() {
        return "AppsCard(title=" + this.getTitle() + ", apps=" + this.getApps() + ")";
    }

    public AppsCard(TitleBlock title, List<AppBlock> apps) {
        this.title = title;
        this.apps = apps;
    }

    public AppsCard() {
    }
}
