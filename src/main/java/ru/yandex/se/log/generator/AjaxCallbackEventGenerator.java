/*
 * Builds one AjaxCallbackEvent from values drawn through GeneratorUtils and returns it as a
 * BaseEvent. generate fills a local builder step by step: first an ApplicationSource joining a
 * user id and an application (name, version, type), then the time context, event tags and sequence
 * number, and last the url, with build called at the end. The source application's version and the
 * tags' version are drawn separately, so they need not match. The class has no fields, so each
 * call starts from nothing.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AjaxCallbackEvent$Builder;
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
 * Generates an AjaxCallbackEvent filled with random values.
 */
public class AjaxCallbackEventGenerator
{
    /**
     * The builder and every value object are created inside this call, so successive events share
     * no instances made here.
     */
    public static BaseEvent generate() {
        AjaxCallbackEvent$Builder eventBuilder = new AjaxCallbackEvent$Builder();

        // Generating user info
        {
            UniversalUserId universal_user_id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandex_user_id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platform_id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId device_id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId flash_id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platform_id26 = GeneratorUtils.randomType(PlatformId2.class);
            // The six identifiers go in positionally, each with its own type, so a misordering is
            // a compile error.
            UserId user_id0 = new UserId(universal_user_id1, yandex_user_id2, platform_id3, device_id4, flash_id5, platform_id26);
            String name9 = GeneratorUtils.randomString();
            int major_version13 = GeneratorUtils.randomPositiveInt();
            int minor_version14 = GeneratorUtils.randomPositiveInt();
            int build_version15 = GeneratorUtils.randomPositiveInt();
            int hotfix16 = GeneratorUtils.randomPositiveInt();
            VersionMeta identifier18 = GeneratorUtils.randomEnum(VersionMeta.class);
            int identifierNum19 = GeneratorUtils.randomPositiveInt();
            VersionTag identifier_tag17 = new VersionTag(identifier18, identifierNum19);
            // The version parts come from randomPositiveInt, while the tag's meta value is a
            // random VersionMeta constant.
            Version version12 = new Version(major_version13, minor_version14, build_version15, hotfix16, identifier_tag17);
            ApplicationType type11 = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application8 = new Application(name9, version12, type11);
            // ApplicationSource carries both the user and the application, so the event's source
            // includes the application's name, version and type.
            ApplicationSource base_event_source0 = new ApplicationSource(user_id0, application8);
            eventBuilder.source(base_event_source0);
        }
        // Generating time context info
        {
            // Time and zone are taken as drawn; nothing checks that the long is a plausible
            // instant or that the string names a known zone.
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
            // This tags Version is independent of the source application's version, so matching
            // numbers would be coincidence.
            Version version23 = new Version(major_version24, minor_version25, build_version26, hotfix27, identifier_tag28);
            boolean is_error32 = GeneratorUtils.randomBoolean();
            // Priority comes from randomInt, not randomPositiveInt, so this code sets no sign
            // limit on it.
            EventPriority event_priority33 = new EventPriority(GeneratorUtils.randomInt());
            EventTagType tags22 = new EventTagType(version23, is_error32, event_priority33);
            eventBuilder.tags(tags22);
        }
        // Generating BaseEvent specific info
        {
            long sequence_number34 = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequence_number34);

        }
        // Generating AjaxCallbackEvent specific info
        {
            // The url is a plain random string and the only field specific to this event; nothing
            // here makes it a well-formed URL.
            String url35 = GeneratorUtils.randomString();
            eventBuilder.url(url35);
        }
        // build is reached only after every block has set its field.
        return eventBuilder.build();
    }
}
