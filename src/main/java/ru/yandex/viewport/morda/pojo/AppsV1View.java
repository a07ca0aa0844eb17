/*
 * A view that wraps a single AppsCard and offers it as its one part; AppsV1ViewMapper builds it
 * from the apps JSON key.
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
public class AppsV1View extends View {
    /**
     * Stays null after the no-argument constructor, and getParts still wraps it and returns it in
     * that case.
     */
    private AppsCard apps;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(apps));
        return list;
    }

    public AppsCard getApps() {
        return apps;
    }

    @Override
    public String toString() {
        return "AppsV1View(apps=" + this.getApps() + ")";
    }

    public AppsV1View(AppsCard apps) {
        this.apps = apps;
    }

    public AppsV1View() {
    }
}
