/*
 * Builds one DeviceInfoSyncEvent whose fields all come from GeneratorUtils. It first sets the
 * shared parts: a device source from user id and platform, a time context, tags and a sequence
 * number. It then fills the device description: screen width and height, dpi, manufacturer, model,
 * api level, platform version and a platform. Each value is drawn on its own, so the parts are not
 * checked against each other.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceInfoSyncEvent;
import ru.yandex.se.log.DeviceInfoSyncEvent$Builder;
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

public class DeviceInfoSyncEventGenerator {
    public static BaseEvent generate() {
        final DeviceInfoSyncEvent$Builder builder = new DeviceInfoSyncEvent$Builder();
        final UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        // This platform feeds only the source; the builder's own platform field below gets a
        // second, separate draw.
        final Platform platform = GeneratorUtils.randomEnum(Platform.class);
        builder.source(new DeviceSource(userId, platform));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        final Version version = new Version(
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt()));
        final EventTagType tags = new EventTagType(
            version,
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt()));
        builder.tags(tags);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Width, height, dpi and api level all use randomPositiveInt, so they share one range with
        // no link between, say, width and height.
        builder.screenWidth(GeneratorUtils.randomPositiveInt());
        builder.screenHeight(GeneratorUtils.randomPositiveInt());
        builder.dpi(GeneratorUtils.randomPositiveInt());
        builder.manufacturer(GeneratorUtils.randomString());
        builder.model(GeneratorUtils.randomString());
        builder.apiLevel(GeneratorUtils.randomPositiveInt());
        builder.platformVersion(GeneratorUtils.randomString());
        // Being a fresh randomEnum call, this can differ from the source platform, for example a
        // source on one platform and a field naming another.
        builder.platform(GeneratorUtils.randomEnum(Platform.class));
        return builder.build();
    }
}
