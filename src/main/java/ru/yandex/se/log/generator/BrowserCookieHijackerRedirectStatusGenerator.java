/*
 * Builds one BrowserCookieHijackerRedirectStatus event filled with generated values and returns it
 * typed as BaseEvent. The one static method creates a builder and fills it in five brace-delimited
 * blocks: source, time context, tags, sequence number and the succeed flag. It then calls build.
 * Each block draws its own values from GeneratorUtils, so no block reuses another block's values,
 * and no two calls share them either.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus;
import ru.yandex.se.log.BrowserCookieHijackerRedirectStatus$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class BrowserCookieHijackerRedirectStatusGenerator {

    /**
     * Takes no parameters and keeps no state, so every call starts from a fresh builder.
     */
    public static BaseEvent generate() {
        BrowserCookieHijackerRedirectStatus$Builder builder = new BrowserCookieHijackerRedirectStatus$Builder();

        {
            // The six identity parts are drawn independently and passed to UserId by position.
            // Their order here must match the constructor: universal user, Yandex user, platform,
            // device, flash, then second platform id.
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
            // tmp is the int paired with versionMeta to form the VersionTag of the application
            // version.
            int tmp = GeneratorUtils.randomPositiveInt();
            VersionTag versionTag = new VersionTag(versionMeta, tmp);
            Version version = new Version(major, minor, fix, build, versionTag);
            ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
            Application app = new Application(name, version, type);
            // The source is an ApplicationSource, which carries both the user and the application
            // built just above.
            builder.source(new ApplicationSource(user, app));
        }
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            // TimeZone is written with its package name so it resolves to the log model type. Its
            // string comes from randomString, and nothing checks that it names a real zone.
            ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        {
            // The braces scope the locals, which is why major, minor, fix, build, versionMeta and
            // tmp can be declared again here. All of them are drawn afresh, so the tag version is
            // independent of the application version.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int fix = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tmp = GeneratorUtils.randomPositiveInt();
            VersionTag versionTag = new VersionTag(versionMeta, tmp);
            Version version = new Version(major, minor, fix, build, versionTag);
            boolean internal = GeneratorUtils.randomBoolean();
            // Priority is built from randomInt, not randomPositiveInt as the version numbers are.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, internal, priority));
        }
        {
            builder.sequenceNumber(GeneratorUtils.randomLong());
        }
        {
            // The redirect outcome flag is the last field set, taken from randomBoolean.
            builder.succeed(GeneratorUtils.randomBoolean());
        }


        // build runs only after all five blocks have filled the builder.
        return builder.build();
    }
}
