package ru.yandex.se.log.generator;

import ru.yandex.se.log.YellowSkinBackPressedEvent$Builder;

/** Generator for {@link ru.yandex.se.log.YellowSkinBackPressedEvent events} of {@code YellowSkinBackPressedEvent} type. */
public class YellowSkinBackPressedEventGenerator {
    /** Generate {@link ru.yandex.se.log.YellowSkinBackPressedEvent event} of {@code YellowSkinBackPressedEvent} type. */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.YellowSkinBackPressedEvent$Builder builder = new ru.yandex.se.log.YellowSkinBackPressedEvent$Builder();
        // UiSource is built the same way as in the widget UI generator: a UserId of six randomType
        // parts plus an Application with a name, Version and ApplicationType.
        builder.source(new ru.yandex.se.log.UiSource(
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
        // The tag Version here is drawn again, so it is unrelated to the application Version
        // above.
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
        // Random, not incremented, so successive events carry no ordered sequence.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.scope(GeneratorUtils.randomEnum(ru.yandex.se.log.ScopeType.class));
        // The back action is picked by randomEnum from YellowSkinBackAction, separately from
        // scope, so any scope and action may be paired.
        builder.backAction(GeneratorUtils.randomEnum(ru.yandex.se.log.YellowSkinBackAction.class));
        return builder.build();
    }
}
