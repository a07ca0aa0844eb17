/*
 * Builds one UserDeviceFontScale event from GeneratorUtils values and returns it as a BaseEvent.
 * Each call starts a new builder and sets an ApplicationSource, time context, tags and sequence
 * number, then the font scale, before build(). The class keeps no fields, so calls are
 * independent. The only type conversion in the file is the narrowing of a random double to the
 * float that fontScale takes.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserDeviceFontScale;
import ru.yandex.se.log.UserDeviceFontScale$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UserDeviceFontScaleGenerator {
    public static BaseEvent generate() {
        UserDeviceFontScale$Builder builder = new UserDeviceFontScale$Builder();

        // ApplicationSource pairs the random UserId with a full Application: a random string, a
        // Version of five randomPositiveInt draws, and a random ApplicationType.
        builder.source(new ApplicationSource(
            new UserId(
                GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class)),
            new Application(GeneratorUtils.randomString(),
                new Version(
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomEnum(ApplicationType.class))));

        builder.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));

        // The tags get their own Version, built by separate calls from the one inside the source,
        // so the two versions in one event are unrelated.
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

        // randomDouble yields a double but fontScale takes a float, so the cast narrows it: 0.1
        // becomes about 0.100000001, and a double larger in size than about 3.4e38 would turn into
        // infinity.
        builder.fontScale((float)GeneratorUtils.randomDouble());

        return builder.build();
    }
}
