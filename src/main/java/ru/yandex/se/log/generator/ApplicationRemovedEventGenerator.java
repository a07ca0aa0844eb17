/*
 * Creates one ApplicationRemovedEvent populated with random data and returns it as a BaseEvent.
 * Unlike generators that use an application source, the source here is a SysSource wrapping only
 * the random user. The removed application's name, version and type are built after the sequence
 * number and set through info. The shared steps in between are a random time context and an event
 * tag with its own version, flag and priority. Each call uses its own builder.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationRemovedEvent;
import ru.yandex.se.log.ApplicationRemovedEvent$Builder;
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

public class ApplicationRemovedEventGenerator {

    public static BaseEvent generate() {
        // A fresh builder per call, so no values carry over between generated events.
        ApplicationRemovedEvent$Builder builder = new ApplicationRemovedEvent$Builder();

        // Each identifier comes from randomType for its class, and the six are combined in
        // constructor order into a UserId.
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId user = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // SysSource takes only the user, so no application appears in the source; the application
        // is attached separately as info.
        SysSource source = new SysSource(user);
        builder.source(source);

        // The time context pairs an unconstrained random long with an arbitrary random zone
        // string.
        Timestamp time$timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone time$timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext time = new TimeContext(time$timestamp, time$timeZone);
        builder.timeContext(time);

        // The uaas version and its VersionMeta tag are drawn fresh and are not linked to the info
        // version below.
        int tags$uaasVersion$major = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$minor = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$build = GeneratorUtils.randomPositiveInt();
        int tags$uaasVersion$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta tags$uaasVersion$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int tags$uaasVersion$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag tags$uaasVersion$tag = new VersionTag(tags$uaasVersion$tag$type, tags$uaasVersion$tag$index);
        Version tags$uaasVersion = new Version(tags$uaasVersion$major, tags$uaasVersion$minor, tags$uaasVersion$build, tags$uaasVersion$fix, tags$uaasVersion$tag);
        boolean tags$experimental = GeneratorUtils.randomBoolean();
        // randomInt supplies the priority, unlike the randomPositiveInt calls used for the version
        // parts.
        EventPriority tags$priority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(tags$uaasVersion, tags$experimental, tags$priority);
        builder.tags(tags);

        // The sequence number is just a random long, so ordering between generated events is not
        // kept.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The info$ locals build the removed application bottom-up: a name, four version numbers
        // and a tag form a Version, which is combined with a random ApplicationType.
        String info$applicationName = GeneratorUtils.randomString();
        int info$version$major = GeneratorUtils.randomPositiveInt();
        int info$version$minor = GeneratorUtils.randomPositiveInt();
        int info$version$build = GeneratorUtils.randomPositiveInt();
        int info$version$fix = GeneratorUtils.randomPositiveInt();
        VersionMeta info$version$tag$type = GeneratorUtils.randomEnum(VersionMeta.class);
        int info$version$tag$index = GeneratorUtils.randomPositiveInt();
        VersionTag info$version$tag = new VersionTag(info$version$tag$type, info$version$tag$index);
        Version info$version = new Version(info$version$major, info$version$minor, info$version$build, info$version$fix, info$version$tag);
        ApplicationType info$type = GeneratorUtils.randomEnum(ApplicationType.class);
        Application info = new Application(info$applicationName, info$version, info$type);
        builder.info(info);

        // The built event is returned as BaseEvent.
        return builder.build();
    }
}
