/*
 * Produces one ApplicationStopped event with random content and returns it as a BaseEvent. It
 * follows the same steps as the ApplicationStarted generator: a SysSource around a random user, a
 * random time context, event tags and a sequence number. The stopped application is set at the end
 * through application, and build finishes the event. The static method keeps no state between
 * calls, and each call creates its own builder.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStopped;
import ru.yandex.se.log.ApplicationStopped$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ApplicationStoppedGenerator {

    public static BaseEvent generate() {
        // The builder is local to the call, so each generated event is built independently.
        ApplicationStopped$Builder builder = new ApplicationStopped$Builder();

        // Each identifier is drawn on its own by class, and the six are passed to UserId
        // positionally.
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId user = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // The source wraps only the user; the stopped application is supplied separately below.
        SysSource source = new SysSource(user);
        builder.source(source);

        // The timestamp is any random long and the zone any random string, neither limited to real
        // values.
        Timestamp time$timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone time$timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext time = new TimeContext(time$timestamp, time$timeZone);
        builder.timeContext(time);

        // The uaas version is made from fresh random draws and is unrelated to the stopped
        // application's version.
        int tags$uaasVersion$major = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$minor = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$build = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta tags$uaasVersion$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int tags$uaasVersion$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag tags$uaasVersion$tag = new VersionTag(tags$uaasVersion$tag$type, tags$uaasVersion$tag$index);
        Version tags$uaasVersion = new Version(tags$uaasVersion$major, tags$uaasVersion$minor, tags$uaasVersion$build, tags$uaasVersion$fix, tags$uaasVersion$tag);
        boolean tags$experimental = GeneratorUtils.randomBoolean();
        // The priority takes a randomInt, unlike the randomPositiveInt draws for the version
        // numbers.
        EventPriority tags$priority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(tags$uaasVersion, tags$experimental, tags$priority);
        builder.tags(tags);

        // The random sequence number gives no ordering across events.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The stopped application is built bottom-up: version numbers and a random VersionMeta tag
        // form a Version, which is combined with a random name and ApplicationType.
        String application$applicationName = GeneratorUtils.randomString();
        int application$version$major = GeneratorUtils.randomPositiveInt();
        int application$version$minor = GeneratorUtils.randomPositiveInt();
        int application$version$build = GeneratorUtils.randomPositiveInt();
        int application$version$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta application$version$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int application$version$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag application$version$tag = new VersionTag(application$version$tag$type, application$version$tag$index);
        Version application$version = new Version(application$version$major, application$version$minor, application$version$build, application$version$fix, application$version$tag);
        ApplicationType application$type = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(application$applicationName, application$version, application$type);
        builder.application(application);

        // build produces the event, which is returned as a BaseEvent.
        return builder.build();
    }
}
