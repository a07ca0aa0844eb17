package ru.yandex.viewport;

import java.util.Collection;

/**
 * Stores one or many items of same type.
 *
 * @param <T> type of stored items.
 */
@SuppressWarnings("unused")
public abstract class OneOrMany<T> {

    /**
     * @param one item to store.
     * @param <T> type of stored item.
     * @return new storage with single item.
     */
    public static <T> OneOrMany<T> one(T one) {
        // A null argument makes getOne return null, and Part.getLayoutContainers then treats it as
        // "many" and calls addAll on null.
        return new One<>(one);
    }

    /**
     * @param many items to store.
     * @param <T> type of stored items.
     * @return new storage with many items.
     */
    public static <T> OneOrMany<T> many(Collection<T> many) {
        return new Many<>(many);
    }

    /**
     * @return one item or {@code null} if many items stored.
     */
    public abstract T getOne();

    /**
     * @return many items or {@code null} if item stored.
     */
    public abstract Collection<T> getMany();

    /**
     * Apply single function for any number of items.
     * {@link Func#applyOne(Object)} will be applied if one item stored.
     * {@link Func#applyMany(Collection)} will be applied if many items stored.
     *
     * @param func function to apply.
     */
    public abstract void apply(Func<T> func);

    /**
     * Apply function depending on size of stored items.
     *
     * @param oneFunc  applied if one item stored.
     * @param manyFunc applied if many items stored.
     */
    public abstract void apply(OneFunc<T> oneFunc, ManyFunc<T> manyFunc);

    /**
     * Apply function if one item stored.
     *
     * @param oneFunc function to apply.
     */
    public abstract void applyOne(OneFunc<T> oneFunc);

    /**
     * Apply function if many items stored.
     *
     * @param manyFunc function to apply.
     */
    public abstract void applyMany(ManyFunc<T> manyFunc);

    /**
     * Implementing both halves lets one object serve either kind of storage through apply(Func).
     */
    public interface Func<T> extends ManyFunc<T>, OneFunc<T> {
    }

    public interface ManyFunc<T> {

        void applyMany(Collection<T> many);

    }

    public interface OneFunc<T> {

        void applyOne(T one);

    }

    static final class One<T> extends OneOrMany<T> {

        private final T one;

        One(T one) {
            this.one = one;
        }

        @Override
        public final Collection<T> getMany() {
            return null;
        }

        @Override
        public final T getOne() {
            return this.one;
        }

        @Override
        public final void apply(Func<T> func) {
            func.applyOne(this.one);
        }

        /**
         * Only the function matching the stored kind is called; the other may be null.
         */
        @Override
        public final void apply(OneFunc<T> oneFunc, ManyFunc<T> manyFunc) {
            oneFunc.applyOne(this.one);
        }

        @Override
        public final void applyOne(OneFunc<T> oneFunc) {
            oneFunc.applyOne(this.one);
        }

        /**
         * A single item is never passed to a many-function.
         */
        @Override
        public final void applyMany(ManyFunc<T> manyFunc) {
            // ignore
        }

        @Override
        public final String toString() {
            return "One{" +
                    "one=" + one +
                    '}';
        }
    }

    static final class Many<T> extends OneOrMany<T> {

        private final Collection<T> many;

        Many(Collection<T> many) {
            this.many = many;
        }

        @Override
        public final Collection<T> getMany() {
            return this.many;
        }

        @Override
        public final T getOne() {
            return null;
        }

        @Override
        public final void apply(Func<T> func) {
            func.applyMany(this.many);
        }

        @Override
        public final void apply(OneFunc<T> oneFunc, ManyFunc<T> manyFunc) {
            manyFunc.applyMany(this.many);
        }

        /**
         * Many items are never passed to a one-function.
         */
        @Override
        public final void applyOne(OneFunc<T> oneFunc) {
            // ignore
        }

        @Override
        public final void applyMany(ManyFunc<T> manyFunc) {
            manyFunc.applyMany(this.many);
        }

        @Override
        public final String toString() {
            return "Many{" +
                    "many=" + many +
                    '}';
        }
    }
}
