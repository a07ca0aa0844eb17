/*
 * Builds one AllServicesNativeClickEvent from values drawn through GeneratorUtils and returns it
 * as a BaseEvent. generate fills a local builder in sequence: a UiSource pairing a user id with an
 * application (name, version, type), then the time context, event tags and sequence number, and
 * then the click's position and item type, with build called last. The source application's
 * version and the tags' version are drawn separately, so no relation between them is enforced. The
 * class keeps no state between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AllServicesNativeClickEvent$Builder;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Generates an AllServicesNativeClickEvent filled with random values.
 */
public class AllServicesNativeClickEventGenerator
{
    /**
     * Each call builds a new builder and a new set of value objects; nothing made here is carried
     * over to later calls.
     */
    public static BaseEvent generate() {
        AllServicesNativeClickEvent$Builder eventBuilder = new AllServicesNativeClickEvent$Builder();

        // Generating user info
        {
            UniversalUserId universal_user_id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandex_user_id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platform_id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId device_id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId flash_id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platform_id26 = GeneratorUtils.randomType(PlatformId2.class);
            // UserId receives its six identifiers positionally, each of a different type, so
            // swapping two would not compile.
            UserId user_id0 = new UserId(universal_user_id1, yandex_user_id2, platform_id3, device_id4, flash_id5, platform_id26);
            String name9 = GeneratorUtils.randomString();
            int major_version13 = GeneratorUtils.randomPositiveInt();
            int minor_version14 = GeneratorUtils.randomPositiveInt();
            int build_version15 = GeneratorUtils.randomPositiveInt();
            int hotfix16 = GeneratorUtils.randomPositiveInt();
            VersionMeta identifier18 = GeneratorUtils.randomEnum(VersionMeta.class);
            int identifierNum19 = GeneratorUtils.randomPositiveInt();
            VersionTag identifier_tag17 = new VersionTag(identifier18, identifierNum19);
            Version version12 = new Version(major_version13, minor_version14, build_version15, hotfix16, identifier_tag17);
            ApplicationType type11 = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application8 = new Application(name9, version12, type11);
            // The source is a UiSource rather than an ApplicationSource, though it is made from
            // the same user id and application parts.
            UiSource base_event_source0 = new UiSource(user_id0, application8);
            eventBuilder.source(base_event_source0);
        }
        // Generating time context info
        {
            // The timestamp and zone are passed on as drawn, with no check that they form a real
            // instant or zone id.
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
            // This tags Version is built from its own draws, separate from the source
            // application's version above.
            Version version23 = new Version(major_version24, minor_version25, build_version26, hotfix27, identifier_tag28);
            boolean is_error32 = GeneratorUtils.randomBoolean();
            // Priority uses randomInt rather than randomPositiveInt, so its sign is not limited
            // here as the version parts are.
            EventPriority event_priority33 = new EventPriority(GeneratorUtils.randomInt());
            EventTagType tags22 = new EventTagType(version23, is_error32, event_priority33);
            eventBuilder.tags(tags22);
        }
        // Generating BaseEvent specific info
        {
            long sequence_number34 = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequence_number34);

        }
        // Generating AllServicesNativeClickEvent specific info
        {
            // The position comes from randomInt, not randomPositiveInt, and nothing here bounds it
            // to any list size.
            int position35 = GeneratorUtils.randomInt();
            eventBuilder.position(position35);

            // The item type is a free random string rather than an enum constant, so it is not
            // limited to a fixed set of values here.
            String item_type36 = GeneratorUtils.randomString();
            eventBuilder.itemType(item_type36);
        }
        // build is called once every field above has been set, so the event holds only values made
        // in this call.
        return eventBuilder.build();
    }
}
