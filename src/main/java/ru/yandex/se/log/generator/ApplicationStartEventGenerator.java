/*
 * Generates one ApplicationStartEvent with random contents and returns it as a BaseEvent. The
 * static generate method builds a user from six random identifiers and an application from a
 * random name, version and type. It joins them in an ApplicationSource and adds a random time
 * context, event tags and a sequence number. Last, it records where the start came from as a
 * random ApplicationStartSource constant. Each call builds a new event from scratch on its own
 * builder.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationStartEvent;
import ru.yandex.se.log.ApplicationStartEvent$Builder;
import ru.yandex.se.log.ApplicationStartSource;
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

public class ApplicationStartEventGenerator {

    public static BaseEvent generate() {
        // The builder gathers the parts set below, and build turns them into the event.
        ApplicationStartEvent$Builder builder = new ApplicationStartEvent$Builder();

        // The six identifiers are drawn one by one by class and then passed by position to UserId.
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId user = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // The application version is assembled from four random numbers and a VersionTag made of a
        // random VersionMeta constant and an index, then wrapped with a name and type.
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

        // ApplicationSource carries both the user and the application, unlike the SysSource used
        // for some other event kinds.
        ApplicationSource source = new ApplicationSource(user, version);
        builder.source(source);

        // Random long and random string feed the timestamp and zone, with no check for plausible
        // values.
        Timestamp time$timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone time$timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext time = new TimeContext(time$timestamp, time$timeZone);
        builder.timeContext(time);

        // The tag version uses its own random draws and so is independent of the application
        // version.
        int tags$uaasVersion$major = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$minor = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$build = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta tags$uaasVersion$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int tags$uaasVersion$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag tags$uaasVersion$tag = new VersionTag(tags$uaasVersion$tag$type, tags$uaasVersion$tag$index);
        Version tags$uaasVersion = new Version(tags$uaasVersion$major, tags$uaasVersion$minor, tags$uaasVersion$build, tags$uaasVersion$fix, tags$uaasVersion$tag);
        boolean tags$experimental = GeneratorUtils.randomBoolean();
        // The priority is drawn with randomInt, while the version numbers use randomPositiveInt.
        EventPriority tags$priority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(tags$uaasVersion, tags$experimental, tags$priority);
        builder.tags(tags);

        // Sequence numbers are random, not increasing.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The start origin is any constant of ApplicationStartSource, picked by randomEnum.
        builder.from(GeneratorUtils.randomEnum(ApplicationStartSource.class));
        

        // The finished event is returned under the BaseEvent type.
        return builder.build();
    }
}
