/*
 * Builds one HistoryClearEvent carrying only the common header fields, and returns it as a
 * BaseEvent. generate() creates a fresh builder and sets the application source, time context,
 * tags and sequence number, then builds. Its body matches HeartbeatEventGenerator apart from the
 * builder type, so a header change made in one needs the same change in the other. No fields live
 * on the class, so repeated calls are independent of each other.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HistoryClearEvent;
import ru.yandex.se.log.HistoryClearEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class HistoryClearEventGenerator {
    /**
     * Generates HistoryClearEvent with all fields filled randomly
     *
     * @return generated event
     */
    public static BaseEvent generate() {
        HistoryClearEvent$Builder event = new HistoryClearEvent$Builder();
        // Java evaluates these constructor arguments left to right, so the helper calls run in
        // written order, user id first and application type last.
        event.source(new ApplicationSource(
            new UserId(
                GeneratorUtils.randomType(UniversalUserId.class),
                GeneratorUtils.randomType(YandexUserId.class),
                GeneratorUtils.randomType(PlatformId.class),
                GeneratorUtils.randomType(DeviceId.class),
                GeneratorUtils.randomType(FlashId.class),
                GeneratorUtils.randomType(PlatformId2.class)),
            new Application(
                GeneratorUtils.randomString(),
                new Version(
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    new VersionTag(
                        GeneratorUtils.randomEnum(VersionMeta.class),
                        GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomEnum(ApplicationType.class))));
        // The time zone is an arbitrary randomString, not a checked zone name.
        event.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));
        // These tags hold a separately drawn Version, a boolean and an EventPriority from
        // randomInt, which unlike the version parts may be negative.
        event.tags(new EventTagType(
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(
                    GeneratorUtils.randomEnum(VersionMeta.class),
                    GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomBoolean(),
            new EventPriority(
                GeneratorUtils.randomInt())));
        // The sequence number is an independent randomLong, so events from repeated calls are not
        // ordered by it.
        event.sequenceNumber(GeneratorUtils.randomLong());
        // The event is returned as BaseEvent; nothing specific to clearing history is set.
        return event.build();
    }
}
