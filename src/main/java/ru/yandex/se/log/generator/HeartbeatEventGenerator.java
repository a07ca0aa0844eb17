/*
 * Builds one HeartbeatEvent whose only content is the common header, returned as a BaseEvent.
 * generate() makes a new builder and sets an application source, a time context, tags and a
 * sequence number in that order, then calls build(). No event-specific fields are set, so this is
 * the smallest layout among the generators here. The class keeps no state, and each call builds a
 * fully separate object graph.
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
import ru.yandex.se.log.HeartbeatEvent;
import ru.yandex.se.log.HeartbeatEvent$Builder;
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

public class HeartbeatEventGenerator {
    /**
     * Generates HeartbeatEvent with all fields filled randomly
     *
     * @return generated event
     */
    public static BaseEvent generate() {
        HeartbeatEvent$Builder event = new HeartbeatEvent$Builder();
        // The user id gets six identifiers from separate randomType calls, and the Application
        // gets a name, a four-part Version with a VersionTag, and an ApplicationType.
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
        // The Timestamp wraps a randomLong, so it can be negative and is not tied to the clock.
        event.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));
        // The tag Version is built from fresh draws, so it may differ from the application version
        // in the source.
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
        // Because the sequence number is drawn, successive events carry no increasing order.
        event.sequenceNumber(GeneratorUtils.randomLong());
        // Callers get the event as BaseEvent; nothing beyond the header is set before build().
        return event.build();
    }
}
