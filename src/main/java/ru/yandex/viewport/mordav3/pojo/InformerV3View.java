/*
 * View wrapping a single InformerCard, which is also its only part.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class InformerV3View extends View {

    private InformerCard informer;

    /**
     * Returns a fresh one-element list on each call; with the no-argument constructor the informer
     * inside it is null.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(this.informer));
        return parts;
    }

    public InformerCard getInformer() {
        return this.informer;
    }

    public InformerV3View(InformerCard informer) {
        this.informer = informer;
    }

    /**
     * Leaves informer null, and the class has no setter to fill it later.
     */
    @SuppressWarnings("unused")
    public InformerV3View() {
    }

    @Override
    public String toString() {
        return "InformerV3View(informer=" + this.getInformer() + ")";
    }

}
