/*
 * Builds one UserLocaleEvent with random contents from GeneratorUtils and returns it as a
 * BaseEvent. A new builder on each call is given a DeviceSource, time context, tags and sequence
 * number, and finally the locale, before build(). Nothing is stored between calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserLocaleEvent;
import ru.yandex.se.log.UserLocaleEvent$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UserLocaleEventGenerator {
    public static BaseEvent generate() {
        UserLocaleEvent$Builder builder = new UserLocaleEvent$Builder();

        // DeviceSource pairs the random UserId with a Platform enum value.
        builder.source(new DeviceSource(
            new UserId(
                GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class)),
            GeneratorUtils.<Platform>randomEnum(Platform.class)));

        builder.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));

        // EventPriority takes randomInt rather than the randomPositiveInt used for the version
        // parts, so the priority is not passed through the positive helper.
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

        // The locale wraps an arbitrary random string, and this code applies no format to it, such
        // as a language-country pattern.
        builder.locale(new Locale(GeneratorUtils.randomString()));

        return builder.build();
    }
}
