/*
 * Produces one FirstWidgetClickEvent filled only with the fields these generators share: an
 * application source of random user identifiers and a random application, a random time context, a
 * tag block and a sequence number. build then returns it as a BaseEvent. No event-specific field
 * is set here, and each call starts from a new builder.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FirstWidgetClickEvent;
import ru.yandex.se.log.FirstWidgetClickEvent$Builder;
import ru.yandex.se.log.FlashId;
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

public class FirstWidgetClickEventGenerator {
    public static BaseEvent generate() {
        FirstWidgetClickEvent$Builder builder = new FirstWidgetClickEvent$Builder();

        // Every identifier comes from GeneratorUtils.randomType, which matches these exact classes
        // and returns a freshly generated value for each.
        UserId userId = new UserId(GeneratorUtils.randomType(UniversalUserId.class),
                GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class),
                GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class),
                GeneratorUtils.randomType(PlatformId2.class));
        Application application = new Application(GeneratorUtils.randomString(), new Version(
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomEnum(ApplicationType.class));
        builder.source(new ApplicationSource(userId, application));

        // An arbitrary long, possibly negative, serves as the timestamp rather than the current
        // time.
        TimeContext timeContext = new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                new TimeZone(GeneratorUtils.randomString()));
        builder.timeContext(timeContext);

        // The tag's boolean is a coin flip, and its priority can be any int.
        EventTagType eventTagType = new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils
                        .randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(
                GeneratorUtils.randomInt()));
        builder.tags(eventTagType);
        // The sequence number is random too, so consecutive events carry no ordering.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        return builder.build();
    }
}
