/*
 * Builds one SolicitedEvent filled with values from GeneratorUtils and returns it as a BaseEvent.
 * The single static generate method fills a fresh SolicitedEvent$Builder one section at a time and
 * then calls build. The sections are an ApplicationSource made of a UserId and an Application,
 * then a TimeContext, an EventTagType, a sequence number and a RequestId. The builder is local to
 * each call, so calls share no state here beyond whatever GeneratorUtils keeps. Nested brace
 * blocks only limit the scope of temporaries, which lets later sections reuse names such as
 * version and major.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedEvent;
import ru.yandex.se.log.SolicitedEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SolicitedEventGenerator {
    /**
     * Every builder setter runs before build, which is the last step, and the result is typed as
     * BaseEvent so callers see only the base type.
     */
    public static BaseEvent generate() {
        SolicitedEvent$Builder builder = new SolicitedEvent$Builder();

        // BaseEvent.source
        {
            // Declared outside the inner block so it is still in scope once that block has
            // assembled the six identifier parts.
            UserId user;
            {
                UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
                YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
                PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
                DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
                FlashId flashId = GeneratorUtils.randomType(FlashId.class);
                PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
                // The six identifiers are passed by position, so their order must follow the
                // UserId constructor's parameter order.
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
                        // The tag is built before the Version because Version takes it as its last
                        // argument; it pairs a random VersionMeta constant with a number.
                        tag = new VersionTag(versionMeta, number);
                    }
                    // Major, minor, build, revision and tag go in by position.
                    version = new Version(major, minor, build, revision, tag);
                }
                ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);

                application = new Application(name, version, type);
            }
            // Uses ApplicationSource; SolicitedUiEventGenerator builds the same shape but wraps
            // the user and application in a UiSource.
            builder.source(new ApplicationSource(user, application));
        }

        // BaseEvent.time_context
        {
            // Nothing here limits the long or the string to a real instant or a real zone name;
            // each is wrapped exactly as drawn.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }

        // BaseEvent.tags
        {
            // A second Version built from its own calls instead of reusing the one inside
            // Application, so the source and the tags hold separate objects.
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
            // The priority comes from randomInt, while the version numbers come from
            // randomPositiveInt.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, emotula, priority));
        }

        // BaseEvent.sequence_number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        {
            // Sets the request id, the last field, from a random string before the builder is
            // finished.
            RequestId requestId = new RequestId(GeneratorUtils.randomString());
            builder.requestId(requestId);
        }

        return builder.build();
    }
}
