/*
 * Produces one CleanApplicationStarted event with every value drawn at random from GeneratorUtils.
 * It sets only the parts common to these generators: a SysSource around six random identifiers, a
 * TimeContext from a random long and string, tags built from a random version, flag and priority,
 * and a random sequence number. Then it builds. The method keeps no state, so each call is
 * independent.
 */
package ru.yandex.se.log.generator;

import static ru.yandex.se.log.generator.GeneratorUtils.randomBoolean;
import static ru.yandex.se.log.generator.GeneratorUtils.randomEnum;
import static ru.yandex.se.log.generator.GeneratorUtils.randomInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomLong;
import static ru.yandex.se.log.generator.GeneratorUtils.randomPositiveInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomString;
import static ru.yandex.se.log.generator.GeneratorUtils.randomType;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CleanApplicationStarted;
import ru.yandex.se.log.CleanApplicationStarted$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class CleanApplicationStartedGenerator {
    /**
     * Callers receive a BaseEvent. A new builder per call means no fields carry over from earlier
     * events.
     */
    public static BaseEvent generate() {
        final CleanApplicationStarted$Builder eventBuilder = new CleanApplicationStarted$Builder();

        final UniversalUserId universalUserId = randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = randomType(YandexUserId.class);
        final PlatformId platformId = randomType(PlatformId.class);
        final DeviceId deviceId = randomType(DeviceId.class);
        final FlashId flashId = randomType(FlashId.class);
        final PlatformId2 platformId2 = randomType(PlatformId2.class);
        // The identifier parts come from separate randomType calls, so they are unrelated to one
        // another.
        final UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // SysSource carries only the user id, with no Application attached.
        eventBuilder.source(new SysSource(userId));

        final Timestamp timestamp = new Timestamp(randomLong());
        // The log package's TimeZone gets an arbitrary random string, and the Timestamp gets any
        // long, negative ones included.
        final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(randomString());

        eventBuilder.timeContext(new TimeContext(timestamp, timeZone));

        final int appVersionMajor = randomPositiveInt();
        final int appVersionMinor = randomPositiveInt();
        final int appVersionPatch = randomPositiveInt();
        final int appVersionRevision = randomPositiveInt();

        final VersionMeta appVersionMeta = randomEnum(VersionMeta.class);
        final int appVersionTagFirst = randomPositiveInt();
        // Each version number and the tag number comes from its own randomPositiveInt call, and
        // the tag's VersionMeta is a random constant.
        final VersionTag appVersionTag = new VersionTag(appVersionMeta, appVersionTagFirst);

        final Version appVersion = new Version(
                appVersionMajor, appVersionMinor, appVersionPatch, appVersionRevision, appVersionTag);

        final boolean isDefaultTag = randomBoolean();
        final EventPriority priority = new EventPriority(randomInt());
        // The tags reuse the version above, with a random default flag and a priority from plain
        // randomInt.
        final EventTagType tags = new EventTagType(appVersion, isDefaultTag, priority);

        eventBuilder.tags(tags);
        // The sequence number is independent of the timestamp. No event-specific fields follow
        // before build.
        eventBuilder.sequenceNumber(randomLong());

        return eventBuilder.build();
    }
}
