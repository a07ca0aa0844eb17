/*
 * Holds one sensor description event as seventeen final values: four device-event fields and
 * thirteen sensor values. The constructor sets them once and accessors expose them. Its type is
 * always SENSORINFOEVENT, and undead and solicited are always false. hashCode folds all seventeen
 * values in declaration order and caches the result. equals compares the same seventeen against
 * any SensorInfoEvent through its accessors, using Double.compare for doubles and nullSafeEquals
 * for references. The deprecated get-prefixed methods only forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class SensorInfoEvent$SensorInfoEventImpl implements SensorInfoEvent {

    private final DeviceSource source;
    @Override
    public final DeviceSource source() { return this.source; }

    private final TimeContext timeContext;
    @Override
    public final TimeContext timeContext() { return this.timeContext; }

    private final EventTagType tags;
    @Override
    public final EventTagType tags() { return this.tags; }

    private final long sequenceNumber;
    @Override
    public final long sequenceNumber() { return this.sequenceNumber; }

    private final int fifoMaxEventsCount;
    @Override
    public final int fifoMaxEventsCount() { return this.fifoMaxEventsCount; }

    private final int fifoReservedEventsCount;
    @Override
    public final int fifoReservedEventsCount() { return this.fifoReservedEventsCount; }

    private final int maxDelay;
    @Override
    public final int maxDelay() { return this.maxDelay; }

    private final double maxRange;
    @Override
    public final double maxRange() { return this.maxRange; }

    private final int minDelay;
    @Override
    public final int minDelay() { return this.minDelay; }

    private final String sensorName;
    @Override
    public final String sensorName() { return this.sensorName; }

    private final double sensorPower;
    @Override
    public final double sensorPower() { return this.sensorPower; }

    private final String reportingMode;
    @Override
    public final String reportingMode() { return this.reportingMode; }

    private final double resolution;
    @Override
    public final double resolution() { return this.resolution; }

    private final String sensorType;
    @Override
    public final String sensorType() { return this.sensorType; }

    private final String vendor;
    @Override
    public final String vendor() { return this.vendor; }

    private final int version;
    @Override
    public final int version() { return this.version; }

    private final boolean isWakeup;
    @Override
    public final boolean isWakeup() { return this.isWakeup; }

    @Override
    public final EventTypeEnum type() { return EventTypeEnum.SENSORINFOEVENT; }

    @Override
    public final boolean undead() { return false; }

    @Override
    public final boolean solicited() { return false; }

    /**
     * Cache for hashCode(). Because 0 doubles as "not yet computed", an event whose folded hash is
     * 0 is rehashed on each call, with the same result.
     */
    private int hashCode = 0;

    /**
     * Stores every argument without validation, so negative delays, NaN doubles and null strings
     * are kept as given.
     */
    public SensorInfoEvent$SensorInfoEventImpl(
            DeviceSource source,
            TimeContext timeContext,
            EventTagType tags,
            long sequenceNumber,
            int fifoMaxEventsCount,
            int fifoReservedEventsCount,
            int maxDelay,
            double maxRange,
            int minDelay,
            String sensorName,
            double sensorPower,
            String reportingMode,
            double resolution,
            String sensorType,
            String vendor,
            int version,
            boolean isWakeup) {
            this.source = source;
            this.timeContext = timeContext;
            this.tags = tags;
            this.sequenceNumber = sequenceNumber;
            this.fifoMaxEventsCount = fifoMaxEventsCount;
            this.fifoReservedEventsCount = fifoReservedEventsCount;
            this.maxDelay = maxDelay;
            this.maxRange = maxRange;
            this.minDelay = minDelay;
            this.sensorName = sensorName;
            this.sensorPower = sensorPower;
            this.reportingMode = reportingMode;
            this.resolution = resolution;
            this.sensorType = sensorType;
            this.vendor = vendor;
            this.version = version;
            this.isWakeup = isWakeup;
    }

    @Override
    public final int hashCode() {

        // Primitives are boxed before hashing: ints to Integer, doubles to Double, the long to
        // Long and the boolean to Boolean, which hashes true as 1231 and false as 1237. Null
        // strings contribute 0. A Double hashes from its bit pattern, so 0.0 hashes to 0 while
        // -0.0 does not, in line with Double.compare in equals.
        if (hashCode == 0) {
            ArrayList list = new ArrayList();

            list.add(source());
            list.add(timeContext());
            list.add(tags());
            list.add(sequenceNumber());
            list.add(fifoMaxEventsCount());
            list.add(fifoReservedEventsCount());
            list.add(maxDelay());
            list.add(maxRange());
            list.add(minDelay());
            list.add(sensorName());
            list.add(sensorPower());
            list.add(reportingMode());
            list.add(resolution());
            list.add(sensorType());
            list.add(vendor());
            list.add(version());
            list.add(isWakeup());

            // Seventeen slots equal the list size, so toArray fills this array instead of
            // allocating a new one.
            hashCode = Arrays.hashCode(list.toArray(new Object[17]));
        }

        return hashCode;
    }

    @Override
    public final boolean equals(Object o) {
        // Any SensorInfoEvent implementation is accepted, and the other side is read only through
        // its accessors.
        if (o == null || !(o instanceof SensorInfoEvent)) {
            return false;
        }
        SensorInfoEvent other = (SensorInfoEvent) o;
        // Each nested ternary is true on a mismatch. Two nulls are equal, exactly one null
        // differs, and otherwise equals() decides.
        if (source() != null ? other.source() != null ? !source().equals(other.source()) : true : other.source() != null) {
            return false;
        }
        if (timeContext() != null ? other.timeContext() != null ? !timeContext().equals(other.timeContext()) : true : other.timeContext() != null) {
            return false;
        }
        // Every field used by hashCode is compared, so equal events always have equal hashes.
        if (tags() != null ? other.tags() != null ? !tags().equals(other.tags()) : true : other.tags() != null) {
            return false;
        }
        // The && chain stops at the first difference. Double.compare treats NaN as equal to NaN
        // and 0.0 as different from -0.0, unlike ==. For example, maxRange 0.0 against -0.0
        // compares as 1, so the events are not equal.
        return sequenceNumber() == other.sequenceNumber()
                && fifoMaxEventsCount() == other.fifoMaxEventsCount()
                && fifoReservedEventsCount() == other.fifoReservedEventsCount()
                && maxDelay() == other.maxDelay()
                && Double.compare(maxRange(), other.maxRange()) == 0
                && minDelay() == other.minDelay()
                && nullSafeEquals(sensorName(), other.sensorName())
                && Double.compare(sensorPower(), other.sensorPower()) == 0
                && nullSafeEquals(reportingMode(), other.reportingMode())
                && Double.compare(resolution(), other.resolution()) == 0
                && nullSafeEquals(sensorType(), other.sensorType())
                && nullSafeEquals(vendor(), other.vendor())
                && version() == other.version()
                && isWakeup() == other.isWakeup();
    }

    /**
     * Two nulls are equal, and a null against a non-null is not. With a non-null a, the result is
     * whatever a.equals(b) returns.
     */
    private static boolean nullSafeEquals(Object a, Object b) {
        return a != null ? a.equals(b) : b == null;
    }

    /**
     * Deprecated forwarder; this and each get-prefixed method below return exactly what the
     * matching plain accessor returns.
     */
    @Deprecated
    @Override
    public final DeviceSource getSource() { return source(); }

    @Deprecated
    @Override
    public final TimeContext getTimeContext() { return timeContext(); }

    @Deprecated
    @Override
    public final EventTagType getTags() { return tags(); }

    @Deprecated
    @Override
    public final long getSequenceNumber() { return sequenceNumber(); }

    @Deprecated
    @Override
    public final int getFifoMaxEventsCount() { return fifoMaxEventsCount(); }

    @Deprecated
    @Override
    public final int getFifoReservedEventsCount() { return fifoReservedEventsCount(); }

    @Deprecated
    @Override
    public final int getMaxDelay() { return maxDelay(); }

    @Deprecated
    @Override
    public final double getMaxRange() { return maxRange(); }

    @Deprecated
    @Override
    public final int getMinDelay() { return minDelay(); }

    @Deprecated
    @Override
    public final String getSensorName() { return sensorName(); }

    @Deprecated
    @Override
    public final double getSensorPower() { return sensorPower(); }

    @Deprecated
    @Override
    public final String getReportingMode() { return reportingMode(); }

    @Deprecated
    @Override
    public final double getResolution() { return resolution(); }

    @Deprecated
    @Override
    public final String getSensorType() { return sensorType(); }

    @Deprecated
    @Override
    public final String getVendor() { return vendor(); }

    @Deprecated
    @Override
    public final int getVersion() { return version(); }

    /**
     * Forwards to isWakeup(), which here is the plain accessor rather than a deprecated form.
     */
    @Deprecated
    @Override
    public final boolean getIsWakeup() { return isWakeup(); }

    @Deprecated
    @Override
    public final EventTypeEnum getType() { return type(); }

    @Deprecated
    @Override
    public final boolean isUndead() { return undead(); }

    @Deprecated
    @Override
    public final boolean isSolicited() { return solicited(); }

    }
