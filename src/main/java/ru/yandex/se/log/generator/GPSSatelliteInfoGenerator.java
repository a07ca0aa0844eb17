/*
 * Produces one GPSSatelliteInfo event with random content. Unlike the application-level
 * generators, its source is a system source carrying only random user identifiers, with no
 * application part. After the common time context, tags and sequence number, it sets azimuth,
 * elevation, signal-to-noise ratio, a pseudo-random number and a used-in-fix flag, and build
 * returns the result as a BaseEvent.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.GPSSatelliteInfo;
import ru.yandex.se.log.GPSSatelliteInfo$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class GPSSatelliteInfoGenerator {
    public static BaseEvent generate() {
        GPSSatelliteInfo$Builder builder = new GPSSatelliteInfo$Builder();

        UserId userId = new UserId(GeneratorUtils.randomType(UniversalUserId.class),
                GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class),
                GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class),
                GeneratorUtils.randomType(PlatformId2.class));
        // SysSource takes only the user id, so no Application is built here.
        builder.source(new SysSource(userId));

        TimeContext timeContext = new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                new TimeZone(GeneratorUtils.randomString()));
        builder.timeContext(timeContext);

        // Priority can be any int, while the tag version parts lie in 0..30.
        EventTagType eventTagType = new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils
                        .randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(
                GeneratorUtils.randomInt()));
        builder.tags(eventTagType);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // randomDouble lies in [0, 1), so azimuth, elevation and signal-to-noise ratio all get
        // fractions such as 0.734 narrowed to float.
        builder.azimuth((float) GeneratorUtils.randomDouble());
        builder.elevation((float) GeneratorUtils.randomDouble());
        builder.signalToNoiseRatio((float) GeneratorUtils.randomDouble());
        // pseudoRandomNumber takes the full int range, negatives included.
        builder.pseudoRandomNumber(GeneratorUtils.randomInt());
        builder.wasUsedInGPSFix(GeneratorUtils.randomBoolean());

        return builder.build();
    }
}
