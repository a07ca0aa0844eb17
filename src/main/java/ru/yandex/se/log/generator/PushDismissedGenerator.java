/*
 * Builds one PushDismissed event from generated values and returns it as a BaseEvent. The static
 * generate method keeps no fields, so calls are independent. It wraps a user id and an application
 * in a UiSource, then sets the time context, tags and sequence number on a fresh builder. It adds
 * the event's own id last and calls build. Each value comes from its own GeneratorUtils call, so
 * no two fields are tied together.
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
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.PushDismissed$Builder;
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

public class PushDismissedGenerator {
    public static BaseEvent generate() {
        PushDismissed$Builder builder = new PushDismissed$Builder();
        
        // Each of the six identifier parts comes from its own randomType call, in the order the
        // UserId constructor takes them; none is derived from another.
        UserId userId = new UserId(randomType(UniversalUserId.class), randomType(YandexUserId.class), randomType(PlatformId.class), randomType(DeviceId.class), randomType(FlashId.class), randomType(PlatformId2.class));
        
        // The four version numbers and the tag number use randomPositiveInt, while the VersionMeta
        // and ApplicationType constants come from randomEnum over their enum classes.
        Application application = new Application(randomString(), new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomEnum(ApplicationType.class));
        // This event's source is a UiSource, whereas the push-received and push-token generators
        // wrap the same parts in an ApplicationSource.
        builder.source(new UiSource(userId, application));
        
        builder.timeContext(new TimeContext(new Timestamp(randomLong()), new TimeZone(randomString())));
        
        // The tag Version is drawn afresh and shares nothing with the application version; the
        // priority takes a plain randomInt instead of the positive variant.
        builder.tags(new EventTagType(new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomBoolean(), new EventPriority(randomInt())));
        // The sequence number is drawn separately from the Timestamp, so the two do not follow
        // each other.
        builder.sequenceNumber(randomLong());
        {
            // The only field specific to this event type; the braces just open a scope.
            builder.id(randomString());
        }
        
        return builder.build();
    }
}
