/*
 * Builds one random WidgetAppShortcutItem event per call, following the same pattern as the other
 * generators here. generate fills a new builder with an ApplicationSource made of a UserId and an
 * Application, a TimeContext, and an EventTagType with its own Version, a public flag and a
 * priority. It then sets a sequence number and the app string and returns build's result as
 * BaseEvent. Each value is a separate GeneratorUtils draw, and nothing is cached between calls.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetAppShortcutItem;
import ru.yandex.se.log.WidgetAppShortcutItem$Builder;
import ru.yandex.se.log.YandexUserId;

public class WidgetAppShortcutItemGenerator {
    public static BaseEvent generate() {
        WidgetAppShortcutItem$Builder builder = new WidgetAppShortcutItem$Builder();

        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // Identifier parts are drawn with randomType, one per class, then combined in this fixed
        // constructor order.
        UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        String appName = GeneratorUtils.randomString();
        int vpmajor = GeneratorUtils.randomPositiveInt();
        int vpminor = GeneratorUtils.randomPositiveInt();
        int vppatch = GeneratorUtils.randomPositiveInt();
        int vpbuild = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int vpvalueGen = GeneratorUtils.randomPositiveInt();
        // The tag pairs a VersionMeta from randomEnum with a random int, and it must exist before
        // the Version that takes it.
        VersionTag versionTag = new VersionTag(versionMeta, vpvalueGen);
        Version version = new Version(vpmajor, vpminor, vppatch, vpbuild, versionTag);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        // The ApplicationType draw is the third argument, after name and version.
        Application application = new Application(appName, version, applicationType);
        builder.source(new ApplicationSource(userId, application));

        // The time context pairs a random long timestamp with a random zone string.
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
        // This Version is drawn separately from the application Version; for draws 6, 1, 2 and 77
        // it is new Version(6, 1, 2, 77, vtversionTag).
        Version vtversion = new Version(vtmajor, vtminor, vtpatch, vtbuild, vtversionTag);
        boolean vbpublic = GeneratorUtils.randomBoolean();
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(vtversion, vbpublic, priority));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The field specific to this event is the app string; no scope is set here.
        builder.app(GeneratorUtils.randomString());

        return builder.build();
    }
}
