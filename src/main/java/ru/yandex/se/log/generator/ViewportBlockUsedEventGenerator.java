/*
 * Builds one ViewportBlockUsedEvent from random values and returns it as a BaseEvent. Unlike the
 * viewport-source generators, its source is a ServerSource built with no arguments. The user
 * identity is therefore set separately through userId, and no sequence number is set.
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
import ru.yandex.se.log.ViewportBlockUsedEvent;
import ru.yandex.se.log.ViewportBlockUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

public class ViewportBlockUsedEventGenerator {
    public static BaseEvent generate() {
        ViewportBlockUsedEvent$Builder builder = new ViewportBlockUsedEvent$Builder();
        builder.source(new ServerSource());
        // The timestamp comes from randomLong rather than a positive variant, so this code places
        // no sign limit on it; the time zone is a random string.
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
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        // Each of the six identifier kinds is produced by randomType given its class, in the fixed
        // order the UserId constructor takes them.
        builder.userId(
                new UserId(
                        GeneratorUtils.randomType(UniversalUserId.class),
                        GeneratorUtils.randomType(YandexUserId.class),
                        GeneratorUtils.randomType(PlatformId.class),
                        GeneratorUtils.randomType(DeviceId.class),
                        GeneratorUtils.randomType(FlashId.class),
                        GeneratorUtils.randomType(PlatformId2.class)));
        // Block id and element id are separate random strings, so nothing here ties them to each
        // other.
        builder.blockId(GeneratorUtils.randomString());
        builder.elementId(GeneratorUtils.randomString());
        return builder.build();
    }
}
