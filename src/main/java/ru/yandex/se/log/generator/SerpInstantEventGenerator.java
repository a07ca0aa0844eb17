/*
 * Builds one SerpInstantEvent from values drawn from GeneratorUtils and hands it back typed as
 * BaseEvent. generate() fills a fresh builder in a fixed sequence. First comes an application
 * source that joins a six-part user identity with a named, versioned and typed application. Then
 * come a time context and event tags that carry their own protocol version, a flag and a priority.
 * Last come a sequence number and an action picked from the SerpInstantActionType constants. The
 * class has no fields, and each call works only on its own local builder and values.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SerpInstantActionType;
import ru.yandex.se.log.SerpInstantEvent;
import ru.yandex.se.log.SerpInstantEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SerpInstantEventGenerator {
    /**
     * Static and argument-free, so it can be called any number of times, and each call yields a
     * new event. The declared result is BaseEvent, so code that needs SerpInstantEvent-specific
     * fields must cast.
     */
    static public BaseEvent generate() {
        // A new builder for each call, so nothing set while making one event can leak into the
        // next.
        SerpInstantEvent$Builder builder = new SerpInstantEvent$Builder();

        {
            /** UserId */
            UniversalUserId universalUserId = GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class);
            /** UserId */
            YandexUserId yandexUserId = GeneratorUtils.<YandexUserId>randomType(YandexUserId.class);
            /** UserId */
            PlatformId platformId = GeneratorUtils.<PlatformId>randomType(PlatformId.class);
            /** UserId */
            DeviceId deviceId = GeneratorUtils.<DeviceId>randomType(DeviceId.class);
            /** UserId */
            FlashId flashId = GeneratorUtils.<FlashId>randomType(FlashId.class);
            /** UserId */
            PlatformId2 platformId2 = GeneratorUtils.<PlatformId2>randomType(PlatformId2.class);
            // The identity is not set on the builder by itself here. It reaches the event only
            // inside the ApplicationSource assembled at the end of this block.
            UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            /** Application.Name */
            String applicationName = GeneratorUtils.<String>randomString();
            /** Application.Version.major */
            int appMajor = GeneratorUtils.<Integer>randomPositiveInt();
            /** Application.Version.minor */
            int appMinor = GeneratorUtils.<Integer>randomPositiveInt();
            /** Application.Version.patch */
            int appPatch = GeneratorUtils.<Integer>randomPositiveInt();
            /** Application.Version.build */
            int appBuild = GeneratorUtils.<Integer>randomPositiveInt();
            /** Application.Version.tag.meta */
            VersionMeta appMeta = GeneratorUtils.<VersionMeta>randomEnum(VersionMeta.class);
            /** Application.Version.tag.number */
            int appTagNumber = GeneratorUtils.<Integer>randomPositiveInt();
            VersionTag appTag = new VersionTag(appMeta, appTagNumber);
            // major, minor, patch and build are all int, so the compiler cannot catch two of them
            // being swapped. Position alone decides which version field each drawn value fills.
            Version appVersion = new Version(appMajor, appMinor, appPatch, appBuild, appTag);
            /** Application.Type */
            ApplicationType applicationType = GeneratorUtils.<ApplicationType>randomEnum(ApplicationType.class);
            Application application = new Application(applicationName, appVersion, applicationType);
            // The source is set once and bundles both the identity and the application built in
            // this block.
            builder.source(new ApplicationSource(userId, application));
        }

        {
            /** TimeContext.time */
            Timestamp timestamp = new Timestamp(GeneratorUtils.<Long>randomLong());
            /** TimeContext.timeZone */
            TimeZone zone = new TimeZone(GeneratorUtils.<String>randomString());
            // Timestamp wraps the raw long from randomLong with no range applied here. The zone is
            // likewise an arbitrary generated string rather than one checked against real zone
            // names.
            builder.timeContext(new TimeContext(timestamp, zone));
        }

        {
            /** EventTagType.protocolVersion.version.major */
            int eventMajor = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.minor */
            int eventMinor = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.patch */
            int eventPatch = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.build */
            int eventBuild = GeneratorUtils.<Integer>randomPositiveInt();
            /** EventTagType.protocolVersion.version.tag.meta */
            VersionMeta eventMeta = GeneratorUtils.<VersionMeta>randomEnum(VersionMeta.class);
            /** EventTagType.protocolVersion.version.tag.number */
            int eventTagNumber = GeneratorUtils.<Integer>randomPositiveInt();
            VersionTag eventTag = new VersionTag(eventMeta, eventTagNumber);
            // Uses the same positional int order as the application version. It is drawn by
            // separate calls, so the protocol version has no link to the application version
            // above.
            Version eventVersion = new Version(eventMajor, eventMinor, eventPatch, eventBuild, eventTag);
            /** EventTagType.experimental */
            boolean flag = GeneratorUtils.<Boolean>randomBoolean();
            /** EventTagType.priority.value */
            EventPriority priority = new EventPriority(GeneratorUtils.<Integer>randomInt());
            // The priority comes from randomInt, not the randomPositiveInt used for every version
            // part, so it is not drawn the same way as those parts.
            builder.tags(new EventTagType(eventVersion, flag, priority));
        }
        // The sequence number is independent of every other generated event, so a batch of these
        // carries no ordering.
        builder.sequenceNumber(GeneratorUtils.<Long>randomLong());
        // randomEnum is given the enum class and returns one of its constants as the action.
        builder.action(GeneratorUtils.<SerpInstantActionType>randomEnum(SerpInstantActionType.class));
        // build() runs only after every setter in this method has been called.
        return builder.build();
    }
}
