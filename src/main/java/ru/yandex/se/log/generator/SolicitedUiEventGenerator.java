/*
 * Builds one SolicitedUiEvent with values from GeneratorUtils and returns it as a BaseEvent. The
 * static generate method fills a new SolicitedUiEvent$Builder in a fixed order: a UiSource from a
 * UserId and an Application, a TimeContext, an EventTagType, a sequence number and a RequestId. It
 * then calls build. Apart from the source wrapper, the steps match SolicitedEventGenerator, so a
 * change to one section usually belongs in both files. Each call makes its own builder and
 * objects.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedUiEvent;
import ru.yandex.se.log.SolicitedUiEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SolicitedUiEventGenerator {
    /**
     * Assembles the event bottom-up: inner value objects are constructed first and then handed to
     * the builder setters, with build called only after all of them.
     */
    public static BaseEvent generate() {
        SolicitedUiEvent$Builder builder = new SolicitedUiEvent$Builder();

        // BaseEvent.source
        {
            // Kept outside the block that builds it so it can be combined with the application
            // afterwards.
            UserId user;
            {
                UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
                YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
                PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
                DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
                FlashId flashId = GeneratorUtils.randomType(FlashId.class);
                PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
                // The UserId constructor takes the six ids by position: universal, Yandex,
                // platform, device, flash and the second platform id.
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
                        // The VersionTag must exist before Version is built, since it is Version's
                        // final constructor argument.
                        tag = new VersionTag(versionMeta, number);
                    }
                    version = new Version(major, minor, build, revision, tag);
                }
                ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);

                // Combines the random name, the nested version and a random ApplicationType
                // constant.
                application = new Application(name, version, type);
            }
            // UiSource is what distinguishes this generator's source from the ApplicationSource
            // used for SolicitedEvent.
            builder.source(new UiSource(user, application));
        }

        // BaseEvent.time_context
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            // The time zone is an arbitrary random string rather than a known zone id, and the
            // timestamp is any long.
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }

        // BaseEvent.tags
        {
            // An independent Version for the tags, built from fresh calls and unrelated to the
            // application's version above.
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
            // The priority wraps the value from randomInt, not randomPositiveInt as the version
            // fields do.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, emotula, priority));
        }

        // BaseEvent.sequence_number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        {
            // The request id is set last, from a random string.
            RequestId requestId = new RequestId(GeneratorUtils.randomString());
            builder.requestId(requestId);
        }

        return builder.build();
    }
}
