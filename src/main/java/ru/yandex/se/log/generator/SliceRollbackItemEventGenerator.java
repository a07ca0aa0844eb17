/*
 * Builds one SliceRollbackItemEvent from GeneratorUtils values and returns it as a BaseEvent. The
 * builder first gets an application source that combines a six-part user identity with a named,
 * versioned and typed application. It then gets a time context and tags with their own protocol
 * version, flag and priority. Last come a sequence number, a slice id string and an action
 * sequence id. The class has no fields, and every value comes from a separate generator call on a
 * builder local to that call.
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
import ru.yandex.se.log.SliceRollbackItemEvent;
import ru.yandex.se.log.SliceRollbackItemEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SliceRollbackItemEventGenerator {
    static public BaseEvent generate() {
        // A new builder per call keeps each generated event independent of earlier ones.
        SliceRollbackItemEvent$Builder builder = new SliceRollbackItemEvent$Builder();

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
            // The identity does not go to the builder directly. It reaches the event only inside
            // the ApplicationSource built at the end of this block.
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
            // All four numeric parts are int, so the compiler cannot catch a swapped argument.
            // Only position ties each value to major, minor, patch or build.
            Version appVersion = new Version(appMajor, appMinor, appPatch, appBuild, appTag);
            /** Application.Type */
            ApplicationType applicationType = GeneratorUtils.<ApplicationType>randomEnum(ApplicationType.class);
            Application application = new Application(applicationName, appVersion, applicationType);
            // The source is set once and carries both the identity and the application assembled
            // above.
            builder.source(new ApplicationSource(userId, application));
        }

        {
            /** TimeContext.time */
            Timestamp timestamp = new Timestamp(GeneratorUtils.<Long>randomLong());
            /** TimeContext.timeZone */
            TimeZone zone = new TimeZone(GeneratorUtils.<String>randomString());
            // Timestamp and TimeZone wrap the raw generated long and string, with no range or
            // validity check here.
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
            // This protocol version is drawn by its own calls and has no tie to the application
            // version in the source.
            Version eventVersion = new Version(eventMajor, eventMinor, eventPatch, eventBuild, eventTag);
            /** EventTagType.experimental */
            boolean flag = GeneratorUtils.<Boolean>randomBoolean();
            /** EventTagType.priority.value */
            EventPriority priority = new EventPriority(GeneratorUtils.<Integer>randomInt());
            // The priority is drawn with randomInt, unlike the version parts, which use
            // randomPositiveInt.
            builder.tags(new EventTagType(eventVersion, flag, priority));
        }
        builder.sequenceNumber(GeneratorUtils.<Long>randomLong());
        // The slice id is an arbitrary generated string with no format imposed here.
        builder.sliceId(GeneratorUtils.<String>randomString());
        // actionSequenceId is a separate randomLong draw, so it has no numeric relation to the
        // sequenceNumber set two lines earlier.
        builder.actionSequenceId(GeneratorUtils.<Long>randomLong());
        // build() is reached only after every setter above has run.
        return builder.build();
    }
}
