/*
 * Builds one AccountInfoSyncEvent whose fields are all filled from GeneratorUtils and returns it
 * as a BaseEvent. The single static generate method fills a fresh builder in five independent
 * blocks: source, time context, tags, sequence number, then account. Each block builds its value
 * objects from the innermost parts outward and hands only the top object to the builder, and build
 * is called last. The class keeps no fields, so one call leaves nothing behind for the next.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AccountInfo;
import ru.yandex.se.log.AccountInfoSyncEvent$Builder;
import ru.yandex.se.log.AccountType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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
 * Generates an AccountInfoSyncEvent filled with random values.
 */
public class AccountInfoSyncEventGenerator
{
    /**
     * Takes no input and returns the finished event typed as BaseEvent; the builder is a local, so
     * separate calls never share one.
     */
    public static BaseEvent generate() {
        AccountInfoSyncEvent$Builder eventBuilder = new AccountInfoSyncEvent$Builder();

        // Generating user info
        {
            UniversalUserId universal_user_id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandex_user_id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platform_id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId device_id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId flash_id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platform_id26 = GeneratorUtils.randomType(PlatformId2.class);
            // UserId takes the six identifiers positionally, each of its own type, so a misordered
            // argument is a compile error rather than a silently wrong event.
            UserId user_id0 = new UserId(universal_user_id1, yandex_user_id2, platform_id3, device_id4, flash_id5, platform_id26);
            Platform platform7 = GeneratorUtils.randomEnum(Platform.class);
            // Unlike the application-sourced generators, the source here is a DeviceSource, which
            // pairs the user with a Platform enum constant instead of an Application.
            DeviceSource base_event_source0 = new DeviceSource(user_id0, platform7);
            eventBuilder.source(base_event_source0);
        }
        // Generating time context info
        {
            // The timestamp is whatever long GeneratorUtils returns and the zone is whatever
            // string it returns; nothing here checks that they form a real instant or zone id.
            Timestamp timestamp9 = new Timestamp(GeneratorUtils.randomLong());
            TimeZone time_zone10 = new TimeZone(GeneratorUtils.randomString());
            TimeContext time_context8 = new TimeContext(timestamp9, time_zone10);
            eventBuilder.timeContext(time_context8);
        }
        // Generating base event tags info
        {
            int major_version13 = GeneratorUtils.randomPositiveInt();
            int minor_version14 = GeneratorUtils.randomPositiveInt();
            int build_version15 = GeneratorUtils.randomPositiveInt();
            int hotfix16 = GeneratorUtils.randomPositiveInt();
            VersionMeta identifier18 = GeneratorUtils.randomEnum(VersionMeta.class);
            int identifierNum19 = GeneratorUtils.randomPositiveInt();
            VersionTag identifier_tag17 = new VersionTag(identifier18, identifierNum19);
            // Version takes major, minor, build, hotfix and the identifier tag in that order, and
            // all four numeric parts come from randomPositiveInt.
            Version version12 = new Version(major_version13, minor_version14, build_version15, hotfix16, identifier_tag17);
            boolean is_error21 = GeneratorUtils.randomBoolean();
            // Priority comes from randomInt rather than randomPositiveInt, so this code does not
            // limit its sign the way it does for the version numbers above.
            EventPriority event_priority22 = new EventPriority(GeneratorUtils.randomInt());
            EventTagType tags11 = new EventTagType(version12, is_error21, event_priority22);
            eventBuilder.tags(tags11);
        }
        // Generating BaseEvent specific info
        {
            long sequence_number23 = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequence_number23);

        }
        // Generating AccountInfoSyncEvent specific info
        {
            AccountType account_type24 = GeneratorUtils.randomEnum(AccountType.class);
            String account_name25 = GeneratorUtils.randomString();
            // The account pairs a random AccountType constant with a random name string, and these
            // are the only fields specific to this event.
            AccountInfo account1 = new AccountInfo(account_type24, account_name25);
            eventBuilder.account(account1);
        }
        // build runs only after every block above has set its field, so the event holds the
        // source, time, tags, sequence number and account made in this call.
        return eventBuilder.build();
    }
}
