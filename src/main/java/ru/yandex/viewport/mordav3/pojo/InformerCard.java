/*
 * Card holding a list of informer blocks and one services card, exposed through getters and as an
 * ordered parts collection. The values are set only through the two-argument constructor; the
 * no-argument constructor leaves both null.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

/**
 * Card with informers and links to services.
 */
@Pojo
public class InformerCard extends Card {

    /**
     * List of informers.
     */
    private List<InformerBlock> informers;

    /**
     * Links to services.
     */
    private ServicesCard services;

    /**
     * Builds a new list on each call, with the informers as a many-part first and the services as
     * a single part second.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.many(this.informers));
        parts.add(OneOrMany.one(this.services));
        return parts;
    }

    public List<InformerBlock> getInformers() {
        return this.informers;
    }

    public ServicesCard getServices() {
        return this.services;
    }

    /**
     * Keeps the passed list itself, so later changes to it show through getInformers.
     */
    public InformerCard(List<InformerBlock> informers, ServicesCard services) {
        this.informers = informers;
        this.services = services;
    }

    @SuppressWarnings("unused")
    public InformerCard() {
    }

    @Override
    public String toString() {
        return "InformerCard(informers=" + this.getInformers() + ", services=" + this.getServices() + ")";
    }

}
