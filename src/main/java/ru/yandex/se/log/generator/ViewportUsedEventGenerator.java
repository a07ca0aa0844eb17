/*
 * Builds one ViewportUsedEvent of random values and returns it as a BaseEvent. Like the block-used
 * generator, it uses an argument-less ServerSource, sets the UserId through its own setter and
 * sets no sequence number. The difference is that it sets a cell id where that generator sets a
 * block id.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportUsedEvent;
import ru.yandex.se.log.ViewportUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

public class ViewportUsedEventGenerator {
    public static BaseEvent generate() {
        ViewportUsedEvent$Builder builder = new ViewportUsedEvent$Builder();
        // ServerSource carries no user or application data here, so the identity is supplied
        // through userId further down.
        builder.source(new ServerSource());
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                    new TimeZone(GeneratorUtils.randomString())));
        // The tag Version takes four randomPositiveInt parts and a VersionTag made from a random
        // VersionMeta constant and another positive int.
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomBoolean(),
                new EventPriority(GeneratorUtils.randomInt())));
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        builder.userId(
                new UserId(
                        GeneratorUtils.randomType(UniversalUserId.class),
                        GeneratorUtils.randomType(YandexUserId.class),
                        GeneratorUtils.randomType(PlatformId.class),
                        GeneratorUtils.randomType(DeviceId.class),
                        GeneratorUtils.randomType(FlashId.class),
                        GeneratorUtils.randomType(PlatformId2.class)));
        // Cell id and element id are drawn independently as random strings.
        builder.cellId(GeneratorUtils.randomString());
        builder.elementId(GeneratorUtils.randomString());
        // The event's concrete type is hidden behind BaseEvent, so code that reads cellId must
        // cast first.
        return builder.build();
    }
}
