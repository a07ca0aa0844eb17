/*
 * Base view that keeps a layout string and an insertion-ordered set of Meta entries, and flattens
 * the parts a subclass returns from getParts into layout containers.
 */
package ru.yandex.viewport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import ru.yandex.viewport.path.PathContainer;
import ru.yandex.viewport.validate.Validatable;

@SuppressWarnings("squid:S1206")
@EqualsAndHashCode
public abstract class View implements Metaable, Viewport, PathContainer, Validatable {

    @Getter
    @Setter
    private String layout;
    /**
     * Set semantics drop a Meta equal to one already added, and the order of addition is kept for
     * both the name list and the metadata map.
     */
    private final Set<Meta> meta = new LinkedHashSet<>(1);

    @Override
    public void setPath(String path) {}

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * The default has no parts, so getLayoutContainers yields an empty set unless a subclass
     * overrides this.
     */
    public Collection<OneOrMany<? extends Part>> getParts() {
        return Collections.emptySet();
    }

    @Override
    public Collection<LayoutContainer> getLayoutContainers() {

        Set<LayoutContainer> allLayoutContainers = new LinkedHashSet<>();

        for (OneOrMany<? extends Part> oneOrMany : getParts()) {
            // Only one is used when it is set; many is read otherwise, and a container met twice
            // is kept once.
            if (oneOrMany.getOne() != null) {
                allLayoutContainers.add(oneOrMany.getOne());
            } else {
                allLayoutContainers.addAll(oneOrMany.getMany());
            }
        }

        return Collections.unmodifiableSet(allLayoutContainers);
    }

    @Override
    public Collection<Meta> getMeta() {
        // The live set is returned, so later meta calls show through it.
        return this.meta;
    }
    @Override
    public Collection<String> getMetaNames() {
        List<String> names = new ArrayList<>();
        for (Meta m : meta) {
            names.add(m.getName());
        }

        return Collections.unmodifiableList(names);
    }

    public View meta(Meta value) {
        this.meta.add(value);
        return this;
    }

    public Map<String, Meta> getMetaData() {

        Map<String, Meta> result = new LinkedHashMap<>();

        for (Meta v : meta) {

            if (v.isInternal()) {
                continue;
            }

            // Internal entries are skipped; among the rest, names a, b, a throw on the second a.
            if (result.put(v.getName(), v) != null) {
                throw new IllegalArgumentException("duplicate meta: " + v.getName());
            }
        }


        return Collections.unmodifiableMap(result);
    }

}
