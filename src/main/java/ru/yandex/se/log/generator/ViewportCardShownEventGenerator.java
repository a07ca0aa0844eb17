/*
 * Builds one ViewportCardShownEvent of random values and returns it as a BaseEvent. Its fields
 * match the block-clicked generator except that no intent is set. It sets a ViewportSource holding
 * a UserId and an Application, then the time context, tags, sequence number, request id and
 * element id. A new builder on each call keeps calls independent within this class.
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
import ru.yandex.se.log.ViewportCardShownEvent;
import ru.yandex.se.log.ViewportCardShownEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportCardShownEventGenerator {
    public static BaseEvent generate() {
        ViewportCardShownEvent$Builder builder = new ViewportCardShownEvent$Builder();
        // The Application takes a random name string, a random ApplicationType constant, and a
        // Version of four randomPositiveInt parts plus a VersionTag. This Version is drawn
        // separately from the one inside the tags, so nothing makes the two equal.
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
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                    new TimeZone(GeneratorUtils.randomString())));
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomBoolean(),
                new EventPriority(GeneratorUtils.randomInt())));
        // The sequence number is an unrestricted random long; nothing here orders it across
        // generated events.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        builder.elementId(GeneratorUtils.randomString());
        // The built event is returned under its BaseEvent type, so callers need a cast to reach
        // card-specific fields.
        return builder.build();
    }
}
