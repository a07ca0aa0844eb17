/*
 * Builds one RedirectEvent from generated field values each time generate is called, starting from
 * a fresh builder so calls share no state. The source is an argument-free ServerSource, and the
 * user identity is set on the builder itself through userId. The bare brace blocks only limit the
 * scope of each field's locals.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RedirectEvent;
import ru.yandex.se.log.RedirectEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

public class RedirectEventGenerator {

    public static BaseEvent generate() {
        RedirectEvent$Builder builder = new RedirectEvent$Builder();
        {
            // ServerSource takes no arguments, so no user or application data travels in the
            // source of this event.
            builder.source(new ServerSource());
        }
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            {
                final TimeZone zone;
                {
                    zone = new TimeZone(GeneratorUtils.randomString());
                }
                builder.timeContext(new TimeContext(timestamp, zone));
            }
        }
        {
            final int major = GeneratorUtils.randomPositiveInt();
            final int minor = GeneratorUtils.randomPositiveInt();
            final int patch = GeneratorUtils.randomPositiveInt();
            final int buildNumber = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int number = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, number);
            Version version = new Version(major, minor, patch, buildNumber, tag);
            boolean staffOnly = GeneratorUtils.randomBoolean();
            EventPriority priority;
            {
                // Priority comes from randomInt, not from randomPositiveInt like the version
                // numbers above it.
                priority = new EventPriority(GeneratorUtils.randomInt());
            }
            builder.tags(new EventTagType(version, staffOnly, priority));
        }
        {
            // The request id wraps a separate string, and nothing links it to the redirect link
            // set at the end.
            builder.requestId(new RequestId(GeneratorUtils.randomString()));
        }
        {
            UniversalUserId id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 id6 = GeneratorUtils.randomType(PlatformId2.class);
            // The six identifiers go to UserId by position in the order drawn. The result is set
            // directly on the builder rather than inside the source.
            UserId userId = new UserId(id1, id2, id3, id4, id5, id6);
            builder.userId(userId);
        }
        {
            builder.redirectLink(GeneratorUtils.randomString());
        }
        return builder.build();
    }
}
