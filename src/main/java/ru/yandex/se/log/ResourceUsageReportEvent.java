/*
 * Defines an application event that reports a timestamp, an executing mode and traffic, CPU and
 * memory usage. It also carries the source, time context, tags and sequence number that all
 * application events share. Callers fill a mutable Builder through chained setters, then call
 * build, which passes the collected values to the final ResourceUsageReportEventImpl. safeBuild
 * wraps that call and, if construction throws, returns an error event describing the exception
 * instead. The implementation caches its hash in a field, and equals and hashCode cover the same
 * nine values in the same order.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plain accessors are the current API. The get-prefixed forms are marked deprecated and, in
 * the implementation below, only forward to them.
 */
public interface ResourceUsageReportEvent extends ApplicationEvent {

    public Timestamp date();

    public ExecutingType mode();

    public TrafficUsage trafficUsage();

    public CPUUsage cpuUsage();

    public MemoryUsage memoryUsage();

    @Deprecated
    public Timestamp getDate();

    @Deprecated
    public ExecutingType getMode();

    @Deprecated
    public TrafficUsage getTrafficUsage();

    @Deprecated
    public CPUUsage getCpuUsage();

    @Deprecated
    public MemoryUsage getMemoryUsage();

    /**
     * Every value sits in a final field set once by the constructor. The class is final, so the
     * fixed type, the flags and the equality logic cannot be replaced by a subclass.
     */
    public final class ResourceUsageReportEventImpl implements ResourceUsageReportEvent {

        /**
         * Stores each argument as given with no checks, so any reference field may be null; the
         * accessors, equals and hashCode all tolerate that.
         */
        public ResourceUsageReportEventImpl(ApplicationSource source,
                TimeContext timeContext,
                EventTagType tags,
                long sequenceNumber,
                Timestamp date,
                ExecutingType mode,
                TrafficUsage trafficUsage,
                CPUUsage cpuUsage,
                MemoryUsage memoryUsage
            ) {
            this.source = source;
            this.timeContext = timeContext;
            this.tags = tags;
            this.sequenceNumber = sequenceNumber;
            this.date = date;
            this.mode = mode;
            this.trafficUsage = trafficUsage;
            this.cpuUsage = cpuUsage;
            this.memoryUsage = memoryUsage;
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
        public final Timestamp date() {
            return date;
        }        
        @Override
        public final ExecutingType mode() {
            return mode;
        }        
        @Override
        public final TrafficUsage trafficUsage() {
            return trafficUsage;
        }        
        @Override
        public final CPUUsage cpuUsage() {
            return cpuUsage;
        }        
        @Override
        public final MemoryUsage memoryUsage() {
            return memoryUsage;
        }
        
        /**
         * The event kind is a constant and does not depend on any stored value.
         */
        @Override
        public final EventTypeEnum type() {
           return EventTypeEnum.RESOURCEUSAGEREPORTEVENT;
        }
        
        /**
         * Both flags are fixed to false for this event kind; they are neither stored nor settable.
         */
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
            // Zero doubles as the marker for "not yet computed". A set of values whose hash really
            // is zero is therefore recomputed on every call, with the same result.
            if (hashCode == 0) {
                // The nine values go in the same order that equals compares them. sequenceNumber
                // is boxed to a Long, and null entries are allowed.
                List<Object> array = new ArrayList<Object>();                array.add(source());                array.add(timeContext());                array.add(tags());                array.add(sequenceNumber());                array.add(date());                array.add(mode());                array.add(trafficUsage());                array.add(cpuUsage());                array.add(memoryUsage());
                // Arrays.hashCode folds each entry as 31 times the running result plus that
                // entry's hash, using 0 for null. Reordering, adding or dropping entries therefore
                // changes every hash. The array size 9 matches the number of entries added.
                hashCode = Arrays.hashCode(array.toArray(new Object[9]));
            }
            return hashCode;
        }
        
        /**
         * Accepts any ResourceUsageReportEvent implementation, not only this class, because it
         * reads the other side through the interface accessors. type, undead and solicited are not
         * compared.
         */
        @Override
        public final boolean equals(Object other) {
            boolean res = false;
            if (other != null
                    && other instanceof ResourceUsageReportEvent) {
                ResourceUsageReportEvent o = (ResourceUsageReportEvent) other;
                res = true;
                    ApplicationSource val1 = o.source();
                    ApplicationSource val2 = source();
                    // The three clauses together mean "both null, or both non-null and equal". For
                    // example, if this source is null and the other's is not, the second clause is
                    // false and res becomes false. From then on the && skips every later equals
                    // call.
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
                    // sequenceNumber is a primitive and is compared directly.
                    res = res && (o.sequenceNumber() == sequenceNumber());
                    Timestamp val9 = o.date();
                    Timestamp val10 = date();
                    res = res && ((val10 == null || val9 != null)
                            && (val10 != null || val9 == null)
                            && (val10 == null || val9 == null || val10.equals(val9)));
                    ExecutingType val11 = o.mode();
                    ExecutingType val12 = mode();
                    res = res && ((val12 == null || val11 != null)
                            && (val12 != null || val11 == null)
                            && (val12 == null || val11 == null || val12.equals(val11)));
                    TrafficUsage val13 = o.trafficUsage();
                    TrafficUsage val14 = trafficUsage();
                    res = res && ((val14 == null || val13 != null)
                            && (val14 != null || val13 == null)
                            && (val14 == null || val13 == null || val14.equals(val13)));
                    CPUUsage val15 = o.cpuUsage();
                    CPUUsage val16 = cpuUsage();
                    res = res && ((val16 == null || val15 != null)
                            && (val16 != null || val15 == null)
                            && (val16 == null || val15 == null || val16.equals(val15)));
                    MemoryUsage val17 = o.memoryUsage();
                    MemoryUsage val18 = memoryUsage();
                    res = res && ((val18 == null || val17 != null)
                            && (val18 != null || val17 == null)
                            && (val18 == null || val17 == null || val18.equals(val17)));
            }
            return res;
        }
    
