package ru.yandex.se.log.generator;

import ru.yandex.se.log.WidgetViewportConfigItem$Builder;

/** Generator for {@link ru.yandex.se.log.WidgetViewportConfigItem events} of {@code WidgetViewportConfigItem} type. */
public class WidgetViewportConfigItemGenerator {
    /** Generate {@link ru.yandex.se.log.WidgetViewportConfigItem event} of {@code WidgetViewportConfigItem} type. */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.WidgetViewportConfigItem$Builder builder = new ru.yandex.se.log.WidgetViewportConfigItem$Builder();
        // An ApplicationSource holding a UserId of six randomType parts and an Application with a
        // random name, Version and ApplicationType.
        builder.source(new ru.yandex.se.log.ApplicationSource(
            new ru.yandex.se.log.UserId(
                GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class),
                GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class)),
            new ru.yandex.se.log.Application(
                GeneratorUtils.randomString(),
                new ru.yandex.se.log.Version(
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    new ru.yandex.se.log.VersionTag(
                        GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class),
                        GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class))));
        builder.timeContext(new ru.yandex.se.log.TimeContext(
            new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong()),
            new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString())));
        // Tags hold their own Version, a random boolean and an EventPriority from randomInt; these
        // draws are independent of the source's version.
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
        // viewportType is a free string from randomString, not an enum pick, so the generated
        // value need not match any known viewport name.
        builder.viewportType(GeneratorUtils.randomString());
        return builder.build();
    }
}
