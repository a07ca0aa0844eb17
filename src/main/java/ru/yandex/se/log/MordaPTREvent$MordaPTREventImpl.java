/*
 * Holds one PTR event with a UiSource in final fields set once by the constructor. The accessors
 * return the fields, and the deprecated get-prefixed methods delegate to them. type(), undead()
 * and solicited() return constants. equals() and hashCode() use the same five fields, and the hash
 * is cached after its first computation.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable value class for this UI event. Equality is based on source, timeContext, tags,
 * sequenceNumber and scope.
 */
public final class MordaPTREvent$MordaPTREventImpl implements MordaPTREvent {
    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;
    /**
     * An empty cache is marked by 0, so a hash that computes to 0 is recomputed each time.
     */
    private int hashCode = 0;

    public MordaPTREvent$MordaPTREventImpl(final UiSource source,
                                           final TimeContext timeContext,
                                           final EventTagType tags,
                                           final long sequenceNumber,
                                           final ScopeType scope
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;

    }

    @Override
    public final UiSource source() {
        return this.source;
    }

    @Override
    public final TimeContext timeContext() {
        return this.timeContext;
    }

    @Override
    public final EventTagType tags() {
        return this.tags;
    }

    @Override
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    @Override
    public final ScopeType scope() {
        return this.scope;
    }

    @Override
    public final EventTypeEnum type() {
        // The event type comes from the class, not from constructor input.
        return EventTypeEnum.MORDAPTREVENT;
    }

    @Override
    public final boolean undead() {
        // Both flags are constant false for PTR events.
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null as 0
        // and sequenceNumber boxed to Long. Example: all references null and sequenceNumber 0 give
        // 28629151.
        if (this.hashCode == 0) {
            final List<Object> hash = new ArrayList<>();
            hash.add(source());
            hash.add(timeContext());
            hash.add(tags());
            hash.add(sequenceNumber());
            hash.add(scope());
            this.hashCode = Arrays.hashCode(hash.toArray());
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Set to true only in the innermost block, after source, timeContext, tags and scope all
        // match.
        boolean equals = false;
        // Any implementation of the interface can compare equal, not just this class.
        if (obj != null && obj instanceof MordaPTREvent) {
            final MordaPTREvent other = ((MordaPTREvent) obj);

            /* Checking source equality */
            final UiSource otherSource = other.source();
            final UiSource source = this.source();
            boolean isSourceEquals;
            // Null-safe comparison used for every reference field: both null is equal, exactly one
            // null is unequal, otherwise equals() decides.
            if (source == null && otherSource != null) {
                isSourceEquals = false;
            } else if (source != null && otherSource == null) {
                isSourceEquals = false;
            } else if (!(source == null || otherSource == null)) {
                isSourceEquals = source.equals(otherSource);
            } else {
                isSourceEquals = true;
            }

            if (isSourceEquals) {
                /* Checking timeContext equality */
                final TimeContext otherTimeContext = other.timeContext();
                final TimeContext timeContext = this.timeContext();
                boolean isTimeContextEquals;
                if (timeContext == null && otherTimeContext != null) {
                    isTimeContextEquals = false;
                } else if (timeContext != null && otherTimeContext == null) {
                    isTimeContextEquals = false;
                } else if (!(timeContext == null || otherTimeContext == null)) {
                    isTimeContextEquals = timeContext.equals(otherTimeContext);
                } else {
                    isTimeContextEquals = true;
                }

                if (isTimeContextEquals) {
                    /* Checking tags equality */
                    final EventTagType otherTags = other.tags();
                    final EventTagType tags = this.tags();
                    boolean isTagsEquals;
                    if (tags == null && otherTags != null) {
                        isTagsEquals = false;
                    } else if (tags != null && otherTags == null) {
                        isTagsEquals = false;
                    } else if (!(tags == null || otherTags == null)) {
                        isTagsEquals = tags.equals(otherTags);
                    } else {
                        isTagsEquals = true;
                    }

                    if (isTagsEquals) {

                        /* Checking scope equality */
                        final ScopeType otherScope = other.scope();
                        final ScopeType scope = this.scope();
                        boolean isScopeEquals;
                        if (scope == null && otherScope != null) {
                            isScopeEquals = false;
                        } else if (scope != null && otherScope == null) {
                            isScopeEquals = false;
                        } else if (!(scope == null || otherScope == null)) {
                            isScopeEquals = scope.equals(otherScope);
                        } else {
                            isScopeEquals = true;
                        }

                        // sequenceNumber is compared last, as a primitive with ==.
                        equals = isScopeEquals && sequenceNumber() == other.sequenceNumber();
                    }
                }
            }
        }
        return equals;
    }

    /**
     * The deprecated getters return exactly what the newer accessors return.
     */
    @Deprecated
    @Override
    public final UiSource getSource() {
        return this.source();
    }

    @Deprecated
    @Override
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }

    @Deprecated
    @Override
    public final EventTagType getTags() {
        return this.tags();
    }

    @Deprecated
    @Override
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }

    @Deprecated
    @Override
    public final ScopeType getScope() {
        return this.scope();
    }

    @Deprecated
    @Override
    public final EventTypeEnum getType() {
        return this.type();
    }

    @Deprecated
    @Override
    public final boolean isUndead() {
        return this.undead();
    }

    @Deprecated
    @Override
    public final boolean isSolicited() {
        return this.solicited();
    }
}
