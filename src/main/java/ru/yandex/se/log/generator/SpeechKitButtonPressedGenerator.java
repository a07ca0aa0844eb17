/*
 * Builds one SpeechKitButtonPressed event with values from GeneratorUtils and returns it as a
 * BaseEvent. The static generate method fills a fresh SpeechKitButtonPressed$Builder with the
 * common base fields: a UiSource from a UserId and an Application, a TimeContext, an EventTagType
 * and a sequence number. It then adds the two event-specific fields, a SpeechKitFragment and a
 * SpeechKitButton, both picked from their enum constants. There is no request id step, unlike the
 * Solicited generators. build is called once at the end, and each call uses its own builder.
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
import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitButtonPressed;
import ru.yandex.se.log.SpeechKitButtonPressed$Builder;
import ru.yandex.se.log.SpeechKitFragment;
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

public class SpeechKitButtonPressedGenerator {
    /**
     * Nested blocks scope the temporaries of each section so names like version, major and number
     * can repeat; the builder is the only object spanning all sections.
     */
    public static BaseEvent generate() {
        SpeechKitButtonPressed$Builder builder = new SpeechKitButtonPressed$Builder();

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
                // Passes the six ids by position, so their order has to follow the UserId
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
                        // The VersionTag is made first because Version needs it as its last
                        // argument.
                        tag = new VersionTag(versionMeta, number);
                    }
                    version = new Version(major, minor, build, revision, tag);
                }
                ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);

                // Application takes the name, the nested version and an ApplicationType chosen by
                // randomEnum, in that order.
                application = new Application(name, version, type);
            }
            // The button event's source is a UiSource, not an ApplicationSource.
            builder.source(new UiSource(user, application));
        }

        // BaseEvent.time_context
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            // Both values are used as drawn, with no check that they form a real time or zone.
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }

        // BaseEvent.tags
        {
            // A separate Version for the tags, built from its own calls rather than sharing the
            // source's.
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
            // The priority wraps a randomInt value, while version parts use randomPositiveInt.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, emotula, priority));
        }

        // BaseEvent.sequence_number
        {
            long sequenceNumber = GeneratorUtils.randomLong();
            builder.sequenceNumber(sequenceNumber);
        }

        // The fragment and the button are drawn independently, so any pairing of the two enums can
        // occur.
        SpeechKitFragment fragment = GeneratorUtils.randomEnum(SpeechKitFragment.class);
        builder.fragment(fragment);

        SpeechKitButton button = GeneratorUtils.randomEnum(SpeechKitButton.class);
        builder.button(button);

        // Returns the event with the base fields plus fragment and button; no request id is set on
        // this builder.
        return builder.build();
    }
}
