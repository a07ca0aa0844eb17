/*
 * Exposes the Meta entries and, separately, their names as strings.
 */
package ru.yandex.viewport;

import java.util.Collection;

/**
 * Something carrying meta data.
 */
public interface Metaable {

    Collection<Meta> getMeta();

    Collection<String> getMetaNames();
}
