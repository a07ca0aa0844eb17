/*
 * Combines three cards, an alert, a football card and an informer, and reports them to the
 * viewport framework in that order through getParts. FbMordaViewMapper builds the view through the
 * three-argument constructor; the no-argument one leaves every card null.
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
public class FbMordaView extends View {
    private AlertCard alert;
    private FbFootballCard football;
    private InformerCard informer;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // Each card is a separate single part. A new list is built on every call, so changing it
        // does not change the view.
        parts.add(OneOrMany.one(alert));
        parts.add(OneOrMany.one(football));
        parts.add(OneOrMany.one(informer));

        return parts;
    }

    public AlertCard getAlert() { return alert; }

    public FbFootballCard getFootball() { return football; }

    public InformerCard getInformer() { return informer; }

    @Override
public String toString() {
        return "FbMordaView(alert=" + getAlert()
                + ", football=" + getFootball()
                + ", informer=" + getInformer() + ")";
	}


    public FbMordaView(AlertCard alert, FbFootballCard football, InformerCard informer) {
        this.alert = alert;
        this.football = football;
        this.informer = informer;
    }

    public FbMordaView() {
    }
}
