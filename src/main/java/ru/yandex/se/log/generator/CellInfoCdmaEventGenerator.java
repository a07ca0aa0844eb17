/*
 * Builds one CellInfoCdmaEvent whose every field is a random value from GeneratorUtils. The single
 * static method assembles nested parts from the inside out: six identifiers form a user id wrapped
 * in a system source, a timestamp and a zone string form a time context, and version numbers form
 * the tags. It then sets the cell fields and calls build. Nothing is kept between calls.
 */
package ru.yandex.se.log.generator;

import static ru.yandex.se.log.generator.GeneratorUtils.randomBoolean;
import static ru.yandex.se.log.generator.GeneratorUtils.randomDouble;
import static ru.yandex.se.log.generator.GeneratorUtils.randomEnum;
import static ru.yandex.se.log.generator.GeneratorUtils.randomInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomLong;
import static ru.yandex.se.log.generator.GeneratorUtils.randomPositiveInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomString;
import static ru.yandex.se.log.generator.GeneratorUtils.randomType;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoCdmaEvent;
import ru.yandex.se.log.CellInfoCdmaEvent$Builder;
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

public class CellInfoCdmaEventGenerator {
    /**
     * The result is typed as BaseEvent, so callers see only the common base type. Each call draws
     * fresh values, so two calls share nothing.
     */
    public static BaseEvent generate() {
        final CellInfoCdmaEvent$Builder eventBuilder = new CellInfoCdmaEvent$Builder();

        final UniversalUserId universalUserId = randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = randomType(YandexUserId.class);
        final PlatformId platformId = randomType(PlatformId.class);
        final DeviceId deviceId = randomType(DeviceId.class);
        final FlashId flashId = randomType(FlashId.class);
        final PlatformId2 platformId2 = randomType(PlatformId2.class);
        // The six identifier parts are drawn independently and do not agree with one another in
        // any way. The UserId constructor only groups them, in this argument order.
        final UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

        // SysSource carries just the user id and no Application, unlike the UiSource built for
        // click events.
        eventBuilder.source(new SysSource(userId));

        final Timestamp timestamp = new Timestamp(randomLong());
        // This is the log package's own TimeZone, not java.util.TimeZone. Its name is a random
        // string that nothing here checks against real zone names, and the timestamp above is an
        // unrestricted random long.
        final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(randomString());

        eventBuilder.timeContext(new TimeContext(timestamp, timeZone));

        final int appVersionMajor = randomPositiveInt();
        final int appVersionMinor = randomPositiveInt();
        final int appVersionPatch = randomPositiveInt();
        final int appVersionRevision = randomPositiveInt();

        final VersionMeta appVersionMeta = randomEnum(VersionMeta.class);
        final int appVersionTagFirst = randomPositiveInt();
        // The version parts come from randomPositiveInt, while the priority below comes from plain
        // randomInt. VersionTag pairs a random VersionMeta constant with one more number.
        final VersionTag appVersionTag = new VersionTag(appVersionMeta, appVersionTagFirst);

        final Version appVersion = new Version(
                appVersionMajor, appVersionMinor, appVersionPatch, appVersionRevision, appVersionTag);

        final boolean isDefaultTag = randomBoolean();
        final EventPriority priority = new EventPriority(randomInt());
        // The application version built above is reused as the version inside the tags, next to
        // the random default-tag flag and priority.
        final EventTagType tags = new EventTagType(appVersion, isDefaultTag, priority);

        eventBuilder.tags(tags);
        // The sequence number is drawn separately from the timestamp, so ordering events by one
        // says nothing about the other.
        eventBuilder.sequenceNumber(randomLong());
        eventBuilder.dB(randomInt());
        eventBuilder.bid(randomInt());
        // randomDouble yields a double that is narrowed to float here, which loses precision. For
        // example, 0.1 becomes the nearest float, about 0.10000000149.
        eventBuilder.latitude((float) randomDouble());
        eventBuilder.longitude((float) randomDouble());
        eventBuilder.nid(randomInt());
        eventBuilder.sid(randomInt());

        return eventBuilder.build();
    }
}
