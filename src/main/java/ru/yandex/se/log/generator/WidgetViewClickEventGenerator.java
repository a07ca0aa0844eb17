package ru.yandex.se.log.generator;

import ru.yandex.se.log.WidgetViewClickEvent$Builder;

/** Generator for {@link ru.yandex.se.log.WidgetViewClickEvent events} of {@code WidgetViewClickEvent} type. */
public class WidgetViewClickEventGenerator {
    /** Generate {@link ru.yandex.se.log.WidgetViewClickEvent event} of {@code WidgetViewClickEvent} type. */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.WidgetViewClickEvent$Builder builder = new ru.yandex.se.log.WidgetViewClickEvent$Builder();
        // The source is an ApplicationSource, built from the same UserId and Application arguments
        // the UI-scoped generator passes to UiSource.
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
        // The tag Version is drawn again rather than reused from the Application above, so the two
        // versions in one event are unrelated.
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
        // A random long, not a counter, so sequence numbers from successive calls follow no order
        // and may repeat.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.scope(GeneratorUtils.randomEnum(ru.yandex.se.log.ScopeType.class));
        builder.size(GeneratorUtils.randomEnum(ru.yandex.se.log.WidgetSize.class));
        // The element is picked by randomEnum from WidgetUiElement, independently of scope and
        // size, so any combination of the three can appear.
        builder.element(GeneratorUtils.randomEnum(ru.yandex.se.log.WidgetUiElement.class));
        return builder.build();
    }
}
