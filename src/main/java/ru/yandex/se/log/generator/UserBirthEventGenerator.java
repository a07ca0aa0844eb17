/*
 * Builds one UserBirthEvent with random contents from GeneratorUtils and returns it as a
 * BaseEvent. A fresh builder on each call receives a DeviceSource, a time context, tags and a
 * sequence number, then the event-specific birth timestamp, before build() is called. No state is
 * kept between calls.
 */
package ru.yandex.se.log.generator;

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
import ru.yandex.se.log.UserBirthEvent;
import ru.yandex.se.log.UserBirthEvent$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UserBirthEventGenerator {
    public static BaseEvent generate() {
        UserBirthEvent$Builder builder = new UserBirthEvent$Builder();

        // DeviceSource differs from the SysSource used elsewhere by its second argument, a
        // Platform enum value chosen by randomEnum.
        builder.source(new DeviceSource(
            new UserId(
                GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class)),
            GeneratorUtils.<Platform>randomEnum(Platform.class)));

        // The time zone is a free random string, and nothing in this code restricts it to a
        // recognised zone id.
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

        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The birth timestamp comes from its own randomLong call, separate from the one in
        // timeContext, so nothing here places the birth before or after the event time.
        builder.birthTimestamp(new Timestamp(GeneratorUtils.randomLong()));

        return builder.build();
    }
}
