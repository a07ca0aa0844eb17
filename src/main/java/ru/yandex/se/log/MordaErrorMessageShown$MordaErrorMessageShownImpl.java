/*
 * Holds one error-message-shown event in final fields set once by the constructor, including the
 * message in place of a scope. Accessors return the fields, and the deprecated get-prefixed
 * methods delegate to them. type(), undead() and solicited() return constants. equals() and
 * hashCode() cover source, timeContext, tags, sequenceNumber and message, and the hash is computed
 * once and cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable value class for the error-message event. Equality is based on source, timeContext,
 * tags, sequenceNumber and message.
 */
public final class MordaErrorMessageShown$MordaErrorMessageShownImpl implements MordaErrorMessageShown {
    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final MordaErrorMessageType message;
    /**
     * Zero means the hash has not been computed yet; a computed hash of 0 is recomputed on each
     * call.
     */
    private int hashCode = 0;

    public MordaErrorMessageShown$MordaErrorMessageShownImpl(final ApplicationSource source,
                                                             final TimeContext timeContext,
                                                             final EventTagType tags,
                                                             final long sequenceNumber,
                                                             final MordaErrorMessageType message
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.message = message;

    }

    @Override
    public final ApplicationSource source() {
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
    public final MordaErrorMessageType message() {
        return this.message;
    }

    @Override
    public final EventTypeEnum type() {
        // The type is tied to the class, not to constructor input.
        return EventTypeEnum.MORDAERRORMESSAGESHOWN;
    }

    @Override
    public final boolean undead() {
        // undead() and solicited() are constant false here.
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
        // 31^5 = 28629151. Since message is an enum, its hash is its identity hash.
        if (this.hashCode == 0) {
            final List<Object> hash = new ArrayList<>();
            hash.add(source());
            hash.add(timeContext());
            hash.add(tags());
            hash.add(sequenceNumber());
            hash.add(message());
            this.hashCode = Arrays.hashCode(hash.toArray());
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Starts false and becomes true only if every field matches; the nested blocks stop at the
        // first mismatch.
        boolean equals = false;
        // Any implementation of the interface can compare equal, not just this class.
        if (obj != null && obj instanceof MordaErrorMessageShown) {
            final MordaErrorMessageShown other = ((MordaErrorMessageShown) obj);

            /* Checking source equality */
            final ApplicationSource otherSource = other.source();
            final ApplicationSource source = this.source();
            boolean isSourceEquals;
            // Null-safe comparison repeated for each reference field: both null is a match, one
            // null is not, otherwise equals() decides.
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

                        /* Checking message equality */
                        final MordaErrorMessageType otherMessage = other.message();
                        final MordaErrorMessageType message = this.message();
                        boolean isMessageEquals;
                        if (message == null && otherMessage != null) {
                            isMessageEquals = false;
                        } else if (message != null && otherMessage == null) {
                            isMessageEquals = false;
                        } else if (!(message == null || otherMessage == null)) {
                            // message is an enum, so equals() here is an identity comparison.
                            isMessageEquals = message.equals(otherMessage);
                        } else {
                            isMessageEquals = true;
                        }

                        // The primitive sequenceNumber is compared with == after all reference
                        // fields match.
                        equals = isMessageEquals && sequenceNumber() == other.sequenceNumber();
                    }
                }
            }
        }
        return equals;
    }

    /**
     * The deprecated getters only forward to the newer accessors.
     */
    @Deprecated
    @Override
    public final ApplicationSource getSource() {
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
    public final MordaErrorMessageType getMessage() {
        return this.message();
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
