/*
 * Produces one PushReceived event with generated contents and returns it as a BaseEvent. Its
 * single static method holds no state, so calls do not affect each other. A fresh builder first
 * gets an ApplicationSource made from a user id and an application. It then gets the time context,
 * tags and sequence number, and after those the event's id and notification status. build
 * assembles the result. Every value is a separate GeneratorUtils call.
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
import ru.yandex.se.log.NotificationStatus;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushReceived$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class PushReceivedGenerator {
    public static BaseEvent generate() {
        PushReceived$Builder builder = new PushReceived$Builder();
        
        // Each identifier component comes from its own randomType call, in constructor order, with
        // no link between them.
        UserId userId = new UserId(randomType(UniversalUserId.class), randomType(YandexUserId.class), randomType(PlatformId.class), randomType(DeviceId.class), randomType(FlashId.class), randomType(PlatformId2.class));
        
        // Version numbers use randomPositiveInt, and the VersionMeta and ApplicationType values
        // come from randomEnum over those enum classes.
        Application application = new Application(randomString(), new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomEnum(ApplicationType.class));
        // Wrapped as an ApplicationSource, not the UiSource that the push-dismissed and omnibox
        // generators use.
        builder.source(new ApplicationSource(userId, application));
        
        builder.timeContext(new TimeContext(new Timestamp(randomLong()), new TimeZone(randomString())));
        
        // A second, independently drawn Version goes into the tags, so it matches the
        // application's version only by chance; the priority takes a plain randomInt.
        builder.tags(new EventTagType(new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomBoolean(), new EventPriority(randomInt())));
        builder.sequenceNumber(randomLong());
        {
            // Event-specific fields follow the shared ones; the braces only open scopes.
            builder.id(randomString());
        }
        {
            // One NotificationStatus constant picked by randomEnum.
            builder.notificationStatus(randomEnum(NotificationStatus.class));
        }
        
        return builder.build();
    }
}
