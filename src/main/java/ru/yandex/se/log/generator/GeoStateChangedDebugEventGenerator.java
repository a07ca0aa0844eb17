/*
 * Builds one GeoStateChangedDebugEvent from generated values and hands it back as a BaseEvent.
 * generate() makes a fresh builder and sets the common header first: an application source, a time
 * context, tags and a sequence number. It then sets the geo part (location, sample time, provider
 * type and algoId) and calls build() last. The class has no fields, so separate calls share no
 * state beyond whatever GeneratorUtils itself keeps. Compared with GeoStateChangedEventGenerator,
 * it adds algoId and sets neither speed nor cell signal strength.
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
import ru.yandex.se.log.GeoDataProviderType;
import ru.yandex.se.log.GeoStateChangedDebugEvent;
import ru.yandex.se.log.GeoStateChangedDebugEvent$Builder;
import ru.yandex.se.log.Location;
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

public class GeoStateChangedDebugEventGenerator {
    /**
     * Generates GeoStateChangedDebugEvent with all fields filled randomly
     *
     * @return generated event
     */
    public static BaseEvent generate() {
        // A new builder per call keeps values from one generated event out of the next.
        GeoStateChangedDebugEvent$Builder event = new GeoStateChangedDebugEvent$Builder();
        // Each of the six user identifiers comes from its own randomType call. The Application
        // carries its own Version, built from separate draws.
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
        event.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));
        // This tag Version uses fresh draws, so it need not match the application version set in
        // the source.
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
        event.sequenceNumber(GeneratorUtils.randomLong());
        // Each coordinate is a randomDouble narrowed to float, which loses precision and turns any
        // double beyond float range into infinity.
        event.location(new Location(
            (float) GeneratorUtils.randomDouble(),
            (float) GeneratorUtils.randomDouble(),
            (float) GeneratorUtils.randomDouble()));
        // Sample time is drawn apart from the time context's timestamp, so nothing orders the two.
        event.sampleTime(new Timestamp(GeneratorUtils.randomLong()));
        event.providerType(GeneratorUtils.randomEnum(GeoDataProviderType.class));
        event.algoId(GeneratorUtils.randomString());
        // The declared return type is BaseEvent, so a caller must cast to
        // GeoStateChangedDebugEvent to reach the geo fields.
        return event.build();
    }
}
