/*
 * Base of viewport content: each part holds an insertion-ordered meta set, a layout name, and a
 * path from the viewport root that also serves as its id. Subclasses expose their children through
 * getParts, and getLayoutContainers flattens those children into one set. The base returns no
 * children and false from isEmpty. getMetaData indexes external meta by name and fails on a
 * repeated name. Equality compares path, layout and meta, and canEqual lets a subclass refuse
 * comparison in both directions.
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

import ru.yandex.viewport.path.PathContainer;
import ru.yandex.viewport.validate.Validatable;

/**
 * Viewport.
 * 
 * Часть, содержимое вьюпорта.
 *
 */
public abstract class Part implements Identifiable, LayoutContainer, Metaable, PathContainer, Validatable {

    /**
     * Meta data for the part.
     */
    private final Set<Meta> meta;

    /**
     * Раскладка части.
     */
    private String layout;

    /**
     * Путь до части относительно корня вьюпорта.
     */
    private String path = "";

    protected Part() {
        this.meta = new LinkedHashSet<>(1);
    }

    protected Part(Collection<Meta> meta) {
        // Copies into a new set, so entries equal as Meta collapse and later changes to the
        // argument do not reach the part; a null collection throws NullPointerException.
        this.meta = new LinkedHashSet<>(meta);
    }

    @Override
    public String getLayout() {
        return this.layout;
    }

    @Override
    public void setLayout(String layout) {
        this.layout = layout;
    }

    @Override
    @SuppressWarnings("NullableProblems")
    public Object getId() {
        // The id is the path last given to setPath, empty until then, so parts at the same path
        // share an id.
        return this.path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return true, если содержимое части отсутствует.
     */
    public boolean isEmpty() {
        return false;
    }

    public Collection<OneOrMany<? extends Part>> getParts() {
        return Collections.emptySet();
    }

    @Override
    public Collection<LayoutContainer> getLayoutContainers() {
        Set<LayoutContainer> layoutContainers = new LinkedHashSet<>();
        // A group holding one item adds that item, otherwise all of its items are added; the set
        // drops any container that appears twice.
        for (OneOrMany<? extends LayoutContainer> part : getParts()) {
            if (part.getOne() != null) {
                layoutContainers.add(part.getOne());
            } else {
                layoutContainers.addAll(part.getMany());
            }
        }
        return Collections.unmodifiableSet(layoutContainers);
    }

    @Override
    public Collection<Meta> getMeta() {
        // Returns the live set, so adding through it changes equality and hash.
        return this.meta;
    }

    /**
     * @return list of meta names.
     */
    public Collection<String> getMetaNames() {
        // Names come in insertion order and include internal meta, so a name can appear more than
        // once.
        List<String> names = new ArrayList<>();
        for (Meta m : this.meta) {
            names.add(m.getName());
        }
        return Collections.unmodifiableList(names);
    }

    public Part meta(Meta meta) {
        this.meta.add(meta);
        return this;
    }

    /**
     * @return map of external meta names to meta.
     */
    public Map<String, Meta> getMetaData() {
        Map<String, Meta> data = new LinkedHashMap<>();
        for (Meta meta : this.meta) {
            if (!meta.isInternal()) {
                // Internal meta never reaches the map, so it may share a name with an external
                // entry. For two external entries a=1 and a=2, the second put returns the first
                // and throws duplicate meta: a.
                Meta prev = data.put(meta.getName(), meta);
                if (prev != null) {
                    throw new IllegalArgumentException("duplicate meta: " + meta.getName());
                }
            }
        }
        return Collections.unmodifiableMap(data);
    }

    protected boolean canEqual(Object other) {
        return other instanceof Part;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Part)) return false;
        final Part other = (Part) o;
        if (!other.canEqual(this)) return false;
        final String this$path = this.path;
        final String other$path = other.path;
        if (this$path == null ? other$path != null : !this$path.equals(other$path)) return false;
        final String this$layout = getLayout();
        final String other$layout = other.getLayout();
        if (this$layout == null ? other$layout != null : !this$layout.equals(other$layout)) return false;
        final Collection<Meta> this$meta = getMeta();
        final Collection<Meta> other$meta = other.getMeta();
        if (this$meta == null ? other$meta != null : !this$meta.equals(other$meta)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final String $path = this.path;
        result = result * PRIME + ($path == null ? 0 : $path.hashCode());
        final String $layout = getLayout();
        result = result * PRIME + ($layout == null ? 0 : $layout.hashCode());
        final Collection<Meta> $meta = getMeta();
        result = result * PRIME + ($meta == null ? 0 : $meta.hashCode());
        return result;
    }
}
