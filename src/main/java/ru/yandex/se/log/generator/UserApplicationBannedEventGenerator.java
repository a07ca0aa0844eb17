/*
 * Builds one UserApplicationBannedEvent filled with values from GeneratorUtils and returns it as a
 * BaseEvent. generate() makes a fresh builder on every call and sets the source, time context,
 * tags, sequence number and application info in that order before calling build(). The class has
 * no fields, so separate calls share no state here. The event's source is a SysSource carrying
 * only a UserId, and the banned application's details go into info rather than into the source.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserApplicationBannedEvent;
import ru.yandex.se.log.UserApplicationBannedEvent$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UserApplicationBannedEventGenerator {
    /**
     * Every nested object is built anew by its own GeneratorUtils calls, so the Version inside
     * tags and the Version inside info come from separate draws and are not tied to each other.
     */
    public static BaseEvent generate() {
        UserApplicationBannedEvent$Builder builder = new UserApplicationBannedEvent$Builder();

        // Each of the six UserId slots is filled by randomType with the matching Class; the Class
        // argument is the only runtime clue to the type, because the explicit type argument is
        // erased.
        builder.source(new SysSource(
            new UserId(
                GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class))));

        builder.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));

        builder.tags(new EventTagType(
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt())));

        builder.sequenceNumber(GeneratorUtils.randomLong());

        // Each Version takes five randomPositiveInt calls (four parts plus the VersionTag number),
        // so this method makes ten such calls across tags and info.
        builder.info(new Application(GeneratorUtils.randomString(),
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomEnum(ApplicationType.class)));

        // build() must yield something assignable to BaseEvent for this return to compile.
        return builder.build();
    }
}
