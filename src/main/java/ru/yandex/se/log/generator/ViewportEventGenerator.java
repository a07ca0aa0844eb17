/*
 * Builds one ViewportEvent of random values and returns it as a BaseEvent. It sets the smallest
 * field set among the viewport-source generators here: a ViewportSource with a random UserId and
 * Application, the time context, tags, sequence number and request id. It sets no element id.
 * Every value comes from a GeneratorUtils call, and the builder is local to each call.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportEvent;
import ru.yandex.se.log.ViewportEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportEventGenerator {
    public static BaseEvent generate() {
        ViewportEvent$Builder builder = new ViewportEvent$Builder();
        // UserId receives the six identifiers in a fixed order, one randomType call per identifier
        // class.
        builder.source(new ViewportSource(
                new UserId(
                        GeneratorUtils.randomType(UniversalUserId.class),
                        GeneratorUtils.randomType(YandexUserId.class),
                        GeneratorUtils.randomType(PlatformId.class),
                        GeneratorUtils.randomType(DeviceId.class),
                        GeneratorUtils.randomType(FlashId.class),
                        GeneratorUtils.randomType(PlatformId2.class)),
                new Application(GeneratorUtils.randomString(),
                        new Version(GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                        GeneratorUtils.randomPositiveInt())),
                        GeneratorUtils.randomEnum(ApplicationType.class))));
        // TimeContext pairs a Timestamp built from a random long with a TimeZone named by a random
        // string.
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                    new TimeZone(GeneratorUtils.randomString())));
        // EventPriority wraps randomInt, not randomPositiveInt, so unlike the version numbers the
        // priority is not drawn from the positive-only helper.
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomBoolean(),
                new EventPriority(GeneratorUtils.randomInt())));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The request id wraps a random string in RequestId; no other field here refers to it.
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        return builder.build();
    }
}
