/*
 * Builds one RemoveWidgetFromHomeScreenEvent from generated values on each generate call, using a
 * new builder so calls do not share state. A UiSource carries the user ids and an application.
 * Time context, tags, a sequence number, the screen id and both spans follow, and last comes a
 * second application, drawn separately, that is recorded as widgetApp. Each brace block keeps its
 * locals private, which is what lets the application-building steps, including name, major and
 * version, be repeated for the widget.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent;
import ru.yandex.se.log.RemoveWidgetFromHomeScreenEvent$Builder;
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

public class RemoveWidgetFromHomeScreenEventGenerator {

    public static BaseEvent generate() {
        RemoveWidgetFromHomeScreenEvent$Builder builder = new RemoveWidgetFromHomeScreenEvent$Builder();
        {
            UniversalUserId id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 id6 = GeneratorUtils.randomType(PlatformId2.class);
            // The ids are passed to UserId by position, in the order they are drawn.
            UserId userId = new UserId(id1, id2, id3, id4, id5, id6);
            final String name;
            {
                name = GeneratorUtils.randomString();
            }
            final int major = GeneratorUtils.randomPositiveInt();
            final int minor = GeneratorUtils.randomPositiveInt();
            final int patch = GeneratorUtils.randomPositiveInt();
            final int buildNumber = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int number = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, number);
            Version version = new Version(major, minor, patch, buildNumber, tag);
            ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application = new Application(name, version, type);
            // The application built here is not reused as the widget application, because the last
            // block draws a new one.
            builder.source(new UiSource(userId, application));
        }
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            {
                final TimeZone zone;
                {
                    zone = new TimeZone(GeneratorUtils.randomString());
                }
                builder.timeContext(new TimeContext(timestamp, zone));
            }
        }
        {
            final int major = GeneratorUtils.randomPositiveInt();
            final int minor = GeneratorUtils.randomPositiveInt();
            final int patch = GeneratorUtils.randomPositiveInt();
            final int buildNumber = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int number = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, number);
            // This version only feeds the event tags and is drawn apart from both application
            // versions.
            Version version = new Version(major, minor, patch, buildNumber, tag);
            boolean staffOnly = GeneratorUtils.randomBoolean();
            EventPriority priority;
            {
                // Priority uses randomInt while the version parts use randomPositiveInt.
                priority = new EventPriority(GeneratorUtils.randomInt());
            }
            builder.tags(new EventTagType(version, staffOnly, priority));
        }
        {
            // sequenceNumber is a single randomLong draw, so nothing here keeps it increasing
            // across generated events.
            builder.sequenceNumber(GeneratorUtils.randomLong());
        }
        {
            // screenId, spanX and spanY are set from randomInt rather than randomPositiveInt, and
            // no check here makes the spans fit a screen.
            builder.screenId(GeneratorUtils.randomInt());
        }
        {
            builder.spanX(GeneratorUtils.randomInt());
        }
        {
            builder.spanY(GeneratorUtils.randomInt());
        }
        {
            // The widget application repeats the source application's steps with fresh draws, so
            // its name, version and type generally differ from those in the UiSource.
            final String name;
            {
                name = GeneratorUtils.randomString();
            }
            final int major = GeneratorUtils.randomPositiveInt();
            final int minor = GeneratorUtils.randomPositiveInt();
            final int patch = GeneratorUtils.randomPositiveInt();
            final int buildNumber = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int number = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, number);
            Version version = new Version(major, minor, patch, buildNumber, tag);
            ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application = new Application(name, version, type);
            builder.widgetApp(application);
        }
        return builder.build();
    }
}
