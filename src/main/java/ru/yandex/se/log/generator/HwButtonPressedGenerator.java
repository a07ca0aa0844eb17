/*
 * Builds one hardware-button-press event, fills every field from GeneratorUtils helpers, and
 * returns it as a BaseEvent. generate creates a HwButtonPressed$Builder and sets, in order, a
 * system source made from user identifiers only, a time context, event tags carrying their own
 * version, a sequence number and a button type. Unlike the generators that use a UI or application
 * source, this source carries no Application, so no app name, app version or ApplicationType is
 * produced. No state is kept between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HwButtonPressed;
import ru.yandex.se.log.HwButtonPressed$Builder;
import ru.yandex.se.log.HwButtonType;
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

public class HwButtonPressedGenerator {
    public static BaseEvent generate() {
        final HwButtonPressed$Builder builder = new HwButtonPressed$Builder();

        // The variable is assigned once inside the block below, and the block keeps the six
        // identifier temporaries from leaking into the rest of the method.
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
        // SysSource takes only the UserId, which is why no Application is assembled in this
        // generator.
        builder.source(new SysSource(source));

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
            // This is the only Version built in this generator, and it is used solely inside the
            // event tags.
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

        // The sequence number is drawn independently of the timestamp, so neither one orders
        // generated events.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The button type is whichever HwButtonType constant randomEnum picks.
        builder.buttonType(GeneratorUtils.randomEnum(HwButtonType.class));

        return builder.build();
    }
}
