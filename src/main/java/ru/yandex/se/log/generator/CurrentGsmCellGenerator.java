/*
 * Produces one CurrentGsmCell event for use as a BaseEvent, filling each value it sets from
 * GeneratorUtils. The user identifiers form a UserId inside a SysSource, a timestamp and zone name
 * form the TimeContext, and a Version with its VersionTag, a flag and a priority form the
 * EventTagType. These are set on a per-call builder, followed by the sequence number and the three
 * cell integers, before build() returns the event.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentGsmCell;
import ru.yandex.se.log.CurrentGsmCell$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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

public class CurrentGsmCellGenerator {
    public static BaseEvent generate() {
        // Each call owns its builder, so concurrent or repeated calls do not share partially built
        // events.
        CurrentGsmCell$Builder builder = new CurrentGsmCell$Builder();

        UserId userId;

        {
            // Argument order must match UserId's constructor, since every parameter here is a
            // distinct identifier type placed by position.
            UniversalUserId f0 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId f1 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId f2 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId f3 = GeneratorUtils.randomType(DeviceId.class);
            FlashId f4 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 f5 = GeneratorUtils.randomType(PlatformId2.class);

            userId = new UserId(f0, f1, f2, f3, f4, f5);
        }

        builder.source(new SysSource(userId));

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
                // The version is built from four positive ints and a VersionTag, and the tag pairs
                // a VersionMeta constant with a fifth positive int.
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
            // EventPriority takes an unrestricted int here, unlike the version parts.
            EventPriority f2 = new EventPriority(GeneratorUtils.randomInt());

            tags = new EventTagType(f0, f1, f2);
        }

        builder.tags(tags);

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // cid, lac and psc each take their own randomInt() call, so the code enforces no relation
        // or range between them.
        builder.cid(GeneratorUtils.randomInt());
        builder.lac(GeneratorUtils.randomInt());
        builder.psc(GeneratorUtils.randomInt());


        // All setters run before build(). The builder is then dropped, and only the built event
        // leaves the method.
        return builder.build();
    }
}
