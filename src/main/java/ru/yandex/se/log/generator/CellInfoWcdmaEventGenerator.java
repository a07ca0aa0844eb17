/*
 * Creates one CellInfoWcdmaEvent with every field drawn at random from GeneratorUtils. The method
 * builds the same nested pieces as the other cell-info generators: source, time context and tags.
 * It then sets its own six integers and builds. No state is shared between calls.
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
import ru.yandex.se.log.CellInfoWcdmaEvent;
import ru.yandex.se.log.CellInfoWcdmaEvent$Builder;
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

public class CellInfoWcdmaEventGenerator {
    /**
     * Returns the built event as BaseEvent. A new builder is made on each call, so nothing leaks
     * from one event to the next.
     */
    public static BaseEvent generate() {
        final CellInfoWcdmaEvent$Builder eventBuilder = new CellInfoWcdmaEvent$Builder();

        final UniversalUserId universalUserId = randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = randomType(YandexUserId.class);
        final PlatformId platformId = randomType(PlatformId.class);
        final DeviceId deviceId = randomType(DeviceId.class);
        final FlashId flashId = randomType(FlashId.class);
        final PlatformId2 platformId2 = randomType(PlatformId2.class);
        // The six identifier values are drawn separately, so the resulting UserId has no internal
        // consistency between its parts.
        final UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // The source is a SysSource, which holds only the user id.
        eventBuilder.source(new SysSource(userId));

        final Timestamp timestamp = new Timestamp(randomLong());
        // The fully qualified TimeZone is the log type, not java.util.TimeZone. It receives an
        // arbitrary random string, and the timestamp receives any long.
        final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(randomString());

        eventBuilder.timeContext(new TimeContext(timestamp, timeZone));

        final int appVersionMajor = randomPositiveInt();
        final int appVersionMinor = randomPositiveInt();
        final int appVersionPatch = randomPositiveInt();
        final int appVersionRevision = randomPositiveInt();

        final VersionMeta appVersionMeta = randomEnum(VersionMeta.class);
        final int appVersionTagFirst = randomPositiveInt();
        final VersionTag appVersionTag = new VersionTag(appVersionMeta, appVersionTagFirst);

        // The four version numbers and the tag number each come from their own randomPositiveInt
        // call.
        final Version appVersion = new Version(
                appVersionMajor, appVersionMinor, appVersionPatch, appVersionRevision, appVersionTag);

        final boolean isDefaultTag = randomBoolean();
        final EventPriority priority = new EventPriority(randomInt());
        // The tags hold the version above, a random default-tag flag, and a priority from plain
        // randomInt.
        final EventTagType tags = new EventTagType(appVersion, isDefaultTag, priority);

        eventBuilder.tags(tags);
        // The sequence number is drawn separately from the timestamp, so the two need not agree in
        // order.
        eventBuilder.sequenceNumber(randomLong());
        // dB, identity, lac, mcc, mnc and psc are six independent randomInt values, with no bounds
        // or relations enforced here.
        eventBuilder.dB(randomInt());
        eventBuilder.identity(randomInt());
        eventBuilder.lac(randomInt());
        eventBuilder.mcc(randomInt());
        eventBuilder.mnc(randomInt());
        eventBuilder.psc(randomInt());

        return eventBuilder.build();
    }
}
