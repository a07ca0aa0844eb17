/*
 * Defines an application event that carries one ScopeType on top of the source, time context, tags
 * and sequence number common to application events. A chained Builder collects the values, and
 * build passes them to the final ScopedApplicationEventImpl. safeBuild returns an error event in
 * place of a build that throws. The implementation keeps its values in final fields, caches its
 * hash after the first computation, and compares in equals the same five values that hashCode
 * combines.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface ScopedApplicationEvent extends ApplicationEvent {

    public ScopeType scope();

    @Deprecated
    public ScopeType getScope();

    /**
     * A final class with final fields. The event kind and both flags are constants rather than
     * stored values.
     */
    public final class ScopedApplicationEventImpl implements ScopedApplicationEvent {

        /**
         * No argument is checked, so any reference argument may be null.
         */
        public ScopedApplicationEventImpl(ApplicationSource source,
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
        public final ApplicationSource source() {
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
        
        @Override
        public final EventTypeEnum type() {
           // The event kind is fixed for this class regardless of the scope value.
           return EventTypeEnum.SCOPEDAPPLICATIONEVENT;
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
            // A cached 0 means "not yet computed", so a real hash of 0 is recomputed on each call.
            if (hashCode == 0) {
                List<Object> array = new ArrayList<Object>();                array.add(source());                array.add(timeContext());                array.add(tags());                array.add(sequenceNumber());                array.add(scope());
                // Arrays.hashCode starts at 1 and, for each entry, takes 31 times the running
                // value plus the entry's hash, using 0 for null. With only sequenceNumber 7 set,
                // the steps are 31, 961, 29791, then 923521 + 7 = 923528, and finally 28629368
                // after the null scope.
                hashCode = Arrays.hashCode(array.toArray(new Object[5]));
            }
            return hashCode;
        }
        
        /**
         * Accepts any ScopedApplicationEvent implementation and reads it through the interface.
         * Each reference pair counts as equal when both are null, or when both are non-null and
         * equal; the event kind and flags are not compared.
         */
        @Override
        public final boolean equals(Object other) {
            boolean res = false;
            if (other != null
                    && other instanceof ScopedApplicationEvent) {
                ScopedApplicationEvent o = (ScopedApplicationEvent) other;
                res = true;
                    ApplicationSource val1 = o.source();
                    ApplicationSource val2 = source();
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
                    // sequenceNumber is compared as well, in step with hashCode.
                    res = res && (sequenceNumber() == o.sequenceNumber());
                    ScopeType val7 = o.scope();
                    ScopeType val8 = scope();
                    res = res && ((val8 == null || val7 != null)
                            && (val8 != null || val7 == null)
                            && (val8 == null || val7 == null || val8.equals(val7)));
            }
            return res;
        }
    
        /**
         * The deprecated getters only forward to the plain accessors, so the two spellings cannot
         * diverge.
         */
        @Override
        @Deprecated
        public final ApplicationSource getSource() {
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
        
        private final ApplicationSource source;
        
        private final TimeContext timeContext;
        
        private final EventTagType tags;
        
        private final long sequenceNumber;
        
        private final ScopeType scope;
        
    
        /**
         * Filled lazily by hashCode; it is the only non-final field.
         */
        private int hashCode;

    }

    /**
     * The fields declared here start as null and are passed on as they stand. build can be called
     * repeatedly, each time producing a new event from the current values.
     */
    public class Builder extends ApplicationEvent$Builder {

        @Override
        public ScopedApplicationEvent build() {
            // The inherited source is cast to ApplicationSource. A value of another type makes the
            // cast throw, and safeBuild catches that.
            return new ScopedApplicationEventImpl(
                 (ApplicationSource) source,
                 timeContext,
                 tags,
                 sequenceNumber,
                 scope
            );
        }

        /**
         * Narrows the parameter to ApplicationSource, so it is an overload rather than an
         * override. It stores the value in the base class and returns this Builder to keep
         * chaining typed.
         */
        public Builder source(ApplicationSource source) {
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
         * Writes this Builder's own scope field directly, unlike the inherited setters, which
         * delegate to the base class.
         */
        public Builder scope(ScopeType scope) {
            this.scope = scope;
            return this;
        }

        /**
         * Any Exception from build is caught, and an error event describing it is returned
         * instead, so the result is not always a ScopedApplicationEvent.
         */
        @Override
        public BaseEvent safeBuild() {
            BaseEvent res = null;
            try {
                res = build();
            } catch (Exception e) {
                CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
                StringWriter sw = new StringWriter();
                // The exception message comes first, then the stack trace. The flush ensures the
                // StringWriter holds all of it before toString is called.
                PrintWriter pw = new PrintWriter(sw);
                pw.println(e.getMessage());
                e.printStackTrace(pw);
                pw.flush();
                UserId sender = null;
                // A ClientSource on the builder supplies both the error event's source and its
                // sender. Otherwise both are built from a UserId with all six parts null.
                if (this.source != null && this.source instanceof ClientSource) {
                    sender = ((ClientSource) this.source).getSender();
                    errorBuilder.source((ClientSource) this.source);
                } else {
                    sender = new UserId(null, null, null, null, null, null);
                    errorBuilder.source(new ClientSource(sender));
                }
                errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));
                // Uses the current wall-clock time rather than the builder's time context.
                errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
                res = errorBuilder.build();
            }
            return res;
        }
        protected ScopeType scope;
    }
}
