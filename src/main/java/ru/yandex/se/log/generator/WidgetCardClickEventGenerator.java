/*
 * Builds one random WidgetCardClickEvent per call to generate. Unlike the application-sourced
 * generators, the source here is a UiSource, built from the same random UserId and Application
 * shape. After the source come a TimeContext, an EventTagType with its own Version, public flag
 * and priority, and the sequence number, followed by the card type, request id and position before
 * build. Each value is a separate GeneratorUtils draw, and the class keeps no state.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetCardClickEvent;
import ru.yandex.se.log.WidgetCardClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.YandexUserId;

public class WidgetCardClickEventGenerator {

    public static BaseEvent generate() {
        // A fresh builder is made per call, so nothing carries over between generated events.
        WidgetCardClickEvent$Builder builder = new WidgetCardClickEvent$Builder();

        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        String appName = GeneratorUtils.randomString();
        int vpmajor = GeneratorUtils.randomPositiveInt();
        int vpminor = GeneratorUtils.randomPositiveInt();
        int vppatch = GeneratorUtils.randomPositiveInt();
        int vpbuild = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int vpvalueGen = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(versionMeta, vpvalueGen);
        Version version = new Version(vpmajor, vpminor, vppatch, vpbuild, versionTag);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(appName, version, applicationType);
        // The source type is UiSource rather than ApplicationSource, and it takes the same UserId
        // and Application arguments.
        builder.source(new UiSource(userId, application));

        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));

        int vtmajor = GeneratorUtils.randomPositiveInt();
        int vtminor = GeneratorUtils.randomPositiveInt();
        int vtpatch = GeneratorUtils.randomPositiveInt();
        int vtbuild = GeneratorUtils.randomPositiveInt();
        VersionMeta vtversionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int vtvalueGen = GeneratorUtils.randomPositiveInt();
        VersionTag vtversionTag = new VersionTag(vtversionMeta, vtvalueGen);
        // The tag Version is independent of the application one; draws 5, 0, 3 and 12 give new
        // Version(5, 0, 3, 12, vtversionTag).
        Version vtversion = new Version(vtmajor, vtminor, vtpatch, vtbuild, vtversionTag);
        boolean vbpublic = GeneratorUtils.randomBoolean();
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(vtversion, vbpublic, priority));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The card type is a WidgetCardType value from randomEnum.
        builder.widgetCardType(GeneratorUtils.randomEnum(WidgetCardType.class));
        // The request id is a free random string, unrelated to any other field.
        builder.requestId(GeneratorUtils.randomString());
        // Position comes from randomInt, not randomPositiveInt, so its range is whatever randomInt
        // returns.
        builder.position(GeneratorUtils.randomInt());


        // build follows every setter; this generator sets no scope.
        return builder.build();
    }
}
