package unnamed;

import android.support.annotation.NonNull;

/**
 * Репортер пар ключ-значение
 */
public interface KeyValueReporter {
    /**
     * Метод репортит пару ключ-значение
     *
     * @param key   Ключ
     * @param value значение
     */
    void report(@NonNull final String key, @NonNull final String value);
}
