/*
 * Content part that keeps a set of hints beside Part's meta, layout and path. withHint and the
 * static addHint add to the set, and getSize picks the size hint out of it. Equality and hash
 * extend Part's with the hint set.
 */
package ru.yandex.viewport;

import java.util.EnumSet;

/**
 * Card with a hint field.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Card extends Part implements Hinted {

    // EnumSet iterates in declaration order, so when several size hints are present getSize
    // returns the earliest declared one.
    private final EnumSet<Hint> hints = EnumSet.noneOf(Hint.class);

    public Card withHint(Hint hint) {
        this.hints.add(hint);
        return this;
    }

    public static void addHint(Card card, Hint hint) {
        card.withHint(hint);
    }

    public EnumSet<Hint> getHints() {
        return hints;
    }

    public Hint getSize() {
        for (Hint hint : hints) {
            // Any constant declared between SIZE_SMALL and SIZE_LARGE, both ends included, counts
            // as a size; if none is present the result is null.
            if (hint.ordinal() >= Hint.SIZE_SMALL.ordinal()
                    && hint.ordinal() <= Hint.SIZE_LARGE.ordinal()) {
                return hint;
            }
        }
        return null;
    }
    
    public Card meta(Meta meta) {
        return (Card) super.meta(meta);
    }

    @Override
    public boolean canEqual(Object other) {
        return other instanceof Card;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Card)) return false;
        final Card other = (Card) o;
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final EnumSet<Hint> this$hints = getHints();
        final EnumSet<Hint> other$hints = other.getHints();
        if (this$hints == null ? other$hints != null : !this$hints.equals(other$hints)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + super.hashCode();
        final EnumSet<Hint> $hints = getHints();
        result = result * PRIME + ($hints == null ? 0 : $hints.hashCode());
        return result;
    }
}
