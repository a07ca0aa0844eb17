/*
 * Produces one CellInfoGsmEvent filled with random data from the GeneratorUtils helpers. It builds
 * a system source from six random identifiers, a time context from a random long and string, and
 * tags from a random version, flag and priority. It then adds the sequence number and the cell
 * integers before building. Each call stands alone, with no shared state.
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
import ru.yandex.se.log.CellInfoGsmEvent;
import ru.yandex.se.log.CellInfoGsmEvent$Builder;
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

public class CellInfoGsmEventGenerator {
    /**
     * This is the only entry point. It returns the built event as a BaseEvent and creates a new
     * builder on every call, so no builder state leaks between events.
     */
    public static BaseEvent generate() {
        final CellInfoGsmEvent$Builder eventBuilder = new CellInfoGsmEvent$Builder();

        final UniversalUserId universalUserId = randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = randomType(YandexUserId.class);
        final PlatformId platformId = randomType(PlatformId.class);
        final DeviceId deviceId = randomType(DeviceId.class);
        final FlashId flashId = randomType(FlashId.class);
        final PlatformId2 platformId2 = randomType(PlatformId2.class);
        // The identifiers are independent random instances made by randomType, so the UserId
        // groups six unrelated values.
        final UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // The source is a SysSource holding only the user id; no application record is attached
        // here.
        eventBuilder.source(new SysSource(userId));

        final Timestamp timestamp = new Timestamp(randomLong());
        // The zone text is whatever randomString returns and is not checked here; the timestamp is
        // any long, negative values included.
        final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(randomString());

        eventBuilder.timeContext(new TimeContext(timestamp, timeZone));

        final int appVersionMajor = randomPositiveInt();
        final int appVersionMinor = randomPositiveInt();
        final int appVersionPatch = randomPositiveInt();
        final int appVersionRevision = randomPositiveInt();

        final VersionMeta appVersionMeta = randomEnum(VersionMeta.class);
        final int appVersionTagFirst = randomPositiveInt();
        final VersionTag appVersionTag = new VersionTag(appVersionMeta, appVersionTagFirst);

        // Each version part comes from its own randomPositiveInt call, so major, minor, patch and
        // revision are unrelated.
        final Version appVersion = new Version(
                appVersionMajor, appVersionMinor, appVersionPatch, appVersionRevision, appVersionTag);

        final boolean isDefaultTag = randomBoolean();
        final EventPriority priority = new EventPriority(randomInt());
        // The tags reuse the version built just above.
        final EventTagType tags = new EventTagType(appVersion, isDefaultTag, priority);

        eventBuilder.tags(tags);
        eventBuilder.sequenceNumber(randomLong());
        // dB, cid, lac, mcc and mnc each come from a separate randomInt call, so nothing here
        // enforces any range or any relation among them.
        eventBuilder.dB(randomInt());
        eventBuilder.cid(randomInt());
        eventBuilder.lac(randomInt());
        eventBuilder.mcc(randomInt());
        eventBuilder.mnc(randomInt());

        return eventBuilder.build();
    }
}
