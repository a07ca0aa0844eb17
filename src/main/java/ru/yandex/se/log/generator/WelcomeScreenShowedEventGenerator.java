/*
 * Builds one random WelcomeScreenShowedEvent per call, filling each field through GeneratorUtils.
 * generate makes a fresh builder and sets, in order, an ApplicationSource built from a six-part
 * UserId and an Application, a TimeContext, an EventTagType with its own Version, the sequence
 * number and the scope, then calls build last. Each value comes from its own GeneratorUtils call,
 * so nothing links the fields of one event, and the class holds no state between calls.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WelcomeScreenShowedEvent;
import ru.yandex.se.log.WelcomeScreenShowedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

public class WelcomeScreenShowedEventGenerator {
    /**
     * Returns the event typed as BaseEvent; each call makes its own builder, so one call's values
     * never carry into the next.
     */
    public static BaseEvent generate() {
        WelcomeScreenShowedEvent$Builder builder = new WelcomeScreenShowedEvent$Builder();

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
        // The tag is made first because Version takes it as its fifth argument; draws of 2, 0, 5
        // and 31 give new Version(2, 0, 5, 31, versionTag).
        VersionTag versionTag = new VersionTag(versionMeta, vpvalueGen);
        Version version = new Version(vpmajor, vpminor, vppatch, vpbuild, versionTag);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(appName, version, applicationType);
        builder.source(new ApplicationSource(userId, application));

        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));

        // A second Version is drawn separately for the tags, and nothing ties it to the
        // application version above.
        int vtmajor = GeneratorUtils.randomPositiveInt();
        int vtminor = GeneratorUtils.randomPositiveInt();
        int vtpatch = GeneratorUtils.randomPositiveInt();
        int vtbuild = GeneratorUtils.randomPositiveInt();
        VersionMeta vtversionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int vtvalueGen = GeneratorUtils.randomPositiveInt();
        VersionTag vtversionTag = new VersionTag(vtversionMeta, vtvalueGen);
        Version vtversion = new Version(vtmajor, vtminor, vtpatch, vtbuild, vtversionTag);
        boolean vbpublic = GeneratorUtils.randomBoolean();
        // Priority uses randomInt, not the randomPositiveInt used for the version parts.
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(vtversion, vbpublic, priority));

        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The scope is a ScopeType value picked by randomEnum.
        ScopeType scopeType = GeneratorUtils.randomEnum(ScopeType.class);
        builder.scope(scopeType);

        // build comes after all setters, so the event carries source, time context, tags, sequence
        // number and scope.
        return builder.build();
    }
}
