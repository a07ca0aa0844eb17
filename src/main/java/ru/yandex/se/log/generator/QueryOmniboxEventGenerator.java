/*
 * Creates one QueryOmniboxEvent filled with generated values and returns it as a BaseEvent. The
 * static generate method keeps no state. It builds a UiSource from a user id and an application
 * and sets the time context, tags and sequence number on a new builder. It then picks a scope and
 * an event type from their enums and calls build. Because every field is an independent
 * GeneratorUtils call, any scope can be paired with any event type.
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
import ru.yandex.se.log.QueryOmniboxEvent$Builder;
import ru.yandex.se.log.QueryOmniboxEventType;
import ru.yandex.se.log.ScopeType;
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

public class QueryOmniboxEventGenerator {
    public static BaseEvent generate() {
        QueryOmniboxEvent$Builder builder = new QueryOmniboxEvent$Builder();
        
        // Each identifier component is produced by its own randomType call, in the constructor's
        // parameter order.
        UserId userId = new UserId(randomType(UniversalUserId.class), randomType(YandexUserId.class), randomType(PlatformId.class), randomType(DeviceId.class), randomType(FlashId.class), randomType(PlatformId2.class));
        
        // The version parts use randomPositiveInt, while VersionMeta and ApplicationType are
        // chosen with randomEnum.
        Application application = new Application(randomString(), new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomEnum(ApplicationType.class));
        // Uses a UiSource, like the push-dismissed generator, instead of an ApplicationSource.
        builder.source(new UiSource(userId, application));
        
        builder.timeContext(new TimeContext(new Timestamp(randomLong()), new TimeZone(randomString())));
        
        // Tags get their own freshly drawn Version, unrelated to the application's, and a priority
        // from plain randomInt.
        builder.tags(new EventTagType(new Version(randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), randomPositiveInt(), new VersionTag(randomEnum(VersionMeta.class), randomPositiveInt())), randomBoolean(), new EventPriority(randomInt())));
        builder.sequenceNumber(randomLong());
        {
            // One ScopeType constant chosen by randomEnum; the braces only open a scope.
            builder.scope(randomEnum(ScopeType.class));
        }
        {
            // Drawn independently of the scope above, so the pair can be any combination of the
            // two enums.
            builder.eventType(randomEnum(QueryOmniboxEventType.class));
        }
        
        return builder.build();
    }
}
