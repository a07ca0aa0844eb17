/*
 * Builds one SpeechKitResultsShownEvent from GeneratorUtils values and returns it as a BaseEvent.
 * The static generate method fills a fresh SpeechKitResultsShownEvent$Builder with the base
 * fields: an ApplicationSource from a UserId and an Application, a TimeContext, an EventTagType
 * and a sequence number. It then adds a ScopeType picked by randomEnum and calls build. The source
 * type matches SolicitedEventGenerator, while the two SpeechKit generators that use UiSource
 * differ here. No request id is set.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.SpeechKitResultsShownEvent;
import ru.yandex.se.log.SpeechKitResultsShownEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SpeechKitResultsShownEventGenerator {
    /**
     * Each section sits in its own brace block so its temporaries go out of scope before the next
     * section reuses the same names.
     */
    public static BaseEvent generate() {
        SpeechKitResultsShownEvent$Builder builder = new SpeechKitResultsShownEvent$Builder();

        // BaseEvent.source
        {
            UserId user;
            {
                UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
                YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
                PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
                DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
                FlashId flashId = GeneratorUtils.randomType(FlashId.class);
                PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
                // The six ids are passed to UserId by position, so their order must match its
                // constructor.
                user = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            }

            Application application;
            {
                String name = GeneratorUtils.randomString();

                Version version;
                {
                    int major = GeneratorUtils.randomPositiveInt();
                    int minor = GeneratorUtils.randomPositiveInt();
                    int build = GeneratorUtils.randomPositiveInt();
                    int revision = GeneratorUtils.randomPositiveInt();
                    VersionTag tag;
                    {
                        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
                        int number = GeneratorUtils.randomPositiveInt();
                        // The tag is created before Version because Version takes it as its final
                        // argument.
                        tag = new VersionTag(versionMeta, number);
                    }
                    version = new Version(major, minor, build, revision, tag);
                }
                ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);

                // The Application gets the random name, the nested version and a random
                // ApplicationType.
                application = new Application(name, version, type);
            }
            // This event's source is an ApplicationSource, unlike the UiSource in the other
            // SpeechKit generators.
            builder.source(new ApplicationSource(user, application));
        }

        // BaseEvent.time_context
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            // The zone is a random string and the timestamp any long, with no check that they
            // describe a real time.
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }

        // BaseEvent.tags
        {
            // A distinct Version for the tags, built from its own calls rather than copied from
            // the application's version.
            Version version;
            {
                int major = GeneratorUtils.randomPositiveInt();
                int minor = GeneratorUtils.randomPositiveInt();
                int build = GeneratorUtils.randomPositiveInt();
                int revision = GeneratorUtils.randomPositiveInt();
                VersionTag versionTag;
                {
                    VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
                    int number = GeneratorUtils.randomPositiveInt();
                    versionTag = new VersionTag(versionMeta, number);
                }
                version = new Version(major, minor, build, revision, versionTag);
            }
            boolean emotula = GeneratorUtils.randomBoolean();
            // The priority uses randomInt, unlike the version numbers, which use
            // randomPositiveInt.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, emotula, priority));
        }

        // BaseEvent.sequence_number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        // The scope is the only event-specific field and is chosen from the ScopeType constants.
        ScopeType scope = GeneratorUtils.randomEnum(ScopeType.class);
        builder.scope(scope);

        // The built event has the base fields plus scope and no request id.
        return builder.build();
    }
}
