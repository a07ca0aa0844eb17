/*
 * Builds one UserPhoneContactInfo event from GeneratorUtils values and returns it as a BaseEvent.
 * Each call sets a SysSource, time context, tags and sequence number on a fresh builder, then
 * three contact fields, before build(). The class keeps no state between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PhoneType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserPhoneContactInfo;
import ru.yandex.se.log.UserPhoneContactInfo$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UserPhoneContactInfoGenerator {
    public static BaseEvent generate() {
        UserPhoneContactInfo$Builder builder = new UserPhoneContactInfo$Builder();

        // SysSource carries only the UserId, with no platform or application attached.
        builder.source(new SysSource(
            new UserId(
                GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class))));

        builder.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));

        builder.tags(new EventTagType(
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt())));

        // The sequence number is a fresh random long on every call rather than a running counter,
        // so successive events carry no order.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The contact name and the phone number are each a separate random string.
        builder.contact(GeneratorUtils.randomString());
        // The phone type is the one enum-valued contact field, chosen by randomEnum.
        builder.phType(GeneratorUtils.<PhoneType>randomEnum(PhoneType.class));
        // The number is passed as a string, so this code places no digit or length rule on it.
        builder.number(GeneratorUtils.randomString());

        return builder.build();
    }
}
