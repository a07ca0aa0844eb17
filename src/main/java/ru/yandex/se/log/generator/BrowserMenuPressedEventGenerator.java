/*
 * Returns one BrowserMenuPressedEvent, typed as BaseEvent, whose fields are all generated. The
 * method fills a new builder with a UiSource, a time context, tags, a sequence number and a scope,
 * in that order, then calls build. Every block draws its own values through GeneratorUtils. The
 * source and tag versions are therefore independent, and successive calls share nothing.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserMenuPressedEvent;
import ru.yandex.se.log.BrowserMenuPressedEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BrowserMenuPressedEventGenerator {

    /**
     * Has no inputs and touches no fields. Each call builds every object anew.
     */
    public static BaseEvent generate() {
        BrowserMenuPressedEvent$Builder builder = new BrowserMenuPressedEvent$Builder();

        {
            // The identifiers are produced by randomType per class. They are handed to UserId in
            // the order its constructor expects.
            UniversalUserId uuid = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yid = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId pid = GeneratorUtils.randomType(PlatformId.class);
            DeviceId did = GeneratorUtils.randomType(DeviceId.class);
            FlashId fid = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 partnerId2 = GeneratorUtils.randomType(PlatformId2.class);
            UserId user = new UserId(uuid, yid, pid, did, fid, partnerId2);
            String name = GeneratorUtils.randomString();
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int fix = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tmp = GeneratorUtils.randomPositiveInt();
            // VersionTag pairs versionMeta with tmp, and the result becomes the last argument of
            // Version.
            VersionTag versionTag = new VersionTag(versionMeta, tmp);
            Version version = new Version(major, minor, fix, build, versionTag);
            ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
            Application app = new Application(name, version, type);
            // A UiSource is used as the source, combining the user and the application.
            builder.source(new UiSource(user, app));
        }
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            // The TimeZone named with its package is the log model class. Its text is generated
            // and not checked.
            ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        {
            // Separate block scope lets the same local names be declared again. The values are
            // fresh draws, independent of the application version.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int fix = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tmp = GeneratorUtils.randomPositiveInt();
            VersionTag versionTag = new VersionTag(versionMeta, tmp);
            Version version = new Version(major, minor, fix, build, versionTag);
            boolean internal = GeneratorUtils.randomBoolean();
            // randomInt supplies the priority, and randomBoolean supplies the internal flag.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, internal, priority));
        }
        {
            builder.sequenceNumber(GeneratorUtils.randomLong());
        }
        {
            // The scope is a ScopeType constant from randomEnum.
            builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        }

        // The fully set builder is built, and the event is returned.
        return builder.build();
    }
}
