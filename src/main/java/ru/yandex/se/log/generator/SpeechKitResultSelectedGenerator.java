/*
 * Builds one SpeechKitResultSelected event from GeneratorUtils values and returns it as a
 * BaseEvent. The static generate method fills a new SpeechKitResultSelected$Builder with the
 * shared base fields: a UiSource from a UserId and an Application, a TimeContext, an EventTagType
 * and a sequence number. It then sets one event-specific field, position, and calls build. Unlike
 * the Solicited generators, no request id is set. Each call creates its own builder and value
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
import ru.yandex.se.log.SpeechKitResultSelected;
import ru.yandex.se.log.SpeechKitResultSelected$Builder;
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

public class SpeechKitResultSelectedGenerator {
    /**
     * Inner objects are always constructed before the builder setter that takes them, and build
     * runs only after position is set.
     */
    public static BaseEvent generate() {
        SpeechKitResultSelected$Builder builder = new SpeechKitResultSelected$Builder();

        // BaseEvent.source
        {
            // Declared before its block so it remains visible when the UiSource is created.
            UserId user;
            {
                UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
                YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
                PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
                DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
                FlashId flashId = GeneratorUtils.randomType(FlashId.class);
                PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
                // The six identifier objects are passed by position in the order the UserId
                // constructor expects.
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
                        // The VersionTag combines a random VersionMeta constant with a number and
                        // must precede Version, which takes it last.
                        tag = new VersionTag(versionMeta, number);
                    }
                    version = new Version(major, minor, build, revision, tag);
                }
                ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);

                application = new Application(name, version, type);
            }
            // Like the button-pressed generator, this event's source is a UiSource.
            builder.source(new UiSource(user, application));
        }

        // BaseEvent.time_context
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            // The long and the string go straight into Timestamp and TimeZone, so the pair need
            // not be a meaningful time.
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }

        // BaseEvent.tags
        {
            // The tags get their own Version, built from fresh calls and not shared with the
            // application's version.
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
            // The priority comes from randomInt; only the version fields and position use
            // randomPositiveInt.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, emotula, priority));
        }

        // BaseEvent.sequence_number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        // The position comes from randomPositiveInt, the same call used for version numbers, and
        // is passed to the builder without any further bounds.
        int position = GeneratorUtils.randomPositiveInt();
        builder.position(position);

        return builder.build();
    }
}
