/*
 * Builds one CurrentCdmaCell event from GeneratorUtils values and returns it as a BaseEvent.
 * generate() assembles the nested parts from the inside out: six identifiers become a UserId
 * wrapped in a SysSource, a Timestamp and TimeZone become a TimeContext, and version numbers plus
 * a flag and priority become an EventTagType. Each part is handed to the builder before the cell
 * fields are set and build() is called. No state is kept between calls, so every call yields an
 * independent event.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CurrentCdmaCell;
import ru.yandex.se.log.CurrentCdmaCell$Builder;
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

public class CurrentCdmaCellGenerator {
    public static BaseEvent generate() {
        // A fresh builder per call means no setter value leaks from one generated event into the
        // next.
        CurrentCdmaCell$Builder builder = new CurrentCdmaCell$Builder();

        UserId userId;

        {
            // The six identifiers are passed to the UserId constructor by position, so their order
            // here must follow that constructor's parameter order.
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
                // The suffixes f and ff keep these inner names distinct from the enclosing f0, f1
                // and f2, because Java forbids redeclaring a local that is still in scope.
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
            // The priority comes from randomInt(), not the positive variant used for the version
            // parts, so this code puts no sign limit on it.
            EventPriority f2 = new EventPriority(GeneratorUtils.randomInt());

            tags = new EventTagType(f0, f1, f2);
        }

        builder.tags(tags);

        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.bid(GeneratorUtils.randomInt());
        // Narrowing the double to float keeps about seven significant digits, so 55.7512441239 is
        // stored as roughly 55.75124. Latitude and longitude are drawn separately, and nothing
        // here limits either to a coordinate range.
        builder.latitude((float) GeneratorUtils.randomDouble());
        builder.longitude((float) GeneratorUtils.randomDouble());
        builder.nid(GeneratorUtils.randomInt());
        builder.sid(GeneratorUtils.randomInt());


        // build() is reached only after the source, time context, tags and cell fields have all
        // been set.
        return builder.build();
    }
}
