/*
 * Creates one PushToken event from generated values and returns it as a BaseEvent. The static
 * generate method builds an ApplicationSource from a user id and an application. It then sets the
 * time context, tags and sequence number on a new builder and adds the token string before calling
 * build. Nothing is kept between calls, and each field comes from its own GeneratorUtils call.
 */
package ru.yandex.se.log.generator;

import static ru.yandex.se.log.generator.GeneratorUtils.randomBoolean;
import static ru.yandex.se.log.generator.GeneratorUtils.randomEnum;
import static ru.yandex.se.log.generator.GeneratorUtils.randomInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomLong;
import static ru.yandex.se.log.generator.GeneratorUtils.randomPositiveInt;
import static ru.yandex.se.log.generator.GeneratorUtils.randomString;
import static ru.yandex.se.log.generator.GeneratorUtils.randomType;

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
import ru.yandex.se.log.PushToken$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class PushTokenGenerator {
    public static BaseEvent generate() {
        PushToken$Builder builder = new PushToken$Builder();
        
        // The six identifier parts are drawn one by one with randomType for their own classes, in
        // the order the UserId constructor takes them.
        UserId userId = new UserId(randomType(UniversalUserId.class), randomType(YandexUserId.class), randomType(PlatformId.class), randomType(DeviceId.class), randomType(FlashId.class), randomType(PlatformId2.class));
        
        // The application name is a generated string, its version numbers come from
        // randomPositiveInt, and the meta tag and application type come from randomEnum.
        Application application = new Application(randomString(), new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomEnum(ApplicationType.class));
        // Same ApplicationSource wrapping as the push-received generator.
        builder.source(new ApplicationSource(userId, application));
        
        // The time zone is a generated string, not a choice from a list of zones, and the
        // Timestamp takes an unrelated randomLong.
        builder.timeContext(new TimeContext(new Timestamp(randomLong()), new TimeZone(randomString())));
        
        // The tag Version is independent of the application's version, and EventPriority takes a
        // plain randomInt.
        builder.tags(new EventTagType(new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomBoolean(), new EventPriority(randomInt())));
        builder.sequenceNumber(randomLong());
        {
            // The token is the only field specific to this event; it is a generated string with no
            // format imposed here.
            builder.token(randomString());
        }
        
        return builder.build();
    }
}
