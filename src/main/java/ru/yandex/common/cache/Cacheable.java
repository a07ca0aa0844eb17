/*
 * Lets an object write itself in its own binary form and pairs it with a Reader that turns that
 * form back into an object.
 */
package ru.yandex.common.cache;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An object that the cache keeps in its own versioned binary form; its Reader reads that form back.
 */
public interface Cacheable {
    void writeExternal(ObjectOutput out) throws IOException;

    abstract class Reader<T> {
        public abstract T readExternal(ObjectInput in) throws IOException;
    }
}
