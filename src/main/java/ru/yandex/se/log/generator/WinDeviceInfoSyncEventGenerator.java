package ru.yandex.se.log.generator;

import ru.yandex.se.log.WinDeviceInfoSyncEvent$Builder;

/** Generator for {@link ru.yandex.se.log.WinDeviceInfoSyncEvent events} of {@code WinDeviceInfoSyncEvent} type. */
public class WinDeviceInfoSyncEventGenerator {
    /** Generate {@link ru.yandex.se.log.WinDeviceInfoSyncEvent event} of {@code WinDeviceInfoSyncEvent} type. */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.WinDeviceInfoSyncEvent$Builder builder = new ru.yandex.se.log.WinDeviceInfoSyncEvent$Builder();
        // A DeviceSource takes the six-part UserId and a Platform picked by randomEnum.
        builder.source(new ru.yandex.se.log.DeviceSource(
            new ru.yandex.se.log.UserId(
                GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class)),
            GeneratorUtils.randomEnum(ru.yandex.se.log.Platform.class)));
        builder.timeContext(new ru.yandex.se.log.TimeContext(
            new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong()),
            new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString())));
        builder.tags(new ru.yandex.se.log.EventTagType(
            new ru.yandex.se.log.Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new ru.yandex.se.log.VersionTag(
                    GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class),
                    GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomBoolean(),
            new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt())));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Width, height, dpi and API level use randomPositiveInt, while the string fields use
        // randomString.
        builder.screenWidth(GeneratorUtils.randomPositiveInt());
        builder.screenHeight(GeneratorUtils.randomPositiveInt());
        builder.dpi(GeneratorUtils.randomPositiveInt());
        builder.manufacturer(GeneratorUtils.randomString());
        builder.model(GeneratorUtils.randomString());
        builder.apiLevel(GeneratorUtils.randomPositiveInt());
        builder.platformVersion(GeneratorUtils.randomString());
        // This platform is a second randomEnum draw, made apart from the one inside DeviceSource,
        // so the two platforms in one event can differ.
        builder.platform(GeneratorUtils.randomEnum(ru.yandex.se.log.Platform.class));
        return builder.build();
    }
}
