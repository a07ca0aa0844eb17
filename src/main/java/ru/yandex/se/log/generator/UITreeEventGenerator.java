/*
 * Creates one UITreeEvent with generated contents and returns it as BaseEvent. Unlike the
 * application-sourced generators, the source is an argument-less ServerSource, so the user id is
 * set on the builder directly instead of being folded into the source. The tree is produced
 * through randomType with JsonedString rather than as a plain string.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UITreeEvent;
import ru.yandex.se.log.UITreeEvent$Builder;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UITreeEventGenerator {

    public static BaseEvent generate()  {
        UITreeEvent$Builder builder = new UITreeEvent$Builder();
        builder.source(new ServerSource());
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),new TimeZone(GeneratorUtils.randomString())));
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomBoolean(),new EventPriority(GeneratorUtils.randomInt())));
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        // This UserId goes to the builder's own userId field, since the ServerSource above is
        // built without one.
        builder.userId(new UserId(GeneratorUtils.randomType(UniversalUserId.class),GeneratorUtils.randomType(YandexUserId.class),GeneratorUtils.randomType(PlatformId.class),GeneratorUtils.randomType(DeviceId.class),GeneratorUtils.randomType(FlashId.class),GeneratorUtils.randomType(PlatformId2.class)));
        // No sequenceNumber call is made for this event, so only the fields set above reach
        // build().
        builder.tree(GeneratorUtils.randomType(JsonedString.class));
        return builder.build();
    }

}
