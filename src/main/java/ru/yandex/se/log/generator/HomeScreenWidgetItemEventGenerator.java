/*
 * Builds one home-screen widget item event, fills every field from GeneratorUtils helpers, and
 * returns it as a BaseEvent. The static generate method creates a
 * HomeScreenWidgetItemEvent$Builder and passes it several parts in turn: a UI source made of user
 * identifiers plus an Application, a time context, event tags, a sequence number, the screen and
 * grid placement values, and a second Application for the widget itself. Nested blocks keep each
 * group's temporaries in scope only until their composite object is built. Nothing is stored
 * between calls, and each call starts from a new builder.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HomeScreenWidgetItemEvent;
import ru.yandex.se.log.HomeScreenWidgetItemEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class HomeScreenWidgetItemEventGenerator {
    public static BaseEvent generate() {
        final HomeScreenWidgetItemEvent$Builder builder = new HomeScreenWidgetItemEvent$Builder();

        // Both finals are declared outside the block and assigned inside it, so Java's
        // definite-assignment rule ensures each is set exactly once before builder.source reads
        // them.
        final UserId source;
        final Application app;
        {
            final UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
            final YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
            final PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
            final DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            final FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            final PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);

            // The six identifiers are combined into a single UserId, which the UiSource below
            // reuses together with the app.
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
            // The VersionTag pairs a VersionMeta constant from randomEnum with an int, and becomes
            // the fifth argument of Version.
            tagField = new VersionTag(tagId6, tValue);

            final Version appVersion;
            // A Version is four int parts plus the tag. For example, parts 3, 1, 4 and 1 with the
            // tag (some VersionMeta constant, 5) give one application version.
            appVersion = new Version(major, minor, patch, build, tagField);

            final ApplicationType app_type;
            app_type = GeneratorUtils.randomEnum(ApplicationType.class);

            app = new Application(app_name, appVersion, app_type);
        }
        // UiSource wraps the same UserId and Application. This event takes a UiSource, whereas
        // other generators pass SysSource, ApplicationSource or ClientSource.
        builder.source(new UiSource(source, app));

        final Timestamp ts;
        // The timestamp wraps whatever long randomLong returns, and nothing here ties it to the
        // clock or orders it against sequenceNumber.
        ts = new Timestamp(GeneratorUtils.randomLong());

        final TimeZone tz;
        // The zone is a plain string and is not checked against any zone id here.
        tz = new TimeZone(GeneratorUtils.randomString());

        final TimeContext timeCtx;
        timeCtx = new TimeContext(ts, tz);
        builder.timeContext(timeCtx);

        final EventTagType tags;
        {
            // The event tags get their own Version from new calls, so it shares no value with the
            // application version built above.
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
            eventVersion = new Version(major2, minor2, patch2, build2, tagField2);

            final boolean unimportant;
            unimportant = GeneratorUtils.randomBoolean();

            final int priority;
            // The priority uses randomInt rather than the randomPositiveInt helper used for the
            // version parts, and is wrapped in EventPriority before it goes into the tags.
            priority = GeneratorUtils.randomInt();

            final EventPriority priority2;
            priority2 = new EventPriority(priority);

            tags = new EventTagType(eventVersion, unimportant, priority2);
        }
        builder.tags(tags);

        builder.sequenceNumber(GeneratorUtils.randomLong());

        // Screen, cell and span values each come from a separate randomInt call. Nothing here
        // relates them, for example by keeping cellX plus spanX within any grid size.
        builder.screenId(GeneratorUtils.randomInt());

        builder.cellX(GeneratorUtils.randomInt());

        builder.cellY(GeneratorUtils.randomInt());

        builder.spanX(GeneratorUtils.randomInt());

        builder.spanY(GeneratorUtils.randomInt());

        final Application widget_app;
        {
            // The widget's Application is built separately from the source app, repeating the same
            // name, Version, VersionTag and ApplicationType steps with its own values.
            final String app_name2;
            app_name2 = GeneratorUtils.randomString();

            final int major3;
            major3 = GeneratorUtils.randomPositiveInt();

            final int minor3;
            minor3 = GeneratorUtils.randomPositiveInt();

            final int patch3;
            patch3 = GeneratorUtils.randomPositiveInt();

            final int build3;
            build3 = GeneratorUtils.randomPositiveInt();

            final VersionMeta tagId6_3;
            tagId6_3 = GeneratorUtils.randomEnum(VersionMeta.class);

            final int tValue3;
            tValue3 = GeneratorUtils.randomPositiveInt();

            final VersionTag tagField3;
            tagField3 = new VersionTag(tagId6_3, tValue3);

            final Version appVersion2;
            appVersion2 = new Version(major3, minor3, patch3, build3, tagField3);

            final ApplicationType app_type2;
            app_type2 = GeneratorUtils.randomEnum(ApplicationType.class);

            widget_app = new Application(app_name2, appVersion2, app_type2);
        }
        builder.widgetApp(widget_app);

        // build() runs only after every setter above. The result is returned as BaseEvent, so
        // callers see only the common event type.
        return builder.build();
    }
}
