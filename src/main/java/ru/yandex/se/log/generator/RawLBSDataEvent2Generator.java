/*
 * Builds one RawLBSDataEvent2 from generated values and returns it as a BaseEvent. The static
 * generate method holds no state. It wraps a user id and an application in an ApplicationSource
 * and sets the time context, tags and sequence number. It then fills ten event-specific fields:
 * five ints, three strings and two longs. build is called last. Each value is its own
 * GeneratorUtils call, so the strings and timestamps have no relation to each other or to the
 * event's time context.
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
import ru.yandex.se.log.RawLBSDataEvent2$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class RawLBSDataEvent2Generator {
    public static BaseEvent generate() {
        RawLBSDataEvent2$Builder builder = new RawLBSDataEvent2$Builder();
        
        // Each of the six identifier parts comes from a separate randomType call, in constructor
        // order.
        UserId userId = new UserId(randomType(UniversalUserId.class), randomType(YandexUserId.class), randomType(PlatformId.class), randomType(DeviceId.class), randomType(FlashId.class), randomType(PlatformId2.class));
        
        // Version numbers use randomPositiveInt, and VersionMeta and ApplicationType use
        // randomEnum.
        Application application = new Application(randomString(), new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomEnum(ApplicationType.class));
        // Wrapped in an ApplicationSource, as in the push-received and push-token generators.
        builder.source(new ApplicationSource(userId, application));
        
        builder.timeContext(new TimeContext(new Timestamp(randomLong()), new TimeZone(randomString())));
        
        // The tag Version is drawn independently of the application version, and the priority uses
        // plain randomInt.
        builder.tags(new EventTagType(new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomBoolean(), new EventPriority(randomInt())));
        builder.sequenceNumber(randomLong());
        {
            // This and the next four int fields use plain randomInt rather than randomPositiveInt,
            // unlike the version numbers above.
            builder.locationAreaCode(randomInt());
        }
        {
            builder.clientId(randomInt());
        }
        {
            builder.mobileCountryCode(randomInt());
        }
        {
            builder.mobileNetworkCode(randomInt());
        }
        {
            builder.db(randomInt());
        }
        {
            // The wifis string and the two delimiter strings are generated separately, so the
            // delimiters do not split wifis in any way here.
            builder.wifis(randomString());
        }
        {
            // Generated independently of wifis and of the internal delimiter, so the two
            // delimiters can differ or coincide only by chance.
            builder.singleWifiPointDelimiter(randomString());
        }
        {
            builder.internalWifiDelimiter(randomString());
        }
        {
            // Taken from its own randomLong, so it is unrelated to the event Timestamp and to
            // wifiTs.
            builder.cellTs(randomLong());
        }
        {
            // Also an independent randomLong, with no order kept against cellTs or the event
            // Timestamp.
            builder.wifiTs(randomLong());
        }
        
        // build runs only after all the shared and event-specific setters.
        return builder.build();
    }
}
