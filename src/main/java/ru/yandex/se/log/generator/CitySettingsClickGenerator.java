/*
 * Generates one CitySettingsClick event with random content from GeneratorUtils. Unlike the
 * system-sourced generators, it builds a UiSource that pairs the random UserId with an
 * Application, which has its own random name, version and ApplicationType. A second, separately
 * drawn Version then goes into the tags. Apart from source, time context and tags, only a sequence
 * number is set before build. Nothing is shared between calls.
 */
package ru.yandex.se.log.generator;

import static ru.yandex.se.log.generator.GeneratorUtils.randomBoolean;
import static ru.yandex.se.log.generator.GeneratorUtils.randomEnum;
import static ru.yandex.se.log.generator.GeneratorUtils.randomInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomLong;
import static ru.yandex.se.log.generator.GeneratorUtils.randomPositiveInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomString;
import static ru.yandex.se.log.generator.GeneratorUtils.randomType;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CitySettingsClick;
import ru.yandex.se.log.CitySettingsClick$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class CitySettingsClickGenerator {
    /**
     * Returns the event as BaseEvent and uses a new builder each time, so every call yields an
     * unrelated event.
     */
    public static BaseEvent generate() {
        final CitySettingsClick$Builder eventBuilder = new CitySettingsClick$Builder();

        final UniversalUserId universalUserId = randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = randomType(YandexUserId.class);
        final PlatformId platformId = randomType(PlatformId.class);
        final DeviceId deviceId = randomType(DeviceId.class);
        final FlashId flashId = randomType(FlashId.class);
        final PlatformId2 platformId2 = randomType(PlatformId2.class);
        // The six identifier parts are drawn independently and have no relation to one another.
        final UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // The application name is a plain random string, not checked against any list of known
        // names.
        final String applicationName = randomString();
        final int appVersionMajor = randomPositiveInt();
        final int appVersionMinor = randomPositiveInt();
        final int appVersionPatch = randomPositiveInt();
        final int appVersionRevision = randomPositiveInt();

        final VersionMeta appVersionMeta = randomEnum(VersionMeta.class);
        final int appVersionTagFirst = randomPositiveInt();
        final VersionTag appVersionTag = new VersionTag(appVersionMeta, appVersionTagFirst);

        final Version appVersion = new Version(
                appVersionMajor, appVersionMinor, appVersionPatch, appVersionRevision, appVersionTag);
        final ApplicationType applicationType = randomEnum(ApplicationType.class);
        // An Application bundles the name, its version and a random ApplicationType constant.
        final Application application = new Application(applicationName, appVersion, applicationType);
        // UiSource takes both the user and the application, so this event carries an application
        // record that SysSource-based events lack.
        eventBuilder.source(new UiSource(userId, application));

        final Timestamp timestamp = new Timestamp(randomLong());
        // The log package's TimeZone receives a random string, and the Timestamp receives any long
        // value.
        final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(randomString());

        eventBuilder.timeContext(new TimeContext(timestamp, timeZone));

        // A second version is drawn for the tags. Because every part is redrawn, it generally
        // differs from the application version in the source.
        final int eventVersionMajor = randomPositiveInt();
        final int eventVersionMinor = randomPositiveInt();
        final int eventVersionPatch = randomPositiveInt();
        final int eventVersionRevision = randomPositiveInt();

        final VersionMeta eventVersionMeta = randomEnum(VersionMeta.class);
        final int eventVersionTagFirst = randomPositiveInt();
        // The tag pairs a random VersionMeta with a number from randomPositiveInt, independent of
        // the application tag.
        final VersionTag eventVersionTag = new VersionTag(eventVersionMeta, eventVersionTagFirst);

        final Version eventVersion = new Version(
                eventVersionMajor, eventVersionMinor, eventVersionPatch, eventVersionRevision, eventVersionTag);

        final boolean isDefaultTag = randomBoolean();
        final EventPriority priority = new EventPriority(randomInt());
        // The tags use the event version, not the application version, together with a random flag
        // and a priority from plain randomInt.
        final EventTagType tags = new EventTagType(eventVersion, isDefaultTag, priority);

        eventBuilder.tags(tags);
        // Only the sequence number is set beyond the common parts; it is a random long, unrelated
        // to the timestamp.
        eventBuilder.sequenceNumber(randomLong());

        return eventBuilder.build();
    }
}
