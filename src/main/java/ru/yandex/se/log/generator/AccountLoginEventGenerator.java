/*
 * Builds one AccountLoginEvent from values drawn through GeneratorUtils and returns it as a
 * BaseEvent. generate fills a local builder block by block: first an ApplicationSource pairing a
 * user id with an application (name, version, type), then the time context, event tags and
 * sequence number, and finally the auto-login flag, with build called last. The application's
 * version and the tags' version are two Version objects drawn separately, so nothing ties one to
 * the other. The class has no fields and keeps nothing between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AccountLoginEvent$Builder;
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
 * Generates an AccountLoginEvent filled with random values.
 */
public class AccountLoginEventGenerator
{
    /**
     * Each call creates its own builder and its own value objects, so nothing built here is reused
     * by a later call.
     */
    public static BaseEvent generate() {
        AccountLoginEvent$Builder eventBuilder = new AccountLoginEvent$Builder();

        // Generating user info
        {
            UniversalUserId universal_user_id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandex_user_id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platform_id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId device_id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId flash_id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platform_id26 = GeneratorUtils.randomType(PlatformId2.class);
            // The six identifier parts go in positionally, each with its own type, so the compiler
            // rejects a swapped argument.
            UserId user_id0 = new UserId(universal_user_id1, yandex_user_id2, platform_id3, device_id4, flash_id5, platform_id26);
            String name9 = GeneratorUtils.randomString();
            int major_version13 = GeneratorUtils.randomPositiveInt();
            int minor_version14 = GeneratorUtils.randomPositiveInt();
            int build_version15 = GeneratorUtils.randomPositiveInt();
            int hotfix16 = GeneratorUtils.randomPositiveInt();
            VersionMeta identifier18 = GeneratorUtils.randomEnum(VersionMeta.class);
            int identifierNum19 = GeneratorUtils.randomPositiveInt();
            VersionTag identifier_tag17 = new VersionTag(identifier18, identifierNum19);
            // This Version belongs to the application that is the event's source; the tags block
            // below draws a separate one.
            Version version12 = new Version(major_version13, minor_version14, build_version15, hotfix16, identifier_tag17);
            ApplicationType type11 = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application8 = new Application(name9, version12, type11);
            // ApplicationSource wraps both the user and the application, so the event's source
            // carries the application's name, version and type.
            ApplicationSource base_event_source0 = new ApplicationSource(user_id0, application8);
            eventBuilder.source(base_event_source0);
        }
        // Generating time context info
        {
            // Time and zone are taken as drawn; no check here ties the long to a plausible instant
            // or the string to a known zone id.
            Timestamp timestamp20 = new Timestamp(GeneratorUtils.randomLong());
            TimeZone time_zone21 = new TimeZone(GeneratorUtils.randomString());
            TimeContext time_context19 = new TimeContext(timestamp20, time_zone21);
            eventBuilder.timeContext(time_context19);
        }
        // Generating base event tags info
        {
            int major_version24 = GeneratorUtils.randomPositiveInt();
            int minor_version25 = GeneratorUtils.randomPositiveInt();
            int build_version26 = GeneratorUtils.randomPositiveInt();
            int hotfix27 = GeneratorUtils.randomPositiveInt();
            VersionMeta identifier29 = GeneratorUtils.randomEnum(VersionMeta.class);
            int identifierNum30 = GeneratorUtils.randomPositiveInt();
            VersionTag identifier_tag28 = new VersionTag(identifier29, identifierNum30);
            // This is a second, independent Version stored in the tags rather than in the source,
            // so its numbers match the source version only by coincidence.
            Version version23 = new Version(major_version24, minor_version25, build_version26, hotfix27, identifier_tag28);
            boolean is_error32 = GeneratorUtils.randomBoolean();
            // Priority uses randomInt, not randomPositiveInt, so unlike the version parts its sign
            // is not limited by this code.
            EventPriority event_priority33 = new EventPriority(GeneratorUtils.randomInt());
            EventTagType tags22 = new EventTagType(version23, is_error32, event_priority33);
            eventBuilder.tags(tags22);
        }
        // Generating BaseEvent specific info
        {
            long sequence_number34 = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequence_number34);

        }
        // Generating AccountLoginEvent specific info
        {
            boolean auto_login35 = GeneratorUtils.randomBoolean();
            // The only field specific to this event is this one boolean.
            eventBuilder.autoLogin(auto_login35);
        }
        // build is called after every block has set its field, so the returned event holds only
        // values made during this call.
        return eventBuilder.build();
    }
}
