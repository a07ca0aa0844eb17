/*
 * Builds one ApplicationPerformanceEvent filled with random values from GeneratorUtils and returns
 * it as a BaseEvent. The static generate method assembles nested value objects from the bottom up:
 * identifiers into a user, version parts into an application, then source, time context and tags.
 * It passes each finished object to a fresh builder and calls build last. The class holds no
 * fields, so one call leaves nothing behind for the next.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent;
import ru.yandex.se.log.ApplicationPerformanceEvent$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationPerformanceEventGenerator {

    public static BaseEvent generate() {
        // A new builder per call keeps events from sharing any values that were set on a previous
        // one.
        ApplicationPerformanceEvent$Builder builder = new ApplicationPerformanceEvent$Builder();

        // Each identifier is drawn separately by its class through randomType, and the six are
        // passed to UserId by position.
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId user = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // The version$ locals nest upward: four numeric parts and a tag of a random VersionMeta
        // constant plus index form a Version, which joins a random name and ApplicationType in an
        // Application.
        String version$applicationName = GeneratorUtils.randomString();
        int version$version$major = GeneratorUtils.randomPositiveInt();
        int version$version$minor = GeneratorUtils.randomPositiveInt();
        int version$version$build = GeneratorUtils.randomPositiveInt();
        int version$version$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta version$version$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int version$version$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag version$version$tag = new VersionTag(version$version$tag$type, version$version$tag$index);
        Version version$version = new Version(version$version$major, version$version$minor, version$version$build, version$version$fix, version$version$tag);
        ApplicationType version$type = GeneratorUtils.randomEnum(ApplicationType.class);
        Application version = new Application(version$applicationName, version$version, version$type);

        // The source pairs the random user with the random application.
        ApplicationSource source = new ApplicationSource(user, version);
        builder.source(source);

        // The timestamp is any random long and the zone any random string; nothing here limits
        // either to real clock values or zone names.
        Timestamp time$timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone time$timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext time = new TimeContext(time$timestamp, time$timeZone);
        builder.timeContext(time);

        // The uaasVersion tag is built like the application version but from separate draws, so
        // the two versions are unrelated.
        int tags$uaasVersion$major = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$minor = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$build = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta tags$uaasVersion$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int tags$uaasVersion$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag tags$uaasVersion$tag = new VersionTag(tags$uaasVersion$tag$type, tags$uaasVersion$tag$index);
        Version tags$uaasVersion = new Version(tags$uaasVersion$major, tags$uaasVersion$minor, tags$uaasVersion$build, tags$uaasVersion$fix, tags$uaasVersion$tag);
        boolean tags$experimental = GeneratorUtils.randomBoolean();
        // Priority uses randomInt rather than the randomPositiveInt used for version numbers.
        EventPriority tags$priority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(tags$uaasVersion, tags$experimental, tags$priority);
        builder.tags(tags);

        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The performance name is an arbitrary string, and its timestamp is a separate random long
        // unrelated to the time context.
        builder.perfEventName(GeneratorUtils.randomString());

        builder.perfEventTimestamp(GeneratorUtils.randomLong());
        

        // The return type is BaseEvent, so callers handle the result as they do the other
        // generators' results.
        return builder.build();
    }
}
