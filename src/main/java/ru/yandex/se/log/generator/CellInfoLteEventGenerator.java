/*
 * Generates a random CellInfoLteEvent through its builder, using only GeneratorUtils for values.
 * The steps run in a fixed chain: identifiers become a UserId inside a SysSource, a random long
 * and string become the TimeContext, and version numbers, a flag and a priority become the tags.
 * The LTE-specific integers are set last, and build returns the event. No fields or caches exist,
 * so calls are independent.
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
import ru.yandex.se.log.CellInfoLteEvent;
import ru.yandex.se.log.CellInfoLteEvent$Builder;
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

public class CellInfoLteEventGenerator {
    /**
     * Static and stateless. Every call constructs a fresh builder and returns the finished event
     * as a BaseEvent.
     */
    public static BaseEvent generate() {
        final CellInfoLteEvent$Builder eventBuilder = new CellInfoLteEvent$Builder();

        final UniversalUserId universalUserId = randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = randomType(YandexUserId.class);
        final PlatformId platformId = randomType(PlatformId.class);
        final DeviceId deviceId = randomType(DeviceId.class);
        final FlashId flashId = randomType(FlashId.class);
        final PlatformId2 platformId2 = randomType(PlatformId2.class);
        // Each identifier is an unrelated random instance, so no two generated events, and no two
        // parts of one user id, are expected to match.
        final UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // A SysSource wraps only the user id, without the Application record that UiSource adds.
        eventBuilder.source(new SysSource(userId));

        final Timestamp timestamp = new Timestamp(randomLong());
        // The log package's TimeZone takes a free random string, and the Timestamp takes any long,
        // so neither is limited to realistic values here.
        final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(randomString());

        eventBuilder.timeContext(new TimeContext(timestamp, timeZone));

        final int appVersionMajor = randomPositiveInt();
        final int appVersionMinor = randomPositiveInt();
        final int appVersionPatch = randomPositiveInt();
        final int appVersionRevision = randomPositiveInt();

        final VersionMeta appVersionMeta = randomEnum(VersionMeta.class);
        final int appVersionTagFirst = randomPositiveInt();
        // VersionTag combines one random VersionMeta constant with a number from
        // randomPositiveInt.
        final VersionTag appVersionTag = new VersionTag(appVersionMeta, appVersionTagFirst);

        final Version appVersion = new Version(
                appVersionMajor, appVersionMinor, appVersionPatch, appVersionRevision, appVersionTag);

        final boolean isDefaultTag = randomBoolean();
        final EventPriority priority = new EventPriority(randomInt());
        // The application version is placed in the tags together with a random default flag and a
        // priority built from plain randomInt.
        final EventTagType tags = new EventTagType(appVersion, isDefaultTag, priority);

        eventBuilder.tags(tags);
        // The sequence number is its own random long, unrelated to the timestamp.
        eventBuilder.sequenceNumber(randomLong());
        // The seven cell values, from dB through tac, are independent randomInt draws, so any int,
        // negative ones included, can appear; nothing here bounds them.
        eventBuilder.dB(randomInt());
        eventBuilder.identity(randomInt());
        eventBuilder.timingAdvance(randomInt());
        eventBuilder.mcc(randomInt());
        eventBuilder.mnc(randomInt());
        eventBuilder.pcid(randomInt());
        eventBuilder.tac(randomInt());

        return eventBuilder.build();
    }
}
