/*
 * Builds a random CellServiceStateEvent through its builder, with every value supplied by
 * GeneratorUtils. The shared part of the event comes first: a SysSource around six random
 * identifiers, a TimeContext from a random long and string, and tags from a random version, flag
 * and priority. The state-specific fields, one enum, two strings and a boolean, follow, and build
 * produces the event. Each call is independent.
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
import ru.yandex.se.log.CellServiceMode;
import ru.yandex.se.log.CellServiceStateEvent;
import ru.yandex.se.log.CellServiceStateEvent$Builder;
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

public class CellServiceStateEventGenerator {
    /**
     * The caller receives a BaseEvent. A fresh builder is created on each call, so repeated calls
     * never share partially set fields.
     */
    public static BaseEvent generate() {
        final CellServiceStateEvent$Builder eventBuilder = new CellServiceStateEvent$Builder();

        final UniversalUserId universalUserId = randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = randomType(YandexUserId.class);
        final PlatformId platformId = randomType(PlatformId.class);
        final DeviceId deviceId = randomType(DeviceId.class);
        final FlashId flashId = randomType(FlashId.class);
        final PlatformId2 platformId2 = randomType(PlatformId2.class);
        // The identifier parts are independent random objects, so the UserId is not internally
        // consistent.
        final UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // SysSource holds only the user id; no Application is attached.
        eventBuilder.source(new SysSource(userId));

        final Timestamp timestamp = new Timestamp(randomLong());
        // The log package's TimeZone gets an arbitrary random string, and the timestamp gets any
        // long, so neither has to be a realistic value.
        final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(randomString());

        eventBuilder.timeContext(new TimeContext(timestamp, timeZone));

        final int appVersionMajor = randomPositiveInt();
        final int appVersionMinor = randomPositiveInt();
        final int appVersionPatch = randomPositiveInt();
        final int appVersionRevision = randomPositiveInt();

        final VersionMeta appVersionMeta = randomEnum(VersionMeta.class);
        final int appVersionTagFirst = randomPositiveInt();
        // VersionTag joins a random VersionMeta constant with a number from randomPositiveInt, the
        // same helper used for the four version parts.
        final VersionTag appVersionTag = new VersionTag(appVersionMeta, appVersionTagFirst);

        final Version appVersion = new Version(
                appVersionMajor, appVersionMinor, appVersionPatch, appVersionRevision, appVersionTag);

        final boolean isDefaultTag = randomBoolean();
        final EventPriority priority = new EventPriority(randomInt());
        // The tags take the version above, a random boolean, and a priority from plain randomInt.
        final EventTagType tags = new EventTagType(appVersion, isDefaultTag, priority);

        eventBuilder.tags(tags);
        eventBuilder.sequenceNumber(randomLong());
        // The mode is one constant picked by randomEnum from CellServiceMode, so it is always a
        // defined constant of that enum.
        eventBuilder.mode(randomEnum(CellServiceMode.class));
        // operatorNumeric is a general random string, so it need not hold digits.
        eventBuilder.operatorNumeric(randomString());
        eventBuilder.roaming(randomBoolean());
        // The state is also a free random string, not one of a fixed set of names.
        eventBuilder.state(randomString());

        return eventBuilder.build();
    }
}
