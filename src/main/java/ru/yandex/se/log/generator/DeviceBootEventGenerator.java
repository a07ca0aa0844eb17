/*
 * Creates one DeviceBootEvent as a BaseEvent from GeneratorUtils values. The source is a
 * DeviceSource pairing a UserId with a Platform constant. The event then receives a TimeContext
 * built from a timestamp and zone name, and an EventTagType built from a Version, a flag and a
 * priority. Finally the sequence number is set and build() is called.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceBootEvent;
import ru.yandex.se.log.DeviceBootEvent$Builder;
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

public class DeviceBootEventGenerator {
    public static BaseEvent generate() {
        // A new builder per call keeps each generated boot event independent of earlier calls.
        DeviceBootEvent$Builder builder = new DeviceBootEvent$Builder();

        DeviceSource source;

        {
            // f3 holds the UserId for the enclosing block, which is why the DeviceId inside is
            // named f3f to avoid redeclaring a visible local.
            UserId f3;

            {
                // The six identifiers must keep this order because UserId receives them
                // positionally.
                UniversalUserId f0 = GeneratorUtils.randomType(UniversalUserId.class);
                YandexUserId f1 = GeneratorUtils.randomType(YandexUserId.class);
                PlatformId f2 = GeneratorUtils.randomType(PlatformId.class);
                DeviceId f3f = GeneratorUtils.randomType(DeviceId.class);
                FlashId f4 = GeneratorUtils.randomType(FlashId.class);
                PlatformId2 f5 = GeneratorUtils.randomType(PlatformId2.class);

                f3 = new UserId(f0, f1, f2, f3f, f4, f5);
            }
            // The Platform is chosen as an enum constant, independently of the PlatformId and
            // PlatformId2 values above.
            Platform f4 = GeneratorUtils.randomEnum(Platform.class);

            // DeviceSource takes the user first and the platform second.
            source = new DeviceSource(f3, f4);
        }

        builder.source(source);

        TimeContext timeContext;

        {
            Timestamp f0 = new Timestamp(GeneratorUtils.randomLong());
            TimeZone f1 = new TimeZone(GeneratorUtils.randomString());

            timeContext = new TimeContext(f0, f1);
        }

        builder.timeContext(timeContext);

        EventTagType tags;

        {
            Version f0;

            {
                // Version parts and the VersionTag's int come from randomPositiveInt(), while the
                // priority below uses the unrestricted randomInt().
                int f0f = GeneratorUtils.randomPositiveInt();
                int f1f = GeneratorUtils.randomPositiveInt();
                int f2f = GeneratorUtils.randomPositiveInt();
                int f3f = GeneratorUtils.randomPositiveInt();
                VersionTag f4f;

                {
                    VersionMeta f0ff = GeneratorUtils.randomEnum(VersionMeta.class);
                    int f1ff = GeneratorUtils.randomPositiveInt();

                    f4f = new VersionTag(f0ff, f1ff);
                }

                f0 = new Version(f0f, f1f, f2f, f3f, f4f);
            }

            boolean f1 = GeneratorUtils.randomBoolean();
            EventPriority f2 = new EventPriority(GeneratorUtils.randomInt());

            tags = new EventTagType(f0, f1, f2);
        }

        builder.tags(tags);

        // The sequence number is the only event-specific field set here, besides source, time
        // context and tags.
        builder.sequenceNumber(GeneratorUtils.randomLong());


        // build() runs after all setters, and its result is returned through the BaseEvent type.
        return builder.build();
    }
}
