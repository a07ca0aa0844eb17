/*
 * Defines a UI event that carries one ScopeType alongside the UI source, time context, tags and
 * sequence number that UI events share. A chained Builder collects the values, and build hands
 * them to the final ScopedUiEventImpl. safeBuild turns a failing build into an error event that
 * holds the exception text. The implementation stores everything in final fields, caches its hash,
 * and keeps equals and hashCode over the same five values in the same order.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface ScopedUiEvent extends UiEvent {

    public ScopeType scope();

    @Deprecated
    public ScopeType getScope();

    /**
     * A final class whose state never changes after construction, apart from the cached hash. Its
     * kind and flags are constants.
     */
    public final class ScopedUiEventImpl implements ScopedUiEvent {

        /**
         * Arguments are stored as given, so null is accepted for every reference value.
         */
        public ScopedUiEventImpl(UiSource source,
                TimeContext timeContext,
                EventTagType tags,
                long sequenceNumber,
                ScopeType scope
            ) {
            this.source = source;
            this.timeContext = timeContext;
            this.tags = tags;
            this.sequenceNumber = sequenceNumber;
            this.scope = scope;
        }

        @Override
        public final UiSource source() {
            return source;
        }        
        @Override
        public final TimeContext timeContext() {
            return timeContext;
        }        
        @Override
        public final EventTagType tags() {
            return tags;
        }        
        @Override
        public final long sequenceNumber() {
            return sequenceNumber;
        }        
        @Override
        public final ScopeType scope() {
            return scope;
        }
        
        /**
         * The event kind is constant; the flags that follow are both always false.
         */
        @Override
        public final EventTypeEnum type() {
           return EventTypeEnum.SCOPEDUIEVENT;
        }
        
        @Override
        public final boolean undead() {
            return false;
        }
        
        @Override
        public final boolean solicited() {
            return false;
        }

        @Override
        public final int hashCode() {
            // 0 marks an uncomputed hash, so a genuine hash of 0 is simply recomputed on each
            // call.
            if (hashCode == 0) {
                // The order source, timeContext, tags, sequenceNumber, scope matches equals. The
                // long is boxed to a Long, whose hash for a small value such as 7 is 7.
                List<Object> array = new ArrayList<Object>();                array.add(source());                array.add(timeContext());                array.add(tags());                array.add(sequenceNumber());                array.add(scope());
                // Arrays.hashCode gives null entries the hash 0. If the order or number of entries
                // changes, the result changes too.
                hashCode = Arrays.hashCode(array.toArray(new Object[5]));
            }
            return hashCode;
        }
        
        /**
         * Any ScopedUiEvent implementation can be equal to this one, since it is read through the
         * interface accessors. Reference pairs match only when both are null, or both are non-null
         * and equal.
         */
        @Override
        public final boolean equals(Object other) {
            boolean res = false;
            if (other != null
                    && other instanceof ScopedUiEvent) {
                ScopedUiEvent o = (ScopedUiEvent) other;
                res = true;
                    UiSource val1 = o.source();
                    UiSource val2 = source();
                    res = res && ((val2 == null || val1 != null)
                            && (val2 != null || val1 == null)
                            && (val2 == null || val1 == null || val2.equals(val1)));
                    TimeContext val3 = o.timeContext();
                    TimeContext val4 = timeContext();
                    res = res && ((val4 == null || val3 != null)
                            && (val4 != null || val3 == null)
                            && (val4 == null || val3 == null || val4.equals(val3)));
                    EventTagType val5 = o.tags();
                    EventTagType val6 = tags();
                    res = res && ((val6 == null || val5 != null)
                            && (val6 != null || val5 == null)
                            && (val6 == null || val5 == null || val6.equals(val5)));
                    // The primitive sequence number is compared with ==, so no null handling is
                    // needed.
                    res = res && (o.sequenceNumber() == sequenceNumber());
                    ScopeType val7 = o.scope();
                    ScopeType val8 = scope();
                    res = res && ((val8 == null || val7 != null)
                            && (val8 != null || val7 == null)
                            && (val8 == null || val7 == null || val8.equals(val7)));
            }
            return res;
        }
    
        /**
         * The deprecated getters forward to the plain accessors and add nothing.
         */
        @Override
        @Deprecated
        public final UiSource getSource() {
            return source();
        }        
        @Override
        @Deprecated
        public final TimeContext getTimeContext() {
            return timeContext();
        }        
        @Override
        @Deprecated
        public final EventTagType getTags() {
            return tags();
        }        
        @Override
        @Deprecated
        public final long getSequenceNumber() {
            return sequenceNumber();
        }        
        @Override
        @Deprecated
        public final ScopeType getScope() {
            return scope();
        }
        
        @Override
        @Deprecated
        public final EventTypeEnum getType() {
           return type();
        }
        
        @Override
        @Deprecated
        public final boolean isUndead() {
            return undead();
        }
        
        @Override
        @Deprecated
        public final boolean isSolicited() {
            return solicited();
        }
        
        private final UiSource source;
        
        private final TimeContext timeContext;
        
        private final EventTagType tags;
        
        private final long sequenceNumber;
        
        private final ScopeType scope;
        
    
        /**
         * The only non-final field; hashCode writes it lazily.
         */
        private int hashCode;

    }

    /**
     * The Builder is reusable, and each build call creates a fresh event from the values set so
     * far. scope starts as null until it is set.
     */
    public class Builder extends UiEvent$Builder {

        @Override
        public ScopedUiEvent build() {
            // The inherited source is cast to UiSource. A source of another type throws
            // ClassCastException here, which safeBuild catches.
            return new ScopedUiEventImpl(
                 (UiSource) source,
                 timeContext,
                 tags,
                 sequenceNumber,
                 scope
            );
        }

        /**
         * Takes a UiSource, so it overloads rather than overrides the base setter. It returns this
         * Builder so scope can still be set in the same chain.
         */
        public Builder source(UiSource source) {
            super.source(source);
            return this;
        }

        @Override
        public Builder timeContext(TimeContext timeContext) {
            super.timeContext(timeContext);
            return this;
        }

        @Override
        public Builder tags(EventTagType tags) {
            super.tags(tags);
            return this;
        }

        @Override
        public Builder sequenceNumber(long sequenceNumber) {
            super.sequenceNumber(sequenceNumber);
            return this;
        }

        /**
         * Unlike the inherited setters, this one writes the Builder's own field directly.
         */
        public Builder scope(ScopeType scope) {
            this.scope = scope;
            return this;
        }

        /**
         * Catches any Exception from build and returns an error event in place of the UI event, so
         * callers must check the type of the result.
         */
        @Override
        public BaseEvent safeBuild() {
            BaseEvent res = null;
            try {
                res = build();
            } catch (Exception e) {
                CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
                StringWriter sw = new StringWriter();
                // The PrintWriter writes the message, then the stack trace, into the StringWriter.
                // The flush is needed before the text is read.
                PrintWriter pw = new PrintWriter(sw);
                pw.println(e.getMessage());
                e.printStackTrace(pw);
                pw.flush();
                UserId sender = null;
                // A ClientSource on the builder is reused along with its sender. Any other source,
                // or none, is replaced by a ClientSource around a UserId with all six parts null.
                if (this.source != null && this.source instanceof ClientSource) {
                    sender = ((ClientSource) this.source).getSender();
                    errorBuilder.source((ClientSource) this.source);
                } else {
                    sender = new UserId(null, null, null, null, null, null);
                    errorBuilder.source(new ClientSource(sender));
                }
                errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));
                // The error event gets the current time, not the builder's time context.
                errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
                res = errorBuilder.build();
            }
            return res;
        }
        protected ScopeType scope;
    }
}
