/*
 * Builds one AvailableIdEvent from generated values and returns it typed as BaseEvent. The user
 * identity goes into a DeviceSource together with a drawn Platform, not into a userId setter.
 * After the source come the time context and the tags, built the same way as in the sibling
 * generators. Then a sequence number, an id string and its AvailableIdType are set, and build() is
 * called once at the end.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AvailableIdEvent;
import ru.yandex.se.log.AvailableIdEvent$Builder;
import ru.yandex.se.log.AvailableIdType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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
import ru.yandex.se.log.YandexUserId;

public class AvailableIdEventGenerator {
    public static BaseEvent generate() {
        AvailableIdEvent$Builder builder = new AvailableIdEvent$Builder();
        // The UserId is built before the builder gets its source because DeviceSource needs it as
        // a constructor argument.
        final UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        final PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        final DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        final FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        final PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        final UserId userId = new UserId(
            universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2
        );
        Platform device = GeneratorUtils.randomEnum(Platform.class);
        builder.source(new DeviceSource(userId, device));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        // The tag version comes from four randomPositiveInt draws plus a VersionTag; for example,
        // 2, 0, 7, 1 with meta X and number 4 give Version(2, 0, 7, 1, VersionTag(X, 4)).
        final int versionMajor = GeneratorUtils.randomPositiveInt();
        final int versionMinor = GeneratorUtils.randomPositiveInt();
        final int versionPatch = GeneratorUtils.randomPositiveInt();
        final int versionBuild = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int metaNumber = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, metaNumber);
        Version version = new Version(
            versionMajor, versionMinor, versionPatch, versionBuild, versionTag
        );
        boolean enabled = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType eventType = new EventTagType(version, enabled, eventPriority);
        builder.tags(eventType);
        // sequenceNumber, id and idType are drawn independently, so the id string is not checked
        // against the chosen AvailableIdType.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.id(GeneratorUtils.randomString());
        builder.idType(GeneratorUtils.randomEnum(AvailableIdType.class));
        return builder.build();
    }
}
