/*
 * Produces one GPSStateEvent from random data: a system source holding only random user
 * identifiers, a time context, a tag block, a sequence number and an integer state. build then
 * returns it as a BaseEvent. Each call uses a new builder and shares nothing with earlier calls
 * except the Random in GeneratorUtils.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.GPSStateEvent;
import ru.yandex.se.log.GPSStateEvent$Builder;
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

public class GPSStateEventGenerator {
    public static BaseEvent generate() {
        GPSStateEvent$Builder builder = new GPSStateEvent$Builder();

        UserId userId = new UserId(GeneratorUtils.randomType(UniversalUserId.class),
                GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class),
                GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class),
                GeneratorUtils.randomType(PlatformId2.class));
        // Only a SysSource with the user id is set, and no application is attached.
        builder.source(new SysSource(userId));

        // The timestamp may be any long, including negative ones.
        TimeContext timeContext = new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                new TimeZone(GeneratorUtils.randomString()));
        builder.timeContext(timeContext);

        // Priority is any int, while the version parts stay in 0..30.
        EventTagType eventTagType = new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils
                        .randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(
                GeneratorUtils.randomInt()));
        builder.tags(eventTagType);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // state is drawn from the whole int range, so it is not limited to any set of known codes.
        builder.state(GeneratorUtils.randomInt());

        return builder.build();
    }

}
