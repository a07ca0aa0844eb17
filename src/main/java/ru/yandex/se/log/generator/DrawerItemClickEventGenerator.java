/*
 * Builds one DrawerItemClickEvent from GeneratorUtils values. Its source is a UiSource pairing the
 * user id with an Application made of a name string, its own version and an application type. Time
 * context, tags and sequence number are built as in the other generators. The event-specific part
 * is a scope and a drawer item type, each an enum draw.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DrawerItemClickEvent;
import ru.yandex.se.log.DrawerItemClickEvent$Builder;
import ru.yandex.se.log.DrawerItemType;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class DrawerItemClickEventGenerator {
    public static BaseEvent generate() {
        final DrawerItemClickEvent$Builder builder = new DrawerItemClickEvent$Builder();
        final UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        // The version nested in the application is built from its own draws, separate from the tag
        // version below, so an event can carry two different versions.
        final Application application = new Application(
            GeneratorUtils.randomString(),
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomEnum(ApplicationType.class));
        // UiSource holds the user id and application together; no platform enum is drawn for this
        // source.
        builder.source(new UiSource(userId, application));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        // Same five-call shape as the application version: four randomPositiveInt parts, then a
        // VersionTag from a VersionMeta constant and one more randomPositiveInt.
        final Version version = new Version(
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt()));
        final EventTagType tags = new EventTagType(
            version,
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt()));
        builder.tags(tags);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Scope and item type are drawn separately, so any pairing of the two enums can appear.
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        builder.itemType(GeneratorUtils.randomEnum(DrawerItemType.class));
        return builder.build();
    }
}
