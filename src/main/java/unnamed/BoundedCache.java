/*
 * Wraps android.util.LruCache so subclasses can weigh entries by value alone. get, put and remove
 * pass straight through, and clear evicts everything.
 */
package unnamed;

import android.util.LruCache;

/**
 * A memory cache bounded by the total size of its values (sizeOf, 1 each unless overridden); the
 * least recently used entries go first.
 */
public class BoundedCache<K, V> {
    private final LruCache<K, V> cache;

    public BoundedCache(int maxSize) {
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return BoundedCache.this.sizeOf(value);
            }
        };
    }

    /**
     * LruCache rejects negative sizes and expects an entry's size not to change while it is
     * cached, so overrides must return a stable, non-negative number; the key is not considered.
     */
    protected int sizeOf(Object value) {
        return 1;
    }

    public final V get(K key) {
        return cache.get(key);
    }

    public final V put(K key, V value) {
        return cache.put(key, value);
    }

    public final V remove(K key) {
        return cache.remove(key);
    }

    public final void clear() {
        cache.evictAll();
    }
}
