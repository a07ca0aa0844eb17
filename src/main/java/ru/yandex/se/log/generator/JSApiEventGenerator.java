/*
 * Builds one JS API event, fills every field from GeneratorUtils helpers, and returns it as a
 * BaseEvent. generate creates a JSApiEvent$Builder and sets a client source, a time context, event
 * tags, a sequence number and a markup log string. The client source holds only user identifiers,
 * with no Application, so the only Version built is the one inside the event tags. No state is
 * kept between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JSApiEvent;
import ru.yandex.se.log.JSApiEvent$Builder;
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

public class JSApiEventGenerator {
    public static BaseEvent generate() {
        final JSApiEvent$Builder builder = new JSApiEvent$Builder();

        // Assigned once inside the block below, which confines the six identifier temporaries.
        final UserId source;
        {
            final UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
            final YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
            final PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
            final DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            final FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            final PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);

            source = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
        }
        // ClientSource wraps just the UserId, so no app name, app version or ApplicationType is
        // generated.
        builder.source(new ClientSource(source));

        final Timestamp ts;
        ts = new Timestamp(GeneratorUtils.randomLong());

        final TimeZone tz;
        tz = new TimeZone(GeneratorUtils.randomString());

        final TimeContext timeCtx;
        timeCtx = new TimeContext(ts, tz);
        builder.timeContext(timeCtx);

        final EventTagType tags;
        {
            final int major;
            major = GeneratorUtils.randomPositiveInt();

            final int minor;
            minor = GeneratorUtils.randomPositiveInt();

            final int patch;
            patch = GeneratorUtils.randomPositiveInt();

            final int build;
            build = GeneratorUtils.randomPositiveInt();

            final VersionMeta tagId6;
            tagId6 = GeneratorUtils.randomEnum(VersionMeta.class);

            final int tValue;
            tValue = GeneratorUtils.randomPositiveInt();

            final VersionTag tagField;
            tagField = new VersionTag(tagId6, tValue);

            final Version eventVersion;
            // The only Version here, made of four int parts plus a VersionTag. For example, parts
            // 1, 1, 2 and 8 with the tag (some constant, 2).
            eventVersion = new Version(major, minor, patch, build, tagField);

            final boolean unimportant;
            unimportant = GeneratorUtils.randomBoolean();

            final int priority;
            // The priority comes from randomInt, not from randomPositiveInt as the version parts
            // do.
            priority = GeneratorUtils.randomInt();

            final EventPriority priority2;
            priority2 = new EventPriority(priority);

            tags = new EventTagType(eventVersion, unimportant, priority2);
        }
        builder.tags(tags);

        // The sequence number and the timestamp are drawn separately, with no ordering between
        // them.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The markup log is whatever string randomString returns, and no markup structure is
        // produced or checked here.
        builder.markupLog(GeneratorUtils.randomString());

        return builder.build();
    }
}
