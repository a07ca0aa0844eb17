/*
 * Produces one ApplicationPresentEvent with random content for every part it sets and returns it
 * as a BaseEvent. The static generate method first builds a user from six random identifiers and
 * an application from a random name, version and type. It joins the two into an ApplicationSource,
 * then adds a random time context, an event tag with its own version and priority, a sequence
 * number and a visibility flag. Each call starts from a new builder, so results share no state.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPresentEvent;
import ru.yandex.se.log.ApplicationPresentEvent$Builder;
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

public class ApplicationPresentEventGenerator {

    public static BaseEvent generate() {
        // The builder collects each part as it is made, and build at the end produces the event.
        ApplicationPresentEvent$Builder builder = new ApplicationPresentEvent$Builder();

        // Six identifiers are drawn independently by class and combined positionally into one
        // UserId.
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId user = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // Version parts and the VersionMeta tag come from separate random draws and are wrapped
        // first in a Version, then in an Application with a random ApplicationType.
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

        // The event source combines the user and the application description built above.
        ApplicationSource source = new ApplicationSource(user, version);
        builder.source(source);

        // Both the timestamp and the time-zone text are unconstrained random values.
        Timestamp time$timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone time$timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext time = new TimeContext(time$timestamp, time$timeZone);
        builder.timeContext(time);

        // The tags$ locals repeat the version construction with fresh draws, so the uaas version
        // need not match the application version.
        int tags$uaasVersion$major = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$minor = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$build = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta tags$uaasVersion$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int tags$uaasVersion$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag tags$uaasVersion$tag = new VersionTag(tags$uaasVersion$tag$type, tags$uaasVersion$tag$index);
        Version tags$uaasVersion = new Version(tags$uaasVersion$major, tags$uaasVersion$minor, tags$uaasVersion$build, tags$uaasVersion$fix, tags$uaasVersion$tag);
        boolean tags$experimental = GeneratorUtils.randomBoolean();
        // The priority integer comes from randomInt, not randomPositiveInt.
        EventPriority tags$priority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(tags$uaasVersion, tags$experimental, tags$priority);
        builder.tags(tags);

        // A random long serves as the sequence number, so successive events carry no ordering.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // Visibility is a coin flip from randomBoolean, independent of every other field.
        builder.visible(GeneratorUtils.randomBoolean());
        

        // build returns the event typed as BaseEvent.
        return builder.build();
    }
}
