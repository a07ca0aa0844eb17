/*
 * Groups one badge block with a list of alert blocks and gives them to the part tree as a single
 * part followed by a many-part. AlertCardMapper fills it through the constructor.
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
public class AlertCard extends Card {
    private BadgeBlock badge;
    private List<AlertBlock> alerts;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(badge));
        // Wraps the list as a many-part. The field holds the same list the constructor received,
        // so later changes to that list show here too.
        list.add(OneOrMany.many(alerts));
        return list;
    }

    public BadgeBlock getBadge() {
        return badge;
    }

    public List<AlertBlock> getAlerts() {
        return alerts;
    }

    @Override
    public String toString() {
        return "AlertCard(badge=" + this.getBadge() + ", alerts=" + this.getAlerts() + ")";
    }

    public AlertCard(BadgeBlock badge, List<AlertBlock> alerts) {
        this.badge = badge;
        this.alerts = alerts;
    }

    public AlertCard() {
    }
}
