/*
 * Builds one ApplicationSwitchedToForeground event from values supplied by GeneratorUtils and
 * returns it as a BaseEvent. The static generate method fills a fresh builder through four blocks
 * in a fixed order: a system source wrapping a user id, a time context, the tags and a sequence
 * number. Each block is enclosed in braces, so its locals end with it and never leak into the next
 * part. It uses the same event layout as the background generator, and only the builder type
 * differs.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.ApplicationSwitchedToForeground$Builder;
import ru.yandex.se.log.BaseEvent;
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

/**
 * This class implements generator for {@link ApplicationSwitchedToForeground
 * ApplicationSwitchedToForeground} {@link BaseEvent}
 */
public class ApplicationSwitchedToForegroundGenerator {

    /**
     * Generate {@link BaseEvent} class with {@link
     * ApplicationSwitchedToForeground ApplicationSwitchedToForeground}
     * type
     *
     * @see BaseEvent
     * @see ApplicationSwitchedToForeground
     */
    public static BaseEvent generate() {
        // The builder is a local, created anew on each call, so no state carries over between
        // generated events.
        ApplicationSwitchedToForeground$Builder builder = new ApplicationSwitchedToForeground$Builder();

        // fill in source
        {
            UniversalUserId universalUserId = GeneratorUtils
                    .randomType(UniversalUserId.class);
            YandexUserId yandexUserId = GeneratorUtils
                    .randomType(YandexUserId.class);
            PlatformId platformId = GeneratorUtils
                    .randomType(PlatformId.class);
            DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platformId2 = GeneratorUtils
                    .randomType(PlatformId2.class);

            // All six identifier objects go into one UserId; the system source that wraps it has
            // no application field.
            UserId userId = new UserId(universalUserId, yandexUserId,
                    platformId, deviceId, flashId, platformId2);

            SysSource sysSource = new SysSource(userId);
            builder.source(sysSource);
        }

        // fill in context
        {
            // The timestamp is whatever long randomLong returns, and the zone is a string from
            // randomString, with no parsing or range check here.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());

            TimeContext timeContext = new TimeContext(timestamp, timeZone);
            builder.timeContext(timeContext);
        }

        // fill in tags
        {
            // Major, minor, patch and build use randomPositiveInt; the priority below is the one
            // integer taken from randomInt instead.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();

            VersionMeta versionMeta = GeneratorUtils
                    .randomEnum(VersionMeta.class);
            int version = GeneratorUtils.randomPositiveInt();
            // The tag combines a VersionMeta constant from randomEnum with a separate number, and
            // forms the last argument of Version.
            VersionTag versionTag = new VersionTag(versionMeta, version);

            Version eventVersion = new Version(major, minor, patch, build,
                    versionTag);
            boolean toReport = GeneratorUtils.randomBoolean();
            EventPriority priority = new EventPriority(
                    GeneratorUtils.randomInt());

            // The version, the toReport flag and the priority together make up the tags value.
            EventTagType tagType = new EventTagType(eventVersion, toReport,
                    priority);
            builder.tags(tagType);
        }

        // fill in sequence number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        // Every part has been set on the builder by this point, and build turns it into the
        // returned event.
        return builder.build();
    }

}
