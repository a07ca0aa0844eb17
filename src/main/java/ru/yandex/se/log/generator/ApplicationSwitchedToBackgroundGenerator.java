/*
 * Builds one ApplicationSwitchedToBackground event whose fields are filled from GeneratorUtils
 * helpers and returns it as a BaseEvent. The single static generate method creates a builder, then
 * fills four brace-scoped blocks in order: a system source holding a user id, a time context, the
 * event tags and a sequence number. Each block hands its part to the builder, and build is called
 * last. The method keeps no state between calls, so each call yields a separate event.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.ApplicationSwitchedToBackground$Builder;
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
 * This class implements generator for {@link ApplicationSwitchedToBackground
 * ApplicationSwitchedToBackground} {@link BaseEvent}
 */
public class ApplicationSwitchedToBackgroundGenerator {

    /**
     * Generate {@link BaseEvent} class with {@link
     * ApplicationSwitchedToBackground ApplicationSwitchedToBackground}
     * type
     *
     * @see BaseEvent
     * @see ApplicationSwitchedToBackground
     */
    public static BaseEvent generate() {
        // A new builder is created on every call, so two generated events never share builder
        // state.
        ApplicationSwitchedToBackground$Builder builder = new ApplicationSwitchedToBackground$Builder();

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

            // UserId gathers all six identifiers, and SysSource below carries only this user id,
            // with no application part.
            UserId userId = new UserId(universalUserId, yandexUserId,
                    platformId, deviceId, flashId, platformId2);

            SysSource sysSource = new SysSource(userId);
            builder.source(sysSource);
        }

        // fill in context
        {
            // The time context pairs the long from randomLong with the string from randomString as
            // the zone, so these values are not tied to a real instant or a named zone.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());

            TimeContext timeContext = new TimeContext(timestamp, timeZone);
            builder.timeContext(timeContext);
        }

        // fill in tags
        {
            // The four version numbers come from randomPositiveInt, while the priority further
            // down uses the plain randomInt helper instead.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();

            VersionMeta versionMeta = GeneratorUtils
                    .randomEnum(VersionMeta.class);
            int version = GeneratorUtils.randomPositiveInt();
            // VersionTag pairs one VersionMeta constant chosen by randomEnum with its own number,
            // and goes into Version as the fifth argument after major, minor, patch and build.
            VersionTag versionTag = new VersionTag(versionMeta, version);

            Version eventVersion = new Version(major, minor, patch, build,
                    versionTag);
            boolean toReport = GeneratorUtils.randomBoolean();
            EventPriority priority = new EventPriority(
                    GeneratorUtils.randomInt());

            // EventTagType joins the version, the toReport flag and the priority into the single
            // value passed to tags.
            EventTagType tagType = new EventTagType(eventVersion, toReport,
                    priority);
            builder.tags(tagType);
        }

        // fill in sequence number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        // build is reached only after source, time context, tags and sequence number have all been
        // set on this builder.
        return builder.build();
    }

}
