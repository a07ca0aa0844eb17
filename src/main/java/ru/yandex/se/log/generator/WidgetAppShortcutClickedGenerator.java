/*
 * Builds one random WidgetAppShortcutClicked event per call to generate. The method fills a fresh
 * builder with an ApplicationSource, made of a six-part UserId plus an Application carrying a
 * name, a Version and an ApplicationType. It then adds a TimeContext and an EventTagType holding a
 * second Version, a public flag and a priority, sets the sequence number and clicked app name, and
 * calls build. Every field is drawn from GeneratorUtils on its own, and no state lives in the
 * class.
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
import ru.yandex.se.log.WidgetAppShortcutClicked;
import ru.yandex.se.log.WidgetAppShortcutClicked$Builder;
import ru.yandex.se.log.YandexUserId;

public class WidgetAppShortcutClickedGenerator {
    public static BaseEvent generate() {
        // A new builder per call keeps events from separate calls independent.
        WidgetAppShortcutClicked$Builder builder = new WidgetAppShortcutClicked$Builder();

        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        // The application name is a random string, not tied to the clicked app set later.
        String appName = GeneratorUtils.randomString();
        int vpmajor = GeneratorUtils.randomPositiveInt();
        int vpminor = GeneratorUtils.randomPositiveInt();
        int vppatch = GeneratorUtils.randomPositiveInt();
        int vpbuild = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int vpvalueGen = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(versionMeta, vpvalueGen);
        // Version arguments go in draw order with the tag last: draws 3, 2, 8 and 40 yield new
        // Version(3, 2, 8, 40, versionTag).
        Version version = new Version(vpmajor, vpminor, vppatch, vpbuild, versionTag);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(appName, version, applicationType);
        builder.source(new ApplicationSource(userId, application));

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
        // This Version has the same layout as the application version but comes from fresh draws,
        // so the event tags carry an unrelated Version.
        Version vtversion = new Version(vtmajor, vtminor, vtpatch, vtbuild, vtversionTag);
        boolean vbpublic = GeneratorUtils.randomBoolean();
        // The priority wraps randomInt rather than randomPositiveInt.
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(vtversion, vbpublic, priority));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The only field specific to this event is a random string for the clicked app; this
        // generator sets no scope.
        builder.clickedApp(GeneratorUtils.randomString());

        return builder.build();
    }
}
