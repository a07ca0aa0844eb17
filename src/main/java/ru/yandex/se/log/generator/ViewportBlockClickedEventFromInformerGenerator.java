/*
 * Builds one ViewportBlockClickedEventFromInformer event from GeneratorUtils values and returns it
 * as a BaseEvent. Each call fills a new builder with a ViewportSource, time context, tags and
 * sequence number, then the click-specific request id, element id, intent and fromInformer flag,
 * before build(). No fields exist, so calls share nothing. Of the six builders in this package,
 * this one sets the most event-specific fields.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.IntentType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer;
import ru.yandex.se.log.ViewportBlockClickedEventFromInformer$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportBlockClickedEventFromInformerGenerator {
    public static BaseEvent generate() {
        ViewportBlockClickedEventFromInformer$Builder builder = new ViewportBlockClickedEventFromInformer$Builder();

        // ViewportSource takes the same two arguments as an ApplicationSource: a random UserId and
        // an Application with its own nested Version.
        builder.source(new ViewportSource(
            new UserId(
                GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class)),
            new Application(GeneratorUtils.randomString(),
                new Version(
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    GeneratorUtils.randomPositiveInt(),
                    new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomEnum(ApplicationType.class))));

        builder.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));

        // The tags' Version is built by separate calls from the one in the source above, so the
        // two are unrelated.
        builder.tags(new EventTagType(
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt())));

        // The sequence number is drawn at random on each call and is not incremented across calls.
        builder.sequenceNumber(GeneratorUtils.randomLong());

        // The request id wraps a random string and is not linked to any other generated event.
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        // The element id is a plain random string with no wrapper type.
        builder.elementId(GeneratorUtils.randomString());
        // The intent is picked from the IntentType enum by randomEnum.
        builder.intent(GeneratorUtils.<IntentType>randomEnum(IntentType.class));
        // fromInformer is not fixed here; it is drawn by randomBoolean like the other fields.
        builder.fromInformer(GeneratorUtils.randomBoolean());

        return builder.build();
    }
}
