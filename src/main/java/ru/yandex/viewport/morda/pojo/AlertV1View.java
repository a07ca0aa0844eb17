/*
 * A top-level view that wraps one AlertCard and reports it as its only part; AlertV1ViewMapper
 * creates it from JSON.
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
public class AlertV1View extends View {
    private AlertCard alert;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Returns a fresh single-entry list; the view adds no other parts of its own here.
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(alert));
        return list;
    }

    public AlertCard getAlert() {
        return alert;
    }

    @Override
    public String toString() {
        return "AlertV1View(alert=" + this.getAlert() + ")";
    }

    public AlertV1View(AlertCard alert) {
        this.alert = alert;
    }

    public AlertV1View() {
    }
}
