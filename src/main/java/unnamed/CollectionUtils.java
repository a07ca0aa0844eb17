/*
 * Null-tolerant collection helpers: emptiness checks that treat null as empty, typed array
 * copying, joining with a separator and adding only non-null values.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <E> boolean isEmpty(E[] arr) {
        return arr == null || arr.length == 0;
    }

    public static <E> boolean isEmpty(int[] ids) {
        return ids == null || ids.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static <T> T[] toArray(Collection<T> collection, Class<T> cls) {
        // Array.newInstance gives an array whose runtime element type is cls, sized exactly so
        // toArray fills it in place.
        Object[] objArr = (Object[]) Array.newInstance(cls, collection.size());
        collection.toArray(objArr);
        return (T[]) objArr;
    }

    public static String join(Collection<?> c, String separator) {
        // Null or empty input yields null, not an empty string.
        if (isEmpty(c)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Object object : c) {
            builder.append(object).append(separator);
        }
        // Drops the trailing separator: for [a, b] with ", " the builder holds "a, b, " and is cut
        // to "a, b".
        builder.setLength(builder.length() - separator.length());
        return builder.toString();
    }

    public static <E> boolean addNonNull(Collection<E> collection, E value) {
        // Null is rejected without touching the collection; otherwise the result is add's, which
        // is false for a duplicate in a set.
        return value != null && collection.add(value);
    }
}
