/*
 * Builds one SensorInfoEvent filled with random values and returns it as a BaseEvent. Unlike the
 * search-event generators, its source is a DeviceSource: a UserId plus a random Platform, with no
 * application description. After the shared time context, tags and sequence number, it sets sensor
 * properties. The float properties are random doubles narrowed to float, and the rest are ints,
 * strings and one boolean. Each field has its own block and setter call, and build() runs once at
 * the end.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.SensorInfoEvent$Builder;
import ru.yandex.se.log.BaseEvent;

public class SensorInfoEventGenerator {
    public static BaseEvent generate() {
        // One builder per call; every block below ends by setting one field on it.
        final ru.yandex.se.log.SensorInfoEvent$Builder eventBuilder = new ru.yandex.se.log.SensorInfoEvent$Builder();

        // DeviceSource source
        {
            // The six identifier parts are each drawn independently with randomType before being
            // combined into UserId.
            final ru.yandex.se.log.UniversalUserId universalUserId = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
            final ru.yandex.se.log.YandexUserId yandexUserId = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
            final ru.yandex.se.log.PlatformId platformId = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
            final ru.yandex.se.log.DeviceId deviceId = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
            final ru.yandex.se.log.FlashId flashId = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
            final ru.yandex.se.log.PlatformId2 platformId2 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
            final ru.yandex.se.log.UserId userId = new ru.yandex.se.log.UserId(
                    universalUserId,
                    yandexUserId,
                    platformId,
                    deviceId,
                    flashId,
                    platformId2
            );
            // DeviceSource takes a random Platform constant in place of an application, so no name
            // or version is drawn for the source.
            final ru.yandex.se.log.Platform platform = GeneratorUtils.randomEnum(ru.yandex.se.log.Platform.class);
            final ru.yandex.se.log.DeviceSource source = new ru.yandex.se.log.DeviceSource(
                    userId,
                    platform
            );
            eventBuilder.source(source);
        }

        // TimeContext timeContext
        {
            // The time context wraps a random long and a random string, with no checks applied
            // here.
            final ru.yandex.se.log.Timestamp timestamp = new ru.yandex.se.log.Timestamp(
                    GeneratorUtils.randomLong()
            );
            final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(
                    GeneratorUtils.randomString()
            );
            final ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(
                    timestamp,
                    timeZone
            );
            eventBuilder.timeContext(timeContext);
        }

        // EventTagType tags
        {
            // The tag version here is the only Version object this generator builds; it is
            // unrelated to the int version field set further down.
            final int versionMajor = GeneratorUtils.randomPositiveInt();
            final int versionMinor = GeneratorUtils.randomPositiveInt();
            final int versionBuild = GeneratorUtils.randomPositiveInt();
            final int versionRevision = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionMeta versionMeta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
            final int versionTagValue = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(
                    versionMeta,
                    versionTagValue
            );
            final ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(
                    versionMajor,
                    versionMinor,
                    versionBuild,
                    versionRevision,
                    versionTag
            );
            final boolean isInternal = GeneratorUtils.randomBoolean();
            // Priority is built from randomInt, not randomPositiveInt.
            final ru.yandex.se.log.EventPriority priority = new ru.yandex.se.log.EventPriority(
                    GeneratorUtils.randomInt()
            );
            final ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(
                    version,
                    isInternal,
                    priority
            );
            eventBuilder.tags(tags);
        }

        // long sequenceNumber
        {
            // The sequence number is random rather than sequential.
            final long sequenceNumber = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequenceNumber);
        }

        // int fifoMaxEventsCount
        {
            // fifoMaxEventsCount and fifoReservedEventsCount are independent randomInt draws, so
            // the reserved count is not kept at or below the maximum.
            final int fifoMaxEventsCount = GeneratorUtils.randomInt();
            eventBuilder.fifoMaxEventsCount(fifoMaxEventsCount);
        }

        // int fifoReservedEventsCount
        {
            final int fifoReservedEventsCount = GeneratorUtils.randomInt();
            eventBuilder.fifoReservedEventsCount(fifoReservedEventsCount);
        }

        // int maxDelay
        {
            // maxDelay and minDelay are drawn separately, so minDelay can exceed maxDelay in a
            // generated event.
            final int maxDelay = GeneratorUtils.randomInt();
            eventBuilder.maxDelay(maxDelay);
        }

        // float maxRange
        {
            // The builder takes a float, so the random double is narrowed: 0.1 becomes 0.1f, which
            // reads back as 0.10000000149011612, and any double beyond the float range becomes
            // infinity.
            final float maxRange = (float) GeneratorUtils.randomDouble();
            eventBuilder.maxRange(maxRange);
        }

        // int minDelay
        {
            final int minDelay = GeneratorUtils.randomInt();
            eventBuilder.minDelay(minDelay);
        }

        // String sensorName
        {
            // sensorName, reportingMode, sensorType and vendor are free-form random strings, not
            // values from any enum.
            final String sensorName = GeneratorUtils.randomString();
            eventBuilder.sensorName(sensorName);
        }

        // float sensorPower
        {
            // Same double-to-float narrowing as maxRange, with the same loss of precision.
            final float sensorPower = (float) GeneratorUtils.randomDouble();
            eventBuilder.sensorPower(sensorPower);
        }

        // String reportingMode
        {
            final String reportingMode = GeneratorUtils.randomString();
            eventBuilder.reportingMode(reportingMode);
        }

        // float resolution
        {
            // resolution is also narrowed from a random double to float.
            final float resolution = (float) GeneratorUtils.randomDouble();
            eventBuilder.resolution(resolution);
        }

        // String sensorType
        {
            final String sensorType = GeneratorUtils.randomString();
            eventBuilder.sensorType(sensorType);
        }

        // String vendor
        {
            final String vendor = GeneratorUtils.randomString();
            eventBuilder.vendor(vendor);
        }

        // int version
        {
            // This int version is a separate randomInt draw and does not match the tag Version
            // built above.
            final int version = GeneratorUtils.randomInt();
            eventBuilder.version(version);
        }

        // boolean isWakeup
        {
            // isWakeup is a random boolean unrelated to reportingMode.
            final boolean isWakeup = GeneratorUtils.randomBoolean();
            eventBuilder.isWakeup(isWakeup);
        }

        // The built event is returned through its BaseEvent supertype.
        return eventBuilder.build();
    }
}
