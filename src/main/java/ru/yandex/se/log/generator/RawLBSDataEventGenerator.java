/*
 * Builds one RawLBSDataEvent filled with generated values each time the static generate method
 * runs, and returns it typed as BaseEvent. A fresh builder is created on every call, so calls
 * share no state. Each brace block works out one builder field and hands it over before the next
 * block starts. The blocks keep their locals private, which lets names such as major, minor and
 * version be declared again for the tags block.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RawLBSDataEvent;
import ru.yandex.se.log.RawLBSDataEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class RawLBSDataEventGenerator {

    /**
     * The builder is a local, so calls made at the same time do not touch each other's builder.
     * Callers that need RawLBSDataEvent members must cast the result.
     */
    public static BaseEvent generate() {
        RawLBSDataEvent$Builder builder = new RawLBSDataEvent$Builder();
        {
            UniversalUserId id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 id6 = GeneratorUtils.randomType(PlatformId2.class);
            // The six identifiers are passed to UserId by position in the order they are drawn, so
            // that order must match the UserId constructor.
            UserId userId = new UserId(id1, id2, id3, id4, id5, id6);
            // Blank final, assigned exactly once in the nested block before Application reads it.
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
            // This version belongs to the source application, and the tags block below draws its
            // own, so the two agree only by chance.
            Version version = new Version(major, minor, patch, buildNumber, tag);
            ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application = new Application(name, version, type);
            builder.source(new ApplicationSource(userId, application));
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
            Version version = new Version(major, minor, patch, buildNumber, tag);
            boolean staffOnly = GeneratorUtils.randomBoolean();
            EventPriority priority;
            {
                // Priority comes from randomInt, while every version part uses randomPositiveInt.
                priority = new EventPriority(GeneratorUtils.randomInt());
            }
            builder.tags(new EventTagType(version, staffOnly, priority));
        }
        {
            builder.sequenceNumber(GeneratorUtils.randomLong());
        }
        {
            // locationAreaCode, clientId, mobileCountryCode, mobileNetworkCode and db each get a
            // separate int, with no relation among them.
            builder.locationAreaCode(GeneratorUtils.randomInt());
        }
        {
            builder.clientId(GeneratorUtils.randomInt());
        }
        {
            builder.mobileCountryCode(GeneratorUtils.randomInt());
        }
        {
            builder.mobileNetworkCode(GeneratorUtils.randomInt());
        }
        {
            builder.db(GeneratorUtils.randomInt());
        }
        {
            // wifis and both delimiters are separate strings, so the delimiters need not occur in
            // wifis, and code that splits wifis on them gets no structure it can rely on.
            builder.wifis(GeneratorUtils.randomString());
        }
        {
            builder.singleWifiPointDelimiter(GeneratorUtils.randomString());
        }
        {
            builder.internalWifiDelimiter(GeneratorUtils.randomString());
        }
        return builder.build();
    }
}