        /**
         * Each deprecated getter returns exactly what its plain accessor returns, so both
         * spellings always agree.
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
        public final Timestamp getDate() {
            return date();
        }        
        @Override
        @Deprecated
        public final ExecutingType getMode() {
            return mode();
        }        
        @Override
        @Deprecated
        public final TrafficUsage getTrafficUsage() {
            return trafficUsage();
        }        
        @Override
        @Deprecated
        public final CPUUsage getCpuUsage() {
            return cpuUsage();
        }        
        @Override
        @Deprecated
        public final MemoryUsage getMemoryUsage() {
            return memoryUsage();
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
        
        /**
         * These fields are assigned only in the constructor, so a built event keeps the same
         * references for its whole life.
         */
        private final ApplicationSource source;
        
        private final TimeContext timeContext;
        
        private final EventTagType tags;
        
        private final long sequenceNumber;
        
        private final Timestamp date;
        
        private final ExecutingType mode;
        
        private final TrafficUsage trafficUsage;
        
        private final CPUUsage cpuUsage;
        
        private final MemoryUsage memoryUsage;
        
    
        /**
         * Not final: hashCode fills this field lazily, and 0 means the hash has not been computed
         * yet.
         */
        private int hashCode;

    }

    /**
     * The Builder is mutable and reusable. Each build call makes a new event from whatever values
     * are set at that moment, and the fields declared here start as null.
     */
    public class Builder extends ApplicationEvent$Builder {

        /**
         * Casts the inherited source to ApplicationSource. If it holds some other type, the cast
         * throws ClassCastException, which safeBuild turns into an error event.
         */
        @Override
        public ResourceUsageReportEvent build() {
            return new ResourceUsageReportEventImpl(
                 (ApplicationSource) source,
                 timeContext,
                 tags,
                 sequenceNumber,
                 date,
                 mode,
                 trafficUsage,
                 cpuUsage,
                 memoryUsage
            );
        }

        /**
         * Not marked Override because it narrows the parameter type. It stores the value through
         * the base setter and returns this Builder, so chained calls can still reach the setters
         * declared here.
         */
        public Builder source(ApplicationSource source) {
            super.source(source);
            return this;
        }

        /**
         * Overridden only to narrow the return type to this Builder; the value itself is still
         * kept by the base class.
         */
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
         * This setter and the ones after it write fields declared in this Builder directly and
         * return this for chaining.
         */
        public Builder date(Timestamp date) {
            this.date = date;
            return this;
        }

        public Builder mode(ExecutingType mode) {
            this.mode = mode;
            return this;
        }

        public Builder trafficUsage(TrafficUsage trafficUsage) {
            this.trafficUsage = trafficUsage;
            return this;
        }

        public Builder cpuUsage(CPUUsage cpuUsage) {
            this.cpuUsage = cpuUsage;
            return this;
        }

        public Builder memoryUsage(MemoryUsage memoryUsage) {
            this.memoryUsage = memoryUsage;
            return this;
        }

        /**
         * Catches any Exception from build and returns an error event in its place. Callers
         * therefore get a BaseEvent and must check its type before treating it as a resource
         * report.
         */
        @Override
        public BaseEvent safeBuild() {
            BaseEvent res = null;
            try {
                res = build();
            } catch (Exception e) {
                CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
                // The message is written first, then the full stack trace. The flush makes sure
                // everything written has reached the StringWriter before it is read.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                pw.println(e.getMessage());
                e.printStackTrace(pw);
                pw.flush();
                UserId sender = null;
                // If the builder's source is a ClientSource, that source and its sender are
                // reused. Otherwise a ClientSource is built around a UserId whose six parts are
                // all null, so the error event still gets a source.
                if (this.source != null && this.source instanceof ClientSource) {
                    sender = ((ClientSource) this.source).getSender();
                    errorBuilder.source((ClientSource) this.source);
                } else {
                    sender = new UserId(null, null, null, null, null, null);
                    errorBuilder.source(new ClientSource(sender));
                }
                // The captured text is wrapped in a ZippedString and paired with the sender chosen
                // above.
                errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));
                // The error event is stamped with the current wall-clock time rather than with
                // this builder's time context.
                errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
                res = errorBuilder.build();
            }
            return res;
        }
        /**
         * These fields hold the values this event adds. source, timeContext, tags and
         * sequenceNumber come from ApplicationEvent$Builder.
         */
        protected Timestamp date;
        protected ExecutingType mode;
        protected TrafficUsage trafficUsage;
        protected CPUUsage cpuUsage;
        protected MemoryUsage memoryUsage;
    }
}
