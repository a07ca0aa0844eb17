package ru.yandex.se.log.generator;

import ru.yandex.se.log.WifiPointInfo$Builder;

/** Generator for {@link ru.yandex.se.log.WifiPointInfo events} of {@code WifiPointInfo} type. */
public class WifiPointInfoGenerator {
    /** Generate {@link ru.yandex.se.log.WifiPointInfo event} of {@code WifiPointInfo} type. */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.WifiPointInfo$Builder builder = new ru.yandex.se.log.WifiPointInfo$Builder();
        // A SysSource takes only the UserId, with no Application part, unlike the UI and
        // application sources.
        builder.source(new ru.yandex.se.log.SysSource(
            new ru.yandex.se.log.UserId(
                GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class)
            )
        ));
        builder.timeContext(new ru.yandex.se.log.TimeContext(
            new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong()),
            new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString())
        ));
        // Same tag shape as the other generators: a Version, a boolean and an EventPriority.
        builder.tags(new ru.yandex.se.log.EventTagType(
            new ru.yandex.se.log.Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new ru.yandex.se.log.VersionTag(
                    GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class),
                    GeneratorUtils.randomPositiveInt()
                )
            ),
            GeneratorUtils.randomBoolean(),
            new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt())
        ));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.sSID(GeneratorUtils.randomString());
        builder.mAC(GeneratorUtils.randomString());
        builder.capabilities(GeneratorUtils.randomString());
        // Frequency and rSSI come from randomInt, not randomPositiveInt, so their range is
        // whatever randomInt allows.
        builder.frequency(GeneratorUtils.randomInt());
        builder.rSSI(GeneratorUtils.randomInt());
        builder.lastSeen(GeneratorUtils.randomLong());
        return builder.build();
    }
}
