/*
 * Builds one instant-search-activated event, fills every field from GeneratorUtils helpers, and
 * returns it as a BaseEvent. generate creates an InstantSearchActivatedEvent$Builder and sets a UI
 * source, a time context, event tags, a sequence number, then a scope and an activation reason.
 * The source combines a UserId of six identifiers with an Application that has its own Version.
 * The event tags build a second, independent Version. Nested blocks confine each group's
 * temporaries, and no state survives between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.InstantSearchActivatedEvent;
import ru.yandex.se.log.InstantSearchActivatedEvent$Builder;
import ru.yandex.se.log.InstantSearchActivationReason;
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

public class InstantSearchActivatedEventGenerator {
    public static BaseEvent generate() {
        final InstantSearchActivatedEvent$Builder builder = new InstantSearchActivatedEvent$Builder();

        final UserId source;
        // Declared before the block so that both can be used after it. Definite assignment ensures
        // the block sets each one exactly once.
        final Application app;
        {
            final UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
            final YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
            final PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
            final DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            final FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            final PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);

            source = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

            final String app_name;
            app_name = GeneratorUtils.randomString();

            final int major;
            major = GeneratorUtils.randomPositiveInt();

            final int minor;
            minor = GeneratorUtils.randomPositiveInt();

            final int patch;
            patch = GeneratorUtils.randomPositiveInt();

            final int build;
            build = GeneratorUtils.randomPositiveInt();

            final VersionMeta tagId6;
            tagId6 = GeneratorUtils.randomEnum(VersionMeta.class);

            final int tValue;
            tValue = GeneratorUtils.randomPositiveInt();

            final VersionTag tagField;
            tagField = new VersionTag(tagId6, tValue);

            final Version appVersion;
            // The application version is four int parts plus a VersionTag that pairs a VersionMeta
            // constant with an int. For example, parts 2, 0, 7 and 9 with the tag (some constant,
            // 4).
            appVersion = new Version(major, minor, patch, build, tagField);

            final ApplicationType app_type;
            app_type = GeneratorUtils.randomEnum(ApplicationType.class);

            app = new Application(app_name, appVersion, app_type);
        }
        // This event takes a UiSource, which wraps the user identifiers and the application
        // together.
        builder.source(new UiSource(source, app));

        final Timestamp ts;
        ts = new Timestamp(GeneratorUtils.randomLong());

        final TimeZone tz;
        tz = new TimeZone(GeneratorUtils.randomString());

        final TimeContext timeCtx;
        timeCtx = new TimeContext(ts, tz);
        builder.timeContext(timeCtx);

        final EventTagType tags;
        {
            final int major2;
            major2 = GeneratorUtils.randomPositiveInt();

            final int minor2;
            minor2 = GeneratorUtils.randomPositiveInt();

            final int patch2;
            patch2 = GeneratorUtils.randomPositiveInt();

            final int build2;
            build2 = GeneratorUtils.randomPositiveInt();

            final VersionMeta tagId6_2;
            tagId6_2 = GeneratorUtils.randomEnum(VersionMeta.class);

            final int tValue2;
            tValue2 = GeneratorUtils.randomPositiveInt();

            final VersionTag tagField2;
            tagField2 = new VersionTag(tagId6_2, tValue2);

            final Version eventVersion;
            // The tags' Version comes from fresh calls and shares no value with the application
            // version above.
            eventVersion = new Version(major2, minor2, patch2, build2, tagField2);

            final boolean unimportant;
            unimportant = GeneratorUtils.randomBoolean();

            final int priority;
            // The priority uses randomInt, unlike the version parts, and is wrapped in
            // EventPriority for the tags.
            priority = GeneratorUtils.randomInt();

            final EventPriority priority2;
            priority2 = new EventPriority(priority);

            tags = new EventTagType(eventVersion, unimportant, priority2);
        }
        builder.tags(tags);

        // The sequence number and the timestamp are drawn independently, with no ordering between
        // them.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The scope is any ScopeType constant picked by randomEnum, independent of the reason
        // below.
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));

        // The reason is picked separately from the scope, so the generated events cover scope and
        // reason combinations without any pairing rule.
        builder.reason(GeneratorUtils.randomEnum(InstantSearchActivationReason.class));

        // All setters run before build(), and the built event is returned under its common
        // BaseEvent type.
        return builder.build();
    }
}
