/*
 * Builds one GeoStateChangedEvent from generated values and returns it typed as BaseEvent.
 * generate() makes a new builder, fills the common header (application source, time context, tags,
 * sequence number), then the geo fields, and calls build() only after every setter. The geo fields
 * are cell signal strength, location, sample time, speed and provider type. No fields are kept on
 * the class, so calls do not affect one another through it. Next to
 * GeoStateChangedDebugEventGenerator, this adds speed and cellSignalStrength and sets no algoId.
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
import ru.yandex.se.log.GeoStateChangedEvent;
import ru.yandex.se.log.GeoStateChangedEvent$Builder;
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

public class GeoStateChangedEventGenerator {
    /**
     * Generates GeoStateChangedEvent with all fields filled randomly
     *
     * @return generated event
     */
    public static BaseEvent generate() {
        GeoStateChangedEvent$Builder event = new GeoStateChangedEvent$Builder();
        // Java evaluates these nested arguments left to right, so the GeneratorUtils calls run in
        // the order written here.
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
        // The tag version comes from its own draws, independent of the application version above.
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
        // Signal strength comes from randomInt, whereas the version parts use randomPositiveInt.
        event.cellSignalStrength(GeneratorUtils.randomInt());
        // The doubles are narrowed to float, losing precision; values outside float range become
        // infinity.
        event.location(new Location(
            (float) GeneratorUtils.randomDouble(),
            (float) GeneratorUtils.randomDouble(),
            (float) GeneratorUtils.randomDouble()));
        // This timestamp is separate from the one in the time context, so the two need not agree.
        event.sampleTime(new Timestamp(GeneratorUtils.randomLong()));
        // Speed, like the location coordinates, is a double narrowed to float.
        event.speed((float) GeneratorUtils.randomDouble());
        event.providerType(GeneratorUtils.randomEnum(GeoDataProviderType.class));
        // Callers receive BaseEvent and must cast to GeoStateChangedEvent to read speed or
        // location.
        return event.build();
    }
}
