/*
 * Builds one ViewportBlockClickedEvent filled with random values from GeneratorUtils and returns
 * it as a BaseEvent. The static generate method creates a fresh builder on each call, so calls
 * share no state here beyond whatever GeneratorUtils keeps. It first sets a ViewportSource made of
 * a six-part UserId and an Application. It then sets the time context, tags, sequence number,
 * request id, element id and intent, and finishes with build().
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
import ru.yandex.se.log.ViewportBlockClickedEvent;
import ru.yandex.se.log.ViewportBlockClickedEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

public class ViewportBlockClickedEventGenerator {
    public static BaseEvent generate() {
        ViewportBlockClickedEvent$Builder builder = new ViewportBlockClickedEvent$Builder();
        // The source nests the user identity and the application. Java evaluates these arguments
        // left to right, so the random draws happen in the order written, and moving an argument
        // changes which draw lands in which field.
        builder.source(new ViewportSource(
                new UserId(
                        GeneratorUtils.randomType(UniversalUserId.class),
                        GeneratorUtils.randomType(YandexUserId.class),
                        GeneratorUtils.randomType(PlatformId.class),
                        GeneratorUtils.randomType(DeviceId.class),
                        GeneratorUtils.randomType(FlashId.class),
                        GeneratorUtils.randomType(PlatformId2.class)),
                new Application(GeneratorUtils.randomString(),
                        new Version(GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                        GeneratorUtils.randomPositiveInt())),
                        GeneratorUtils.randomEnum(ApplicationType.class))));
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                    new TimeZone(GeneratorUtils.randomString())));
        // Tags combine three things: a Version whose four numeric parts and tag number come from
        // randomPositiveInt, a random flag, and a priority. The priority comes from randomInt, not
        // from the positive variant used for the version parts.
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomBoolean(),
                new EventPriority(GeneratorUtils.randomInt())));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        builder.elementId(GeneratorUtils.randomString());
        // The intent is one IntentType constant picked by randomEnum; the card-shown and plain
        // viewport generators do not set this field.
        builder.intent(GeneratorUtils.randomEnum(IntentType.class));
        return builder.build();
    }
}
