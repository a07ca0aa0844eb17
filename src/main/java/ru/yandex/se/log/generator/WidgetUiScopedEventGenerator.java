/*
 * Builds one WidgetUiScopedEvent filled with random values from GeneratorUtils and returns it as a
 * BaseEvent. generate() creates a fresh builder, fills the shared envelope (UI source, time
 * context, tags, sequence number), then the event's own scope and size, and calls build(). No
 * state is kept between calls, so each call draws a new, independent set of values.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.WidgetUiScopedEvent$Builder;

/** Generator for {@link ru.yandex.se.log.WidgetUiScopedEvent events} of {@code WidgetUiScopedEvent} type. */
public class WidgetUiScopedEventGenerator {
    /** Generate {@link ru.yandex.se.log.WidgetUiScopedEvent event} of {@code WidgetUiScopedEvent} type. */
    public static ru.yandex.se.log.BaseEvent generate() {
        // A new builder per call, so nothing set for one event can leak into the next.
        ru.yandex.se.log.WidgetUiScopedEvent$Builder builder = new ru.yandex.se.log.WidgetUiScopedEvent$Builder();
        // The UiSource pairs a UserId, whose six parts are each drawn by randomType for their own
        // class, with an Application made of a random name, a Version and an ApplicationType. Java
        // evaluates these arguments left to right, so the nesting here fixes the order of the
        // random draws.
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
        // Timestamp and time zone are drawn separately; nothing here limits the timestamp to a
        // range or matches it to the zone string.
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
        builder.scope(GeneratorUtils.randomEnum(ru.yandex.se.log.ScopeType.class));
        builder.size(GeneratorUtils.randomEnum(ru.yandex.se.log.WidgetSize.class));
        return builder.build();
    }
}
